package app.ui

import androidx.lifecycle.lifecycleScope
import com.example.melrinex.ui.RecordListActivity
import kotlinx.coroutines.launch

/**
 * The record list's recheck: each call launches the bind in the activity's lifecycle scope. The
 * argument is true only for a button tap, which may show the "still locked" toast.
 */
class SummaryLoader(
    private val activity: RecordListActivity,
    private val bind: suspend (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(visibleLabel: Boolean) {
        activity.lifecycleScope.launch { bind(visibleLabel) }
    }
}
