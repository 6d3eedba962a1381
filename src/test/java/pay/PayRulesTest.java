/*
 * Checks the pay rules end to end: a WorkSession built from wall-clock hours in the system time
 * zone goes through DayRecordBuilder into a DayRecord of regular, overtime, night and holiday
 * minutes, and BillingCalculator turns that record into won at a fixed hourly wage of 10,000. The
 * holiday test also drives HolidayResolver, a Kotlin suspend function, from Java through
 * runBlocking, with a repository that knows one statutory holiday. Each expected total is the sum
 * of the regular, overtime, holiday and extra pay parts, so a rule that moves money between parts
 * still passes as long as the sum holds.
 */
package pay;

import static org.junit.Assert.assertEquals;

import billing.BillingCalculator;
import billing.BillingResult;
import com.example.melrinex.data.HolidayInfo;
import com.example.melrinex.data.HolidayRepository;
import com.example.melrinex.data.HolidayType;
import com.example.melrinex.data.WorkScheduleConfig;
import com.example.melrinex.data.WorkSession;
import dayrecord.DayRecord;
import dayrecord.DayRecordBuilder;
import holiday.HolidayResolver;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import model.WorkplaceType;
import org.junit.Test;

/** The pay rules the record screens' numbers rest on, at an hourly wage of 10,000 won. */
public class PayRulesTest {
    /**
     * The only holiday the Holidays repository returns, whatever year is asked; 2025-10-03 is a
     * Friday.
     */
    private static final LocalDate FOUNDATION_DAY = LocalDate.of(2025, 10, 3);

    @Test
    public void nightShiftAcrossMidnightCountsItsNightMinutesOnBothDays() {
        WorkSession shift = session(LocalDate.of(2025, 3, 4), 20, 7);
        DayRecord day = new DayRecordBuilder(WorkplaceType.GENERAL).createDayRecord(shift, false, null);
        // 20:00-07:00: 11 h, of which 22:00-06:00 is night.
        assertEquals(480, day.getRegularMinutes());
        // 660 minutes in all: the first 480 are regular and the remaining 180 overtime, while the
        // night count overlaps them rather than adding to them.
        assertEquals(180, day.getOvertimeMinutes());
        assertEquals(480, day.getNightMinutes());
        // 8 h x 10,000 + 3 h x 15,000 + night premium 8 h x 5,000.
        assertEquals(165_000, total(WorkplaceType.GENERAL, day));
        // Agriculture owes the night premium only; under five employees, no premium at all.
        DayRecord farm = new DayRecordBuilder(WorkplaceType.AGRICULTURE).createDayRecord(shift, false, null);
        // 11 h x 10,000 = 110,000 at the base rate, plus the 40,000 night premium.
        assertEquals(150_000, total(WorkplaceType.AGRICULTURE, farm));
        DayRecord small = new DayRecordBuilder(WorkplaceType.UNDER_FIVE).createDayRecord(shift, false, null);
        // Just 11 h x 10,000 = 110,000.
        assertEquals(110_000, total(WorkplaceType.UNDER_FIVE, small));
    }

    @Test
    public void holidayWorkIsPaidHalfAgainAndDoubleBeyondEightHours() throws Exception {
        WorkScheduleConfig config = new WorkScheduleConfig();
        HolidayResolver general = new HolidayResolver(new Holidays(), WorkplaceType.GENERAL);
        assertEquals(HolidayType.STATUTORY, resolve(general, FOUNDATION_DAY, config));
        // 2025-10-05 is a Sunday and 2025-10-02 a Thursday, so with a default WorkScheduleConfig
        // the Sunday is expected as weekly rest and the Thursday as an ordinary day.
        assertEquals(HolidayType.WEEKLY_REST, resolve(general, LocalDate.of(2025, 10, 5), config));
        assertEquals(HolidayType.NONE, resolve(general, LocalDate.of(2025, 10, 2), config));
        // Public holidays don't bind workplaces under five employees.
        assertEquals(HolidayType.NONE, resolve(new HolidayResolver(new Holidays(), WorkplaceType.UNDER_FIVE), FOUNDATION_DAY, config));

        // 09:00-19:00 on the holiday: 10 h x 15,000 + 2 h beyond 8 h x 5,000.
        DayRecord day = new DayRecordBuilder(WorkplaceType.GENERAL).createDayRecord(session(FOUNDATION_DAY, 9, 19), true, null);
        // The true second argument marks the session as holiday work, so all 600 minutes of
        // 09:00-19:00 count as holiday minutes.
        assertEquals(600, day.getHolidayMinutes());
        assertEquals(160_000, total(WorkplaceType.GENERAL, day));
    }

