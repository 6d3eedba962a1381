/*
 * Drives the settings screens through their views under Robolectric. Each test checks what the
 * screen stored in the worker profile, shift or admin-auth tables, what it posted to the server
 * where it posts, and what it shows when opened again. open() builds an activity, optionally with
 * extra_is_initial_setup, and drains the main looper. nextStarted() polls until the activity
 * records a started intent, because saves complete in the background. The flows covered are wage
 * entry and its checks, workplace type selection in first-time setup and for a logged-in user, the
 * contract start time, the admin PIN, and the workplace settings with shift rows.
 */
package com.example.melrinex.ui;

import static com.example.melrinex.TestSupport.closeDatabase;
import static com.example.melrinex.TestSupport.idle;
import static com.example.melrinex.TestSupport.login;
import static com.example.melrinex.TestSupport.run;
import static com.example.melrinex.TestSupport.startBackend;
import static com.example.melrinex.TestSupport.stopBackend;
import static com.example.melrinex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.BackendServer;

import app.ui.AdminAccess;
import com.example.melrinex.MainActivity;
import com.example.melrinex.R;
import com.example.melrinex.data.AdminAuth;
import com.example.melrinex.data.AppDatabase;
import com.example.melrinex.data.Shift;
import com.example.melrinex.data.WorkerProfile;

import java.util.List;

