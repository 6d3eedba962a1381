/*
 * Main screen of a work clock app: it requires a one-time language choice, binds the clock, login,
 * wage, workplace and report controls, and sends notification intents to the report list or
 * payment screen. Login-dependent views are shown or hidden by whether TokenManager has a refresh
 * token, checked again on every resume. A clock event goes through checkLocationThenRecord, then
 * either straight to fetchLocationAndRecord or through showLocationPermissionDialog, with the
 * request kept in the pending fields. The last known location, the type and the tap time then go
 * to LocationFetchListener. Background work runs as coroutines on the activity's lifecycle scope.
 */
package com.example.melrinex;

/* Library internals as decompiled; the real library now does this. Kept, not built.
import alert.DialogParams;
import location.LocationConfig;
*/

import alert.NoOpResultCallback;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import app.coroutines.ClockCoroutineLambda;

import app.ui.AdminAccess;
import app.ui.PaddedContentActivity;

import com.example.melrinex.data.AppDatabase;
import com.example.melrinex.data.TokenManager;
import com.example.melrinex.data.TrialManager;
import com.example.melrinex.data.WorkSessionDao;
import com.example.melrinex.data.WorkerProfileDao;
import com.example.melrinex.ui.LanguageSettingsActivity;
import com.example.melrinex.ui.PaymentActivity;
import com.example.melrinex.ui.ReportListActivity;
import com.google.android.gms.tasks.Task;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import location.LocationClient;

import mainscreen.DialogKeyListener;
import mainscreen.LocationFetchListener;
import mainscreen.LocationPermissionDialogListener;
import mainscreen.MainActivityCallback;
import mainscreen.MainClickListener;
import app.melrinex.tasks.MainScreenTask;
import app.melrinex.tasks.LanguageApplyTask;
import mainscreen.UpdateDialogClickListener;
import app.melrinex.tasks.WageBannerTask;

import theme.AppColors;

public final class MainActivity extends PaddedContentActivity {
    public static final int stability;
    /**
     * Assigned in onCreate and read in fetchLocationAndRecord, where it is used as a
     * LocationClient.
     */
    public LocationClient fusedLocationClient;
    public WorkSessionDao workSessionDao;
    public WorkerProfileDao workerProfileDao;
    public TextView tvHeader;
    public Button btnCheckIn;
    public Button btnCheckOut;
    public Button btnLoginEntry;
    public TextView tvLoginStatus;
    public Button btnLogout;
    public Button btnDeleteAccount;
    public Button btnWageManagement;
    public TextView tvWageSetupBanner;
    public Button btnWorkplaceType;
    public TextView tvWorkplaceTypeBanner;
    public Button btnContractStartTime;
    public Button btnReportList;
    public TextView tvSubscriptionNotice;
    public TextView tvReportNoticePhone;
    public TextView tvReportNoticeEmail;

    // Record request kept while the location permission is being asked for
    public String pendingType;
    public long pendingTimestamp;
    public int pendingCount;
    public long pendingElapsed;

