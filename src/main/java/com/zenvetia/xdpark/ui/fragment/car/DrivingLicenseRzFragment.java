/*
 * Collects front and back photos of a vehicle licence, compresses them, uploads both as base64 and
 * then sends a verification request for the plate passed in the arguments. Tapping either photo
 * area sets operation and opens an action sheet; the camera and gallery paths each check
 * permissions first, and permissiontype records which path to resume once permission is granted.
 * onActivityResult handles three request codes in turn (captured file, gallery URI, cropped file),
 * and the cropped image is compressed and stored under ss_pic1 or ss_pic2. The final bindPhoto
 * call is posted through MainHandler. Submitting uploads both images, joins the returned URLs into
 * imagePath, and posts the verification whose check_type follows the "from" argument.
 */
package com.zenvetia.xdpark.ui.fragment.car;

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

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.zenvetia.lib_common.base.ActivityManager;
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
import com.zenvetia.xdpark.app.AppLayzFragment;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.databinding.FragmentDrlicenseRzBinding;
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
 * Description:行驶证认证
 */
public class DrivingLicenseRzFragment extends AppLayzFragment {

    /**
     * Permissions checked before the camera path; permissions2 below is the smaller set checked
     * before the gallery path.
     */
    public final String[] permissions = {
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };
    public final String[] permissions2 = {
            "android.permission.MANAGE_EXTERNAL_STORAGE"
    };

    /**
     * Set to 1 (camera) or 2 (gallery) just before requestPermission, so the grant and deny
     * callbacks know which flow to resume or which message to show; it stays 0 until the first
     * request.
     */
    public int permissiontype;
    public RequestViewModel requestViewModel;
    public FragmentDrlicenseRzBinding binding;
    public MainHandler mHandler;

    /**
     * Written by goCamera and read back when request code 1 returns, which is the only way the
     * result handler knows which file the capture was written to.
     */
    public String takePath = "";
    /**
     * "1" means the front slot (ss_pic1) and "2" the back slot (ss_pic2); it is read only when
     * compression succeeds, not when the picture is chosen.
     */
    public String operation = "";
    /**
     * Holds the uploaded image URLs joined by StringUtils.getDhStr and is sent as img_path.
     */
    public String imagePath = "";

    public String phoneNumber;
    public String hphm;
    public String carType;

    /**
     * Maps ss_pic1 and ss_pic2 to the local paths of compressed images; bindPhoto and uploadImage
     * read only these two keys.
     */
    public final Map<String, String> photos = new HashMap<>();
    /**
     * 绑定图片
     */
    public final void bindPhoto() {
        // Only slots that already hold a path are loaded, so a slot with no photo keeps its layout
        // image.
        if (photos.containsKey("ss_pic1")) {
            ILFactory.getLoader().loadFile(binding.ivBefore, new File(photos.get("ss_pic1")),
                    new ILoader.Options(R.drawable.yc_xsz_before, R.drawable.yc_xsz_before));
        }
        if (photos.containsKey("ss_pic2")) {
            ILFactory.getLoader().loadFile(binding.ivBehind, new File(photos.get("ss_pic2")),
                    new ILoader.Options(R.drawable.yc_xsz_before, R.drawable.yc_xsz_before));
        }
        // Submit is enabled only when both slots hold a non-null, non-empty path, which is the
        // precondition uploadImage relies on.
        binding.btnSubmite.setEnabled(photos.containsKey("ss_pic1") && photos.get("ss_pic1") != null && !photos.get("ss_pic1").isEmpty() &&
                photos.containsKey("ss_pic2") && photos.get("ss_pic2") != null && !photos.get("ss_pic2").isEmpty());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drlicense_rz;
    }

    @Override
    public void lazyLoad() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public BaseViewModel initViewModel() {
        // Stored in a field because uploadImage and authenticationVehicleByLicense both send their
        // requests through it.
        requestViewModel = (RequestViewModel) getViewModel(RequestViewModel.class, new RequestViewModel(getAttachActivity().getApplication()));
        return requestViewModel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // binding must be assigned here before initFragmentData and setListener run, since both
        // dereference it.
        binding = (FragmentDrlicenseRzBinding) setDataBind();
    }

