/*
 * Lets the user photograph or pick two images of a vehicle licence, compresses them and submits
 * them with the plate number and plate type for vehicle authentication. Tapping one of the two
 * image areas sets operation to "1" or "2", and an action sheet then chooses camera or gallery.
 * After the permission checks, the image goes through ImageCropActivity and comes back to
 * onActivityResult. There the cropped file is compressed asynchronously, and its path is stored in
 * photos under ss_pic1 or ss_pic2 according to operation. MSG_WHAT_PHOTOBACK is then posted so
 * MainHandler calls bindPhoto. Submitting base64-encodes both images, uploads them, joins the
 * returned strings into imagePath and then calls authenticationVehicleByLicense.
 */
package com.zenvetia.xdpark.ui.activity.car;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.hjq.permissions.XXPermissions;
import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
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
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.databinding.ActivityDrlicenseRzBinding;
import com.zenvetia.xdpark.net.UploadImageUtil;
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
 * Screen state lives in public fields that the async callbacks below read and write, so their
 * values depend on the order in which the user taps.
 */
public class CertificationUpLoadCarActivity extends AppActivity {
    public ActivityDrlicenseRzBinding binding;
    public RequestViewModel requestViewModel;

    /**
     * The camera flow must have every entry of permissions granted, while the gallery flow checks
     * only the storage entry in permissions2.
     */
    public final String[] permissions = {"android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    public final String[] permissions2 = {"android.permission.MANAGE_EXTERNAL_STORAGE"};

    public static final String INTENT_KEY_IN_HPHM = "hphm";
    public static final String INTENT_KEY_IN_HPZL = "hpzl";
    /**
     * The only message what that MainHandler reacts to; any other value is ignored.
     */
    public static final int MSG_WHAT_PHOTOBACK = 5;
    /**
     * Set by goCamera just before the camera starts, and read back in onActivityResult case 1 to
     * find the captured file.
     */
    public String takePath = "";
    /**
     * "1" means the first licence image and "2" the second; it is read when compression finishes,
     * so a result always lands in the slot of the most recent tap.
     */
    public String operation = "";
    public String imagePath = "";
    /**
     * Maps ss_pic1 and ss_pic2 to compressed file paths; uploadImage reads both keys, and
     * bindPhoto enables submit only when both are non-empty.
     */
    public final Map<String, String> photos = new HashMap<>();
    public MainHandler mHandler;
    public String phoneNumber;
    /**
     * Remembers which flow asked for permissions (1 camera, 2 gallery), so the asynchronous grant
     * and deny callbacks know what to resume or which message to show.
     */
    public int permissiontype;
    public String hphm;
    public String carType;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is created in initData, so it can still be null here; clearing pending
        // messages keeps bindPhoto from running after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Either extra may be null; initData reads them back under the same keys into hphm and
     * carType, which are sent as plate_no and plate_type.
     */
    public static void start(BaseActivity context, @Nullable String hphm, @Nullable String hpzl) {
        Intent intent = new Intent(context, CertificationUpLoadCarActivity.class);
        intent.putExtra(INTENT_KEY_IN_HPHM, hphm);
        intent.putExtra(INTENT_KEY_IN_HPZL, hpzl);
        context.startActivity(intent);
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drlicense_rz;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "行驶证认证");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
        mHandler = new MainHandler(this);
        hphm = getString(INTENT_KEY_IN_HPHM);
        carType = getString(INTENT_KEY_IN_HPZL);
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void setListener() {
        // Only these three views are routed to RxViewClick.
        setRxViewClickListener(binding.ivBeforeClick, binding.ivBehindClick, binding.btnSubmite);
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // Both image areas open the same action sheet, and only operation tells their results
        // apart later.
        if (view == binding.ivBeforeClick) {//行驶证正本
            operation = "1";
            showActionSheet("拍照", "从相册选择");
        } else if (view == binding.ivBehindClick) {//行驶证副本
            operation = "2";
            showActionSheet("拍照", "从相册选择");
        } else if (view == binding.btnSubmite) {
            showWaitDialog("上传中,请稍候...");
            uploadImage();
        }
    }

    @Override
    public void onActionSheetItemClick(IOSActionSheet actionSheet, int position, IOSActionSheet.ItemModel itemModel) {
        super.onActionSheetItemClick(actionSheet, position, itemModel);
        // Positions follow the order of the items passed to showActionSheet: 0 is the camera and 1
        // is the album; other positions do nothing.
        switch (position) {
            case 0:
                goTakePhoto();
                break;
            case 1:
                goPickPhoto();
                break;
        }
    }

    public final void goTakePhoto() {
        // If any permission is missing, a confirm dialog comes first; its positive button sets
        // permissiontype to 1 so that onGrantedCallback resumes in goCamera.
        if (!XXPermissions.isGranted(this, permissions)) {
            DialogHelp.getConfirmDialog(this, "提示", "是否允许武汉停车存储读写、拍照权限拍摄照片用于上传行驶证?", (dialog, which) -> {
                permissiontype = 1;
                requestPermission(permissions);
            }, (dialog, which) -> {
                getUiDelegate().toastShort("您还没有申请权限，无法拍照!");
            }).show();
        } else {
            goCamera();
        }
    }

    public final void goPickPhoto() {
        // Same pattern as goTakePhoto, but permissiontype 2 makes a grant resume in
        // startPickPhoto.
        if (!XXPermissions.isGranted(this, permissions2)) {
            DialogHelp.getConfirmDialog(this, "提示", "是否允许武汉停车读存储权限选择相册用于上传行驶证?", (dialog, which) -> {
                permissiontype = 2;//相册
                requestPermission(permissions2);
            }, (dialog, which) -> {
                getUiDelegate().toastShort("您还没有申请权限，无法选择相册!");
            }).show();
        } else {
            ImageCropActivity.startPickPhoto(this);
        }
    }

    public final void goCamera() {
        FileUtils.initFileSystem();
        FileUtils.initDB(this);
        // A millisecond timestamp gives each shot its own file, for example
        // PHOTO_PATH/<millis>.jpg, so an earlier photo is never overwritten.
        takePath = Constants.PHOTO_PATH + "/" + System.currentTimeMillis() + ".jpg";
        ImageCropActivity.startTakePhoto(getActivity(), takePath);
    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {
        // all is true only when every requested permission was granted; a partial grant resumes no
        // flow.
        if (all) {
            if (permissiontype == 1) {
                goCamera();
            } else if (permissiontype == 2) {
                ImageCropActivity.startPickPhoto(this);
            }
        } else {
            getUiDelegate().toastShort("没有权限");
        }
    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {
        // When never is true, the user is sent toward settings through gotoSetting with a message
        // chosen by permissiontype; otherwise only a toast is shown.
        if (never) {
            String message = "";
            if (permissiontype == 1) {
                message = "您还没有申请存储权限或相机权限无法使用拍照存储照片功能，是否现在申请?";
            } else if (permissiontype == 2) {
                message = "您还没有申请存储权限无法进行图片存储，是否现在申请?";
            }
            gotoSetting(message);
        } else {
            getUiDelegate().toastShort("没有权限");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://拍照
                File file = new File(takePath);
                // A cancelled capture can leave no file at takePath, so the method returns without
                // cropping; an empty file is skipped as well.
                if (!file.exists()) {
                    return;
                }

                if (file.length() > 0) {
                    ImageCropActivity.startCropAct(this, takePath);
                }

                break;
            case 2://相册
                if (data != null) {
                    Uri uri = data.getData();
                    // Resolves the returned content Uri to a file path by reading the MediaStore
                    // DATA column of the first row, because startCropAct takes a path.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver()
                            .query(uri, proj, null, null, null);
                    if (cursor == null) {
                        break;
                    }
                    String selectPath;
                    try {
                        int idx = cursor.getColumnIndex(proj[0]);
                        if (!cursor.moveToFirst() || idx < 0) {
                            break;
                        }
                        selectPath = cursor.getString(idx);
                    } finally {
                        cursor.close();
                    }

                    ImageCropActivity.startCropAct(this, selectPath);
                }
                break;
            case 3:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // The cropped image's path arrives in the "localpath" extra of the returned
                    // bundle; the method returns if that file does not exist.
                    String local = bundle.getString("localpath");
                    File croppedFile = new File(local);
                    if (!croppedFile.exists()) {
                        return;
                    }

                    File dir = new File(Constants.PHOTO_PATH);
                    if (!dir.exists()) {
                        // mkdir creates only the last directory level, so PHOTO_PATH's parent must
                        // already exist for the output path below to be writable.
                        dir.mkdir();
                    }

                    String outputCompressPath = Constants.PHOTO_PATH + "/" + System.currentTimeMillis() + ".jpg";
                    ImageCompress.getSize(croppedFile, 0);
                    // The listener is registered on ImageCompress before compressWithLuban starts,
                    // so the compressed result reaches this activity's photos map.
                    ImageCompress.setLubanListener(new ImageCompress.LubanListener() {
                        @Override
                        public void onSuccess(String filePath) {
                            File compressFile = new File(filePath);
                            if (operation.equals("1")) {
                                photos.put("ss_pic1", compressFile.getPath());
                                // The same path is also persisted with MMKVUtils under the same
                                // key; nothing in this class reads it back.
                                MMKVUtils.putString("ss_pic1",compressFile.getPath());
                            } else if (operation.equals("2")) {
                                photos.put("ss_pic2", compressFile.getPath());
                                MMKVUtils.putString("ss_pic2",compressFile.getPath());
                            }
                            // The UI update goes through mHandler instead of calling bindPhoto
                            // directly, and MainHandler drops it if the activity is gone.
                            mHandler.sendEmptyMessage(MSG_WHAT_PHOTOBACK);
                        }

                        @Override
                        public void onFailed() {
                            getUiDelegate().toastShort("图片压缩失败，请重新选择");
                        }
                    });

                    ImageCompress.compressWithLuban(CertificationUpLoadCarActivity.this, croppedFile, outputCompressPath);
                }
                break;
        }
    }

    /**
     * Shows each stored image with a placeholder, then sets the submit button; for example, with
     * only ss_pic1 set the button stays disabled.
     */
    public final void bindPhoto() {
        if (photos.containsKey("ss_pic1")) {
            ILFactory.getLoader().loadFile(binding.ivBefore, new File(photos.get("ss_pic1")), new ILoader.Options(R.drawable.yc_xsz_before, R.drawable.yc_xsz_before));
        }

        if (photos.containsKey("ss_pic2")) {
            ILFactory.getLoader().loadFile(binding.ivBehind, new File(photos.get("ss_pic2")), new ILoader.Options(R.drawable.yc_xsz_before, R.drawable.yc_xsz_before));
        }
        binding.btnSubmite.setEnabled(photos.containsKey("ss_pic1") && photos.get("ss_pic1") != null && !photos.get("ss_pic1").isEmpty() && photos.containsKey("ss_pic2") && photos.get("ss_pic2") != null && !photos.get("ss_pic2").isEmpty());
    }

    /**
     * Holds the activity through weakReference, so a message that arrives after the activity is
     * collected does nothing.
     */
    public static class MainHandler extends UIHandler<CertificationUpLoadCarActivity> {

        public MainHandler(CertificationUpLoadCarActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            CertificationUpLoadCarActivity activity = this.weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_WHAT_PHOTOBACK:
                        activity.bindPhoto();
                        break;
                }
            }
        }
    }

