/*
 * Shows a rating screen for one finished parking session and submits a satisfied or dissatisfied
 * review with optional text. Session data comes from the launch Intent through initData and is
 * drawn at once in initView. It is then replaced by server details fetched by uuid, from the road
 * or the parking-lot endpoint chosen by business_type. The dissatisfaction reasons load into a tag
 * layout whose tap handler records the chosen type. On submit, checkValue gates
 * toSaveAccountEvaluate, and its success dialog posts a bus event and closes the screen.
 */
package com.zenvetia.xdpark.ui.activity.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.flowlayout.FlowLayout;
import com.zenvetia.lib_common.widget.flowlayout.TagAdapter;
import com.zenvetia.lib_common.widget.flowlayout.TagFlowLayout;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityEvaluateBinding;
import com.zenvetia.xdpark.model.DissatisfiedInfo;
import com.zenvetia.xdpark.model.ParkRecordInfoItem;
import com.zenvetia.xdpark.net.bean.BaseDetailResponse;
import com.zenvetia.xdpark.net.bean.GetDissatisfiedTypeListResponse;
import com.zenvetia.xdpark.net.bean.RecordParkpotDetailResponse;
import com.zenvetia.xdpark.net.bean.RecordRoadDetailResponse;
import com.zenvetia.xdpark.ui.dialog.PayAlterDialog;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EvaluateActivity extends AppActivity {
    /**
     * These keys are shared by start, which writes the extras, and initData, which reads them
     * back, so a rename must change both sides together.
     */
    public static final String INTENT_KEY_IN_VEHICLEINFO = "vehicleInfo";
    public static final String INTENT_KEY_IN_PARKRECORD = "parkRecord";
    public static final String INTENT_KEY_IN_BUSINESSTYPE = "business_type";

    public ActivityEvaluateBinding binding;

    public VehicleInfo vehicleInfo;
    public ParkRecordInfoItem parkRecordInfoItem;
    /**
     * Only "1" selects the road detail request in initView; any other non-empty value takes the
     * parking-lot request, and an empty value skips the detail fetch.
     */
    public String business_type;//1:路内停车；2：智能停车场；

    public RequestViewModel requestViewModel;

    public String phoneNumber;
    /**
     * Filled from the bound record in bindBusinessData and sent unchanged with both detail
     * requests and with the submitted review.
     */
    public String uuid;
    /**
     * Starts at "1" in initView and is changed only by the radio group listener; checkValue
     * demands a dissatisfied type only while this is "2".
     */
    public String evaluate_type;//评价服务类型：1:满意；2：不满意；
    /**
     * Written only by the tag click handler and never cleared; toSaveAccountEvaluate sends it only
     * while a dissatisfied review is chosen.
     */
    public String dissatisfied_type;//不满意类型
    public String evaluate_content;//评价内容

    /**
     * Kept index-aligned with dissatisfiedInfoList: tag position i shows name i, and the click
     * handler uses the same i to read the type code.
     */
    public List<String> mVals = new ArrayList<>();
    public List<DissatisfiedInfo> dissatisfiedInfoList = new ArrayList<>();
    public int selectIndex;

    /**
     * Either source object may be null; when vehicleInfo is given, initView builds a record from
     * it and ignores parkRecordInfoItem.
     */
    public static void start(BaseActivity context, @Nullable VehicleInfo vehicleInfo, @Nullable ParkRecordInfoItem parkRecordInfoItem, String business_type) {
        Intent intent = new Intent(context, EvaluateActivity.class);
        intent.putExtra(INTENT_KEY_IN_VEHICLEINFO, vehicleInfo);
        intent.putExtra(INTENT_KEY_IN_PARKRECORD, parkRecordInfoItem);
        intent.putExtra(INTENT_KEY_IN_BUSINESSTYPE, business_type);
        context.startActivity(intent);
    }

    /**
     * @Description 初始化ViewModel
     */
    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initView() {
        // The binding must exist before any other step here, since every later call writes to its
        // views.
        binding = setContentViewByDb();

        initToolbar(binding.toolbar, "评价");
        // A vehicle passed in wins over a passed record: the record is rebuilt from the vehicle
        // fields and marked as a paid leave.
        if (vehicleInfo != null) {
            parkRecordInfoItem = getPayParkRecordInfoItem();
        }
        // Runs before the detail requests because it sets uuid, which both requests send; with no
        // record, uuid stays null.
        bindBusinessData();

        // Local data is shown first, and initDetailInfo overwrites it when the server reply
        // arrives.
        if (!StringUtils.isEmpty(business_type)) {
            if (business_type.equals("1")) {
                String message = "正在获取停车业务详情，请稍侯...";
                showWaitDialog(message);
                getBusinessInfo();
            } else {
                String message = "正在获取停车业务详情，请稍侯...";
                showWaitDialog(message);
                getParkpotBusinessInfo();
            }
        }

        // The screen opens as satisfied with the tag layout hidden, matching the radio state set
        // just below.
        evaluate_type = "1";
        binding.rbSatisfied.setChecked(true);
        binding.rbDissatisfied.setChecked(false);

        setEvaluateType(false);
        // The reason list is requested even while satisfied is chosen, so the tags are ready when
        // the user switches to dissatisfied.
        getDissatisfiedTypeList();
    }

    /**
     * Copies the vehicle's session fields into a new record. The leave time is not copied, so only
     * the server details can fill the end of the time range. With no vehicle, an empty record is
     * returned.
     */
    public final ParkRecordInfoItem getPayParkRecordInfoItem() {
        ParkRecordInfoItem info = new ParkRecordInfoItem();
        if (vehicleInfo != null) {
            info.setUuid(vehicleInfo.getUuid());
            info.setPlate_no(vehicleInfo.getPlate_no());
            info.setPlate_type(vehicleInfo.getPlate_type());
            info.setPark_name(vehicleInfo.getPark_name());
            info.setIs_evaluate(vehicleInfo.getIs_evaluate());
            info.setLeave_business_type("24");//支付即为付费离开
            info.setPark_time_str(vehicleInfo.getPark_time_str());

            info.setPayment_total(vehicleInfo.getPayment_total());
            info.setPayment(vehicleInfo.getPayment());
            info.setPay_preferential(vehicleInfo.getPay_preferential());

            info.setAuthenticated_state(vehicleInfo.getAuthenticated_state());
            info.setShop_cert_state(vehicleInfo.getShop_cert_state());
        }
        return info;
    }

    public final void bindBusinessData() {
        if (parkRecordInfoItem == null) {
            return;
        }
        uuid = parkRecordInfoItem.getUuid();

        if (!StringUtils.isEmpty(parkRecordInfoItem.getPlate_no())) {
            String hphm = parkRecordInfoItem.getPlate_no().toUpperCase();
            binding.tvHphm.setText(hphm);
        }
        binding.tvParkingName.setText(parkRecordInfoItem.getPark_name());

        // Maps the leave code to a label; for example "24", which getPayParkRecordInfoItem always
        // sets, shows the paid-leave text, and any unlisted code falls back to the free-leave
        // text.
        switch (parkRecordInfoItem.getLeave_business_type()) {
            case "21":
                binding.tvMethod.setText("免费离开");
                break;
            case "22":
                binding.tvMethod.setText("包月离开");
                break;
            case "23":
                binding.tvMethod.setText("设备异常免费");
                break;
            case "24":
                binding.tvMethod.setText("付费离开");
                break;
            case "25":
                binding.tvMethod.setText("欠费离开");
                break;
            default:
                binding.tvMethod.setText("免费离开");
                break;
        }

        // Joins start and end as a range, so "08:00" and "09:30" become "08:00~09:30".
        String timeStr = parkRecordInfoItem.getPark_time_str() + "~" + parkRecordInfoItem.getLeave_time_str();
        binding.tvParkingTime.setText(timeStr);

        String payment = StringUtils.fen2yuan(parkRecordInfoItem.getPayment());
        binding.tvMoney.setText(payment);
    }

    /**
     * Overwrites the header with server values. The two certification badges are set only here, so
     * they keep their layout default until a detail reply arrives.
     */
    public final void initDetailInfo(BaseDetailResponse detailResponse) {
        if (detailResponse == null) {
            return;
        }

        if (!StringUtils.isEmpty(detailResponse.getHphm())) {
            String hphm = detailResponse.getHphm().toUpperCase();
            binding.tvHphm.setText(hphm);
        }

        // Road and parking-lot replies keep the place name in differently named fields; any other
        // subtype leaves the name drawn earlier.
        if (detailResponse instanceof RecordRoadDetailResponse) {
            binding.tvParkingName.setText(((RecordRoadDetailResponse) detailResponse).getParkpoint_name());
        } else if (detailResponse instanceof RecordParkpotDetailResponse) {
            binding.tvParkingName.setText(((RecordParkpotDetailResponse) detailResponse).getParkpotname());
        }

        binding.tvMethod.setText(detailResponse.getLeavebusinesstypestr());

        String timeStr = detailResponse.getParktimestr() + "~" + detailResponse.getLeavetimestr();
        binding.tvParkingTime.setText(timeStr);

        String payment = StringUtils.fen2yuan(detailResponse.getPayment());
        binding.tvMoney.setText(payment);

        // A badge is shown only for the exact value "1"; empty, null or any other value hides it.
        if (!StringUtils.isEmpty(detailResponse.getAuthenticated_state()) && detailResponse.getAuthenticated_state().equals("1")) {
            binding.ivCarAuthenticationStatus.setVisibility(View.VISIBLE);
        } else {
            binding.ivCarAuthenticationStatus.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(detailResponse.getShop_cert_state()) && detailResponse.getShop_cert_state().equals("1")) {
            binding.ivAuthenticationStatus.setVisibility(View.VISIBLE);
        } else {
            binding.ivAuthenticationStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the tag names from dissatisfiedInfoList and installs a fresh adapter and listeners,
     * so each list reload replaces the tags rather than adding to them.
     */
    public final void bindEvaluateType() {
        mVals.clear();
        for (DissatisfiedInfo info : dissatisfiedInfoList) {
            mVals.add(info.getDissatisfied_name());
        }

        binding.flowlayout.setAdapter(new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(EvaluateActivity.this).inflate(R.layout.tag_evaluate_tv, binding.flowlayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                return super.setSelected(position, s);
            }
        });

        binding.flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectIndex = position;

                dissatisfied_type = dissatisfiedInfoList.get(position).getDissatisfied_type();
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
        binding.flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
    }

    /**
     * True shows the reason tags with the dissatisfied slogan and hint; false hides them and shows
     * the satisfied pair.
     */
    public final void setEvaluateType(boolean bFlowLayout) {
        if (bFlowLayout) {
            binding.flowlayout.setVisibility(View.VISIBLE);
            binding.ivMsgtip.setImageResource(R.drawable.evaluate_slogan1);
            binding.editText1.setHint(R.string.string_evaluate);
        } else {
            binding.flowlayout.setVisibility(View.GONE);
            binding.ivMsgtip.setImageResource(R.drawable.evaluate_slogan2);
            binding.editText1.setHint(R.string.string_evaluate_two);
        }
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void initData(Bundle bundle) {
        // These fields must be filled before initView runs, since initView reads vehicleInfo,
        // parkRecordInfoItem and business_type, and the requests send phoneNumber.
        phoneNumber = getUserMobile();

        vehicleInfo = (VehicleInfo) getSerializable(INTENT_KEY_IN_VEHICLEINFO);
        parkRecordInfoItem = (ParkRecordInfoItem) getSerializable(INTENT_KEY_IN_PARKRECORD);
        business_type = getString(INTENT_KEY_IN_BUSINESSTYPE);
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void setListener() {
        // Keeps evaluate_type and the tag layout visibility in step with the radio buttons.
        binding.rgpEvaluate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_satisfied:
                        evaluate_type = "1";
                        setEvaluateType(false);
                        break;
                    case R.id.rb_dissatisfied:
                        evaluate_type = "2";
                        setEvaluateType(true);
                        break;
                }
            }
        });
        // Submit is routed through setRxViewClickListener, and taps reach RxViewClick below.
        setRxViewClickListener(new View[]{binding.btSubmit});
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == binding.btSubmit) {
            if (checkValue()) toSaveAccountEvaluate();
        }
    }

    /**
     * Reads and trims the text box into evaluate_content as a side effect. Only a dissatisfied
     * review with no reason picked fails, with a toast; empty text is accepted.
     */
    public final boolean checkValue() {
        evaluate_content = binding.editText1.getText().toString().trim();

        if (!StringUtils.isEmpty(evaluate_type)) {
            if (evaluate_type.equals("2")) {
                if (StringUtils.isEmpty(dissatisfied_type)) {
                    String contentStr = "请您选择不满意类型!";
                    getUiDelegate().toastShort(contentStr);
                    return false;
                }
            }

        }
        return true;
    }

    @Override
    public void tbLeftOnClick() {

    }

    @Override
    public void tbRightOnClick() {

    }

    /**
     * @Description 获取不满意类型列表
     */
    public final void getDissatisfiedTypeList() {
        // Status "0" with a non-empty list replaces the reasons and rebuilds the tags, "-1" goes
        // to CheckError, and "-99" or any other code is ignored.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);

        requestViewModel.getDissatisfiedTypeList(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(@Nullable BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    GetDissatisfiedTypeListResponse response = (GetDissatisfiedTypeListResponse) baseDto.getData();
                    // An empty or missing list leaves the previous reasons and tags in place.
                    if (response != null && !StringUtils.isEmpty(response.getList())) {

                        dissatisfiedInfoList.clear();
                        dissatisfiedInfoList.addAll(response.getList());
                        bindEvaluateType();
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {

                } else {
                }
            }
        });
    }

    /**
     * @Description 评价
     */
    public final void toSaveAccountEvaluate() {
        // Sends all review fields at once; on status "0" the success dialog opens, "-1" goes to
        // CheckError, and other codes do nothing here.
        String message = "正在提交，请稍候...";
        showWaitDialog(message);

        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("uuid", uuid);
        params.put("business_type", business_type);
        params.put("evaluate_type", evaluate_type);
        // Null for a satisfied review, and checkValue makes sure a dissatisfied one has a reason.
        params.put("dissatisfied_type", "2".equals(evaluate_type) ? dissatisfied_type : null);
        params.put("evaluate_content", evaluate_content);

        requestViewModel.toSaveAccountEvaluate(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(@Nullable BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    showEvaluateSuccessDialog();
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {

                } else {
                }
            }
        });
    }

    /**
     * @Description 评价成功提示
     */
    public final void showEvaluateSuccessDialog() {
        // Only the sure button acts; the other two callbacks leave the dialog handling to
        // PayAlterDialog.
        PayAlterDialog.Builder builder = new PayAlterDialog.Builder(this);
        String contentStr = getString(R.string.string_evaluate_success);
        builder.setContent(4, "评价成功", contentStr, "")
                .setOnClickListener(new PayAlterDialog.Builder.ButtonClick() {
                    @Override
                    public void onCancleOkClick() {

                    }

                    @Override
                    public void onButtonOkClick() {

                    }

                    @Override
                    public void onSureButtonClick() {
                        // The event is posted before finish so other listeners on the bus learn of
                        // the submitted review.
                        BusFactory.getBus().post(new EventCenter<>(276));
                        finish();
                    }
                });
        builder.show();
    }

    /*
     * 智能停车场
     * */
    public final void getParkpotBusinessInfo() {
        // Fetches details for the parking-lot type by uuid; a non-null reply on status "0" redraws
        // the header through initDetailInfo.
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("uuid", uuid);

        requestViewModel.getParkpotBusinessInfo(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(@Nullable BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    RecordParkpotDetailResponse response = (RecordParkpotDetailResponse) baseDto.getData();
                    if (response != null) {
                        initDetailInfo(response);
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {

                } else {
                }
            }
        });
    }

    /**
     * @Description 获取停车记录详情
     */
    public final void getBusinessInfo() {
        // Fetches road parking details by uuid and, like the parking-lot call, redraws the header
        // through initDetailInfo on a non-null reply with status "0".
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("uuid", uuid);

        requestViewModel.getBusinessInfo(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(@Nullable BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    RecordRoadDetailResponse response = (RecordRoadDetailResponse) baseDto.getData();
                    if (response != null) {
                        initDetailInfo(response);
                    }
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {

                } else {
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate;
    }
}
