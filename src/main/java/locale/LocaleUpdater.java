package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

/** Puts the first app-chosen locale into the context's resources, so strings read through it follow the choice. */
public final class LocaleUpdater {
    private LocaleUpdater() {
    }

    public static void update(Context context) {
        LocaleListCompat locales = AppCompatDelegate.getApplicationLocales();
        if (locales.isEmpty() || locales.get(0) == null) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locales.get(0));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