    /**
     * Registered as field initializers so that registration happens before the activity starts,
     * which the Activity Result API requires. The integer given to MainActivityCallback picks
     * which activity behaviour runs: 0 here, 1 for settings, 2 for a failed location fetch.
     */
    public final ActivityResultLauncher locationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new MainActivityCallback(this, 0));
    public final ActivityResultLauncher notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new NoOpResultCallback(4));
    public final ActivityResultLauncher settingsResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainActivityCallback(this, 1));

    static {
        stability = 0;
    }

    /**
     * Static and given the activity explicitly, so listeners can call it. The message resource
     * depends only on whether storeUrl is null. The dialog is not cancelable, so it closes only
     * through the positive button, whose listener receives the same URL.
     */
    public static final void showUpdateDialog(MainActivity activity, String storeUrl) {
        String message;
        if (storeUrl != null) {
            message = activity.getString(R.string.update_dialog_message);
        } else {
            message = activity.getString(R.string.update_dialog_message_no_url);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = activity.getString(R.string.update_dialog_title);
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        DialogParams params = (DialogParams) builder.params;
        params.title = title;
        params.message = string;
        params.cancelable = false;
        */
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getString(R.string.update_dialog_button), new UpdateDialogClickListener(storeUrl, activity, 0));
        Dialog dialog = builder.create();
        dialog.setOnKeyListener(new DialogKeyListener());
        dialog.show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The preference defaults to false, so a fresh install always goes to the language screen
        // with the first-run flag. Returning before setContentView leaves the views and DAOs unset
        // on this instance, which is finishing anyway.
        super.onCreate(bundle);
        // The language has to be chosen once before the main screen is shown
        if (!getSharedPreferences("melrinex_language_prefs", MODE_PRIVATE).getBoolean("language_selected_once", false)) {
            startActivity(new Intent(this, LanguageSettingsActivity.class).putExtra("extra_is_first_run", true));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        int locationMode = LocationConfig.mode;
        */
        fusedLocationClient = new LocationClient(this);
        // Both DAOs come from the single shared AppDatabase instance, so every screen works with
        // the same database.
        AppDatabase database = AppDatabase.Companion.getDatabase(this);
        workSessionDao = database.getWorkSessionDao();
        workerProfileDao = database.getWorkerProfileDao();
        tvHeader = (TextView) findViewById(R.id.tvStatusHeader);
        btnCheckIn = (Button) findViewById(R.id.btnCheckIn);
        btnCheckOut = (Button) findViewById(R.id.btnCheckOut);
        btnLoginEntry = (Button) findViewById(R.id.btnLoginEntry);
        tvLoginStatus = (TextView) findViewById(R.id.tvLoginStatus);
        btnLogout = (Button) findViewById(R.id.btnLogout);
        btnDeleteAccount = (Button) findViewById(R.id.btnDeleteAccount);
        btnWageManagement = (Button) findViewById(R.id.btnWageManagement);
        tvWageSetupBanner = (TextView) findViewById(R.id.tvWageSetupBanner);
        btnWorkplaceType = (Button) findViewById(R.id.btnWorkplaceType);
        tvWorkplaceTypeBanner = (TextView) findViewById(R.id.tvWorkplaceTypeBanner);
        btnContractStartTime = (Button) findViewById(R.id.btnContractStartTime);
        btnReportList = (Button) findViewById(R.id.btnReportList);
        tvSubscriptionNotice = (TextView) findViewById(R.id.tvSubscriptionNotice);
        tvReportNoticePhone = (TextView) findViewById(R.id.tvReportNoticePhone);
        tvReportNoticeEmail = (TextView) findViewById(R.id.tvReportNoticeEmail);
        btnCheckIn.setText(getString(R.string.main_btn_check_in));
        btnCheckOut.setText(getString(R.string.main_btn_check_out));
        ((Button) findViewById(R.id.btnRecordList)).setText(getString(R.string.main_btn_record_list));
        int subtleTextColor = AppColors.subtleText;
        TextView languageButton = (TextView) findViewById(R.id.btnLanguage);
        // Korean label, with a smaller English subtitle unless it is blank
        CharSequence sequence;
        // The label is five Korean characters, then a newline at index 5, then "Language" at
        // indices 6 to 13. The spans from 6 to 14 therefore cover exactly the English word. The
        // word is drawn at 72% size in the subtle text
        // colour.
        if (StringsKt.isBlank("Language")) {
            sequence = "\uc5b8\uc5b4 \uc124\uc815";
        } else {
            SpannableString label = new SpannableString("\uc5b8\uc5b4 \uc124\uc815\nLanguage");
            sequence = label;
            label.setSpan(new RelativeSizeSpan(0.72F), 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            label.setSpan(new ForegroundColorSpan(subtleTextColor), 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        languageButton.setText(sequence);
        btnLoginEntry.setText(getString(R.string.main_btn_login));
        tvLoginStatus.setText(getString(R.string.main_login_status));
        btnWageManagement.setText(getString(R.string.main_btn_wage));
        tvWageSetupBanner.setText(getString(R.string.main_wage_banner));
        btnWorkplaceType.setText(getString(R.string.main_btn_workplace_type));
        tvWorkplaceTypeBanner.setText(getString(R.string.main_workplace_type_banner));
        btnContractStartTime.setText(getString(R.string.main_btn_contract_start));
        btnReportList.setText(getString(R.string.main_btn_reports));
        tvSubscriptionNotice.setText(getString(R.string.main_subscription_notice));
        // Each view gets its own MainClickListener index (0 to 16), and the index chooses the
        // action the listener runs. Indices 16 and 1 belong to buttons that are looked up by id
        // instead of kept in fields.
        btnCheckIn.setOnClickListener(new MainClickListener(this, 0));
        btnCheckOut.setOnClickListener(new MainClickListener(this, 15));
        ((Button) findViewById(R.id.btnRecordList)).setOnClickListener(new MainClickListener(this, 16));
        ((Button) findViewById(R.id.btnLanguage)).setOnClickListener(new MainClickListener(this, 1));
        btnLoginEntry.setOnClickListener(new MainClickListener(this, 2));
        btnLogout.setOnClickListener(new MainClickListener(this, 3));
        btnDeleteAccount.setOnClickListener(new MainClickListener(this, 4));
        btnWageManagement.setOnClickListener(new MainClickListener(this, 5));
        tvWageSetupBanner.setOnClickListener(new MainClickListener(this, 6));
        btnWorkplaceType.setOnClickListener(new MainClickListener(this, 7));
        tvWorkplaceTypeBanner.setOnClickListener(new MainClickListener(this, 8));
        btnContractStartTime.setOnClickListener(new MainClickListener(this, 9));
        btnReportList.setOnClickListener(new MainClickListener(this, 10));
        tvSubscriptionNotice.setOnClickListener(new MainClickListener(this, 11));
        tvReportNoticePhone.setOnClickListener(new MainClickListener(this, 12));
        tvReportNoticeEmail.setOnClickListener(new MainClickListener(this, 13));
        ((TextView) findViewById(R.id.tvAdminEntry)).setOnClickListener(new MainClickListener(this, 14));
        // Notification permission is a runtime permission only from API 33. Until it is granted,
        // the request is made on each creation.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
        refreshUserState();
        TrialManager.getFirstInstallTime(this);
        // A null bundle means a fresh start rather than a recreation after a configuration change.
        // MainScreenTask modes 1 and 0 therefore run once per launch and are not repeated on
        // rotation.
        if (bundle == null) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainScreenTask(this, null, 1));
        }
        if (bundle == null) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainScreenTask(this, null, 0));
            TokenManager.hasRefreshToken(this);
        }
        Intent intent = getIntent();
        // The intent that launched the activity is checked here, while later intents reach the
        // activity through onNewIntent.
        // A restored activity gets its launch intent again, handled when it was first created.
        if (bundle == null) handleIntent(intent);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent, and any later recreation, see the newest
        // intent instead of the launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onResume() {
        // Login state can change while another screen is in front, so visibility and user state
        // are rebuilt on every resume, not only in onCreate.
        super.onResume();
        refreshUserState();
        updateLoginViews();
        updateMenuVisibility();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainScreenTask(this, null, 2));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClockCoroutineLambda(this, null, 2));
        AdminAccess.unlocked = false;
    }

    /**
     * Notification types are acted on only when a refresh token exists. For example, type
     * "monthly_report" while logged in opens ReportListActivity and then clears the intent. When
     * logged out, or for an unknown type, the intent stays in place.
     */
    public final void handleIntent(Intent intent) {
        String type = intent.getStringExtra("type");
        if (type != null) {
            if (TokenManager.hasRefreshToken(this)) {
                if (type.equals("monthly_report")) {
                    startActivity(new Intent(this, ReportListActivity.class));
                } else {
                    if (!type.equals("subscription_reminder")) {
                        return;
                    }
                    startActivity(new Intent(this, PaymentActivity.class));
                }
                // Consume the notification type so it is not handled again
                setIntent(new Intent());
            }
        }
    }

    /**
     * The dialog is shown and not cancelable before the task starts. LanguageApplyTask receives
     * the dialog and the deleteNow flag, so whatever closes the dialog happens inside that task.
     */
    public final void withdrawAccount(boolean deleteNow) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message = getString(R.string.progress_please_wait);
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        DialogParams params = (DialogParams) builder.params;
        params.message = string;
        params.cancelable = false;
        */
        builder.setMessage(message);
        builder.setCancelable(false);
        AlertDialog dialog = builder.show();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LanguageApplyTask(this, deleteNow, dialog, null));
    }

    /**
     * The timestamp is taken when the method is called, before any permission prompt, so the
     * recorded time is the moment of the tap even if the grant comes later. Only fine location is
     * checked here. With only coarse location granted, this path still parks the request and shows
     * the dialog.
     */
    public final void checkLocationThenRecord(String type) {
        long currentTimeMillis = System.currentTimeMillis();
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            fetchLocationAndRecord(currentTimeMillis, type);
            return;
        }
        // The request is parked here so the permission callback can finish it later. pendingCount
        // and pendingElapsed are not set on this path.
        pendingType = type;
        pendingTimestamp = currentTimeMillis;
        showLocationPermissionDialog();
    }

    /**
     * The login entry button shows only when logged out,
     * while the status, logout and delete-account views show only when logged in.
     */
    public final void updateLoginViews() {
        boolean loggedIn = TokenManager.hasRefreshToken(this);
        btnLoginEntry.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        tvLoginStatus.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        btnLogout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        btnDeleteAccount.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }

    public final void refreshUserState() {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClockCoroutineLambda(this, null, 1));
    }

    /**
     * Wage, contract-start and report buttons need a login. The wage banner is left to
     * WageBannerTask, which is passed the same login flag so its decision matches the buttons.
     */
    public final void updateMenuVisibility() {
        boolean loggedIn = TokenManager.hasRefreshToken(this);
        btnWageManagement.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        btnContractStartTime.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        btnReportList.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WageBannerTask(this, loggedIn, null));
    }

    /**
     * The dialog cannot be dismissed by back or outside touch, so the user must pick an action.
     * LocationPermissionDialogListener modes 2 and 3 decide what the positive and negative buttons
     * do.
     */
    public final void showLocationPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        DialogParams params = (DialogParams) builder.params;
        params.title = params.context.getText(2131755181);
        Context context = params.context;
        params.message = context.getText(2131755180);
        */
        builder.setTitle(R.string.location_dialog_title);
        builder.setMessage(R.string.location_dialog_message);
        LocationPermissionDialogListener positiveListener = new LocationPermissionDialogListener(this, 2);
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        params.positiveButtonText = context.getText(2131755396);
        params.positiveButtonListener = positiveListener;
        */
        builder.setPositiveButton(R.string.ok_button, positiveListener);
        LocationPermissionDialogListener negativeListener = new LocationPermissionDialogListener(this, 3);
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        params.negativeButtonText = context.getText(2131755183);
        params.negativeButtonListener = negativeListener;
        params.cancelable = false;
        */
        builder.setNegativeButton(R.string.location_dialog_negative, negativeListener);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Either fine or coarse permission is enough here. If both are missing, the dialog is shown
     * again and nothing is recorded.
     */
    public final void fetchLocationAndRecord(long timestamp, String type) {
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            showLocationPermissionDialog();
            return;
        }
        LocationClient locationClient = fusedLocationClient;
        // getLastLocation completes asynchronously. The type and the tap timestamp go with the
        // listener, so the record uses the tap time and not the time the location arrives. A
        // failure goes to MainActivityCallback mode 2.
        Task lastLocation = locationClient.getLastLocation();
        LocationFetchListener listener = new LocationFetchListener(this, type, timestamp);
        lastLocation.addOnSuccessListener(listener).addOnFailureListener(new MainActivityCallback(this, 2));
    }
}
