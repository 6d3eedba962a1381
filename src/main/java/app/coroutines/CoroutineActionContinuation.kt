/*
 * Runs six screen actions as hand-built suspend-lambda state machines that share one class: phone
 * sign-in with ID token fetch (two variants), payment reporting, report list loading, workplace
 * settings loading, and saving a workplace type followed by a sync. Control enters through invoke,
 * which asks create for a fresh instance with the same captured values and the given completion,
 * then runs invokeSuspend with a successful Unit. Each body stores the step it will resume at in
 * label and starts a suspending call through call. If that call suspends, the body returns
 * COROUTINE_SUSPENDED, and the resume re-enters invokeSuspend with the call's result so that
 * finished steps are skipped. The meaning of the captured fields depends entirely on caseId.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutines

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.example.melrinex.R
import com.example.melrinex.data.Shift
import com.example.melrinex.data.SyncResult
import com.example.melrinex.data.TokenManager
import com.example.melrinex.data.WorkSessionSyncManager
import com.example.melrinex.data.WorkerProfile
import com.example.melrinex.data.WorkerProfileDao
import com.example.melrinex.network.AuthApiException
import com.example.melrinex.network.ReportsApiClient
import com.example.melrinex.network.ReportsListResponse
import com.example.melrinex.network.SubscriptionApiClient
import com.example.melrinex.ui.OtpVerifyActivity
import com.example.melrinex.ui.PaymentActivity
import com.example.melrinex.ui.PhoneInputActivity
import com.example.melrinex.ui.ReportListActivity
import com.example.melrinex.ui.WorkplaceSettingsActivity
import com.example.melrinex.ui.WorkplaceTypeSelectActivity
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import model.WorkplaceType
import app.ui.DialogClickListener
import app.ui.ReportAdapter
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.tasks.await
/* Library internals as decompiled; the real library now does this. Kept, not built.
import i4.C_2
import i4.E
import app.melrinex.tasks.SuspendTaskLambda
import java.util.concurrent.Callable
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume
*/

/**
 * Several suspend lambda bodies sharing one class; [caseId] selects the body and
 * [label] records where a suspended body resumes.
 */
