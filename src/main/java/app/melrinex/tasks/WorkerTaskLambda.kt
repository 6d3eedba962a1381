package app.melrinex.tasks

import android.widget.Toast
import app.map.AddressLookupCoroutine
import model.WorkplaceType
import com.example.melrinex.R
import com.example.melrinex.data.HolidayPreloadManager
import com.example.melrinex.data.HolidayRepositoryImpl
import com.example.melrinex.data.WorkerProfile
import com.example.melrinex.ui.CheckConfirmActivity
import com.example.melrinex.ui.ContractStartTimeSettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
/* Library internals as decompiled; the real library now does this. Kept, not built.
import androidx.work.CoroutineWorker
*/

// Coroutine bodies of several components, selected by caseIndex.
internal class WorkerTaskLambda(private val caseIndex: Int, private val target: Any) : suspend (CoroutineScope) -> Unit {
    // The creators' shape (target, unused completion, caseIndex); they launch it as a coroutine block.
    constructor(target: Any, completion: Continuation<*>?, caseIndex: Int) : this(caseIndex, target)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Each case casts target to its own type, so a mismatched pair throws ClassCastException;
        // every other caseIndex does nothing.
        when (caseIndex) {
            0 -> {
                val manager = HolidayPreloadManager(target as HolidayRepositoryImpl)
                manager.ensurePreloaded()
            }
            1 -> {
                val activity = target as CheckConfirmActivity
                val lat = activity.latitude
                val lon = activity.longitude
                // The lookup runs on the IO dispatcher; withContext then returns to the caller's
                // context before the text view is written.
                val result = withContext(Dispatchers.IO) {
                    AddressLookupCoroutine(lon, lat).lookupAddress()
                }
                val tvAddress = activity.tvAddress
                // A null lookup result is shown as the address_unknown string.
                val addrText = result ?: activity.getString(R.string.address_unknown)
                tvAddress.text = activity.getString(R.string.label_address, addrText)
            }
            2 -> {
                val activity = target as ContractStartTimeSettingsActivity
                val existing = activity.workerProfileDao.getProfile()
                val dao = activity.workerProfileDao
                // Only the contract start time is replaced; a missing profile starts from defaults.
                val profile = WorkerProfile.copy(existing ?: WorkerProfile(0, WorkplaceType.UNSET, 0, null),
                    null, 0, activity.contractStartText, 6)
                dao.upsert(profile)
                Toast.makeText(
                    activity,
                    activity.getString(R.string.toast_default_contract_start_saved),
                    Toast.LENGTH_SHORT
                ).show()
                activity.finish()
            }
            /* Library internals as decompiled; the real library now does this. Kept, not built.
            else -> {
                val worker = target as CoroutineWorker
                val cf = worker.future
                // Any Throwable from doWork, cancellation included, completes the future
                // exceptionally instead of escaping run, so anything waiting on the future sees a
                // result or an error.
                try {
                    val result = worker.doWork()
                    cf.set(result)
                } catch (th: Throwable) {
                    cf.setException(th)
                }
            }
            */
        }
    }
}
