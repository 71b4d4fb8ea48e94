/*
 * Merchant certification form (商户认证): shop name, contact, phone, address, unified social
 * credit code, a photo of the shop front and one of the business licence. Opened with an existing
 * AccountShopCertInfo it edits that application (its pid is sent and its fields and photos are
 * shown; photos left untouched keep their uploaded paths). New photos are taken or picked,
 * cropped and compressed as on the other upload screens, uploaded with UploadImageUtil, and the
 * form is sent with saveAccountShopCert. A new application then shows MerchantStatusActivity; an
 * edited one returns to it, which reloads on resume.
 */
package com.zenvetia.xdpark.ui.activity.merchant;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.hjq.permissions.XXPermissions;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.glide.ILFactory;
import com.zenvetia.lib_common.glide.ILoader;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.ImageCompress;
import com.zenvetia.lib_common.utils.ImageUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.IOSActionSheet;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.databinding.ActivityUploadMerchantBinding;
import com.zenvetia.xdpark.net.UploadImageUtil;
import com.zenvetia.xdpark.net.bean.AccountShopCertInfo;
import com.zenvetia.xdpark.ui.activity.gloableactivity.ImageCropActivity;
import com.zenvetia.xdpark.utils.FileUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商户认证
 */
public class UploadMerchantActivity extends AppActivity {

    /**
     * Key for the certification passed to start and read in initData. When it is absent, certInfo
     * stays null and the form makes a new application.
     */
    public static final String INTENT_KEY_IN_CERTINFO = "certinfo";
    /**
     * The camera path needs storage and camera permission. Picking from the album checks only the
     * storage entry in permissions2.
     */
    public final String[] permissions = {
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };
    public final String[] permissions2 = {
            "android.permission.MANAGE_EXTERNAL_STORAGE"
    };

    public ActivityUploadMerchantBinding binding;
    public RequestViewModel requestViewModel;
    /**
     * Null for a new application. When set, it prefills the form, and its pid is sent so the
     * existing application is updated.
     */
    public AccountShopCertInfo certInfo;
    /**
     * 1 门头照，2 营业执照
     */
    public String operation = "";
    /**
     * 1 拍照，2 相册
     */
    public int permissiontype;
    /**
     * Target file for the camera. It is chosen in goCamera and read back in onActivityResult
     * request code 1 to find the photo.
     */
    public String takePath = "";
    /**
     * 新选的照片的本地路径
     */
    public String shopImgPath = "";
    /**
     * Local path of a newly compressed licence photo. A non-empty value means it still has to be
     * uploaded, and it is cleared once the upload succeeds.
     */
    public String orgCodeImgPath = "";
    /**
     * 已上传的照片路径（编辑时沿用）
     */
    public String shopImgUrl = "";
    /**
     * Uploaded licence path that is sent with the form. It comes from certInfo when editing, or
     * from the upload result.
     */
    public String orgCodeImgUrl = "";

