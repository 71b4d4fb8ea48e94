/*
 * Lets the signed-in user type a vehicle plate on an in-app keyboard and bind it to the account.
 * The plate is held in a row of cells: seven cells, or eight for types "51" and "52". Tapping a
 * cell picks the keyboard layout, a key press writes the cell and moves the selection, and the
 * back control clears backwards. mSelectedTextView, mNumbersTextView and mCarType are the shared
 * state that each of these steps reads and changes. The bind button starts a chain of requests:
 * validation, an arrears count, an optional redirect to the appeal screen, the bind call carrying
 * the SMS code, then an auto-pay choice and a closing dialog that finishes the screen. Each
 * request is observed as LiveData from a view model and branches on its string status code, with
 * "0" meaning success.
 */
package com.zenvetia.xdpark.ui.activity.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.net.response.BaseResponse;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.MultiLineRadioGroup;
import com.zenvetia.lib_common.widget.platekeyboard.OnKeyboardActionHandler;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.databinding.ActivityAddCarBinding;
import com.zenvetia.xdpark.databinding.EditPlateIncludeViewBinding;
import com.zenvetia.xdpark.manager.MyUserBeanManager;
import com.zenvetia.xdpark.model.UserBean;
import com.zenvetia.xdpark.net.bean.CarCountResponse;
import com.zenvetia.xdpark.ui.activity.payactivity.RechargeActivity;
import com.zenvetia.xdpark.ui.dialog.TipReminderDialog;
import com.zenvetia.xdpark.ui.dialog.TitleAuthenticationDialog;
import com.zenvetia.xdpark.ui.dialog.TitleContentCustomeDialog;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.ui.dialog.XLHFOneBtnDialog;
import com.zenvetia.xdpark.viewmodel.LoginViewModel;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddCarActivity extends AppActivity  {

    public static final int CHOOSECARTYPEAREA = 700;
    public static final int CHOOSECARTYPEAREARESULT = 1700;

    public ActivityAddCarBinding activityAddCarBinding;

    public UserBean userBean;
    public TimeCount mTimeCount;
    public String phoneNumber;
    public int mSelectedIndex;
    /**
     * Number of cells in the current layout: 7 normally, 8 for types "51" and "52". initInputPlate
     * keeps it equal to mNumbersTextView's length, and setmDefaultPlateNumber uses it to bound its
     * fill loop.
     */
    public int NUMBER_LENGTH = 7;
    public LoginViewModel loginViewModel;
    public RequestViewModel requestViewModel;
    public MyUserBeanManager myUserBeanManager;
    public String mDefaultPlateNumber;
    /**
     * Lookup table for province keys. A key code c from 401 to 499 becomes charAt(c - 400), so
     * index 0 ('@') is never reached and code 401 gives the first character after it. The appended
     * "武" is the key that writes WJ_PREFIX instead of itself.
     */
    public static final String PROVINCE_CHINESE = "@京津晋冀蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼渝川贵云藏陕甘青宁新" + "武";
    /**
     * Lookup table for suffix keys. Any key code c above 500 becomes charAt(c - 500); for example
     * 502 gives index 2. The '@' again pads index 0.
     */
    public static final String EXTRA_CHINESE = "@港澳警学挂领";
    public final String area = "";
    public final int type = 2;
    /**
     * The cell that receives the next key press. Only the cell click listener and initInputPlate
     * assign it, and each key press writes into it.
     */
    public TextView mSelectedTextView;
    /**
     * The plate cells in order. initInputPlate replaces this with a new array each time it runs,
     * so a reference taken before a type change may have the wrong length.
     */
    public TextView[] mNumbersTextView;
    public Keyboard mProvinceKeyboard_1,mProvinceKeyboard_0, mCityCodeKeyboard, mNumberKeyboard,mNumberExtraKeyboard;
    /**
     * R.xml id of the layout last loaded, or 0 before any. The click listener compares against it
     * so it can skip a redundant setKeyboard.
     */
    public int mShowingKeyboard = 0;
    /**
     * Text that a single cell holds after the "武" key is pressed. Because one cell then holds two
     * letters, a full plate is one character longer than the cell count, which is why the length +
     * 1 checks exist.
     */
    public static final String WJ_PREFIX = "WJ";
    public ArrayList<Integer> textViewLayouts, LinearLayouts;
    public ArrayList<LinearLayout> linearlayoutList;
    /**
     * Type code sent as plate_type in every request. It starts as "02" and is replaced by the tag
     * of the checked radio button.
     */
    public String mCarType = "02";
    /**
     * Plate copied from the cells when a code is requested or binding starts. Every later request
     * and dialog in the chain uses this copy, not the live cells.
     */
    public String hphm = "";
    public final static String INTENT_KEY_ADDFROM = "addfrom";
    /**
     * Read from the intent in initData, defaulting to 1. With 1, a code request rejects plates
     * that do not start with Constants.START_CARNUM; the llJump2UnZB link opens this screen with
     * 2.
     */
    public int  addfrom = 1 ;
    public static void start(Context context, int addfrom) {
        Intent intent = new Intent(context, AddCarActivity.class);
        intent.putExtra(INTENT_KEY_ADDFROM, addfrom);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_car;
    }

    @Override
    public void initFragmentData() {

    }


    /**
     * Creates both view models through getBaseViewModel and returns them so the base class can
     * manage them. The two fields set here are what the request methods below call.
     */
    @Override
    public List<BaseViewModel> initViewModelList() {
        List<BaseViewModel> list = new ArrayList<>();
        loginViewModel = getBaseViewModel(LoginViewModel.class, new LoginViewModel(getApplication()));
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        list.add(loginViewModel);
        list.add(requestViewModel);
        return list;
    }

    @Override
    public BaseViewModel initViewModel() {
        return null;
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

    @Override
    public void initView() {
        activityAddCarBinding = setContentViewByDb();
        // Sets the starting look: only the check-and-bind button is visible, while the submit
        // button, verify row, jump link and description stay hidden.
        activityAddCarBinding.btnBindCarCheck.setVisibility(View.VISIBLE);
        activityAddCarBinding.btnSubmite.setVisibility(View.GONE);
        activityAddCarBinding.llVerify.setVisibility(View.GONE);
        activityAddCarBinding.llJump2UnZB.setVisibility(View.GONE);
        activityAddCarBinding.tvAddCarDescribe.setVisibility(View.GONE);
        initToolbar(activityAddCarBinding.toolbar, "添加车辆");
        activityAddCarBinding.tvCarmsg.setText("非" + Constants.START_CARNUM + "牌照绑定");

        // Sixty-second countdown that ticks once a second. It is started only after a code request
        // succeeds.
        mTimeCount = new TimeCount(60000, 1000);
        activityAddCarBinding.btnSubmite.setEnabled(false);
        // A type change can change the cell count. The listener therefore recolours cell 0,
        // rebuilds the cells through initInputPlate, and then sets the bind button state.
        activityAddCarBinding.mRadioGroup.setOnCheckedChangeListener(new MultiLineRadioGroup.OnMultiCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiLineRadioGroup group, int cheackId, boolean isChecked) {

                RadioButton child = (RadioButton) findViewById(cheackId);

                // Each radio button's tag holds its type code; a tag that is not a String throws
                // ClassCastException here.
                mCarType = (String) child.getTag();
                showCarTypeView();
                initInputPlate();
                // For the eight-cell types the button is simply disabled, because initInputPlate
                // has just cleared a cell for input. Other types recompute the state from the
                // cells.
                if (mCarType.equals("51") || mCarType.equals("52")) {
                    activityAddCarBinding.btnBindCarCheck.setEnabled(false);
                } else {
                    SubmitButtonUnable(getInput(mNumbersTextView).replace("武", WJ_PREFIX));
                }

            }
        });
        // With the default type "02" this builds seven cells. The array has to exist before
        // showVechiclePlateKeyboard fills it below.
        showCarTypeView();
        initInputPlate();
        // All five layouts are built before showVechiclePlateKeyboard runs, because its
        // performClick goes through the cell listener, which loads one of them.
        mProvinceKeyboard_1 = new Keyboard(this, R.xml.keyboard_vehicle_province_1);
        mProvinceKeyboard_0 = new Keyboard(this, R.xml.keyboard_vehicle_province_0);
        mCityCodeKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_code);
        mNumberKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_number);
        mNumberExtraKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_number_extra);
        activityAddCarBinding.keyboardView.setOnKeyboardActionListener(new OnKeyboardActionHandler() {
            @Override
            public void onKey(int primaryCode, int[] ints) {
                // Turns layout key codes into characters. Codes 401–499 and anything above 500 map
                // through the two tables; any other code, including exactly 400 or 500, is used as
                // the character code itself. For example, 503 becomes EXTRA_CHINESE.charAt(3).
                if (400 < primaryCode && primaryCode < 500) {
                    primaryCode = PROVINCE_CHINESE.charAt(primaryCode - 400);
                } else if (500 < primaryCode) {
                    primaryCode = EXTRA_CHINESE.charAt(primaryCode - 500);
                }
                String text = Character.toString((char) primaryCode);
                // Suffix filter by type: "02" and "52" ignore "挂", and "03" ignores both "学" and
                // "挂". An ignored key returns early and leaves the cell and the selection
                // unchanged.
                if (mCarType != null && (mCarType.equals("02") || mCarType.equals("52"))) {
                    if (text.equals("挂")) {
                        return;
                    }
                } else {
                    if (mCarType != null && mCarType.equals("03")) {
                        if (text.equals("学") || text.equals("挂")) {
                            return;
                        }
                    }
                }
                // The "武" key writes the two letters of WJ_PREFIX into the single selected cell.
                if (text.equals("武")) {
                    mSelectedTextView.setText(WJ_PREFIX);
                } else {
                    mSelectedTextView.setText(text);
                }
                // Eight-cell types advance with nextNumber2, which handles cell 7; the others use
                // nextNumber.
                if (mCarType != null && (mCarType.equals("51") || mCarType.equals("52"))) {
                    nextNumber2();
                } else {
                    nextNumber();
                }
            }

        });
        activityAddCarBinding.keyboardView.setPreviewEnabled(false);

        // Back control. It acts only when at least one cell has text. It disables both buttons
        // because the plate is now short, clears backwards, then colours cell 0 yellow if the last
        // cell still holds "学" and otherwise restores the colour for the type.
        activityAddCarBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getInput(mNumbersTextView).replace("武", WJ_PREFIX).length() > 0) {
                    activityAddCarBinding.btnSubmite.setEnabled(false);
                    activityAddCarBinding.btnBindCarCheck.setEnabled(false);

                    if (mCarType != null && (mCarType.equals("51")  ||  mCarType.equals("52") )) {
                        backNumber2();
                        // Index 7 exists only in the eight-cell array, which is why this check
                        // sits in the "51"/"52" branch.
                        if (mNumbersTextView[7].getText().toString().trim().equals("学")) {
                            activityAddCarBinding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(AddCarActivity.this, R.drawable.car_big_yellow));
                            activityAddCarBinding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(AddCarActivity.this, R.color.black));
                        } else {
                            showCarTypeView();
                        }
                    } else {
                        backNumber();
                        if (mNumbersTextView[6].getText().toString().trim().equals("学")) {
                            activityAddCarBinding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(AddCarActivity.this, R.drawable.car_big_yellow));
                            activityAddCarBinding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(AddCarActivity.this, R.color.black));
                        } else {
                            showCarTypeView();
                        }
                    }
                }
            }
        });
        // Prefills the plate with Constants.START_CARNUM and opens the keyboard on the cell after
        // it.
        showVechiclePlateKeyboard();



    }

    @Override
    public void onResume() {
        super.onResume();
        // userBean is set right away from getUserInfo(). getAccountInfo then replaces it in its
        // callback when the server answers with status "0".
        userBean = getUserInfo();
        getAccountInfo();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        textViewLayouts = new ArrayList<>();
        LinearLayouts = new ArrayList<>();
        linearlayoutList = new ArrayList<>();
        phoneNumber = getUserMobile();
        myUserBeanManager = XdParkApp.getInstance().getMyUserBeanManager();
        // If the extra is missing, the value falls back to 1, the mode with the prefix check.
        addfrom = getInt(INTENT_KEY_ADDFROM,1);


    }

    @Override
    public void setListener() {
        // Clicks on these four views are routed to RxViewClick.
        setRxViewClickListener(activityAddCarBinding.ok, activityAddCarBinding.llJump2UnZB,
                activityAddCarBinding.tvSendVerify,activityAddCarBinding.btnBindCarCheck);

        activityAddCarBinding.editVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String verCode = activityAddCarBinding.editVerificationCode.getText().toString();
                // Four or more typed characters count as a code; the bind button then also needs a
                // complete plate. Shorter input disables the button.
                if (verCode.length() >= 4) {
                    SubmitButtonUnable(getInput(mNumbersTextView).replace("武", WJ_PREFIX));
                } else {
                    activityAddCarBinding.btnBindCarCheck.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        // Only hides the keyboard; the cells keep their text.
        if (view == activityAddCarBinding.ok) {
            activityAddCarBinding.customkeyboard.setVisibility(View.GONE);
        } else if (view == activityAddCarBinding.llJump2UnZB) {
            // Opens this screen again in mode 2, where the code request skips the
            // Constants.START_CARNUM prefix check.
            AddCarActivity.start(getContext(), 2);
        } else if (view == activityAddCarBinding.tvSendVerify) {
            // Checks before a code request, in this order: isCarNo, then the minimum length for
            // the type, then the prefix rule for mode 1. A failed isCarNo returns without any
            // message, while dealBindCar shows a dialog in that case.
            hphm = getInput(mNumbersTextView);
            if (StringUtils.isCarNo(hphm) == false) {
                return;
            }
            // Types "51" and "52" need at least eight characters, and "01" and "02" need seven.
            // Type "03" has no length check here.
            if ((mCarType.equals("51")  || mCarType.equals("52")) && hphm.length() < 8) {
                getUiDelegate().toastShort("新能源车号牌号码不正确!");
                return;
            }
            if (( mCarType.equals("01") || mCarType.equals("02")) && hphm.length() < 7) {
                getUiDelegate().toastShort("车辆号牌号码不正确!");
                return;
            }
            // In mode 1, a plate without the local prefix shows showTipReminderDialog3 and no code
            // is requested.
            if(addfrom == 1 && hphm.startsWith(Constants.START_CARNUM) == false ){
                showTipReminderDialog3();
                return;
            }
            showWaitDialog("正在获取验证码...");
            getPinByCz();
        }else if(view == activityAddCarBinding.btnBindCarCheck){
            dealBindCar();
        }
    }

    /**
     * Start of the bind chain. It copies the cells into hphm and applies the same length rules as
     * the code request, but an isCarNo failure opens a dialog instead of returning silently. It
     * then asks for the arrears count, and the answer chooses between showQfTipDialog and
     * showNoQfTipDialog.
     */
    public final void dealBindCar(){
        hphm = getInput(mNumbersTextView);
        if (StringUtils.isCarNo(hphm) == false) {
            showOneTipDialog("您的车牌输入有误,请检查后重新输入!");
            return;
        }
        if ((mCarType.equals("51")  || mCarType.equals("52")) && hphm.length() < 8) {
            getUiDelegate().toastShort("新能源车号牌号码不正确!");
            return;
        }
        if (( mCarType.equals("01") || mCarType.equals("02")) && hphm.length() < 7) {
            getUiDelegate().toastShort("车辆号牌号码不正确!");
            return;
        }
        showWaitDialog("正在获取该车辆的历史欠费...");
        getRepayCountByHphm();
    }


    /**
     * Shown when the plate has no outstanding count. Only confirm is handled here, and it
     * continues to gotoBindVehicle.
     */
    public final void showNoQfTipDialog(){
        new TitlePermissionDialog.Builder(this)
                .setCancel("取消")
                .setConfirm("确定")
                .setMessageType("是否绑定该车牌?")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                            gotoBindVehicle();
                    }
                })
                .show();
    }

    /**
     * Shown when the arrears count is above zero. Confirm still goes on to bind. Cancel runs the
     * default onCancel and then opens NobindParkingRecordActivity for hphm and mCarType instead of
     * binding.
     */
    public final void showQfTipDialog(){
        new TitlePermissionDialog.Builder(this)
                .setCancel("快捷支付")
                .setConfirm("确认绑定")
                .setMessageType(getString(R.string.string_qfmsgtip))
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        gotoBindVehicle();
                    }
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        TitlePermissionDialog.Builder.OnListener.super.onCancel(dialog);
                        NobindParkingRecordActivity.start(AddCarActivity.this,hphm,mCarType,"");
                    }
                })
                .show();
    }

    /**
     * Notice with one button. The confirm handler is empty, so the dialog only informs.
     */
    public final void showOneTipDialog(String mesg){
        new TitlePermissionDialog.Builder(this)
                .setConfirm("好的")
                .setMessageType(mesg)
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Step that follows a successful bind. Confirm opens RechargeActivity when the balance is zero
     * or less, then shows the closing notice at once. Cancel calls settingAutoPaySwitch with
     * is_auto_pay "0", and that call's success shows the same notice. MyWallet opens
     * RechargeActivity after the default handler.
     */
    public final void showAutoPayDialog(){
        new TitleContentCustomeDialog.Builder(this)
                .setTitle("是否开启无感支付功能?")
                .setCancel("否")
                .setConfirm("是")
                .setListener(new TitleContentCustomeDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // userBean comes from onResume and getAccountInfo. A balance of exactly 0
                        // also leads to the recharge screen.
                        if(userBean.getSum_sys_balance()<=0){
                            startJxActivity(RechargeActivity.class, new Intent());
                        }
                        showTipOKDialog("车辆绑定成功!");
                    }
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        settingAutoPaySwitch();
                    }
                    @Override
                    public void AutoPay(BaseDialog dialog) {
                        TitleContentCustomeDialog.Builder.OnListener.super.AutoPay(dialog);
                    }

                    @Override
                    public void MyWallet(BaseDialog dialog) {
                        TitleContentCustomeDialog.Builder.OnListener.super.MyWallet(dialog);
                        startJxActivity(RechargeActivity.class,new Intent());
                    }
                })
                .show();
    }
    /**
     * Offered by showTipOKDialog when czrz_state is "1". Both buttons post event 266 on the bus
     * and finish. Confirm first opens VehicleComplaintsActivity with "2" as its last argument,
     * passing 1 for plates that start with Constants.START_CARNUM and 0 otherwise.
     */
    public final void showAddCarSuccessDialog(){
        new TitleAuthenticationDialog.Builder(this)
                .setTitle("车辆添加成功！")
                .setMessageType(getString(R.string.string_addcar_success))
                .setConfirm("前往认证")
                .setCancel("取消")
                .setListener(new TitleAuthenticationDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        if(hphm != null && hphm.startsWith(Constants.START_CARNUM)){
                            VehicleComplaintsActivity.start(AddCarActivity.this,hphm,mCarType,1,"2");
                        }else{
                            VehicleComplaintsActivity.start(AddCarActivity.this,hphm,mCarType,0,"2");
                        }
                        BusFactory.getBus().post(new EventCenter<>(266));
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        BusFactory.getBus().post(new EventCenter<>(266));
                        finish();
                    }
                })
                .show();
    }

    public final void showTipReminderDialog2(){
        new TipReminderDialog.Builder(this)
                .setTitle("武汉停车")
                .setCancel("取消")
                .setConfirm("确定")
                .setContent("是否绑定该车牌?")
                .show();
    }
    public final void showTipReminderDialog1(){
        new TipReminderDialog.Builder(this)
                .setTitle("武汉停车")
                .setConfirm("好的")
                .setContent("您的车牌输入有误,请检查后重新输入")
                .show();
    }

    /**
     * Tells a mode-1 user that a plate without Constants.START_CARNUM is bound on the other
     * binding page. No listener is set, so the dialog only informs.
     */
    public final void showTipReminderDialog3(){
        new TipReminderDialog.Builder(this)
                .setTitle("武汉停车")
                .setConfirm("好的")
                .setContent("非"+Constants.START_CARNUM+"车牌请前往\"非"+ Constants.START_CARNUM+"牌照绑定页面\"进行绑定")
                .show();
    }

    public final void showXLHFOneBtnDialog() {
        new XLHFOneBtnDialog.Builder(this)
                .setTitle("开启信用离场")
                .setWebUrl(Constants.DEFAULT_AUTOPAY)
                .setCancel("取消")
                .setConfirm("确定")
                .setListener(new XLHFOneBtnDialog.Builder.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                    }

                })
                .show();
    }

    /**
     * Last step of the bind chain. czrz_state is read from MMKV on every call, defaulting to "0".
     * With "1" it shows showAddCarSuccessDialog, which finishes from its own buttons. With any
     * other value it shows a tip, posts event 266 and finishes immediately.
     */
    public final void showTipOKDialog(String mesg){
        Global.czrz_state = MMKVUtils.getString("czrz_state", "0");
        if(Global.czrz_state.equals("1")){
            showAddCarSuccessDialog();
        }else{
        showTipDialog(1, mesg);
        BusFactory.getBus().post(new EventCenter<>(266));
        finish();
        }
    }
    /**
     * Joins the texts of the non-empty cells in order and skips blank cells, so gaps collapse and
     * the length counts characters, not cells. For example, cells "A","B","","C" give "ABC" with
     * length 3, and a cell holding WJ_PREFIX adds two characters.
     */
    public final String getInput(TextView[] tv) {
        StringBuilder builder = new StringBuilder(tv.length);
        for (TextView t : tv) {
            String text = String.valueOf(t.getText());
            if (!TextUtils.isEmpty(text)) {
                builder.append(text);
            }
        }
        return builder.toString();
    }

    /**
     * Hides the keyboard and recolours cell 0: yellow with black text when the plate ends in "学",
     * otherwise the colour for mCarType.
     */
    public final void hideCustomKeyborad(String textview) {
        activityAddCarBinding.customkeyboard.setVisibility(View.GONE);
        if (textview.endsWith("学")){
            activityAddCarBinding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(this, R.drawable.car_big_yellow));
            activityAddCarBinding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(this, R.color.black));
        } else {
            showCarTypeView();
        }
    }

    /**
     * Sets cell 0's background and text colour from the type code. A null or unknown code leaves
     * the cell's current look unchanged.
     */
    public final void showCarTypeView() {
        if (mCarType != null) {
            if (mCarType.equals("01")) {
                activityAddCarBinding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(this, R.drawable.car_big_yellow));
                activityAddCarBinding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(this, R.color.black));

            } else if (mCarType.equals("02")) {
                activityAddCarBinding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(this, R.drawable.car_small_blue));
                activityAddCarBinding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(this, R.color.white));

            } else if (mCarType.equals("51")) {
                activityAddCarBinding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(this, R.drawable.car_big_green));
                activityAddCarBinding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(this, R.color.black));

            } else if (mCarType.equals("52")) {
                activityAddCarBinding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(this, R.drawable.car_small_green));
                activityAddCarBinding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(this, R.color.black));

            } else if (mCarType.equals("03")) {
                activityAddCarBinding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(this, R.drawable.car_black));
                activityAddCarBinding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(this, R.color.white));

            }
        }
    }

    /**
     * Rebuilds mNumbersTextView for mCarType and places the selection. In the eight-cell branch, a
     * full plate left from seven cells gets a cleared cell reselected and the keyboard shown. In
     * the seven-cell branch, the old eighth cell is emptied and hidden, and suffixes the new type
     * refuses are removed from cell 6. Both branches finish by attaching one new click listener to
     * every cell.
     */
    public final void initInputPlate() {
        if (mCarType != null && (mCarType.equals("51") || mCarType.equals("52"))) {
            if (mSelectedTextView != null) {
                mSelectedTextView.setActivated(false);
            }
            boolean isInCompletePlateNumber = false;
            // Only a change from seven cells is checked. A full plate there is 7 characters, or 8
            // when cell 0 holds WJ_PREFIX; for example, seven filled cells with "WJ" first give
            // length 8 and also count as full.
            if (mNumbersTextView != null && mNumbersTextView.length == 7) {
                String plateNumber =  getInput(mNumbersTextView).replace("武", WJ_PREFIX);
                if (plateNumber != null && !plateNumber.isEmpty() && (plateNumber.length() == mNumbersTextView.length || plateNumber.length() == mNumbersTextView.length + 1)) {
                    isInCompletePlateNumber = true;
                }
            }
            activityAddCarBinding.addCard.keyboardLine6.setVisibility(View.VISIBLE);
            activityAddCarBinding.addCard.keyboardNumber7.setVisibility(View.VISIBLE);
            NUMBER_LENGTH = 8;
            mNumbersTextView = new TextView[8];
            mNumbersTextView[0] = activityAddCarBinding.addCard.keyboardNumber0;
            mNumbersTextView[1] = activityAddCarBinding.addCard.keyboardNumber1;
            mNumbersTextView[2] = activityAddCarBinding.addCard.keyboardNumber2;
            mNumbersTextView[3] = activityAddCarBinding.addCard.keyboardNumber3;
            mNumbersTextView[4] = activityAddCarBinding.addCard.keyboardNumber4;
            mNumbersTextView[5] = activityAddCarBinding.addCard.keyboardNumber5;
            mNumbersTextView[6] = activityAddCarBinding.addCard.keyboardNumber6;
            mNumbersTextView[7] = activityAddCarBinding.addCard.keyboardNumber7;
            if (isInCompletePlateNumber) {
                // If cell 6 holds a character from EXTRA_CHINESE, it is cleared and re-entered.
                // Otherwise input continues in the new cell 7 on the suffix layout.
                if (EXTRA_CHINESE.contains(mNumbersTextView[6].getText().toString().trim())) {
                    mNumbersTextView[6].setText("");
                    mNumbersTextView[6].setActivated(true);
                    mSelectedIndex = 6;
                    mSelectedTextView = mNumbersTextView[6];
                    mSelectedTextView.performClick();
                } else {
                    mNumbersTextView[7].setText("");
                    mNumbersTextView[7].setActivated(true);
                    mSelectedIndex = 7;
                    mSelectedTextView = mNumbersTextView[7];
                    mSelectedTextView.performClick();
                    if (mShowingKeyboard != R.xml.keyboard_vehicle_number_extra) {
                        mShowingKeyboard = R.xml.keyboard_vehicle_number_extra;
                        activityAddCarBinding.keyboardView.setKeyboard(mNumberExtraKeyboard);
                    }
                }
                activityAddCarBinding.customkeyboard.setVisibility(View.VISIBLE);
                activityAddCarBinding.btnSubmite.setEnabled(false);
            } else {
                // For "52", a "挂" in cell 7 is cleared and that cell reselected, since that type's
                // key filter refuses it.
                if (mCarType.equals("52") && mNumbersTextView[7].getText().toString().trim().equals("挂")) {
                    mNumbersTextView[7].setText("");
                    mNumbersTextView[7].setActivated(true);
                    mSelectedIndex = 7;
                    mSelectedTextView = mNumbersTextView[7];
                    mSelectedTextView.performClick();
                } else {
                    // Otherwise the selection goes to cell 6 if it is blank, else to cell 7.
                    if (mNumbersTextView[6].getText().toString().trim().equals("")) {
                        mNumbersTextView[6].setText("");
                        mNumbersTextView[6].setActivated(true);
                        mSelectedIndex = 6;
                        mSelectedTextView = mNumbersTextView[6];
                        mSelectedTextView.performClick();
                    } else {
                        mNumbersTextView[7].setText("");
                        mNumbersTextView[7].setActivated(true);
                        mSelectedIndex = 7;
                        mSelectedTextView = mNumbersTextView[7];
                        mSelectedTextView.performClick();
                    }
                }
            }
        } else {
            // When leaving an eight-cell type, the eighth cell is emptied before the array
            // shrinks, so its text no longer reaches getInput.
            if (mNumbersTextView != null && mNumbersTextView.length == 8) {
                mNumbersTextView[mNumbersTextView.length - 1].setText("");
                mNumbersTextView[mNumbersTextView.length - 1].setActivated(false);
                activityAddCarBinding.customkeyboard.setVisibility(View.GONE);
                String plateNumber = getInput(mNumbersTextView).replace("武", WJ_PREFIX);
                // After that clear, a full seven-cell plate (eight characters when it starts with
                // WJ_PREFIX) enables btnSubmite and deselects the current cell.
                if (plateNumber.startsWith(WJ_PREFIX)) {
                    if (plateNumber.length() == mNumbersTextView.length && !plateNumber.equals("")) {
                        activityAddCarBinding.btnSubmite.setEnabled(true);
                        mSelectedTextView.setActivated(false);
                    }
                } else {
                    if (plateNumber.length() == mNumbersTextView.length - 1 && !plateNumber.equals("")) {
                        activityAddCarBinding.btnSubmite.setEnabled(true);
                        mSelectedTextView.setActivated(false);
                    }
                }
            }
            activityAddCarBinding.addCard.keyboardLine6.setVisibility(View.GONE);
            activityAddCarBinding.addCard.keyboardNumber7.setVisibility(View.GONE);
            NUMBER_LENGTH = 7;
            mNumbersTextView = new TextView[7];
            mNumbersTextView[0] = activityAddCarBinding.addCard.keyboardNumber0;
            mNumbersTextView[1] = activityAddCarBinding.addCard.keyboardNumber1;
            mNumbersTextView[2] = activityAddCarBinding.addCard.keyboardNumber2;
            mNumbersTextView[3] = activityAddCarBinding.addCard.keyboardNumber3;
            mNumbersTextView[4] = activityAddCarBinding.addCard.keyboardNumber4;
            mNumbersTextView[5] = activityAddCarBinding.addCard.keyboardNumber5;
            mNumbersTextView[6] = activityAddCarBinding.addCard.keyboardNumber6;

            // Suffixes that the new type's key filter refuses are removed from cell 6, and that
            // cell becomes the selection with the keyboard shown: "学" and "挂" for "03", "挂" for
            // "02".
            if (mCarType != null) {
                if (mCarType.equals("03")) {
                    if (getInput(mNumbersTextView).endsWith("学") || getInput(mNumbersTextView).endsWith("挂")) {
                        mNumbersTextView[6].setText("");
                        mNumbersTextView[6].setActivated(true);
                        mSelectedIndex = 6;
                        mSelectedTextView = mNumbersTextView[6];
                        activityAddCarBinding.customkeyboard.setVisibility(View.VISIBLE);
                        activityAddCarBinding.btnSubmite.setEnabled(false);
                    }
                } else if (mCarType.equals("02")) {
                    if (getInput(mNumbersTextView).endsWith("挂")) {
                        mNumbersTextView[6].setText("");
                        mNumbersTextView[6].setActivated(true);
                        mSelectedIndex = 6;
                        mSelectedTextView = mNumbersTextView[6];
                        activityAddCarBinding.customkeyboard.setVisibility(View.VISIBLE);
                        activityAddCarBinding.btnSubmite.setEnabled(false);
                    }
                }
            }
            if (getInput(mNumbersTextView).endsWith("学")) {
                activityAddCarBinding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(this, R.drawable.car_big_yellow));
                activityAddCarBinding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(this, R.color.black));
            } else {
                showCarTypeView();
            }
        }
        // One listener is shared by all cells of this build. setOnClickListener replaces any
        // earlier listener, so repeated rebuilds do not stack handlers.
        View.OnClickListener numberListener = createNumberListener();
        int len = mNumbersTextView.length;
        for (int i = 0; i < len; i++) {
            // performClick, which automatic advance and backspace use, plays the click sound when
            // sound effects are enabled. Turning them off keeps these programmatic moves silent.
            mNumbersTextView[i].setSoundEffectsEnabled(false);
            mNumbersTextView[i].setOnClickListener(numberListener);
        }
    }

    /**
     * mDefaultPlateNumber is always Constants.START_CARNUM on this path.
     */
    public final void showVechiclePlateKeyboard() {
        mDefaultPlateNumber =Constants.START_CARNUM;
        setmDefaultPlateNumber();
        activityAddCarBinding.customkeyboard.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the default prefix, upper-cased, into the first cells and selects the next cell. With
     * a two-character prefix and seven cells, cells 0 and 1 get the characters and cell 2 is
     * clicked. A prefix as long as the cell count also clicks cell 2, and an empty prefix clicks
     * cell 0.
     */
    public final void setmDefaultPlateNumber() {
        if (!TextUtils.isEmpty(mDefaultPlateNumber)) {
            char[] nums = mDefaultPlateNumber.toUpperCase().toCharArray();
            int forLen = Math.min(NUMBER_LENGTH, nums.length);
            for (int i = 0; i < forLen; i++) {
                mNumbersTextView[i].setText(Character.toString(nums[i]));
            }
            if (forLen < NUMBER_LENGTH) {
                int gap = NUMBER_LENGTH - forLen;
                if (gap > 0) {
                    mNumbersTextView[forLen + 0].performClick();
                }
            } else {
                mNumbersTextView[2].performClick();
            }
        } else {
            mNumbersTextView[0].performClick();
        }
    }

    /**
     * Enables the bind button only for a complete plate: length equal to the cell count, or one
     * more when the plate starts with WJ_PREFIX. With seven cells, "WJ" plus six characters
     * (length 8) enables it, and so do seven ordinary characters.
     */
    public void SubmitButtonUnable(String number) {
        if (number.startsWith(WJ_PREFIX)) {
            activityAddCarBinding.btnBindCarCheck.setEnabled(!(number.length() != mNumbersTextView.length + 1 || number.equals("")));
        } else {
            activityAddCarBinding.btnBindCarCheck.setEnabled(!(number.length() != mNumbersTextView.length || number.equals("")));
        }

    }

    /**
     * Runs after each accepted key on seven-cell types. A complete plate updates the button,
     * deselects the cell and hides the keyboard. Otherwise the button is updated and the next cell
     * is clicked, which makes the cell listener load that cell's layout. Cell 6 is the last cell,
     * so typing there hides the keyboard even if earlier cells are empty.
     */
    public final void nextNumber() {
        String number = getInput(mNumbersTextView).replace("武", WJ_PREFIX);
        if (number.startsWith(WJ_PREFIX)) {
            if (number.length() == mNumbersTextView.length + 1 && !number.equals("")) {
                SubmitButtonUnable(number);
                mSelectedTextView.setActivated(false);
                hideCustomKeyborad(number);
                return;
            } else {
                SubmitButtonUnable(number);
            }
        } else {
            if (number.length() == mNumbersTextView.length && !number.equals("")) {
                SubmitButtonUnable(number);
                mSelectedTextView.setActivated(false);
                hideCustomKeyborad(number);
                return;
            } else {
                SubmitButtonUnable(number);
            }
        }

        // The next cell is chosen from the selected cell's view id, not from mSelectedIndex, which
        // is written only after the click.
        int id = mSelectedTextView.getId();
        if (id == R.id.keyboard_number_0) {
            mNumbersTextView[1].performClick();
            mSelectedIndex = 1;
        } else if (id == R.id.keyboard_number_1) {
            mNumbersTextView[2].performClick();
            mSelectedIndex = 2;
        } else if (id == R.id.keyboard_number_2) {
            mNumbersTextView[3].performClick();
            mSelectedIndex = 3;
        } else if (id == R.id.keyboard_number_3) {
            mNumbersTextView[4].performClick();
            mSelectedIndex = 4;
        } else if (id == R.id.keyboard_number_4) {
            mNumbersTextView[5].performClick();
            mSelectedIndex = 5;
        } else if (id == R.id.keyboard_number_5) {
            mNumbersTextView[6].performClick();
            mSelectedIndex = 6;
        } else if (id == R.id.keyboard_number_6) {
            mNumbersTextView[6].setActivated(false);
            hideCustomKeyborad(number);
        }
    }

    /**
     * Same as nextNumber for eight cells, except that cell 6 moves on to cell 7 and typing in cell
     * 7 ends input.
     */
    public final void nextNumber2() {
        String number = getInput(mNumbersTextView).replace("武", WJ_PREFIX);
        if (number.startsWith(WJ_PREFIX)) {
            if (number.length() == mNumbersTextView.length + 1 && !number.equals("")) {
                SubmitButtonUnable(number);
                mSelectedTextView.setActivated(false);
                hideCustomKeyborad(number);
                return;
            } else {
                SubmitButtonUnable(number);
            }
        } else {
            if (number.length() == mNumbersTextView.length && !number.equals("")) {
                SubmitButtonUnable(number);
                mSelectedTextView.setActivated(false);
                hideCustomKeyborad(number);
                return;
            } else {
                SubmitButtonUnable(number);
            }
        }

        int id = mSelectedTextView.getId();
        if (id == R.id.keyboard_number_0) {
            mNumbersTextView[1].performClick();
            mSelectedIndex = 1;
        } else if (id == R.id.keyboard_number_1) {
            mNumbersTextView[2].performClick();
            mSelectedIndex = 2;
        } else if (id == R.id.keyboard_number_2) {
            mNumbersTextView[3].performClick();
            mSelectedIndex = 3;
        } else if (id == R.id.keyboard_number_3) {
            mNumbersTextView[4].performClick();
            mSelectedIndex = 4;
        } else if (id == R.id.keyboard_number_4) {
            mNumbersTextView[5].performClick();
            mSelectedIndex = 5;
        } else if (id == R.id.keyboard_number_5) {
            mNumbersTextView[6].performClick();
            mSelectedIndex = 6;
        } else if (id == R.id.keyboard_number_6) {
            mNumbersTextView[7].performClick();
            mSelectedIndex = 7;
        } else if (id == R.id.keyboard_number_7) {
            mNumbersTextView[7].setActivated(false);
            hideCustomKeyborad(number);

        }
    }

    /**
     * Backspace for eight-cell types. A selected cell with text is only cleared and stays
     * selected. An empty selected cell is deselected, and the cell before it is cleared, activated
     * and clicked. Cell 0 has no cell before it, so nothing more happens there.
     */
    public final void backNumber2() {
        if (mSelectedTextView != null) {
            String curNumber = mSelectedTextView.getText().toString().trim();
            if (curNumber == null || curNumber.isEmpty()) {
                mSelectedTextView.setActivated(false);
            } else {
                mSelectedTextView.setText("");
                return;
            }
        }

        int id = mSelectedTextView.getId();
        if (id == R.id.keyboard_number_0) {
        } else if (id == R.id.keyboard_number_1) {
            mNumbersTextView[0].setText("");
            mNumbersTextView[0].setActivated(true);
            mNumbersTextView[0].performClick();
            mSelectedIndex = 0;
        } else if (id == R.id.keyboard_number_2) {
            mNumbersTextView[1].setText("");
            mNumbersTextView[1].setActivated(true);
            mNumbersTextView[1].performClick();
            mSelectedIndex = 1;
        } else if (id == R.id.keyboard_number_3) {
            mNumbersTextView[2].setText("");
            mNumbersTextView[2].setActivated(true);
            mNumbersTextView[2].performClick();
            mSelectedIndex = 2;
        } else if (id == R.id.keyboard_number_4) {
            mNumbersTextView[3].setText("");
            mNumbersTextView[3].setActivated(true);
            mNumbersTextView[3].performClick();
            mSelectedIndex = 3;
        } else if (id == R.id.keyboard_number_5) {
            mNumbersTextView[4].setText("");
            mNumbersTextView[4].setActivated(true);
            mNumbersTextView[4].performClick();
            mSelectedIndex = 4;
        } else if (id == R.id.keyboard_number_6) {
            mNumbersTextView[5].setText("");
            mNumbersTextView[5].setActivated(true);
            mNumbersTextView[5].performClick();
            mSelectedIndex = 5;
        } else if (id == R.id.keyboard_number_7) {
            mNumbersTextView[6].setText("");
            mNumbersTextView[6].setActivated(true);
            mNumbersTextView[6].performClick();
            mSelectedIndex = 6;
        }
    }

    /**
     * 控制退格键事件
     */
    public final void backNumber() {
        // Same rules as backNumber2, ending at cell 6. For example, with cell 3 selected and
        // empty, cell 2 is cleared and clicked, and mSelectedIndex becomes 2.
        if (mSelectedTextView != null) {
            String curNumber = mSelectedTextView.getText().toString().trim();
            if (curNumber == null || curNumber.isEmpty()) {
                mSelectedTextView.setActivated(false);
            } else {
                mSelectedTextView.setText("");
                return;
            }
        }

        int id = mSelectedTextView.getId();
        if (id == R.id.keyboard_number_0) {
        } else if (id == R.id.keyboard_number_1) {
            mNumbersTextView[0].setText("");
            mNumbersTextView[0].setActivated(true);
            mNumbersTextView[0].performClick();
            mSelectedIndex = 0;
        } else if (id == R.id.keyboard_number_2) {
            mNumbersTextView[1].setText("");
            mNumbersTextView[1].setActivated(true);
            mNumbersTextView[1].performClick();
            mSelectedIndex = 1;
        } else if (id == R.id.keyboard_number_3) {
            mNumbersTextView[2].setText("");
            mNumbersTextView[2].setActivated(true);
            mNumbersTextView[2].performClick();
            mSelectedIndex = 2;
        } else if (id == R.id.keyboard_number_4) {
            mNumbersTextView[3].setText("");
            mNumbersTextView[3].setActivated(true);
            mNumbersTextView[3].performClick();
            mSelectedIndex = 3;
        } else if (id == R.id.keyboard_number_5) {
            mNumbersTextView[4].setText("");
            mNumbersTextView[4].setActivated(true);
            mNumbersTextView[4].performClick();
            mSelectedIndex = 4;
        } else if (id == R.id.keyboard_number_6) {
            mNumbersTextView[5].setText("");
            mNumbersTextView[5].setActivated(true);
            mNumbersTextView[5].performClick();
            mSelectedIndex = 5;
        }
    }

    /**
     * Builds the click handler that all cells share. It moves the activated highlight to the
     * tapped cell, shows the keyboard if it was hidden, and loads the layout for that position:
     * province for cell 0, city code for cell 1 (province again when the plate starts with
     * WJ_PREFIX), the suffix layout for the last cell, and the number layout for the rest.
     */
    public final View.OnClickListener createNumberListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedTextView != null) {
                    mSelectedTextView.setActivated(false);
                }
                mSelectedTextView = (TextView) v;
                mSelectedTextView.setActivated(true);
                int id = v.getId();
                if (activityAddCarBinding.customkeyboard.getVisibility() == View.GONE) {
                    activityAddCarBinding.customkeyboard.setVisibility(View.VISIBLE);
                }
                // The two branches differ only in which index counts as the last cell: 7 for "51"
                // and "52", 6 otherwise.
                if (mCarType != null && (mCarType.equals("51")  || mCarType.equals("52"))) {
                    if (id == R.id.keyboard_number_0) {
                        if (mShowingKeyboard != R.xml.keyboard_vehicle_province_1) {
                            mShowingKeyboard = R.xml.keyboard_vehicle_province_1;
                            activityAddCarBinding.keyboardView.setKeyboard(mProvinceKeyboard_0);
                        }
                    } else if (id == R.id.keyboard_number_1) {
                        // After WJ_PREFIX in cell 0, cell 1 takes a character from the province
                        // layout. This path loads the layout every time, without the
                        // mShowingKeyboard check.
                        if (getInput(mNumbersTextView).startsWith(WJ_PREFIX)) {
                            mShowingKeyboard = R.xml.keyboard_vehicle_province_0;
                            activityAddCarBinding.keyboardView.setKeyboard(mProvinceKeyboard_0);
                        } else {
                            if (mShowingKeyboard != R.xml.keyboard_vehicle_code) {
                                mShowingKeyboard = R.xml.keyboard_vehicle_code;
                                activityAddCarBinding.keyboardView.setKeyboard(mCityCodeKeyboard);
                            }
                        }
                        // Tapping cell 1 always empties it, whatever it held.
                        mSelectedTextView.setText("");
                    } else if (id == R.id.keyboard_number_7) {
                        if (mShowingKeyboard != R.xml.keyboard_vehicle_number_extra) {
                            mShowingKeyboard = R.xml.keyboard_vehicle_number_extra;
                            activityAddCarBinding.keyboardView.setKeyboard(mNumberExtraKeyboard);
                        }
                    } else {
                        if (mShowingKeyboard != R.xml.keyboard_vehicle_number) {
                            mShowingKeyboard = R.xml.keyboard_vehicle_number;
                            activityAddCarBinding.keyboardView.setKeyboard(mNumberKeyboard);
                        }
                    }
                } else {
                    if (id == R.id.keyboard_number_0) {
                        if (mShowingKeyboard != R.xml.keyboard_vehicle_province_1) {
                            mShowingKeyboard = R.xml.keyboard_vehicle_province_1;
                            activityAddCarBinding.keyboardView.setKeyboard(mProvinceKeyboard_0);
                        }
                    } else if (id == R.id.keyboard_number_1) {
                        if (getInput(mNumbersTextView).startsWith(WJ_PREFIX)) {
                            mShowingKeyboard = R.xml.keyboard_vehicle_province_0;
                            activityAddCarBinding.keyboardView.setKeyboard(mProvinceKeyboard_0);
                        } else {
                            if (mShowingKeyboard != R.xml.keyboard_vehicle_code) {
                                mShowingKeyboard = R.xml.keyboard_vehicle_code;
                                activityAddCarBinding.keyboardView.setKeyboard(mCityCodeKeyboard);
                            }
                        }
                        mSelectedTextView.setText("");
                    } else if (id == R.id.keyboard_number_6) {
                        if (mShowingKeyboard != R.xml.keyboard_vehicle_number_extra) {
                            mShowingKeyboard = R.xml.keyboard_vehicle_number_extra;
                            activityAddCarBinding.keyboardView.setKeyboard(mNumberExtraKeyboard);
                        }
                    } else {
                        if (mShowingKeyboard != R.xml.keyboard_vehicle_number) {
                            mShowingKeyboard = R.xml.keyboard_vehicle_number;
                            activityAddCarBinding.keyboardView.setKeyboard(mNumberKeyboard);
                        }
                    }
                }
                // Redraws the keyboard view so the layout just set shows at once.
                activityAddCarBinding.keyboardView.invalidateAllKeys();
                activityAddCarBinding.keyboardView.invalidate();
            }
        };
    }


    /**
     * Countdown for the send-code control. As an inner class it updates this activity's binding
     * directly.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时器完成时触发
            // When the full 60 seconds have passed, the control is enabled again and shows the
            // retry text.
            activityAddCarBinding.tvSendVerify.setText("重新获取");
            activityAddCarBinding.tvSendVerify.setTextColor(ContextCompat.getColor(AddCarActivity.this, R.color.colorPrimary));
            activityAddCarBinding.tvSendVerify.setClickable(true);
            activityAddCarBinding.tvSendVerify.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Stays disabled on every tick, so a second code request cannot start during the
            // countdown.
            activityAddCarBinding.tvSendVerify.setEnabled(false);
            activityAddCarBinding.tvSendVerify.setTextColor(ContextCompat.getColor(AddCarActivity.this, R.color.colorPrimary));
            // Seconds left by integer division: 59999 ms remaining shows "59s".
            activityAddCarBinding.tvSendVerify.setText(millisUntilFinished / 1000 + "s");
            activityAddCarBinding.tvSendVerify.setTextColor(ContextCompat.getColor(AddCarActivity.this, R.color.textColorThird_Day));
            activityAddCarBinding.tvSendVerify.invalidate();
        }
    }
    /**
     * Fetches the account for the stored mobile number. Status "0" replaces userBean and passes it
     * to the manager for storage and notification, "-1" goes to CheckError, and "1" causes no
     * action.
     */
    public final void getAccountInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);

        loginViewModel.getAccountInfo(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    userBean = (UserBean) baseDto.getData();
                    myUserBeanManager.storeUserInfoAndNotity(userBean);

                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("1")) {
                }
            }

        });
    }

    /**
     * Sends is_auto_pay "0" for hphm and mCarType. Only a success continues to the closing notice,
     * so on any other status the screen stays open.
     */
    public final void settingAutoPaySwitch(){
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("plate_type", mCarType);
        map.put("plate_no", hphm);
        map.put("is_auto_pay", "0");
        requestViewModel.settingAutoPaySwitch(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    showTipOKDialog("车辆绑定成功!");
                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                }
            }

        });
    }

    /**
     * Sends cagrstate as a string. On success the tip reports switched on when cagrstate is 1 and
     * switched off otherwise; then bindVehicle runs and the account is fetched again.
     */
    public final void saveAccountXylc(int cagrstate) {
        Map map = new HashMap<>();
        map.put("creditleave_agrstate", cagrstate+"");

        requestViewModel.saveAccountXylc(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    if (cagrstate == 1) {
                        showTipDialog(1, "开启成功!");
                    } else {
                        showTipDialog(1, "关闭成功!");
                    }
                    bindVehicle();
                    getAccountInfo();

                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                }
            }

        });
    }

    /**
     * Chooses between binding here and the appeal screen. Only when both MMKV flags czrz_state and
     * vehicle_bind_is_czrz read "1" does it open VehicleComplaintsActivity (passing 1 for plates
     * with Constants.START_CARNUM, 0 otherwise) without calling bindVehicle. In every other case
     * it shows a wait dialog and binds.
     */
    public final void gotoBindVehicle() {
        Global.czrz_state = MMKVUtils.getString("czrz_state", "0");
        if (Global.czrz_state.equals("1")) {
            Global.vehicle_bind_is_czrz = MMKVUtils.getString("vehicle_bind_is_czrz", "0");
            if (Global.vehicle_bind_is_czrz.equals("1")) {
                if(hphm != null && hphm.startsWith(Constants.START_CARNUM)){
                    VehicleComplaintsActivity.start(this,hphm,mCarType,1,"2");
                }else{
                    VehicleComplaintsActivity.start(this,hphm,mCarType,0,"2");
                }
            } else {
                showWaitDialog("正在绑定...");
                bindVehicle();
            }
        } else {
            showWaitDialog("正在绑定...");
            bindVehicle();
        }
    }


    /**
     * Binds hphm under mCarType, using the trimmed verification field as the pin. On success it
     * stores 1 under "addqftx" and moves on to showAutoPayDialog. On status "-1" it expects a
     * BaseResponse in the data.
     */
    public final void bindVehicle() {

        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("plate_type", mCarType);
        map.put("plate_no", hphm);
        map.put("pin", activityAddCarBinding.editVerificationCode.getText().toString().trim());
        requestViewModel.bindVehicle(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    MMKVUtils.putInt("addqftx", 1);
                    showAutoPayDialog();

                } else if (baseDto.getStatusCode().equals("-1")) {
                    BaseResponse res = (BaseResponse) baseDto.getData();
                    // Error code 110069 opens the appeal prompt instead of going through
                    // CheckError.
                    if (res.getErrorcode() == 110069) {
                        showTipDialog("提示", "您输入的车辆已被他人绑定，" + "您可以通过车辆申诉找回,是否立即前往？");
                    }
                    else {
                        CheckError(baseDto);
                    }
                } else if (baseDto.getStatusCode().equals("-99")) {
                }
            }

        });
    }
    /**
     * Appeal prompt with the public tips icon. Confirm opens VehicleComplaintsActivity with "1" as
     * the last argument, where the bind flow uses "2", and the same prefix-based 1/0 choice.
     * Cancel has an empty handler.
     */
    public final void showTipDialog(String title,String message) {
        new TitlePermissionDialog.Builder(this)
                .setTitleIcon(R.drawable.public_tips)
                .setMessageType(message)
                .setConfirm("申诉")
                .setCancel("取消")
                .setListener(new TitlePermissionDialog.Builder.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        new Intent();
                        if(hphm != null && hphm.startsWith(Constants.START_CARNUM)){
                            VehicleComplaintsActivity.start(AddCarActivity.this,hphm,mCarType,1,"1");
                        }else{
                            VehicleComplaintsActivity.start(AddCarActivity.this,hphm,mCarType,0,"1");
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();

    }

    /**
     * Returns 1 only when creditleave_agrstate is exactly "1"; a null or any other value gives 0.
     */
    public final int judgeOpen(){
        if(userBean.getCreditleave_agrstate() != null && userBean.getCreditleave_agrstate().equals("1")){
            return 1;
        }else{
            return 0;
        }
    }

    /**
     * Requests a six-digit code for hphm with type "1". On success it starts the 60-second
     * countdown, focuses the code field and shows the sent notice. Other statuses cause no action
     * in this observer.
     */
    public final void getPinByCz() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("plate_type", mCarType);
        map.put("plate_no", hphm);
        map.put("type", "1");
        map.put("pinlength", "6");
        requestViewModel.getPinByCz(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    mTimeCount.start();
                    activityAddCarBinding.editVerificationCode.requestFocus();
                    showTipDialog(3, "验证码已发送成功,请注意查收!");
                } else if (baseDto.getStatusCode().equals("-1")) {
                } else if (baseDto.getStatusCode().equals("-99")) {
                }
            }

        });
    }
    /**
     * Asks how many unpaid records hphm has. A positive count opens showQfTipDialog, and zero or
     * null data opens showNoQfTipDialog; both dialogs can lead on to gotoBindVehicle.
     */
    public final void getRepayCountByHphm() {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilenum", phoneNumber);
        map.put("plate_no", hphm);
        map.put("plate_type", mCarType);
        requestViewModel.getRepayCountByHphm(map).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if (baseDto.getStatusCode().equals("0")) {
                    CarCountResponse carCount = (CarCountResponse) baseDto.getData();
                    // Null data is treated the same as a count of zero.
                    if(carCount != null && carCount.getRepay_count() > 0){
                        showQfTipDialog();
                    }else{
                        showNoQfTipDialog();
                    }

                } else if (baseDto.getStatusCode().equals("-1")) {
                    CheckError(baseDto);
                } else if (baseDto.getStatusCode().equals("-99")) {
                }
            }

        });
    }
}
