/*
 * Screen where a user fills in or edits a disabled-vehicle certification request and submits it.
 * The user picks one of their vehicles, enters an ID number and a certificate number, chooses a
 * validity range, and attaches photos to four groups. On submit, checkValue validates the form.
 * uploadImage then sends any local photos group by group as base64, and a CountDownLatch waits for
 * every group to finish. After that, MainHandler calls toApplySpecialVehicleCheck on the main
 * thread to send the request and open the detail screen. An existing record passed in the intent
 * pre-fills the form through bindData, and the fromPage extra decides whether the vehicle, ID and
 * certificate fields are editable.
 */
package com.zenvetia.xdpark.ui.activity.car;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bigkoo.pickerview.view.TimePickerView;
import com.hjq.permissions.XXPermissions;
import com.zenvetia.lib_common.base.ActivityManager;
import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.UIHandler;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.ImageCompress;
import com.zenvetia.lib_common.utils.ImageUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.IOSActionSheet;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityDisabledVehicleCerLayoutBinding;
import com.zenvetia.xdpark.model.UpLoadImage;
import com.zenvetia.xdpark.net.UploadImageUtil;
import com.zenvetia.xdpark.net.bean.GetSpecialVehicleCheckInfoResponse;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.ui.activity.gloableactivity.ImageCropActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.PreViewPictureActivity;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.PhotosAdapter;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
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
import java.util.concurrent.CountDownLatch;

/*
 * 残疾车辆认证
 *
 * */

public class DisabledVehicleCerActivity extends AppActivity {
    /**
     * Static and shared by every instance. It is created in initData and receives message 1 from
     * the vehicle picker and message 2 from the background thread that waits on the upload latch.
     */
    public static MainHandler mHandler;
    /**
     * Intent extra key for the int fromPage. Both start overloads write it and initData reads it.
     */
    public static final String INTENT_KEY_FROMPAGE = "frompage";

    /**
     * Intent extra key for a serializable GetSpecialVehicleCheckInfoResponse. It is written only
     * by the three-argument start overload.
     */
    public static final String INTENT_KEY_SPECIALVEHICLEINFO = "specialVehicleCheckInfo";

    /**
     * Set in initViewModel. It serves the vehicle list, image upload, certification submit and
     * record query requests.
     */
    public RequestViewModel requestViewModel;
    public ActivityDisabledVehicleCerLayoutBinding binding;

    /**
     * Mobile number from getUserMobile, sent as "mobilenum" in every request built here.
     */
    public String phoneNumber;


    /**
     * Chooses the screen mode. Values 1 and 2 load the user's vehicles and keep the ID and
     * certificate fields editable. Any other value hides vehicle selection and locks those fields.
     * On success, 1 only shows a tip, while other values also close any open
     * DisabledVehicleCerInfoActivity.
     */
    public int fromPage;
    /**
     * Existing record, or null for a first application. When present it pre-fills the form, and
     * its check_status of "1" adds a confirmation step before submit.
     */
    public GetSpecialVehicleCheckInfoResponse specialVehicleCheckInfo;
    /**
     * Start and end strings last returned by the date picker, in the picker's yyyy-MM-dd form.
     * They are passed back to the picker as its initial range. The submitted values are start_time
     * and end_time, not these.
     */
    public String startDate;
    public String endDate;

    /**
     * hphm and hpzl receive a vehicle's plate_no and plate_type from chooseHphm or bindData. They
     * start as empty strings, so checkValue rejects them until set. special_card_no and idcard_no
     * are kept in sync by the text watchers, and start_time and end_time hold dates as yyyyMMdd.
     */
    public String hphm = "", hpzl = "", special_card_no, idcard_no, start_time, end_time;
    /**
     * 当前选择照片的分组：1残疾证 2行驶证 3驾驶证 4身份证
     */
    public int selPhotoType;

    /**
     * Per-submit map from an upload key ("disablephoto", "drlicensephoto", "driverlicensephoto",
     * "idcardphoto") to the local photos of that group that still need uploading. uploadImage
     * clears and rebuilds it each time, and its size sets the latch count.
     */
    public Map<String, List<UpLoadImage>> groupImages = new HashMap<>();

    /**
     * Set to true by any group's upload callback that reports empty data or a false result.
     * toApplySpecialVehicleCheck checks it and aborts the submit when it is true.
     */
    public boolean isUploadImageFail;
    /**
     * Counted down once per group callback in upladImageBase64, on success or failure. A
     * background thread waits on it before posting message 2.
     */
    public CountDownLatch latch;
    /**
     * 残疾证照片
     */
    public PhotosAdapter adapter;
    /**
     * 当前选中图片的索引
     */
    public int selDisabledCradPhotos = 0;
    /**
     * Paths shown in the disabled-certificate grid. They are either local compressed files added
     * by refreshPhoto or path strings split from an existing record in bindData. The list is final
     * because the adapter is built around this same instance.
     */
    public final ArrayList<String> disabledCradPhotos = new ArrayList<>();
    /**
     * 已上传到服务器的图片路径
     */
    public ArrayList<String> net_disabledCradPhotos = new ArrayList<>();

    /**
     * Value sent as special_card_img_path. It is recomputed from the list on delete, replaced from
     * the record in bindData, and rebuilt from net_disabledCradPhotos after a successful upload.
     */
    public String special_card_img_path;


    /**
     * 行驶证照片
     */
    public PhotosAdapter drlAdapter;
    /**
     * 当前选中图片的索引
     */
    public int selDrLicensePhotos = 0;
    /**
     * Vehicle-licence photo paths. checkValue requires exactly two entries.
     */
    public final ArrayList<String> drlicensePhotos = new ArrayList<>();
    /**
     * 已上传到服务器的图片路径
     */
    public ArrayList<String> net_drlicensePhotos = new ArrayList<>();

    /**
     * Value sent as vehicle_img_path. It is maintained like special_card_img_path but from the
     * vehicle-licence lists.
     */
    public String vehicle_img_path;

    /**
     * 驾驶证照片
     */
    public PhotosAdapter driverlAdapter;
    /**
     * 当前选中图片的索引
     */
    public int selDriverLicensePhotos = 0;
    /**
     * Driver-licence photo paths. checkValue requires exactly two entries.
     */
    public final ArrayList<String> driverlicensePhotos = new ArrayList<>();
    /**
     * 已上传到服务器的图片路径
     */
    public ArrayList<String> net_driverlicensePhotos = new ArrayList<>();

    /**
     * Value sent as driver_img_path. It is rebuilt from net_driverlicensePhotos after upload.
     */
    public String driver_img_path;

    /**
     * 身份证照片
     */
    public PhotosAdapter idCardAdapter;
    /**
     * 当前选中图片的索引
     */
    public int selIdCardPhotos = 0;
    /**
     * ID-card photo paths. checkValue requires exactly two entries.
     */
    public final ArrayList<String> idcardPhotos = new ArrayList<>();
    /**
     * 已上传到服务器的图片路径
     */
    public ArrayList<String> net_idcardPhotos = new ArrayList<>();


