package mainscreen;

import android.content.DialogInterface;

import com.example.melrinex.MainActivity;

/**
 * The location dialog's buttons, chosen by mode: 2 (positive) asks for fine location, 3
 * (negative) drops the parked request.
 */
public final class LocationPermissionDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public LocationPermissionDialogListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 2) {
            activity.locationPermissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
        } else {
            activity.pendingType = null;
        }
    }
}
