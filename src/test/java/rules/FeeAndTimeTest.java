package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cysatix.whtc.model.ParkRulesModel;
import com.cysatix.whtc.utils.ParkDateUtils;
import com.cysatix.whtc.widget.PartFeeService;
import com.zenvetia.lib_common.utils.DateUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Fees and times computed on the phone: whtc's street-berth fee and leave time, xdpark's dates and durations. */
public class FeeAndTimeTest {

    private static ParkRulesModel rule(String from, String to, String district, String first, String hourly, String max) {
        ParkRulesModel r = new ParkRulesModel();
        r.setRulesstarttime("2020-01-01 " + from);
        r.setRulesendtime("2020-01-01 " + to);
        r.setDistricttype(district);
        r.setFirsthourfee(first);
        r.setHourfee(hourly);
        r.setMaxfee(max);
        return r;
    }

    private static final ParkRulesModel DAY = rule("08:00:00", "20:00:00", "1", "3", "2", "6");
    private static final ParkRulesModel EVENING = rule("20:00:00", "23:00:00", "2", "1", "1", "2");

    private static Date at(String time) {
        return ParkDateUtils.fromStringToFormatDate("2026-03-02 " + time, "yyyy-MM-dd HH:mm:ss");
    }

    private static double fee(String from, String to, ParkRulesModel... rules) {
        return PartFeeService.getPartFeeByTime("420101", at(from), at(to), Arrays.asList(rules), "0");
    }

    /** Fast park and renew: whole hours, first-hour fee in a type-1 district only, then hourly, capped. */
    @Test
    public void feeBillsWholeHoursWithFirstHourAndCap() {
        assertEquals(5.0, fee("09:00:00", "11:30:00", DAY), 0);
        assertEquals(6.0, fee("09:00:00", "13:00:00", DAY), 0);
        assertEquals(4.0, fee("09:00:00", "11:30:00", rule("08:00:00", "20:00:00", "2", "3", "2", "6")), 0);
    }

    /** Stays of 15 minutes or less, reversed times and hours outside every rule cost nothing. */
    @Test
    public void shortReversedOrUnruledStaysAreFree() {
        assertEquals(0.0, fee("09:00:00", "09:15:00", DAY), 0);
        assertEquals(0.0, fee("11:00:00", "09:00:00", DAY), 0);
        assertEquals(0.0, fee("21:00:00", "23:00:00", DAY), 0);
        // only 10 charged minutes (19:50–20:00) drop the fee; 30 (19:30–20:00) keep it
        assertEquals(0.0, fee("19:50:00", "20:50:00", DAY), 0);
        assertEquals(3.0, fee("19:30:00", "20:30:00", DAY), 0);
    }

    /** An hour is billed by the rule it starts in, or by the rule holding its middle when it straddles two. */
    @Test
    public void hoursAcrossTwoRulesFollowTheirRule() {
        assertEquals(4.0, fee("19:00:00", "21:00:00", DAY, EVENING), 0);
        assertEquals(1.0, fee("19:40:00", "20:40:00", DAY, EVENING), 0);
    }

    /** An hour that runs past midnight is billed, not set against the day's start. */
    @Test
    public void anHourPastMidnightIsBilled() {
        Date next = ParkDateUtils.fromStringToFormatDate("2026-03-03 00:30:00", "yyyy-MM-dd HH:mm:ss");
        List<ParkRulesModel> late = Arrays.asList(rule("08:00:00", "23:59:59", "2", "2", "2", "10"));
        assertEquals(4.0, PartFeeService.getPartFeeByTime("420101", at("22:30:00"), next, late, "0"), 0);
    }

    /** The leave time sent with a prepaid stay: free time runs on to the next paid rule, a paid end stays, none left is midnight. */
    @Test
    public void leaveTimeRunsToTheNextPaidRule() {
        String today = ParkDateUtils.dateToString(new Date());
        List<ParkRulesModel> rules = Arrays.asList(rule("00:00:00", "07:00:00", "1", "0", "0", "0"), DAY);
        assertEquals(today + " 08:00:00", leave(today + " 06:00:00", rules));
        assertEquals(today + " 10:00:00", leave(today + " 10:00:00", rules));
        assertEquals(ParkDateUtils.dateToString(ParkDateUtils.DateAddHour(new Date(), 24)) + " 00:00:00",
                leave(today + " 21:00:00", rules));
    }

    private static String leave(String end, List<ParkRulesModel> rules) {
        Date date = ParkDateUtils.fromStringToFormatDate(end, "yyyy-MM-dd HH:mm:ss");
        return ParkDateUtils.fromDateToFormatString(PartFeeService.getLeaveTime(date, rules), "yyyy-MM-dd HH:mm:ss");
    }

    /** Stay and charging durations on the pay and charging screens. */
    @Test
    public void durationsShowDaysHoursMinutes() {
        assertEquals("1天1小时5分", DateUtils.getHoldingTime(24 * 60 + 65));
        assertEquals("1小时5分", DateUtils.getHoldingTime(65));
        assertEquals("5分", DateUtils.getHoldingTime(5));
        assertEquals("01:02:05", DateUtils.formatLongToTimeStr2(3725));
    }

    /** Date ranges: record searches, shared-parking packages, the charging bill month. */
    @Test
    public void dateRangesCompareAndAdvanceByCalendar() throws Exception {
        assertTrue(DateUtils.compare_date("2024-05-02", "2024-05-01") > 0);
        assertEquals(0, DateUtils.compare_date("2024-05-01", "2024-05-01"));
        assertTrue(DateUtils.compare_date("2024-05-01", "2024-05-01 08:00") < 0);
        assertEquals("2024-03-01", DateUtils.plusDay(30, "2024-01-31"));
        assertEquals("2024-02-01", DateUtils.getFirstDayMonth("2024-02-15"));
        assertEquals("2024-02-29", DateUtils.getEndDayMonth("2024-02-15"));
    }
}
