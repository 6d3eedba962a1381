package listeners;

import android.view.View;

import com.example.melrinex.ui.WageEntryActivity;
import com.example.melrinex.ui.WorkplaceTypeSelectActivity;

/**
 * Skip buttons of the setup screens: 5 moves from the wage screen to the workplace type screen,
 * 6 leaves the workplace type screen for the main screen.
 */
public final class ScreenActionClickListener implements View.OnClickListener {
    public final Object activity;
    public final int action;

    public ScreenActionClickListener(Object activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 5) {
            ((WageEntryActivity) activity).openWorkplaceTypeSelection();
        } else {
            ((WorkplaceTypeSelectActivity) activity).proceedToMain();
        }
    }
}
