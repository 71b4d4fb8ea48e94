/*
 * Drives the car screens through Robolectric as a user would, then checks the account the server
 * holds, read by reflection: cars bound, plate owners, the special-vehicle check and the recorded
 * businesses. Every test starts logged in, and most first bind a car. Plates are typed key by key
 * on the app's own keyboard. Photos reach the app through Gallery, a media provider whose static
 * photo is set before it is created under the "media" authority, so the picked URI resolves to a
 * real JPEG from photo(). Camera shots are answered by copying that JPEG into the output URI named
 * in the capture intent.
 */
package com.zenvetia.xdpark.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.XdparkTest;
import com.zenvetia.xdpark.home.HomeTest;
import com.zenvetia.xdpark.net.RetrofitUtil;
import com.zenvetia.xdpark.ui.activity.autoregistration.AutoRegistActivity;
import com.zenvetia.xdpark.ui.activity.car.AddCarActivity;
import com.zenvetia.xdpark.ui.activity.car.CarManagerActivity;
import com.zenvetia.xdpark.ui.activity.car.DisabledVehicleCerActivity;
import com.zenvetia.xdpark.ui.activity.car.DisabledVehicleCerInfoActivity;
import com.zenvetia.xdpark.ui.activity.car.VehicleComplaintsActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.ImageCropActivity;
import com.zenvetia.xdpark.ui.fragment.car.DrivingLicenseRzFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** Add a car, manage bound cars, authenticate a car, disabled-vehicle certification, self-registration. */
public class CarTest extends XdparkTest {
    /**
     * Set by each test that binds a car, so later steps and assertions can match dialogs and
     * server records against it.
     */
    String plate;

    /**
     * Runs before every test, so each one starts with a logged-in account.
     */
    @Before
    public void user() {
        login();
    }

    @Test
    public void bindACarPlate() throws Exception {
        phoneScreen();
        // A plate nobody has bound: the number's digits.
        plate = "鄂A" + phone.substring(6);
        AddCarActivity add = start(AddCarActivity.class, null);
        // A wrong digit, taken back by the keyboard's 删除.
        type(add, plate.substring(2, 5) + "X");
        // The cell typed into stands in a teal frame (its shape's stroke), at a phone's density too.
        Drawable cell = add.mSelectedTextView.getBackground().getCurrent();
        // The stroke colour is read by reflection from the GradientDrawable's constant state; any
        // other drawable gives null, which fails the check with the drawable's toString as the
        // message.
        ColorStateList frame = cell instanceof GradientDrawable ? ReflectionHelpers.getField(cell.getConstantState(), "mStrokeColors") : null;
        assertEquals(cell.toString(), Integer.valueOf(0xFF00BBA1), frame == null ? null : frame.getDefaultColor());
        readable(add.getWindow().getDecorView(), "删除");
        // Tapping back removes the X before the last two characters, 00 in the example, are typed,
        // so the bound plate equals plate.
        tap(add.findViewById(R.id.iv_back));
        type(add, plate.substring(5));
        add.findViewById(R.id.btn_bind_car_check).performClick();
        dialog("是否绑定该车牌?");
        tapDialog("确定");
        dialog("是否开启无感支付功能?");
        // Waits until the activity reports no dialog showing before 否 is tapped.
        later(600);
        waitFor(() -> !add.isShowDialog());
        tapDialog("否");
        waitFor(add::isFinishing);
        // The new car is expected as the account's first, and 否 must have left auto-pay off.
        Map<String, Object> car = bound().get(0);
        assertEquals(plate, car.get("plate_no"));
        assertEquals("0", car.get("is_auto_pay"));
    }

    @Test
    public void aPlateThatIsNoPlateIsRefused() throws Exception {
        AddCarActivity add = start(AddCarActivity.class, null);
        // With this plate type chosen, bind stays disabled until characters are typed; six digits
        // are then refused by the app's own check and no car is bound.
        add.findViewById(R.id.rb_plate_52).performClick();
        assertFalse(add.findViewById(R.id.btn_bind_car_check).isEnabled());
        type(add, "123456");
        add.findViewById(R.id.btn_bind_car_check).performClick();
        dialog("您的车牌输入有误,请检查后重新输入!");
        assertTrue(bound().isEmpty());
    }

