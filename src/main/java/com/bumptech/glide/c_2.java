package com.bumptech.glide;

/** The app's admin-unlocked flag (not Glide): set once the admin PIN is accepted, cleared when the main screen resumes. */
public final class c_2 {
    public static boolean a;
}
