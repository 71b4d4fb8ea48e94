/*
 * Loads an image from the path in the "PHOTO_PATH" extra, halves its width and height, and shows
 * it in a crop view. Pressing the toolbar's right button saves the cropped bitmap as a JPEG in the
 * crop-photo directory and returns the launching intent with RESULT_OK. Content loads only after
 * the needed permissions are granted, either straight from initView or later from
 * onGrantedCallback. Static helpers start camera capture, gallery picking and this screen with
 * request codes 1, 2 and 3. A static border option set by the three-argument startCropAct is
 * applied to CropImageView when content loads.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.hjq.permissions.XXPermissions;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.ImageUtils;
import com.zenvetia.lib_common.widget.imgcrop.CropBorderOption;
import com.zenvetia.lib_common.widget.imgcrop.CropImageView;
import com.zenvetia.lib_common.widget.imgcrop.FileUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.databinding.ActivityImageCropBinding;

import java.io.File;
import java.util.Date;
import java.util.List;

public class ImageCropActivity extends AppActivity {

    /**
     * Stays null when the intent has no extras, and then no image is loaded.
     */
    public String mPhotoPath;
    public File file;
    public Bitmap mScaleBitmap, mBitmap, rotabm;
    public Bundle bundle;
    public String imgUrl = "";
    public byte[] data;
    public ActivityImageCropBinding activityImageCropBinding;
    /**
     * Static, so it outlives one activity instance: only the three-argument startCropAct sets it,
     * and nothing here clears it, so a later two-argument launch reuses the last option.
     */
    public static CropBorderOption borderOption;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_crop;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        activityImageCropBinding = setContentViewByDb();
        initToolbar(activityImageCropBinding.toolbar, "裁剪图片");
        setTopRightButton("确定", ContextCompat.getColor(this, R.color.colorPrimary));
        // permissions is inherited; when any is missing, loading waits for the grant or deny
        // callback.
        if (!XXPermissions.isGranted(this, permissions)) {
            requestPermission(permissions);
        } else {
            initContentLayout();
        }
    }

    @Override
    public void setListener() {

    }


    @Override
    public BaseViewModel initViewModel() {
        return null;
    }

    /**
     * Content loads only when every requested permission was granted; a partial grant closes the
     * screen like a denial.
     */
    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {
        if (all) {
            initContentLayout();
        } else {
            getUiDelegate().toastShort("没有权限");
            finish();
        }
    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {
        getUiDelegate().toastShort("没有权限");
        finish();
    }



    /**
     * Runs from initView or from the grant callback. An empty path leaves the crop view blank, but
     * the border option is still applied.
     */
    public final void initContentLayout() {

        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mPhotoPath = bundle.getString("PHOTO_PATH");
        }

        if (!TextUtils.isEmpty(mPhotoPath)) {
            try {

                mBitmap = ImageUtils.getScaleBitmap(this, mPhotoPath);
                // 缩小图片
                mScaleBitmap = ImageUtils.scaleBitmap(mBitmap, (mBitmap.getWidth()/2), mBitmap.getHeight()/2);
                // The full-size bitmap is recycled at once, so only mScaleBitmap may be drawn from
                // here on.
                mBitmap.recycle();
                activityImageCropBinding.cropimageview.setImageBitmap(mScaleBitmap);
            } catch (Exception e) {
                e.printStackTrace();
                getUiDelegate().toastShort("图片加载失败");
                finish();
                return;
            }
        }

        if(null!=borderOption){
            CropImageView.setBorderOption(borderOption);
        }

    }

    @Override
    public void tbLeftOnClick() {
    }

    @Override
    public void tbRightOnClick() {
        showWaitDialog("正在裁剪");
        saveFileToLocal();
    }

    public final void saveFileToLocal() {
        long timeMills = System.currentTimeMillis();
        // A minute-precision date followed by the millisecond count, so two saves in the same
        // minute still get different names.
        String fileName = "/cropped" + DateUtils.dateToString(new Date(), "yyyy-MM-dd-HH-mm") + timeMills + ".jpg";
        Bitmap bitmap = activityImageCropBinding.cropimageview.getCropImage();
        // Keeps a byte copy of the crop in a field; it is not put into the result intent.
        data = ImageUtils.convertBitMapToByteArray(bitmap);
        file = FileUtils.saveBitmap2File(bitmap, Constants.CROPPHOTO_DIR, fileName);
        // The launching intent is reused as the result, so the caller also gets back its own
        // extras, such as "PHOTO_PATH".
        Intent intent = getIntent();
        // Within this class imgUrl keeps its initial empty value.
        intent.putExtra("path", imgUrl);
        // When saving returns null, "localpath" is missing but RESULT_OK is still set, so callers
        // must check for the extra.
        if (file != null) {
            intent.putExtra("localpath", file.getAbsolutePath());
        }
        setResult(RESULT_OK, intent);
        hideWaitDialog();
        finish();
    }

    @Override
    public void initFragmentData() {

    }

    /**
     * 拍照
     *
     * @param act
     * @param uri
     * @param requestcode
     */
    public static void takePicture(Activity act, Uri uri, int requestcode) {
        Intent cammerIntent = new Intent();

        // The read-grant flag is added only on API 24 and above; the caller supplies the output
        // URI.
        if (Build.VERSION.SDK_INT >= 24) {
            cammerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        cammerIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        cammerIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        if (null != act) {
            act.startActivityForResult(cammerIntent, requestcode);
        }
    }


    /**
     * Same camera launch as startTakePhoto, but it returns the output URI so the caller can find
     * the photo later. On API 24+ the URI comes from FileProvider; below that it is a plain file
     * URI. Request code 1.
     */
    public static Uri startTakePhotoByUri(Activity pm, String filePath) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(pm,"com.cysatix.whtc.fileProvider",
                    new File(filePath));
        } else {
            imageUri = Uri.fromFile(new File(filePath));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        pm.startActivityForResult(intent, 1);
        return imageUri;
    }

    /**
     * 拍照
     *
     * @param pm
     * @param filePath
     */
    public static void startTakePhoto(Activity pm, String filePath) {
        // Same as startTakePhotoByUri, except that the URI is not returned.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(pm,"com.cysatix.whtc.fileProvider",
                    new File(filePath));
        } else {
            imageUri = Uri.fromFile(new File(filePath));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        pm.startActivityForResult(intent, 1);

    }

    /**
     * 选择照片
     *
     * @param act
     */
    public static void startPickPhoto(Activity act) {
        String filePath = "";
        // The temp path is built only when external storage is mounted; any leftover tmp.jpg there
        // is deleted before the gallery opens. Request code 2.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String filepaString = Constants.PHOTO_PATH;
            filePath = String.format("%s/tmp.jpg", filepaString);
        } else {
            System.out.println("no sdcard");
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (Build.VERSION.SDK_INT >= 24) {
            pickIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        act.startActivityForResult(pickIntent, 2);
    }

    /**
     * 剪切图片
     * @param act
     * @param filePath
     */
    public static void startCropAct(Activity act, String filePath) {
        // Both overloads use request code 3, so the caller handles both results in one branch.
        Intent intent = new Intent(act, ImageCropActivity.class);
        intent.putExtra("PHOTO_PATH", filePath);
        act.startActivityForResult(intent, 3);

    }

    public static void startCropAct(Activity act, String filePath, CropBorderOption borderOption1) {
        Intent intent = new Intent(act, ImageCropActivity.class);
        intent.putExtra("PHOTO_PATH", filePath);
        // Set before the launch so that initContentLayout in the new instance can read it.
        borderOption = borderOption1;
        act.startActivityForResult(intent, 3);

    }


}
