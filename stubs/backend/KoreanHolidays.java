/* Part of the backend stand-in (BackendServer): computes the Korean public holidays of a year, which its stand-in for
   the public holiday data API lists. */
package backend;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Computes the Korean public holidays of a year as the public holiday data API lists them: the
 * fixed-date ones, the lunar ones from ICU's Korean (Dangi) calendar, and the substitute holidays
 * the rules since 2014 add. Election days and one-off holidays cannot be computed and are left out.
 */
final class KoreanHolidays {

    /** One listed day; a date is listed twice when two holidays meet. */
    record Holiday(LocalDate date, String name) {
    }

    /** Fixed dates: month, day, name, first year a Saturday or Sunday gives a substitute (0 = never). */
    private static final Object[][] FIXED = {
            {1, 1, "1월1일", 0}, {3, 1, "삼일절", 2021}, {5, 5, "어린이날", 2014}, {6, 6, "현충일", 0},
            {8, 15, "광복절", 2021}, {10, 3, "개천절", 2021}, {10, 9, "한글날", 2021}, {12, 25, "기독탄신일", 2023},
    };

    private KoreanHolidays() {
    }

    static List<Holiday> of(int year) {
        List<Holiday> list = new ArrayList<>();
        LocalDate seollal = lunar(year, 1, 1);
        LocalDate buddha = lunar(year, 4, 8);
        LocalDate chuseok = lunar(year, 8, 15);
        List<LocalDate> seollalDays = List.of(seollal.minusDays(1), seollal, seollal.plusDays(1));
        List<LocalDate> chuseokDays = List.of(chuseok.minusDays(1), chuseok, chuseok.plusDays(1));
        seollalDays.forEach(d -> list.add(new Holiday(d, "설날")));
        chuseokDays.forEach(d -> list.add(new Holiday(d, "추석")));
        list.add(new Holiday(buddha, "부처님오신날"));
        for (Object[] f : FIXED) {
            list.add(new Holiday(LocalDate.of(year, (int) f[0], (int) f[1]), (String) f[2]));
        }

        // What gives a substitute day: Seollal or Chuseok on a Sunday or on another holiday (since
        // 2014); Children's Day on a weekend or another holiday (since 2014); the others in FIXED
        // with a year, and Buddha's Birthday since 2023, on a weekend.
        List<List<LocalDate>> triggers = new ArrayList<>();
        for (List<LocalDate> days : List.of(seollalDays, chuseokDays)) {
            if (year >= 2014 && days.stream().anyMatch(d -> d.getDayOfWeek() == DayOfWeek.SUNDAY || count(list, d) > 1)) {
                triggers.add(days);
            }
        }
        for (Object[] f : FIXED) {
            LocalDate d = LocalDate.of(year, (int) f[0], (int) f[1]);
            int since = (int) f[3];
            if (since > 0 && year >= since && (isWeekend(d) || (since == 2014 && count(list, d) > 1))) {
                triggers.add(List.of(d));
            }
        }
        if (year >= 2023 && isWeekend(buddha)) {
            triggers.add(List.of(buddha));
        }
        // In date order, each takes the first later day that is no holiday (substitutes included),
        // no Sunday, and no Saturday unless it stands for Seollal or Chuseok.
        triggers.sort(Comparator.comparing(t -> t.get(t.size() - 1)));
        for (List<LocalDate> days : triggers) {
            LocalDate d = days.get(days.size() - 1).plusDays(1);
            while (count(list, d) > 0 || d.getDayOfWeek() == DayOfWeek.SUNDAY
                    || (days.size() == 1 && d.getDayOfWeek() == DayOfWeek.SATURDAY)) {
                d = d.plusDays(1);
            }
            list.add(new Holiday(d, "대체공휴일"));
        }
        list.sort(Comparator.comparing(Holiday::date));
        return list;
    }

    private static long count(List<Holiday> list, LocalDate date) {
        return list.stream().filter(h -> h.date().equals(date)).count();
    }

    private static boolean isWeekend(LocalDate d) {
        return d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY;
    }

    /** The Gregorian date of a lunar month and day in the Korean lunar year that begins in the given year. */
    private static LocalDate lunar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(TimeZone.GMT_ZONE, new ULocale("ko_KR@calendar=dangi"));
        calendar.setTime(Date.from(LocalDate.of(year, 7, 1).atStartOfDay(ZoneOffset.UTC).toInstant()));
        int era = calendar.get(Calendar.ERA);
        int lunarYear = calendar.get(Calendar.YEAR);
        calendar.clear();
        calendar.set(Calendar.ERA, era);
        calendar.set(Calendar.YEAR, lunarYear);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.IS_LEAP_MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // Julian day 2440588 is 1970-01-01.
        return LocalDate.ofEpochDay(calendar.get(Calendar.JULIAN_DAY) - 2440588L);
    }
}
