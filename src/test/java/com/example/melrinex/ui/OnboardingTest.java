/*
 * Drives each onboarding screen through Robolectric against a backend started per test. The
 * screens are language choice, the tutorial pager, phone entry, code entry with two consent boxes,
 * and the wage and workplace steps that end at MainActivity. Each screen is built from the Intent
 * the previous one started, so the extras handed between screens are tested too. openOtp and
 * signIn read the sent code with PhoneAuthProvider.lastSentCode. waitFor is used wherever the
 * outcome arrives after background work.
 */
package com.example.melrinex.ui;

import static com.example.melrinex.TestSupport.startBackend;
import static com.example.melrinex.TestSupport.stopBackend;
import static com.example.melrinex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.example.melrinex.MainActivity;
import com.example.melrinex.R;
import com.example.melrinex.data.TokenManager;
import com.google.firebase.auth.PhoneAuthProvider;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A new user's way in: language, tutorial, phone number, SMS code, first setup; against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnboardingTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        stopBackend(server);
    }

    @Test
    public void firstRunLanguageSwallowsBackAppliesAndOpensTutorial() {
        // extra_is_first_run set to true puts the screen on its first-run path, where back must
        // not close it.
        LanguageSettingsActivity activity = Robolectric.buildActivity(LanguageSettingsActivity.class,
                new Intent(app, LanguageSettingsActivity.class).putExtra("extra_is_first_run", true)).setup().get();
        // After back is dispatched the activity is not finishing, so back is swallowed on the
        // first run.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());

        clickRow(activity, 0);
        // The checks run only after 300 ms of looper time, so anything the click schedules within
        // that delay has happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // Row 0 leads to the app-wide locale tag "bn" and sets language_selected_once.
        assertEquals("bn", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        assertTrue(app.getSharedPreferences("melrinex_language_prefs", 0).getBoolean("language_selected_once", false));
        assertEquals(TutorialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tutorialPagesDotsAndEndOpenPhoneInput() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        TextView next = activity.findViewById(R.id.tv_tutorial_next);
        // Seven dots, one per pager page.
        assertEquals(7, activity.dotsContainer.getChildCount());

        next.performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(activity.dotsContainer.getChildAt(1).isSelected());
        assertFalse(activity.dotsContainer.getChildAt(0).isSelected());
        // Five more clicks move from page 1 to page 6, the last of seven, where the next button's
        // text changes. One more click ends the tutorial.
        for (int i = 0; i < 5; i++) {
            next.performClick();
        }
        // The last-page button text is compared with a string fetched by its literal resource id.
        assertEquals(activity.getString(2131755383), next.getText().toString());
        next.performClick();

        // tutorial_seen is stored before phone input opens.
        assertTrue(app.getSharedPreferences("tutorial_onboarding_prefs", 0).getBoolean("tutorial_seen", false));
        assertEquals(PhoneInputActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyOrMalformedPhoneNumberIsRefused() {
        PhoneInputActivity activity = Robolectric.buildActivity(PhoneInputActivity.class).setup().get();
        Button send = activity.findViewById(2131230847);
        // With the field empty, the click shows a toast and leaves the send button enabled for a
        // retry.
        send.performClick();
        assertEquals(activity.getString(2131755350), ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());

        ((EditText) activity.findViewById(2131230935)).setText("abc");
        send.performClick();
        // idle() runs posted work before the toast is read. The message names only "+82", no
        // screen starts, and the button stays enabled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Not a phone number: +82", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyOrWrongCodeIsRefused() {
        // openOtp turns 010-2222-3333 into +821022223333, the key lastSentCode is read under
        // below.
        OtpVerifyActivity otp = openOtp("010-2222-3333");
        Button verify = otp.findViewById(R.id.btn_otp_verify);
        // An empty code gives a toast with the code hint text.
        verify.performClick();
        assertEquals(otp.getString(R.string.otp_code_hint), ShadowToast.getTextOfLatestToast());

        // Whichever of 000000 and 111111 differs from the sent code is typed, so the code is wrong
        // whatever was sent.
        String code = PhoneAuthProvider.lastSentCode("+821022223333");
        checkConsents(otp);
        ((EditText) otp.findViewById(R.id.et_otp_code)).setText(code.equals("000000") ? "111111" : "000000");
        verify.performClick();
        // The verify button comes back enabled when checking ends, which marks the failed attempt
        // as done.
        waitFor(verify::isEnabled);
        assertEquals("Wrong code.", ShadowToast.getTextOfLatestToast());
        // After a wrong code, no refresh token is saved and no next screen starts.
        assertFalse(TokenManager.hasRefreshToken(app));
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void phoneAndCodeSignInAndLeadThroughFirstSetupToMain() {
        // signIn types the real code, ticks both consents and waits until the code screen
        // finishes.
        OtpVerifyActivity otp = signIn("010-1234-5678");

        assertTrue(TokenManager.hasRefreshToken(app));
        BackendServer.User user = server.users().get(0);
        assertEquals("+821012345678", user.phoneNumber);
        // The server user holds the +82 number and two consents, matching the two ticked boxes.
        assertEquals(2, user.consents.size());
        Intent wage = shadowOf(otp).getNextStartedActivity();
        assertEquals(WageEntryActivity.class.getName(), wage.getComponent().getClassName());
        // The wage screen gets extra_is_initial_setup set; skipping it leads on to the workplace
        // screen.
        assertTrue(wage.getBooleanExtra("extra_is_initial_setup", false));

        WageEntryActivity wageEntry = Robolectric.buildActivity(WageEntryActivity.class, wage).setup().get();
        wageEntry.findViewById(R.id.btn_skip_wage).performClick();
        Intent type = shadowOf(wageEntry).getNextStartedActivity();
        WorkplaceTypeSelectActivity typeSelect = Robolectric.buildActivity(WorkplaceTypeSelectActivity.class, type).setup().get();
        typeSelect.findViewById(R.id.btn_skip_workplace).performClick();
        Intent main = shadowOf(typeSelect).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity opens with NEW_TASK | CLEAR_TASK, so the onboarding screens are cleared
        // from the task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
    }

    @Test
    public void resendDisablesButtonAndReplacesVerificationId() {
        OtpVerifyActivity otp = openOtp("010-5555-6666");
        String firstId = otp.verificationId;
        Button resend = otp.findViewById(R.id.btn_otp_resend);
        resend.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Right after a resend, the button is off, a timer exists, and verificationId differs from
        // the first one, so the resend obtained a new id.
        assertFalse(resend.isEnabled());
        assertNotNull(otp.resendTimer);
        assertNotEquals(firstId, otp.verificationId);
        // 61 seconds of looper time lets the timer run out and re-enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
    }

    @Test
    public void languageChosenLaterWhenLoggedInIsSentAndScreenCloses() {
        signIn("010-7777-8888");
        // Clears what signIn started, so the check below sees only what the language screen
        // starts.
        shadowOf(app).clearNextStartedActivities();
        LanguageSettingsActivity activity = Robolectric.buildActivity(LanguageSettingsActivity.class).setup().get();
        // Row 2 is the choice whose tag, "zh", must reach the server.
        clickRow(activity, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // When signed in, the screen just closes and opens nothing else.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The language is sent in background work, so it is polled with waitFor rather than
        // checked at once.
        waitFor(() -> "zh".equals(server.users().get(0).language));
    }

    /** Phone number screen → code screen, as the code's callback opens it. */
    private OtpVerifyActivity openOtp(String typed) {
        PhoneInputActivity phone = Robolectric.buildActivity(PhoneInputActivity.class).setup().get();
        ((EditText) phone.findViewById(2131230935)).setText(typed);
        phone.findViewById(2131230847).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(phone).getNextStartedActivity();
        // A verification id in the extras shows the code-sent callback ran and opened the code
        // screen.
        assertNotNull(intent.getStringExtra("extra_verification_id"));
        return Robolectric.buildActivity(OtpVerifyActivity.class, intent).setup().get();
    }

    private OtpVerifyActivity signIn(String typed) {
        OtpVerifyActivity otp = openOtp(typed);
        // The phone extra is already in +82 form, the key under which lastSentCode holds the code.
        String phone = otp.getIntent().getStringExtra("extra_phone_number");
        ((EditText) otp.findViewById(R.id.et_otp_code)).setText(PhoneAuthProvider.lastSentCode(phone));
        checkConsents(otp);
        otp.findViewById(R.id.btn_otp_verify).performClick();
        waitFor(otp::isFinishing);
        return otp;
    }

    private static void checkConsents(Activity otp) {
        ((CheckBox) otp.findViewById(R.id.cb_consent_personal_info)).setChecked(true);
        ((CheckBox) otp.findViewById(R.id.cb_consent_location_info)).setChecked(true);
    }

    private static void clickRow(Activity activity, int position) {
        // The language list is found by its literal id. findViewHolderForAdapterPosition finds
        // only rows already laid out, which setup() has done for the first rows.
        RecyclerView list = activity.findViewById(2131231147);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
    }
}