    @Test
    public void turnOnAutoPayAndPrivacyTurnOffMessagesThenUnbind() throws Exception {
        plate = bindCar();
        CarManagerActivity manager = start(CarManagerActivity.class, null);
        // tap waits for each label, so each switch is pressed only once the list shows the car's
        // current state.
        tap(manager, "无感支付：未开启");
        tapDialog("是");
        dialog("设置成功!");
        waitFor(() -> "1".equals(bound().get(0).get("is_auto_pay")));
        tap(manager, "隐私保护：未开启");
        tapDialog("开启隐私保护");
        waitFor(() -> "1".equals(bound().get(0).get("is_hide_business")));
        tap(manager, "停车消息：已开启");
        // Every answer read before 解绑, so a late 设置成功! can't take the place of 解绑成功!.
        waitFor(() -> "0".equals(bound().get(0).get("is_msg_push")) && RetrofitUtil.instance.runningCalls.isEmpty());
        tap(manager, "解绑");
        dialog(plate + " 确定解除绑定?");
        tapDialog("确定");
        dialog("解绑成功!");
        waitFor(() -> bound().isEmpty());
        // Unbinding must also free the plate in the server's owner index, not just drop it from
        // the account's cars.
        assertNull(plateOwner(plate));
        later(600);
        waitFor(() -> !manager.isShowDialog());
    }

    @Test
    public void cancellingAnUnbindKeepsTheCar() throws Exception {
        plate = bindCar();
        CarManagerActivity manager = start(CarManagerActivity.class, null);
        tap(manager, "解绑");
        tapDialog("取消");
        // Runs the queued main-thread work, so a wrongly sent unbind would have finished before
        // the count is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, bound().size());
    }

    @Test
    public void authenticateACarWithItsLicencePhotos() throws Exception {
        plate = bindCar();
        CarManagerActivity manager = start(CarManagerActivity.class, null);
        tap(manager, "去认证");
        VehicleComplaintsActivity complaint = next(manager, VehicleComplaintsActivity.class);
        assertFalse(complaint.findViewById(R.id.btn_submite).isEnabled());
        allowPhotos();
        // The first fragment keeps its photos map, which gains a key as each side's upload
        // finishes.
        Map<String, String> photos = ((DrivingLicenseRzFragment) complaint.fragmentList.get(0)).photos;
        pickFromGallery(complaint, R.id.iv_BeforeClick);
        // Waiting for the front photo keeps the two picks from overlapping in the shared
        // started-for-result queue.
        waitFor(() -> photos.containsKey("ss_pic1"));
        pickFromGallery(complaint, R.id.iv_BehindClick);
        waitFor(() -> complaint.findViewById(R.id.btn_submite).isEnabled());
        complaint.findViewById(R.id.btn_submite).performClick();
        waitFor(complaint::isFinishing);
        assertEquals("1", bound().get(0).get("authenticated_state"));
        // The "提交成功" tip closes a second later, after its screen has gone.
        gone(complaint);
        later(1500);
        assertFalse(dialogs().contains("提交成功"));
    }

