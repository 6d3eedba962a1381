package app.melrinex.tasks2

import android.widget.Toast
import androidx.work.CoroutineWorker
import app.map.AddressLookupCoroutine
import app.melrinex.profile.WorkerType
import com.example.melrinex.R
import com.example.melrinex.data.HolidayPreloadManager
import com.example.melrinex.data.HolidayRepositoryImpl
import com.example.melrinex.data.WorkerProfile
import com.example.melrinex.ui.CheckConfirmActivity
import com.example.melrinex.ui.ContractStartTimeSettingsActivity
import i4.M_2
import kotlinx.coroutines.withContext

// Coroutine bodies of several components, selected by caseIndex.
internal class WorkerTaskLambda(private val caseIndex: Int, private val target: Any) {
    suspend fun run() {
        // Each case casts target to its own type, so a mismatched pair throws ClassCastException;
        // every other caseIndex goes to the worker branch.
        when (caseIndex) {
            0 -> {
                val manager = HolidayPreloadManager(target as HolidayRepositoryImpl)
                manager.ensurePreloaded()
            }
            1 -> {
                val activity = target as CheckConfirmActivity
                val lat = activity.latitude
                val lon = activity.longitude
                // The lookup runs in M_2.b's context; withContext then returns to the caller's
                // context before the text view is written.
                val result = withContext(M_2.b) {
                    AddressLookupCoroutine(lat, lon).invoke()
                }
                val tvAddress = activity.tvAddress
                // A null lookup result is shown as the address_unknown string.
                val addrText = result ?: activity.getString(R.string.address_unknown)
                tvAddress.text = activity.getString(R.string.label_address, addrText)
            }
            2 -> {
                val activity = target as ContractStartTimeSettingsActivity
                val existing = activity.dao.getProfile()
                val dao = activity.dao
                // Only the contract start time is replaced; a missing profile starts from defaults.
                val profile = (existing ?: WorkerProfile(0, WorkerType.UNSET, 0, null))
                    .copy(defaultContractStartTime = activity.contractStartText)
                dao.upsert(profile)
                Toast.makeText(
                    activity,
                    activity.getString(R.string.toast_default_contract_start_saved),
                    Toast.LENGTH_SHORT
                ).show()
                activity.finish()
            }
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
        }
    }
}
