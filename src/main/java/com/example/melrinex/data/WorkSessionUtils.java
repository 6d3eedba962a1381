package com.example.melrinex.data;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class WorkSessionUtils {
    public static final WorkSessionUtils INSTANCE = new WorkSessionUtils();

    /**
     * Locale.US keeps the digits ASCII, so keys compare and parse the same under any user locale.
     */
    private static final SimpleDateFormat dateKeyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /** A session still open after this duration is considered incomplete. */
    private static final long INCOMPLETE_THRESHOLD_MILLIS = TimeUnit.HOURS.toMillis(24);

    /**
     * Formats [epochMillis] as a US yyyy-MM-dd local-date string.
     */
    public static String toDateKey(long epochMillis) {
        // The format uses the device's default time zone, so one instant can yield different keys:
        // epoch 0 is "1970-01-01" in UTC but "1969-12-31" anywhere west of it.
        return dateKeyFormat.format(new Date(epochMillis));
    }

    /**
     * Reformats a US yyyy-MM-dd [dateKey] into a locale-aware, human-readable
     * date string, using the app's first locale or the system default.
     */
    public static String formatLocalizedDate(String dateKey) {
        try {
            // A malformed key throws ParseException, which is rethrown unchecked below rather than
            // falling back to the raw key.
            Date date = dateKeyFormat.parse(dateKey);
            if (date == null) return dateKey;

            LocaleListCompat localeList = AppCompatDelegate.getApplicationLocales();
            // An empty application locale list means no per-app override is set, so the system
            // default applies.
            Locale locale = !localeList.isEmpty()
                    ? (localeList.get(0) != null ? localeList.get(0) : Locale.getDefault())
                    : Locale.getDefault();

            String language = locale.getLanguage();
            String pattern;
            // Cases match the codes Locale.getLanguage reports, such as "in" and "fil"; any
            // unlisted language gets the month-first pattern.
            switch (language != null ? language : "") {
                case "zh":
                    pattern = "yyyy'\u5E74'M'\u6708'd'\u65E5' (E)";
                    break;
                case "ko":
                    pattern = "yyyy\uB144 M\uC6D4 d\uC77C (E)";
                    break;
                case "hi": case "my":
                    pattern = "d MMMM yyyy (EEEE)";
                    break;
                case "mn":
                    pattern = "yyyy.MM.dd (E)";
                    break;
                case "bn": case "in": case "km": case "ky": case "lo": case "ne": case "si":
                case "tg": case "th": case "ur": case "uz": case "vi": case "fil":
                    pattern = "d MMM yyyy (E)";
                    break;
                default:
                    pattern = "MMM d, yyyy (E)";
                    break;
            }
            // Formatting with the chosen locale localizes the month and weekday names.
            return new SimpleDateFormat(pattern, locale).format(date);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns true if this session was never checked out and has been open
     * at least [INCOMPLETE_THRESHOLD_MILLIS].
     */
    public static boolean isStaleIncomplete(WorkSessionUtils utils, WorkSession session) {
        // An open session counts at exactly 24 hours: check-in 0 and now 86,400,000 returns true.
        long now = System.currentTimeMillis();
        return session.getCheckOut() == null
                && (now - session.getCheckIn()) >= INCOMPLETE_THRESHOLD_MILLIS;
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics erase the cast, so a checked exception escapes undeclared; the return type lets
        // callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
