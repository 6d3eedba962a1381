package mainscreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.example.melrinex.MainActivity;

/**
 * Button of the force-update dialog (MainActivity.showUpdateDialog): opens the store page when the
 * version check gave one, else closes the app's screen. variant 0 is the only one used.
 */
public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    public final String url;
    public final MainActivity activity;
    public final int variant;

    public UpdateDialogClickListener(String url, MainActivity activity, int variant) {
        this.url = url;
        this.activity = activity;
        this.variant = variant;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.url != null) {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
        } else {
            this.activity.finish();
        }
    }
}
