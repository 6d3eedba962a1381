package mainscreen;

import android.content.Intent;
import android.location.Location;
import android.widget.Toast;

import com.example.melrinex.MainActivity;
import com.example.melrinex.R;
import com.example.melrinex.ui.CheckConfirmActivity;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Takes the last known location for a check-in or check-out and opens CheckConfirmActivity with
 * the type, the tap time and the coordinates. Without a known location a toast says so and
 * nothing opens.
 */
public final class LocationFetchListener implements OnSuccessListener<Location> {
    public final MainActivity activity;
    public final String type;
    public final long timestamp;

    public LocationFetchListener(MainActivity activity, String type, long timestamp) {
        this.activity = activity;
        this.type = type;
        this.timestamp = timestamp;
    }

    @Override
    public void onSuccess(Location location) {
        if (location == null) {
            Toast.makeText(activity, activity.getString(R.string.location_fetch_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, CheckConfirmActivity.class);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_timestamp", timestamp);
        intent.putExtra("extra_latitude", location.getLatitude());
        intent.putExtra("extra_longitude", location.getLongitude());
        activity.startActivity(intent);
    }
}
