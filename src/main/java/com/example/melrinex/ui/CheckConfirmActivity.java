/*
 * Shows a confirmation screen for a check-in or check-out at a time and position passed in the
 * intent. onCreate reads the extras, binds the views, sets the title and confirm label by type,
 * and shows the formatted time with an address placeholder. It then starts the map at the passed
 * point and launches a coroutine on the lifecycle scope. For check-in it also disables confirm and
 * launches a shift loader, and at the end it attaches the four button listeners. The public
 * mutable fields are shared state that those callbacks, listeners and coroutines read and write.
 * onPause and onResume forward to the map view set in onCreate.
 */
package com.example.melrinex.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwnerKt;

import com.example.melrinex.R;
import com.kakao.vectormap.KakaoMap;
import com.kakao.vectormap.LatLng;
import com.kakao.vectormap.MapView;
import com.kakao.vectormap.label.Label;

/* Library internals as decompiled; the real library now does this. Kept, not built.
import g2.o_2;
*/

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import location.LocationClient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import app.ui.CheckConfirmClickListener;
import app.ui.CheckConfirmShiftLoader;
import app.ui.ConfirmResultListener;
import app.ui.MapLifecycleLogger;
import app.ui.PaddedContentActivity;
import app.map.MapStartCallback;
import app.melrinex.tasks.WorkerTaskLambda;

public final class CheckConfirmActivity extends PaddedContentActivity {
    public static final int DEFAULT_MODE;
    /**
     * Read from the intent in onCreate, defaulting to 0.0 when the extra is absent.
     */
    public double latitude;
    public MapView mapView;
    public LocationClient locationClient;
    public boolean mapReady;
    public KakaoMap kakaoMap;
    public Label marker;
    public double longitude;
    public TextView tvAddress;
    public String selectedAddress;
    /**
     * Starts as an empty list from the constructor and is replaced later, so readers never see
     * null.
     */
    public List shifts;
    public Button btnCancel;
    public TextView tvPendingTime;
    /**
     * Any value other than "CHECK_IN" takes the check-out branch in onCreate.
     */
    public String checkType;
    public TextView btnChangeShift;
    /**
     * Falls back to the current time when the intent carries no timestamp.
     */
    public long timestampMillis;
    public Button btnRefreshLocation;
    public boolean locationLoaded;
    public Button btnConfirm;
    public TextView tvStatus;
    public boolean isRefreshingLocation;
    // The shift start matched on load, or the one chosen in the time dialog.
    public String contractualStartTime;
    public boolean isCompanyInstructedEarlyStart;
    /**
     * Registered in the constructor because AndroidX requires registerForActivityResult to be
     * called before the activity is started. Registering it later, such as from a click, would
     * throw.
     */
    public final ActivityResultLauncher mapSnapshotLauncher;

    static {
        DEFAULT_MODE = 0;
    }

