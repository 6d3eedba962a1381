package app.coroutines

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.example.melrinex.MainActivity
import com.example.melrinex.R
import com.example.melrinex.data.SubscriptionManager
import com.example.melrinex.fcm.MelriNexFirebaseMessagingService
import com.example.melrinex.map.MapSnapshotActivity
import com.example.melrinex.network.FcmTokenApiClient
import com.example.melrinex.ui.ContractStartTimeSettingsActivity
import imaging.BitmapTransforms
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
/* Library internals as decompiled; the real library now does this. Kept, not built.
import B0.b_2
import B0.c_2
import B0.e_2
import k4.s_2
import v0.o_2
*/

// Suspend bodies launched from the clock screens.
// lambdaId picks the body, owner is the captured object and argument the captured text (event type or token).
class ClockCoroutineLambda(
    private val lambdaId: Int,
    private val owner: Any,
    private val argument: String? = null
) : suspend (Any?) -> Unit {

    // The creators' shapes: (owner, argument, lambdaId) and (owner, argument, unused completion, lambdaId).
    constructor(owner: Any, argument: String?, lambdaId: Int) : this(lambdaId, owner, argument)
    constructor(owner: Any, argument: String?, completion: Continuation<*>?, lambdaId: Int) : this(lambdaId, owner, argument)

    override suspend fun invoke(receiver: Any?) {
        // Any lambdaId outside 1 to 6 does nothing.
        when (lambdaId) {
            /* Library internals as decompiled; the real library now does this. Kept, not built.
            0 -> {
                val scope = receiver as s_2
                val controller = owner as e_2
                val listener = c_2(controller, scope)
                val tracker = controller.a
                synchronized(tracker.c) {
                    // The add result guards everything below, so a listener that is already
                    // registered gets neither a second initial state nor a second start.
                    if (tracker.d_2.add(listener)) {
                        // The first listener reads the initial state and starts tracking
                        if (tracker.d_2.size == 1) {
                            tracker.e = tracker.a()
                            o_2.d().a(C0.f_2.a, tracker.javaClass.simpleName + ": initial state = " + tracker.e)
                            tracker.c()
                        }
                        // Each newly added listener is given the current state while still holding
                        // the lock.
                        listener.a(tracker.e)
                    }
                }
                // This runs after the lock is released and uses the same listener that was added
                // above.
                com.bumptech.glide.c_2.c(scope, b_2(controller, listener))
                return Unit
            }
            */
            1 -> {
                val activity = owner as MainActivity
                val lastSession = activity.workSessionDao.findOpenSession()
                val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                // With an open session only check-out is enabled; otherwise only check-in, so the
                // two buttons are never enabled together.
                if (lastSession != null) {
                    val inStr = fmt.format(Date(lastSession.checkIn))
                    activity.tvHeader.setText(activity.getString(R.string.header_working) + "\n" + activity.getString(R.string.hud_status_working, inStr))
                    activity.btnCheckIn.setEnabled(false)
                    activity.btnCheckOut.setEnabled(true)
                } else {
                    val last = activity.workSessionDao.findLatestSession()
                    if (last == null) {
                        activity.tvHeader.setText(activity.getString(R.string.header_no_session))
                    } else {
                        // A session without a check-out time shows its check-in time instead.
                        val outStr = fmt.format(Date(last.checkOut ?: last.checkIn))
                        activity.tvHeader.setText(activity.getString(R.string.header_done) + "\n" + activity.getString(R.string.hud_status_done, outStr))
                    }
                    activity.btnCheckIn.setEnabled(true)
                    activity.btnCheckOut.setEnabled(false)
                }
                return Unit
            }
            2 -> {
                val activity = owner as MainActivity
                activity.tvSubscriptionNotice.setVisibility(if (SubscriptionManager.resolveStatus(activity) == "expired") View.VISIBLE else View.GONE)
                return Unit
            }
            3 -> {
                val activity = owner as MainActivity
                val ongoing = activity.workSessionDao.findOpenSession()
                if (ongoing != null) {
                    AlertDialog.Builder(activity).setTitle(activity.getString(R.string.dialog_overwrite_title)).setMessage(activity.getString(R.string.dialog_overwrite_message)).setPositiveButton(activity.getString(R.string.dialog_overwrite_confirm), DialogInterface.OnClickListener { dialog, which -> activity.checkLocationThenRecord(argument as String) }).setNegativeButton(activity.getString(R.string.dialog_overwrite_cancel), null).show()
                } else {
                    // Reached only when no session is ongoing; argument must be non-null here or
                    // the cast throws.
                    activity.checkLocationThenRecord(argument as String)
                }
                return Unit
            }
            4 -> {
                val service = owner as MelriNexFirebaseMessagingService
                val tokenClient = FcmTokenApiClient(service)
                // argument must be non-null here or the cast throws before any token is sent.
                tokenClient.sendToken(argument as String)
                return Unit
            }
            5 -> {
                val activity = owner as MapSnapshotActivity
                // Any failure while capturing or saving ends with a null path
                val snapshotPath = runCatching {
                    val surfaceView = activity.mapView.surfaceView
                        ?: throw IllegalStateException("SurfaceView not ready")
                    val bitmap = activity.captureBitmap(surfaceView)
                    val transformed = BitmapTransforms.transform(bitmap, activity.transformFor())
                    activity.processSnapshot(transformed)
                }.getOrNull()
                // This runs on success and failure alike, so it must accept a null area.
                activity.saveAndFinish(snapshotPath)
                return Unit
            }
            6 -> {
                val activity = owner as ContractStartTimeSettingsActivity
                // A missing profile or default time leaves contractStartText null.
                activity.contractStartText = activity.workerProfileDao.getProfile()?.defaultContractStartTime
                activity.refreshCurrentValue()
                return Unit
            }
            /* Library internals as decompiled; the real library now does this. Kept, not built.
            7 -> {
                val sink = owner as m4.a_2
                sink.b(receiver as s_2)
                return Unit
            }
            8 -> {
                val sink = owner as m4.e_2
                sink.c(receiver as l4.g)
                return Unit
            }
            else -> {
                val sink = owner as l4.g
                sink.a(receiver)
                return Unit
            }
            */
        }
    }
}
