/*
 * Holds only a singleton instance and two private string constants, a preferences file name and a
 * key name.
 */
package com.example.melrinex.data;

public final class LanguageOnboardingManager {
    private static final String KEY_LANGUAGE_SELECTED_ONCE = "language_selected_once";
    public static final LanguageOnboardingManager INSTANCE = new LanguageOnboardingManager();
    private static final String PREFS_NAME = "melrinex_language_prefs";
}