    public static void start(BaseActivity activity, AccountShopCertInfo certInfo) {
        Intent intent = new Intent(activity, UploadMerchantActivity.class);
        intent.putExtra(INTENT_KEY_IN_CERTINFO, certInfo);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_merchant;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Returns null when the screen was opened without a certification, which makes this a new
        // application.
        certInfo = (AccountShopCertInfo) getSerializable(INTENT_KEY_IN_CERTINFO);
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "商户认证");
        // Only when editing: text fields are filled null-safely, and photos are loaded only when
        // their stored path is non-empty. The same placeholder is used while loading and on error.
        if (certInfo != null) {
            binding.etShopName.setText(StringUtils.getStrByEmpty(certInfo.getShop_name()));
            binding.etShopContacts.setText(StringUtils.getStrByEmpty(certInfo.getShop_contacts()));
            binding.etShopContactsTel.setText(StringUtils.getStrByEmpty(certInfo.getShop_contacts_tel()));
            binding.etShopAddress.setText(StringUtils.getStrByEmpty(certInfo.getShop_address()));
            binding.etShopOrgCode.setText(StringUtils.getStrByEmpty(certInfo.getShop_org_code()));
            shopImgUrl = StringUtils.getStrByEmpty(certInfo.getShop_img_url());
            orgCodeImgUrl = StringUtils.getStrByEmpty(certInfo.getOrg_code_img_url());
            if (!StringUtils.isEmpty(shopImgUrl)) {
                ILFactory.getLoader().loadNet(binding.ivShopImg, shopImgUrl, new ILoader.Options(R.drawable.yc_xsz_before, R.drawable.yc_xsz_before));
            }
            if (!StringUtils.isEmpty(orgCodeImgUrl)) {
                ILFactory.getLoader().loadNet(binding.ivOrgCodeImg, orgCodeImgUrl, new ILoader.Options(R.drawable.yc_xsz_before, R.drawable.yc_xsz_before));
            }
        }
    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.ivShopImg, binding.ivOrgCodeImg, binding.btnSubmit);
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.ivShopImg) {
            // Records which image the next photo belongs to. The compression callback in
            // onActivityResult reads it to decide where the result goes.
            operation = "1";
            showActionSheet("拍照", "从相册选择");
        } else if (view == binding.ivOrgCodeImg) {
            operation = "2";
            showActionSheet("拍照", "从相册选择");
        } else if (view == binding.btnSubmit) {
            submit();
        }
    }

    public final void submit() {
        // Checks run in form order and stop at the first failure with a toast, so only one message
        // shows at a time.
        if (StringUtils.isEmpty(binding.etShopName.getText().toString().trim())) {
            getUiDelegate().toastShort("请输入商户名称!");
            return;
        }
        if (StringUtils.isEmpty(binding.etShopContacts.getText().toString().trim())) {
            getUiDelegate().toastShort("请输入联系人!");
            return;
        }
        String tel = binding.etShopContactsTel.getText().toString().trim();
        // The phone number must be exactly 11 characters and start with 1. For example, a 10-digit
        // entry, or one starting with 0, is rejected.
        if (tel.length() != 11 || !tel.startsWith("1")) {
            getUiDelegate().toastShort("请输入正确的联系电话!");
            return;
        }
        if (StringUtils.isEmpty(binding.etShopAddress.getText().toString().trim())) {
            getUiDelegate().toastShort("请输入商户地址!");
            return;
        }
        if (StringUtils.isEmpty(binding.etShopOrgCode.getText().toString().trim())) {
            getUiDelegate().toastShort("请输入统一社会信用代码!");
            return;
        }
        // Each photo is satisfied either by a new local file or by an already uploaded path. When
        // editing, untouched photos therefore pass.
        if (StringUtils.isEmpty(shopImgPath) && StringUtils.isEmpty(shopImgUrl)) {
            getUiDelegate().toastShort("请上传门头照片!");
            return;
        }
        if (StringUtils.isEmpty(orgCodeImgPath) && StringUtils.isEmpty(orgCodeImgUrl)) {
            getUiDelegate().toastShort("请上传营业执照照片!");
            return;
        }
        // The wait dialog stays up until an upload failure or the save response hides it.
        showWaitDialog("上传中,请稍候...");
        uploadImage();
    }

    /**
     * Uploads the newly chosen photos, in the order shop front then licence; with none new the
     * form goes out at once.
     */
    public final void uploadImage() {
        // These three lists stay index-aligned. kinds records which photo each index is, so the
        // returned paths can be mapped back. For example, if only the licence is new, kinds is
        // ["2"] and paths[0] becomes orgCodeImgUrl.
        List<File> files = new ArrayList<>();
        List<String> base64s = new ArrayList<>();
        List<String> kinds = new ArrayList<>();
        if (!StringUtils.isEmpty(shopImgPath)) {
            addPhoto(shopImgPath, files, base64s);
            kinds.add("1");
        }
        if (!StringUtils.isEmpty(orgCodeImgPath)) {
            addPhoto(orgCodeImgPath, files, base64s);
            kinds.add("2");
        }
        // Nothing new to upload (an edit that keeps both photos), so the form is sent directly.
        if (files.isEmpty()) {
            saveAccountShopCert();
            return;
        }
        UploadImageUtil.uploadPhotosBase64(this, files.toArray(new File[0]), base64s.toArray(new String[0]), requestViewModel, new UploadImageUtil.UploadCallBack() {
            @Override
            public void onCompleted(Boolean[] results, String[] paths) {
                // Missing or too few paths fail the whole upload. The local paths are kept, so the
                // next submit uploads again.
                if (paths == null || paths.length < kinds.size()) {
                    hideWaitDialog();
                    getUiDelegate().toastShort("图片上传失败，请重试!");
                    return;
                }
                for (int i = 0; i < kinds.size(); i++) {
                    // A result is checked only when the results array covers that index. A false
                    // or null entry aborts. Any paths already copied stay set, but the local paths
                    // are not cleared, so the photos are uploaded again on retry.
                    if (results != null && i < results.length && !Boolean.TRUE.equals(results[i])) {
                        hideWaitDialog();
                        getUiDelegate().toastShort("图片上传失败，请重试!");
                        return;
                    }
                    if (kinds.get(i).equals("1")) {
                        shopImgUrl = paths[i];
                    } else {
                        orgCodeImgUrl = paths[i];
                    }
                }
                // Cleared only after every path is stored. If saving then fails, the next submit
                // skips the upload and sends the stored paths.
                shopImgPath = "";
                orgCodeImgPath = "";
                saveAccountShopCert();
            }
        });
    }

    /**
     * The file and its base64 are appended together to keep both lists aligned. The base64 is made
     * from a scaled bitmap of the file.
     */
    public final void addPhoto(String path, List<File> files, List<String> base64s) {
        File file = new File(path);
        Bitmap bitmap = ImageUtils.getScaleBitmap(this, file.getPath());
        files.add(file);
        base64s.add(ImageUtils.bitmapToBase64(bitmap));
    }

    /**
     * 提交商户认证
     */
    public final void saveAccountShopCert() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        if (certInfo != null) {
            // pid is sent only when editing. Without it, the request is a new application.
            map.put("pid", "" + certInfo.getPid());
        }
        map.put("shop_name", binding.etShopName.getText().toString().trim());
        map.put("shop_contacts", binding.etShopContacts.getText().toString().trim());
        map.put("shop_contacts_tel", binding.etShopContactsTel.getText().toString().trim());
        map.put("shop_address", binding.etShopAddress.getText().toString().trim());
        map.put("shop_org_code", binding.etShopOrgCode.getText().toString().trim());
        map.put("shop_img_url", shopImgUrl);
        map.put("org_code_img_url", orgCodeImgUrl);
        requestViewModel.saveAccountShopCert(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> dto) {
                // The dialog is hidden on every reply. Only "0" leaves the screen, "-1" goes to
                // CheckError, and any other status leaves the form as it is for another try.
                hideWaitDialog();
                if (dto.getStatusCode().equals("0")) {
                    getUiDelegate().toastShort("提交成功，请等待审核!");
                    // A new application opens the status screen and then finishes. An edit only
                    // finishes.
                    if (certInfo == null) {
                        startJxActivity(MerchantStatusActivity.class, new Intent());
                    }
                    finish();
                } else if (dto.getStatusCode().equals("-1")) {
                    CheckError(dto);
                }
            }
        });
    }

    @Override
    public void onActionSheetItemClick(IOSActionSheet actionSheet, int index, IOSActionSheet.ItemModel model) {
        super.onActionSheetItemClick(actionSheet, index, model);
        // The indexes follow the order passed to showActionSheet: 0 is the camera and 1 is the
        // album.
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
        // Without permission, a confirm dialog asks first. Confirming sets permissiontype to 1 so
        // onGrantedCallback knows to continue with the camera, and declining only shows a toast.
        if (!XXPermissions.isGranted(this, permissions)) {
            DialogHelp.getConfirmDialog(this, "提示", "是否允许武汉停车存储读写、拍照权限拍摄照片用于上传商户证件?", (dialog, which) -> {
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
        // The album path works the same way, with permissiontype 2 and the storage-only list.
        if (!XXPermissions.isGranted(this, permissions2)) {
            DialogHelp.getConfirmDialog(this, "提示", "是否允许武汉停车读存储权限选择相册用于上传商户证件?", (dialog, which) -> {
                permissiontype = 2;
                requestPermission(permissions2);
            }, (dialog, which) -> {
                getUiDelegate().toastShort("您还没有申请权限，无法选择相册!");
            }).show();
        } else {
            ImageCropActivity.startPickPhoto(this);
        }
    }

    public final void goCamera() {
        // The file system setup runs before the path is built inside Constants.PHOTO_PATH. The
        // timestamp name gives each shot its own file.
        FileUtils.initFileSystem();
        FileUtils.initDB(this);
        takePath = Constants.PHOTO_PATH + "/" + System.currentTimeMillis() + ".jpg";
        ImageCropActivity.startTakePhoto(this, takePath);
    }

    @Override
    public void onGrantedCallback(List<String> allPermissions, boolean all) {
        // Once all permissions are granted, the flow resumes according to permissiontype. Any
        // other type goes to the base class, and a partial grant only shows a toast.
        if (all) {
            if (permissiontype == 1) {
                goCamera();
            } else if (permissiontype == 2) {
                ImageCropActivity.startPickPhoto(this);
            } else {
                super.onGrantedCallback(allPermissions, all);
            }
        } else {
            getUiDelegate().toastShort("没有权限");
        }
    }

    @Override
    public void onDeniedCallback(List<String> allPermissions, boolean never) {
        // A permanent denial offers the settings screen, with a message that depends on whether
        // camera or album access was asked for.
        if (never) {
            gotoSetting(permissiontype == 1 ? "您还没有申请存储权限或相机权限无法使用拍照存储照片功能，是否现在申请?"
                    : "您还没有申请存储权限无法进行图片存储，是否现在申请?");
        } else {
            getUiDelegate().toastShort("没有权限");
        }
    }

    /**
     * 1 拍照完成，2 相册选取，3 裁剪完成
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Cropping starts only if the camera actually wrote a non-empty file, so a
                // cancelled shot does nothing.
                File file = new File(takePath);
                if (file.exists() && file.length() > 0) {
                    ImageCropActivity.startCropAct(this, takePath);
                }
                break;
            case 2:
                if (data == null || data.getData() == null) {
                    return;
                }
                Uri selectedImage = data.getData();
                // The picked URI is turned into a file path through the MediaStore DATA column. A
                // null cursor, a missing column or an empty result stops quietly.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (c == null) {
                    return;
                }
                int columnIndex = c.getColumnIndex(filePathColumn[0]);
                String picturePath = c.moveToFirst() && columnIndex >= 0 ? c.getString(columnIndex) : null;
                // The cursor is closed before cropping starts, on every path that reaches this
                // point.
                c.close();
                if (picturePath == null) {
                    return;
                }
                ImageCropActivity.startCropAct(this, picturePath);
                break;
            case 3:
                if (data == null || data.getExtras() == null) {
                    return;
                }
                // The cropped file's path arrives under "localpath". A missing extra or missing
                // file ends the flow without a change.
                String path = data.getExtras().getString("localpath");
                if (path == null || !new File(path).exists()) {
                    return;
                }
                // The output folder is created if needed before the compressed file's path is
                // built.
                File dir = new File(Constants.PHOTO_PATH);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                String photo = Constants.PHOTO_PATH + "/" + System.currentTimeMillis() + ".jpg";
                ImageCompress.getSize(new File(path), 0);
                // The listener is set before compression starts. On success the compressed file
                // replaces the photo chosen by operation and is shown at once. On failure the
                // previous photo stays.
                ImageCompress.setLubanListener(new ImageCompress.LubanListener() {
                    @Override
                    public void onSuccess(String compressed) {
                        if (operation.equals("1")) {
                            shopImgPath = compressed;
                            ILFactory.getLoader().loadFile(binding.ivShopImg, new File(compressed), new ILoader.Options(R.drawable.yc_xsz_before, R.drawable.yc_xsz_before));
                        } else if (operation.equals("2")) {
                            orgCodeImgPath = compressed;
                            ILFactory.getLoader().loadFile(binding.ivOrgCodeImg, new File(compressed), new ILoader.Options(R.drawable.yc_xsz_before, R.drawable.yc_xsz_before));
                        }
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                ImageCompress.compressWithLuban(this, new File(path), photo);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }
}
