/*
 * Runs a self-registration form in which the user enters a berth number, picks one of their bound
 * vehicles and attaches evidence photos, then submits everything to the server. Vehicles come from
 * the local database, and the network is queried only when that cache is empty; a good reply
 * replaces the cache. Photos come from the camera or the gallery behind permission checks. The
 * picked file comes back through onActivityResult, refreshPhoto compresses it into the
 * registration folder and adds it to photos. On submit the form is checked, each photo is uploaded
 * as base64, and the returned URLs are posted with the form fields.
 */
package com.zenvetia.xdpark.ui.activity.autoregistration;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hjq.permissions.XXPermissions;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.ImageCompress;
import com.zenvetia.lib_common.utils.ImageUtils;
import com.zenvetia.lib_common.utils.JsonUtil;
import com.zenvetia.lib_common.utils.MobileUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.IOSActionSheet;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityLayoutAutoregistBinding;
import com.zenvetia.xdpark.net.UploadImageUtil;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.ui.activity.gloableactivity.ImageCropActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.PreViewPictureActivity;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.PhotosAdapter;
import com.zenvetia.xdpark.utils.FileUtils;
import com.zenvetia.xdpark.utils.PhotoUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.MethodUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自主登记
 */
public class AutoRegistActivity extends AppActivity {

    /**
     * Assigned in initView; every view access below goes through it, so it is null until then.
     */
    public ActivityLayoutAutoregistBinding binding;

    /**
     * Created in initViewModel and shared by the vehicle query, the photo upload and the final
     * submission.
     */
    public RequestViewModel requestViewModel;

