/*
 * Handles two links of the code verification screen, chosen by kind: 0 opens the privacy policy
 * page in whatever app handles web links, and any other kind closes the screen.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.melrinex.network.ServerConfig;
import com.example.melrinex.ui.OtpVerifyActivity;

public final class OtpVerifyClickListener implements View.OnClickListener {
    public final int kind;
    public final OtpVerifyActivity activity;

    public OtpVerifyClickListener(OtpVerifyActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The address goes through ServerConfig.url before it is parsed.
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(ServerConfig.url("https://www.app-vendor.example/privacy.html"))));
                return;
            default:
                activity.finish();
                return;
        }
    }
}
