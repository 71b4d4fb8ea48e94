/*
 * Writes cars and notices through XdParkDbHelper on the Robolectric application context and reads
 * them back. The vehicle test checks that rows keep the order they were given, keep their fields,
 * and are gone after clearVechicleData. The notice test checks that counts and lists only cover
 * the given phone, that the list puts the later notice first, and that updateIsReadMessage lowers
 * the count by one.
 */
package rules;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.MessageInfoItem;
import com.zenvetia.xdpark.database.model.VehicleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The local tables behind the vehicle fallback of the monthly card and the notices with their badge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XdParkDatabaseTest {

    /**
     * Plate type and auto-pay flag are fixed, so the test can read the flag back from any row.
     */
    private static VehicleInfo car(String plate) {
        VehicleInfo v = new VehicleInfo();
        v.setPlate_no(plate);
        v.setPlate_type("02");
        v.setIs_auto_pay("1");
        return v;
    }

    /**
     * The id is built from the text, so the notices below get different ids only because their
     * texts differ.
     */
    private static MessageInfoItem push(String phone, String text) {
        MessageInfoItem m = new MessageInfoItem();
        m.setMsgId("m-" + text);
        m.setTitle("通知");
        m.setText(text);
        m.setMsgtype("1");
        m.setPhoneNumber(phone);
        return m;
    }

    @Test
    public void storedVehiclesComeBackInOrderAndClear() {
        Context context = RuntimeEnvironment.getApplication();
        // Both cars go in one call, and the checks below expect them back in this order.
        XdParkDbHelper.Vechicle.addVehicleInfoList(context, Arrays.asList(car("鄂A12345"), car("鄂AD12345")));
        List<VehicleInfo> cars = XdParkDbHelper.Vechicle.getVehicleInfoList(context);
        assertEquals(2, cars.size());
        assertEquals("鄂A12345", cars.get(0).getPlate_no());
        assertEquals("1", cars.get(1).getIs_auto_pay());
        XdParkDbHelper.clearVechicleData(context);
        // The cast picks the long overload of assertEquals to compare with 0L.
        assertEquals(0L, (long) XdParkDbHelper.Vechicle.getVehicleInfoCount(context));
    }

    @Test
    public void noticesBelongToTheirPhoneNewestFirstAndReadingClearsTheBadge() {
        Context context = RuntimeEnvironment.getApplication();
        XdParkDbHelper.Message.addMessageInfo(context, push("13912345678", "驶入"));
        XdParkDbHelper.Message.addMessageInfo(context, push("13912345678", "驶离"));
        // This notice belongs to a second phone and must not show up in the count or list below.
        XdParkDbHelper.Message.addMessageInfo(context, push("13800000000", "别人的"));
        assertEquals(2, XdParkDbHelper.Message.getMessageCount(context, 1, "13912345678"));

        List<MessageInfoItem> mine = XdParkDbHelper.Message.getMessageList(context, 1, "13912345678");
        assertEquals(2, mine.size());
        // The notice added second comes first.
        assertEquals("驶离", mine.get(0).getText());
        // Passing the top notice with 1 takes it out of the count, so the count drops from 2 to 1.
        XdParkDbHelper.Message.updateIsReadMessage(context, mine.get(0), 1);
        assertEquals(1, XdParkDbHelper.Message.getMessageCount(context, 1, "13912345678"));
    }
}
