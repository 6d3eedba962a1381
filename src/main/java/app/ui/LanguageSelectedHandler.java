/*
 * Callback run with the tag of the language the user picks; it starts a LanguageApplyTask
 * coroutine and returns at once.
 */
package app.ui;

import androidx.lifecycle.LifecycleOwnerKt;
import app.melrinex.tasks.LanguageApplyTask;
import com.example.melrinex.ui.LanguageSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LanguageSelectedHandler implements Function1 {
    public final LanguageSettingsActivity activity;
    public final boolean restart;

    public LanguageSelectedHandler(LanguageSettingsActivity activity, boolean restart) {
        this.activity = activity;
        this.restart = restart;
    }

    @Override
    public final Object invoke(Object tagValue) {
        String tag = (String) tagValue;
        // Runs in the activity's lifecycle scope with the restart flag fixed at construction; the
        // cast fails with ClassCastException if the argument is not a String.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LanguageApplyTask(tag, activity, this.restart, null));
        return Unit.INSTANCE;
    }
}
