package com.cysatix.whtc.widget;

import static org.junit.Assert.assertEquals;

import com.cysatix.whtc.model.ParkRulesModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The fee and leave-time rules behind buying and renewing parking time (C22, C26). */
public class PartFeeServiceTest {

    private static ParkRulesModel rule(String district, String start, String end, String first, String hour, String max) {
        ParkRulesModel r = new ParkRulesModel();
        r.setDistricttype(district);
        r.setRulesstarttime("2001-01-01 " + start);
        r.setRulesendtime("2001-01-01 " + end);
        r.setFirsthourfee(first);
        r.setHourfee(hour);
        r.setMaxfee(max);
        return r;
    }

    /** Daytime charged (first hour, later hours, daily cap), evening and night free. */
    private static List<ParkRulesModel> rules(String district, String first, String hour, String max) {
        List<ParkRulesModel> list = new ArrayList<>();
        list.add(rule(district, "07:00:00", "21:00:00", first, hour, max));
        list.add(rule(district, "21:00:00", "23:59:59", "0", "0", "0"));
        list.add(rule(district, "00:00:00", "07:00:00", "0", "0", "0"));
        return list;
    }

    private static Date at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static double fee(List<ParkRulesModel> rules, Date from, Date to) {
        return PartFeeService.getPartFeeByTime("100101", from, to, rules, "0");
    }

    @Test
    public void fifteenMinutesAreFree() {
        assertEquals(0, fee(rules("1", "4", "6", "60"), at(8, 0), at(8, 15)), 0);
    }

    @Test
    public void theFirstHourHasItsOwnFeeAndOnlyWholeHoursCount() {
        assertEquals(10, fee(rules("1", "4", "6", "60"), at(8, 0), at(10, 30)), 0);
    }

    @Test
    public void aSecondClassDistrictHasNoFirstHourFee() {
        assertEquals(6, fee(rules("2", "0", "3", "30"), at(8, 0), at(10, 0)), 0);
    }

    @Test
    public void aDayCostsAtMostTheCap() {
        assertEquals(60, fee(rules("1", "4", "6", "60"), at(7, 0), at(24, 0)), 0);
    }

    @Test
    public void aLeaveTimeInAFreePeriodMovesToTheEndOfTheDay() {
        assertEquals(at(10, 0), PartFeeService.getLeaveTime(at(10, 0), rules("1", "4", "6", "60")));
        assertEquals(at(24, 0), PartFeeService.getLeaveTime(at(22, 0), rules("1", "4", "6", "60")));
    }
}