import model.WorkplaceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screens: each stores what was entered and shows it again when reopened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsScreensTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        stopBackend(server);
        closeDatabase();
    }

    /**
     * Reads the single profile through the DAO. emptyOrNonNumberWageIsRefused expects null when
     * nothing was saved.
     */
    private WorkerProfile profile() throws InterruptedException {
        return run((s, c) -> AppDatabase.getDatabase(app).getWorkerProfileDao().getProfile(c));
    }

    private static <A extends Activity> A open(Class<A> type, boolean initialSetup) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // With this extra, a save moves on to the next setup screen rather than closing the
        // screen.
        if (initialSetup) {
            intent.putExtra("extra_is_initial_setup", true);
        }
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work that onCreate posted to the main thread before the test touches the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns. The array keeps the first non-null
        // result, and the short-circuit check stops further calls once that result is found.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void wageIsPostedStoredAndShownThenSetupGoesOnToWorkplaceType() throws Exception {
        login("+821012345678");
        // Opened as initial setup, so a successful save leads on to the workplace type screen and
        // carries the flag forward.
        WageEntryActivity wage = open(WageEntryActivity.class, true);
        ((EditText) wage.findViewById(R.id.et_hourly_wage)).setText("12000");
        wage.findViewById(R.id.btn_save_wage).performClick();

        Intent next = nextStarted(wage);
        assertEquals(WorkplaceTypeSelectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("extra_is_initial_setup", false));
        assertEquals(app.getString(R.string.wage_saved_success), ShadowToast.getTextOfLatestToast());
        // The first wage recorded for the first user on the server.
        assertEquals(12000, server.users().get(0).wages.get(0).get("hourlyWage").getAsInt());
        assertEquals(12000, profile().getHourlyWage());

        // Opened again without the flag. The greeting formats the stored wage with a thousands
        // separator.
        TextView current = open(WageEntryActivity.class, false).findViewById(R.id.tv_wage_greeting);
        waitFor(() -> current.getText().toString().contains("12,000"));
    }

    @Test
    public void belowMinimumWageShowsTheDialogAndItsButtonCloses() throws Exception {
        login("+821012345678");
        WageEntryActivity wage = open(WageEntryActivity.class, false);
        ((EditText) wage.findViewById(R.id.et_hourly_wage)).setText("5000");
        wage.findViewById(R.id.btn_save_wage).performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // A wage below the minimum is still stored locally. The dialog only warns.
        assertEquals(5000, profile().getHourlyWage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wage.isFinishing());
    }

    @Test
    public void emptyOrNonNumberWageIsRefused() throws Exception {
        // Runs without a login. Both inputs are rejected before anything is stored or posted.
        WageEntryActivity wage = open(WageEntryActivity.class, false);
        EditText amount = wage.findViewById(R.id.et_hourly_wage);
        for (String text : new String[] {"", "12a"}) {
            // Clearing earlier toasts ensures each iteration checks the toast from its own click.
            ShadowToast.reset();
            amount.setText(text);
            wage.findViewById(R.id.btn_save_wage).performClick();
            assertEquals(app.getString(R.string.wage_input_invalid), ShadowToast.getTextOfLatestToast());
        }
        assertTrue(wage.findViewById(R.id.btn_save_wage).isEnabled());
        // After two refused inputs, no profile row exists.
        assertNull(profile());
    }

    @Test
    public void workplaceTypeIsSavedThenMainOpensAsTaskRootAndTheRadioIsCheckedOnReopen() throws Exception {
        // Runs without a login and in setup mode. In these tests, rb_select_shift stores
        // UNDER_FIVE, rb_select_fivedays stores GENERAL, and rb_freelancer stores AGRICULTURE.
        WorkplaceTypeSelectActivity select = open(WorkplaceTypeSelectActivity.class, true);
        ((RadioGroup) select.findViewById(R.id.rg_workplace_select)).check(R.id.rb_select_shift);
        select.findViewById(R.id.btn_save_workplace).performClick();

        Intent next = nextStarted(select);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK makes MainActivity the only screen left in the task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(WorkplaceType.UNDER_FIVE, profile().getWorkplaceType());

        RadioButton shift = open(WorkplaceTypeSelectActivity.class, false).findViewById(R.id.rb_select_shift);
        // The radio button is checked only after the stored profile loads, so the test waits for
        // it.
        waitFor(shift::isChecked);
    }

    @Test
    public void loggedInTypeSaveSyncsSessionsThenCloses() throws Exception {
        // Logged in and not in setup, so the save ends by closing the screen instead of starting
        // another.
        login("+821012345678");
        WorkplaceTypeSelectActivity select = open(WorkplaceTypeSelectActivity.class, false);
        ((RadioGroup) select.findViewById(R.id.rg_workplace_select)).check(R.id.rb_select_fivedays);
        select.findViewById(R.id.btn_save_workplace).performClick();

        waitFor(select::isFinishing);
        // The progress bar is hidden again once the save completes.
        assertEquals(android.view.View.GONE, select.findViewById(R.id.workplace_progress_bar).getVisibility());
        assertEquals(app.getString(R.string.toast_saved), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());
        assertEquals(WorkplaceType.GENERAL, profile().getWorkplaceType());
    }

    @Test
    public void contractStartTimeIsPickedSavedAndShownOnReopen() throws Exception {
        ContractStartTimeSettingsActivity screen = open(ContractStartTimeSettingsActivity.class, false);
        idle(); // the layout already reads "not set": let the stored value load before the pick, as a user would
        TextView shown = screen.findViewById(R.id.tvContractStartValue);
        // The stored value, or its absence, has loaded once the label reads not set.
        waitFor(() -> shown.getText().toString().equals(app.getString(R.string.contract_start_not_set)));
        screen.findViewById(R.id.btnChangeContractStart).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets 8:05, which the label shows zero-padded as 08:05.
        picker.updateTime(8, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("08:05", shown.getText().toString());
        // Submitting stores the picked time and closes the screen.
        screen.findViewById(R.id.btnSubmitContractStart).performClick();

        waitFor(screen::isFinishing);
        assertEquals("08:05", profile().getDefaultContractStartTime());
        TextView reopened = open(ContractStartTimeSettingsActivity.class, false).findViewById(R.id.tvContractStartValue);
        waitFor(() -> reopened.getText().toString().equals("08:05"));
        // The clear button is found through the root view. Only the label is checked after
        // clearing, not the stored value.
        reopened.getRootView().findViewById(R.id.btnClearContractStart).performClick();
        assertEquals(app.getString(R.string.contract_start_not_set), reopened.getText().toString());
    }

    @Test
    public void adminPinIsSetThenOnlyTheSamePinOpensTheMenu() throws Exception {
        // With no stored PIN, the confirm field shows and the screen sets a new PIN. When a PIN
        // exists, the field is GONE.
        AdminPinActivity setup = open(AdminPinActivity.class, false);
        waitFor(() -> setup.findViewById(R.id.etPinConfirm).getVisibility() == android.view.View.VISIBLE);
        ((EditText) setup.findViewById(R.id.etPin)).setText("4821");
        ((EditText) setup.findViewById(R.id.etPinConfirm)).setText("4821");
        setup.findViewById(R.id.btnConfirm).performClick();
        assertEquals(AdminMenuActivity.class.getName(), nextStarted(setup).getComponent().getClassName());
        AdminAuth auth = run((s, c) -> AppDatabase.getDatabase(app).getAdminAuthDao().getAuth(c));
        // The stored hash is 64 characters long, not the four-digit PIN.
        assertEquals(64, auth.getPinHash().length());

        // A static flag that persists across screens. It is reset here so that the later true can
        // come only from the correct PIN.
        AdminAccess.unlocked = false;
        AdminPinActivity check = open(AdminPinActivity.class, false);
        waitFor(() -> check.findViewById(R.id.etPinConfirm).getVisibility() == android.view.View.GONE);
        EditText pin = check.findViewById(R.id.etPin);
        // A too-short PIN and a wrong four-digit PIN both start nothing.
        for (String wrong : new String[] {"48", "1234"}) {
            pin.setText(wrong);
            check.findViewById(R.id.btnConfirm).performClick();
            assertNull(shadowOf(check).getNextStartedActivity());
        }
        assertFalse(AdminAccess.unlocked);
        pin.setText("4821");
        check.findViewById(R.id.btnConfirm).performClick();
        assertEquals(AdminMenuActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AdminAccess.unlocked);

        // Opened directly while the flag is still true from the correct PIN above.
        AdminMenuActivity menu = open(AdminMenuActivity.class, false);
        menu.findViewById(R.id.btnWorkplaceSettings).performClick();
        assertEquals(WorkplaceSettingsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void workplaceSettingsSaveTypeAndShiftsAndLoadThemAgain() throws Exception {
        WorkplaceSettingsActivity settings = open(WorkplaceSettingsActivity.class, false);
        // Each tap appends one editable row to both shiftRows and shiftsContainer. These fields
        // are read directly, so they must stay visible to this package.
        settings.findViewById(R.id.btn_add_shift).performClick();
        settings.findViewById(R.id.btn_add_shift).performClick();
        assertEquals(2, settings.shiftRows.size());
        ((EditText) settings.shiftsContainer.getChildAt(0).findViewById(R.id.et_shift_name)).setText("Night");
        // Deleting the second row leaves only the first row, named Night.
        settings.shiftsContainer.getChildAt(1).findViewById(R.id.btn_delete_shift).performClick();
        settings.typeGroup.check(R.id.rb_freelancer);
        settings.findViewById(R.id.btn_save_settings).performClick();

        waitFor(settings::isFinishing);
        assertEquals(WorkplaceType.AGRICULTURE, profile().getWorkplaceType());
        List<Shift> shifts = run((s, c) -> AppDatabase.getDatabase(app).getShiftDao().getAllOnce(c));
        assertEquals(1, shifts.size());
        assertEquals("Night", shifts.get(0).getName());
        // The start time was never typed, so this is the value that a new row starts with.
        assertEquals("09:00", shifts.get(0).getStartTime());

        WorkplaceSettingsActivity reopened = open(WorkplaceSettingsActivity.class, false);
        // The saved shift and type load again when the screen reopens.
        waitFor(() -> reopened.shiftRows.size() == 1);
        assertEquals(R.id.rb_freelancer, reopened.typeGroup.getCheckedRadioButtonId());
        reopened.findViewById(R.id.tv_backButton).performClick();
        assertTrue(reopened.isFinishing());
    }
}
