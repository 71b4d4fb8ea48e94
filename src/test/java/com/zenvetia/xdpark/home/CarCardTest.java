package com.zenvetia.xdpark.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.account.SettingsTest;
import com.zenvetia.xdpark.car.CarTest;
import com.zenvetia.xdpark.database.model.ParkPotInfo;
import com.zenvetia.xdpark.ui.activity.bookparking.BookParkSpaceDetailActivity;
import com.zenvetia.xdpark.ui.activity.car.AddCarActivity;
import com.zenvetia.xdpark.ui.activity.car.CertificationUpLoadCarActivity;
import com.zenvetia.xdpark.ui.activity.car.PayParkingActivity;
import com.zenvetia.xdpark.ui.activity.car.VehicleComplaintsActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.MainActivity;
import com.zenvetia.xdpark.ui.activity.monthlycar.MonthLyUpLoadCarActivity;
import com.zenvetia.xdpark.ui.fragment.gloablefragment.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/** The car cards of the home: pay for a parked car, auto-pay on and off; a car's licence photos. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the banners' pictures are cut to their band as drawn
public class CarCardTest extends XdparkTest {

    /** The main screen of the test; the app has one (singleTask), so a later test's car events must not reach it. */
    private MainActivity main;

    @After
    public void leaveMain() {
        if (main == null) return; // a test that stays off the home
        main.finish();
        gone(main);
    }

    /** The car of plate enters car park parkpotid minutes ago (what the car park's gate reports). */
    private static void parks(String plate, String parkpotid, int minutes) {
        try {
            Object state = server();
            Method enter = state.getClass().getDeclaredMethod("newBusiness", String.class, String.class, String.class,
                    String.class, String.class, long.class);
            enter.setAccessible(true);
            synchronized (state) {
                enter.invoke(state, plate, "02", parkpotid, "", "", System.currentTimeMillis() - minutes * 60000L);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The card of plate on the home, once the car list came. */
    private static View card(HomeFragment home, String plate) {
        waitFor(() -> find(home.hBindCarBind.bannerView, plate) != null);
        View v = find(home.hBindCarBind.bannerView, plate);
        while (v.findViewById(R.id.ll_card_parking) == null) v = (View) v.getParent();
        return v;
    }

    @SuppressWarnings("unchecked")
    private String autoPay(String plate) {
        for (Map<String, Object> car : (List<Map<String, Object>>) field(account(phone), "cars")) {
            if (plate.equals(car.get("plate_no"))) return (String) car.get("is_auto_pay");
        }
        throw new AssertionError("no car " + plate);
    }

    /** A car parked for 90 minutes shows its stay; paying opens the payment of its fee, its banner the server's ad picture, whole below the coupon line. */
    @Test
    public void payForAParkedCar() {
        login();
        String plate = bindCar();
        parks(plate, "P1001", 90);
        main = HomeTest.main();
        View card = card(HomeTest.home(main), plate);
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_card_parking).getVisibility());
        assertTrue(texts(card).contains("江汉路地下停车场"));
        click(card.findViewById(R.id.bt_card_gopay));
        Intent pay = started(PayParkingActivity.class);
        // 15 minutes free, then 5 yuan an hour begun: 90 minutes cost 10 yuan.
        assertEquals(plate, pay.getStringExtra(PayParkingActivity.INTENT_KEY_IN_HPHM));
        assertEquals(1000, pay.getIntExtra(PayParkingActivity.INTENT_KEY_IN_SUMMONEY, 0));
        PayParkingActivity page = start(PayParkingActivity.class, pay);
        // The banner as the window draws it: the picture across its band and down it (whole: no rows cut off
        // by its container, whose padding holds the negative margins), below the coupon line.
        // the coupon line comes with the server's answer on coupons
        waitFor(() -> find(page.binding.llPayCoupon, "暂无可用停车券") != null);
        View band = page.hBind.bvActivities;
        int[] at = new int[2];
        Bitmap shot = HomeTest.drawnAcross(band, at);
        for (int y = 0; y < band.getHeight(); y++) assertEquals("row " + y, HomeTest.PICTURE, shot.getPixel(at[0] + band.getWidth() / 2, at[1] + y));
        above(find(page.binding.llPayCoupon, "暂无可用停车券"), band);
        later(600);
        waitFor(() -> !main.isShowDialog());
    }

    /** A new user logs in and binds a car from the home's add-car card, without auto-pay; its plate. */
    private String bindOnTheCard() {
        login();
        main = HomeTest.main();
        HomeFragment home = HomeTest.home(main);
        waitFor(() -> find(home.hBindCarBind.bannerView, "添加车辆") != null);
        tapRow(find(home.hBindCarBind.bannerView, "添加车辆"));
        AddCarActivity add = next(main, AddCarActivity.class);
        String plate = "鄂A" + phone.substring(6);
        CarTest.type(add, plate.substring(2));
        add.findViewById(R.id.btn_bind_car_check).performClick();
        dialog("是否绑定该车牌?");
        tapDialog("确定");
        dialog("是否开启无感支付功能?");
        tapDialog("否");
        dialog("车辆添加成功！");
        tapDialog("取消");
        assertTrue(add.isFinishing());
        return plate;
    }

    /** A car bound from the card shows on the card and in the booking screen's plate picker at once. */
    @Test
    public void aCarBoundFromTheCardShowsAtOnce() {
        String plate = bindOnTheCard();
        card(HomeTest.home(main), plate);
        ParkPotInfo park = new ParkPotInfo();
        park.setParkpotid("P1001");
        BookParkSpaceDetailActivity detail = start(BookParkSpaceDetailActivity.class, new Intent(main,
                BookParkSpaceDetailActivity.class).putExtra(BookParkSpaceDetailActivity.INTENT_KEY_IN_PARKPOT, park));
        assertEquals(plate, detail.binding.tvBookHphm.getText().toString());
    }

    /** Each word reads on screen, and a finger's tap on it offers the photo choice (camera or album). */
    private static void choosePhotoBy(Activity screen, String... words) {
        for (String word : words) {
            tap(readable(screen.getWindow().getDecorView(), word));
            dialog("从相册选择").dismiss();
        }
    }

    /**
     * The licence photos of a car's certification (the licence tab), of the monthly card and of the
     * licence certification screen: each is chosen by a tap on its word.
     */
    @Test
    public void aLicencePhotoIsChosenByItsWord() {
        login();
        choosePhotoBy(start(VehicleComplaintsActivity.class, null), "行驶证正本", "行驶证副本");
        choosePhotoBy(start(MonthLyUpLoadCarActivity.class, null), "上传正面", "上传反面");
        choosePhotoBy(start(CertificationUpLoadCarActivity.class, null), "行驶证正本", "行驶证副本");
    }

    /** Within the free minutes there is nothing to pay. */
    @Test
    public void nothingToPayWithinTheFreeMinutes() {
        login();
        String plate = bindCar();
        parks(plate, "P1001", 5);
        main = HomeTest.main();
        View card = card(HomeTest.home(main), plate);
        click(card.findViewById(R.id.bt_card_gopay));
        dialog("没有产生停车费!");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * On the card of a car just bound there, the switch turns auto-pay on after the question and
     * then off after the other, on the server and on the card.
     */
    @Test
    public void turnAutoPayOnThenOff() {
        String plate = bindOnTheCard();
        ImageView sw = card(HomeTest.home(main), plate).findViewById(R.id.iv_card_switch);
        assertFalse(sw.isSelected());
        click(sw);
        click(dialog("是否开启无感支付功能").findViewById(R.id.tv_ui_confirm));
        dialog("设置成功!");
        assertTrue(sw.isSelected());
        assertEquals("1", autoPay(plate));
        assertTrue(SettingsTest.showsOn(sw.getDrawable()));
        click(sw);
        click(dialog("确定关闭无感支付功能？").findViewById(R.id.tv_ui_confirm));
        waitFor(() -> !sw.isSelected());
        assertEquals("0", autoPay(plate));
        assertFalse(SettingsTest.showsOn(sw.getDrawable()));
    }

    /** Saying no to the auto-pay question changes nothing. */
    @Test
    public void decliningKeepsAutoPayOff() {
        login();
        String plate = bindCar();
        main = HomeTest.main();
        View sw = card(HomeTest.home(main), plate).findViewById(R.id.iv_card_switch);
        click(sw);
        click(dialog("是否开启无感支付功能").findViewById(R.id.tv_ui_cancel));
        later(1000);
        assertFalse(sw.isSelected());
        assertEquals("0", autoPay(plate));
    }
}
