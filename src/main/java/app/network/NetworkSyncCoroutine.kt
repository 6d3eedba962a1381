package app.network

import android.content.Context
import com.example.melrinex.network.FcmTokenApiClient
import com.example.melrinex.network.UserApiClient

class NetworkSyncCoroutine(
    private val context: Context?,
    private val tokenOrLanguage: String?,
    private val variant: Int,
) {
    suspend fun run() {
        when (variant) {
            // Variant 0 sends tokenOrLanguage as the FCM token; every other variant sends it as the
            // preferred language and needs a context too. A null throws NullPointerException.
            0 -> FcmTokenApiClient(context).sendToken(tokenOrLanguage!!)
            else -> UserApiClient(context!!).updatePreferredLanguage(tokenOrLanguage!!)
        }
    }
}
