/*
 * Lets a user pay for parking on a berth by entering a six-character berth code and a seven-slot
 * plate, then choosing auto charge, pay now or pay after. A complete berth code starts a price
 * lookup, and its entry time and rule list drive the hour counter, leave time and fee shown on
 * screen. Plate slots are filled from a bound car or from two popup keyboards; checkType names the
 * active slot and next() moves it on. Three lookups at start load bound cars, free credit and
 * balance, which the confirm button reads before it starts one of three purchase tasks.
 */
package com.cysatix.whtc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.R;
import com.cysatix.whtc.adatper.CommonAdapter;
import com.cysatix.whtc.adatper.ViewHolder;
import com.cysatix.whtc.dialog.RulesDialog;
import com.cysatix.whtc.model.ParkRulesModel;
import com.cysatix.whtc.model.UserInfo;
import com.cysatix.whtc.net.manager.ParCarManger;
import com.cysatix.whtc.net.manager.RechargeManager;
import com.cysatix.whtc.net.manager.UserInfoManager;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.net.model.LoginResponse;
import com.cysatix.whtc.net.model.NetListResponse;
import com.cysatix.whtc.net.model.ParCarModel;
import com.cysatix.whtc.popupwindow.AddressPopupWindow;
import com.cysatix.whtc.popupwindow.CarNumberPopupWindow;
import com.cysatix.whtc.utils.DateUtil;
import com.cysatix.whtc.utils.ParkDateUtils;
import com.cysatix.whtc.utils.StringUtil;
import com.cysatix.whtc.utils.ToastUtils;
import com.cysatix.whtc.widget.PartFeeService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 快速泊车
 */
