/*
 * Holds only a singleton instance and two private string constants, a preferences file name and a
 * key name.
 */
package com.example.melrinex.data;

public final class TutorialOnboardingManager {
    public static final TutorialOnboardingManager INSTANCE = new TutorialOnboardingManager();
    private static final String KEY_TUTORIAL_SEEN = "tutorial_seen";
    private static final String PREFS_NAME = "tutorial_onboarding_prefs";
}
