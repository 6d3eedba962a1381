/*
 * Ends the wage entry step. During initial setup it calls the activity's
 * openWorkplaceTypeSelection, and otherwise it finishes the activity. Either way it returns Unit.
 */
package app.ui;

import com.example.melrinex.ui.WageEntryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WageEntryFinishAction implements Function0 {
    public final boolean isInitialSetup;
    public final WageEntryActivity activity;

    public WageEntryFinishAction(boolean isInitialSetup, WageEntryActivity activity) {
        this.isInitialSetup = isInitialSetup;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        if (isInitialSetup) {
            activity.openWorkplaceTypeSelection();
        } else {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
