package app.ui

import android.widget.Button
import android.widget.Toast
import com.example.melrinex.R
import com.example.melrinex.data.WorkerProfile
import com.example.melrinex.data.WorkerProfileDao
import com.example.melrinex.network.AuthApiException
import com.example.melrinex.network.WageApiClient
import com.example.melrinex.ui.WageEntryActivity
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import model.WorkplaceType

private suspend fun saveWage(
    wageClient: WageApiClient,
    hourlyWage: Int,
    activity: WageEntryActivity,
    workerProfileDao: WorkerProfileDao,
    isInitialSetup: Boolean,
    confirmButton: Button
) {
    try {
        val response = wageClient.postWage(hourlyWage, WageEntryActivity.formatIsoDate(activity.selectedDate))
        // When no profile is stored, a default one is built so the wage is still saved.
        val existing = workerProfileDao.getProfile() ?: WorkerProfile(0, WorkplaceType.UNSET, 0, null)
        // The profile is saved before the dialog or toast, so the wage is kept however the
        // dialog ends; flags 10 keep the type and the contract start time.
        workerProfileDao.upsert(WorkerProfile.copy(existing, null, hourlyWage, null, 10))

        if (response.isBelowMinimumWage) {
            // For a below-minimum wage the dialog handles what happens next, through
            // WageEntryFinishAction, instead of this function.
            WageEntryActivity.showConfirmationDialog(activity, response, WageEntryFinishAction(isInitialSetup, activity))
        } else {
            Toast.makeText(activity, activity.getString(R.string.wage_saved_success), Toast.LENGTH_SHORT).show()
            if (isInitialSetup) {
                activity.openWorkplaceTypeSelection()
            } else {
                activity.finish()
            }
        }
    } catch (e: AuthApiException) {
        Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
    } catch (e: IOException) {
        Toast.makeText(activity, activity.getString(R.string.error_load), Toast.LENGTH_SHORT).show()
    } finally {
        // Runs after success, an auth error or an IO error, so the button never stays disabled
        // after those.
        confirmButton.isEnabled = true
    }
}

/** Launchable form of [saveWage] for WageSaveClickListener; the completion slot is unused. */
class WageSaveContinuation(
    private val wageClient: WageApiClient,
    private val hourlyWage: Int,
    private val activity: WageEntryActivity,
    private val workerProfileDao: WorkerProfileDao,
    private val isInitialSetup: Boolean,
    private val confirmButton: Button,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        saveWage(wageClient, hourlyWage, activity, workerProfileDao, isInitialSetup, confirmButton)
}
