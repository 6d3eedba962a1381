package theme;

/** Colours the app sets from code. */
public final class AppColors {
    /** Grey of secondary text, e.g. the English subtitle of the language button. */
    public static final int subtleText = 0xFF888888;

    private AppColors() {
    }
}
