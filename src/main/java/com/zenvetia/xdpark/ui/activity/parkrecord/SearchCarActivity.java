/*
 * Lets the user pick a plate number and plate type, and optionally an entry-date range, then
 * returns them to the caller as an activity result. The bound-vehicle list is loaded from the
 * local database in initNet, or from the network in getVehicleList when the database is empty, and
 * feeds both the dropdown in bindEditSpinner and the checks in checkValue. The fields hphm,
 * mCarType, startDate and endDate are written by the dropdown, the plate keyboard, the radio group
 * and the date picker, and are read by checkValue and finishResult. The static start method
 * launches the screen and turns the result intent back into listener calls.
 */
package com.zenvetia.xdpark.ui.activity.parkrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.BaseActivity;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DateUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.MultiLineRadioGroup;
import com.zenvetia.lib_common.widget.carsearchEditView.BaseEditSpinnerAdapter;
import com.zenvetia.lib_common.widget.carsearchEditView.CarInfo;
import com.zenvetia.lib_common.widget.platekeyboard.OnKeyActionListener;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivitySearchCarBinding;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.ui.activity.car.VehicleComplaintsActivity;
import com.zenvetia.xdpark.ui.dialog.CarRzDialog;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.MethodUtils;
import com.zenvetia.xdpark.widget.platekeyboard.VehiclePlateKeyboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>Description : 车牌车型选择界面（可带入场时间筛选）.</p>
 */
public class SearchCarActivity extends AppActivity {
    /**
     * Assigned in initView by setContentViewByDb; every view access in this class goes through it,
     * so nothing may touch views before initView runs.
     */
    public ActivitySearchCarBinding binding;
    /**
     * The OUT keys are written by finishResult and read back by the callback in start, so both
     * sides must use the same constants.
     */
    public static final String INTENT_KEY_FROMPAGE = "frompage";
    public static final String INTENT_KEY_OUT_HPZL = "mCarType";
    public static final String INTENT_KEY_OUT_HPHM = "hphm";
    public static final String INTENT_KEY_OUT_STARTDATE = "startDate";
    public static final String INTENT_KEY_OUT_ENDDATE = "endDate";

    /**
     * Defaults to "02", the same value clearAllData restores. It is replaced by the checked radio
     * button's tag, by a dropdown selection, or by a bound vehicle's type.
     */
    public String mCarType = "02";//当前车型
    /**
     * An empty value means no plate was chosen; checkValue then finishes at once with an empty
     * plate instead of validating.
     */
    public String hphm = "";//当前车牌
    /**
     * Created empty in the constructor so loops over it never see null before initNet replaces it
     * with the database or network list.
     */
    public List<VehicleInfo> vehicleInfoList;//注册车辆信息
    public RequestViewModel requestViewModel;
    public String phoneNumber;
    public VehiclePlateKeyboard keyboard;
    public EditText editText;
    /**
     * Prefix placed before six dashes to build the default keyboard template when the input is
     * empty.
     */
    public String startNum = "鄂Q";
    /**
     * Replaced in initData by the intent extra; the default "1" only applies until then.
     */
    public String fromPage = "1";//1：返回车牌、车型及时间，2：仅返回车牌、车型
    public String startDate;
    public String endDate;
    /**
     * Read by the date-picker callback; any value other than 1 writes endDate.
     */
    public int seleDateType;//1：表示开始时间，2表示结束时间
    /**
     * Set by checkValue to the bound vehicle whose plate and type match the current input.
     */
    public VehicleInfo currentVehicleInfo;

    public SearchCarActivity() {
        vehicleInfoList = new ArrayList<>();
    }