    @Override
    public void initFragmentData() {
        phoneNumber = getUserMobile();
        // 初始化静态handler对象
        mHandler = new MainHandler(this);
        Bundle bundle1 = getArguments();
        // Without arguments hphm, carType and from stay null and the labels keep their layout
        // text.
        if (bundle1 == null) {
            return;
        }
        hphm = bundle1.getString("hphm", "");
        carType = bundle1.getString("cartype", "");
        // Defaults to "1"; "2" selects the certification wording here and check_type 2 later, and
        // any other value selects the appeal wording and check_type 1.
        from = bundle1.getString("from", "1");
        if(!StringUtils.isEmpty(from)&&from.equals("2")){
            binding.tvDrlicenseMsg.setText(getString(R.string.car_certificate1));
            binding.btnSubmite.setText("提交认证");
        }else {
            binding.tvDrlicenseMsg.setText(getString(R.string.vehicle_rz1));
            binding.btnSubmite.setText("提交申诉");
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Routes taps on the two photo areas and the submit button to RxViewClick.
        setRxViewClickListener(binding.ivBeforeClick, binding.ivBehindClick, binding.btnSubmite);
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
        if (v == binding.ivBeforeClick) {
            operation = "1";
            showActionSheet("拍照", "从相册选择");
        } else if (v == binding.ivBehindClick) {
            operation = "2";
            showActionSheet("拍照", "从相册选择");
        } else if (v == binding.btnSubmite) {
            // The wait dialog is shown before uploadImage starts, because the upload and
            // verification that follow are asynchronous.
            showWaitDialog("上传中,请稍候...");
            uploadImage();
        }
    }

    @Override
    public void onActionSheetItemClick(IOSActionSheet actionSheet, int index, IOSActionSheet.ItemModel model) {
        super.onActionSheetItemClick(actionSheet, index, model);
        // Index 0 is the first sheet item (take photo) and 1 the second (choose from album); any
        // other index is ignored.
        switch (index) {
            case 0:
                goTakePhoto();
                break;
            case 1:
                goPickPhoto();
                break;
        }
    }

    /**
     * 拍照
     */
    public final void goTakePhoto() {
        // When permissions are missing, a confirm dialog asks first; only its positive button
        // records permissiontype 1 and requests them, and the negative button just shows a toast.
        if (!XXPermissions.isGranted(getAttachActivity(), permissions)) {
            DialogHelp.getConfirmDialog(getAttachActivity(), "提示", "是否允许武汉停车存储读写、拍照权限拍摄照片用于上传身份证或行驶证?", (dialog, which) -> {
                permissiontype = 1;
                requestPermission(permissions);
            }, (dialog, which) -> {
                getUiDelegate().toastShort("您还没有申请权限，无法拍照!");
            }).show();
        } else {
            goCamera();
        }
    }

    /**
     * 选取图片
     */
    public final void goPickPhoto() {
        // Same gate as goTakePhoto, but with the storage-only set and permissiontype 2.
        if (!XXPermissions.isGranted(getAttachActivity(), permissions2)) {
            DialogHelp.getConfirmDialog(getAttachActivity(), "提示", "是否允许武汉停车读存储权限选择相册用于上传身份证或行驶证?", (dialog, which) -> {
                permissiontype = 2;
                requestPermission(permissions2);
            }, (dialog, which) -> {
                getUiDelegate().toastShort("您还没有申请权限，无法选择相册!");
            }).show();
        } else {
            ImageCropActivity.startPickPhoto(getAttachActivity());
        }
    }

    public final void goCamera() {
        FileUtils.initFileSystem();
        FileUtils.initDB(getAttachActivity());
        // The file name is the current time in milliseconds, for example 1700000000000.jpg under
        // PHOTO_PATH, so each capture gets a new file.
        takePath = Constants.PHOTO_PATH + "/" + System.currentTimeMillis() + ".jpg";
        ImageCropActivity.startTakePhoto(getActivity(), takePath);
    }

    @Override
    public void onGrantedCallback(List<String> allPermissions, boolean all) {
        // Only a full grant resumes the pending flow; a partial grant shows a toast and the user
        // must tap again.
        if (all) {
            switch (permissiontype) {
                case 1:
                    goCamera();
                    break;
                case 2:
                    ImageCropActivity.startPickPhoto(getAttachActivity());
                    break;
            }
        } else {
            getUiDelegate().toastShort("没有权限");
        }
    }

    @Override
    public void onDeniedCallback(List<String> allPermissions, boolean never) {
        // When a permission is permanently denied, the host is asked to send the user to settings;
        // if permissiontype is still 0, the message stays empty.
        if (never) {
            String message = "";
            switch (permissiontype) {
                case 1:
                    message = "您还没有申请存储权限或相机权限无法使用拍照存储照片功能，是否现在申请?";
                    break;
                case 2:
                    message = "您还没有申请存储权限无法进行图片存储，是否现在申请?";
                    break;
            }
            ((AppActivity) getActivity()).gotoSetting(message);
        } else {
            getUiDelegate().toastShort("没有权限");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Code 1 handling: the file at takePath is checked, and cropping starts only when
                // it exists and is non-empty.
                File file = new File(takePath);
                if (!file.exists()) {
                    return;
                }
                // A zero-length file (capture created but nothing written) is skipped rather than
                // passed to the cropper.
                if (file.length() > 0) {     //防止空图片造成崩溃
                    ImageCropActivity.startCropAct(getActivity(), takePath);
                }
                break;
            case 2:
                if (data == null) {
                    return;
                }
                Uri selectedImage = data.getData();
                // 获取这个图片的地址
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Resolves the picked content URI to a file path through the MediaStore DATA
                // column.
                Cursor c = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (c == null) {
                    return;
                }
                String picturePath = null;
                try {
                    int columnIndex = c.getColumnIndex(filePathColumn[0]);
                    // An empty cursor or a missing column leaves picturePath null, and the result
                    // is then dropped.
                    if (c.moveToFirst() && columnIndex >= 0) {
                        picturePath = c.getString(columnIndex);
                    }
                } finally {
                    // The cursor is closed in finally, so it is released even if reading the row
                    // throws.
                    c.close();
                }
                if (picturePath == null) {
                    return;
                }
                ImageCropActivity.startCropAct(getActivity(), picturePath);
                break;
            case 3:
                if (data == null) {
                    return;
                }
                // Code 3 carries the cropped image path in the "localpath" extra.
                String path = data.getExtras().getString("localpath");
                File file1 = new File(path);
                if (!file1.exists()) {
                    return;
                }
                // Makes sure the output directory exists before the compressor writes the new
                // file.
                File bmpFile = new File(Constants.PHOTO_PATH);
                if (!bmpFile.exists()) {
                    bmpFile.mkdir();
                }

                // The target is a fresh timestamped file, so the cropped source is not
                // overwritten.
                String photo = Constants.PHOTO_PATH + "/" + System.currentTimeMillis() + ".jpg";
                // The listener is registered through a static setter and must be set before
                // compressWithLuban is called; onSuccess uses the path it is given, not this local
                // target.
                ImageCompress.setLubanListener(new ImageCompress.LubanListener() {
                    @Override
                    public void onSuccess(String path) {
                        File bizFile = new File(path);
                        if (operation.equals("1")) {
                            photos.put("ss_pic1", bizFile.getPath());
                            MMKVUtils.putString("ss_pic1", bizFile.getPath());
                        } else if (operation.equals("2")) {
                            photos.put("ss_pic2", bizFile.getPath());
                            MMKVUtils.putString("ss_pic2", bizFile.getPath());
                        }
                        // Going through the handler runs bindPhoto in the handler's message loop
                        // rather than inside the compression callback.
                        mHandler.sendEmptyMessage(MSG_WHAT_PHOTOBACK);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                ImageCompress.compressWithLuban(getAttachActivity(), file1, photo);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending MSG_WHAT_PHOTOBACK messages are dropped so bindPhoto does not run after the
        // fragment is destroyed.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    public static DrivingLicenseRzFragment newInstance() {
        DrivingLicenseRzFragment fragment = new DrivingLicenseRzFragment();
        return fragment;
    }

    /**
     * 5 绑定图片
     */
    public static final int MSG_WHAT_PHOTOBACK = 5;

    /**
     * 上传图片
     */
    public final void uploadImage() {
        // Requires both slots to be filled; a missing key gives new File(null), which throws, so
        // this should only be reached from the enabled submit button.
        File file1 = new File(photos.get("ss_pic1"));
        File file2 = new File(photos.get("ss_pic2"));
        Bitmap bitmap1 = ImageUtils.getScaleBitmap(getAttachActivity(), file1.getPath());
        Bitmap bitmap2 = ImageUtils.getScaleBitmap(getAttachActivity(), file2.getPath());
        String base64a = ImageUtils.bitmapToBase64(bitmap1);
        String base64b = ImageUtils.bitmapToBase64(bitmap2);
        // The two arrays are parallel: index 0 is the front image and index 1 is the back image,
        // as both base64 text and file.
        String[] files = {base64a, base64b};
        File[] sfiles = {file1, file2};
        UploadImageUtil.uploadPhotosBase64((AppActivity) getAttachActivity(), sfiles, files, requestViewModel, new UploadImageUtil.UploadCallBack() {
            @Override
            public void onItemCompleted(int index, Object serverResult) {

            }

            @Override
            public void onCompleted(Boolean[] successes, String[] patchServiceUrls) {
                // If no URLs come back, nothing is sent and the verification request is skipped.
                if (patchServiceUrls == null || patchServiceUrls.length == 0) {
                    return;
                }
                List<String> imgs = Arrays.asList(patchServiceUrls);
                imagePath = StringUtils.getDhStr(imgs);
                authenticationVehicleByLicense();
            }

            @Override
            public void onItemFailed(int index) {

            }
        });
    }

    /**
     * 行驶证认证
     */
    public final void authenticationVehicleByLicense() {
        // The body combines the user's mobile number with the plate number and type from the
        // arguments and the joined image URLs; if imagePath were null, the + "" would turn it into
        // the text "null".
        Map<String, String> parames = new HashMap<>();
        parames.put("mobilenum", phoneNumber);
        parames.put("plate_no", hphm);
        parames.put("plate_type", carType);
        parames.put("img_path", imagePath + "");
        if(!StringUtils.isEmpty(from)&&from.equals("2")){
            parames.put("check_type", "2");
        }else {
            parames.put("check_type", "1");
        }
        requestViewModel.authenticationVehicleByLicense(parames).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> zLApiResult) {
                // Status "0" shows a one-second success tip, posts events 266 and 362, and closes
                // AddCarActivity and the host activity; "-1" is handed to the host's CheckError
                // when it is an AppActivity; "-99" does nothing.
                if (zLApiResult.getStatusCode().equals("0")) {
                    new TipsDialog.Builder(getAttachActivity())
                            .setIcon(R.drawable.tips_finish_ic)
                            .setMessage("提交成功")
                            .setDuration(1000)
                            .show();
                    BusFactory.getBus().post(new EventCenter<>(266));
                    BusFactory.getBus().post(new EventCenter<>(362));
                    ActivityManager.getInstance().finishActivity(AddCarActivity.class);
                    getAttachActivity().finish();
                } else if (zLApiResult.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        ((AppActivity) getActivity()).CheckError(zLApiResult);
                    }
                } else if (zLApiResult.getStatusCode().equals("-99")) {
                }
            }
        });
    }

    /**
     * Set from the "from" argument in initFragmentData; "2" selects certification rather than
     * appeal in both the labels and check_type.
     */
    public String from;

    /**
     * 静态handler对象进行更新UI
     */
    public static class MainHandler extends UIHandler<DrivingLicenseRzFragment> {

        /**
         * Passes the fragment to UIHandler, which provides the weakReference read in
         * handleMessage.
         */
        public MainHandler(DrivingLicenseRzFragment instance) {
            super(instance);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // If the fragment has already been collected, the reference is null and the message is
            // ignored.
            DrivingLicenseRzFragment parent = weakReference.get();
            if (parent != null) {
                switch (msg.what) {
                    case MSG_WHAT_PHOTOBACK:
                        parent.bindPhoto();
                        break;
                }
            }
        }
    }
}
