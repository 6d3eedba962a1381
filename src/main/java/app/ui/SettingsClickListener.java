/*
 * Routes clicks from four screens through one listener, with kind choosing the branch and the
 * three untyped fields cast differently in each. Kind 0 hashes the entered PIN with the stored
 * salt and opens the admin menu on a match. Kind 1 normalizes a phone number and starts
 * verification. Kind 2 opens a 24-hour time picker seeded from a shift row. Any other kind removes
 * a shift row from both the layout and the activity's list. The only static state written is
 * AdminAccess.unlocked, on a PIN match.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.melrinex.R;
import com.example.melrinex.data.AdminAuth;
import com.example.melrinex.data.PhoneAuthHelper;
import com.example.melrinex.ui.AdminMenuActivity;
import com.example.melrinex.ui.AdminPinActivity;
import com.example.melrinex.ui.PhoneInputActivity;
import com.example.melrinex.ui.WorkplaceSettingsActivity;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class SettingsClickListener implements View.OnClickListener {
    // 0: check admin PIN, 1: send phone verification, 2: pick shift start time, otherwise: remove shift row
    public final int kind;
    /**
     * Holds the PIN field in kind 0, the phone field in kind 1, a ShiftRow in kind 2, and the
     * WorkplaceSettingsActivity otherwise.
     */
    public final Object view;
    /**
     * Holds the AdminPinActivity, PhoneInputActivity or WorkplaceSettingsActivity in kinds 0 to 2,
     * and the row's View otherwise.
     */
    public final KeyEvent.Callback context;
    /**
     * Holds the AdminAuth in kind 0, the send Button in kind 1, the time TextView in kind 2, and
     * the ShiftRow otherwise.
     */
    public final Object data;

    public SettingsClickListener(Object view, KeyEvent.Callback context, Object data, int kind) {
        this.kind = kind;
        this.view = view;
        this.context = context;
        this.data = data;
    }

    @Override
    public final void onClick(View target) {
        switch (kind) {
            case 0: {
                EditText pinField = (EditText) view;
                AdminPinActivity adminPinActivity = (AdminPinActivity) context;
                AdminAuth adminAuth = (AdminAuth) data;
                String pin = pinField.getText().toString();
                // Uses the same rule as PIN setup: exactly four characters, all digits. The loop
                // stops at the first non-digit.
                boolean valid = pin.length() == 4;
                for (int i = 0; valid && i < pin.length(); i++) {
                    if (!Character.isDigit(pin.charAt(i))) {
                        valid = false;
                    }
                }
                if (!valid) {
                    Toast.makeText(adminPinActivity, "4\uc790\ub9ac \uc22b\uc790\ub97c \uc785\ub825\ud574\uc8fc\uc138\uc694.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The hash is SHA-256 over the UTF-8 salt bytes followed by the UTF-8 PIN bytes.
                // Updating with the salt before digest(pinBytes) fixes that order, and another
                // order gives a hash that never matches.
                String salt = adminAuth.getSalt();
                Intrinsics.checkNotNullParameter(salt, "salt");
                MessageDigest digest;
                try {
                    digest = MessageDigest.getInstance("SHA-256");
                } catch (NoSuchAlgorithmException e) {
                    // rethrow throws the checked exception unchanged without declaring it. Every
                    // Java platform must provide SHA-256, so this path is not expected.
                    throw rethrow(e);
                }
                Charset charset = Charsets.UTF_8;
                byte[] bytes = salt.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                digest.update(bytes);
                byte[] pinBytes = pin.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(pinBytes, "getBytes(...)");
                bytes = digest.digest(pinBytes);
                Intrinsics.checkNotNull(bytes);
                StringBuilder hex = new StringBuilder();
                hex.append("");
                int count = 0;
                // Each byte becomes two lowercase hex digits, so the 32-byte digest gives 64
                // characters. A negative byte such as -1 formats as ff, not as a signed value.
                for (byte value : bytes) {
                    if (++count > 1) {
                        hex.append("");
                    }
                    hex.append(String.format("%02x", value));
                }
                hex.append("");
                // Compared as plain text, so the stored hash must use the same lowercase hex form.
                if (Intrinsics.areEqual(hex.toString(), adminAuth.getPinHash())) {
                    // The static flag is set before AdminMenuActivity starts, and finish removes
                    // the PIN screen from the back stack.
                    AdminAccess.unlocked = true;
                    adminPinActivity.startActivity(new Intent(adminPinActivity, AdminMenuActivity.class));
                    adminPinActivity.finish();
                }
                else {
                    Toast.makeText(adminPinActivity, "PIN\uc774 \uc62c\ubc14\ub974\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                    // A wrong PIN clears the field for a fresh attempt.
                    pinField.setText("");
                }
                return;
            }
            case 1: {
                EditText phoneField = (EditText) view;
                PhoneInputActivity phoneInputActivity = (PhoneInputActivity) context;
                Button sendButton = (Button) data;
                String phoneNumber = StringsKt.trim(phoneField.getText().toString()).toString();
                // Checked after trimming, so input of only spaces stops here before the button is
                // disabled.
                if (phoneNumber.length() == 0) {
                    Toast.makeText(phoneInputActivity, phoneInputActivity.getString(R.string.phone_input_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The disabled button is handed to PhoneVerificationCallback below.
                sendButton.setEnabled(false);
                // Without a country code, keep only digits and prefix the Korean code
                if (!StringsKt.startsWith(phoneNumber, "+", false)) {
                    StringBuilder digits = new StringBuilder();
                    int length = phoneNumber.length();
                    for (int i = 0; i < length; i++) {
                        char c = phoneNumber.charAt(i);
                        if (Character.isDigit(c)) {
                            digits.append(c);
                        }
                    }
                    String digitsOnly = digits.toString();
                    Intrinsics.checkNotNullParameter(digitsOnly, "<this>");
                    // For example "010-1234-5678" keeps the digits "01012345678", drops its one
                    // leading 0, and becomes +821012345678. Only a single leading zero is removed.
                    if (StringsKt.startsWith(digitsOnly, "0", false)) {
                        digitsOnly = digitsOnly.substring(1);
                        Intrinsics.checkNotNullExpressionValue(digitsOnly, "substring(...)");
                    }
                    phoneNumber = "+82".concat(digitsOnly);
                }
                // A number that already starts with + is passed on as typed after trimming,
                // separators included.
                PhoneAuthHelper phoneAuthHelper = PhoneAuthHelper.INSTANCE;
                PhoneVerificationCallback phoneVerificationCallback = new PhoneVerificationCallback(phoneInputActivity, phoneNumber, sendButton);
                phoneAuthHelper.startPhoneVerification(phoneInputActivity, phoneNumber, phoneVerificationCallback);
                return;
            }
            case 2: {
                ShiftRow shiftRow = (ShiftRow) view;
                WorkplaceSettingsActivity workplaceSettingsActivity = (WorkplaceSettingsActivity) context;
                TextView timeView = (TextView) data;
                // Splitting "07:30" gives [7, 30]. Parts that are not integers are dropped, so
                // anything other than exactly two numbers, such as "7" or "7:30:00", leaves
                // shiftParts null.
                Iterable parts = StringsKt.split(shiftRow.startTime, new String[]{":"}, false, 0);
                ArrayList numbers = new ArrayList();
                for (Object part : parts) {
                    Integer number = StringsKt.toIntOrNull((String) part);
                    if (number != null) {
                        numbers.add(number);
                    }
                }
                List shiftParts;
                if (numbers.size() == 2) {
                    shiftParts = numbers;
                }
                else {
                    shiftParts = null;
                }
                // Fall back to 09:00 when the stored time cannot be parsed
                Pair pair;
                if (shiftParts != null) {
                    pair = new Pair(shiftParts.get(0), shiftParts.get(1));
                }
                else {
                    pair = new Pair(9, 0);
                }
                int hour = ((Number) pair.getFirst()).intValue();
                int minute = ((Number) pair.getSecond()).intValue();
                // The true argument selects the 24-hour view. ShiftTimeSetListener writes the
                // chosen time back to the row and its label.
                new TimePickerDialog(workplaceSettingsActivity, new ShiftTimeSetListener(shiftRow, timeView), hour, minute, true).show();
                return;
            }
            default: {
                WorkplaceSettingsActivity activity = (WorkplaceSettingsActivity) view;
                View rowView = (View) context;
                ShiftRow row = (ShiftRow) data;
                ViewGroup shiftsContainer = activity.shiftsContainer;
                // Throws an exception naming llShifts if the container was never set.
                if (shiftsContainer == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("llShifts");
                    throw null;
                }
                // Both the view and the list entry are removed so the saved list matches the
                // screen. ShiftRow does not override equals, so remove matches by identity.
                shiftsContainer.removeView(rowView);
                activity.shiftRows.remove(row);
                return;
            }
        }
    }

    /**
     * Casting to an unchecked type parameter lets a checked exception escape without a throws
     * clause. The RuntimeException return type only lets callers write throw rethrow(e); the
     * method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
