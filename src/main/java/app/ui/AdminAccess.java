package app.ui;

/** The app's admin-unlocked flag: set once the admin PIN is accepted, cleared when the main screen resumes. */
public final class AdminAccess {
    public static boolean unlocked;
}
