package app.ui;

import com.example.melrinex.ui.WageEntryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WageEntryFinishAction implements Function0 {
    public final boolean reload;
    public final WageEntryActivity activity;

    public WageEntryFinishAction(boolean reload, WageEntryActivity activity) {
        this.reload = reload;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        boolean reload = this.reload;
		  WageEntryActivity activity = this.activity;
        // When true, moves on to workplace type selection without finishing this screen. When
        // false, just closes it.
        if (reload) {
            activity.openWorkplaceTypeSelection();
        } else {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
