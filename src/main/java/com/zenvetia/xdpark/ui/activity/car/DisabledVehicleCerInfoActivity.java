/*
 * Displays a saved disabled-vehicle certification record and lets the user open it for changes.
 * start() puts a GetSpecialVehicleCheckInfoResponse into the Intent, and initData reads it back
 * into spVehicleCheckInfo. initView then inflates the binding, builds the four photo grids and
 * calls bindData, which fills the status banner, the text fields and the photo lists. bindData
 * returns early on null, so the record must be loaded before initView runs, and initPhoto must run
 * first so the adapters exist when the lists are refreshed. Each photo group owns a path list, a
 * PhotosAdapter over that same list, and a selected index that its click and delete callbacks
 * share.
 */
package com.zenvetia.xdpark.ui.activity.car;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.databinding.ActivityDisablevehicleCerinfoLayoutBinding;
import com.zenvetia.xdpark.net.bean.GetSpecialVehicleCheckInfoResponse;
import com.zenvetia.xdpark.ui.activity.gloableactivity.PreViewPictureActivity;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.PhotosAdapter;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class DisabledVehicleCerInfoActivity extends AppActivity {

    /**
     * Set by initView; the photo callbacks, bindData and setListener all read it, so they work
     * only after inflation.
     */
    public ActivityDisablevehicleCerinfoLayoutBinding binding;
    public RequestViewModel requestViewModel;
    /**
     * Records which group's add cell was tapped before the action sheet opens: 1 disabled card, 2
     * drlicense, 3 driver licence, 4 ID card.
     */
    public int selPhotoType;
    /**
     * Index of the disabled-card photo last tapped or marked for deletion; the delete dialog reads
     * it when the user confirms.
     */
    public int selDisabledCradPhotos = 0;
    /**
     * Final, so the adapter built in initPhoto and bindData always share this one list; bindData
     * clears and refills it in place instead of replacing it.
     */
    public final ArrayList<String> disabledCradPhotos = new ArrayList<>();
    public PhotosAdapter adapter;
    /**
     * The next three groups repeat the same trio of selected index, shared path list and adapter,
     * each for its own RecyclerView.
     */
    public int selDrLicensePhotos = 0;
    public final ArrayList<String> drlicensePhotos = new ArrayList<>();
    public PhotosAdapter drlAdapter;
    public int selDriverLicensePhotos = 0;
    public final ArrayList<String> driverlicensePhotos = new ArrayList<>();
    public PhotosAdapter driverlAdapter;
    public int selIdCardPhotos = 0;
    public final ArrayList<String> idcardPhotos = new ArrayList<>();
    public PhotosAdapter idCardAdapter;
    /**
     * The record read from the Intent; it is null if the extra is absent, and it is passed on
     * unchanged when the user chooses to modify.
     */
    public GetSpecialVehicleCheckInfoResponse spVehicleCheckInfo;
    /**
     * Key shared by start(), which writes the extra, and initData, which reads it.
     */
    public static final String INTENT_KEY_SPVEHICLECHECKINFO="specialVehicleCheckInfo";
    @Override
    public BaseViewModel initViewModel() {
        requestViewModel =
                getBaseViewModel(
                        RequestViewModel.class, new RequestViewModel(getApplication()));

        return requestViewModel;
    }

    /**
     * Passes the response as an Intent extra; initData reads it back with getSerializable under
     * the same key.
     */
    public static void start(BaseActivity activity, GetSpecialVehicleCheckInfoResponse response) {
        Intent intent = new Intent(activity, DisabledVehicleCerInfoActivity.class);
        intent.putExtra(INTENT_KEY_SPVEHICLECHECKINFO, response);
        activity.startActivity(intent);
    }


    @Override
    public void initFragmentData() {

    }

    @Override
    public void initView() {
        // Must run before initPhoto and bindData, because both write to views held by the binding.
        binding = setContentViewByDb();
        initToolbar(binding.toolbar, "残疾车辆认证");
        initPhoto();
        // Reads the field set in initData; if that is null, bindData returns and the views keep
        // their layout defaults.
        bindData(spVehicleCheckInfo);
    }

    public final void initPhoto() {

        // The adapter holds disabledCradPhotos itself, not a copy, so a change to the list appears
        // after notifyDataSetChanged.
        adapter =
                new PhotosAdapter(this, disabledCradPhotos, 1, 2, R.drawable.car_photo_add);
        adapter.setOnItemClickListener(
                new PhotosAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // A position equal to the list size is the cell after the last photo. For
                        // example, with 2 photos, position 2 opens the action sheet and positions
                        // 0 and 1 open the preview.
                        if (position == disabledCradPhotos.size()) {
                            selPhotoType = 1;
                            showActionSheet("拍照", "从相册选择");
                        } else {
                            selDisabledCradPhotos = position;
                            if (disabledCradPhotos != null && disabledCradPhotos.size() > 0) {
                                PreViewPictureActivity.showPictures(DisabledVehicleCerInfoActivity.this, disabledCradPhotos, selDisabledCradPhotos);
                            }
                        }
                    }
                });
        adapter.setOnDeleteClickListener(
                new PhotosAdapter.OnDeleteClickListener() {
                    @Override
                    public void onDeleteClick(int position) {
                        // Stored in a field because the confirm callback runs later and reads the
                        // index at that time, not when the delete icon was tapped.
                        selDisabledCradPhotos = position;
                        DialogHelp.getMessageDialog(
                                DisabledVehicleCerInfoActivity.this,
                                "请确认",
                                "是否删除?",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The entry is treated as a file path: the file is deleted
                                        // first, then remove(int) drops the entry at that index,
                                        // so later photos shift down by one.
                                        File currentFile = new File(disabledCradPhotos.get(selDisabledCradPhotos));
                                        currentFile.delete();
                                        disabledCradPhotos.remove(selDisabledCradPhotos);
                                        // Refreshes through the RecyclerView's current adapter,
                                        // which is the same adapter set just below.
                                        binding.rvDisableCard.getAdapter().notifyDataSetChanged();
                                    }
                                })
                                .show();
                    }
                });
        // Four columns per row; the other three grids use the same layout.
        binding.rvDisableCard.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvDisableCard.setAdapter(adapter);

        // Same pattern as the disabled-card group, but it sets selPhotoType 2 and refreshes
        // rvDrlicense.
        drlAdapter = new PhotosAdapter(this, drlicensePhotos, 1, 2, R.drawable.car_photo_add);
        drlAdapter.setOnItemClickListener(new PhotosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == drlicensePhotos.size()) {
                    selPhotoType = 2;
                    showActionSheet("拍照", "从相册选择");
                } else {
                    selDrLicensePhotos = position;
                    if (drlicensePhotos != null && drlicensePhotos.size() > 0) {
                        PreViewPictureActivity.showPictures(DisabledVehicleCerInfoActivity.this, drlicensePhotos, selDrLicensePhotos);
                    }
                }
            }
        });
        drlAdapter.setOnDeleteClickListener(
                new PhotosAdapter.OnDeleteClickListener() {
                    @Override
                    public void onDeleteClick(int position) {
                        selDrLicensePhotos = position;
                        DialogHelp.getMessageDialog(
                                DisabledVehicleCerInfoActivity.this,
                                "请确认",
                                "是否删除?",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        File currentFile = new File(drlicensePhotos.get(selDrLicensePhotos));
                                        currentFile.delete();
                                        drlicensePhotos.remove(selDrLicensePhotos);
                                        binding.rvDrlicense.getAdapter().notifyDataSetChanged();
                                    }
                                })
                                .show();
                    }
                });
        binding.rvDrlicense.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvDrlicense.setAdapter(drlAdapter);
        // Driver-licence group: selPhotoType 3, list driverlicensePhotos, refreshed through
        // rvDriverlicense.
        driverlAdapter = new PhotosAdapter(this, driverlicensePhotos, 1, 2, R.drawable.car_photo_add);
        driverlAdapter.setOnItemClickListener(new PhotosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == driverlicensePhotos.size()) {
                    selPhotoType = 3;
                    showActionSheet("拍照", "从相册选择");
                } else {
                    selDriverLicensePhotos = position;
                    if (driverlicensePhotos != null && driverlicensePhotos.size() > 0) {
                        PreViewPictureActivity.showPictures(DisabledVehicleCerInfoActivity.this, driverlicensePhotos, selDriverLicensePhotos);
                    }
                }
            }
        });
        driverlAdapter.setOnDeleteClickListener(
                new PhotosAdapter.OnDeleteClickListener() {
                    @Override
                    public void onDeleteClick(int position) {
                        selDriverLicensePhotos = position;
                        DialogHelp.getMessageDialog(
                                DisabledVehicleCerInfoActivity.this,
                                "请确认",
                                "是否删除?",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        File currentFile = new File(driverlicensePhotos.get(selDriverLicensePhotos));
                                        currentFile.delete();
                                        driverlicensePhotos.remove(selDriverLicensePhotos);
                                        binding.rvDriverlicense.getAdapter().notifyDataSetChanged();
                                    }
                                })
                                .show();
                    }
                });
        binding.rvDriverlicense.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvDriverlicense.setAdapter(driverlAdapter);
        // ID-card group: selPhotoType 4, list idcardPhotos, refreshed through rvIdcard.
        idCardAdapter = new PhotosAdapter(this, idcardPhotos, 1, 2, R.drawable.car_photo_add);

        idCardAdapter.setOnItemClickListener(new PhotosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == idcardPhotos.size()) {
                    selPhotoType = 4;
                    showActionSheet("拍照", "从相册选择");
                } else {
                    selIdCardPhotos = position;
                    if (idcardPhotos != null && idcardPhotos.size() > 0) {
                        PreViewPictureActivity.showPictures(DisabledVehicleCerInfoActivity.this, idcardPhotos, selIdCardPhotos);
                    }
                }
            }
        });
        idCardAdapter.setOnDeleteClickListener(
                new PhotosAdapter.OnDeleteClickListener() {
                    @Override
                    public void onDeleteClick(int position) {
                        selIdCardPhotos = position;
                        DialogHelp.getMessageDialog(
                                DisabledVehicleCerInfoActivity.this,
                                "请确认",
                                "是否删除?",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        File currentFile = new File(idcardPhotos.get(selIdCardPhotos));
                                        currentFile.delete();
                                        idcardPhotos.remove(selIdCardPhotos);
                                        binding.rvIdcard.getAdapter().notifyDataSetChanged();
                                    }
                                })
                                .show();
                    }
                });
        binding.rvIdcard.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvIdcard.setAdapter(idCardAdapter);
    }

    /**
     * Fills the screen from a record: a status-dependent banner first, then the text fields, then
     * the four photo lists, each of which is replaced only when its path string is non-empty.
     */
    public final void bindData(GetSpecialVehicleCheckInfoResponse response) {

        if (response==null){
            return;
        }
        // An empty status skips the banner, and a code outside 0–3 matches no case, so the
        // layout's default visibility stays.
        if (!StringUtils.isEmpty(response.getCheck_status())) {
            switch (response.getCheck_status()) {
                // Status 1, active: shows the single coloured status label, hides the failure
                // panel and tips, and allows modifying.
                case "1":
                    binding.llCerinfoStatus.setVisibility(View.GONE);
                    binding.tvCerinfoStatus.setVisibility(View.VISIBLE);
                    binding.tvCerinfoStatus.setText("认证生效中");
                    binding.tvCerinfoStatus.setTextColor(getResources().getColor(R.color.c03AABA));
                    binding.tvCerinfoStatus.setBackgroundColor(getResources().getColor(R.color.cC3EDED));
                    binding.llTips.setVisibility(View.GONE);
                    binding.tvModify.setVisibility(View.VISIBLE);
                    break;
                // Status 0, under review: same label style in other colours, and the modify button
                // is hidden, so no change is offered while review is pending.
                case "0":
                    binding.llCerinfoStatus.setVisibility(View.GONE);
                    binding.tvCerinfoStatus.setVisibility(View.VISIBLE);
                    binding.tvCerinfoStatus.setText("审核中");
                    binding.tvCerinfoStatus.setTextColor(getResources().getColor(R.color.c4283ec));
                    binding.tvCerinfoStatus.setBackgroundColor(getResources().getColor(R.color.ce0ecff));
                    binding.llTips.setVisibility(View.GONE);
                    binding.tvModify.setVisibility(View.GONE);
                    break;
                // Status 2, failed: shows the failure panel. The server reason is shown only when
                // it is non-empty; otherwise the reason view is hidden.
                case "2":
                    binding.llCerinfoStatus.setVisibility(View.VISIBLE);
                    binding.tvCerstatuts.setText("认证失败");
                    if (!StringUtils.isEmpty(response.getCheck_reason())){
                        binding.tvCerReason.setVisibility(View.VISIBLE);
                        binding.tvCerReason.setText(response.getCheck_reason());
                    }else {
                        binding.tvCerReason.setVisibility(View.GONE);
                    }
                    binding.tvCerinfoStatus.setVisibility(View.GONE);
                    binding.llTips.setVisibility(View.GONE);
                    binding.tvRztip.setText("当前认证状态已失效，您可以进行修改后，再次提交进行认证。");
                    binding.tvModify.setVisibility(View.VISIBLE);

                    break;
                // Status 3, expired: also shows the failure panel, always with a fixed reason text
                // instead of the server's.
                case "3":
                    binding.llCerinfoStatus.setVisibility(View.VISIBLE);
                    binding.tvCerstatuts.setText("认证已失效");
                    binding.tvCerReason.setVisibility(View.VISIBLE);
                    binding.tvCerReason.setText("残疾车辆已失效，请重新上传认证信息。");
                    binding.tvCerinfoStatus.setVisibility(View.GONE);
                    binding.llTips.setVisibility(View.GONE);
                    binding.tvRztip.setText("当前认证状态已失效，您可以进行修改后，再次提交进行认证。");
                    binding.tvModify.setVisibility(View.VISIBLE);

                    break;
            }
        }

        binding.tvHphm.setText(response.getPlate_no());
        binding.tvHpzl.setText(Constants.CarType.get(response.getPlate_type()));
        binding.editIdcard.setText(response.getIdcard_no());
        binding.editDisableNumber.setText(response.getSpecial_card_no());
        // String concatenation joins the two values with a dash, e.g. start "A" and end "B" give
        // "A-B"; a null value appears as the text "null".
        binding.tvExpiredate.setText(response.getStart_time()+"-"+response.getEnd_time());

        if (!StringUtils.isEmpty(response.getSpecial_card_img_path())) {
            disabledCradPhotos.clear();
            // The paths come as one comma-separated string, e.g. "a.jpg,b.jpg" gives two entries;
            // addAll copies them into the list the adapter already holds.
            disabledCradPhotos.addAll(Arrays.asList(response.getSpecial_card_img_path().split(",")));
            // The adapter is null only if bindData runs before initPhoto; the list is still
            // filled, so a later adapter built over it shows the photos.
            if (adapter != null) {
                // Passes the loaded count to setMaxNum, e.g. 2 for two paths, before the redraw.
                adapter.setMaxNum(disabledCradPhotos.size());
                adapter.notifyDataSetChanged();
            }
        }

        if (!StringUtils.isEmpty(response.getVehicle_img_path())) {
            drlicensePhotos.clear();
            drlicensePhotos.addAll(Arrays.asList(response.getVehicle_img_path().split(",")));
            if (drlAdapter != null) {
                drlAdapter.setMaxNum(drlicensePhotos.size());
                drlAdapter.notifyDataSetChanged();
            }
        }

        if (!StringUtils.isEmpty(response.getDriver_img_path())) {
            driverlicensePhotos.clear();
            driverlicensePhotos.addAll(Arrays.asList(response.getDriver_img_path().split(",")));
            if (driverlAdapter != null) {
                driverlAdapter.setMaxNum(driverlicensePhotos.size());
                driverlAdapter.notifyDataSetChanged();
            }
        }

        if (!StringUtils.isEmpty(response.getIdcard_img_path())) {
            idcardPhotos.clear();
            idcardPhotos.addAll(Arrays.asList(response.getIdcard_img_path().split(",")));
            if (idCardAdapter != null) {
                idCardAdapter.setMaxNum(idcardPhotos.size());
                idCardAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns false to turn off swipe-back for this screen.
     */
    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void initData(Bundle bundle) {
        // Null when start() was not used or put no record, which makes bindData a no-op.
        spVehicleCheckInfo= (GetSpecialVehicleCheckInfoResponse) getSerializable(INTENT_KEY_SPVEHICLECHECKINFO);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_disablevehicle_cerinfo_layout;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {
    }

    @Override
    public void setListener() {

        // Routes tvModify clicks to RxViewClick below.
        setRxViewClickListener(binding.tvModify);


    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        if (v == binding.tvModify) {
            // Opens the edit screen with mode 2 and the same record loaded from the Intent.
            DisabledVehicleCerActivity.start(this, 2, spVehicleCheckInfo);
        }

    }
}
