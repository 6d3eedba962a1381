/*
 * Runs one of three checks on MainActivity, chosen by type, through run(), which invoke forwards
 * to. Each branch reads state and may show a dialog or change a banner's visibility, so it must
 * run where views can be touched.
 */
package app.melrinex.tasks

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.example.melrinex.MainActivity
import com.example.melrinex.R
import com.example.melrinex.data.SubscriptionManager
import com.example.melrinex.network.AppVersionApiClient
import model.WorkplaceType
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * MainActivity's coroutine tasks: version check, record access check, workplace type banner update.
 */
class MainScreenTask(
    private val type: Int,
    private val mainActivity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    // The creator's shape (activity, unused completion, type).
    constructor(mainActivity: MainActivity, completion: Continuation<*>?, type: Int) : this(type, mainActivity)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        when (type) {
            TYPE_VERSION_CHECK -> {
                try {
                    // Any failure, such as a network error, is swallowed, so no dialog appears. A
                    // successful response shows the dialog only when forceUpdate is true.
                    val response = AppVersionApiClient().checkVersion("1.0")
                    if (response.forceUpdate) {
                        MainActivity.showUpdateDialog(mainActivity, response.playStoreUrl)
                    }
                } catch (_: Exception) {
                    // Skipped on error
                }
            }
            TYPE_RECORD_ACCESS -> {
                val blocked = SubscriptionManager.isRecordAccessBlocked(mainActivity)
                if (blocked) {
                    // The OK button has no listener, so it only closes the dialog.
                    AlertDialog.Builder(mainActivity)
                        .setTitle(mainActivity.getString(R.string.record_access_blocked_title))
                        .setMessage(mainActivity.getString(R.string.record_access_blocked_message))
                        .setPositiveButton(mainActivity.getString(R.string.dialog_ok), null)
                        .show()
                }
            }
            else -> {
                // TYPE_WORKPLACE_TYPE_BANNER (the default)
                val profile = mainActivity.workerProfileDao.getProfile()
                // A missing profile counts as UNSET, so the banner shows until a workplace type is
                // saved.
                val workplaceType = profile?.workplaceType ?: WorkplaceType.UNSET
                mainActivity.tvWorkplaceTypeBanner.visibility =
                    if (workplaceType == WorkplaceType.UNSET) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Any value other than 0 and 1 falls into the else branch, so type 7, for example, also
     * updates the banner.
     */
    companion object {
        const val TYPE_VERSION_CHECK = 0
        const val TYPE_RECORD_ACCESS = 1
        const val TYPE_WORKPLACE_TYPE_BANNER = 2
    }
}
