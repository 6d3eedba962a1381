package app.ui;

import android.os.CountDownTimer;
import android.widget.Button;

import com.example.melrinex.R;
import com.example.melrinex.ui.OtpVerifyActivity;

/**
 * Keeps the resend button disabled for the 60 seconds a sent code waits, showing the seconds left,
 * then enables it again.
 */
public final class ResendCountDownTimer extends CountDownTimer {
    public final Button button;
    public final OtpVerifyActivity activity;

    public ResendCountDownTimer(Button button, OtpVerifyActivity activity) {
        super(60_000L, 1_000L);
        this.button = button;
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        button.setText(activity.getString(R.string.otp_resend) + " (" + (millisUntilFinished / 1000) + ")");
    }

    @Override
    public final void onFinish() {
        button.setText(R.string.otp_resend);
        button.setEnabled(true);
    }
}