    public CheckConfirmActivity() {
        this.checkType = "CHECK_IN";
        this.shifts = EmptyList.INSTANCE;
        // ConfirmResultListener gets this activity, so the result is handled against the same
        // instance's state.
        this.mapSnapshotLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ConfirmResultListener(this));
    }

    /**
     * Builds a two-digit numeric field that accepts digits only, with centred
     * text. Locale.US keeps ASCII digits, and %02d pads, so 7 shows as "07". width is in pixels,
     * and the height wraps its content.
     */
    public static final EditText createTimeEditText(CheckConfirmActivity checkConfirmActivity, int width, int value) {
        EditText editText = new EditText(checkConfirmActivity);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        editText.setGravity(Gravity.CENTER);
        editText.setTextSize(20.0F);
        // Arrays.copyOf returns a one-element copy that serves as the varargs array for
        // String.format.
        editText.setText(String.format(Locale.US, "%02d", Arrays.copyOf(new Object[]{Integer.valueOf(value)}, 1)));
        editText.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_check_confirm);
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        int locationServicesValue = o_2.a;
        */
        this.locationClient = new LocationClient(this);
        String type = this.getIntent().getStringExtra("extra_type");
        // A missing extra leaves the screen in check-in mode.
        this.checkType = type == null ? "CHECK_IN" : type;
        // System.currentTimeMillis() is evaluated as the default on every call, even when the
        // extra is present.
        this.timestampMillis = this.getIntent().getLongExtra("extra_timestamp", System.currentTimeMillis());
        // With no coordinates passed, the map later centres on 0.0, 0.0.
        this.latitude = this.getIntent().getDoubleExtra("extra_latitude", 0.0);
        this.longitude = this.getIntent().getDoubleExtra("extra_longitude", 0.0);
        TextView titleView = (TextView) this.findViewById(R.id.tvTitle);
        this.tvAddress = (TextView) this.findViewById(R.id.tvAddress);
        this.tvPendingTime = (TextView) this.findViewById(R.id.tvPendingTime);
        this.tvStatus = (TextView) this.findViewById(R.id.tvStatus);
        TextView changeShiftButton = (TextView) this.findViewById(R.id.btnChangeShift);
        this.btnChangeShift = changeShiftButton;
        // When findViewById returns null, for example because the layout lacks the id, this throws
        // UninitializedPropertyAccessException naming the field. The throw null after it is never
        // reached. The same pattern guards every view field below.
        if (changeShiftButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnChangeShift");
            throw null;
        }
        changeShiftButton.setText(this.getString(R.string.check_confirm_change_shift));
        this.btnRefreshLocation = (Button) this.findViewById(R.id.btnRefresh);
        this.btnConfirm = (Button) this.findViewById(R.id.btnConfirm);
        this.btnCancel = (Button) this.findViewById(R.id.btnCancel);
        this.mapView = (MapView) this.findViewById(R.id.mapView);
        // Only the exact string "CHECK_IN" gives the check-in title and label.
        if (Intrinsics.areEqual(this.checkType, "CHECK_IN")) {
            titleView.setText(this.getString(R.string.check_confirm_title_check_in));
            TextView confirmButton = this.btnConfirm;
            if (confirmButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnConfirm");
                throw null;
            }
            confirmButton.setText(this.getString(R.string.check_confirm_btn_check_in));
        } else {
            titleView.setText(this.getString(R.string.check_confirm_title_check_out));
            TextView confirmButton = this.btnConfirm;
            if (confirmButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnConfirm");
                throw null;
            }
            confirmButton.setText(this.getString(R.string.check_confirm_btn_check_out));
        }
        // The pattern uses 24-hour HH, and the default locale decides the digits.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        TextView pendingTimeView = this.tvPendingTime;
        if (pendingTimeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvPendingTime");
            throw null;
        }
        pendingTimeView.setText(this.getString(R.string.check_confirm_time, dateFormat.format(new Date(this.timestampMillis))));
        TextView addressView = this.tvAddress;
        if (addressView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvAddress");
            throw null;
        }
        addressView.setText(this.getString(R.string.check_confirm_address_loading));
        // The map point is built from the intent coordinates, not from a fresh fix.
        LatLng latLng = LatLng.from(this.latitude, this.longitude);
        Intrinsics.checkNotNullExpressionValue(latLng, "from(...)");
        MapView mapView = this.mapView;
        if (mapView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            throw null;
        }
        // The start callback receives this activity, the point and 1, so it can write the map
        // state kept in this activity's fields, such as kakaoMap, marker and mapReady.
        mapView.start(new MapLifecycleLogger(), new MapStartCallback(this, latLng, 1));
        // Launched for both check-in and check-out, before the check-in-only block below.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WorkerTaskLambda(this, null, 1));
        if (Intrinsics.areEqual(this.checkType, "CHECK_IN")) {
            // Confirmation stays disabled until the shift data has loaded
            View confirmView = this.btnConfirm;
            if (confirmView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnConfirm");
                throw null;
            }
            // Disabling blocks clicks, and the 0.5 alpha on the next step only dims the button;
            // both are set.
            confirmView.setEnabled(false);
            View confirmAlphaView = this.btnConfirm;
            if (confirmAlphaView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnConfirm");
                throw null;
            }
            confirmAlphaView.setAlpha(0.5f);
            // The lifecycle scope dispatches immediately on the main thread, so this coroutine can
            // run before onCreate returns. Launching it after the button is disabled keeps the
            // disable from overwriting any change the loader makes before its first suspension.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckConfirmShiftLoader(this, null));
        }
        View refreshView = this.btnRefreshLocation;
        if (refreshView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnRefreshLocation");
            throw null;
        }
        // The four buttons each get their own CheckConfirmClickListener with this activity, told
        // apart only by the ints 0 to 3.
        refreshView.setOnClickListener(new CheckConfirmClickListener(this, 0));
        View changeShiftView = this.btnChangeShift;
        if (changeShiftView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnChangeShift");
            throw null;
        }
        changeShiftView.setOnClickListener(new CheckConfirmClickListener(this, 1));
        View confirmClickView = this.btnConfirm;
        if (confirmClickView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnConfirm");
            throw null;
        }
        confirmClickView.setOnClickListener(new CheckConfirmClickListener(this, 2));
        View cancelView = this.btnCancel;
        if (cancelView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnCancel");
            throw null;
        }
        cancelView.setOnClickListener(new CheckConfirmClickListener(this, 3));
    }

    @Override
    public final void onPause() {
        super.onPause();
        MapView mapView = this.mapView;
        if (mapView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            throw null;
        }
        // The MapView must follow the activity's pause and resume, and it is only non-null once
        // onCreate has assigned it.
        mapView.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        MapView mapView = this.mapView;
        if (mapView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapView");
            throw null;
        }
        mapView.resume();
    }
}
