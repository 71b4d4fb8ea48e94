/*
 * Lets the user supply two photos, a front in slot "pic1" and a back in slot "pic2", and uploads
 * them. Each photo comes from the camera or the gallery, goes through ImageCropActivity for
 * cropping, is compressed, and is then stored in both the photos map and MMKV. bindPhoto then
 * shows the photos and unlocks submit once both slots are filled. The operation field decides
 * which slot a finished compression fills. permissiontype decides what runs after a permission
 * grant. takePath links goCamera to the camera result. On submit, both images go out as base64 and
 * the joined server result is returned to the caller that used start().
 */
package com.zenvetia.xdpark.ui.activity.monthlycar;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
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
import com.zenvetia.xdpark.databinding.ActivityCarcardBinding;
import com.zenvetia.xdpark.net.UploadImageUtil;
import com.zenvetia.xdpark.ui.activity.gloableactivity.ImageCropActivity;
import com.zenvetia.xdpark.utils.FileUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthLyUpLoadCarActivity extends AppActivity {

    /**
     * Intent extra keys: the first three carry input from start(), and INTENT_KEY_OUT_IMGPATH
     * carries the joined upload result back.
     */
    public static final String INTENT_KEY_IN_HPHM = "hphm";
    public static final String INTENT_KEY_IN_HPZL = "hpzl";
    public static final String INTENT_KEY_IN_STATUS = "status";
    public static final String INTENT_KEY_OUT_IMGPATH = "imgpath";
    /**
     * Message code that makes MainHandler call bindPhoto, so the compression callback refreshes
     * the views through mHandler instead of touching them directly.
     */
    public static final int MSG_WHAT_PHOTOBACK = 5;
    public ActivityCarcardBinding binding;
    public MainHandler mHandler;
    /**
     * Needed before launching the camera; permissions2 is the smaller set checked before opening
     * the gallery.
     */
    public final String[] permissions = {Permission.MANAGE_EXTERNAL_STORAGE, Permission.CAMERA};
    public final String[] permissions2 = {Permission.MANAGE_EXTERNAL_STORAGE};
    /**
     * Maps "pic1" and "pic2" to local paths of compressed images, and the same paths are mirrored
     * into MMKV under the same keys.
     */
    public final Map<String, String> photos = new HashMap<>();
    // 申请权限的用途: 1 拍照, 2 从相册选择
    public int permissiontype;
    public RequestViewModel requestViewModel;
    /**
     * Joined upload result, written into the result intent just before finish().
     */
    public String imagePath="";
    /**
     * Target file for the camera, chosen in goCamera and checked again when request code 1
     * returns.
     */
    public String takePath = "";
    /**
     * "1" for the front slot, "2" for the back. It is read only when compression finishes, so
     * another tap before then redirects that result.
     */
    public String operation = "";
    /**
     * 车牌号码
     */
    public String hphm="";
    public String hpzl="";
    /**
     * initView branches on this; only the value "已上传" restores cached photos.
     */
    public String status="";

    /**
     * Opens the screen with three extras and maps the result code to the listener. RESULT_OK calls
     * onSucceed, -2 is ignored, and RESULT_CANCELED or any other code calls onCancel. A null
     * listener skips all of these.
     */
    public static void start(BaseActivity activity, final String hphm, final String hpzl, final String status, final OnResultListener listener) {
        Intent mIntent = new Intent(activity, MonthLyUpLoadCarActivity.class);
        mIntent.putExtra(INTENT_KEY_IN_HPHM, hphm);
        mIntent.putExtra(INTENT_KEY_IN_HPZL, hpzl);
        mIntent.putExtra(INTENT_KEY_IN_STATUS, status);
        activity.startActivityForResult(mIntent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // A result with no data intent still counts as success and passes "" as the
                    // path.
                    String imgPath = data != null ? data.getStringExtra(INTENT_KEY_OUT_IMGPATH) : "";
                    listener.onSucceed(imgPath);
                    break;
                // -2 不做任何回调
                case -2:
                    break;
                case Activity.RESULT_CANCELED:
                default:
                    listener.onCancel();
                    break;
            }
        });

    }

    /**
     * Loads each filled slot into its ImageView, using yc_xsz_before as both placeholder and error
     * image, then updates the submit button. It is reached through MSG_WHAT_PHOTOBACK after each
     * compression.
     */
    public final void bindPhoto() {
        if (photos.containsKey("pic1")) {
            ILFactory.getLoader().loadFile(binding.ivBefore, new File(photos.get("pic1")),
                    new ILoader.Options(R.drawable.yc_xsz_before, R.drawable.yc_xsz_before));

        }
        if (photos.containsKey("pic2")) {
            ILFactory.getLoader().loadFile(binding.ivBehind, new File(photos.get("pic2")),
                    new ILoader.Options(R.drawable.yc_xsz_before, R.drawable.yc_xsz_before));

        }
        // 判断是否可以提交数据了
        boolean canSubmit = !(photos.containsKey("pic1")
                && photos.get("pic1") != null && !photos.get("pic1").isEmpty()) || !(photos.containsKey("pic2")
                && photos.get("pic2") != null && !photos.get("pic2").isEmpty());
        // canSubmit is true when at least one slot is missing or empty, so the button is enabled
        // with its negation. For example, pic1 set and pic2 empty gives canSubmit true, which
        // disables the button.
        binding.tvSubmit.setEnabled(!canSubmit);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_carcard;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public BaseViewModel initViewModel() {
        // Kept in a field because uploadImage passes this view model to UploadImageUtil.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        // binding must be assigned before any view access below or in setListener.
        binding = setContentViewByDb();

        initToolbar(binding.toolbar, "行驶证");

        // 用缓存的图片路径信息展示此前已经拍摄并上传过的相片,如果没有就不管
        if (status != null && !status.isEmpty() && !status.equals("")) {
            // If status is null, empty or anything other than "已上传", the MMKV paths are cleared,
            // so a new capture never shows files from an earlier session.
            if (status.equals("已上传")) {
                // 直接在这里拿到缓存的图片信息
                String pic1 = MMKVUtils.getString("pic1", "");
                String pic2 = MMKVUtils.getString("pic2", "");

                // Both cached paths are required; if only one exists, the else branch wipes both
                // and submit stays disabled.
                if (pic1 != null && !pic1.isEmpty() && pic2 != null && !pic2.isEmpty()) {
                    photos.put("pic1", pic1);
                    photos.put("pic2", pic2);// 拿到每个画面的之前上传的path,并且放到photos中等待上传
                    // 填充图片
                    ILFactory.getLoader().loadFile(binding.ivBefore, new File(pic1),
                            new ILoader.Options(R.drawable.yc_xsz_before, R.drawable.yc_xsz_before));

                    ILFactory.getLoader().loadFile(binding.ivBehind, new File(pic2),
                            new ILoader.Options(R.drawable.yc_xsz_before, R.drawable.yc_xsz_before));

                    // Enabled directly, because both slots are known to be filled here.
                    binding.tvSubmit.setEnabled(true);
                } else {
                    // 如果都没拿到就清理记录
                    binding.tvSubmit.setEnabled(false);
                    MMKVUtils.putString("pic1", "");
                    MMKVUtils.putString("pic2", "");// 如果是新拍摄,都清掉之前拍摄的照片
                }
            } else {
                binding.tvSubmit.setEnabled(false);
                MMKVUtils.putString("pic1", "");
                MMKVUtils.putString("pic2", "");// 如果是新拍摄,都清掉之前拍摄的照片
            }
        } else {
            binding.tvSubmit.setEnabled(false);
            MMKVUtils.putString("pic1", "");
            MMKVUtils.putString("pic2", "");// 如果是新拍摄,都清掉之前拍摄的照片
        }

    }

    @Override
    public void initData(Bundle bundle) {

        // Created here and cleared in onDestroy.
        mHandler = new MainHandler(this);

        hphm = getString(INTENT_KEY_IN_HPHM);
        hpzl = getString(INTENT_KEY_IN_HPZL);
        // initView branches on this value, so it only reflects the intent if this runs first.
        status = getString(INTENT_KEY_IN_STATUS);
    }

    @Override
    public void setListener() {
        // Taps on these three views are all handled in RxViewClick.
        setRxViewClickListener(new View[]{binding.ivBeforeClick, binding.ivBehindClick, binding.tvSubmit});
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);

        if (v == binding.ivBeforeClick) {
            // Set before the sheet opens so the later compression result lands in the front slot.
            operation = "1";
            showActionSheet("拍照", "从相册选择");
        } else if (v == binding.ivBehindClick) {
            operation = "2";
            showActionSheet("拍照", "从相册选择");
        } else if (v == binding.tvSubmit) {
            // Submit is enabled only while both slots hold paths, which uploadImage relies on.
            showWaitDialog("上传中,请稍候...");
            uploadImage();
        }

    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /**
     * Reaches the activity through UIHandler's weakReference and drops messages once it is gone.
     */
    public static class MainHandler extends UIHandler<MonthLyUpLoadCarActivity> {

        public MainHandler(MonthLyUpLoadCarActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            MonthLyUpLoadCarActivity activity = weakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_WHAT_PHOTOBACK:
                        activity.bindPhoto();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onActionSheetItemClick(IOSActionSheet sheet, int which, IOSActionSheet.ItemModel model) {
        super.onActionSheetItemClick(sheet, which, model);
        // Index 0 takes a photo and 1 picks one, matching the label order passed to
        // showActionSheet.
        switch (which) {
            case 0:
                goTakePhoto();
                break;
            case 1:
                goPickPhoto();
                break;
        }
    }

    public final void goTakePhoto() {
        // Without all camera permissions, a dialog asks first. Confirming records permissiontype 1
        // before requesting, so onGrantedCallback knows to open the camera.
        if (!XXPermissions.isGranted(this, permissions)) {
            DialogHelp.getConfirmDialog(this, "提示", "是否允许武汉停车存储读写、拍照权限拍摄照片用于上传行驶证?",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissiontype = 1;
                            requestPermission(permissions);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getUiDelegate().toastShort("您还没有申请权限，无法拍照!");

                        }
                    }).show();
        } else {
            goCamera();
        }
    }

    public final void goPickPhoto() {

        // Same flow as goTakePhoto, but only storage is needed and permissiontype becomes 2 for
        // the gallery path.
        if (!XXPermissions.isGranted(this, permissions2)) {
            DialogHelp.getConfirmDialog(this, "提示", "是否允许武汉停车读存储权限选择相册用于上传行驶证?",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissiontype = 2;
                            requestPermission(permissions2);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getUiDelegate().toastShort("您还没有申请权限，无法选择相册!");
                        }
                    }).show();
        } else {
            ImageCropActivity.startPickPhoto(this);
        }
    }

    public final void goCamera() {
        // File utilities are set up before a path under Constants.PHOTO_PATH is built. The current
        // milliseconds name each shot, for example PHOTO_PATH + "/<millis>.jpg".
        FileUtils.initFileSystem();
        FileUtils.initDB(this);
        takePath = Constants.PHOTO_PATH + "/" + System.currentTimeMillis() + ".jpg";
        ImageCropActivity.startTakePhoto(this, takePath);
    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean allGranted) {
        // A partial grant counts as failure. On full grant, permissiontype chooses between camera
        // (1) and gallery (2).
        if (allGranted) {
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
        // never means the user blocked further prompts, so the user is sent to settings with a
        // message that depends on permissiontype; any other type gives an empty message.
        if (never) {
            String remind = "";
            if (permissiontype == 1) {
                remind = "您还没有申请存储权限或相机权限无法使用拍照存储照片功能，是否现在申请?";
            } else if (permissiontype == 2) {
                remind = "您还没有申请存储权限无法进行图片存储，是否现在申请?";
            }
            gotoSetting(remind);
        } else {
            getUiDelegate().toastShort("没有权限");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 2 is a gallery pick, 1 is a camera shot, 3 is a finished crop. Only the
        // data and the files are checked, not resultCode.
        switch (requestCode) {
            // 从相册选择
            case 2:
                if (data != null) {
                    Uri uri = data.getData();
                    // Maps the content Uri to a file path through the MediaStore DATA column. A
                    // null cursor, an empty cursor or a missing column all skip cropping.
                    String[] strings = {MediaStore.Images.Media.DATA};
                    Cursor actualImageCursor = getContentResolver().query(
                            uri, strings, null, null, null);
                    if (actualImageCursor == null) {
                        break;
                    }
                    String imgPath = null;
                    int columnIndex = actualImageCursor.getColumnIndex(strings[0]);
                    if (actualImageCursor.moveToFirst() && columnIndex >= 0) {
                        imgPath = actualImageCursor.getString(columnIndex);
                    }
                    // Closed before cropping starts, whether or not a path was found.
                    actualImageCursor.close();
                    if (imgPath != null) {
                        ImageCropActivity.startCropAct(this, imgPath);
                    }
                }
                break;

            // 拍照
            case 1:
                File file = new File(takePath);
                if (!file.exists()) {
                    return;
                }
                // A missing or empty file, as after a cancelled shot, starts no crop.
                if (file.length() > 0) {
                    ImageCropActivity.startCropAct(this, takePath);
                }
                break;

            // 裁剪完成,在这里压缩图片
            case 3:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // The crop screen returns the cropped file's path under "localpath".
                    String path = bundle.getString("localpath");
                    File file0 = new File(path);
                    if (!file0.exists()) {
                        return;
                    }
                    String dir = Constants.PHOTO_PATH;
                    File fileDir = new File(dir);
                    if (!fileDir.exists()) {
                        // mkdir creates only the last directory level.
                        fileDir.mkdir();
                    }
                    String targetPath = dir + "/" + System.currentTimeMillis() + ".jpg";
                    ImageCompress.getSize(file0, 0);
                    // Registered before compressWithLuban starts so the result is not missed. On
                    // success, the path goes to the slot chosen by operation in both memory and
                    // MMKV, and the views refresh through the handler.
                    ImageCompress.setLubanListener(new ImageCompress.LubanListener() {
                        @Override
                        public void onSuccess(String localpath) {
                            File file02 = new File(localpath);

                            if (operation.equals("1")) {
                                photos.put("pic1", file02.getPath());
                                MMKVUtils.putString("pic1", file02.getPath());
                            } else if (operation.equals("2")) {
                                photos.put("pic2", file02.getPath());
                                MMKVUtils.putString("pic2", file02.getPath());
                            }
                            // Posting through mHandler defers bindPhoto to the handler's own
                            // thread.
                            mHandler.sendEmptyMessage(MSG_WHAT_PHOTOBACK);
                        }

                        @Override
                        public void onFailed() {

                        }
                    });

                    // Output goes to a fresh timestamped file, leaving the cropped input in place.
                    ImageCompress.compressWithLuban(this, file0, targetPath);
                }
                break;
        }
    }

    /**
     * 提供给父界面传入的数据处理的方法
     */
    public interface OnResultListener {

        void onSucceed(String imgPath);

        default void onCancel() {

        }

        void onError(String error);

    }

    /**
     * Scales each photo, encodes it to base64, and sends both file and string arrays to
     * UploadImageUtil. The completion callback ends the screen with RESULT_OK, and start() turns
     * that into onSucceed.
     */
    public final void uploadImage() {
        File file1 = new File(photos.get("pic1"));
        File file2 = new File(photos.get("pic2"));
        Bitmap bitmap1 = ImageUtils.getScaleBitmap(this, file1.getPath());
        Bitmap bitmap2 = ImageUtils.getScaleBitmap(this, file2.getPath());
        String bitmapPath1 = ImageUtils.bitmapToBase64(bitmap1);
        String bitmapPath2 = ImageUtils.bitmapToBase64(bitmap2);

        UploadImageUtil.uploadPhotosBase64(this, new File[]{file1, file2}, new String[]{bitmapPath1, bitmapPath2}, requestViewModel, new UploadImageUtil.UploadCallBack() {
            @Override
            public void onCompleted(Boolean[] success, String[] result) {
                // A null or empty result leaves the screen open with no result set.
                if (result != null && result.length != 0) {
                    List<String> mResult = Arrays.asList(result);
                    // getDhStr joins the list of results into the single string returned to the
                    // caller.
                    imagePath = StringUtils.getDhStr(mResult);
                    // The launching intent is reused as the result carrier.
                    Intent intent = getIntent();
                    intent.putExtra(INTENT_KEY_OUT_IMGPATH, imagePath);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onItemCompleted(int pos, Object item) {
            }

            @Override
            public void onItemFailed(int pos) {
                // 发生错误了
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending MSG_WHAT_PHOTOBACK messages are dropped so bindPhoto never runs after
        // destruction.
        if (null != mHandler) mHandler.removeCallbacksAndMessages(null);
    }

}
