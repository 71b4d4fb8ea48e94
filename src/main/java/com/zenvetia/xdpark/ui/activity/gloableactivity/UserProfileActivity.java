/*
 * Lets the signed-in user edit nickname, sex, birthday and avatar. initData loads the user through
 * getUserInfo, and initView binds it when it is already set. The activity registers with the
 * app-wide MyUserBeanManager as a user-state listener, which rebinds on change, and as the edit
 * listener, which shows the save result; both registrations are removed in onDestroy. Saving
 * copies the form into the shared UserBean and calls updateUserInfoAndNotity. A new avatar goes
 * through a permission check, then ImageCropActivity for camera or gallery, then onActivityResult
 * to cropping and uploadHeadImage, which stores the uploaded path in the bean and saves it the
 * same way.
 */
package com.zenvetia.xdpark.ui.activity.gloableactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hjq.permissions.XXPermissions;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.glide.ILFactory;
import com.zenvetia.lib_common.glide.ILoader;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.ImageUtils;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.IOSActionSheet;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityUserProfileBinding;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.UploadImageUtil;
import com.zenvetia.xdpark.ui.dialog.TipsDialog;
import com.zenvetia.xdpark.utils.FileUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我的 - 个人信息
 */
public class UserProfileActivity extends AppActivity implements MyUserBeanManager.UserStateChangeListener, MyUserBeanManager.EditInfoListener {
    public ActivityUserProfileBinding binding;
    public RequestViewModel requestViewModel;
    public String phoneNumber;
    public String headUrl;
    /**
     * Server path returned by the last avatar upload; head_mimg_path receives the same value.
     */
    public String head_simg_path;
    public String head_mimg_path;
    /* 裁剪后的头像文件 */
    public File file;
    /* 用来标识请求gallery的activity */
    private static final int PHOTO_PICKED_WITH_DATA = 2;
    /* 用来标识请求照相功能的activity */
    private static final int CAMERA_WITH_DATA = 1;
    /* 请求裁剪 */
    private static final int PHOTO_CORP_WITH_DATA = 3;
    /**
     * Local path of the cropped avatar, taken from the crop result's "localpath" extra.
     */
    public String headPath;
    public MyUserBeanManager myUserBeanManager;

