package mainscreen;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Swallows Back on the force-update dialog, so only its button closes it. */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
