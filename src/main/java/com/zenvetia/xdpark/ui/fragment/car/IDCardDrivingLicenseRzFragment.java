/*
 * Collects four photos, the front and back of a vehicle license and the front and back of an ID
 * card, then submits them with a plate number for certification or appeal. Tapping a slot stores
 * its number in operation and opens an action sheet. Camera or album then runs through a
 * permission check, ImageCropActivity, cropping and Luban compression. The compressed path goes
 * into photos and MMKV, and a handler message redraws the slots; submit is enabled only when all
 * four paths are set. Submitting Base64-encodes the images, uploads them, joins the returned paths
 * into two strings and posts them with the plate through RequestViewModel.
 */
package com.zenvetia.xdpark.ui.fragment.car;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.glide.ILFactory;
import com.zenvetia.lib_common.glide.ILoader;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.ImageCompress;
import com.zenvetia.lib_common.utils.ImageUtils;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.IOSActionSheet;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.databinding.FragmentIdcardDrlicenseRzBinding;
import com.zenvetia.xdpark.net.UploadImageUtil;
import com.zenvetia.xdpark.ui.activity.car.AddCarActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.ImageCropActivity;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.utils.FileUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 认证
 */
public class IDCardDrivingLicenseRzFragment extends AppLayzFragment {

    /**
     * 1: 拍照 2: 相册
     */
    public int permissiontype;

    /**
     * The camera flow checks both the storage-management and the camera permission; if either one
     * is missing, the explanation dialog appears first.
     */
    public final String[] permissions = new String[]{
            Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * The album flow needs only the storage-management permission, so picking works even when the
     * camera permission has been refused.
     */
    public final String[] permissions2 = new String[]{
            Manifest.permission.MANAGE_EXTERNAL_STORAGE,
    };


    public FragmentIdcardDrlicenseRzBinding binding;


    /**
     * Message code sent once compression succeeds; MainHandler answers it by calling bindPhoto.
     */
    public static final int MSG_WHAT_PHOTOBACK = 5;

    /**
     * Target file for the camera, set in goCamera. onActivityResult case 1 reads it again to check
     * that the capture produced bytes before cropping.
     */
    public String takePath = "";

    /**
     * Holds "1" to "4", set when a slot is tapped and read only in the compression callback to
     * pick the ss_pic key. Tapping another slot before compression finishes sends the result to
     * that newer slot.
     */
    public String operation = "";

    public RequestViewModel requestViewModel;

    /**
     * Server paths joined by StringUtils.getDhStr in the upload callback, then sent as img_path
     * and idcard_img_path.
     */
    public String imagePath = "";
    public String idCardImgPath = "";


    public String phoneNumber;

    public MainHandler mHandler;

    /**
     * The fragment is reached through the inherited weakReference, so a message that arrives after
     * the fragment is collected does nothing.
     */
    public static class MainHandler extends UIHandler<IDCardDrivingLicenseRzFragment> {

        public MainHandler(IDCardDrivingLicenseRzFragment f) {
            super(f);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            IDCardDrivingLicenseRzFragment frag = weakReference.get();
            if (frag != null) {
                //拍照返回
                if (msg.what == IDCardDrivingLicenseRzFragment.MSG_WHAT_PHOTOBACK) {
                    frag.bindPhoto();
                }
            }
        }
    }

    /**
     * Keys ss_pic1 to ss_pic4 map to license front, license back, ID front and ID back, following
     * the slot comments in RxViewClick. Each value is the local path of the compressed image.
     */
    public final Map<String, String> photos = new HashMap<>();


    /**
     * Each slot loads its file only when its key is present, using the matching card template
     * drawable as placeholder and error image. Slots without a key keep what they already show.
     */
    public final void bindPhoto() {
        if (photos.containsKey("ss_pic1")) {
            ILFactory.getLoader().loadFile(binding.ivDrivlicenseBefore, new File(photos.get("ss_pic1")),
                    new ILoader.Options(R.drawable.car_card_a, R.drawable.car_card_a));

        }
        if (photos.containsKey("ss_pic2")) {
            ILFactory.getLoader().loadFile(binding.ivDrivlicenseBack, new File(photos.get("ss_pic2")),
                    new ILoader.Options(R.drawable.car_card_b, R.drawable.car_card_b));

        }
        if (photos.containsKey("ss_pic3")) {
            ILFactory.getLoader().loadFile(binding.ivIdcardBefore, new File(photos.get("ss_pic3")),
                    new ILoader.Options(R.drawable.id_card_a, R.drawable.id_card_a));
        }
        if (photos.containsKey("ss_pic4")) {
            ILFactory.getLoader().loadFile(binding.ivIdcardBack, new File(photos.get("ss_pic4")),
                    new ILoader.Options(R.drawable.id_card_b, R.drawable.id_card_b));
        }

        // All four keys must hold non-empty paths. For example, with only ss_pic1 to ss_pic3 set,
        // enable is false and submit stays disabled. uploadImage depends on this gate.
        boolean enable = photos.containsKey("ss_pic1") && photos.get("ss_pic1") != null && !photos.get("ss_pic1").isEmpty()
                && photos.containsKey("ss_pic2") && photos.get("ss_pic2") != null && !photos.get("ss_pic2").isEmpty()
                && photos.containsKey("ss_pic3") && photos.get("ss_pic3") != null && !photos.get("ss_pic3").isEmpty()
                && photos.containsKey("ss_pic4") && photos.get("ss_pic4") != null && !photos.get("ss_pic4").isEmpty();
        binding.btnSubmite.setEnabled(enable);
    }


    @Override
    public void lazyLoad() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    public String hphm, carType;
    public String from;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_idcard_drlicense_rz;
    }