    /**
     * Passes fromPage to the new screen and decodes the result in the callback. For example,
     * RESULT_OK with fromPage "1" reads all four extras and calls the four-argument onSucceed.
     */
    public static void start(final BaseActivity activity, String fromPage, final OnResultListener listener) {
        Intent intent = new Intent(activity, SearchCarActivity.class);

        intent.putExtra(INTENT_KEY_FROMPAGE, fromPage);

        activity.startActivityForResult(intent, (resultCode, data) -> {
            if (listener == null) {
                return;
            }
            String hphm = "";//车牌
            String hpzl = "";//车型
            String startDate = "";//开始时间
            String endDate = "";//结束时间
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (null != data) {
                        hphm = data.getStringExtra(INTENT_KEY_OUT_HPHM);
                        hpzl = data.getStringExtra(INTENT_KEY_OUT_HPZL);
                        startDate = data.getStringExtra(INTENT_KEY_OUT_STARTDATE);
                        endDate = data.getStringExtra(INTENT_KEY_OUT_ENDDATE);
                    }

                    // This is the captured fromPage parameter, not the field, so the mode used to
                    // decode the result is the one the caller passed in.
                    if (fromPage.equals("2")) {
                        listener.onSucceed(hphm, hpzl);
                    } else {
                        listener.onSucceed(hphm, hpzl, startDate, endDate);
                    }
                    break;
                // Result code -2 suppresses every callback. Any other non-OK code, including
                // RESULT_CANCELED, calls onCancel.
                case -2:
                    //-2 不回调
                    break;
                default:
                    listener.onCancel();
                    break;

            }
        });
    }

    /**
     * start only ever calls one onSucceed overload per result, chosen by fromPage, so implementers
     * must handle both. onCancel defaults to doing nothing.
     */
    public interface OnResultListener {
        default void onCancel() {

        }

        void onError(String message);

        void onSucceed(String hphm, String hpzl);

        void onSucceed(String hphm, String hpzl, String startDate, String endDate);
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public BaseViewModel initViewModel() {
        // Kept in a field because getVehicleList issues its request through this same instance.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    /**
     * Prefers the cached database list. Only a null or empty cache triggers the network request,
     * with a wait dialog shown first.
     */
    public final void initNet() {
        vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(this);
        if (vehicleInfoList == null || vehicleInfoList.size() == 0) {
            showWaitDialog("获取已绑定车辆。。。");
            getVehicleList();
        } else {
            bindEditSpinner();
        }
    }

    /**
     * Copies plate number and type from each VehicleInfo into the CarInfo items the dropdown
     * expects; a null list yields an empty dropdown.
     */
    public final void bindEditSpinner() {
        final List<CarInfo> list = new ArrayList<>();
        if (vehicleInfoList != null) {
            for (int i = 0; i < vehicleInfoList.size(); i++) {
                CarInfo carInfo = new CarInfo();
                carInfo.setPlate_no(vehicleInfoList.get(i).getPlate_no());
                carInfo.setPlate_type(vehicleInfoList.get(i).getPlate_type());
                list.add(carInfo);
            }
        }


        /**post为了等界面上控件加载出来以后再初始化*/
        binding.editSpinner1.post(new Runnable() {
            @Override
            public void run() {
                // Clearing the text after setting the items starts the field blank even if it held
                // text.
                binding.editSpinner1.setItemData(list);
                binding.editSpinner1.setText("");
            }
        });

        /**设置下拉行的最大行数*/
        binding.editSpinner1.setMaxLine(3);

    }

    @Override
    public void initView() {
        // Must run first, because every later step in initView, including initNet's
        // bindEditSpinner, dereferences binding.
        binding = setContentViewByDb();

        initToolbar(binding.toolbar, "筛选");
        // Only mode "1" shows the entry-time row; any other value hides it, matching finishResult,
        // which returns dates only when not in mode "2".
        if (fromPage.equals("1")) {
            binding.llSelecttime.setVisibility(View.VISIBLE);
        } else {
            binding.llSelecttime.setVisibility(View.GONE);
        }
        initNet();
        binding.editSpinner1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The clicked item comes from the adapter by position; a null item aborts the
                // selection.
                CarInfo info = (CarInfo) ((BaseEditSpinnerAdapter) adapterView.getAdapter()).getItem(i);
                if (info == null) {
                    return;
                }

                // Removes anything between angle brackets before comparing. For example,
                // "<b>A</b>12345" becomes "A12345", which can then equal a stored plate.
                String plateNumber = info.getPlate_no().replaceAll("<[^>]*>", "");
                //当前车牌
                int carIndex = -1;
                // A match needs both plate number and plate type; carIndex stays -1 if no bound
                // vehicle matches, and a toast is shown instead.
                for (int j = 0; j < vehicleInfoList.size(); j++) {
                    if (vehicleInfoList.get(j).getPlate_no().equals(plateNumber) && vehicleInfoList.get(j).getPlate_type().equals(info.getPlate_type())) {
                        carIndex = j;
                        break;
                    }
                }
                if (carIndex == -1) {
                    getUiDelegate().toastShort("车牌选择异常");
                    return;
                } else {
                    mCarType = vehicleInfoList.get(carIndex).getPlate_type();
                    hphm = vehicleInfoList.get(carIndex).getPlate_no();
                    // Syncs the radio buttons with the chosen type: "01" checks rbBig, "02"
                    // rbSmall, "03" rbBlack, "51" rbBignew and "52" rbSmallnew. Any other type
                    // leaves the buttons as they were.
                    if (mCarType.equals("01")) {
                        binding.rbSmallnew.setChecked(false);
                        binding.rbBignew.setChecked(false);
                        binding.rbSmall.setChecked(false);
                        binding.rbBig.setChecked(true);
                        binding.rbBlack.setChecked(false);
                    } else if (mCarType.equals("02")) {
                        binding.rbSmallnew.setChecked(false);
                        binding.rbBignew.setChecked(false);
                        binding.rbSmall.setChecked(true);
                        binding.rbBig.setChecked(false);
                        binding.rbBlack.setChecked(false);
                    } else if (mCarType.equals("03")) {
                        binding.rbSmallnew.setChecked(false);
                        binding.rbBignew.setChecked(false);
                        binding.rbSmall.setChecked(false);
                        binding.rbBig.setChecked(false);
                        binding.rbBlack.setChecked(true);
                    } else if (mCarType.equals("51")) {
                        binding.rbSmallnew.setChecked(false);
                        binding.rbBignew.setChecked(true);
                        binding.rbSmall.setChecked(false);
                        binding.rbBig.setChecked(false);
                        binding.rbBlack.setChecked(false);
                    } else if (mCarType.equals("52")) {
                        binding.rbSmallnew.setChecked(true);
                        binding.rbBignew.setChecked(false);
                        binding.rbSmall.setChecked(false);
                        binding.rbBig.setChecked(false);
                        binding.rbBlack.setChecked(false);
                    }
                }

                // Closes the plate keyboard popup if it is open, so it does not stay over the
                // screen after a dropdown pick.
                if (keyboard != null) {
                    if (keyboard.getmPopupWindow() != null && keyboard.getmPopupWindow().isShowing()) {
                        keyboard.dismiss();
                    }
                }

            }

        });
    }

    /**
     * Builds a new keyboard on each call for the current mCarType. Its callbacks write the typed
     * plate into both the dropdown text and hphm.
     */
    public final void showVechiclePlateKeyboard() {
        keyboard = new VehiclePlateKeyboard(this, mCarType, new OnKeyActionListener() {
            @Override
            public void onFinish(String mPlateNumber) {
                binding.editSpinner1.setText(mPlateNumber);
                binding.editSpinner1.getEditText().setSelection(binding.editSpinner1.getEditText().getText().length());
                hphm = mPlateNumber;
                // The search button is enabled once the plate reaches full length: 8 characters
                // for types "51" and "52", 7 for "01" and "02". Other types are not enabled here.
                if ((mCarType.equals("51") || mCarType.equals("52")) && hphm.length() == 8) {
                    binding.btnCheckInputSearch.setEnabled(true);
                }
                if ((mCarType.equals("01") || mCarType.equals("02")) && hphm.length() == 7) {
                    binding.btnCheckInputSearch.setEnabled(true);
                }

            }

            @Override
            public void onProcess(String mPlateNumber) {
                // Dashes are the empty-slot placeholders of the keyboard template, so "AB1----"
                // becomes "AB1" before it is shown and stored.
                mPlateNumber = mPlateNumber.replace("-", "").trim();
                binding.editSpinner1.setText(mPlateNumber);
                binding.editSpinner1.getEditText().setSelection(binding.editSpinner1.getEditText().getText().length());
                hphm = mPlateNumber;
                // While typing, the button is enabled only when the plate is empty; onFinish
                // re-enables it when the plate is complete.
                if (StringUtils.isEmpty(hphm)) {
                    binding.btnCheckInputSearch.setEnabled(true);
                } else {
                    binding.btnCheckInputSearch.setEnabled(false);
                }
            }
        });
        keyboard.setDefaultShow();

        // Existing input, upper-cased, seeds the keyboard. Otherwise the template depends on type:
        // "14" and "32" get their own fixed prefixes, and every other type uses startNum plus six
        // dashes.
        String text = binding.editSpinner1.getText().trim().toUpperCase();
        if (TextUtils.isEmpty(text)) {
            if (mCarType.equals("51")) {
                keyboard.setDefaultPlateNumber(startNum + "------");
            } else if (mCarType.equals("52")) {
                keyboard.setDefaultPlateNumber(startNum + "------");
            } else if (mCarType.equals("14")) {
                keyboard.setDefaultPlateNumber("浙01-----");
            } else if (mCarType.equals("32")) {
                keyboard.setDefaultPlateNumber("NB-----");
            } else {
                keyboard.setDefaultPlateNumber(startNum + "------");
            }
        } else {
            keyboard.setDefaultPlateNumber(text);
        }
        // The popup is anchored to the window's root view.
        keyboard.show(getWindow().getDecorView().getRootView());

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // phoneNumber is later sent as the mobilenum parameter in getVehicleList.
        phoneNumber = getUserMobile();
        fromPage = getString(INTENT_KEY_FROMPAGE);
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public void setListener() {
        // The inner EditText of the dropdown widget; the touch and text listeners below are
        // attached only when it exists.
        editText = binding.editSpinner1.getEditText();
        if (editText != null) {
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int x = (int) motionEvent.getX();
                    // True when the touch lies in the right compound-drawable area. For example,
                    // width 300, total right padding 60 and right padding 10 give 240 < x < 290.
                    boolean isInner = x > (editText.getWidth() - editText.getTotalPaddingRight()) && x < (editText.getWidth() - editText.getPaddingRight());

                    if (isInner) {
                        // 点击的是 编辑框绘制图标区
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            binding.editSpinner1.setText("");
                            hideKeyboard(editText);//在这里关闭键盘
                            // Turning the up event into a cancel drops the pressed state of the
                            // icon.
                            motionEvent.setAction(MotionEvent.ACTION_CANCEL);//去掉Button的按压效果

                        }
                    } else {
                        // 点击的是 其它区域
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                hideKeyboard(editText);//在这里关闭键盘
                                break;
                            default:
                                break;
                        }
                    }
                    // Returning true consumes every touch, so the EditText's own touch handling
                    // never runs and the system keyboard is not raised by tapping.
                    return true;
                }
            });
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Clearing the text re-enables search; this watcher never disables the button.
                    if (StringUtils.isEmpty(editable.toString().trim())) {
                        binding.btnCheckInputSearch.setEnabled(true);
                    }
                }
            });
        }
        binding.mRadioGroup.setOnCheckedChangeListener(new MultiLineRadioGroup.OnMultiCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiLineRadioGroup group, int checkedId, boolean isChecked) {

                // The checked button's tag string becomes mCarType, so every radio button in the
                // group needs a String tag.
                RadioButton radioButton = findViewById(checkedId);
                mCarType = (String) radioButton.getTag();

            }
        });


        // Clicks on these four views are routed to RxViewClick below.
        setRxViewClickListener(binding.btnCheckInputSearch, binding.btnReset, binding.rlStarttime, binding.rlEndtime);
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

        // Search returns a result only when checkValue passes. An empty plate is finished inside
        // checkValue itself.
        if (view == binding.btnCheckInputSearch) {
            if (checkValue()) {
                finishResult();
            }

        } else if (view == binding.btnReset) {
            clearAllData();

        } else if (view == binding.rlStarttime) {
            seleDateType = 1;
            chooseStartOrEndDate("");
        } else if (view == binding.rlEndtime) {
            // An end date can only be picked after a start date, and the picker opens at the start
            // date.
            if (!StringUtils.isEmpty(startDate)) {
                seleDateType = 2;
                String showDate = startDate;
                chooseStartOrEndDate(showDate);
            } else {
                showTipDialog(3, "请选择开始时间");
            }
        }
    }

    /**
     * Mode "2" returns only plate and type. Otherwise the dates are added too.
     */
    public final void finishResult() {
        if (fromPage.equals("2")) {
            Intent data = new Intent();
            data.putExtra(INTENT_KEY_OUT_HPHM, hphm);
            data.putExtra(INTENT_KEY_OUT_HPZL, mCarType);
            setResult(RESULT_OK, data);
            finish();
        } else {
            Intent data = new Intent();
            data.putExtra(INTENT_KEY_OUT_HPHM, hphm);
            data.putExtra(INTENT_KEY_OUT_HPZL, mCarType);
            data.putExtra(INTENT_KEY_OUT_STARTDATE, startDate);
            // A missing end date becomes today in yyyy-MM-dd form, so a range with only a start
            // date runs up to today.
            if (StringUtils.isEmpty(endDate)) {
                endDate = DateUtils.currentTime("yyyy-MM-dd");
            }
            data.putExtra(INTENT_KEY_OUT_ENDDATE, endDate);
            setResult(RESULT_OK, data);
            finish();
        }

    }

    /**
     * Restores the defaults: no plate, type "02" with rbSmall checked, no dates, and placeholder
     * texts on both date fields.
     */
    public final void clearAllData() {
        hphm = "";
        mCarType = "02";
        startDate = "";
        endDate = "";
        seleDateType = 0;
        binding.editSpinner1.getEditText().setText("");
        binding.rbSmall.setChecked(true);
        binding.rbBig.setChecked(false);
        binding.rbSmallnew.setChecked(false);
        binding.rbBignew.setChecked(false);
        binding.tvStarttime.setText("选择入场时间(始)");
        binding.tvEndtime.setText("选择入场时间(止)");

    }

    /**
     * Returns true only when the plate is complete, well formed, bound and its owner authenticated,
     * and, in mode "1", the dates are consistent.
     */
    public final boolean checkValue() {
        // An empty plate finishes at once with an empty plate result. Returning false stops
        // RxViewClick from calling finishResult a second time.
        if (StringUtils.isEmpty(hphm)) {//车牌
            finishResult();
            return false;
        }

        // Partial plates are rejected before the format check, using the same length rules as the
        // keyboard's onFinish.
        if ((mCarType.equals("51") || mCarType.equals("52")) && hphm.length() < 8) {
            getUiDelegate().toastShort("请输入完整车牌");
            return false;
        }
        if ((mCarType.equals("01") || mCarType.equals("02")) && hphm.length() < 7) {
            getUiDelegate().toastShort("请输入完整车牌");
            return false;
        }
        if (!StringUtils.isCarNo(hphm)) {
            showTipDialog(3, "您的车牌输入有误,请检查后重新输入！");
            return false;
        }
        boolean isBind = false;//车辆是否已经绑定
        // The loop does not stop at the first match. The first matching vehicle without
        // authenticated state "1" opens the authentication dialog and rejects the search.
        for (int i = 0; i < vehicleInfoList.size(); i++) {
            VehicleInfo vehicleInfo = vehicleInfoList.get(i);
            if (hphm.equals(vehicleInfo.getPlate_no()) && mCarType.equals(vehicleInfo.getPlate_type())) {
                isBind = true;
                currentVehicleInfo = vehicleInfoList.get(i);
                if (!vehicleInfo.getAuthenticated_state().equals("1")) {
                    dialogByRz(vehicleInfo);
                    return false;
                }
            }
        }
        // A plate and type pair with no matching bound vehicle cannot be searched.
        if (!isBind) {
            showTipDialog(3, "您还未绑定该车牌，请绑定后再查询");
            return false;
        }
        // Date rules apply only in mode "1": a start after the end is rejected, and so is an end
        // without a start. A start without an end passes, and finishResult fills in today.
        if (fromPage.equals("1")) {
            if (!StringUtils.isEmpty(startDate) && !StringUtils.isEmpty(endDate)) {
                int result = DateUtils.compare_date(startDate, endDate);
                if (result > 0) {
                    showTipDialog(3, "开始时间不能大于结束时间，请重新选择!");
                    return false;
                }
            }
            //如果有结束日期，但是没有开始日期，返回提示
            if (!StringUtils.isEmpty(endDate)) {
                if (StringUtils.isEmpty(startDate)) {
                    showTipDialog(3, "请您选择入场开始时间!");
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * 选择时间
     */
    public final void chooseStartOrEndDate(String showDate) {

        // One picker serves both dates; seleDateType, set just before the call, decides which
        // field and label receive the picked date.
        MethodUtils.initTimePicker(this, showDate, new MethodUtils.PickerOneListener() {
            @Override
            public void CenterListener(String date, int weekday) {
                if (seleDateType == 1) {
                    startDate = date;
                    binding.tvStarttime.setText(startDate);
                } else {
                    endDate = date;
                    binding.tvEndtime.setText(endDate);
                }

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_car;
    }

    /**
     * Confirming opens VehicleComplaintsActivity for this vehicle, passing 1 when the plate starts
     * with Constants.START_CARNUM and 0 otherwise. Cancelling does nothing.
     */
    public void dialogByRz(final VehicleInfo vehicleInfo) {
        CarRzDialog.Builder builder = new CarRzDialog.Builder(SearchCarActivity.this);
        builder.setContent("您选择的车辆还未进行车主认证！\n请先进行车主认证，\n才可查询停车记录。").setOnClickListener(new CarRzDialog.Builder.ButtonClick() {
            @Override
            public void onSureButtonClick() {
                if (vehicleInfo.getPlate_no() != null && vehicleInfo.getPlate_no().startsWith(Constants.START_CARNUM)) {
                    VehicleComplaintsActivity.start(SearchCarActivity.this, vehicleInfo.getPlate_no(),
                            vehicleInfo.getPlate_type(), 1, "2");
                } else {
                    VehicleComplaintsActivity.start(SearchCarActivity.this, vehicleInfo.getPlate_no(),
                            vehicleInfo.getPlate_type(), 0, "2");
                }
            }

            @Override
            public void onCancelButtonClick() {

            }
        });
        builder.show();

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter center) {
        // A null event skips this class's handling, but it is still passed to the superclass.
        if (center != null) {
            onEventComming(center);
        }
        super.onEventMainThread(center);
    }

    public void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // Event code 266 reloads the bound vehicles from the network.
            case 266:
                //刷新车辆列表
                getVehicleList();
                break;
            default:
                break;
        }

    }

    /**
     * Sends the mobile number and client id. Only status "0" with a non-null body changes the
     * list; "-1" goes to CheckError and "-99" is ignored.
     */
    public final void getVehicleList() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("clientid", Global.clientId);

        requestViewModel.getVehicleList(params).observe(this, (Observer<BaseDto<Object>>) objectBaseDto -> {
                    if (objectBaseDto.getStatusCode().equals("0")) {
                        VehicleListResponse vehicleListResponse = (VehicleListResponse) objectBaseDto.getData();
                        if (vehicleListResponse != null) {
                            // Stored vehicles are deleted before the new list is inserted, so
                            // repeated reloads do not pile up copies.
                            int carNum = XdParkDbHelper.Vechicle.getVehicleInfoCount(this);
                            if (carNum > 0) {
                                XdParkDbHelper.clearVechicleData(this);
                            }
                            if (vehicleListResponse.getTotal() > 0) {
                                //赋值新的车辆数组
                                vehicleInfoList = vehicleListResponse.getList();
                                //添加到数据库
                                XdParkDbHelper.Vechicle.addVehicleInfoList(this, vehicleListResponse.getList());
                                // Rebinding refreshes the dropdown with the new list.
                                bindEditSpinner();
                            } else {
                                //显示未绑定车牌
                                if (vehicleInfoList != null) {
                                    // The list is cleared in place rather than replaced. The
                                    // dropdown is not rebound here, so it keeps the items it
                                    // already had.
                                    vehicleInfoList.clear();
                                }
                                XdParkDbHelper.clearVechicleData(this);

                            }
                        }
                    } else if (objectBaseDto.getStatusCode().equals("-1")) {
                        CheckError(objectBaseDto);
                    } else if (objectBaseDto.getStatusCode().equals("-99")) {
                    }
                }
        );

    }
}
