/*
 * Lets the user enter an hourly wage with an effective date. The "extra_is_initial_setup" intent
 * flag switches the title, the skip button and the minimum-wage notice. The screen reads the
 * worker profile through the DAO in a lifecycle coroutine and hands the wage field, API client and
 * DAO to WageSaveClickListener. showConfirmationDialog turns a PostWageResponse into a
 * non-cancelable dialog whose single button runs the given finish action.
 * openWorkplaceTypeSelection moves on to the workplace type step and closes this screen.
 */
package com.example.melrinex.ui;

import app.melrinex.tasks.SuspendTaskLambda;

import listeners.ScreenActionClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ui.DispatchingClickListener;
import app.ui.DialogClickListener;
import app.ui.PaddedContentActivity;
import app.ui.WageEntryFinishAction;
import app.ui.WageSaveClickListener;

import com.example.melrinex.R;
import com.example.melrinex.data.AppDatabase;
import com.example.melrinex.data.WorkerProfileDao;
import com.example.melrinex.network.PostWageResponse;
import com.example.melrinex.network.WageApiClient;

/* Library internals as decompiled; the real library now does this. Kept, not built.
import alert.DialogParams;
*/

import androidx.appcompat.app.AlertDialog;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DecimalStyle;
import java.util.Arrays;
import java.util.Locale;

public final class WageEntryActivity extends PaddedContentActivity {

    /**
     * Defaults to today's date at construction, and onCreate shows it on the date button using
     * formatIsoDate.
     */
    public LocalDate selectedDate;

    public WageEntryActivity() {
        LocalDate now = LocalDate.now();
        this.selectedDate = now;
    }

    /**
     * Static and given the activity explicitly, so listeners can call it with the response they
     * receive.
     */
    public static final void showConfirmationDialog(WageEntryActivity activity, PostWageResponse response, WageEntryFinishAction action) {
        Integer minimumWage = response.getMinimumWageKrw();
        String message;
        // Falls back to the generic invalid-wage message unless the server both flags the wage as
        // below minimum and supplies a minimum wage. A null minimum wage therefore never reaches
        // the formatted message.
        if (!response.getIsBelowMinimumWage() || minimumWage == null) {
            message = activity.getString(R.string.validation_wage_invalid);
        } else {
            // The effective date must be ISO text such as yyyy-MM-dd, or LocalDate.parse throws;
            // only its year is used. Locale.US gives comma grouping whatever the device locale, so
            // 9860 becomes "9,860".
            message = activity.getString(R.string.dialog_minimum_wage_msg, Integer.valueOf(LocalDate.parse(response.getEffectiveDate()).getYear()), String.format(Locale.US, "%,d", Arrays.copyOf(new Object[]{minimumWage}, 1)));
        }

        AlertDialog.Builder customBuilder = new AlertDialog.Builder(activity);
        /* Library internals as decompiled; the real library now does this. Kept, not built.
        DialogParams backgroundAppearance = (DialogParams) customBuilder.params;
        backgroundAppearance.title = activity.getString(R.string.dialog_minimum_wage_title);
        backgroundAppearance.message = message;
        */
        customBuilder.setTitle(activity.getString(R.string.dialog_minimum_wage_title));
        customBuilder.setMessage(message);
        // The positive button is the only way out, and it hands the action to DialogClickListener
        // with mode 1.
        customBuilder.setPositiveButton(activity.getString(R.string.dialog_minimum_wage_confirm), new DialogClickListener(action, 1));

        /* Library internals as decompiled; the real library now does this. Kept, not built.
        backgroundAppearance.cancelable = false;
        */
        customBuilder.setCancelable(false);
        // Because the dialog is not cancelable, Back and outside taps do not dismiss it, so the
        // button's action always runs.
        customBuilder.show();
    }

    /**
     * Pins the locale and decimal style so the text is always ASCII digits in yyyy-MM-dd form,
     * with a zero-padded month and day, on any device.
     */
    public static String formatIsoDate(LocalDate date) {
        DateTimeFormatter baseFormatter = DateTimeFormatter.ISO_LOCAL_DATE;
        DateTimeFormatter localizedFormatter = baseFormatter.withLocale(Locale.US);
        DateTimeFormatter standardFormatter = localizedFormatter.withDecimalStyle(DecimalStyle.STANDARD);
        String dateText = date.format(standardFormatter);
        return dateText;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wage_entry);

        Intent intent = getIntent();
        // Missing extras default to false, which means update mode.
        final boolean isInitialSetup = intent.getBooleanExtra("extra_is_initial_setup", false);

        TextView tvTitle = (TextView) findViewById(R.id.tv_wage_title);
        TextView tvGreeting = (TextView) findViewById(R.id.tv_wage_greeting);
        TextView tvMinimumWage = (TextView) findViewById(R.id.tv_minimum_wage_info);
        TextView tvEnterWage = (TextView) findViewById(R.id.tv_enter_wage_label);
        EditText etWage = (EditText) findViewById(R.id.et_hourly_wage);
        TextView btnDate = (TextView) findViewById(R.id.btn_pick_date);
        Button btnSave = (Button) findViewById(R.id.btn_save_wage);
        Button btnSkip = (Button) findViewById(R.id.btn_skip_wage);

        tvTitle.setText(getString(isInitialSetup ? R.string.wage_entry_initial_title : R.string.wage_entry_update_title));
        tvEnterWage.setText(getString(R.string.wage_effective_date));
        btnDate.setText(formatIsoDate(this.selectedDate));
        // Skipping is offered only during initial setup.
        btnSkip.setVisibility(isInitialSetup ? View.VISIBLE : View.GONE);

        // In update mode the notice is made visible. During initial setup its visibility stays as
        // the layout defines it.
        if (!isInitialSetup) {
            tvMinimumWage.setText(getString(R.string.wage_minus_info));
            tvMinimumWage.setVisibility(View.VISIBLE);
        }

        AppDatabase db = AppDatabase.Companion.getDatabase(this);
        WorkerProfileDao dao = db.getWorkerProfileDao();
        WageApiClient apiClient = new WageApiClient(this);

        // Launched in the lifecycle scope, so it is cancelled when the activity is destroyed. It
        // receives the DAO and the greeting view.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskLambda(dao, tvGreeting, this, null, 5));


        // The date picker listener receives the activity and the date button.
        btnDate.setOnClickListener(new DispatchingClickListener(3, this, btnDate));

        btnSkip.setOnClickListener(new ScreenActionClickListener(this, 5));

        // The setup flag is passed on so the save listener can act differently in initial setup
        // and update mode.
        btnSave.setOnClickListener(new WageSaveClickListener(etWage, this, btnSave, apiClient, dao, isInitialSetup));
    }

    // 초기 설정 플래그와 함께 근무형태 선택 화면으로 이동합니다.
    public final void openWorkplaceTypeSelection() {
        Intent intent = new Intent(this, WorkplaceTypeSelectActivity.class);
        // The flag is always true here, so the next screen also runs in initial-setup mode.
        intent.putExtra("extra_is_initial_setup", true);
        startActivity(intent);
        finish();
    }
}