    @Override
    public BaseViewModel initViewModel() {
        // The ViewModel is obtained with a RequestViewModel built on the host's Application, and
        // that same instance is later passed to the upload utility.
        requestViewModel = getViewModel(RequestViewModel.class, new RequestViewModel(getAttachActivity().getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = (FragmentIdcardDrlicenseRzBinding) setDataBind();
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initFragmentData() {
        // The phone number and handler are set before the arguments check, so they exist even when
        // the fragment has no arguments.
        phoneNumber = getUserMobile();
        mHandler = new MainHandler(this);

        Bundle bundle = getArguments();
        // Without arguments, hphm, carType and from stay null and the labels keep their layout
        // text.
        if (bundle == null) {
            return;
        }
        hphm = bundle.getString("hphm", "");
        carType = bundle.getString("cartype", "");
        // from defaults to "1". Only "2" selects the certificate wording and the certification
        // button text; any other value gets the appeal wording, and authenticationVehicleByLicense
        // later maps it to check_type in the same way.
        from = bundle.getString("from", "1");
        if (!StringUtils.isEmpty(from) && from.equals("2")) {
            binding.tvDrlicenseMsg.setText(getString(R.string.car_certificate1));
            binding.btnSubmite.setText("提交认证");
        } else {
            binding.tvDrlicenseMsg.setText(getString(R.string.vehicle_rz1));
            binding.btnSubmite.setText("提交申诉");
        }

    }

    @Override
    public void setListener() {
        super.setListener();
        setRxViewClickListener(binding.ivIdcardBeforeClick, binding.ivIdcardBackClick,
                binding.ivDrivlicenseBackClick, binding.ivDrivlicenseBeforeClick, binding.ivDrivlicenseBackClick, binding.btnSubmite);
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        // Each slot records its number before opening the same two-item sheet, because the choice
        // of slot is only used after the photo comes back.
        if (v == binding.ivDrivlicenseBeforeClick) {//行驶证正面照
            operation = "1";
            showActionSheet("拍照", "从相册选择");
        } else if (v == binding.ivDrivlicenseBackClick) {//行驶证反面照
            operation = "2";
            showActionSheet("拍照", "从相册选择");
        } else if (v == binding.ivIdcardBeforeClick) {//身份证正面照
            operation = "3";
            showActionSheet("拍照", "从相册选择");
        } else if (v == binding.ivIdcardBackClick) {//身份证反面照
            operation = "4";
            showActionSheet("拍照", "从相册选择");
        } else if (v == binding.btnSubmite) {//提交
            showWaitDialog("上传中,请稍候...");
            //上传图片
            uploadImage();
        }

    }


    @Override
    public void onActionSheetItemClick(IOSActionSheet iosActionSheet, int which, IOSActionSheet.ItemModel itemModel) {
        super.onActionSheetItemClick(iosActionSheet, which, itemModel);
        // The sheet lists its items in the order given to showActionSheet, so index 0 is the
        // camera and index 1 the album.
        switch (which) {
            case 0:// 拍照
                goTakePhoto();
                break;
            case 1://相册
                goPickPhoto();
                break;
        }

    }

    // 拍照
    public final void goTakePhoto() {
        // When permission is missing, confirming the dialog stores permissiontype = 1 so that
        // onGrantedCallback knows to continue to the camera. Cancelling only shows a toast.
        if (!XXPermissions.isGranted(getAttachActivity(), permissions)) {
            DialogHelp.getConfirmDialog(getAttachActivity(), "提示", "是否允许武汉停车存储读写、拍照权限拍摄照片用于上传身份证或行驶证?", (dialogInterface, i) -> {
                permissiontype = 1;
                requestPermission(permissions);
            }, (dialog, which) -> getUiDelegate().toastShort("您还没有申请权限，无法拍照!")).show();
        } else {
            goCamera();
        }
    }

    //相册
    public final void goPickPhoto() {
        if (!XXPermissions.isGranted(getAttachActivity(), permissions2)) {
            // The same pattern with permissiontype = 2, which onGrantedCallback uses to continue
            // to the album picker.
            DialogHelp.getConfirmDialog(getAttachActivity(), "提示", "是否允许武汉停车读存储权限选择相册用于上传身份证或行驶证?", (dialogInterface, i) -> {
                permissiontype = 2;
                requestPermission(permissions2);
            }, (dialog, which) -> getUiDelegate().toastShort("您还没有申请权限，无法选择相册!")).show();
        } else {
            ImageCropActivity.startPickPhoto(getAttachActivity());
        }
    }

    public final void goCamera() {
        // The file system and database are prepared before a path under Constants.PHOTO_PATH is
        // built for the camera to write into.
        FileUtils.initFileSystem();
        FileUtils.initDB(getAttachActivity());
        // The name is the current millisecond count, so a capture at 123456 ms becomes
        // PHOTO_PATH/123456.jpg; each capture gets a new file.
        takePath = Constants.PHOTO_PATH + "/" + System.currentTimeMillis() + ".jpg";
        ImageCropActivity.startTakePhoto(getActivity(), takePath);
    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {
        // The flow resumes only if every requested permission was granted, and it resumes
        // according to the type stored when the dialog was confirmed.
        if (all) {
            if (permissiontype == 1) {
                goCamera();
            } else if (permissiontype == 2) {
                ImageCropActivity.startPickPhoto(getAttachActivity());
            }
        } else {
            getUiDelegate().toastShort("没有权限");
        }
    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {
        // If the permission can no longer be requested, the user is sent to settings with a
        // message for the current flow; otherwise a toast is shown and the flow stops.
        if (never) {
            String msg = "";
            if (permissiontype == 1) {
                msg = "您还没有申请存储权限或相机权限无法使用拍照存储照片功能，是否现在申请?";
            } else if (permissiontype == 2) {
                msg = "您还没有申请存储权限无法进行图片存储，是否现在申请?";
            }
            ((AppActivity) getActivity()).gotoSetting(msg);
        } else {
            getUiDelegate().toastShort("没有权限");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes follow the existing labels: 1 for a capture, 2 for an album pick and 3 for
        // a crop result. Both capture and album lead to startCropAct, whose result returns here as
        // code 3.
        switch (requestCode) {
            case 1://拍照
                File file = new File(takePath);
                if (!file.exists()) {
                    return;
                }
                // A missing or zero-length capture file is dropped without starting the crop.
                if (file.length() > 0) {
                    ImageCropActivity.startCropAct(getActivity(), takePath);
                }
                break;
            case 2://相册
                if (data != null) {
                    Uri uri = data.getData();
                    // The picked content Uri is turned into a file path through the DATA column. A
                    // null cursor, an empty cursor or a missing column ends the case without
                    // cropping, and the finally block closes the cursor on those breaks too.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    @SuppressLint("Recycle") Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
                    if (cursor == null) {
                        break;
                    }
                    String fileName;
                    try {
                        int columnIndex = cursor.getColumnIndex(proj[0]);
                        if (!cursor.moveToFirst() || columnIndex < 0) {
                            break;
                        }
                        fileName = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }
                    ImageCropActivity.startCropAct(getActivity(), fileName);
                }
                break;
            case 3: // 照片裁剪
                if (data == null) {
                    return;
                }
                // The crop screen returns its output file in the localpath extra; nothing happens
                // if that file does not exist.
                String cropPath = data.getExtras().getString("localpath");
                File file1 = new File(cropPath);
                if (!file1.exists()) {
                    return;
                }
                // mkdir creates only the last directory level, and the compressed output gets its
                // own timestamped name next to the camera files.
                String newPath = Constants.PHOTO_PATH;
                File dirTemp = new File(newPath);
                if (!dirTemp.exists()) {
                    dirTemp.mkdir();
                }
                newPath += "/" + System.currentTimeMillis() + ".jpg";
                // The listener is registered before compression starts. On success it stores the
                // output path under the key chosen by operation, in both the map and MMKV, and
                // then asks the handler to redraw. onFailed leaves the photos unchanged.
                ImageCompress.setLubanListener(new ImageCompress.LubanListener() {
                    @Override
                    public void onSuccess(String path) {
                        File compressedFile = new File(path);
                        if (operation.equals("1")) {
                            photos.put("ss_pic1", compressedFile.getPath());
                            MMKVUtils.putString("ss_pic1", compressedFile.getPath());
                        } else if (operation.equals("2")) {
                            photos.put("ss_pic2", compressedFile.getPath());
                            MMKVUtils.putString("ss_pic2", compressedFile.getPath());
                        } else if (operation.equals("3")) {
                            photos.put("ss_pic3", compressedFile.getPath());
                            MMKVUtils.putString("ss_pic3", compressedFile.getPath());
                        } else if (operation.equals("4")) {
                            photos.put("ss_pic4", compressedFile.getPath());
                            MMKVUtils.putString("ss_pic4", compressedFile.getPath());
                        }
                        // The redraw goes through MainHandler rather than calling bindPhoto
                        // directly, so it is skipped once the fragment is gone or its messages
                        // have been cleared.
                        mHandler.sendEmptyMessage(MSG_WHAT_PHOTOBACK);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                ImageCompress.compressWithLuban(getAttachActivity(), file1, newPath);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending PHOTOBACK messages so that no redraw runs against a destroyed view.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public static IDCardDrivingLicenseRzFragment newInstance() {
        return new IDCardDrivingLicenseRzFragment();
    }


    //上传图片
    public final void uploadImage() {
        // All four keys are read without checks; this relies on bindPhoto enabling submit only
        // once every path is set.
        File file1 = new File(photos.get("ss_pic1"));
        File file2 = new File(photos.get("ss_pic2"));
        File file3 = new File(photos.get("ss_pic3"));
        File file4 = new File(photos.get("ss_pic4"));


        // Each file is decoded to a scaled bitmap and then Base64-encoded, and those strings are
        // what get uploaded.
        Bitmap bm1 = ImageUtils.getScaleBitmap(getAttachActivity(), file1.getPath());
        Bitmap bm2 = ImageUtils.getScaleBitmap(getAttachActivity(), file2.getPath());
        Bitmap bm3 = ImageUtils.getScaleBitmap(getAttachActivity(), file3.getPath());
        Bitmap bm4 = ImageUtils.getScaleBitmap(getAttachActivity(), file4.getPath());


        String base64_1 = ImageUtils.bitmapToBase64(bm1);
        String base64_2 = ImageUtils.bitmapToBase64(bm2);
        String base64_3 = ImageUtils.bitmapToBase64(bm3);
        String base64_4 = ImageUtils.bitmapToBase64(bm4);


        // base64Strings and fileVector must keep the same index order, so each base64 string
        // stays paired with its own file.
        String[] base64Strings = new String[]{base64_1, base64_2, base64_3, base64_4};
        File[] fileVector = new File[]{file1, file2, file3, file4};

        //上传
        UploadImageUtil.uploadPhotosBase64((AppActivity) getAttachActivity(), fileVector, base64Strings, requestViewModel, new UploadImageUtil.UploadCallBack() {
            @Override
            public void onItemCompleted(int index, Object obj) {

            }

            @Override
            public void onItemFailed(int index) {

            }

            @Override
            public void onCompleted(Boolean[] checks, String[] paths) {
                // The paths keep the index order of fileVector, so 0 and 1 are the license sides
                // and 2 and 3 are the ID sides. A null or empty result sends no request.
                if (paths == null || paths.length == 0) {
                    return;
                }
                String[] paths1 = new String[]{paths[0], paths[1]};//"行驶‘证'组图"
                String[] paths2 = new String[]{paths[2], paths[3]};//"身份证"

                // The two license paths and the two ID paths are each joined into one string
                // through StringUtils.getDhStr.
                imagePath = StringUtils.getDhStr(Arrays.asList(paths1));
                idCardImgPath = StringUtils.getDhStr(Arrays.asList(paths2));
                authenticationVehicleByLicense();
            }
        });


    }

    /**
     * 行驶证认证接口地址
     */
    public final void authenticationVehicleByLicense() {
        // The request carries the user's phone number, the plate number and type from the
        // arguments, and the two joined image paths.
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("plate_no", hphm);
        params.put("plate_type", carType);
        params.put("img_path", "" + imagePath);
        params.put("idcard_img_path", "" + idCardImgPath);
        // Mirrors the wording choice in initFragmentData: from "2" sends check_type "2", and any
        // other value sends "1".
        if (!StringUtils.isEmpty(from) && from.equals("2")) {
            params.put("check_type", "2");
        } else {
            params.put("check_type", "1");
        }

        // Status "0" shows a one-second success tip, posts two bus events, and closes
        // AddCarActivity and the host activity. Status "-1" hands the response to CheckError when
        // the host is an AppActivity. Status "-99" and any other status do nothing here.
        requestViewModel.authenticationVehicleByLicense(params).observe(this, res -> {
            if (res.getStatusCode().equals("0")) {
                new TipsDialog.Builder(getAttachActivity()).setIcon(R.drawable.tips_finish_ic).setMessage("提交成功").setDuration(1000).show();
                BusFactory.getBus().post(new EventCenter<>(266));
                BusFactory.getBus().post(new EventCenter<>(362));
                ActivityManager.getInstance().finishActivity(AddCarActivity.class);
                getAttachActivity().finish();
            } else if (res.getStatusCode().equals("-1")) {
                if (getActivity() instanceof AppActivity) {
                    ((AppActivity) getActivity()).CheckError(res);
                }
            } else if (res.getStatusCode().equals("-99")) {


            }
        });
    }
}