class CoroutineActionContinuation : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Selects both the constructor that create rebuilds with and the branch that invokeSuspend
     * runs. Values 2 to 6 have their own branches, and any other value runs the workplace-type
     * save body, which create rebuilds with 7.
     */
    val caseId: Int
    /**
     * Zero means the body has not started. A body writes the number of its next resume point here
     * before each suspending call. Any value outside the set a body accepts makes that body throw
     * IllegalStateException.
     */
    var label: Int = 0
    /**
     * Holds the credential for case 2, the payment amount for case 3, the phone input activity for
     * case 4, the report adapter for case 5, the first radio button for case 6 and the selected
     * workplace type for the save body.
     */
    val capturedFirst: Any?
    val capturedSecond: Any?
    val capturedThird: Any?
    var capturedScope: Any? = null

    /**
     * Used for case 2. capturedScope stays null.
     */
    constructor(
        capturedFirst: Any?,
        capturedSecond: Any?,
        capturedThird: Any?,
        completion: Continuation<Any?>?,
        caseId: Int
    ) : super(2, completion) {
        // The arity 2 passed to super matches the two parameters of invoke.
        this.caseId = caseId
        this.capturedFirst = capturedFirst
        this.capturedSecond = capturedSecond
        this.capturedThird = capturedThird
    }

    /**
     * Used by cases 3 and up. Button, RadioButton, ProgressBar and ReportListActivity all
     * implement KeyEvent.Callback, so each of them fits the capturedThird parameter.
     */
    constructor(
        capturedScope: Any?,
        capturedFirst: Any?,
        capturedSecond: Any?,
        capturedThird: KeyEvent.Callback?,
        completion: Continuation<Any?>?,
        caseId: Int
    ) : super(2, completion) {
        this.caseId = caseId
        this.capturedScope = capturedScope
        this.capturedFirst = capturedFirst
        this.capturedSecond = capturedSecond
        this.capturedThird = capturedThird
    }

    /**
     * Each invoke gets a new instance whose label starts at 0, so separate runs do not share
     * resume state. The casts on capturedThird pick the second constructor, and a value of the
     * wrong type throws ClassCastException here before any body runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(scope: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Cases 3 to 7 keep the scope captured at construction and ignore this argument. Case 2
        // uses neither.
        val parent = completion as Continuation<Any?>
        when (caseId) {
            /* Library internals as decompiled; the real library now does this. Kept, not built.
            0 -> {
                val continuation = CoroutineActionContinuation(
                    capturedFirst,
                    capturedSecond,
                    capturedThird,
                    parent,
                    0
                )
                continuation.capturedScope = scope
                return continuation
            }

            1 -> {
                val continuation = CoroutineActionContinuation(
                    capturedFirst,
                    capturedSecond,
                    capturedThird,
                    parent,
                    1
                )
                continuation.capturedScope = scope
                return continuation
            }
            */

            2 -> {
                // Case 2 goes through the first constructor, so capturedScope stays null on the
                // copy.
                return CoroutineActionContinuation(capturedFirst, capturedSecond, capturedThird, parent, 2)
            }

            3 -> {
                return CoroutineActionContinuation(capturedScope, capturedFirst, capturedSecond, capturedThird as Button, parent, 3)
            }

            4 -> {
                return CoroutineActionContinuation(capturedScope, capturedFirst, capturedSecond, capturedThird as Button, parent, 4)
            }

            5 -> {
                return CoroutineActionContinuation(capturedScope, capturedFirst, capturedSecond, capturedThird as ReportListActivity, parent, 5)
            }

            6 -> {
                return CoroutineActionContinuation(capturedScope, capturedFirst, capturedSecond, capturedThird as RadioButton, parent, 6)
            }

            else -> {
                // Any caseId not matched above is rebuilt as 7, which invokeSuspend also routes to
                // its else branch.
                return CoroutineActionContinuation(capturedScope, capturedFirst, capturedSecond, capturedThird as ProgressBar, parent, 7)
            }
        }
    }

    /**
     * The second argument must be a Continuation, or the cast throws. The body runs synchronously
     * until its first suspension, so this returns Unit when nothing suspended and
     * COROUTINE_SUSPENDED otherwise.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as CoroutineActionContinuation).invokeSuspend(Result.success(Unit))
    }

    // Starts a suspending call with this coroutine as its continuation: it returns the result, or
    // COROUTINE_SUSPENDED and later resumes this coroutine with it.
    private fun call(block: suspend () -> Any?): Any? = block.startCoroutineUninterceptedOrReturn(this)

    /**
     * Entered once from invoke with Result.success(Unit), then once after each suspension with the
     * awaited value. Calling getOrThrow on a resumed result rethrows the awaited failure inside
     * the body, where its try/catch blocks can handle it.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseId) {
            /* Library internals as decompiled; the real library now does this. Kept, not built.
            0 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val collector = capturedScope as l4.g
                        val block = d(
                            capturedFirst as t_2,
                            collector,
                            capturedSecond as Array<String>,
                            capturedThird as Callable<*>,
                            null
                        )
                        // Label is set before the suspending call, so a resume lands on the right
                        // branch.
                        label = 1
                        if (E.e(block, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> result.getOrThrow()

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            1 -> {
                val value: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val interceptor = (capturedScope as C_2).b()[ContinuationInterceptor]!!
                        val database = capturedFirst as t_2
                        val dispatchedWaiter = A_2(interceptor)
                        val key = database.n()
                        // The context element is tagged with the identity hash of this waiter
                        // together with database.n().
                        val resumptionContext = n4.y_2(System.identityHashCode(dispatchedWaiter), key)
                        val currentContext = interceptor + dispatchedWaiter + resumptionContext
                        val lambda = capturedThird as SuspendTaskLambda
                        label = 1
                        value = E.x(currentContext, lambda, this)
                        if (value === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> value = result.getOrThrow()

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The waiting continuation is resumed with whatever the block returned, whether
                // immediately or after a later resume.
                val continuation = capturedSecond as Continuation<Any?>
                continuation.resume(value)
                return Unit
            }
            */

            2 -> {
                // Signs in with the credential in capturedFirst, fetches the user's ID token,
                // stores it on the activity and hides the EditText in capturedThird. Label 1 means
                // the body is waiting for sign-in and label 2 means it is waiting for the token.
                val activity = capturedSecond as OtpVerifyActivity
                val state = label
                if (state != 0 && state != 1 && state != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (state == 0) {
                    // At state 0 the result is invoke's Unit; getOrThrow only matters if a failure
                    // was passed in.
                    result.getOrThrow()
                }
                // The try covers both awaits and both resumed results, so a failed sign-in or
                // token fetch becomes a toast with the exception message rather than a failure of
                // the coroutine.
                try {
                    var tokenResult: Any? = null
                    if (state == 2) {
                        // A resume at state 2 carries the GetTokenResult, so sign-in is skipped
                        // entirely.
                        tokenResult = result.getOrThrow()
                    } else {
                        val authResult: Any?
                        if (state == 0) {
                            val signInTask = FirebaseAuth.getInstance().signInWithCredential(capturedFirst as AuthCredential)
                            label = 1
                            authResult = call { signInTask.await() }
                            if (authResult === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } else {
                            authResult = result.getOrThrow()
                        }

                        // Fetch the ID token of the signed-in user, if there is one.
                        val user = (authResult as AuthResult).user
                        val tokenTask = if (user != null) {
                            // With false, the cached token is returned unless it has expired; no
                            // refresh is forced.
                            user.getIdToken(false)
                        } else {
                            null
                        }
                        // A null user means no token request is made: tokenResult stays null,
                        // idToken becomes null, and the EditText is still hidden.
                        if (tokenTask != null) {
                            label = 2
                            tokenResult = call { tokenTask.await() }
                            if (tokenResult === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }

                    val idToken = (tokenResult as GetTokenResult?)?.token
                    // Reached either directly or after resuming at state 2; in both cases
                    // tokenResult holds the token result or null.
                    activity.idToken = idToken
                    (capturedThird as EditText).visibility = View.GONE
                    return Unit
                } catch (e: Exception) {
                    Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
                    return Unit
                }
            }

            // Reports the amount in capturedFirst through the client in capturedScope, then shows
            // a confirmation dialog. The button in capturedThird is enabled again on every outcome
            // that reaches the end of the body or throws out of it.
            3 -> {
                val button = capturedThird as Button
                val activity = capturedSecond as PaymentActivity
                if (label != 0 && label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (label == 0) {
                    result.getOrThrow()
                }
                // The outer catch re-enables the button and rethrows whatever the inner handlers
                // do not take. A return with COROUTINE_SUSPENDED passes neither that catch nor the
                // later re-enable, so the button stays as it is while the call is pending.
                try {
                    try {
                        if (label == 0) {
                            val client = capturedScope as SubscriptionApiClient
                            val amount = capturedFirst as Int
                            label = 1
                            // The value returned by reportPayment is discarded; only whether the
                            // call succeeds matters.
                            if (call { client.reportPayment(amount) } === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } else {
                            // On resume, a failed reportPayment is rethrown here and reaches the
                            // inner catches.
                            result.getOrThrow()
                        }
                        val dialogBuilder = AlertDialog.Builder(activity)
                        dialogBuilder.setTitle(activity.getString(R.string.payment_report_dialog_title))
                        dialogBuilder.setMessage(activity.getString(R.string.payment_report_dialog_message))
                        dialogBuilder.setPositiveButton(activity.getString(R.string.ok_button), DialogClickListener(activity, 0))
                        // The dialog can only be left through its OK button, whose listener is
                        // DialogClickListener(activity, 0).
                        dialogBuilder.setCancelable(false)
                        dialogBuilder.show()
                    } catch (e: AuthApiException) {
                        // Server-side auth errors show the exception's own message, while
                        // IOException shows the generic network error string.
                        Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
                    } catch (e: IOException) {
                        Toast.makeText(activity, activity.getString(R.string.error_network), Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Throwable) {
                    button.isEnabled = true
                    throw e
                }
                button.isEnabled = true
                return Unit
            }

            // Runs the same sign-in and token steps as case 2, using the credential in
            // capturedScope. It then opens OtpVerifyActivity, passing the phone number from
            // capturedSecond and the token as extras, and re-enables the button in capturedThird.
            4 -> {
                val button = capturedThird as Button
                val activity = capturedFirst as PhoneInputActivity
                val state = label
                if (state != 0 && state != 1 && state != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (state == 0) {
                    result.getOrThrow()
                }
                try {
                    // The inner catch turns any Exception into a toast. The outer catch only sees
                    // throwables that are not Exceptions; it re-enables the button before
                    // rethrowing them.
                    try {
                        var tokenResult: Any? = null
                        if (state == 2) {
                            tokenResult = result.getOrThrow()
                        } else {
                            val authResult: Any?
                            if (state == 0) {
                                val signInTask = FirebaseAuth.getInstance().signInWithCredential(capturedScope as AuthCredential)
                                label = 1
                                authResult = call { signInTask.await() }
                                if (authResult === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            } else {
                                authResult = result.getOrThrow()
                            }

                            // Fetch the ID token of the signed-in user, if there is one.
                            val user = (authResult as AuthResult).user
                            // If the sign-in result has no user, no token is requested and the
                            // flow continues with a null token.
                            val tokenTask = if (user != null) {
                                user.getIdToken(false)
                            } else {
                                null
                            }
                            if (tokenTask != null) {
                                label = 2
                                tokenResult = call { tokenTask.await() }
                                if (tokenResult === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                        }

                        // When no user or token was returned this is null, and OtpVerifyActivity
                        // receives a null extra_id_token.
                        val idToken: String? = (tokenResult as GetTokenResult?)?.token
                        val intent = Intent(activity, OtpVerifyActivity::class.java)
                            .putExtra("extra_phone_number", capturedSecond as String)
                            .putExtra("extra_id_token", idToken)
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Throwable) {
                    button.isEnabled = true
                    throw e
                }
                // Reached after a successful start of OtpVerifyActivity or after a caught
                // Exception, so the button can be pressed again in both cases.
                button.isEnabled = true
                return Unit
            }

            // Loads the report list through the client in capturedScope, replaces the contents of
            // the adapter in capturedFirst, and shows or hides the empty-state view in
            // capturedSecond.
            5 -> {
                val activity = capturedThird as ReportListActivity
                if (label != 0 && label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (label == 0) {
                    result.getOrThrow()
                }
                try {
                    val reportsResponse: Any?
                    if (label == 0) {
                        val client = capturedScope as ReportsApiClient
                        label = 1
                        reportsResponse = call { client.getReports() }
                        if (reportsResponse === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        // A failed getReports call is rethrown here on resume, inside the try, so
                        // the catches below apply to it.
                        reportsResponse = result.getOrThrow()
                    }
                    val response = reportsResponse as ReportsListResponse
                    val adapter = capturedFirst as ReportAdapter
                    val newItems = response.reports
                    // Clearing before addAll replaces the list rather than appending to it, and
                    // notifyDataSetChanged redraws every row.
                    adapter.reports.clear()
                    adapter.reports.addAll(newItems)
                    adapter.notifyDataSetChanged()
                    val emptyState = capturedSecond as TextView
                    // For example, zero reports makes the empty-state view VISIBLE, while three
                    // reports make it GONE.
                    val visibility = if (response.reports.isEmpty()) View.VISIBLE else View.GONE
                    emptyState.visibility = visibility
                    return Unit
                } catch (e: AuthApiException) {
                    Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
                    return Unit
                } catch (e: IOException) {
                    Toast.makeText(activity, activity.getString(R.string.error_network), Toast.LENGTH_SHORT).show()
                    return Unit
                }
            }

            // Loads the worker profile, checks the radio button that matches its workplace type,
            // then loads all shifts and adds one row per shift. Label 1 waits for the profile and
            // label 2 waits for the shift list.
            6 -> {
                val activity = capturedScope as WorkplaceSettingsActivity
                var value: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val dao = activity.workerProfileDao
                        label = 1
                        value = call { dao.getProfile() }
                        if (value === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    // A resume at label 1 carries the profile, and a resume at label 2 carries the
                    // shift list.
                    1, 2 -> value = result.getOrThrow()

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                // Label is still 1 whether getProfile returned at once or the body resumed with
                // the profile. A resume at label 2 skips this block and goes straight to the loop.
                if (label == 1) {
                    // When no profile is stored, or its type is null, WorkplaceType.UNSET is used
                    // and goes through the same ordinal mapping.
                    val workplaceType = (value as WorkerProfile?)?.workplaceType ?: WorkplaceType.UNSET
                    // Ordinals 0, 1 and 2 check capturedFirst, capturedSecond and capturedThird.
                    // Ordinal 3 clears the whole group. Any higher ordinal throws
                    // NoWhenBranchMatchedException, so a new enum constant needs a branch here.
                    when (workplaceType.ordinal) {
                        0 -> (capturedFirst as RadioButton).isChecked = true
                        1 -> (capturedSecond as RadioButton).isChecked = true
                        2 -> (capturedThird as RadioButton).isChecked = true
                        3 -> activity.typeGroup.clearCheck()
                        else -> throw NoWhenBranchMatchedException()
                    }

                    val shiftDao = activity.shiftDao
                    label = 2
                    value = call { shiftDao.getAllOnce() }
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }

                // Rows are appended with each shift's name and start time, in the order getAllOnce
                // returns them.
                for (shift in value as Iterable<Shift>) {
                    activity.addShiftRow(shift.name, shift.startTime)
                }
                return Unit
            }

            else -> {
                // Saves the selected workplace type into the profile. When a refresh token exists,
                // it also runs a sync while showing the progress bar. Every path ends with the
                // saved toast and proceedToMain. Labels 1, 2 and 3 wait for getProfile, upsert and
                // syncAll.
                val selectedType = capturedFirst as WorkplaceType
                val progressBar = capturedThird as ProgressBar
                val dao = capturedScope as WorkerProfileDao
                val activity = capturedSecond as WorkplaceTypeSelectActivity
                var syncResult: SyncResult? = null
                val state = label
                if (state != 0 && state != 1 && state != 2 && state != 3) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                // State 3 means the body resumed after syncAll, so the profile and upsert steps
                // are skipped.
                if (state != 3) {
                    val profileResult: Any?
                    if (state == 0) {
                        result.getOrThrow()
                        label = 1
                        profileResult = call { dao.getProfile() }
                        if (profileResult === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        profileResult = result.getOrThrow()
                    }

                    // Label 1 means the profile read has just finished, so the upsert runs next. A
                    // resume at label 2 means the upsert is already done, and its result is
                    // ignored.
                    if (label == 1) {
                        val existingProfile = profileResult as WorkerProfile?
                            ?: WorkerProfile(0, selectedType, 0, null)
                        // The upserted record is built from the base profile through
                        // WorkerProfile.copy, with selectedType passed in.
                        val updatedProfile = WorkerProfile.copy(existingProfile, selectedType, 0, null, 12)
                        label = 2
                        if (call { dao.upsert(updatedProfile) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    // Without a refresh token the save stays local: no sync runs and the progress
                    // bar is never shown.
                    if (!TokenManager.hasRefreshToken(activity)) {
                        Toast.makeText(activity, activity.getString(R.string.toast_saved), Toast.LENGTH_SHORT).show()
                        activity.proceedToMain()
                        return Unit
                    }

                    progressBar.visibility = View.VISIBLE
                    // Catching Exception here covers a syncAll that fails without suspending,
                    // which leaves syncResult null.
                    try {
                        label = 3
                        val syncAllResult = call { WorkSessionSyncManager.syncAll(activity) }
                        if (syncAllResult === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        syncResult = syncAllResult as SyncResult
                    } catch (e: Exception) {
                        // A failed sync does not stop the screen from continuing.
                    }
                } else {
                    try {
                        // A sync failure delivered on resume is swallowed in the same way.
                        syncResult = result.getOrThrow() as SyncResult
                    } catch (e: Exception) {
                        // A failed sync does not stop the screen from continuing.
                    }
                }

                // Hidden on both the immediate and the resumed sync paths.
                progressBar.visibility = View.GONE
                // For example, syncedCount 5 and failedCount 2 show a long toast with those two
                // numbers before the saved toast. A failedCount of 0, or a null result, shows only
                // the saved toast.
                if (syncResult != null && syncResult.failedCount > 0) {
                    Toast.makeText(activity, activity.getString(R.string.sync_result_partial, syncResult.syncedCount, syncResult.failedCount), Toast.LENGTH_LONG).show()
                }

                Toast.makeText(activity, activity.getString(R.string.toast_saved), Toast.LENGTH_SHORT).show()
                activity.proceedToMain()
                return Unit
            }
        }
    }
}
