/*
 * Runs one timed action against a MapSnapshotActivity, picked by variant. The class is a suspend
 * function type taking a CoroutineScope, and its invoke delegates to run.
 */
package app.map

import androidx.lifecycle.lifecycleScope
import com.example.melrinex.map.MapSnapshotActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MapSnapshotCoroutine(private val activity: MapSnapshotActivity, private val variant: Int) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is ignored, and all work goes through run.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        when (variant) {
            0 -> activity.saveAndFinish(null)
            1 -> {
                // After 900 ms, capture and store only if no submission has started.
                delay(900)
                if (!activity.isSubmitting) activity.lifecycleScope.launch { activity.captureAndStore() }
            }
            else -> {
                // Any variant other than 0 or 1 waits 15 seconds, then saves with null and
                // finishes unless a submission is already underway.
                delay(15_000)
                if (!activity.isSubmitting) {
                    activity.lifecycleScope.launch {
                        activity.saveAndFinish(null)
                    }
                }
            }
        }
    }
}
