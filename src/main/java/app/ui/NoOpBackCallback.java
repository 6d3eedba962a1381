package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Does nothing, so the back press it is registered for is swallowed. */
public final class NoOpBackCallback implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return Unit.INSTANCE;
    }
}