    @Test
    public void checkInBeforeTheContractualStartCountsOnlyWhenTheCompanyInstructedIt() {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate date = LocalDate.of(2025, 3, 4);
        // An 08:30 check-in, half an hour before the 09:00 contractual start, and a 17:00
        // check-out: 510 minutes on the clock.
        long in = date.atTime(8, 30).atZone(zone).toInstant().toEpochMilli();
        long out = date.atTime(17, 0).atZone(zone).toInstant().toEpochMilli();
        DayRecordBuilder builder = new DayRecordBuilder(WorkplaceType.GENERAL);
        WorkSession early = new WorkSession("e", in, out, date.toString(), null, null, null, null, null, null, "09:00", false);
        // Without the instruction flag, work counts from 09:00, leaving exactly 480 regular
        // minutes and no overtime.
        assertEquals(480, builder.createDayRecord(early, false, "09:00").getRegularMinutes());
        assertEquals(0, builder.createDayRecord(early, false, "09:00").getOvertimeMinutes());
        WorkSession instructed = new WorkSession("i", in, out, date.toString(), null, null, null, null, null, null, "09:00", true);
        // With the last WorkSession argument true, the early 30 minutes are counted, and they land
        // as overtime on top of the 480.
        assertEquals(30, builder.createDayRecord(instructed, false, "09:00").getOvertimeMinutes());
    }

    private static int total(WorkplaceType type, DayRecord day) {
        // Prices the record at 10,000 won an hour.
        BillingResult r = new BillingCalculator(type, 21).calculate(day, 10_000);
        return r.getRegularPay() + r.getOvertimePay() + r.getHolidayPay() + r.getExtraPay();
    }

    private static HolidayType resolve(HolidayResolver resolver, LocalDate date, WorkScheduleConfig config) throws Exception {
        // resolve is a Kotlin suspend function, so from Java it takes a Continuation as its last
        // argument; runBlocking supplies one from its coroutine and blocks this thread until the
        // result is ready.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> resolver.resolve(date, config, c));
    }

    private static WorkSession session(LocalDate date, int inHour, int outHour) {
        ZoneId zone = ZoneId.systemDefault();
        long in = date.atTime(inHour, 0).atZone(zone).toInstant().toEpochMilli();
        // An out hour at or before the in hour means the shift ends the next day: 20 and 7 on
        // 2025-03-04 give 20:00 that day to 07:00 on 2025-03-05, and equal hours give a 24-hour
        // shift.
        LocalDate outDate = outHour <= inHour ? date.plusDays(1) : date;
        long out = outDate.atTime(outHour, 0).atZone(zone).toInstant().toEpochMilli();
        // The work date is the check-in date, even for shifts that end after midnight; no
        // contractual start and no company instruction are set.
        return new WorkSession("s", in, out, date.toString(), null, null, null, null, null, null, null, false);
    }

    /** The holiday repository with one public holiday in 2025. */
    private static final class Holidays implements HolidayRepository {
        @Override
        public Object getHolidays(int year, Continuation<? super List<HolidayInfo>> continuation) {
            // Returning the list itself, rather than the coroutine-suspended marker, tells the
            // Kotlin caller that the suspend call finished at once; the year is ignored.
            return List.of(new HolidayInfo(FOUNDATION_DAY, HolidayType.STATUTORY, "개천절", false));
        }

        @Override
        public Object forceRefresh(int year, Continuation<? super List<HolidayInfo>> continuation) {
            return getHolidays(year, continuation);
        }
    }
}
