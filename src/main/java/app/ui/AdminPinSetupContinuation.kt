/*
 * Shows one of two admin PIN screens: a first-time setup screen when no auth record is stored, or
 * a PIN entry screen when one is. AdminPinSetupContinuation wraps the suspend function as a
 * launchable suspend (CoroutineScope) -> Unit and passes in the views it captured. The function
 * reads the DAO once, then sets the title, message, confirm-field visibility, button text and
 * click listener. The listener it installs handles the next step.
 */
package app.ui

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.example.melrinex.data.AdminAuthDao
import com.example.melrinex.ui.AdminPinActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

private suspend fun setupAdminPin(
    adminAuthDao: AdminAuthDao,
    activity: AdminPinActivity,
    titleView: TextView,
    messageView: TextView,
    pinField: EditText,
    confirmPinField: EditText,
    actionButton: Button
) {
    // A null result means no PIN is stored yet. A non-null auth is handed straight to the entry
    // listener, so no second read is needed.
    val auth = adminAuthDao.getAuth()
    if (auth == null) {
        titleView.text = "\uad00\ub9ac\uc790 PIN \uc124\uc815"
        messageView.text = "\uad00\ub9ac\uc790 \uba54\ub274\uc5d0\uc11c \uc0ac\uc6a9\ud560 4\uc790\ub9ac PIN\uc744 \uc124\uc815\ud558\uc138\uc694."
        // The confirm field is shown only during setup.
        confirmPinField.visibility = View.VISIBLE
        actionButton.text = "\uc124\uc815"
        actionButton.setOnClickListener(ActionClickListener(pinField, confirmPinField, activity, adminAuthDao, 0))
    } else {
        titleView.text = "\uad00\ub9ac\uc790 PIN \uc785\ub825"
        messageView.text = "\uad00\ub9ac\uc790 \uba54\ub274\uc5d0 \uc811\uadfc\ud558\ub824\uba74 PIN\uc744 \uc785\ub825\ud558\uc138\uc694."
        // GONE rather than INVISIBLE, so the hidden confirm field takes no layout space in entry
        // mode.
        confirmPinField.visibility = View.GONE
        actionButton.text = "\ud655\uc778"
        // setOnClickListener replaces any earlier listener, so only the current mode's handler is
        // active.
        actionButton.setOnClickListener(SettingsClickListener(pinField, activity, auth, 0))
    }
}

/** Launchable form of [setupAdminPin] for AdminPinActivity; the completion slot is unused. */
class AdminPinSetupContinuation(
    private val adminAuthDao: AdminAuthDao,
    private val activity: AdminPinActivity,
    private val titleView: TextView,
    private val messageView: TextView,
    private val pinField: EditText,
    private val confirmPinField: EditText,
    private val actionButton: Button,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored; invoke only forwards the captured fields.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        setupAdminPin(adminAuthDao, activity, titleView, messageView, pinField, confirmPinField, actionButton)
}
