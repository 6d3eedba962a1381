/*
 * Click handling that launches the workplace settings screen from the activity it holds, building
 * an explicit intent on each tap.
 */
package app.actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.melrinex.ui.WorkplaceSettingsActivity;

/**
 * Admin menu buttons; 4, the only one created, opens the workplace settings.
 */
public final class ActivityActionListener implements View.OnClickListener {
    public final Activity activity;
    public final int action;

    public ActivityActionListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // The intent carries no extras, so the settings screen gets nothing from the tap except
        // the launch itself.
        activity.startActivity(new Intent(activity, WorkplaceSettingsActivity.class));
    }
}