    /**
     * Both paths are read unconditionally; they are scaled, base64-encoded and passed in the same
     * order, index 0 the first image and index 1 the second.
     */
    public final void uploadImage() {
        File file1 = new File(photos.get("ss_pic1"));
        File file2 = new File(photos.get("ss_pic2"));
        Bitmap bitmap1 = ImageUtils.getScaleBitmap(this, file1.getPath());
        Bitmap bitmap2 = ImageUtils.getScaleBitmap(this, file2.getPath());
        String encoded1 = ImageUtils.bitmapToBase64(bitmap1);
        String encoded2 = ImageUtils.bitmapToBase64(bitmap2);
        String[] filePaths = {encoded1, encoded2};
        UploadImageUtil.uploadPhotosBase64(this, new File[]{file1, file2}, filePaths, requestViewModel, new UploadImageUtil.UploadCallBack() {
            @Override
            public void onItemCompleted(int index, Object result) {

            }

            @Override
            public void onCompleted(Boolean[] results, String[] rs) {
                // With no returned strings the flow stops here, and authentication is not
                // requested.
                if (rs == null || rs.length == 0) {
                    return;
                }
                List<String> rsList = Arrays.asList(rs);
                // StringUtils.getDhStr turns the returned list into the single string that is sent
                // as img_path.
                imagePath = StringUtils.getDhStr(rsList);
                authenticationVehicleByLicense();
            }

            @Override
            public void onItemFailed(int index) {

            }
        });

    }

    /**
     * 行驶证认证车辆
     */
    public final void authenticationVehicleByLicense() {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("plate_no", hphm);
        params.put("plate_type", carType);
        params.put("img_path", imagePath + "");
        // check_type is always "2" for this licence-based authentication request.
        params.put("check_type", "2");
        requestViewModel.authenticationVehicleByLicense(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                // "0" shows a one-second success tip, posts two bus events, closes AddCarActivity
                // and then this screen; "-1" goes to CheckError; "-99" and any other code change
                // nothing.
                if (dto.getStatusCode().equals("0")) {
                    new TipsDialog.Builder(CertificationUpLoadCarActivity.this)
                            .setIcon(R.drawable.tips_finish_ic)
                            .setMessage("提交成功")
                            .setDuration(1000)
                            .show();
                    BusFactory.getBus().post(new EventCenter<String>(266));
                    BusFactory.getBus().post(new EventCenter<String>(362));
                    ActivityManager.getInstance().finishActivity(AddCarActivity.class);
                    finish();
                } else if (dto.getStatusCode().equals("-1")) {
                    CheckError(dto);
                } else if (dto.getStatusCode().equals("-99")) {
                    return;
                }
            }
        });
    }
}
