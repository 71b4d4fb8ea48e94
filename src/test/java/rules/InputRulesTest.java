package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.cysatix.whtc.utils.AppUtil;
import com.cysatix.whtc.utils.StringUtil;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.utils.UtilsString;
import com.zenvetia.xdpark.model.SchoolPark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Input checks and display formats that the apps' screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputRulesTest {

    /** Add a car and pick a car for a joint monthly card. */
    @Test
    public void platesFollowTheNationalFormats() {
        for (String plate : new String[]{"鄂A12345", "鄂AD12345", "鄂A12345F", "鄂A1234学", "WJ鄂12345", "使123456"}) {
            assertTrue(plate, StringUtils.isCarNo(plate));
        }
        for (String plate : new String[]{"鄂A1234", "鄂AI2345", "鄂a12345", "A123456", "鄂A123456", "", null}) {
            assertFalse(String.valueOf(plate), StringUtils.isCarNo(plate));
        }
    }

    /** Phone numbers of the whtc login, register, password reset and pay-for-others. */
    @Test
    public void phoneNumbersAreElevenDigitsFrom13To19() {
        assertTrue(AppUtil.isPhoneNumberValid("13912345678"));
        assertFalse(AppUtil.isPhoneNumberValid("12912345678"));
        assertFalse(AppUtil.isPhoneNumberValid("1391234567"));
        assertFalse(AppUtil.isPhoneNumberValid("139123456789"));
        assertFalse(AppUtil.isPhoneNumberValid(null));
    }

    /** Register, recover or change a password: letters and digits only. */
    @Test
    public void passwordsAreLettersAndDigitsOnly() {
        assertTrue(UtilsString.isOnlyLetterAndNum("abc123"));
        assertFalse(UtilsString.isOnlyLetterAndNum("abc_123"));
        assertFalse(UtilsString.isOnlyLetterAndNum("密码123"));
        assertFalse(UtilsString.isOnlyLetterAndNum(""));
    }

    /** Update checks and the intro after an upgrade compare versions by number. */
    @Test
    public void versionsCompareNumberByNumber() {
        assertEquals(1, AppUtil.compareVersion("3.1.10", "3.1.9"));
        assertEquals(0, AppUtil.compareVersion("3.1", "3.1.0"));
        assertEquals(-1, AppUtil.compareVersion("3.1.9", "3.1.10"));
    }

    /** Amounts travel in fen and show in yuan; distances show in m or km (fees, wallet, map lists). */
    @Test
    public void amountsAndDistancesConvertExactly() {
        assertEquals("12.50", StringUtils.fen2yuan(1250));
        assertEquals("0.05", StringUtils.fen2yuan(5));
        assertEquals("12", StringUtils.fen2yuanSecond(1200));
        assertEquals("1250", StringUtils.yuan2fen("12.5"));
        assertEquals("1999", StringUtils.yuan2fen("19.99"));
        assertEquals("0", StringUtils.yuan2fen("abc"));
        assertEquals("1.5", StringUtil.toPricenum("1.50"));
        assertEquals("999m", StringUtils.getDistance(999));
        assertEquals("1.3km", StringUtils.getDistance(1250));
    }

    /** School car parks sort nearest first, and two at one distance in one order however they came. */
    @Test
    public void schoolParksSortNearestFirst() {
        SchoolPark east = schoolPark("1", 300), west = schoolPark("2", 300), near = schoolPark("3", 100);
        List<SchoolPark> one = new ArrayList<>(List.of(east, west, near)), other = new ArrayList<>(List.of(west, east, near));
        Collections.sort(one);
        Collections.sort(other);
        assertEquals(List.of(near, east, west), one);
        assertEquals(one, other);
    }

    private static SchoolPark schoolPark(String id, int distance) {
        SchoolPark park = new SchoolPark();
        park.setParkpotid(id);
        park.setDistance(distance);
        return park;
    }

    /** The whtc recharge amount keeps two decimals at most. */
    @Test
    public void rechargeAmountKeepsTwoDecimals() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        AppUtil.setPricePoint(amount);
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
        amount.setText("05");
        assertEquals("5", amount.getText().toString());
    }
}