    /**
     * Value sent as idcard_img_path. It is rebuilt from net_idcardPhotos after upload.
     */
    public String idcard_img_path;


    /**
     * The user's vehicles, loaded from the local database or from the network. isContain,
     * chooseHphm and bindData read it. getVehicleList fills it in place, while initView and
     * getVehicleListFailed replace the reference.
     */
    public ArrayList<VehicleInfo> vehicleInfoList = new ArrayList<>();


    /**
     * Records which action asked for permissions, 1 for camera and 2 for album. This lets the
     * grant and denial callbacks resume or explain the right action.
     */
    public int permissiontype;
    //拍照所需权限
    public final String[] permissions = new String[]{
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
    };
    //选择相册所需权限
    public final String[] permissions2 = new String[]{
            "android.permission.MANAGE_EXTERNAL_STORAGE",
    };

    /**
     * Creates the RequestViewModel through the base class and keeps a typed reference for the
     * requests made here.
     */
    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_disabled_vehicle_cer_layout;
    }

    /**
     * With fromPage 1 or 2, the vehicle list comes from the local database first. The form is
     * built only once vehicles are known: at once when the database has some, or later from
     * getVehicleList's success path. Other fromPage values build the form directly without
     * vehicles.
     */
    @Override
    public void initView() {
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "残疾车辆认证");

        switch (fromPage) {
            case 1:
            case 2:
                vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(this);
                // Guards against a null result from the database helper, so the size check below
                // cannot throw.
                if (vehicleInfoList == null) {
                    vehicleInfoList = new ArrayList<>();
                }
                // An empty local list triggers a network fetch. initContenLayout is then called
                // only when that fetch returns at least one vehicle.
                if (vehicleInfoList.size() == 0) {
                    //从网络更新车辆列表
                    getVehicleList();
                } else {
                    initContenLayout();
                }
                break;
            default:
                //隐藏选择车辆
                initContenLayout();
                break;
        }
    }

    /**
     * Sets field editability by fromPage, attaches watchers that copy the two text fields into
     * idcard_no and special_card_no, and builds the photo grids. It then fills the form from
     * specialVehicleCheckInfo. The watchers and adapters must exist before bindData, because
     * bindData's setText calls fill idcard_no and special_card_no through these watchers, and
     * bindData refreshes the adapters.
     */
    public final void initContenLayout() {
        switch (fromPage) {
            case 1:
            case 2:
                //申请
                binding.btnSelectVehicle.setVisibility(View.VISIBLE);
                binding.editIdcard.setEnabled(true);
                binding.editDisableNumber.setEnabled(true);
                break;
            default:
                //隐藏选择车辆
                binding.btnSelectVehicle.setVisibility(View.GONE);
                binding.editIdcard.setEnabled(false);
                binding.editDisableNumber.setEnabled(false);
                break;
        }

        // Stores the trimmed text after each edit. checkValue and the submit request read
        // idcard_no, not the view.
        binding.editIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                idcard_no = s.toString().trim();
            }
        });

        // Same mirroring for the certificate number into special_card_no.
        binding.editDisableNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                special_card_no = s.toString().trim();
            }
        });


        initPhoto();

        // Pre-fills from the record passed in the intent. Without one, the form starts empty.
        if (specialVehicleCheckInfo != null) {
            bindData(specialVehicleCheckInfo);
        }
    }

    /**
     * Linear scan that returns true only when one vehicle matches both the plate number and the
     * plate type. A plate listed under a different type does not count.
     */
    public final boolean isContain(String hphm, String hpzl) {
        for (int i = 0; i < vehicleInfoList.size(); i++) {
            if (vehicleInfoList.get(i).getPlate_no().equals(hphm) && vehicleInfoList.get(i).getPlate_type().equals(hpzl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the four photo grids, each with four columns, with the same handlers. Tapping the
     * cell at index list size (the add cell) records the target group in selPhotoType and opens
     * the camera/album sheet. Tapping a photo opens a preview at that index. Deleting asks for
     * confirmation, removes the file and the list entry, and recomputes the group's path string.
     */
    public final void initPhoto() {
        //残疾证照片
        adapter = new PhotosAdapter(this, disabledCradPhotos, 0, 2, R.drawable.car_photo_add);
        adapter.setOnItemClickListener(new PhotosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // A position equal to the list size means the cell after the last photo was
                // tapped. For example, with one photo, position 1 starts adding a new photo to
                // group 1.
                if (position == disabledCradPhotos.size()) {
                    selPhotoType = 1;
                    showActionSheet("拍照", "从相册选择");
                } else {
                    selDisabledCradPhotos = position;
                    if (disabledCradPhotos != null && disabledCradPhotos.size() > 0) {
                        PreViewPictureActivity.showPictures(DisabledVehicleCerActivity.this, disabledCradPhotos, selDisabledCradPhotos);
                    }
                }
            }
        });
        // The index is saved in a field before the dialog opens. The confirm handler then reads
        // that field to pick the entry to delete.
        adapter.setOnDeleteClickListener(new PhotosAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(final int position) {
                selDisabledCradPhotos = position;
                DialogHelp.getMessageDialog(DisabledVehicleCerActivity.this, "请确认", "是否删除?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the file on disk before dropping the path. For a path from an
                        // existing record that is not a local file, File.delete only returns false
                        // and the entry is still removed.
                        new File(disabledCradPhotos.get(selDisabledCradPhotos)).delete();
                        disabledCradPhotos.remove(selDisabledCradPhotos);
                        // Keeps special_card_img_path consistent with the remaining photos, so a
                        // later submit with nothing to upload sends the reduced set. It becomes an
                        // empty string when the last photo is removed.
                        if (!StringUtils.isEmpty(disabledCradPhotos)) {
                            special_card_img_path = StringUtils.getDhStr(disabledCradPhotos);
                        } else {
                            special_card_img_path = "";
                        }
                        binding.rvDisableCard.getAdapter().notifyDataSetChanged();
                    }
                }).show();
            }
        });
        // Four columns per row for this group's grid.
        binding.rvDisableCard.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvDisableCard.setAdapter(adapter);

        //行驶证照片
        drlAdapter = new PhotosAdapter(this, drlicensePhotos, 0, 2, R.drawable.car_photo_add);
        // Vehicle-licence grid; adding a photo here sets selPhotoType to 2.
        drlAdapter.setOnItemClickListener(new PhotosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                if (position == drlicensePhotos.size()) {
                    selPhotoType = 2;
                    showActionSheet("拍照", "从相册选择");
                } else {
                    selDrLicensePhotos = position;
                    if (drlicensePhotos != null && drlicensePhotos.size() > 0) {
                        PreViewPictureActivity.showPictures(DisabledVehicleCerActivity.this, drlicensePhotos, selDrLicensePhotos);
                    }
                }
            }
        });
        // Delete for the vehicle-licence group, which also recomputes vehicle_img_path.
        drlAdapter.setOnDeleteClickListener(new PhotosAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(final int position) {
                selDrLicensePhotos = position;
                DialogHelp.getMessageDialog(DisabledVehicleCerActivity.this, "请确认", "是否删除?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new File(drlicensePhotos.get(selDrLicensePhotos)).delete();
                        drlicensePhotos.remove(selDrLicensePhotos);
                        if (!StringUtils.isEmpty(drlicensePhotos)) {
                            vehicle_img_path = StringUtils.getDhStr(drlicensePhotos);
                        } else {
                            vehicle_img_path = "";
                        }
                        binding.rvDrlicense.getAdapter().notifyDataSetChanged();
                    }
                }).show();
            }
        });
        binding.rvDrlicense.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvDrlicense.setAdapter(drlAdapter);

