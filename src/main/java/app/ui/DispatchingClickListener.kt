/*
 * One click listener whose action is chosen by kind, with target and payload cast to the types
 * that kind expects. Kind 0 selects a language in a list adapter and kind 1 copies account info to
 * the clipboard. Kind 2 forwards a report click, kind 3 opens a date picker, and any other value
 * passes a work session to an adapter callback. The casts are unchecked, so a caller that pairs a
 * kind with the wrong objects gets a ClassCastException at click time, not at construction.
 */
package app.ui

import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.example.melrinex.R
import com.example.melrinex.data.WorkSession
import com.example.melrinex.network.ReportSummary
import com.example.melrinex.ui.PaymentActivity
import com.example.melrinex.ui.WageEntryActivity

class DispatchingClickListener(
    private val kind: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(
        view: View
    ) {
        when (kind) {
            0 -> {
                // For kind 0 the target is the tapped option and the payload is the adapter.
                val tag = (target as LanguageOption).languageTag
                (payload as MixedListAdapter).let { langAdapter ->
                    langAdapter.tagOrTimeFormat = tag
                    // The adapter stores the new tag and rebinds all rows before the selection
                    // handler is called.
                    langAdapter.notifyDataSetChanged()
                    (langAdapter.onSelectedOrItems as LanguageSelectedHandler)(tag)
                }
            }
            1 -> {
                val activity = target as PaymentActivity
                val accountInfo = payload as String
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.payment_account_copy_hint), accountInfo))
                // Android 13 and later show their own clipboard confirmation, so the toast appears
                // only on older versions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    Toast.makeText(activity, activity.getString(R.string.payment_account_copied), Toast.LENGTH_SHORT).show()
                }
            }
            2 -> (target as ReportAdapter).onReportClick(payload as ReportSummary)
            3 -> {
                val activity = target as WageEntryActivity
                val dateView = payload as TextView
                // DatePickerDialog months are zero-based while java.time monthValue is one-based,
                // so March (3) is passed as 2.
                DatePickerDialog(
                    activity,
                    WageDatePickerListener(activity, dateView),
                    activity.selectedDate.year,
                    activity.selectedDate.monthValue - 1,
                    activity.selectedDate.dayOfMonth
                ).show()
            }
            else -> {
                // Every kind outside 0 to 3 lands here, so an unknown kind is treated as a session
                // click.
                val adapter = target as MixedListAdapter
                (adapter.optionsOrOnItemClick as SessionOrLocationCallback)(payload as WorkSession)
            }
        }
    }
}
