package app.network

import android.content.Context
import com.example.melrinex.network.FcmTokenApiClient
import com.example.melrinex.network.UserApiClient

class NetworkSyncCoroutine(
    private val context: Context?,
    private val token: String?,
    private val variant: Int,
) {
    suspend fun run() {
        when (variant) {
            // Variant 0 needs a non-null token; every other variant needs a non-null context and
            // token, else NullPointerException.
            0 -> FcmTokenApiClient(context).sendToken(token!!)
            else -> UserApiClient(context!!).updatePreferredLanguage(token!!)
        }
    }
}