    public UserBean userBean;
    public int type;
    public TimePickerView pvTime;
    public OptionsPickerView<String> pvOptions;
    /**
     * The order matters: picker index 0 is 男 and index 1 is 女, and the selection callback maps
     * those to sex codes 1 and 2.
     */
    public final ArrayList<String> optionItems = new ArrayList<>();
    /**
     * Sex code sent on save: 1 or 2, copied from the bound user or the picker. It stays 0 (the int
     * default) if neither has set it, and saveAccountInfo writes it unchanged.
     */
    public int selectedSex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_profile;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "个人信息");
        setTopRightButton("保存", getResources().getColor(R.color.colorPrimary));
        // The manager is shared across the app, so the listeners registered here must be removed
        // in onDestroy; otherwise it would keep calling into a destroyed activity.
        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        myUserBeanManager.addOnUserStateChangeListener(this);
        myUserBeanManager.setOnEditListener(this);
        if (userBean != null) {
            bindUserData(userBean);
        }
        // The pickers are built after binding exists, because their callbacks write into binding
        // views.
        initTimePicker();
        initOptionData();
        initOptionPicker();
    }

    /**
     * Date picker showing year, month and day only, starting at today. A chosen date is written as
     * yyyy年MM月dd日, the same pattern saveAccountInfo parses back.
     */
    public final void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                binding.srTv.setText(DateUtils.dateToString(date, "yyyy年MM月dd日"));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentTextSize(21)
                .setDate(selectedDate)
                .setMinuteList(new ArrayList<>(Arrays.asList(0, 1)))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .build();
    }

    public final void initOptionData() {//选项1
        optionItems.clear();
        optionItems.add("男");
        optionItems.add("女");
    }


    public final void initOptionPicker() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int i1, int i2, View v) {
                // options1 is the index into optionItems. Only the first column exists, so i1 and
                // i2 are not used.
                String sex = optionItems.get(options1);
                binding.sexTv.setText(sex);
                switch (sex) {
                    case "男":
                        selectedSex = 1;
                        break;
                    case "女":
                        selectedSex = 2;
                        break;
                    default:
                        break;

                }
            }
        })
                .setTitleText("性别选择")//标题文字
                .setContentTextSize(20)
                .setSelectOptions(0, 1)
                .isCenterLabel(false)
                .setLabels("", "", "")//设置选择的三级单位
                .setBackgroundId(0x66000000)//设置外部遮罩颜色
                .build();
        pvOptions.setPicker(optionItems);//一级选择器
    }


    //绑定数据
    public final void bindUserData(UserBean userBean) {
        if(userBean.getHead_mimg_path() != null && !userBean.getHead_mimg_path().isEmpty()){
            ILFactory.getLoader().loadNet(binding.ivAvatar,userBean.getHead_mimg_path(),new ILoader.Options(R.drawable.mine_head,R.drawable.mine_head));
        }
        if(userBean.getNickname() != null && !userBean.getNickname().isEmpty()){
            binding.realnameEt.setText(userBean.getNickname());
        }
        if(userBean.getSex() == 1){
            binding.sexTv.setText("男" );
            selectedSex = 1;
        }else if(userBean.getSex() == 2){
            binding.sexTv.setText("女" );
            selectedSex = 2;
        }

        if(userBean.getBirthday() != null && !userBean.getBirthday().isEmpty()){
            // The server format is converted for display, e.g. 1990-05-01 becomes 1990年05月01日.
            String sr = DateUtils.convertFormat(userBean.getBirthday(), "yyyy-MM-dd", "yyyy年MM月dd日");
            binding.srTv.setText(sr);
        }
        // The masking flag is re-read from MMKV on every bind, defaulting to "0". When it is "1",
        // only the first 3 and last 4 digits show, e.g. 12345678901 becomes 123****8901.
        Global.mobilenum_encryption_app = MMKVUtils.getString("mobilenum_encryption_app", "0");
        if (Global.mobilenum_encryption_app.equals("1")) {
            binding.phoneTv.setText(StringUtils.left(userBean.getMobilenum(), 3) + "****" +
                    StringUtils.right(userBean.getMobilenum(), 4));
        } else {
            binding.phoneTv.setText(userBean.getMobilenum());
        }
        binding.regtimeTv.setText(userBean.getRegtime());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        phoneNumber = getUserMobile();
        userBean = getUserInfo();
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void setListener() {
        setRxViewClickListener(binding.userSrLl, binding.userSexLl, binding.ivAvatar);
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        // The keyboard is dismissed first so it does not cover the picker or action sheet that
        // opens next.
        hideSoftInput(binding.realnameEt);
        if (v == binding.userSexLl) {
            pvOptions.show(true);
        } else if (v == binding.userSrLl) {
            pvTime.show(true);
        } else if (v == binding.ivAvatar) {
            showActionSheet("拍照", "从相册选择");
        }

    }

    @Override
    public void onActionSheetItemClick(IOSActionSheet actionSheet, int type, IOSActionSheet.ItemModel item) {
        super.onActionSheetItemClick(actionSheet, type, item);
        // The index follows the item order given to showActionSheet: 0 is 拍照 (take a photo) and 1
        // is pick from the gallery.
        switch (type) {
            case 0:
                goTakePhoto();
                break;
            case 1:
                goPickPhoto();
                break;
            default:
                break;
        }
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {
        // The nickname field loses focus before saveAccountInfo reads its text.
        binding.realnameEt.clearFocus();
        saveAccountInfo();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the temporary camera photo at Constants.PHOTONAME, the path goCamera and
        // onActivityResult also use.
        deletePic();
        if (myUserBeanManager != null) {
            myUserBeanManager.setOnEditListener(null);
            myUserBeanManager.removeUserStateChangeListener(this);
        }
    }

    @Override
    public void onUserStateChanged(UserBean userBean) {
        // A null user is ignored, so the screen keeps the last bound data.
        if (userBean == null) return;
        this.userBean = userBean;
        bindUserData(userBean);
    }

    @Override
    public void onEditFail(String msg, int code) {

        // Codes 15, 18 and 110066 close the wait dialog and ask the user to log in again. Code 25
        // shows the update dialog without closing the wait dialog. Code 3 and all others show the
        // message as a one-second error tip.
        switch (code) {
            case 3:
                hideWaitDialog();
                new TipsDialog.Builder(this)
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(msg)
                        .setDuration(1000)
                        .show();
                break;

            case 15:
            case 18:
            case 110066:
                hideWaitDialog();
                showReLoginDialog(msg);
                break;

            case 25:
                showUpdateDialog(msg);
                break;
            default:
                hideWaitDialog();
                new TipsDialog.Builder(this)
                        .setIcon(R.drawable.tips_error_ic)
                        .setMessage(msg)
                        .setDuration(1000)
                        .show();
                break;
        }
    }

    @Override
    public void onEditSuccess() {
        hideWaitDialog();
        new TipsDialog.Builder(this)
                .setIcon(R.drawable.tips_finish_ic)
                .setMessage("保存成功")
                .setDuration(1000)
                .show();
    }

    /**
     * 拍照时删除照片
     */
    public void deletePic() {
        File file = new File(Constants.PHOTONAME);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 保存个人信息
     */
    public final void saveAccountInfo() {
        String realname = binding.realnameEt.getText().toString().trim();
        String srString = binding.srTv.getText().toString().trim();

        userBean.setNickname(realname);
        userBean.setSex(selectedSex);
        if(srString != null && !srString.isEmpty()){
            String birthday = DateUtils.convertFormat(srString, "yyyy年MM月dd日", "yyyy-MM-dd");
            userBean.setBirthday(birthday);
        }

        showWaitDialog("正在保存...");

        myUserBeanManager.updateUserInfoAndNotity(userBean);
    }

    /**
     * 上传头像至服务器
     *
     * @param file
     */
    public final void uploadHeadImage(File file) {
        // The image is scaled, Base64-encoded and sent as a one-element batch together with its
        // File.
        Bitmap bitmap = ImageUtils.getScaleBitmap(this, file.getPath());
        String base64 = ImageUtils.bitmapToBase64(bitmap);
        String[] base64Strings = {base64};
        File[] files = {file};
        UploadImageUtil.uploadPhotosBase64(this,files, base64Strings, requestViewModel, new UploadImageUtil.UploadCallBack() {
            @Override
            public void onItemCompleted(int code, Object respString) {

            }

            @Override
            public void onItemFailed(int code) {

            }

            @Override
            public void onCompleted(Boolean[] successes, String[] filePaths) {
                // The wait dialog closes on every completion. With a null or empty path list,
                // nothing is saved and no tip is shown.
                hideWaitDialog();
                if (filePaths != null && filePaths.length != 0) {
                    // Each path overwrites the last, so with this one-file batch both head fields
                    // get the single uploaded path.
                    for (String path : filePaths) {
                        head_simg_path = path;
                        head_mimg_path = path;
                    }
                    showTipDialog(1, "头像上传成功!");
                    userBean.setHead_simg_path(head_simg_path);
                    userBean.setHead_mimg_path(head_mimg_path);
                    // Saving the bean through the manager leads to onEditSuccess or onEditFail, as
                    // with a profile save.
                    myUserBeanManager.updateUserInfoAndNotity(userBean);
                }
            }
        });
    }

    /**
     * Records which flow asked for permissions so the grant and deny callbacks resume the right
     * one: 1 for camera, 2 for gallery.
     */
    public int permissiontype;
    /**
     * The camera flow needs both storage and camera permission; the gallery flow (permissions2)
     * needs storage only.
     */
    public final String[] permissions = {"android.permission.MANAGE_EXTERNAL_STORAGE", 
            "android.permission.CAMERA"};
    
    public final String[] permissions2 = {"android.permission.MANAGE_EXTERNAL_STORAGE"};

    public final void goTakePhoto() {
        // When permission is missing, an explanation dialog comes first. Only its confirm button
        // sets permissiontype and starts the system request; cancel just shows a toast.
        if (!XXPermissions.isGranted(this, permissions)) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    permissiontype = 1;
                    requestPermission(permissions);
                }
            };

            DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getUiDelegate().toastShort("您还没有申请权限，无法拍照!");
                }
            };
            DialogHelp.getConfirmDialog(this, "提示", "是否允许武汉停车存储读写、拍照权限拍摄照片用于修改个人头像?", onClickListener, cancel).show();
        } else {
            goCamera();
        }
    }

    public final void goPickPhoto() {
        if (!XXPermissions.isGranted(this, permissions2)) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    permissiontype = 2;
                    requestPermission(permissions2);
                }
            };

            DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getUiDelegate().toastShort("您还没有申请权限，无法选择相册!");
                }
            };
            DialogHelp.getConfirmDialog(this, "提示", "是否允许武汉停车读存储权限选择相册用于修改个人头像?", onClickListener, cancel).show();
        } else {

            ImageCropActivity.startPickPhoto(this);
        }
    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean allGranted) {
        // When everything is granted, the pending flow resumes directly, so the user does not have
        // to tap again.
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

    public final void goCamera() {
        // File storage is prepared before the camera is started with Constants.PHOTONAME as its
        // output path.
        FileUtils.initFileSystem();
        FileUtils.initDB(getApplicationContext());
        String filePhoto = Constants.PHOTONAME;
        ImageCropActivity.startTakePhoto(this, filePhoto);
    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean doNotAskAgain) {

        // When the system will no longer prompt, the user is sent to settings with a message
        // matching the flow. For any permissiontype other than 1 or 2, the message is empty.
        if (doNotAskAgain) {

            String contents = "";
            if (permissiontype == 1) {
                contents = "您还没有申请存储权限或相机权限无法使用拍照存储照片功能，是否现在申请?";
            } else if (permissiontype == 2) {
                contents = "您还没有申请存储权限无法进行图片存储，是否现在申请?";
            }

            gotoSetting(contents);
        } else {
            getUiDelegate().toastShort("没有权限");
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Request codes: 1 (camera) crops the saved photo; 2 (gallery) resolves the picked image
        // to a file path and crops it; 3 (crop) uploads the cropped file.
        switch (requestCode) {
            case CAMERA_WITH_DATA:
                String photoName = Constants.PHOTONAME;
                File photoFile = new File(photoName);
                if (!photoFile.exists()) {

                    // A missing photo file ends the method here, so super.onActivityResult is
                    // skipped for this case.
                    return;
                }
                // The photo is cropped only if the camera returned RESULT_OK and wrote a non-empty
                // file.
                if (resultCode == RESULT_OK && photoFile.length() > 0) {

                    ImageCropActivity.startCropAct(this, photoName);
                }
                break;
            case PHOTO_PICKED_WITH_DATA:
                if (data != null) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // The picked Uri is turned into a path through the MediaStore DATA column. A
                    // null cursor, an empty result or a missing column leaves picturePath null,
                    // and no crop starts.
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    String picturePath = null;
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                if (columnIndex >= 0) {
                                    picturePath = cursor.getString(columnIndex);
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    if (picturePath != null) {
                        ImageCropActivity.startCropAct(this, picturePath);
                    }

                }
                break;
            case PHOTO_CORP_WITH_DATA:
                // 取得头像的裁剪结果
                if (data != null) {
                    Bundle extras = data.getExtras();
                    headPath = extras.getString("localpath");
                    file = new File(headPath);
                    // The wait dialog shown here is closed by uploadHeadImage's onCompleted.
                    showWaitDialog("正在上传...");
                    uploadHeadImage(file);
                }

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


}
