/*
 * Shows the selectable languages in a two-column grid and passes the language currently in effect
 * to the adapter. The current language comes from the app-level locales held by AppCompatDelegate,
 * or from the device default when none is set. When the activity is opened with the first-run
 * flag, a back-press callback is registered and the selection handler is also told about the flag.
 */
package com.example.melrinex.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.melrinex.R;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import app.ui.LanguageOptions;
import app.ui.LanguageSelectedHandler;
import app.ui.MixedListAdapter;
import app.ui.NoOpBackCallback;
import app.ui.PaddedContentActivity;

public final class LanguageSettingsActivity extends PaddedContentActivity {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_language_settings);
        // An intent without the extra counts as not first run.
        final boolean isFirstRun = this.getIntent().getBooleanExtra("extra_is_first_run", false);
        if (isFirstRun) {
            OnBackPressedDispatcher dispatcher = this.getOnBackPressedDispatcher();
            Intrinsics.checkNotNullExpressionValue(dispatcher, "<get-onBackPressedDispatcher>(...)");
            NoOpBackCallback backCallback = new NoOpBackCallback();
            // Added with this activity as lifecycle owner and enabled, so it receives back presses
            // in place of the default handling and is removed when the activity is destroyed.
            OnBackPressedDispatcherKt.addCallback(dispatcher, this, true, backCallback);
        }
        ((TextView)this.findViewById(R.id.tvLanguageTitle)).setText(this.getString(R.string.language_settings_title));
        final LocaleListCompat applicationLocales = AppCompatDelegate.getApplicationLocales();
        Intrinsics.checkNotNullExpressionValue(applicationLocales, "getApplicationLocales(...)");
        Locale locale;
        // An empty list means no app-specific locale is set. get(0) can still return null, which
        // also falls back to the device default.
        if (!applicationLocales.isEmpty()) {
            locale = applicationLocales.get(0);
            if (locale == null) {
                locale = Locale.getDefault();
            }
            Intrinsics.checkNotNull(locale);
        }
        else {
            locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
        }
        // getLanguage gives the language code alone, for example "en" for an English locale, with
        // no country part.
        final String language = locale.getLanguage();
        final RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.rvLanguages);
        // The span count of 2 puts the options in two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        final List all = LanguageOptions.ALL;
        Intrinsics.checkNotNull(language);
        final LanguageSelectedHandler selectedHandler = new LanguageSelectedHandler(this, isFirstRun);
        recyclerView.setAdapter(new MixedListAdapter(all, language, selectedHandler, null));
    }
}
