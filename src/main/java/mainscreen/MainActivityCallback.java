package mainscreen;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import com.example.melrinex.MainActivity;
import com.example.melrinex.R;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * The main screen's location callbacks, chosen by mode: 0 the permission answer (granted goes on
 * with the parked request; denied for good opens the app's settings, else a toast), 1 the return
 * from those settings (goes on if a location permission is now granted), 2 a failed location
 * fetch (toast).
 */
public final class MainActivityCallback implements ActivityResultCallback, OnFailureListener {
    public final MainActivity activity;
    public final int mode;

    public MainActivityCallback(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(Object result) {
        if (activity.pendingType == null) {
            return;
        }
        boolean granted = mode == 0 ? Boolean.TRUE.equals(result)
                : ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            activity.fetchLocationAndRecord(activity.pendingTimestamp, activity.pendingType);
        } else if (mode == 0 && !activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
            activity.settingsResultLauncher.launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        } else {
            Toast.makeText(activity, activity.getString(R.string.location_permission_missing), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(activity, activity.getString(R.string.location_fetch_failed), Toast.LENGTH_SHORT).show();
    }
}