//驾驶证照片
        driverlAdapter = new PhotosAdapter(this, driverlicensePhotos, 0, 2, R.drawable.car_photo_add);
        // Driver-licence grid; adding a photo sets selPhotoType to 3.
        driverlAdapter.setOnItemClickListener(new PhotosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                if (position == driverlicensePhotos.size()) {
                    selPhotoType = 3;
                    showActionSheet("拍照", "从相册选择");
                } else {
                    selDriverLicensePhotos = position;
                    if (driverlicensePhotos != null && driverlicensePhotos.size() > 0) {
                        PreViewPictureActivity.showPictures(DisabledVehicleCerActivity.this, driverlicensePhotos, selDriverLicensePhotos);
                    }
                }
            }
        });
        // Delete for the driver-licence group, which also recomputes driver_img_path.
        driverlAdapter.setOnDeleteClickListener(new PhotosAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(final int position) {
                selDriverLicensePhotos = position;
                DialogHelp.getMessageDialog(DisabledVehicleCerActivity.this, "请确认", "是否删除?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new File(driverlicensePhotos.get(selDriverLicensePhotos)).delete();
                        driverlicensePhotos.remove(selDriverLicensePhotos);
                        if (!StringUtils.isEmpty(driverlicensePhotos)) {
                            driver_img_path = StringUtils.getDhStr(driverlicensePhotos);
                        } else {
                            driver_img_path = "";
                        }
                        binding.rvDriverlicense.getAdapter().notifyDataSetChanged();
                    }
                }).show();
            }
        });
        binding.rvDriverlicense.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvDriverlicense.setAdapter(driverlAdapter);


        //身份证照片
        idCardAdapter = new PhotosAdapter(this, idcardPhotos, 0, 2, R.drawable.car_photo_add);
        // ID-card grid; adding a photo sets selPhotoType to 4.
        idCardAdapter.setOnItemClickListener(new PhotosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                if (position == idcardPhotos.size()) {
                    selPhotoType = 4;
                    showActionSheet("拍照", "从相册选择");
                } else {
                    selIdCardPhotos = position;
                    if (idcardPhotos != null && idcardPhotos.size() > 0) {
                        PreViewPictureActivity.showPictures(DisabledVehicleCerActivity.this, idcardPhotos, selIdCardPhotos);
                    }
                }
            }
        });
        // Delete for the ID-card group, which also recomputes idcard_img_path.
        idCardAdapter.setOnDeleteClickListener(new PhotosAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(final int position) {
                selIdCardPhotos = position;
                DialogHelp.getMessageDialog(DisabledVehicleCerActivity.this, "请确认", "是否删除?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new File(idcardPhotos.get(selIdCardPhotos)).delete();
                        idcardPhotos.remove(selIdCardPhotos);
                        if (!StringUtils.isEmpty(idcardPhotos)) {
                            idcard_img_path = StringUtils.getDhStr(idcardPhotos);
                        } else {
                            idcard_img_path = "";
                        }
                        binding.rvIdcard.getAdapter().notifyDataSetChanged();
                    }
                }).show();
            }
        });
        binding.rvIdcard.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvIdcard.setAdapter(idCardAdapter);
    }

    /**
     * Copies an existing record into the form: plate, ID number, certificate number, validity
     * range and the four photo groups. A null record leaves the form unchanged.
     */
    public final void bindData(GetSpecialVehicleCheckInfoResponse info) {
        if (info == null) {
            return;
        }
        // The plate is shown only if it matches one of the user's vehicles by both number and
        // type. Otherwise hphm and hpzl keep their previous values and the text is cleared.
        // When no vehicle list is loaded, the record's own plate is used.
        if (!StringUtils.isEmpty(vehicleInfoList)) {
            if (isContain(info.getPlate_no(), info.getPlate_type())) {
                binding.tvHphm.setText(info.getPlate_no());
                binding.tvHpzl.setText(Constants.CarType.get(info.getPlate_type()));
                hphm = info.getPlate_no();
                hpzl = info.getPlate_type();
            } else {
                binding.tvHphm.setText("");
                binding.tvHpzl.setText("");
            }
        } else {
            binding.tvHphm.setText(info.getPlate_no());
            binding.tvHpzl.setText(Constants.CarType.get(info.getPlate_type()));
            hphm = info.getPlate_no();
            hpzl = info.getPlate_type();
        }
        // These setText calls fire the watchers from initContenLayout, which fill idcard_no and
        // special_card_no.
        binding.editIdcard.setText(info.getIdcard_no());
        binding.editDisableNumber.setText(info.getSpecial_card_no());
        // The record's times are stored and shown as they are, with no format conversion, unlike
        // picker results that go through convertFormat.
        start_time = info.getStart_time();
        end_time = info.getEnd_time();
        // The range label is shown as start, a hyphen, then end, matching the label the picker
        // writes.
        binding.tvExpiredate.setText(info.getStart_time() + "-" + info.getEnd_time());

        // Each photo group is replaced only when the record has a non-empty path string. The
        // string is split on commas into separate list entries, and the raw string is also kept as
        // the group's submit value. An empty field leaves that group's current list untouched.
        if (!StringUtils.isEmpty(info.getSpecial_card_img_path())) {
            special_card_img_path = info.getSpecial_card_img_path();
            disabledCradPhotos.clear();
            String[] split = info.getSpecial_card_img_path().split(",");
            disabledCradPhotos.addAll(Arrays.asList(split));
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        if(!StringUtils.isEmpty(info.getVehicle_img_path())){
            vehicle_img_path = info.getVehicle_img_path();
            drlicensePhotos.clear();
            String[] split = info.getVehicle_img_path().split(",");
            drlicensePhotos.addAll(Arrays.asList(split));
            if(drlAdapter != null){
                // With fromPage 3 these three adapters get type 1, otherwise type 0. The
                // disabled-certificate adapter gets no setType call here.
                if(fromPage == 3){
                    drlAdapter.setType(1);
                }else{
                    drlAdapter.setType(0);
                }
                drlAdapter.notifyDataSetChanged();
            }
        }

        if(!StringUtils.isEmpty(info.getDriver_img_path())){
            driver_img_path = info.getDriver_img_path();
            driverlicensePhotos.clear();
            String[] split = info.getDriver_img_path().split(",");
            driverlicensePhotos.addAll(Arrays.asList(split));
            if(driverlAdapter != null){
                if(fromPage == 3){
                    driverlAdapter.setType(1);
                }else{
                    driverlAdapter.setType(0);
                }
                driverlAdapter.notifyDataSetChanged();
            }
        }


        if(!StringUtils.isEmpty(info.getIdcard_img_path())){
            idcard_img_path = info.getIdcard_img_path();
            idcardPhotos.clear();
            String[] split = info.getIdcard_img_path().split(",");
            idcardPhotos.addAll(Arrays.asList(split));
            if( idCardAdapter != null){
                if(fromPage == 3){
                    idCardAdapter.setType(1);
                }else{
                    idCardAdapter.setType(0);
                }
                idCardAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads everything the rest of the screen depends on: the handler, the user's mobile number,
     * the fromPage mode and the optional record, all from the launch intent extras.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Replaces the static handler with one that refers to this instance.
        mHandler = new MainHandler(this);
        phoneNumber = getUserMobile();
        // getInt on the extra key; initView and initContenLayout branch on this value.
        fromPage = getInt(INTENT_KEY_FROMPAGE);
        specialVehicleCheckInfo = (GetSpecialVehicleCheckInfoResponse) getSerializable(INTENT_KEY_SPECIALVEHICLEINFO);
    }

    /**
     * Routes taps on the vehicle, validity and submit buttons to RxViewClick.
     */
    @Override
    public void setListener() {
        setRxViewClickListener(binding.btnSelectVehicle, binding.btnSelectExpdate,
                binding.btnSubmite);
    }

    /**
     * Vehicle button opens the plate picker. The validity button opens the range picker. The
     * submit button validates and then uploads and applies, adding a confirmation dialog first
     * when the existing record's check_status is "1".
     */
    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        if (v == binding.btnSelectVehicle) {
            chooseHphm();
        } else if (v == binding.btnSelectExpdate) {
            hideKeyboard(v);
            // The picker gets the last chosen startDate and endDate as its initial range. The
            // first listener's callback is left empty.
            MethodUtils.showDisabledCarTimePicker(DisabledVehicleCerActivity.this, startDate, endDate, "残疾证有效期", new MethodUtils.PickerOneListener() {
                @Override
                public void CenterListener(String text, int position) {

                }
            }, new MethodUtils.PickerFinishListener() {

                @Override
                public void btnFinishListener(String startDate, String endDate, TimePickerView pickerView) {
                    // The picked values are stored before validation, so a rejected range is still
                    // offered again the next time the picker opens.
                    DisabledVehicleCerActivity.this.startDate = startDate;
                    DisabledVehicleCerActivity.this.endDate = endDate;

                    //先判断日期先后
                    if (DateUtils.compare_date(DisabledVehicleCerActivity.this.startDate, DisabledVehicleCerActivity.this.endDate) > 0) {
                        // DateUtils.compare_date gave a positive result for start against end. The
                        // tip is shown and the method returns before dismissing, so the picker
                        // stays open and start_time and end_time keep their old values.
                        showTipDialog(3, "生效时间不能大于失效时间，请重新选择!");
                        return;
                    }

                    // Converts from the picker's yyyy-MM-dd form to yyyyMMdd, which removes the
                    // separators. That is the form submitted and shown in the label.
                    start_time = DateUtils.convertFormat(startDate, "yyyy-MM-dd", "yyyyMMdd");
                    end_time = DateUtils.convertFormat(endDate, "yyyy-MM-dd", "yyyyMMdd");

                    binding.tvExpiredate.setText(start_time + "-" + end_time);

                    // Closes the picker only after a range has been accepted.
                    if (pickerView != null) {
                        pickerView.dismiss();
                    }
                }

                @Override
                public void btnCancelTimeListener(String startDate, String endDate, TimePickerView pickerView) {

                }
            });
        } else if (v == binding.btnSubmite) {
            //申请
            if (checkValue()) {
                // A resubmission of a record whose check_status is "1" goes through
                // showDisableVehicleCerDialog. Any other status, or a missing status, uploads at
                // once, like a first application.
                if (specialVehicleCheckInfo != null) {
                    if (!StringUtils.isEmpty(specialVehicleCheckInfo.getCheck_status()) && specialVehicleCheckInfo.getCheck_status().equals("1")) {
                        showDisableVehicleCerDialog();//重新申请
                    } else {
                        showWaitDialog("正在提交，请稍候...");
                        uploadImage();
                    }
                } else {
                    //第一次申请
                    showWaitDialog("正在提交，请稍候...");
                    uploadImage();
                }
            }
        }
    }

    /**
     * Confirmation dialog shown before resubmitting. Confirm starts the same
     * wait-dialog-and-upload path as a direct submit. No cancel handler is set here.
     */
    public final void showDisableVehicleCerDialog() {
        TitlePermissionDialog.Builder builder = new TitlePermissionDialog.Builder(this);
        builder.setTitleIcon(R.drawable.public_tips);
        builder.setCancel("取消");
        builder.setConfirm("确定提交");

        // Message text comes from the string_disablevehicle resource, laid out centred by the
        // builder.
        CharSequence message = getString(R.string.string_disablevehicle);
        builder.setMessageTypeByCenter(message);
        builder.setListener(new TitlePermissionDialog.Builder.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                showWaitDialog("正在提交，请稍候...");
                uploadImage();
            }
        });
        builder.show();
    }


    /**
     * Shows a single-column picker of plate numbers. Picker position i maps back to
     * vehicleInfoList element i, because the list is built in the same order. With no vehicles it
     * returns without showing anything.
     */
    public final void chooseHphm() {
        if (StringUtils.isEmpty(vehicleInfoList)) {
            return;
        }
        ArrayList<String> plateNoList = new ArrayList<>();
        for (int i = 0; i < vehicleInfoList.size(); i++) {
            plateNoList.add(vehicleInfoList.get(i).getPlate_no());
        }
        MethodUtils.showDialogBy(plateNoList, this, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String text, int position) {
                // Sets both hpzl and hphm from the same list element, so the type always matches
                // the chosen plate.
                hpzl = vehicleInfoList.get(position).getPlate_type();
                hphm = vehicleInfoList.get(position).getPlate_no();
                // Message 1 carries this activity as obj. MainHandler uses what = 1 to write hphm
                // and the display name of hpzl into the text views, and onDestroy's token removal
                // also matches this obj.
                mHandler.sendMessage(mHandler.obtainMessage(1, DisabledVehicleCerActivity.this));
            }
        });
    }

    /**
     * Index 0 of the action sheet is the first item built in initPhoto (take photo), and index 1
     * is the second (album). Other indexes do nothing.
     */
    @Override
    public void onActionSheetItemClick(IOSActionSheet actionSheet, int which, IOSActionSheet.ItemModel model) {
        super.onActionSheetItemClick(actionSheet, which, model);
        switch (which) {
            case 0:
                //拍照
                goTakePhoto();
                break;
            case 1:
                //从相册选择照片
                goPickPhoto();
                break;
        }
    }


    /**
     * With camera and storage permissions already granted, opens the camera at once. Otherwise it
     * asks first, and only a confirm requests the permissions, with permissiontype 1 so
     * onGrantedCallback can open the camera afterwards.
     */
    public final void goTakePhoto() {
        if (!XXPermissions.isGranted(this, permissions)) {
            DialogHelp.getConfirmDialog(this, "提示", "是否允许武汉停车存储读写、拍照权限拍摄照片用于残疾证认证?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // permissiontype must be set before requestPermission so the callbacks know
                    // which action to resume or explain.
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

    /**
     * Prepares the app's file storage and database through FileUtils, then starts the camera with
     * request code 2. onActivityResult handles that code.
     */
    public final void goCamera() {
        FileUtils.initFileSystem();
        FileUtils.initDB(getApplicationContext());
        PhotoUtils.getByCamera(DisabledVehicleCerActivity.this, 2);
    }

    /**
     * 选择照片
     */
    public final void goPickPhoto() {
        // Same flow as goTakePhoto, but it checks only the storage permission and resumes with
        // ImageCropActivity.startPickPhoto under permissiontype 2.
        if (!XXPermissions.isGranted(this, permissions2)) {
            DialogHelp.getConfirmDialog(this, "提示", "是否允许武汉停车读存储权限选择相册用于残疾证认证?", new DialogInterface.OnClickListener() {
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

    /**
     * Resumes the action recorded in permissiontype only when every requested permission was
     * granted. A partial grant shows a toast and does nothing else.
     */
    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {
        if (!all) {
            getUiDelegate().toastShort("没有权限");
        } else {
            //权限申请成功响应函数
            switch (permissiontype) {
                case 1:
                    //拍照
                    goCamera();
                    break;
                case 2:
                    //选择相册
                    ImageCropActivity.startPickPhoto(this);
                    break;
            }
        }
    }

    /**
     * With never set to true, offers the system settings with a message chosen by permissiontype,
     * or an empty message for other values. A plain denial only shows a toast.
     */
    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {
        if (never) {
            switch (permissiontype) {
                case 1:
                    //拍照
                    gotoSetting("您还没有申请存储权限或相机权限无法使用拍照存储照片功能，是否现在申请?");
                    break;
                case 2:
                    //选择相册
                    gotoSetting("您还没有申请存储权限无法进行图片存储，是否现在申请?");
                    break;
                default:
                    gotoSetting("");
                    break;
            }
        } else {
            getUiDelegate().toastShort("没有权限");
        }
    }


    /**
     * Works out a local file path for the chosen or captured image and hands it to refreshPhoto,
     * which ignores an empty or missing path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays empty when nothing resolves, for example when storage is not mounted, so
        // refreshPhoto returns without adding anything.
        String tmpFile = "";
        switch (requestCode) {
            case 2:
                //拍照返回
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    String[] projection = {"_data"};
                    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                    if (cursor != null) {
                        int index = cursor.getColumnIndex(projection[0]);
                        if (cursor.moveToFirst() && index >= 0) {
                            tmpFile = cursor.getString(index);
                        }
                        cursor.close();
                    }
                } else {
                    // With no URI returned, falls back to tmp.jpg under Constants.PHOTO_PATH, but
                    // only when external storage is mounted.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        tmpFile = String.format("%s/tmp.jpg", Constants.PHOTO_PATH);
                    } else {
                        System.out.println("no sdcard");
                    }
                }
                refreshPhoto(tmpFile);
                break;
            // Result codes 801 to 803 are resolved through PhotoUtils.getFilePath, with the same
            // tmp.jpg fallback as code 2.
            case 801:
            case 802:
            case 803:
                if (data != null && data.getData() != null) {
                    tmpFile = PhotoUtils.getFilePath(DisabledVehicleCerActivity.this, requestCode, data);
                } else {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        tmpFile = String.format("%s/tmp.jpg", Constants.PHOTO_PATH);
                    } else {
                        System.out.println("no sdcard");
                    }
                }
                refreshPhoto(tmpFile);
                break;
        }
    }

    /**
     * Compresses the picked image into Constants.DISABLEDCAR_DIR and adds the compressed path to
     * the group chosen by selPhotoType. Compression reports back through a listener, so the grid
     * updates asynchronously. Nothing is added on failure, or when the source path is empty or the
     * file does not exist.
     */
    public final void refreshPhoto(String tmpFile) {
        if (tmpFile != null && (!TextUtils.isEmpty(tmpFile))) {
            final File file = new File(tmpFile);
            if (!file.exists()) {
                return;
            }

            // mkdir creates only the last directory level, so this relies on the parent path
            // already existing.
            String dirPath = Constants.DISABLEDCAR_DIR;
            File dir = new File(dirPath);
            if (!dir.exists()) {
                //目录不存在，创建
                dir.mkdir();
            }

            // Names the output after the current time in milliseconds, so photos added in
            // different milliseconds do not overwrite each other.
            String destFilepath = String.format("%s/%d.jpg", dirPath, System.currentTimeMillis());
            ImageCompress.getSize(file, 0);
            final String[] finalTmpFile = {tmpFile};

            // The listener is registered before compressWithLuban starts, so the completion
            // callback has a handler.
            ImageCompress.setLubanListener(new ImageCompress.LubanListener() {
                @Override
                public void onSuccess(String filePath) {
                    // Schedules the source image for deletion when the VM exits, instead of
                    // deleting it now.
                    file.deleteOnExit();
                    finalTmpFile[0] = "";
                    // selPhotoType is read when compression completes, not when it starts. It
                    // routes the new path to one of the four lists, and any other value drops the
                    // result.
                    if (selPhotoType == 1) {
                        //残疾证照片
                        disabledCradPhotos.add(filePath);
                        binding.rvDisableCard.getAdapter().notifyDataSetChanged();
                    } else if (selPhotoType == 2) {
                        drlicensePhotos.add(filePath);
                        binding.rvDrlicense.getAdapter().notifyDataSetChanged();
                    } else if (selPhotoType == 3) {
                        driverlicensePhotos.add(filePath);
                        binding.rvDriverlicense.getAdapter().notifyDataSetChanged();
                    } else if (selPhotoType == 4) {
                        idcardPhotos.add(filePath);
                        binding.rvIdcard.getAdapter().notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailed() {

                }
            });

            ImageCompress.compressWithLuban(DisabledVehicleCerActivity.this, file, destFilepath);
        }
    }


    /**
     * Fetches the user's vehicles for mobilenum and clientid, then refreshes both the in-memory
     * list and the local database. Status "0" with at least one vehicle builds the form. An empty
     * result, status "-1" or status "-99" goes to getVehicleListFailed. A status "0" with no data
     * object does nothing.
     */
    public final void getVehicleList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobilenum", phoneNumber);
        params.put("clientid", Global.clientId);
        requestViewModel.getVehicleList(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    VehicleListResponse vehicleListResponse = (VehicleListResponse) baseDto.getData();
                    if (vehicleListResponse != null) {
                        // Clears old local vehicle rows first, so the list saved below replaces
                        // them and is not appended to them.
                        if (XdParkDbHelper.Vechicle.getVehicleInfoCount(DisabledVehicleCerActivity.this) > 0) {
                            XdParkDbHelper.clearVechicleData(DisabledVehicleCerActivity.this);
                        }
                        // getTotal decides whether the returned list is used. A total of zero
                        // clears the memory and database copies and is treated as a failure.
                        if (vehicleListResponse.getTotal() > 0) {
                            if (vehicleInfoList != null) {
                                vehicleInfoList.clear();
                                vehicleInfoList.addAll(vehicleListResponse.getList());
                            }
                            // 保存到数据库中
                            XdParkDbHelper.Vechicle.addVehicleInfoList(DisabledVehicleCerActivity.this, vehicleListResponse.getList());
                            initContenLayout();
                        } else {
                            if (vehicleInfoList != null) {
                                vehicleInfoList.clear();
                            }
                            XdParkDbHelper.clearVechicleData(DisabledVehicleCerActivity.this);
                            getVehicleListFailed();
                        }
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    // CheckError handles the error reply before the shared failure path runs.
                    CheckError(baseDto);
                    getVehicleListFailed();
                } else if (baseDto.getStatusCode().equals("-99")) {
                    getVehicleListFailed();
                }
            }
        });
    }

    /**
     * Falls back to the local database. If it still holds vehicles, the method returns quietly.
     * Otherwise a dialog reports the failure, and its OK button closes the screen.
     */
    public void getVehicleListFailed() {
        // Replaces the list reference with whatever the database returns now, which can be null.
        // StringUtils.isEmpty on the next line decides between the early return and the dialog.
        vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(this);
        if (!StringUtils.isEmpty(vehicleInfoList)) {
            return;
        }

        AlertDialog.Builder dlg = DialogHelp.getMessageOkDialog(this, "提示", "获取绑定车辆失败", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Skips showing the dialog when the activity is already finishing.
        if (!this.isFinishing()) {
            dlg.show();
        }
    }

    /**
     * 判断表单提交的数据是否可用
     */
    public final boolean checkValue() {
        // Checks run in a fixed order and the first failure shows its tip and returns false, so
        // the user sees one problem at a time: plate, plate type, ID number, certificate number,
        // validity range, then the photo groups.
        if (StringUtils.isEmpty(hphm)) {
            showTipDialog(3, "请选择车牌号!");
            return false;
        }
        if (StringUtils.isEmpty(hpzl)) {
            showTipDialog(3, "请输入车牌类型!");
            return false;
        }
        if (StringUtils.isEmpty(idcard_no)) {
            showTipDialog(3, "请输入身份证号!");
            return false;
        }

        if (StringUtils.isEmpty(special_card_no)) {
            showTipDialog(3, "请输入残疾证号!");
            return false;
        }
        // Both ends of the validity range are required. They come from the picker or from
        // bindData.
        if (StringUtils.isEmpty(start_time) || StringUtils.isEmpty(end_time)) {
            showTipDialog(3, "请选择残疾证有效期!");
            return false;
        }

        // The disabled-certificate group needs at least one photo and has no upper count here. The
        // other three groups must hold exactly two photos each, so for example one vehicle-licence
        // photo fails the check that follows.
        if (StringUtils.isEmpty(disabledCradPhotos)) {
            showTipDialog(3, "请上传残疾证照片!");
            return false;
        }

        if (StringUtils.isEmpty(drlicensePhotos)) {
            showTipDialog(3, "请上传行驶证照片!");
            return false;
        }

        if (drlicensePhotos.size() != 2) {
            showTipDialog(3, "行驶证照片必须上传正反面!");
            return false;
        }

        if (StringUtils.isEmpty(driverlicensePhotos)) {
            showTipDialog(3, "请上传驾驶证照片!");
            return false;
        }

        if (driverlicensePhotos.size() != 2) {
            showTipDialog(3, "驾驶证照片必须上传正反面!");
            return false;
        }

        if (StringUtils.isEmpty(idcardPhotos)) {
            showTipDialog(3, "请上传身份证照片!");
            return false;
        }

        if (idcardPhotos.size() != 2) {
            showTipDialog(3, "身份证照片必须上传正反面!");
            return false;
        }

        return true;
    }

    /**
     * Splits each group's paths by whether a local file exists at that path. Existing files are
     * scaled, encoded to base64 and queued in groupImages under the group's key. Other paths, such
     * as server paths from an existing record, go straight into the group's net_ list as already
     * uploaded. One upload is then started per queued group.
     */
    public final void uploadImage() {
        // Resets state left by any earlier submit attempt, so a failure flag and a stale group map
        // do not carry over.
        groupImages.clear();
        isUploadImageFail = false;

        // Each net_ list is cleared and refilled here, so upladImageBase64 appends new server
        // paths after the ones kept from the record.
        if (!StringUtils.isEmpty(disabledCradPhotos)) {
            List<UpLoadImage> upLoadImageList = new ArrayList<>();
            net_disabledCradPhotos.clear();
            for (String path : disabledCradPhotos) {
                File file = new File(path);
                // Example: a record with two server paths plus one newly compressed local file
                // puts the two server paths in the net_ list and queues one image for upload.
                if (file.exists()) {
                    Bitmap bitmap = ImageUtils.getScaleBitmap(this, path);
                    String temString = ImageUtils.bitmapToBase64(bitmap);
                    UpLoadImage upLoadImage = new UpLoadImage();
                    upLoadImage.setOriFile(file);
                    upLoadImage.setOriBase64(temString);
                    upLoadImageList.add(upLoadImage);
                } else {
                    net_disabledCradPhotos.add(path);
                }
            }
            // A group whose photos are all already on the server is not added, so it creates no
            // upload and no latch count.
            if (!StringUtils.isEmpty(upLoadImageList) && upLoadImageList.size() > 0) {
                groupImages.put("disablephoto", upLoadImageList);
            }
        }

        if (!StringUtils.isEmpty(drlicensePhotos)) {
            List<UpLoadImage> upLoadImageList = new ArrayList<>();
            net_drlicensePhotos.clear();
            for (String path : drlicensePhotos) {
                File file = new File(path);
                if (file.exists()) {
                    Bitmap bitmap = ImageUtils.getScaleBitmap(this, path);
                    String temString = ImageUtils.bitmapToBase64(bitmap);
                    UpLoadImage upLoadImage = new UpLoadImage();
                    upLoadImage.setOriFile(file);
                    upLoadImage.setOriBase64(temString);
                    upLoadImageList.add(upLoadImage);
                } else {
                    net_drlicensePhotos.add(path);
                }
            }
            if (!StringUtils.isEmpty(upLoadImageList) && upLoadImageList.size() > 0) {
                groupImages.put("drlicensephoto", upLoadImageList);
            }
        }

        if (!StringUtils.isEmpty(driverlicensePhotos)) {
            List<UpLoadImage> upLoadImageList = new ArrayList<>();
            net_driverlicensePhotos.clear();
            for (String path : driverlicensePhotos) {
                File file = new File(path);
                if (file.exists()) {
                    Bitmap bitmap = ImageUtils.getScaleBitmap(this, path);
                    String temString = ImageUtils.bitmapToBase64(bitmap);
                    UpLoadImage upLoadImage = new UpLoadImage();
                    upLoadImage.setOriFile(file);
                    upLoadImage.setOriBase64(temString);
                    upLoadImageList.add(upLoadImage);
                } else {
                    net_driverlicensePhotos.add(path);
                }
            }
            if (!StringUtils.isEmpty(upLoadImageList) && upLoadImageList.size() > 0) {
                groupImages.put("driverlicensephoto", upLoadImageList);
            }
        }

        if (!StringUtils.isEmpty(idcardPhotos)) {
            List<UpLoadImage> upLoadImageList = new ArrayList<>();
            net_idcardPhotos.clear();
            for (String path : idcardPhotos) {
                File file = new File(path);
                if (file.exists()) {
                    Bitmap bitmap = ImageUtils.getScaleBitmap(this, path);
                    String temString = ImageUtils.bitmapToBase64(bitmap);
                    UpLoadImage upLoadImage = new UpLoadImage();
                    upLoadImage.setOriFile(file);
                    upLoadImage.setOriBase64(temString);
                    upLoadImageList.add(upLoadImage);
                } else {
                    net_idcardPhotos.add(path);
                }
            }
            if (!StringUtils.isEmpty(upLoadImageList) && upLoadImageList.size() > 0) {
                groupImages.put("idcardphoto", upLoadImageList);
            }
        }


        // Example: new local photos in the vehicle-licence and ID-card groups only give a map of
        // size 2, a latch of 2, two uploads, and a submit after both callbacks.
        if (groupImages.size() > 0) {
            // The latch is created before any upload starts, so every callback finds it and counts
            // it down.
            latch = new CountDownLatch(groupImages.size());
            for (Map.Entry<String, List<UpLoadImage>> entry : groupImages.entrySet()) {
                upladImageBase64(entry.getKey(), entry.getValue());
            }

            // Waits on the latch on a worker thread instead of the main thread. The result goes
            // back through the handler, so toApplySpecialVehicleCheck runs on the main thread.
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Returns only after one countDown per group, whether the groups succeeded
                        // or failed.
                        latch.await();
                        if (mHandler != null) {
                            // Message 2 carries this activity as obj, so onDestroy's token removal
                            // also matches it.
                            mHandler.sendMessage(mHandler.obtainMessage(2, DisabledVehicleCerActivity.this));
                        }
                    } catch (InterruptedException e) {
                    }
                }
            }.start();
        } else {
            //图片已上传成功 或 不需要上传图片
            toApplySpecialVehicleCheck();
        }
    }

    /**
     * Uploads one group's images as parallel File and base64 arrays in the same order, tagged with
     * pic_key. The three-argument callback records failure or appends the returned server paths to
     * the group's net_ list and rebuilds that group's submit string. Every exit path of that
     * callback counts the latch down once.
     */
    public final void upladImageBase64(String pic_key, List<UpLoadImage> upLoadImageList) {
        List<File> imgFiles = new ArrayList<>();
        List<String> imgBase64s = new ArrayList<>();
        for (UpLoadImage image : upLoadImageList) {
            imgFiles.add(image.getOriFile());
            imgBase64s.add(image.getOriBase64());
        }
        // The two arrays have equal length and matching positions, since both are filled in one
        // loop over upLoadImageList.
        UploadImageUtil.uploadPhotosBase64ByGroup(this, (File[]) imgFiles.toArray(new File[imgFiles.size()]), (String[]) imgBase64s.toArray(new String[imgBase64s.size()]), pic_key, requestViewModel, new UploadImageUtil.UploadCallBack() {
            @Override
            public void onCompleted(Boolean[] results, String[] datas) {
                //不支持
            }

            @Override
            public void onCompleted(Boolean[] results, String[] datas, String key) {
                // Empty or missing data marks the whole submit as failed, but still counts down so
                // the waiting thread is released.
                if (datas == null || datas.length == 0) {
                    isUploadImageFail = true;
                    if (latch != null) {
                        latch.countDown();
                    }
                    return;
                }

                // Any false entry in results fails the submit. None of this group's paths are kept
                // in that case.
                for (Boolean result : Arrays.asList(results)) {
                    if (!result) {
                        //有一个失败整个都算失败
                        isUploadImageFail = true;
                        if (latch != null) {
                            latch.countDown();
                        }
                        return;
                    }
                }


                // The key passed back picks which net_ list and submit string to update. Empty
                // entries in datas are skipped.
                List<String> imagePaths = Arrays.asList(datas);

                if (key.equals("disablephoto")) {
                    if (!StringUtils.isEmpty(imagePaths)) {
                        for (String temPath : imagePaths) {
                            if (!StringUtils.isEmpty(temPath)) {
                                net_disabledCradPhotos.add(temPath);
                            }
                        }
                    }
                    // Rebuilt from the whole net_ list, so it contains the paths kept from the
                    // record followed by the newly uploaded ones.
                    special_card_img_path = StringUtils.getDhStr(net_disabledCradPhotos);
                } else if (key.equals("drlicensephoto")) {
                    if (!StringUtils.isEmpty(imagePaths)) {
                        for (String temPath : imagePaths) {
                            if (!StringUtils.isEmpty(temPath)) {
                                net_drlicensePhotos.add(temPath);
                            }
                        }
                    }
                    vehicle_img_path = StringUtils.getDhStr(net_drlicensePhotos);
                } else if (key.equals("driverlicensephoto")) {
                    if (!StringUtils.isEmpty(imagePaths)) {
                        for (String temPath : imagePaths) {
                            if (!StringUtils.isEmpty(temPath)) {
                                net_driverlicensePhotos.add(temPath);
                            }
                        }
                    }
                    driver_img_path = StringUtils.getDhStr(net_driverlicensePhotos);
                } else if (key.equals("idcardphoto")) {
                    if (!StringUtils.isEmpty(imagePaths)) {
                        for (String temPath : imagePaths) {
                            if (!StringUtils.isEmpty(temPath)) {
                                net_idcardPhotos.add(temPath);
                            }
                        }
                    }
                    idcard_img_path = StringUtils.getDhStr(net_idcardPhotos);
                }

                // Counts down only after the submit string is updated, so the waiting thread sees
                // the finished value.
                if (latch != null) {
                    latch.countDown();
                }
            }

            @Override
            public void onItemCompleted(int tag, Object object) {

            }


            @Override
            public void onItemFailed(int count) {
            }
        });
    }

    /**
     * Sends the certification request built from the current form fields and the path strings. A
     * failed upload stops before any request is sent. On status "0" the screen closes and the
     * detail screen opens with the submitted values.
     */
    public final void toApplySpecialVehicleCheck() {
        if (isUploadImageFail) {
            showTipDialog(1, "图片上传失败");
            return;
        }

        // The image path values are the strings built in upladImageBase64, or the values from
        // bindData and the delete handlers when nothing needed uploading.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobilenum", phoneNumber);
        params.put("plate_no", hphm);
        params.put("plate_type", hpzl);
        params.put("special_card_no", special_card_no);
        params.put("idcard_no", idcard_no);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("special_card_img_path", special_card_img_path);
        params.put("vehicle_img_path", vehicle_img_path);
        params.put("idcard_img_path", idcard_img_path);
        params.put("driver_img_path", driver_img_path);
        requestViewModel.toApplySpecialVehicleCheck(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // Closes the wait dialog opened by RxViewClick or showDisableVehicleCerDialog on
                // any reply.
                hideWaitDialog();
                if (baseDto.getStatusCode().equals("0")) {
                    // fromPage 1 shows a submitted tip. Other modes first close the existing
                    // detail screen, so the new one opened below replaces it, and then show a
                    // modified tip.
                    if (fromPage == 1) {
                        showTipDialog(1, "提交成功");
                    } else {
                        //重新申请
                        //关闭之前详情
                        ActivityManager.getInstance().finishActivity(DisabledVehicleCerInfoActivity.class);

                        showTipDialog(1, "修改成功");
                    }
                    // Closes this screen before opening the detail screen with a record rebuilt
                    // from the form, instead of fetching it again.
                    finish();

                    //跳转到详情
                    DisabledVehicleCerInfoActivity.start(DisabledVehicleCerActivity.this, getSpCheckInfo());
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {

                }
            }
        });
    }

    /**
     * Builds a detail record from the current form fields.
     */
    public final GetSpecialVehicleCheckInfoResponse getSpCheckInfo() {
        GetSpecialVehicleCheckInfoResponse info = new GetSpecialVehicleCheckInfoResponse();
        // apply_state is set to 1 and check_status to "0". In RxViewClick only a check_status of
        // "1" adds the confirmation step, so this record would not trigger it.
        info.setApply_state(1);
        info.setCheck_status("0");
        info.setPlate_no(hphm);
        info.setPlate_type(hpzl);
        info.setSpecial_card_no(special_card_no);
        info.setIdcard_no(idcard_no);
        info.setStart_time(start_time);
        info.setEnd_time(end_time);
        info.setSpecial_card_img_path(special_card_img_path);
        info.setVehicle_img_path(vehicle_img_path);
        info.setIdcard_img_path(idcard_img_path);
        info.setDriver_img_path(driver_img_path);

        return info;
    }


    /**
     * Fetches the user's record by mobile number and opens the detail screen only when a record
     * comes back with a non-zero apply_state.
     */
    public final void getSpecialVehicleCheckInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobilenum", phoneNumber);
        requestViewModel.getSpecialVehicleCheckInfo(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                hideWaitDialog();
                if (baseDto.getStatusCode().equals("0")) {
                    GetSpecialVehicleCheckInfoResponse info = (GetSpecialVehicleCheckInfoResponse) baseDto.getData();
                    // A null record or an apply_state of 0 leads to no action.
                    if (info != null && info.getApply_state() != 0) {
                        DisabledVehicleCerInfoActivity.start(DisabledVehicleCerActivity.this, info);
                    } else {
                        //尚未认证申请

                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    ((AppActivity) getActivity()).CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {

                }
            }
        });
    }


    /**
     * Opens this screen in the given mode without a record, so the form starts empty.
     */
    public static void start(BaseActivity fromAtivity, int frompage) {
        Intent intent = new Intent(fromAtivity, DisabledVehicleCerActivity.class);
        intent.putExtra(INTENT_KEY_FROMPAGE, frompage);
        fromAtivity.startActivity(intent);
    }

    /**
     * Opens this screen in the given mode with a record for bindData to pre-fill.
     */
    public static void start(BaseActivity fromAtivity, int frompage, GetSpecialVehicleCheckInfoResponse info) {
        Intent intent = new Intent(fromAtivity, DisabledVehicleCerActivity.class);
        intent.putExtra(INTENT_KEY_FROMPAGE, frompage);
        intent.putExtra(INTENT_KEY_SPECIALVEHICLEINFO, info);
        fromAtivity.startActivity(intent);
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }


    /**
     * Returns false to the base class's swipe-back setting.
     */
    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    /**
     * Removes pending handler messages whose obj is this activity. Messages 1 and 2 are both
     * created with this activity as obj, so they are dropped once the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(this);
        }
    }

    /**
     * Runs work that must happen on the main thread: what 1 refreshes the plate labels from hphm
     * and hpzl, and what 2 submits the application after the uploads finish. The activity is
     * reached through the base class's weakReference.
     */
    public static class MainHandler extends UIHandler<DisabledVehicleCerActivity> {
        public MainHandler(DisabledVehicleCerActivity disabledCarCerActivity) {
            super(disabledCarCerActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A null result from weakReference means there is no activity left, so the message is
            // dropped.
            DisabledVehicleCerActivity activityfragment = weakReference.get();
            if (activityfragment != null) {
                switch (msg.what) {
                    case 1:
                        activityfragment.binding.tvHphm.setText(activityfragment.hphm);
                        // Constants.CarType maps the stored plate type to the text shown, as
                        // bindData also does.
                        activityfragment.binding.tvHpzl.setText(Constants.CarType.get(activityfragment.hpzl));
                        break;
                    case 2:
                        //启动提交审批
                        activityfragment.toApplySpecialVehicleCheck();
                        break;

                }
            }
        }
    }

    /**
     * Empty implementation of the base class hook.
     */
    @Override
    public void initFragmentData() {

    }
}