    public static void start(BaseActivity act) {
        act.startActivity(new Intent(act, AutoRegistActivity.class));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AutoRegistActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_autoregist;
    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class,new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    /**
     * 照片选择变量
     */
    public final ArrayList<String> photos = new ArrayList<>();
    /**
     * Index into photos of the last tapped or delete-requested item; the delete dialog reads it
     * only when confirmed.
     */
    public int selectedPhoto;
    /**
     * Set to 1 for the camera or 2 for the gallery just before permissions are requested, so the
     * grant and deny callbacks know which action to resume or which message to show.
     */
    public int permissiontype;
    public String img_path;

    /**
     * Both must be granted before the camera is opened.
     */
    public final String[] permissions ={"android.permission.MANAGE_EXTERNAL_STORAGE","android.permission.CAMERA"};
    /**
     * Only this one is required for picking from the gallery.
     */
    public final String[] permissions2 ={"android.permission.MANAGE_EXTERNAL_STORAGE"};

    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "自主登记");
        PhotosAdapter adapter = new PhotosAdapter(this, photos, 0, 3, R.drawable.car_photo_add);
        adapter.setAddRes(R.drawable.car_photo_add);
        // The position equal to photos.size(), one past the last photo, is the add tile: with two
        // photos, position 2 opens the action sheet and positions 0 or 1 open the preview at that
        // photo.
        adapter.setOnItemClickListener(new PhotosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == photos.size()) {
                    showActionSheet("拍照");
                } else {
                    selectedPhoto = position;
                    if(photos != null && photos.size() > 0) {
                        PreViewPictureActivity.showPictures(AutoRegistActivity.this, photos, selectedPhoto);
                    }
                }
            }
        });
        adapter.setOnDeleteClickListener(new PhotosAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                selectedPhoto = position;
                // On confirm the file is deleted from disk and removed from the list, then the
                // whole grid is redrawn.
                DialogHelp.getMessageDialog(AutoRegistActivity.this, "请确认", "是否删除?", new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        File file = new File(photos.get(selectedPhoto));
                        file.delete();
                        photos.remove(selectedPhoto);
                        binding.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }).show();

            }
        });
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.setAdapter(adapter);
        // The same number is dialled when this text is tapped, see setListener.
        binding.tvTips.setText(com.zenvetia.xdpark.common.Constants.PHONENUM);
        //查询已绑车辆
        refreshBindCar();

    }

    public ArrayList<VehicleInfo> vehicleInfoList = new ArrayList<>();

    /**
     * Uses the cached vehicle list and only goes to the network when the cache returns null or
     * nothing.
     */
    public final void refreshBindCar() {
        vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(getContext());
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            getVehicleList();
        }

    }

    /**
     * On status "0" with a body, cached vehicles are cleared and, when total is above zero,
     * replaced by the server list in both memory and the database. With total zero the cache ends
     * up empty and vehicleInfoList keeps its earlier value. Status "-1" goes to CheckError; other
     * codes are ignored.
     */
    public final void getVehicleList(){
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
        map.put("clientid", Global.clientId);

        requestViewModel.getVehicleList(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> basedto) {
                if (basedto.getStatusCode().equals("0")) {
                    VehicleListResponse vehicleListResponse = (VehicleListResponse) basedto.getData();
                    if(vehicleListResponse != null) {
                        if (XdParkDbHelper.Vechicle.getVehicleInfoCount(getContext()) > 0) {
                            XdParkDbHelper.clearVechicleData(getContext());
                        }
                        if (vehicleListResponse.getTotal() > 0) {
                            // The cast requires getList to return an ArrayList.
                            vehicleInfoList = (ArrayList<VehicleInfo>) vehicleListResponse.getList();
                            XdParkDbHelper.Vechicle.addVehicleInfoList(getContext(),vehicleListResponse.getList());
                        }
                    }
                } else if (basedto.getStatusCode().equals("-1")) {
                    if (getActivity() instanceof AppActivity) {
                        CheckError(basedto);
                    }
                }
            }
        });
    }

    public List<String> allList = new ArrayList<>();
    /**
     * hphm is the plate number and hpzl the plate type code of the chosen vehicle; the submit
     * button refuses to continue until both are set.
     */
    public String hphm;
    public String hpzl;
    /**
     * 选择车牌号
     */
    public final void chooseHphm() {
        // With no vehicles the picker is never shown.
        if(StringUtils.isEmpty(vehicleInfoList)) return;
        ArrayList<String> tempList = new ArrayList<>();
        for (int i = 0; i < vehicleInfoList.size(); i++) {
            VehicleInfo vehicleInfo = vehicleInfoList.get(i);
            tempList.add(vehicleInfo.getPlate_no());
        }

        // tempList is built in the same order as vehicleInfoList, so the picker's itemIndex
        // selects the matching vehicle.
        MethodUtils.showDialogBy(tempList, AutoRegistActivity.this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String result, int itemIndex) {
                //获取车牌类型
                hpzl = vehicleInfoList.get(itemIndex).getPlate_type();
                //获取车牌号
                hphm = vehicleInfoList.get(itemIndex).getPlate_no();
                binding.tvChooseHphm.setText(hphm);
                binding.tvChooseHphm.setTextColor(getResources().getColor(R.color.textColorFirst_Day));
                //获取车牌类型
                String pltype = "";
                // Maps the type code to a label, for example "02" gives 小型车; both 51 and 52 give
                // 新能源车, and any other code leaves the label empty.
                switch (hpzl) {
                    case "01":
                        pltype = "大型车";
                        break;
                    case "02":
                        pltype = "小型车";
                        break;
                    case "51":
                        pltype = "新能源车";
                        break;
                    case "52":
                        pltype = "新能源车";
                        break;
                    default:
                        break;
                }
                binding.tvPlateType.setText(pltype);
                binding.tvPlateType.setTextColor(getResources().getColor(R.color.textColorFirst_Day));
            }
        });
    }

    @Override
    public void onActionSheetItemClick(IOSActionSheet sheet, int which, IOSActionSheet.ItemModel model) {
        super.onActionSheetItemClick(sheet, which, model);
        // Item 0 starts the camera path and item 1 the gallery path; other indexes do nothing.
        switch (which){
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
    public final void goTakePhoto(){
        // When permissions are already granted the camera opens at once; otherwise an explanation
        // dialog comes first, and only its confirm button requests them, while cancel just shows a
        // toast.
        if(XXPermissions.isGranted(this,permissions)){
            goCamera();
        } else {
            DialogHelp.getConfirmDialog(this, "提示", "是否允许武汉停车存储读写、拍照权限拍摄照片用于自主登记?", new DialogInterface.OnClickListener
                    () {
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
        }
    }

    /**
     * Same flow as goTakePhoto but for the gallery, needing only the storage permission and using
     * permissiontype 2.
     */
    public final void goPickPhoto(){
        if(XXPermissions.isGranted(this,permissions2)){
            ImageCropActivity.startPickPhoto(this);
        } else {
            DialogHelp.getConfirmDialog(this, "提示", "是否允许武汉停车读存储权限选择相册用于自主登记?", new DialogInterface.OnClickListener
                    () {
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
        }
    }

    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {
        // Resumes the pending action only when every requested permission was granted.
        if(all){
            if(permissiontype == 1){
                goCamera();
            } else if(permissiontype == 2){
                ImageCropActivity.startPickPhoto(this);
            }
        } else {
            getUiDelegate().toastShort("没有权限");
        }
    }

    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {
        // When never is true, the user is sent to the settings screen with a message chosen by
        // permissiontype; otherwise a short toast is shown.
        if(never){
            String msg = "";
            if (permissiontype == 1) {
                msg = "您还没有申请存储权限或相机权限无法使用拍照存储照片功能，是否现在申请?";
            } else if (permissiontype == 2) {
                msg = "您还没有申请存储权限无法进行图片存储，是否现在申请?";
            }
            gotoSetting(msg);
        } else {
            getUiDelegate().toastShort("没有权限");
        }
    }

    /**
     * The file system and database helpers are set up before the camera is launched.
     */
    public final void goCamera(){
        FileUtils.initFileSystem();
        FileUtils.initDB(getApplicationContext());
        PhotoUtils.getByCamera(this, 2);
    }

    /**
     * Empty paths and missing files are dropped, which also covers the fallback path when no
     * capture was written.
     */
    public final void refreshPhoto(String child) {
        if (child == null || TextUtils.isEmpty(child)) {
            return;
        }
        File sourceFile = new File(child);
        if(!sourceFile.exists()) return;
        String destDir = Constants.AUTOREGIST_DIR;
        File destDirFile = new File(destDir);
        // mkdir creates only the last folder level, so its parent must already exist.
        if (!destDirFile.exists()) {
            destDirFile.mkdir();
        }
        final String[] tmpChild = {child};
        // Names the output by the current time in milliseconds, so a value of 1234 gives
        // <AUTOREGIST_DIR>/1234.jpg.
        String toDestFile = String.format("%s/%d.jpg", destDir, System.currentTimeMillis());
        ImageCompress.getSize(sourceFile, 0);
        // The listener is registered before compression starts. On success the compressed path is
        // added and the source file is marked for deletion at JVM exit; on failure the list stays
        // unchanged.
        ImageCompress.setLubanListener(new ImageCompress.LubanListener() {
            @Override
            public void onSuccess(String s) {
                sourceFile.deleteOnExit();
                tmpChild[0] = "";
                photos.add(s);
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailed() {
            }
        });
        ImageCompress.compressWithLuban(this, sourceFile, toDestFile);
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initFragmentData() {

    }

    /**
     * Builds two arrays in the same order as photos: the File and a base64 string of a scaled copy
     * of each image, which UploadImageUtil receives together.
     */
    public final void uploadImage(){
        File[] files = new File[photos.size()];
        String[] data = new String[photos.size()];

        for (int i = 0; i < photos.size(); i++) {
            File f = new File(photos.get(i));
            String base64 = ImageUtils.bitmapToBase64(ImageUtils.getScaleBitmap(this, f.getPath()));
            data[i] = base64;
            files[i] = f;
        }
        UploadImageUtil.uploadPhotosBase64(this, files, data,
                requestViewModel, new UploadImageUtil.UploadCallBack() {
                    @Override
                    public void onItemCompleted(int i, Object s) {
                        
                    }

                    @Override
                    public void onCompleted(Boolean[] unpload, String[] allUrl) {
                        // When no URLs come back, the submission step is skipped.
                        if (allUrl == null || allUrl.length == 0) {
                            getUiDelegate().toastShort("图片上传失败!");
                            return;
                        }
                        // Arrays.asList gives a fixed-size view over allUrl, which is enough here
                        // because the list is only serialized.
                        List<String> imgList = Arrays.asList(allUrl);

                        showWaitDialog("提交自主登记信息。。。");
                        toSaveBusinessRegist(imgList);
                    }

                    @Override
                    public void onItemFailed(int i) {

                    }
                });
    }

    /**
     * Sends the mobile number, trimmed berth number, plate number and type; img_list is a JSON
     * string of the URLs and is added only when there is at least one. The wait dialog closes on
     * any reply, and the screen finishes only on status "0".
     */
    public final void toSaveBusinessRegist(List<String> imgList) {

        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", getUserMobile());
                map.put("parklotnum",binding.etInputParkPot.getText().toString().trim());
        map.put("plate_no",hphm);
        map.put("plate_type",hpzl);

        if (imgList != null && imgList.size() > 0) {
            map.put("img_list", JsonUtil.toJson(imgList));
        }

        requestViewModel.toSaveBusinessRegist(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> basedto) {
                hideWaitDialog();
                if (basedto.getStatusCode().equals("0")) {
                    getUiDelegate().toastShort("" + basedto.getStatusDesc());
                    finish();
                } else {
                    getUiDelegate().toastShort("" + basedto.getStatusDesc());
                }
            }
        });
    }

    public boolean chooseItemBerth = false;

    @Override
    public void setListener() {
        // Checks run in a fixed order, berth number, then vehicle, then photos, and the first
        // failure shows its toast and stops.
        binding.tvUpLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtils.isEmpty(binding.etInputParkPot.getText().toString())){
                    getUiDelegate().toastShort("请先输入泊位号!");
                    return;
                }
                if(StringUtils.isEmpty(hphm) || StringUtils.isEmpty(hpzl)){
                    getUiDelegate().toastShort("请先选择车牌号!");
                    return;
                }
                if (photos.size() > 0) {
                    showWaitDialog("图片上传中。。。");
                    uploadImage();

                } else {
                    getUiDelegate().toastShort("请先上传取证照片!");
                }

            }
        });

        //绑定
        binding.tvBindCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard opened by the berth field before the vehicle picker appears.
                hideSoftInput(binding.etInputParkPot);
                chooseHphm();
            }
        });


        // 联系我们
        binding.tvTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobileUtils.callDialPhone(AutoRegistActivity.this, com.zenvetia.xdpark.common.Constants.PHONENUM);
            }
        });

    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        String child = "";
        switch (requestCode) {
            case 801:
            case 802:
            case 803:
                if (data!= null && data.getData() != null) {
                    child = PhotoUtils.getFilePath(this, requestCode, data);
                } else {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        child = String.format("%s/tmp.jpg", Constants.PHOTO_PATH);
                    } else {
                        System.out.println("no sdcard");
                    }
                }
                refreshPhoto(child);
                break;
            case 2:
                if (data!= null && data.getData () != null) {
                    Uri selectedImage = data.getData();
                    // The MediaStore column that stores the file path on disk.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (columnIndex >= 0) {
                                child = cursor.getString(columnIndex);
                            }
                        }
                        cursor.close();
                    }
                } else {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                    {
                        child = String.format("%s/tmp.jpg", Constants
                                .PHOTO_PATH);
                    } else {
                        System.out.println("no sdcard");
                    }
                }
                refreshPhoto(child);
                break;
            default:
                break;
        }

    }

    /**
     * The left toolbar button has no extra action here.
     */
    @Override
    public void tbLeftOnClick() {
    }

    /**
     * The right toolbar button has no action here.
     */
    @Override
    public void tbRightOnClick() {
    }

}
