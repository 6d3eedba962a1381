/*
 * One callback object serves as both a Play services success listener and a Kotlin one-argument
 * function; onSuccess just forwards to invoke. With kind 1 it applies a location result to
 * CheckConfirmActivity: it ends the refresh, stores the coordinates, and places the marker and
 * camera when the map is ready. It then sets the address line to its loading text and launches a
 * coroutine task. Any other kind treats the argument as a WorkSession and opens that session's
 * detail screen.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import app.melrinex.tasks.WorkerTaskLambda;

import com.example.melrinex.R;
import com.example.melrinex.data.WorkSession;
import com.example.melrinex.ui.CheckConfirmActivity;
import com.example.melrinex.ui.RecordDetailActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.kakao.vectormap.LatLng;
import com.kakao.vectormap.camera.CameraUpdateFactory;
import com.kakao.vectormap.label.LabelOptions;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One-argument callbacks, chosen by kind: 1 takes a refreshed location on the confirm screen
 * (owner CheckConfirmActivity); any other kind opens the tapped session row's record detail
 * (owner the list's activity).
 */
public final class SessionOrLocationCallback implements Function1<Object, Unit>, OnSuccessListener<Object> {
    public final Object owner;
    public final int kind;

    public SessionOrLocationCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        invoke(result);
    }

    @Override
    public Unit invoke(Object arg) {
        if (kind == 1) {
            CheckConfirmActivity activity = (CheckConfirmActivity) owner;
            Location location = (Location) arg;
            // endRefresh runs before the null check, so it is called on both the failed path and
            // the successful path.
            ConfirmResultListener.endRefresh(activity);
            // No fix: the position stays as it was.
            if (location == null) {
                Toast.makeText(activity, activity.getString(R.string.location_fetch_failed), Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            }
            activity.latitude = location.getLatitude();
            activity.longitude = location.getLongitude();
            LatLng latLng = LatLng.from(activity.latitude, activity.longitude);
            // Before the map is ready, only the coordinates are stored and the marker and camera
            // are left alone.
            if (activity.mapReady) {
                // A null marker gets a new label at the fix, while an existing one is moved, so
                // this path keeps a single marker.
                if (activity.marker == null) {
                    activity.marker = activity.kakaoMap.getLabelManager().getLayer().addLabel(LabelOptions.from(latLng));
                } else {
                    activity.marker.moveTo(latLng);
                }
                activity.kakaoMap.moveCamera(CameraUpdateFactory.newCenterPosition(latLng));
            }
            activity.tvAddress.setText(activity.getString(R.string.check_confirm_address_loading));
            // The task is launched in the activity's lifecycle scope and is cancelled along with
            // the activity.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WorkerTaskLambda(activity, null, 1));
            return Unit.INSTANCE;
        }
        // Every kind other than 1 lands here. The owner must be a Context and the argument a
        // WorkSession, or the casts throw ClassCastException.
        Context context = (Context) owner;
        // Only the session id travels to the detail screen, under the extra_session_id key.
        context.startActivity(new Intent(context, RecordDetailActivity.class)
                .putExtra("extra_session_id", ((WorkSession) arg).getSessionId()));
        return Unit.INSTANCE;
    }
}
