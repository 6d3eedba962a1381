/*
 * Shows the wage setup banner on MainActivity only when setup is requested and the stored hourly
 * wage is not positive.
 */
package app.melrinex.tasks

import android.view.View
import com.example.melrinex.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * MainActivity's coroutine task: updates the wage setup banner.
 */
class WageBannerTask(
    private val mainActivity: MainActivity,
    private val needsSetup: Boolean
) : suspend (CoroutineScope) -> Unit {
    // The creator's shape (activity, flag, unused completion).
    constructor(mainActivity: MainActivity, needsSetup: Boolean, completion: Continuation<*>?) : this(mainActivity, needsSetup)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val profile = mainActivity.workerProfileDao.getProfile()
        val wage = profile?.hourlyWage ?: 0
        // A missing profile counts as a wage of 0. With needsSetup true, no profile shows the
        // banner and a wage of 1200 hides it; with needsSetup false the banner is always hidden.
        val show = needsSetup && wage <= 0
        mainActivity.tvWageSetupBanner.visibility = if (show) View.VISIBLE else View.GONE
    }
}
