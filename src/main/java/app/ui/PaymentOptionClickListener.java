package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.melrinex.ui.PaymentActivity;

/**
 * The payment screen's two contact links: 0 opens the dialer on the support number, any other
 * kind opens an email app on the support address.
 */
public final class PaymentOptionClickListener implements View.OnClickListener {
    public final PaymentActivity activity;
    public final int kind;

    public PaymentOptionClickListener(PaymentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000000")));
        } else {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example")));
        }
    }
}