    /** The gallery has no row for the picked photo: the licence screen stays, with nothing to crop. */
    @Test
    public void aPickedPhotoTheGalleryNoLongerHoldsIsLeftOut() {
        VehicleComplaintsActivity complaint = start(VehicleComplaintsActivity.class, null);
        allowPhotos();
        complaint.findViewById(R.id.iv_BeforeClick).performClick();
        tapDialog("从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(complaint).getNextStartedActivityForResult();
        Gallery.photo = null;
        // Gallery.photo is null, so the provider's cursor has no rows; the app then starts no crop
        // screen and stays open.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        shadowOf(complaint).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        assertNull(shadowOf(complaint).getNextStartedActivityForResult());
        assertFalse(complaint.isFinishing());
    }

    /** Car authentication on the manual tab (the server's vehicle_certification "1"): the plate being certified shows, at the host's size and a phone's. */
    @Test
    public void theManualTabShowsThePlate() throws Exception {
        plate = bindCar();
        homeSettings();
        // Two passes: first at the host's default screen, then after phoneScreen() switches to a
        // phone's size; each pass opens a fresh manager.
        for (int size = 0; size < 2; size++) {
            if (size == 1) phoneScreen();
            CarManagerActivity manager = start(CarManagerActivity.class, null);
            // The car just bound has not been authenticated, so the manager warns about it first.
            dialog("您有车辆尚未认证");
            tap(manager, "去认证");
            VehicleComplaintsActivity complaint = next(manager, VehicleComplaintsActivity.class);
            readable(complaint.getWindow().getDecorView(), plate);
        }
    }

    @Test
    public void noPhotoWithoutTheStoragePermission() throws Exception {
        plate = bindCar();
        // allowPhotos() is not called here, so choosing 拍照 shows the permission question and
        // cancelling it ends with the toast.
        VehicleComplaintsActivity complaint = start(VehicleComplaintsActivity.class, new Intent(RuntimeEnvironment.getApplication(), VehicleComplaintsActivity.class)
                .putExtra("hphm", plate).putExtra("cartype", "02").putExtra("isbdc", 1).putExtra("from", "2"));
        complaint.findViewById(R.id.iv_BeforeClick).performClick();
        tapDialog("拍照");
        dialog("是否允许武汉停车存储读写、拍照权限拍摄照片用于上传身份证或行驶证?");
        tapDialog("取消");
        toast("您还没有申请权限，无法拍照!");
    }

    @Test
    public void applyForADisabledVehicleCertification() throws Exception {
        plate = bindCar();
        HomeTest.openService("残疾车辆认证", 1);
        // started(...) yields the intent the service opened; start builds the certification screen
        // from that same intent.
        DisabledVehicleCerActivity cer = start(DisabledVehicleCerActivity.class, started(DisabledVehicleCerActivity.class));
        shadowOf(cer).clearNextStartedActivities(); // the editor started it for a result
        // Submitting with no plate chosen only shows the prompt.
        click(cer.findViewById(R.id.btn_submite));
        dialog("请选择车牌号!");
        cer.findViewById(R.id.btn_select_vehicle).performClick();
        tapDialog("确定");
        for (String word : new String[]{"残疾证照片", "驾驶证照片", "行驶证照片", "身份证照片"}) {
            readable(scrolledTo(find(cer.getWindow().getDecorView(), word)));
        }
        ((EditText) cer.findViewById(R.id.edit_idcard)).setText("420102199001011234");
        ((EditText) cer.findViewById(R.id.edit_disable_number)).setText("42010219900101123442");
        // The expiry picker needs two confirmations.
        cer.findViewById(R.id.btn_select_expdate).performClick();
        tapDialog("确定");
        tapDialog("确定");
        allowPhotos();
        // lists and groups pair up index by index, and each list but the first appears twice, so
        // seven picks give two photos per group except the disability card, which gets one.
        int[] lists = {R.id.rv_disable_card, R.id.rv_drlicense, R.id.rv_drlicense, R.id.rv_driverlicense,
                R.id.rv_driverlicense, R.id.rv_idcard, R.id.rv_idcard};
        List<List<String>> groups = List.of(cer.disabledCradPhotos, cer.drlicensePhotos, cer.drlicensePhotos,
                cer.driverlicensePhotos, cer.driverlicensePhotos, cer.idcardPhotos, cer.idcardPhotos);
        for (int i = 0; i < lists.length; i++) {
            RecyclerView rv = cer.findViewById(lists[i]);
            List<String> group = groups.get(i);
            int before = group.size();
            // The add cell sits after the photos already shown: with before 0 child 0 is clicked,
            // after one pick child 1.
            pickFromGallery(cer, () -> rv.getChildAt(before).performClick());
            waitFor(() -> group.size() > before);
        }
        shadowOf(cer).clearNextStartedActivities(); // the editor started it for a result
        View submit = scrolledTo(cer.findViewById(R.id.btn_submite));
        // Submit must lie below the ID-card list after scrolling.
        above(cer.findViewById(R.id.rv_idcard), submit);
        tap(submit);
        waitFor(() -> cer.isFinishing());
        next(cer, DisabledVehicleCerInfoActivity.class);
        Map<String, Object> check = field(account(phone), "specialCheck");
        assertEquals(plate, check.get("plate_no"));
        assertEquals("42010219900101123442", check.get("special_card_no"));
        for (String photos : new String[]{"vehicle_img_path", "driver_img_path", "idcard_img_path"}) {
            // Each path field holds comma-separated paths, two per group, matching the doubled
            // picks.
            assertEquals(photos, 2, ((String) check.get(photos)).split(",").length);
        }
    }

    @Test
    public void selfRegistrationAsksForTheBerthThenThePlateThenAPhoto() throws Exception {
        plate = bindCar();
        HomeTest.openService("自动登记", 1);
        AutoRegistActivity regist = start(AutoRegistActivity.class, started(AutoRegistActivity.class));
        regist.findViewById(R.id.tv_up_load).performClick();
        // Checks run in order: berth number, then plate, then photo.
        toast("请先输入泊位号!");
        ((EditText) regist.findViewById(R.id.et_input_park_pot)).setText("A001");
        regist.findViewById(R.id.tv_up_load).performClick();
        toast("请先选择车牌号!");
        // The chooser is opened only after the vehicle list has loaded, so it has the bound car to
        // offer.
        waitFor(() -> regist.vehicleInfoList != null && !regist.vehicleInfoList.isEmpty());
        regist.findViewById(R.id.tv_bind_car).performClick();
        tapDialog("确定");
        assertEquals(plate, regist.hphm);
        regist.findViewById(R.id.tv_up_load).performClick();
        toast("请先上传取证照片!");
        // The evidence photo comes from the camera only.
        allowPhotos();
        RecyclerView rv = regist.findViewById(R.id.recycler_view);
        rv.getChildAt(0).performClick();
        tapDialog("拍照");
        takePhoto(regist);
        waitFor(() -> regist.photos.size() == 1);
        regist.findViewById(R.id.tv_up_load).performClick();
        waitFor(regist::isFinishing);
        List<Map<String, Object>> stays = field(server(), "businesses");
        // The self-registration is the last business the server recorded.
        Map<String, Object> stay = stays.get(stays.size() - 1);
        assertEquals(plate, stay.get("plate_no"));
        assertEquals("A001", stay.get("parklotnum"));
        assertEquals(1, ((List<?>) stay.get("_imgs")).size());
    }

    // ------------------------------------------------------------------ helpers

    /** The cars the server holds for the account. */
    List<Map<String, Object>> bound() {
        // Read afresh on each call, so waits that poll it see changes from later server answers.
        return field(account(phone), "cars");
    }


    static Object plateOwner(String plate) {
        // Owners are keyed by a type code, a bar and the plate; 02 is the same car type the
        // licence screen is given.
        Map<String, String> owners = field(server(), "plateOwners");
        return owners.get("02|" + plate);
    }

    /** Taps the view of activity that shows text, once it is shown. */
    static void tap(Activity activity, String text) {
        // The view may appear only after a server answer, so the wait comes first and the view is
        // looked up again before clicking.
        waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
        find(activity.getWindow().getDecorView(), text).performClick();
    }

    /** Types text on the app's plate keyboard, key by key. */
    public static void type(Activity a, String text) {
        KeyboardView kv = a.findViewById(R.id.keyboard_view);
        // getOnKeyboardActionListener is protected in KeyboardView, hence the reflective call.
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(kv, "getOnKeyboardActionListener");
        for (char c : text.toCharArray()) {
            int p = AddCarActivity.PROVINCE_CHINESE.indexOf(c), x = AddCarActivity.EXTRA_CHINESE.indexOf(c);
            // A province character at index p is sent as 400 + p and an extra character at index x
            // as 500 + x; any other character, and one at index 0 of either list, is sent as its
            // own char code, so 3 becomes 51 and X becomes 88.
            keys.onKey(p > 0 ? 400 + p : x > 0 ? 500 + x : c, null);
        }
    }

    /** The user lets the app read storage and use the camera (as in the system's permission dialog). */
    public static void allowPhotos() {
        // Grants the runtime permissions the photo sheet checks before the camera or gallery
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.app.AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(android.app.AppOpsManager.class);
        // Also allows the all-files storage operation, which is granted through app ops rather
        // than a runtime permission.
        shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
    }

    static void pickFromGallery(Activity host, int button) throws Exception {
        pickFromGallery(host, () -> host.findViewById(button).performClick());
    }

    /**
     * Opens the photo sheet with open, picks "从相册选择" and answers the gallery with a photo of the
     * test's (and, when the app asks to crop it, confirms the crop screen as it opens).
     */
    public static void pickFromGallery(Activity host, Runnable open) throws Exception {
        open.run();
        tapDialog("从相册选择");
        ShadowActivity shadow = shadowOf(host);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // Confirms the sheet really opened the gallery before it is answered.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Set before the provider is built, so its query returns the new file's path.
        Gallery.photo = photo();
        Robolectric.buildContentProvider(Gallery.class).create("media");
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // null when the app took the photo without cropping; otherwise the crop screen is run and
        // its result handed back to the host.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        if (crop != null) {
            assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
            ImageCropActivity screen = Robolectric.buildActivity(ImageCropActivity.class, crop.intent).setup().get();
            // Clicks the crop screen's confirm item, so it sets its result.
            shadowOf(screen).clickMenuItem(android.view.Menu.FIRST + 1);
            shadow.receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        }
    }

    /** The camera the app opened takes a photo into the file it named and comes back. */
    static void takePhoto(Activity host) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The app names the destination URI itself, so the camera's answer carries no data.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (java.io.InputStream in = new java.io.FileInputStream(photo());
             java.io.OutputStream out = host.getContentResolver().openOutputStream(output)) {
            // Copies the test JPEG into that URI through the host's resolver, standing in for the
            // camera writing the shot.
            in.transferTo(out);
        }
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** A photo in the phone's gallery. */
    static File photo() throws Exception {
        // nanoTime keeps names distinct, so repeated calls do not overwrite a file the app may
        // still be reading.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery-" + System.nanoTime() + ".jpg");
        // A 320 by 200 image of one solid colour, saved as JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 90, 160));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The phone's media store, as the gallery answers a picked photo's row (none without a photo). */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric builds the provider instance; null
         * makes every query empty.
         */
        static File photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One DATA column holding the file path; every query gets the same single row,
            // whatever URI or selection it asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (photo != null) cursor.addRow(new Object[]{photo.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is stored: insert returns null and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