public class FastParkNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Berth code input. Reaching six characters, or pressing the keyboard's Next action, copies
     * the text into berthCode and starts a price lookup. The plus handler checks the length again
     * before it changes the hour count.
     */
    private EditText berthNum;
    /**
     * carNumOne to carNumSeven each hold one plate character and are joined in that order when the
     * purchase is confirmed. payMoney and buyTimes are read back as numbers by the confirm handler
     * and the buy task, so their text is state as well as display: payMoney must parse as a double
     * and buyTimes as an int.
     */
    private TextView seeRules, buyTimes, parkTime, payMoney, hourFree, chooseCarNo, carNumOne, carNumTwo, carNumThree, carNumFour, carNumFive, carNumSix, carNumSeven, title, seeBuy, accountNo;
    private ImageView back;
    private RadioButton buyNow, buyAfter, autoCharge;
    private Button reduce, plus, sure;
    private ListView listView;
    /**
     * Underlines for the seven plate slots. Every slot change repaints all seven, so one red line
     * marks the slot that checkType names and the rest are white.
     */
    private View lineOne, lineTwo, lineThree, lineFour, lineFive, lineSix, lineSeven, endLayout;
    /**
     * Tapping a slot layout makes it the active slot and opens a keyboard popup. deleteCarNumber
     * clears all seven slot texts.
     */
    private LinearLayout carOneLayout, carTwoLayout, carThreeLayout, carFourLayout, carFiveLayout, carSixLayout, carSevenLayout, deleteCarNumber;
    /**
     * Shown only in pay-now mode, where the balance loaded by getAccountTask is displayed and the
     * hour buttons are active.
     */
    private RelativeLayout accountLayout;

    /**
     * Rows follow list, whose index 0 is a blank placeholder model added by getBindCarListTask;
     * setAdapter renders that row differently.
     */
    private CommonAdapter<ParCarModel> adapter;
    /**
     * checkType holds "1" to "7" for the active plate slot and stays null until a slot is tapped.
     * buyType is "0" for auto charge, "1" for pay now and "2" for pay after. inBerthTime is empty
     * or null until a lookup succeeds and is reset to "" when one fails. balance stays null until
     * the account lookup returns, and freeMoney must hold an integer string because the confirm
     * handler parses it with Integer.parseInt.
     */
    private String checkType, berthCode, startTime, endTime, plate, inBerthTime, buyType = "0", balance, isFree, freeMoney = "0", pwd;
    /**
     * hours stays at least 1. It changes through the plus and reduce buttons and resets to 1 on
     * each successful berth lookup.
     */
    private int hours = 1;
    /**
     * Province keyboard, shown only for the first plate slot.
     */
    private AddressPopupWindow addressPopupWindow;
    /**
     * Letter and digit keyboard for slots two to seven. It is replaced by a new instance in some
     * paths, so code that shows it must use this field rather than a saved reference.
     */
    private CarNumberPopupWindow carNumberPopupWindow;
    private boolean tanchu = true;
    /**
     * Price rules for the current berth. A successful lookup replaces the contents, a failed one
     * clears them, and they are passed to the fee and leave-time calculations and to the rules
     * dialog.
     */
    private List<ParkRulesModel> parkRulesModels = new ArrayList<ParkRulesModel>();
    /**
     * Bound cars as shown in the list view. getBindCarListTask rebuilds it with a blank model at
     * index 0, so bound car n sits at index n and the item click reads it by the clicked position.
     */
    private List<ParCarModel> list = new ArrayList<ParCarModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fastparkingnewtwoactivity);
        // Keeps the soft keyboard from opening on the berth field when the screen first appears;
        // it opens once the user taps the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // initView must run before initData, because initData registers listeners on, and sets the
        // adapter of, the views that initView looks up.
        initView();
        initData();
    }

    /**
     * Looks up every view from the layout set in onCreate and builds the two keyboard popups. Both
     * popups get itemsOnClick, which is already set here because instance field initializers run
     * before onCreate.
     */
    private void initView() {
        buyNow = (RadioButton) findViewById(R.id.buyNow);
        buyAfter = (RadioButton) findViewById(R.id.buyAfter);
        autoCharge = (RadioButton) findViewById(R.id.autoCharge);
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back_img);
        buyTimes = (TextView) findViewById(R.id.buyTimes);
        parkTime = (TextView) findViewById(R.id.parkTime);
        payMoney = (TextView) findViewById(R.id.payMoney);
        hourFree = (TextView) findViewById(R.id.hourFree);
        chooseCarNo = (TextView) findViewById(R.id.chooseCarNo);
        seeRules = (TextView) findViewById(R.id.seeRules);
        carNumOne = (TextView) findViewById(R.id.carNumOne);
        carNumTwo = (TextView) findViewById(R.id.carNumTwo);
        carNumThree = (TextView) findViewById(R.id.carNumThree);
        carNumFour = (TextView) findViewById(R.id.carNumFour);
        carNumFive = (TextView) findViewById(R.id.carNumFive);
        carNumSix = (TextView) findViewById(R.id.carNumSix);
        carNumSeven = (TextView) findViewById(R.id.carNumSeven);
        seeBuy = (TextView) findViewById(R.id.seeBuy);
        berthNum = (EditText) findViewById(R.id.berthNum);
        accountNo = (TextView) findViewById(R.id.accountNo);
        lineOne = findViewById(R.id.lineOne);
        lineTwo = findViewById(R.id.lineTwo);
        lineThree = findViewById(R.id.lineThree);
        lineFour = findViewById(R.id.lineFour);
        lineFive = findViewById(R.id.lineFive);
        lineSix = findViewById(R.id.lineSix);
        lineSeven = findViewById(R.id.lineSeven);
        endLayout = findViewById(R.id.endLayout);
        carOneLayout = (LinearLayout) findViewById(R.id.carOneLayout);
        carTwoLayout = (LinearLayout) findViewById(R.id.carTwoLayout);
        carThreeLayout = (LinearLayout) findViewById(R.id.carThreeLayout);
        carFourLayout = (LinearLayout) findViewById(R.id.carFourLayout);
        carFiveLayout = (LinearLayout) findViewById(R.id.carFiveLayout);
        carSixLayout = (LinearLayout) findViewById(R.id.carSixLayout);
        carSevenLayout = (LinearLayout) findViewById(R.id.carSevenLayout);
        deleteCarNumber = (LinearLayout) findViewById(R.id.deleteCarNumber);
        accountLayout = (RelativeLayout) findViewById(R.id.accountLayout);
        plus = (Button) findViewById(R.id.plus);
        reduce = (Button) findViewById(R.id.reduce);
        sure = (Button) findViewById(R.id.sure);
        listView = (ListView) findViewById(R.id.list);
        // The casts require mContext to be an Activity; any other Context makes the cast throw
        // ClassCastException when the screen opens.
        addressPopupWindow = new AddressPopupWindow((Activity) mContext, itemsOnClick);
        carNumberPopupWindow = new CarNumberPopupWindow((Activity) mContext, itemsOnClick);
    }

    /**
     * Wires listeners, sets the default mode and starts the three start-up lookups. setAdapter
     * runs first because listView.setAdapter below needs the adapter it creates.
     */
    private void initData() {
        setAdapter();
        this.title.setText("快速泊车");
        // Auto charge is the checked mode at start, which matches buyType's initial "0". The other
        // settings of that mode, endLayout shown and hour buttons off, come from the layout and
        // the lines below, not from a click.
        autoCharge.setChecked(true);
        back.setOnClickListener(this);
        plus.setOnClickListener(this);
        reduce.setOnClickListener(this);
        // These calls must come after setOnClickListener, because setting a click listener makes
        // the view clickable again. The buttons stay inert until pay-now mode enables them.
        plus.setClickable(false);
        reduce.setClickable(false);
        seeRules.setOnClickListener(this);
        chooseCarNo.setOnClickListener(this);
        sure.setOnClickListener(this);
        seeBuy.setOnClickListener(this);
        buyNow.setOnClickListener(this);
        buyAfter.setOnClickListener(this);
        autoCharge.setOnClickListener(this);
        carOneLayout.setOnClickListener(this);
        carTwoLayout.setOnClickListener(this);
        carThreeLayout.setOnClickListener(this);
        carFourLayout.setOnClickListener(this);
        carFiveLayout.setOnClickListener(this);
        carSixLayout.setOnClickListener(this);
        carSevenLayout.setOnClickListener(this);
        deleteCarNumber.setOnClickListener(this);
        listView.setAdapter(adapter);
        // A tapped row fills the plate slots from that bound car and then hides the list. The slot
        // text is set directly; checkType and the underline highlight are left as they were.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Row 0 is the blank placeholder, so picking it clears every slot so the user can
                // type a plate by hand.
                if (position == 0) {
                    carNumOne.setText("");
                    carNumTwo.setText("");
                    carNumThree.setText("");
                    carNumFour.setText("");
                    carNumFive.setText("");
                    carNumSix.setText("");
                    carNumSeven.setText("");
                } else {
                    // Each slot takes one character of the plate while the plate is long enough.
                    // For a seven-character plate such as "AB12345", slot one gets "A", slot two
                    // "B" and slot seven "5". With a six-character plate, slot seven keeps
                    // whatever text it held before. getPlate() must not return null here, or
                    // length() throws.
                    if (list.get(position).getPlate().length() > 0) {
                        carNumOne.setText(list.get(position).getPlate().substring(0, 1));
                    }
                    if (list.get(position).getPlate().length() > 1) {
                        carNumTwo.setText(list.get(position).getPlate().substring(1, 2));
                    }
                    if (list.get(position).getPlate().length() > 2) {
                        carNumThree.setText(list.get(position).getPlate().substring(2, 3));
                    }
                    if (list.get(position).getPlate().length() > 3) {
                        carNumFour.setText(list.get(position).getPlate().substring(3, 4));
                    }
                    if (list.get(position).getPlate().length() > 4) {
                        carNumFive.setText(list.get(position).getPlate().substring(4, 5));
                    }
                    if (list.get(position).getPlate().length() > 5) {
                        carNumSix.setText(list.get(position).getPlate().substring(5, 6));
                    }
                    if (list.get(position).getPlate().length() > 6) {
                        carNumSeven.setText(list.get(position).getPlate().substring(6, 7));
                    }
                }
                // The list is hidden after any pick, the placeholder included; chooseCarNo shows
                // it again.
                listView.setVisibility(View.GONE);
            }
        });
        berthNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Next action is handled here; other actions return false so the default
                // editor handling still applies.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard, so the result of the lookup can be seen.
                    imm.hideSoftInputFromWindow(berthNum.getWindowToken(), 0);
                    // berthCode has to be set before execute, because the lookup task reads this
                    // field on its background thread.
                    berthCode = berthNum.getText().toString();
                    new getBerthPriceListTask().execute();
                    return true;
                }
                return false;
            }
        });
        berthNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup fires when the text length becomes exactly six. Deleting characters,
                // or clearing the field after a failed lookup, does not start one. Each lookup
                // copies the current text into berthCode first, so the last lookup to finish
                // decides inBerthTime and the rules.
                if (s.toString().length() == 6) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(berthNum.getWindowToken(), 0);
                    berthCode = berthNum.getText().toString();
                    new getBerthPriceListTask().execute();
                }
            }
        });
        // Three start-up lookups: bound cars for the plate, free credit for freeMoney and the
        // account balance. Each one writes its result into fields and views in onPostExecute on
        // the UI thread.
        new getBindCarListTask().execute();
        new getUserFreeAccountTask().execute();
        new getAccountTask().execute();
    }

    /**
     * Handles the back button, slot selection, the three payment modes, the rules and help links,
     * the hour buttons, confirm and clear.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            // Slot one takes a province character, so it opens the province popup; the other slots
            // open the letter and digit popup. checkType is set before either popup can be used,
            // and itemsOnClick relies on that.
            case R.id.carOneLayout:
                checkType = "1";
                lineOne.setBackgroundColor(Color.RED);
                lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
                lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
                lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
                lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
                lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
                lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
                // The popup is anchored to the root view with id main at the bottom centre of the
                // screen.
                addressPopupWindow.showAtLocation((View) ((Activity) mContext).findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // Slots two to seven share the same handling: make the slot active, repaint the
            // underlines and show carNumberPopupWindow.
            case R.id.carTwoLayout:
                checkType = "2";
                lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
                lineTwo.setBackgroundColor(Color.RED);
                lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
                lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
                lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
                lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
                lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
                carNumberPopupWindow.showAtLocation((View) ((Activity) mContext).findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.carThreeLayout:
                checkType = "3";
                lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
                lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
                lineThree.setBackgroundColor(Color.RED);
                lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
                lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
                lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
                lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
                carNumberPopupWindow.showAtLocation((View) ((Activity) mContext).findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.carFourLayout:
                checkType = "4";
                lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
                lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
                lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
                lineFour.setBackgroundColor(Color.RED);
                lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
                lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
                lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
                carNumberPopupWindow.showAtLocation((View) ((Activity) mContext).findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.carFiveLayout:
                checkType = "5";
                lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
                lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
                lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
                lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
                lineFive.setBackgroundColor(Color.RED);
                lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
                lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
                carNumberPopupWindow.showAtLocation((View) ((Activity) mContext).findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.carSixLayout:
                checkType = "6";
                lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
                lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
                lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
                lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
                lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
                lineSix.setBackgroundColor(Color.RED);
                lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
                // Slot six builds a new popup before showing it, as itemsOnClick does after a
                // province pick. The other slots reuse whatever instance the field holds.
                carNumberPopupWindow = new CarNumberPopupWindow((Activity) mContext, itemsOnClick);
                carNumberPopupWindow.showAtLocation((View) ((Activity) mContext).findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.carSevenLayout:
                checkType = "7";
                lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
                lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
                lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
                lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
                lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
                lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
                lineSeven.setBackgroundColor(Color.RED);
                carNumberPopupWindow.showAtLocation((View) ((Activity) mContext).findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // Auto charge mode sends only the plate and berth code, so the end layout is shown,
            // the balance row is hidden and the hour buttons are turned off.
            case R.id.autoCharge:
                buyType = "0";
                endLayout.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.GONE);
                plus.setClickable(false);
                reduce.setClickable(false);
                break;
            // Pay-now mode charges the account for a set number of hours, so the balance row is
            // shown and plus and reduce respond. The hour count and fee keep their current values
            // when the mode changes.
            case R.id.buyNow:
                buyType = "1";
                endLayout.setVisibility(View.GONE);
                accountLayout.setVisibility(View.VISIBLE);
                plus.setClickable(true);
                reduce.setClickable(true);
                break;
            // Pay-after mode shows the same views as auto charge but sends afterPayBerthcodeTask
            // on confirm.
            case R.id.buyAfter:
                buyType = "2";
                endLayout.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.GONE);
                plus.setClickable(false);
                reduce.setClickable(false);
                break;
            // Opens the purchase-method help page in WapActivity, passed by the title and url
            // extras.
            case R.id.seeBuy:
                startActivity(new Intent(mContext, WapActivity.class).putExtra("title", "购买方式说明").putExtra("url", "http://rs.example/purchase.html"));
                break;
            // Toggles the bound-car list. The list starts with the placeholder row, even before
            // the bound-car lookup returns.
            case R.id.chooseCarNo:
                if (listView.getVisibility() == View.VISIBLE) {
                    listView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.seeRules:
                // The rules dialog opens only after a berth lookup has set inBerthTime; until then
                // the tap does nothing. The dialog gets the current parkRulesModels.
                if (StringUtil.isNotEmpty(inBerthTime)) {
                    if (parkRulesModels.size() == 0) ;
                    RulesDialog dialog = new RulesDialog(mContext, R.style.MyDialogStyle, parkRulesModels);
                    dialog.show();
                }
                break;
            case R.id.plus:
                // Two guards come before any change: a lookup must have set inBerthTime, and the
                // berth field must still hold at least six characters. Editing the field after a
                // lookup leaves inBerthTime set, so this length check is what blocks a short code.
                if (StringUtil.isEmpty(inBerthTime)) {
                    ToastUtils.show(mContext, "请输入泊位号");
                } else if (berthNum.getText().toString().length() < 6) {
                    ToastUtils.show(mContext, "请输入正确的泊位号");
                } else {
                    startTime = DateUtil.getDateTime();
                    if (StringUtil.isNotEmpty(inBerthTime)) {
                        // All times are counted from the berth entry time, not from now, so the
                        // fee covers the whole stay from entry to entry time plus hours.
                        Date alreadyDate = ParkDateUtils.fromStringToFormatDate(inBerthTime, "yyyy-MM-dd HH:mm:ss");
                        // A further hour is accepted only if entry time plus hours+1 hours is not
                        // after 23:59:59 on the date DateUtil.getDate() returns. That string is
                        // joined with the time and parsed with the same pattern, so getDate must
                        // return the yyyy-MM-dd part. Example with entry at 20:30 that day: at
                        // hours 2, 23:30 passes and hours becomes 3. At hours 3, 00:30 the next
                        // day fails, and nothing changes and no message is shown.
                        if (ParkDateUtils.DateAddHour(alreadyDate, hours + 1).compareTo(ParkDateUtils.fromStringToFormatDate(DateUtil.getDate() + " 23:59:59", "yyyy-MM-dd HH:mm:ss")) <= 0) {
                            hours = hours + 1;
                            buyTimes.setText(hours + "");
                            parkTime.setText("泊车时长：" + hours + "小时");
                            // endDate is the end of the bought hours, entry time plus the new hour
                            // count.
                            Date endDate = ParkDateUtils.DateAddHour(alreadyDate, hours);
                            // endTime comes from PartFeeService.getLeaveTime applied to that end
                            // and the rules, formatted with the same pattern as the entry time.
                            // buyBerthcodeTask sends it as the leave time.
                            endTime = ParkDateUtils.fromDateToFormatString(PartFeeService.getLeaveTime(endDate, parkRulesModels), "yyyy-MM-dd HH:mm:ss");
                            // The fee is worked out from entry to endDate under the current rules
                            // and written as text. The confirm handler and the buy task read it
                            // back from this view.
                            payMoney.setText(PartFeeService.getPartFeeByTime(berthCode, alreadyDate, endDate, parkRulesModels, "0") + "");
                        }
                    }
                }
                break;
            case R.id.reduce:
                // The count never drops below one, and nothing happens before a berth lookup.
                // Lowering the count needs no end-of-day check, because the end only moves
                // earlier.
                if (hours > 1 && StringUtil.isNotEmpty(inBerthTime)) {
                    hours = hours - 1;
                    buyTimes.setText(hours + "");
                    parkTime.setText("泊车时长：" + hours + "小时");
                    // Recomputes endDate, endTime and the fee from the entry time exactly as the
                    // plus branch does, so both buttons leave the three values matching the shown
                    // hour count.
                    Date alreadyDate = ParkDateUtils.fromStringToFormatDate(inBerthTime, "yyyy-MM-dd HH:mm:ss");
                    Date endDate = ParkDateUtils.DateAddHour(alreadyDate, hours);
                    endTime = ParkDateUtils.fromDateToFormatString(PartFeeService.getLeaveTime(endDate, parkRulesModels), "yyyy-MM-dd HH:mm:ss");
                    payMoney.setText(PartFeeService.getPartFeeByTime(berthCode, alreadyDate, endDate, parkRulesModels, "0") + "");
                }
                break;
            case R.id.sure:
                // Empty slots add nothing, so a plate with a blank slot comes out shorter instead
                // of holding a gap. For example, slots filled A, B, 1, 2, 3, 4 with slot seven
                // empty give "AB1234".
                plate = carNumOne.getText().toString() + carNumTwo.getText().toString() + carNumThree.getText().toString() + carNumFour.getText().toString() + carNumFive.getText().toString() + carNumSix.getText().toString() + carNumSeven.getText().toString();
                // Pay now runs its checks in a fixed order: balance loaded, balance large enough,
                // pay password set, then free credit or a password prompt. Only the last step
                // starts a purchase.
                if (buyType.equals("1")) {
                    // balance stays empty until getAccountTask returns, so a confirm before then
                    // only shows a wait message.
                    if (StringUtil.isEmpty(balance)) {
                        ToastUtils.show(mContext, "正在获取账户金额");
                    } else if (Double.parseDouble(payMoney.getText().toString()) > Double.parseDouble(balance)) {
                        ToastUtils.show(mContext, "余额不足，请去充值");
                    } else if (StringUtil.isEmpty(Constants.userInfo.getPaypwd())) {
                        startActivity(new Intent(mContext, SetPayPwdActivity.class));
                        ToastUtils.show(mContext, "请先设置支付密码");
                    } else {
                        // Free credit is used only when it is strictly greater than the fee. With
                        // freeMoney "5" and a fee of "3.0" the purchase is sent with isFree "1"
                        // and no password. With freeMoney "3" and a fee of "3.0" the password
                        // dialog is shown instead. Integer.parseInt throws on a decimal string
                        // such as "2.5".
                        if (Integer.parseInt(freeMoney) > Double.parseDouble(payMoney.getText().toString())) {
                            isFree = "1";
                            // isFree and pwd must be set before execute, because buyBerthcodeTask
                            // reads both fields on its background thread.
                            pwd = "";
                            new buyBerthcodeTask().execute();
                        } else {
                            isFree = "0";
                            // A numeric, masked input for the pay password, placed inside a dialog
                            // built on the spot. The password is not checked here; it goes to the
                            // server with the purchase.
                            final EditText editText = new EditText(mContext);
                            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            Dialog dialog = new AlertDialog.Builder(mContext, 3).setTitle("输入支付密码").setView(editText).
                                    setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // pwd is stored before the task starts, since the task
                                            // reads the field and not the dialog. Cancel closes
                                            // the dialog and buys nothing.
                                            pwd = editText.getText().toString();
                                            new buyBerthcodeTask().execute();
                                        }
                                    }).setNegativeButton("取消", null).create();
                            dialog.show();
                        }

                    }
                } else if (buyType.equals("0")) {//自动缴费
                    // Auto charge skips the balance and fee checks and sends only the plate and
                    // berth code.
                    new autoPayBerthcodeTask().execute();
                } else if (buyType.equals("2")) {
                    // Pay after likewise sends only the plate and berth code, with no balance or
                    // password check.
                    new afterPayBerthcodeTask().execute();
                }
                break;
            // Clears the slot texts only. checkType and the red underline stay where they were, so
            // the next key fills that slot rather than slot one.
            case R.id.deleteCarNumber:
                carNumOne.setText("");
                carNumTwo.setText("");
                carNumThree.setText("");
                carNumFour.setText("");
                carNumFive.setText("");
                carNumSix.setText("");
                carNumSeven.setText("");
                break;
        }
    }

    /**
     * Builds the list adapter over list. Row 0 gets a fixed placeholder label, and every other row
     * shows its model's plate.
     */
    private void setAdapter() {
        adapter = new CommonAdapter<ParCarModel>(mContext, list, R.layout.item_fastbindcar) {
            @Override
            public void convert(ViewHolder holder, ParCarModel t) {
                // The check is on the row position, so whatever model sits at index 0 is shown
                // with the placeholder label, matching the blank model that getBindCarListTask
                // puts first.
                if (holder.getPosition() == 0) {
                    holder.setText(R.id.carNum, "空");
                } else {
                    holder.setText(R.id.carNum, t.getPlate());
                }
            }
        };
    }

    /**
     * Shared key handler for both popups. It writes the pressed key into a plate slot, then calls
     * next() to move the active slot on.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // A key press with checkType "1" comes from the province popup. That popup is closed
            // and a new letter and digit popup is shown in its place, so the user goes straight on
            // to slot two. checkType is never null here, because popups are shown only from slot
            // taps that set it first.
            if (checkType.equals("1")) {
                addressPopupWindow.dismiss();
                // A new instance replaces the field, so later slot taps show this popup and not
                // the one built in initView.
                carNumberPopupWindow = new CarNumberPopupWindow((Activity) mContext, itemsOnClick);
                carNumberPopupWindow.showAtLocation((View) ((Activity) mContext).findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            switch (v.getId()) {
                // Province keys always write slot one, whatever checkType holds.
                case R.id.jing:
                    carNumOne.setText("京");
                    break;
                case R.id.hu:
                    carNumOne.setText("沪");
                    break;
                case R.id.e:
                    carNumOne.setText("鄂");
                    break;
                case R.id.zhe:
                    carNumOne.setText("浙");
                    break;
                case R.id.jin:
                    carNumOne.setText("津");
                    break;
                case R.id.yu:
                    carNumOne.setText("渝");
                    break;
                case R.id.hei:
                    carNumOne.setText("黑");
                    break;
                case R.id.ji:
                    carNumOne.setText("吉");
                    break;
                case R.id.liao:
                    carNumOne.setText("辽");
                    break;
                case R.id.meng:
                    carNumOne.setText("蒙");
                    break;
                case R.id.ji2:
                    carNumOne.setText("冀");
                    break;
                case R.id.xin:
                    carNumOne.setText("新");
                    break;
                case R.id.gan:
                    carNumOne.setText("甘");
                    break;
                case R.id.qing:
                    carNumOne.setText("青");
                    break;
                case R.id.shan:
                    carNumOne.setText("陕");
                    break;
                case R.id.ning:
                    carNumOne.setText("宁");
                    break;
                case R.id.yu2:
                    carNumOne.setText("豫");
                    break;
                case R.id.lu:
                    carNumOne.setText("鲁");
                    break;
                case R.id.jin2:
                    carNumOne.setText("晋");
                    break;
                case R.id.wan:
                    carNumOne.setText("皖");
                    break;
                case R.id.xiang:
                    carNumOne.setText("湘");
                    break;
                case R.id.su:
                    carNumOne.setText("苏");
                    break;
                case R.id.chuan:
                    carNumOne.setText("川");
                    break;
                case R.id.gui:
                    carNumOne.setText("贵");
                    break;
                case R.id.qian:
                    carNumOne.setText("黔");
                    break;
                case R.id.dian:
                    carNumOne.setText("滇");
                    break;
                case R.id.gui2:
                    carNumOne.setText("桂");
                    break;
                case R.id.zang:
                    carNumOne.setText("藏");
                    break;
                case R.id.gan2:
                    carNumOne.setText("赣");
                    break;
                case R.id.yue:
                    carNumOne.setText("粤");
                    break;
                case R.id.min:
                    carNumOne.setText("闽");
                    break;
                case R.id.tai:
                    carNumOne.setText("台");
                    break;
                case R.id.qiong:
                    carNumOne.setText("琼");
                    break;
                case R.id.gang:
                    carNumOne.setText("港");
                    break;
                // Digit and letter keys write the slot that checkType names. With checkType "1"
                // the character goes into slot one, and with any value outside "1" to "7" nothing
                // is written.
                case R.id.zero:
                    if (checkType.equals("1")) {
                        carNumOne.setText("0");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("0");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("0");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("0");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("0");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("0");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("0");
                    }
                    break;
                case R.id.one:
                    if (checkType.equals("1")) {
                        carNumOne.setText("1");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("1");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("1");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("1");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("1");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("1");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("1");
                    }
                    break;
                case R.id.two:
                    if (checkType.equals("1")) {
                        carNumOne.setText("2");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("2");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("2");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("2");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("2");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("2");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("2");
                    }
                    break;
                case R.id.three:
                    if (checkType.equals("1")) {
                        carNumOne.setText("3");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("3");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("3");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("3");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("3");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("3");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("3");
                    }
                    break;
                case R.id.four:
                    if (checkType.equals("1")) {
                        carNumOne.setText("4");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("4");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("4");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("4");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("4");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("4");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("4");
                    }
                    break;
                case R.id.five:
                    if (checkType.equals("1")) {
                        carNumOne.setText("5");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("5");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("5");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("5");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("5");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("5");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("5");
                    }
                    break;
                case R.id.six:
                    if (checkType.equals("1")) {
                        carNumOne.setText("6");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("6");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("6");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("6");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("6");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("6");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("6");
                    }
                    break;
                case R.id.seven:
                    if (checkType.equals("1")) {
                        carNumOne.setText("7");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("7");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("7");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("7");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("7");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("7");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("7");
                    }
                    break;
                case R.id.eight:
                    if (checkType.equals("1")) {
                        carNumOne.setText("8");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("8");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("8");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("8");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("8");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("8");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("8");
                    }
                    break;
                case R.id.nine:
                    if (checkType.equals("1")) {
                        carNumOne.setText("9");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("9");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("9");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("9");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("9");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("9");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("9");
                    }
                    break;
                // Each letter key below follows the same slot dispatch as the digits above,
                // differing only in the character written.
                case R.id.Q:
                    if (checkType.equals("1")) {
                        carNumOne.setText("Q");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("Q");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("Q");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("Q");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("Q");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("Q");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("Q");
                    }
                    break;
                case R.id.W:
                    if (checkType.equals("1")) {
                        carNumOne.setText("W");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("W");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("W");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("W");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("W");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("W");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("W");
                    }
                    break;
                case R.id.E:
                    if (checkType.equals("1")) {
                        carNumOne.setText("E");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("E");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("E");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("E");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("E");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("E");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("E");
                    }
                    break;
                case R.id.R:
                    if (checkType.equals("1")) {
                        carNumOne.setText("R");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("R");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("R");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("R");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("R");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("R");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("R");
                    }
                    break;
                case R.id.T:
                    if (checkType.equals("1")) {
                        carNumOne.setText("T");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("T");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("T");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("T");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("T");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("T");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("T");
                    }
                    break;
                case R.id.Y:
                    if (checkType.equals("1")) {
                        carNumOne.setText("Y");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("Y");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("Y");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("Y");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("Y");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("Y");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("Y");
                    }
                    break;
                case R.id.U:
                    if (checkType.equals("1")) {
                        carNumOne.setText("U");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("U");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("U");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("U");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("U");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("U");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("U");
                    }
                    break;
                case R.id.I:
                    if (checkType.equals("1")) {
                        carNumOne.setText("I");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("I");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("I");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("I");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("I");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("I");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("I");
                    }
                    break;
                case R.id.O:
                    if (checkType.equals("1")) {
                        carNumOne.setText("O");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("O");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("O");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("O");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("O");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("O");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("O");
                    }
                    break;
                case R.id.P:
                    if (checkType.equals("1")) {
                        carNumOne.setText("P");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("P");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("P");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("P");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("P");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("P");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("P");
                    }
                    break;
                case R.id.A:
                    if (checkType.equals("1")) {
                        carNumOne.setText("A");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("A");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("A");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("A");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("A");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("A");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("A");
                    }
                    break;
                case R.id.S:
                    if (checkType.equals("1")) {
                        carNumOne.setText("S");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("S");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("S");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("S");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("S");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("S");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("S");
                    }
                    break;
                case R.id.D:
                    if (checkType.equals("1")) {
                        carNumOne.setText("D");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("D");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("D");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("D");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("D");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("D");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("D");
                    }
                    break;
                case R.id.F:
                    if (checkType.equals("1")) {
                        carNumOne.setText("F");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("F");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("F");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("F");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("F");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("F");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("F");
                    }
                    break;
                case R.id.G:
                    if (checkType.equals("1")) {
                        carNumOne.setText("G");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("G");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("G");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("G");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("G");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("G");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("G");
                    }
                    break;
                case R.id.H:
                    if (checkType.equals("1")) {
                        carNumOne.setText("H");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("H");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("H");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("H");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("H");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("H");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("H");
                    }
                    break;
                case R.id.J:
                    if (checkType.equals("1")) {
                        carNumOne.setText("J");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("J");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("J");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("J");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("J");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("J");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("J");
                    }
                    break;
                case R.id.K:
                    if (checkType.equals("1")) {
                        carNumOne.setText("K");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("K");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("K");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("K");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("K");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("K");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("K");
                    }
                    break;
                case R.id.L:
                    if (checkType.equals("1")) {
                        carNumOne.setText("L");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("L");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("L");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("L");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("L");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("L");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("L");
                    }
                    break;
                case R.id.Z:
                    if (checkType.equals("1")) {
                        carNumOne.setText("Z");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("Z");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("Z");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("Z");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("Z");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("Z");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("Z");
                    }
                    break;
                case R.id.X:
                    if (checkType.equals("1")) {
                        carNumOne.setText("X");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("X");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("X");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("X");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("X");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("X");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("X");
                    }
                    break;
                case R.id.C:
                    if (checkType.equals("1")) {
                        carNumOne.setText("C");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("C");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("C");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("C");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("C");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("C");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("C");
                    }
                    break;
                case R.id.V:
                    if (checkType.equals("1")) {
                        carNumOne.setText("V");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("V");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("V");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("V");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("V");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("V");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("V");
                    }
                    break;
                case R.id.B:
                    if (checkType.equals("1")) {
                        carNumOne.setText("B");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("B");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("B");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("B");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("B");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("B");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("B");
                    }
                    break;
                case R.id.N:
                    if (checkType.equals("1")) {
                        carNumOne.setText("N");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("N");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("N");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("N");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("N");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("N");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("N");
                    }
                    break;
                case R.id.M:
                    if (checkType.equals("1")) {
                        carNumOne.setText("M");
                    } else if (checkType.equals("2")) {
                        carNumTwo.setText("M");
                    } else if (checkType.equals("3")) {
                        carNumThree.setText("M");
                    } else if (checkType.equals("4")) {
                        carNumFour.setText("M");
                    } else if (checkType.equals("5")) {
                        carNumFive.setText("M");
                    } else if (checkType.equals("6")) {
                        carNumSix.setText("M");
                    } else if (checkType.equals("7")) {
                        carNumSeven.setText("M");
                    }
                    break;
            }
            // Runs after every key, province keys included, so each entry moves the active slot
            // forward by one until slot seven.
            next();
        }
    };

    /**
     * Moves checkType one slot forward, from "1" up to "7", and repaints the underlines so only
     * the new slot is red. At "7" no branch matches, so later keys keep overwriting slot seven.
     */
    private void next() {
        if (checkType.equals("1")) {
            checkType = "2";
            lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
            lineTwo.setBackgroundColor(Color.RED);
            lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
            lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
            lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
            lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
            lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
        } else if (checkType.equals("2")) {
            checkType = "3";
            lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
            lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
            lineThree.setBackgroundColor(Color.RED);
            lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
            lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
            lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
            lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
        } else if (checkType.equals("3")) {
            checkType = "4";
            lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
            lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
            lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
            lineFour.setBackgroundColor(Color.RED);
            lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
            lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
            lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
        } else if (checkType.equals("4")) {
            checkType = "5";
            lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
            lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
            lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
            lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
            lineFive.setBackgroundColor(Color.RED);
            lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
            lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
        } else if (checkType.equals("5")) {
            checkType = "6";
            lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
            lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
            lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
            lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
            lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
            lineSix.setBackgroundColor(Color.RED);
            lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
        } else if (checkType.equals("6")) {
            checkType = "7";
            lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
            lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
            lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
            lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
            lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
            lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
            lineSeven.setBackgroundColor(Color.RED);
        }
    }

    /**
     * Asks the server to turn off automatic renewal and reports the result in a toast. A null
     * result means the call threw.
     */
    class closeAutoChargeTask extends AsyncTask<Void, Void, BaseNetResponse> {

        @Override
        protected BaseNetResponse doInBackground(Void... params) {
            // Any exception from the network call is caught and null is returned, which
            // onPostExecute reports as a failure.
            BaseNetResponse result = new LoginResponse();
            try {
                result = new UserInfoManager().closeAutoCharge();
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(BaseNetResponse result) {
            // closeProgressDialog runs before the outcome is checked, so it runs on success, on a
            // server refusal and on a thrown call.
            closeProgressDialog();
            // Three outcomes: success shows a fixed message, a server refusal shows the response's
            // own cause, and null shows a generic failure message.
            if (result != null) {
                if (result.isSuccess()) {
                    ToastUtils.show(mContext, "自动续费关闭成功");
                } else {
                    ToastUtils.show(mContext, result.getCause());
                }
            } else {
                ToastUtils.show(mContext, "服务获取失败");
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Asks the server to turn on automatic renewal. Errors are handled like closeAutoChargeTask: a
     * thrown call becomes null and gets the generic failure message.
     */
    class setAutoChargeTask extends AsyncTask<Void, Void, BaseNetResponse> {

        @Override
        protected BaseNetResponse doInBackground(Void... params) {
            // Any exception from the call is caught, printed and turned into a null result for
            // onPostExecute.
            BaseNetResponse result = new LoginResponse();
            try {
                result = new UserInfoManager().setAutoCharge();
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(BaseNetResponse result) {
            closeProgressDialog();
            if (result != null) {
                if (result.isSuccess()) {
                    ToastUtils.show(mContext, "自动续费设置成功");
                } else {
                    ToastUtils.show(mContext, result.getCause());
                }
            } else {
                ToastUtils.show(mContext, "服务获取失败");
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Sends an auto-charge purchase for the current plate and berth code. On success the screen
     * closes; otherwise a toast shows the cause, and the screen stays open for another try.
     */
    class autoPayBerthcodeTask extends AsyncTask<Void, Void, BaseNetResponse> {

        @Override
        protected BaseNetResponse doInBackground(Void... params) {
            BaseNetResponse result = new LoginResponse();
            try {
                // plate and berthCode are read on the background thread. The confirm handler sets
                // plate on the UI thread just before execute, and berthCode comes from the last
                // berth lookup.
                result = new RechargeManager().autoPayBerthcode(plate, berthCode);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(BaseNetResponse result) {
            closeProgressDialog();
            if (result != null) {
                if (result.isSuccess()) {
                    ToastUtils.show(mContext, "购买成功");
                    // finish() closes the screen only after the server accepts, so a failed
                    // purchase keeps the entered plate and berth for another try.
                    finish();
                } else {
                    ToastUtils.show(mContext, result.getCause());
                }
            } else {
                ToastUtils.show(mContext, "服务获取失败");
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Sends a pay-after purchase for the plate and berth code. It handles results the same way
     * autoPayBerthcodeTask does and finishes the screen on success.
     */
    class afterPayBerthcodeTask extends AsyncTask<Void, Void, BaseNetResponse> {

        @Override
        protected BaseNetResponse doInBackground(Void... params) {
            BaseNetResponse result = new LoginResponse();
            try {
                result = new RechargeManager().afterPayBerthcode(plate, berthCode);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(BaseNetResponse result) {
            closeProgressDialog();
            if (result != null) {
                if (result.isSuccess()) {
                    ToastUtils.show(mContext, "购买成功");
                    finish();
                } else {
                    ToastUtils.show(mContext, result.getCause());
                }
            } else {
                ToastUtils.show(mContext, "服务获取失败");
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Sends a pay-now purchase from the account balance, or from free credit when isFree is "1".
     * It reads pwd, plate, berthCode, endTime and inBerthTime from the activity on the background
     * thread.
     */
    class buyBerthcodeTask extends AsyncTask<Void, Void, BaseNetResponse> {
        /**
         * Copies of the fee and hour-count texts, taken on the UI thread in onPreExecute, so later
         * taps on plus or reduce do not change a purchase already started.
         */
        private String money;
        private String times;

        @Override
        protected void onPreExecute() {
            money = payMoney.getText().toString();
            times = buyTimes.getText().toString();
        }

        @Override
        protected BaseNetResponse doInBackground(Void... params) {
            BaseNetResponse result = new LoginResponse();
            // buyTimes must hold an integer string. It is converted to minutes, so "3" is sent as
            // "180". The payMoney text goes out in two argument positions. The two views are read
            // when the task starts; the other fields are read on the background thread.
            try {
                // purchased duration is sent in minutes
                result = new RechargeManager().buyBerthcode(pwd, plate, berthCode, money, String.valueOf(Integer.parseInt(times) * 60), money, endTime, inBerthTime, "0", isFree);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        /**
         * On success the toast is shown and the screen closes. A refused purchase shows the
         * server's cause and leaves the entered values in place, so the user can try again.
         */
        @Override
        protected void onPostExecute(BaseNetResponse result) {
            closeProgressDialog();
            if (result != null) {
                if (result.isSuccess()) {
                    ToastUtils.show(mContext, "购买成功");
                    finish();
                } else {
                    ToastUtils.show(mContext, result.getCause());
                }
            } else {
                ToastUtils.show(mContext, "服务获取失败");
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Loads the account and stores its balance for the pay-now checks. It is started once, in
     * initData, so the shown balance is not refreshed after a purchase on this screen.
     */
    class getAccountTask extends AsyncTask<Void, Void, BaseNetResponse> {

        @Override
        protected BaseNetResponse doInBackground(Void... params) {
            BaseNetResponse result = new BaseNetResponse();
            try {
                result = new UserInfoManager().getAccount();
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(BaseNetResponse result) {
            if (result != null) {
                if (result.isSuccess()) {
                    UserInfo userInfo = new UserInfo();
                    // The response's common object is cast to UserInfo, so getAccount must put a
                    // UserInfo there or the cast throws.
                    userInfo = (UserInfo) result.getCommobj();
                    // Kept as a string and parsed with Double.parseDouble only when confirm runs
                    // in pay-now mode.
                    balance = userInfo.getOverageprice();
                    accountNo.setText(balance);
                } else {
                    ToastUtils.show(mContext, result.getCause());
                }
            } else {
                ToastUtils.show(mContext, "服务获取失败");
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Loads the user's free credit into freeMoney, which decides in pay-now mode whether a
     * purchase goes without a password.
     */
    class getUserFreeAccountTask extends AsyncTask<Void, Void, BaseNetResponse> {

        @Override
        protected BaseNetResponse doInBackground(Void... params) {
            BaseNetResponse result = new LoginResponse();
            try {
                result = new UserInfoManager().getUserFreeAccount();
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(BaseNetResponse result) {
            closeProgressDialog();
            if (result != null) {
                if (result.isSuccess()) {
                    // The value replaces the "0" default and must be an integer string, because
                    // the confirm handler parses it with Integer.parseInt.
                    freeMoney = ((UserInfo) result.getCommobj()).getFreeMoney();
                } else {
                    ToastUtils.show(mContext, result.getCause());
                }
            } else {
                ToastUtils.show(mContext, "服务获取失败");
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Looks up the entry time and price rules for berthCode and, on success, resets the hour count
     * and recomputes the leave time and fee for one hour.
     */
    class getBerthPriceListTask extends AsyncTask<Void, Void, NetListResponse<ParkRulesModel>> {

        @Override
        protected NetListResponse<ParkRulesModel> doInBackground(Void... params) {
            NetListResponse<ParkRulesModel> result = new NetListResponse<ParkRulesModel>();
            try {
                result = new ParCarManger().getBerthPriceList(berthCode, "0");
            } catch (Exception e) {
                // The exception is only printed and result is not set to null, so the empty
                // response built above goes to onPostExecute, and what happens next depends on
                // that object's isSuccess and getCause.
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(NetListResponse<ParkRulesModel> result) {
            if (result != null) {
                if (result.isSuccess()) {
                    // The entry time comes from the response's common object cast to ParCarModel,
                    // while the rules come from its list; both parts must be present on success.
                    inBerthTime = ((ParCarModel) result.getCommobj()).getInBerthTime();
                    // Clearing before addAll replaces the rules of a previous berth instead of
                    // adding to them.
                    parkRulesModels.clear();
                    parkRulesModels.addAll(result.getList());
                    hours = 1;
                    buyTimes.setText(hours + "");
                    parkTime.setText("泊车时长：" + hours + "小时");
                    // Same calculation as the plus and reduce buttons, with one hour fixed. With
                    // entry at 09:15, endDate is 10:15, endTime is what getLeaveTime gives for
                    // 10:15, and the fee covers 09:15 to 10:15.
                    Date alreadyDate = ParkDateUtils.fromStringToFormatDate(inBerthTime, "yyyy-MM-dd HH:mm:ss");
                    Date endDate = ParkDateUtils.DateAddHour(alreadyDate, 1);
                    endTime = ParkDateUtils.fromDateToFormatString(PartFeeService.getLeaveTime(endDate, parkRulesModels), "yyyy-MM-dd HH:mm:ss");
                    payMoney.setText(PartFeeService.getPartFeeByTime(berthCode, alreadyDate, endDate, parkRulesModels, "0") + "");
                } else {
                    // A failed lookup empties inBerthTime and the rules, so the plus, reduce and
                    // rules handlers do nothing until a later lookup succeeds. hours, endTime and
                    // the fee view keep their earlier values.
                    inBerthTime = "";
                    parkRulesModels.clear();
                    Dialog dialog = new AlertDialog.Builder(mContext, 3).setMessage(result.getCause()).
                            setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Clearing the field lets the user type a new code. It fires
                                    // afterTextChanged with length 0, which does not start another
                                    // lookup.
                                    berthNum.setText("");
                                }
                            }).create();
                    dialog.show();
                }
            } else {
                ToastUtils.show(mContext, "服务获取失败");
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Loads the user's bound cars into the list behind a placeholder row and prefills the plate
     * slots from the first car.
     */
    class getBindCarListTask extends AsyncTask<Void, Void, NetListResponse<ParCarModel>> {

        @Override
        protected NetListResponse<ParCarModel> doInBackground(Void... params) {
            NetListResponse<ParCarModel> result = new NetListResponse<ParCarModel>();
            try {
                result = new ParCarManger().getBindCarList();
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(NetListResponse<ParCarModel> result) {
            if (result != null) {
                if (result.isSuccess()) {
                    list.clear();
                    // The blank model at index 0 lines up with the placeholder row and the
                    // clearing branch of the item click, so bound car n sits at list position n.
                    ParCarModel parCarModel = new ParCarModel();
                    list.add(parCarModel);
                    list.addAll(result.getList());
                    adapter.notifyDataSetChanged();
                    // A size above 1 means at least one bound car came back. Its plate at index 1
                    // is split into the slots exactly as a row tap does, and slots past the
                    // plate's length keep their text.
                    if (list.size() > 1) {
                        if (list.get(1).getPlate().length() > 0) {
                            carNumOne.setText(list.get(1).getPlate().substring(0, 1));
                        }
                        if (list.get(1).getPlate().length() > 1) {
                            carNumTwo.setText(list.get(1).getPlate().substring(1, 2));
                        }
                        if (list.get(1).getPlate().length() > 2) {
                            carNumThree.setText(list.get(1).getPlate().substring(2, 3));
                        }
                        if (list.get(1).getPlate().length() > 3) {
                            carNumFour.setText(list.get(1).getPlate().substring(3, 4));
                        }
                        if (list.get(1).getPlate().length() > 4) {
                            carNumFive.setText(list.get(1).getPlate().substring(4, 5));
                        }
                        if (list.get(1).getPlate().length() > 5) {
                            carNumSix.setText(list.get(1).getPlate().substring(5, 6));
                        }
                        if (list.get(1).getPlate().length() > 6) {
                            carNumSeven.setText(list.get(1).getPlate().substring(6, 7));
                        }
                    }
                } else {
                    ToastUtils.show(mContext, result.getCause());
                }
            } else {
                ToastUtils.show(mContext, "服务获取失败");
            }
            super.onPostExecute(result);
        }
    }
}
