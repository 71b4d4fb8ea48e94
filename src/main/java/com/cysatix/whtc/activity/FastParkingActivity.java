/*
 * Sells parking time on a roadside berth. The user types a six-character berth code and a
 * seven-character plate, picks a number of hours, and pays from the account balance. Typing the
 * last berth character starts getBerthPriceListTask, which loads the car's entry time and the
 * berth's fee rules. The plus button, the reduce button and that task share hours, inBerthTime and
 * parkRulesModels to recompute the end time and the fee shown in payMoney. Plate characters come
 * from two popup keyboards whose keys all go through itemsOnClick, with checkType naming the box
 * being filled. Three tasks started in initData load the bound cars, the free amount and the
 * balance; sure needs the balance loaded before it will start buyBerthcodeTask.
 */
package com.cysatix.whtc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.R;
import com.cysatix.whtc.adatper.CommonAdapter;
import com.cysatix.whtc.adatper.ViewHolder;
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
public class FastParkingActivity extends BaseActivity implements OnClickListener{
	private ImageView back;
	private TextView title;
	private TextView buyTimes;
	private TextView parkTime;
	private TextView payMoney;
	private TextView chooseCarNo;
	private EditText parkNumOne;
	private EditText parkNumTwo;
	private EditText parkNumThree;
	private EditText parkNumFour;
	private EditText parkNumFive;
	private EditText parkNumSix;
	private TextView carNumOne;
	private TextView carNumTwo;
	private TextView carNumThree;
	private TextView carNumFour;
	private TextView carNumFive;
	private TextView carNumSix;
	private TextView carNumSeven;
	private TextView accountNo;
	private TextView hourFree;
	private TextView seeBuy;
	private View lineOne;
	private View lineTwo;
	private View lineThree;
	private View lineFour;
	private View lineFive;
	private View lineSix;
	private View lineSeven;
	private LinearLayout carOneLayout;
	private LinearLayout carTwoLayout;
	private LinearLayout carThreeLayout;
	private LinearLayout carFourLayout;
	private LinearLayout carFiveLayout;
	private LinearLayout carSixLayout;
	private LinearLayout carSevenLayout;
	private LinearLayout deleteCarNumber;
	private RadioButton buyNow;
	private RadioButton buyAfter;
	private Button plus;
	private Button reduce;
	private Button sure;
	/**
	 * Number of hours to buy. It starts at 1, reduce never takes it below 1, plus caps it at the
	 * end of the day, and every successful berth lookup resets it to 1.
	 */
	private int hours = 1;
	/**
	 * Which of the seven plate boxes ("1" to "7") receives the next key from the popup keyboards.
	 * It is null until a plate box is tapped. The popups are only shown from those taps or from
	 * itemsOnClick itself, so itemsOnClick runs after this has been set.
	 */
	private String checkType;
	private ListView listView;
	private CheckBox checkAutoCharge;
	/**
	 * Adapter over list. It holds that same list object, so the tasks update the rows by clearing
	 * and refilling list in place and then notifying the adapter.
	 */
	private CommonAdapter<ParCarModel> adapter;
	/**
	 * Keyboard popup opened for the first plate box. Its keys write province characters into
	 * carNumOne through itemsOnClick.
	 */
	private AddressPopupWindow addressPopupWindow;
	/**
	 * Letter and digit keyboard popup for plate boxes two to seven. itemsOnClick and the box-six
	 * tap replace it with a new instance before showing it.
	 */
	private CarNumberPopupWindow cPopupWindow;
	private TextView seeRules;
	/**
	 * Free amount from getUserFreeAccountTask, read by sure as a whole-number string. It stays "0"
	 * if that call fails, so the purchase then asks for the pay password for any fee of zero or
	 * more.
	 */
	private String freeMoney="0";
	/**
	 * Account balance as text from getAccountTask. It is null until that task succeeds, and sure
	 * refuses to buy while it is null.
	 */
	private String balance;
	/**
	 * Flag sent with the purchase: "1" when the free amount covers the fee and no password is
	 * asked, "0" otherwise.
	 */
	private String isFree;
	/**
	 * The six berth boxes joined in order. It is set when the sixth box gets text and read by
	 * getBerthPriceListTask and the fee calculations.
	 */
	private String berthCode;
	/**
	 * Pay password typed into the sure dialog, or an empty string on the free path.
	 * buyBerthcodeTask reads it.
	 */
	private String pwd;
	private boolean tanchu=true;
	/**
	 * The seven plate boxes joined when sure is tapped and sent by buyBerthcodeTask.
	 */
	private String plate;
	/**
	 * Leave time as "yyyy-MM-dd HH:mm:ss", taken from PartFeeService.getLeaveTime. It is
	 * recomputed together with the fee each time hours changes.
	 */
	private String endTime;
	private String startTime;
	/**
	 * Car's entry time on the berth as "yyyy-MM-dd HH:mm:ss", from the latest successful lookup.
	 * plus and seeRules do nothing useful while it is empty, and every end-time calculation starts
	 * from it.
	 */
	private String inBerthTime;
	/**
	 * Fee rules of the current berth, replaced on each successful lookup. They are passed to
	 * PartFeeService for the fee and end time, and scanned by seeRules.
	 */
	private List<ParkRulesModel> parkRulesModels=new ArrayList<ParkRulesModel>();
	/**
	 * Cars bound to the account, backing the drop-down list.
	 */
	private List<ParCarModel> list=new ArrayList<ParCarModel>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fastparkingnewactivity);
		// Starts with the keyboard hidden, so it does not open over the form before the user taps
		// a berth box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// initView must come first because initData attaches listeners and the adapter to the
		// views it looks up.
		initView();
		initData();
	}
	/**
	 * Looks up every widget and builds both keyboard popups. Nothing is shown or fetched here.
	 */
	private void initView(){
		buyNow=(RadioButton) findViewById(R.id.buyNow);
		buyAfter=(RadioButton) findViewById(R.id.buyAfter);
		title=(TextView) findViewById(R.id.title);
		back=(ImageView) findViewById(R.id.back_img);
		buyTimes=(TextView) findViewById(R.id.buyTimes);
		parkTime=(TextView) findViewById(R.id.parkTime);
		payMoney=(TextView) findViewById(R.id.payMoney);
		hourFree=(TextView) findViewById(R.id.hourFree);
		chooseCarNo=(TextView) findViewById(R.id.chooseCarNo);
		seeRules=(TextView) findViewById(R.id.seeRules);
		
		parkNumOne=(EditText)findViewById(R.id.parkNumOne);
		parkNumTwo=(EditText) findViewById(R.id.parkNumTwo);
		parkNumThree=(EditText) findViewById(R.id.parkNumThree);
		parkNumFour=(EditText) findViewById(R.id.parkNumFour);
		parkNumFive=(EditText) findViewById(R.id.parkNumFive);
		parkNumSix=(EditText) findViewById(R.id.parkNumSix);
		
		carNumOne=(TextView)findViewById(R.id.carNumOne);
		carNumTwo=(TextView) findViewById(R.id.carNumTwo);
		carNumThree=(TextView) findViewById(R.id.carNumThree);
		carNumFour=(TextView) findViewById(R.id.carNumFour);
		carNumFive=(TextView) findViewById(R.id.carNumFive);
		carNumSix=(TextView) findViewById(R.id.carNumSix);
		carNumSeven=(TextView) findViewById(R.id.carNumSeven);
		
		accountNo=(TextView) findViewById(R.id.accountNo);
		seeBuy=(TextView) findViewById(R.id.seeBuy);
		
		lineOne=(View)findViewById(R.id.lineOne);
		lineTwo=(View)findViewById(R.id.lineTwo);
		lineThree=(View)findViewById(R.id.lineThree);
		lineFour=(View)findViewById(R.id.lineFour);
		lineFive=(View)findViewById(R.id.lineFive);
		lineSix=(View)findViewById(R.id.lineSix);
		lineSeven=(View)findViewById(R.id.lineSeven);
		
		carOneLayout=(LinearLayout) findViewById(R.id.carOneLayout);
		carTwoLayout=(LinearLayout) findViewById(R.id.carTwoLayout);
		carThreeLayout=(LinearLayout) findViewById(R.id.carThreeLayout);
		carFourLayout=(LinearLayout) findViewById(R.id.carFourLayout);
		carFiveLayout=(LinearLayout) findViewById(R.id.carFiveLayout);
		carSixLayout=(LinearLayout) findViewById(R.id.carSixLayout);
		carSevenLayout=(LinearLayout) findViewById(R.id.carSevenLayout);
		deleteCarNumber=(LinearLayout) findViewById(R.id.deleteCarNumber);
		
		plus=(Button) findViewById(R.id.plus);
		reduce=(Button) findViewById(R.id.reduce);
		sure=(Button) findViewById(R.id.sure);
		listView=(ListView) findViewById(R.id.list);
		checkAutoCharge=(CheckBox) findViewById(R.id.checkAutoCharge);
		// itemsOnClick is a field initializer, so it is already set when onCreate runs; both
		// popups report their key presses to it.
		addressPopupWindow = new AddressPopupWindow((Activity) mContext, itemsOnClick);
		cPopupWindow = new CarNumberPopupWindow((Activity) mContext, itemsOnClick);
	}
	/**
	 * Wires the listeners, the input chaining of the berth boxes and the bound-car list, then
	 * starts the three loading tasks last.
	 */
	private void initData(){
		// The adapter must exist before listView.setAdapter below, or the list would get a null
		// adapter.
		setAdapter();
		// Screen title, "fast parking".
		title.setText("快速泊车");
		// Only buy-now is offered; buyAfter re-checks this button when tapped.
		buyNow.setChecked(true);
		back.setOnClickListener(this);
		plus.setOnClickListener(this);
		reduce.setOnClickListener(this);
		seeRules.setOnClickListener(this);
		chooseCarNo.setOnClickListener(this);
		sure.setOnClickListener(this);
		carOneLayout.setOnClickListener(this);
		carTwoLayout.setOnClickListener(this);
		carThreeLayout.setOnClickListener(this);
		carFourLayout.setOnClickListener(this);
		carFiveLayout.setOnClickListener(this);
		carSixLayout.setOnClickListener(this);
		carSevenLayout.setOnClickListener(this);
		buyNow.setOnClickListener(this);
		buyAfter.setOnClickListener(this);
		deleteCarNumber.setOnClickListener(this);
		seeBuy.setOnClickListener(this);
		listView.setAdapter(adapter);
		// When onClick runs, the box has already toggled, so an unchecked box means the user just
		// turned auto-renew off. getAccountTask sets the box with setChecked, which does not fire
		// this click listener, so loading the saved state sends no request.
		checkAutoCharge.setOnClickListener(new OnClickListener() {
						
			@Override
			public void onClick(View v) {
				if(checkAutoCharge.isChecked()==false){
					new closeAutoChargeTask().execute();
					
				}else{
					new setAutoChargeTask().execute();
				}
			}
		});
		
		// Copies the tapped bound car's plate into the seven boxes, one character each, then hides
		// the list. For example, a five-character plate fills boxes one to five and leaves boxes
		// six and seven with whatever they held before. Characters past the seventh are dropped.
		listView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				if(list.get(position).getPlate().length()>0){
					carNumOne.setText(list.get(position).getPlate().substring(0, 1));
				}
				if(list.get(position).getPlate().length()>1){
					carNumTwo.setText(list.get(position).getPlate().substring(1, 2));
				}
				if(list.get(position).getPlate().length()>2){
					carNumThree.setText(list.get(position).getPlate().substring(2, 3));
				}
				if(list.get(position).getPlate().length()>3){
					carNumFour.setText(list.get(position).getPlate().substring(3, 4));
				}
				if(list.get(position).getPlate().length()>4){
					carNumFive.setText(list.get(position).getPlate().substring(4, 5));
				}
				if(list.get(position).getPlate().length()>5){
					carNumSix.setText(list.get(position).getPlate().substring(5, 6));
				}
				if(list.get(position).getPlate().length()>6){
					carNumSeven.setText(list.get(position).getPlate().substring(6, 7));
				}
				listView.setVisibility(View.GONE);
			}
		});
		
		// Gaining focus on a filled berth box clears it, so the next character replaces the old
		// one instead of appending. The cleared text reaches the box's TextWatcher with length 0,
		// which moves no focus.
		parkNumOne.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus&&parkNumOne.getText().toString().length()>0){
					parkNumOne.setText("");
				}
			}
		});
		
		// Same clear-on-focus rule for the second box; the other four boxes follow it below.
		parkNumTwo.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus&&parkNumTwo.getText().toString().length()>0){
					parkNumTwo.setText("");
				}
			}
		});
		
		parkNumThree.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus&&parkNumThree.getText().toString().length()>0){
					parkNumThree.setText("");
				}
			}
		});
		
		parkNumFour.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus&&parkNumFour.getText().toString().length()>0){
					parkNumFour.setText("");
				}
			}
		});
		
		parkNumFive.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus&&parkNumFive.getText().toString().length()>0){
					parkNumFive.setText("");
				}
			}
		});
		
		// For the sixth box the cleared text has length 0, so the lookup in its TextWatcher is not
		// started again.
		parkNumSix.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus&&parkNumSix.getText().toString().length()>0){
					parkNumSix.setText("");
				}
			}
		});
		// After one character is typed, focus jumps to the next box, but only if that box is
		// empty. If it is already filled, focus stays where it is, so correcting one character
		// does not skip ahead.
		parkNumOne.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()==1&&parkNumTwo.getText().toString().length()==0){
					parkNumTwo.requestFocus();
				}
			}
		});
		
		// Same chaining for boxes two to three; boxes three to six follow the same pattern below.
		parkNumTwo.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()==1&&parkNumThree.getText().toString().length()==0){
					parkNumThree.requestFocus();
				}
			}
		});
		
		parkNumThree.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()==1&&parkNumFour.getText().toString().length()==0){
					parkNumFour.requestFocus();
				}
			}
		});
		
		parkNumFour.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()==1&&parkNumFive.getText().toString().length()==0){
					parkNumFive.requestFocus();
				}
			}
		});
		
		parkNumFive.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()==1&&parkNumSix.getText().toString().length()==0){
					parkNumSix.requestFocus();
				}
			}
		});
		
		// The sixth box ends the chain: instead of moving focus, text in it starts the berth
		// lookup.
		parkNumSix.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Last berth digit entered: look up the berth and hide the keyboard
				if(s.length()>0){
					// Joins all six boxes as they stand. Empty boxes add nothing, so typing only
					// the sixth box sends a one-character code to the lookup.
					berthCode=parkNumOne.getText().toString()+parkNumTwo.getText().toString()
							+parkNumThree.getText().toString()+parkNumFour.getText().toString()
							+parkNumFive.getText().toString()+parkNumSix.getText().toString();
					// Results arrive in getBerthPriceListTask.onPostExecute, which sets
					// inBerthTime and the rules, resets hours to 1 and shows the fee.
					new getBerthPriceListTask().execute();
					InputMethodManager imm =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					// toggleSoftInput flips the keyboard state; the box was just typed into, so
					// the keyboard is open and this closes it.
					imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
		// All three loads start once per screen and finish in any order. Until getAccountTask
		// succeeds, balance stays null and sure only shows a waiting toast.
		new getBindCarListTask().execute();
		new getUserFreeAccountTask().execute();
		new getAccountTask().execute();
		
	}
	@Override
	public void onClick(View v) {
		// One dispatcher for every button registered in initData. The keyboard popups use
		// itemsOnClick instead.
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		// Each plate box tap makes that box current through checkType, draws its underline red and
		// the other six white, and opens a keyboard. Box one gets the province popup; boxes two to
		// seven get the letter and digit popup.
		case R.id.carOneLayout:
			checkType="1";
			lineOne.setBackgroundColor(Color.RED);
			lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
			lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
			addressPopupWindow.showAtLocation((View) ((Activity) mContext).findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.carTwoLayout:
			checkType="2";
			lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
			lineTwo.setBackgroundColor(Color.RED);
			lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
			cPopupWindow.showAtLocation((View) ((Activity) mContext).findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.carThreeLayout:
			checkType="3";
			lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
			lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
			lineThree.setBackgroundColor(Color.RED);
			lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
			cPopupWindow.showAtLocation((View) ((Activity) mContext).findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.carFourLayout:
			checkType="4";
			lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
			lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
			lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFour.setBackgroundColor(Color.RED);
			lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
			cPopupWindow.showAtLocation((View) ((Activity) mContext).findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.carFiveLayout:
			checkType="5";
			lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
			lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
			lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFive.setBackgroundColor(Color.RED);
			lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
			cPopupWindow.showAtLocation((View) ((Activity) mContext).findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.carSixLayout:
			checkType="6";
			lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
			lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
			lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSix.setBackgroundColor(Color.RED);
			lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
			// Box six builds a new letter and digit popup before showing it; the other boxes show
			// the existing instance.
			cPopupWindow = new CarNumberPopupWindow((Activity) mContext, itemsOnClick);
			cPopupWindow.showAtLocation((View) ((Activity) mContext).findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.carSevenLayout:
			checkType="7";
			lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
			lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
			lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSeven.setBackgroundColor(Color.RED);
			cPopupWindow.showAtLocation((View) ((Activity) mContext).findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// Shows or hides the bound-car list; picking a car also hides it.
		case R.id.chooseCarNo:
			if (listView.getVisibility() == View.VISIBLE)
				listView.setVisibility(View.GONE);
			else
				listView.setVisibility(View.VISIBLE);
			break;
		// Lowers hours by one, never below 1. It then recomputes the end time and fee from the
		// entry time. For example, entry at 10:00 with hours going from 3 to 2 gives end = 12:00;
		// endTime becomes getLeaveTime(12:00, rules) and the fee is priced from 10:00 to 12:00.
		case R.id.reduce:
			if(hours>1){
				hours--;
				buyTimes.setText(hours+"");
				parkTime.setText("泊车时长："+hours+"小时");
				// hours only exceeds 1 after plus succeeded, and plus requires inBerthTime, so the
				// entry time is known here.
				Date inTime = ParkDateUtils.fromStringToFormatDate(inBerthTime,"yyyy-MM-dd HH:mm:ss");
				Date end=ParkDateUtils.DateAddHour(inTime, hours);
				endTime=ParkDateUtils.fromDateToFormatString(PartFeeService.getLeaveTime( end, parkRulesModels),"yyyy-MM-dd HH:mm:ss");
				payMoney.setText(PartFeeService.getPartFeeByTime(berthCode, inTime, end, parkRulesModels,"0")+"");
			}
			break;
		case R.id.plus:
			// Buying more time needs a successful berth lookup first; the toast asks for the berth
			// number.
			if(StringUtil.isEmpty(inBerthTime)){
				ToastUtils.show(mContext, "请输入泊位号");
			}else{
				startTime=DateUtil.getDateTime();
				if(StringUtil.isNotEmpty(inBerthTime)){
					Date inTime = ParkDateUtils.fromStringToFormatDate(inBerthTime,"yyyy-MM-dd HH:mm:ss");
					// Tests one more hour before committing to it. With entry at 20:30 and hours =
					// 2, time1 is 23:30. That is not after 23:59:59 on DateUtil.getDate(), so
					// hours becomes 3. On the next tap time1 would be 00:30 of the following day,
					// so nothing changes.
					Date time1=ParkDateUtils.DateAddHour(inTime, hours+1);
					Date time2=ParkDateUtils.fromStringToFormatDate(DateUtil.getDate()+" 23:59:59","yyyy-MM-dd HH:mm:ss");
					// Parking can only be bought up to the end of today
					if(time1.compareTo(time2)<=0){
						hours++;
						buyTimes.setText(hours+"");
						parkTime.setText("泊车时长："+hours+"小时");
						// Same recomputation as in reduce, using the newly increased hours.
						Date end=ParkDateUtils.DateAddHour(inTime, hours);
						endTime=ParkDateUtils.fromDateToFormatString(PartFeeService.getLeaveTime( end, parkRulesModels),"yyyy-MM-dd HH:mm:ss");
						payMoney.setText(PartFeeService.getPartFeeByTime(berthCode, inTime, end, parkRulesModels,"0")+"");
					}
				}
			}
			break;
		case R.id.seeBuy:
			// Opens the purchase-method page in WapActivity, passing the title and address as
			// extras.
			startActivity(new Intent(mContext, WapActivity.class).putExtra("title", "购买方式说明").putExtra("url", "http://rs.parking.example/purchase.html"));
			break;
		case R.id.buyAfter:
			// Buy-later is not available; the toast says so, and buyNow is re-checked so the radio
			// group never stays on buy-later.
			Toast.makeText(mContext, "敬请期待",100).show();
			buyNow.setChecked(true);
			break;
		// Clears all seven plate boxes. checkType and the red underline stay as they were, so the
		// next key goes to the box that was last current.
		case R.id.deleteCarNumber:
			carNumOne.setText("");
			carNumTwo.setText("");
			carNumThree.setText("");
			carNumFour.setText("");
			carNumFive.setText("");
			carNumSix.setText("");
			carNumSeven.setText("");
			break;
		case R.id.seeRules:
			String time=null;
			// Before a successful lookup there is no entry time, and tapping this does nothing.
			if(StringUtil.isNotEmpty(inBerthTime)){
				
				if(parkRulesModels.size()==0){
					time="该泊位暂无收费规则";
				}
				// Picks the first rule whose daily window contains the time of day of the entry.
				// Only the HH:mm:ss parts are passed to ParkDateUtils.isBetweenTime1; the dates in
				// the rule and entry strings are dropped.
				for(int i=0;i<parkRulesModels.size();i++){
					if(ParkDateUtils.isBetweenTime1(ParkDateUtils.fromDateToFormatString(ParkDateUtils.fromStringToFormatDate(parkRulesModels.get(i).getRulesstarttime(), "yyyy-MM-dd HH:mm:ss"), "HH:mm:ss"),ParkDateUtils.fromDateToFormatString(ParkDateUtils.fromStringToFormatDate(parkRulesModels.get(i).getRulesendtime(), "yyyy-MM-dd HH:mm:ss"), "HH:mm:ss"),ParkDateUtils.fromDateToFormatString(ParkDateUtils.fromStringToFormatDate(inBerthTime, "yyyy-MM-dd HH:mm:ss"), "HH:mm:ss")) == true){
						// substring(11, 16) takes HH:mm from a "yyyy-MM-dd HH:mm:ss" string. For
						// example, a rule from 08:00 to 20:00 with first hour 5, hourly 3 and cap
						// 20 gives "08:00-20:00--第一个小时：5元--3/小时--20/封顶".
						time=parkRulesModels.get(i).getRulesstarttime().substring(11, 16)+"-"+parkRulesModels.get(i).getRulesendtime().substring(11, 16)+"--"
								+"第一个小时："+parkRulesModels.get(i).getFirsthourfee()+"元"+"--"
								+parkRulesModels.get(i).getHourfee()+"/小时"+"--"+parkRulesModels.get(i).getMaxfee()+"/封顶";
						break;
					}else{
						// Every non-matching rule writes the no-rules text, but a later match
						// overwrites it and breaks out. The text only survives when no rule
						// matches.
						time="该泊位暂无收费规则";
					}
				}
				// The dialog's OK handler is empty; the button just closes it.
				Dialog alertDialog=null;
				alertDialog = new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT).setTitle("收费规则")
						.setMessage(time)  
						.setPositiveButton("确定", new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						}) .create();
				alertDialog.show();
			}
			break;
		case R.id.sure:
			// Empty boxes add nothing, so an incomplete plate is sent shorter than seven
			// characters.
			plate=carNumOne.getText().toString()+carNumTwo.getText().toString()+carNumThree.getText().toString()
				 +carNumFour.getText().toString()+carNumFive.getText().toString()+carNumSix.getText().toString()+carNumSeven.getText().toString();
			
			// balance is null while getAccountTask is still running or after it failed; the toast
			// says the balance is being fetched.
			if(balance==null){
				ToastUtils.show(mContext, "正在获取账户金额");
			}else if(Double.parseDouble(payMoney.getText().toString())>Double.parseDouble(balance)){
				ToastUtils.show(mContext, "余额不足，请去充值");
			}else{
				// A pay password must exist before buying. This opens SetPayPwdActivity, and the
				// user must tap sure again after returning.
				if(StringUtil.isEmpty(Constants.userInfo.getPaypwd())){
					startActivity(new Intent(mContext, SetPayPwdActivity.class));
					ToastUtils.show(mContext, "请先设置支付密码");
				}else{
					// Covered by the free amount: buy without asking for the pay password
					if(Integer.parseInt(freeMoney)>Double.parseDouble(payMoney.getText().toString())) {
						isFree = "1";
						pwd = "";
						new buyBerthcodeTask().execute();
					} else {
						isFree = "0";
						// Numeric, masked password field. OK stores its text in pwd and starts the
						// purchase; Cancel only closes the dialog.
						final EditText editText = new EditText(mContext);
						editText.setInputType(InputType.TYPE_CLASS_NUMBER);
						editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
						Dialog alertDialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT).setTitle("输入支付密码").setView(editText)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										pwd = editText.getText().toString();
										// The task's onPreExecute reads payMoney and buyTimes at
										// this moment, so the amount and hours shown when OK is
										// pressed are the ones sent.
										new buyBerthcodeTask().execute();
									}
								}).setNegativeButton("取消", null).create();
						alertDialog.show();
					}
				}
			}
			
			break;
		default:
			break;
		}
	}
	private void setAdapter(){
		// Each row shows only the plate of its ParCarModel.
		adapter=new CommonAdapter<ParCarModel>(mContext, list, R.layout.item_fastbindcar) {
			
			@Override
			public void convert(ViewHolder holder, ParCarModel t) {
				holder.setText(R.id.carNum, t.getPlate());
			}
		};
	}
	/**
	 * Receives every key from both popup keyboards. It writes the key's character into the plate
	 * box named by checkType, then calls next() to move to the following box.
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {

			// After the province is picked, switch to the letter/digit keyboard
			if (checkType.equals("1")) {
				addressPopupWindow.dismiss();
				// This runs before the switch, so the province key just pressed still lands in
				// carNumOne. next() then moves to box two, and the letter and digit popup opened
				// here is ready for it.
				cPopupWindow = new CarNumberPopupWindow((Activity) mContext, itemsOnClick);
				cPopupWindow.showAtLocation((View) ((Activity) mContext).findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			
			switch (v.getId()) {
			// Digit and letter keys write into the box named by checkType. A value outside "1" to
			// "7" matches no branch and writes nothing.
			case R.id.zero:
				if(checkType.equals("1")){
					carNumOne.setText("0");
				}else if(checkType.equals("2")){
					carNumTwo.setText("0");
				}else if(checkType.equals("3")){
					carNumThree.setText("0");
				}else if(checkType.equals("4")){
					carNumFour.setText("0");
				}else if(checkType.equals("5")){
					carNumFive.setText("0");
				}else if(checkType.equals("6")){
					carNumSix.setText("0");
				}else if(checkType.equals("7")){
					carNumSeven.setText("0");
				}
				break;
			// Province keys always write carNumOne, whichever box is current.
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
			// Digits one to nine follow the same pattern as zero.
			case R.id.one:
				if(checkType.equals("1")){
					carNumOne.setText("1");
				}else if(checkType.equals("2")){
					carNumTwo.setText("1");
				}else if(checkType.equals("3")){
					carNumThree.setText("1");
				}else if(checkType.equals("4")){
					carNumFour.setText("1");
				}else if(checkType.equals("5")){
					carNumFive.setText("1");
				}else if(checkType.equals("6")){
					carNumSix.setText("1");
				}else if(checkType.equals("7")){
					carNumSeven.setText("1");
				}
				break;
			case R.id.two:
				if(checkType.equals("1")){
					carNumOne.setText("2");
				}else if(checkType.equals("2")){
					carNumTwo.setText("2");
				}else if(checkType.equals("3")){
					carNumThree.setText("2");
				}else if(checkType.equals("4")){
					carNumFour.setText("2");
				}else if(checkType.equals("5")){
					carNumFive.setText("2");
				}else if(checkType.equals("6")){
					carNumSix.setText("2");
				}else if(checkType.equals("7")){
					carNumSeven.setText("2");
				}
				break;
			case R.id.three:
				if(checkType.equals("1")){
					carNumOne.setText("3");
				}else if(checkType.equals("2")){
					carNumTwo.setText("3");
				}else if(checkType.equals("3")){
					carNumThree.setText("3");
				}else if(checkType.equals("4")){
					carNumFour.setText("3");
				}else if(checkType.equals("5")){
					carNumFive.setText("3");
				}else if(checkType.equals("6")){
					carNumSix.setText("3");
				}else if(checkType.equals("7")){
					carNumSeven.setText("3");
				}
				break;
			case R.id.four:
				if(checkType.equals("1")){
					carNumOne.setText("4");
				}else if(checkType.equals("2")){
					carNumTwo.setText("4");
				}else if(checkType.equals("3")){
					carNumThree.setText("4");
				}else if(checkType.equals("4")){
					carNumFour.setText("4");
				}else if(checkType.equals("5")){
					carNumFive.setText("4");
				}else if(checkType.equals("6")){
					carNumSix.setText("4");
				}else if(checkType.equals("7")){
					carNumSeven.setText("4");
				}
				break;
			case R.id.five:
				if(checkType.equals("1")){
					carNumOne.setText("5");
				}else if(checkType.equals("2")){
					carNumTwo.setText("5");
				}else if(checkType.equals("3")){
					carNumThree.setText("5");
				}else if(checkType.equals("4")){
					carNumFour.setText("5");
				}else if(checkType.equals("5")){
					carNumFive.setText("5");
				}else if(checkType.equals("6")){
					carNumSix.setText("5");
				}else if(checkType.equals("7")){
					carNumSeven.setText("5");
				}
				break;
			case R.id.six:
				if(checkType.equals("1")){
					carNumOne.setText("6");
				}else if(checkType.equals("2")){
					carNumTwo.setText("6");
				}else if(checkType.equals("3")){
					carNumThree.setText("6");
				}else if(checkType.equals("4")){
					carNumFour.setText("6");
				}else if(checkType.equals("5")){
					carNumFive.setText("6");
				}else if(checkType.equals("6")){
					carNumSix.setText("6");
				}else if(checkType.equals("7")){
					carNumSeven.setText("6");
				}
				break;
			case R.id.seven:
				if(checkType.equals("1")){
					carNumOne.setText("7");
				}else if(checkType.equals("2")){
					carNumTwo.setText("7");
				}else if(checkType.equals("3")){
					carNumThree.setText("7");
				}else if(checkType.equals("4")){
					carNumFour.setText("7");
				}else if(checkType.equals("5")){
					carNumFive.setText("7");
				}else if(checkType.equals("6")){
					carNumSix.setText("7");
				}else if(checkType.equals("7")){
					carNumSeven.setText("7");
				}
				break;
			case R.id.eight:
				if(checkType.equals("1")){
					carNumOne.setText("8");
				}else if(checkType.equals("2")){
					carNumTwo.setText("8");
				}else if(checkType.equals("3")){
					carNumThree.setText("8");
				}else if(checkType.equals("4")){
					carNumFour.setText("8");
				}else if(checkType.equals("5")){
					carNumFive.setText("8");
				}else if(checkType.equals("6")){
					carNumSix.setText("8");
				}else if(checkType.equals("7")){
					carNumSeven.setText("8");
				}
				break;
			case R.id.nine:
				if(checkType.equals("1")){
					carNumOne.setText("9");
				}else if(checkType.equals("2")){
					carNumTwo.setText("9");
				}else if(checkType.equals("3")){
					carNumThree.setText("9");
				}else if(checkType.equals("4")){
					carNumFour.setText("9");
				}else if(checkType.equals("5")){
					carNumFive.setText("9");
				}else if(checkType.equals("6")){
					carNumSix.setText("9");
				}else if(checkType.equals("7")){
					carNumSeven.setText("9");
				}
				break;
			// Letter keys follow the same box-by-checkType pattern as the digits, through M at the
			// end.
			case R.id.Q:
				if(checkType.equals("1")){
					carNumOne.setText("Q");
				}else if(checkType.equals("2")){
					carNumTwo.setText("Q");
				}else if(checkType.equals("3")){
					carNumThree.setText("Q");
				}else if(checkType.equals("4")){
					carNumFour.setText("Q");
				}else if(checkType.equals("5")){
					carNumFive.setText("Q");
				}else if(checkType.equals("6")){
					carNumSix.setText("Q");
				}else if(checkType.equals("7")){
					carNumSeven.setText("Q");
				}
				break;
			case R.id.W:
				if(checkType.equals("1")){
					carNumOne.setText("W");
				}else if(checkType.equals("2")){
					carNumTwo.setText("W");
				}else if(checkType.equals("3")){
					carNumThree.setText("W");
				}else if(checkType.equals("4")){
					carNumFour.setText("W");
				}else if(checkType.equals("5")){
					carNumFive.setText("W");
				}else if(checkType.equals("6")){
					carNumSix.setText("W");
				}else if(checkType.equals("7")){
					carNumSeven.setText("W");
				}
				break;
			case R.id.E:
				if(checkType.equals("1")){
					carNumOne.setText("E");
				}else if(checkType.equals("2")){
					carNumTwo.setText("E");
				}else if(checkType.equals("3")){
					carNumThree.setText("E");
				}else if(checkType.equals("4")){
					carNumFour.setText("E");
				}else if(checkType.equals("5")){
					carNumFive.setText("E");
				}else if(checkType.equals("6")){
					carNumSix.setText("E");
				}else if(checkType.equals("7")){
					carNumSeven.setText("E");
				}
				break;
			case R.id.R:
				if(checkType.equals("1")){
					carNumOne.setText("R");
				}else if(checkType.equals("2")){
					carNumTwo.setText("R");
				}else if(checkType.equals("3")){
					carNumThree.setText("R");
				}else if(checkType.equals("4")){
					carNumFour.setText("R");
				}else if(checkType.equals("5")){
					carNumFive.setText("R");
				}else if(checkType.equals("6")){
					carNumSix.setText("R");
				}else if(checkType.equals("7")){
					carNumSeven.setText("R");
				}
				break;
			case R.id.T:
				if(checkType.equals("1")){
					carNumOne.setText("T");
				}else if(checkType.equals("2")){
					carNumTwo.setText("T");
				}else if(checkType.equals("3")){
					carNumThree.setText("T");
				}else if(checkType.equals("4")){
					carNumFour.setText("T");
				}else if(checkType.equals("5")){
					carNumFive.setText("T");
				}else if(checkType.equals("6")){
					carNumSix.setText("T");
				}else if(checkType.equals("7")){
					carNumSeven.setText("T");
				}
				break;
			case R.id.Y:
				if(checkType.equals("1")){
					carNumOne.setText("Y");
				}else if(checkType.equals("2")){
					carNumTwo.setText("Y");
				}else if(checkType.equals("3")){
					carNumThree.setText("Y");
				}else if(checkType.equals("4")){
					carNumFour.setText("Y");
				}else if(checkType.equals("5")){
					carNumFive.setText("Y");
				}else if(checkType.equals("6")){
					carNumSix.setText("Y");
				}else if(checkType.equals("7")){
					carNumSeven.setText("Y");
				}
				break;
			case R.id.U:
				if(checkType.equals("1")){
					carNumOne.setText("U");
				}else if(checkType.equals("2")){
					carNumTwo.setText("U");
				}else if(checkType.equals("3")){
					carNumThree.setText("U");
				}else if(checkType.equals("4")){
					carNumFour.setText("U");
				}else if(checkType.equals("5")){
					carNumFive.setText("U");
				}else if(checkType.equals("6")){
					carNumSix.setText("U");
				}else if(checkType.equals("7")){
					carNumSeven.setText("U");
				}
				break;
			case R.id.I:
				if(checkType.equals("1")){
					carNumOne.setText("I");
				}else if(checkType.equals("2")){
					carNumTwo.setText("I");
				}else if(checkType.equals("3")){
					carNumThree.setText("I");
				}else if(checkType.equals("4")){
					carNumFour.setText("I");
				}else if(checkType.equals("5")){
					carNumFive.setText("I");
				}else if(checkType.equals("6")){
					carNumSix.setText("I");
				}else if(checkType.equals("7")){
					carNumSeven.setText("I");
				}
				break;
			case R.id.O:
				if(checkType.equals("1")){
					carNumOne.setText("O");
				}else if(checkType.equals("2")){
					carNumTwo.setText("O");
				}else if(checkType.equals("3")){
					carNumThree.setText("O");
				}else if(checkType.equals("4")){
					carNumFour.setText("O");
				}else if(checkType.equals("5")){
					carNumFive.setText("O");
				}else if(checkType.equals("6")){
					carNumSix.setText("O");
				}else if(checkType.equals("7")){
					carNumSeven.setText("O");
				}
				break;
			case R.id.P:
				if(checkType.equals("1")){
					carNumOne.setText("P");
				}else if(checkType.equals("2")){
					carNumTwo.setText("P");
				}else if(checkType.equals("3")){
					carNumThree.setText("P");
				}else if(checkType.equals("4")){
					carNumFour.setText("P");
				}else if(checkType.equals("5")){
					carNumFive.setText("P");
				}else if(checkType.equals("6")){
					carNumSix.setText("P");
				}else if(checkType.equals("7")){
					carNumSeven.setText("P");
				}
				break;
			case R.id.A:
				if(checkType.equals("1")){
					carNumOne.setText("A");
				}else if(checkType.equals("2")){
					carNumTwo.setText("A");
				}else if(checkType.equals("3")){
					carNumThree.setText("A");
				}else if(checkType.equals("4")){
					carNumFour.setText("A");
				}else if(checkType.equals("5")){
					carNumFive.setText("A");
				}else if(checkType.equals("6")){
					carNumSix.setText("A");
				}else if(checkType.equals("7")){
					carNumSeven.setText("A");
				}
				break;
			case R.id.S:
				if(checkType.equals("1")){
					carNumOne.setText("S");
				}else if(checkType.equals("2")){
					carNumTwo.setText("S");
				}else if(checkType.equals("3")){
					carNumThree.setText("S");
				}else if(checkType.equals("4")){
					carNumFour.setText("S");
				}else if(checkType.equals("5")){
					carNumFive.setText("S");
				}else if(checkType.equals("6")){
					carNumSix.setText("S");
				}else if(checkType.equals("7")){
					carNumSeven.setText("S");
				}
				break;
			case R.id.D:
				if(checkType.equals("1")){
					carNumOne.setText("D");
				}else if(checkType.equals("2")){
					carNumTwo.setText("D");
				}else if(checkType.equals("3")){
					carNumThree.setText("D");
				}else if(checkType.equals("4")){
					carNumFour.setText("D");
				}else if(checkType.equals("5")){
					carNumFive.setText("D");
				}else if(checkType.equals("6")){
					carNumSix.setText("D");
				}else if(checkType.equals("7")){
					carNumSeven.setText("D");
				}
				break;
			case R.id.F:
				if(checkType.equals("1")){
					carNumOne.setText("F");
				}else if(checkType.equals("2")){
					carNumTwo.setText("F");
				}else if(checkType.equals("3")){
					carNumThree.setText("F");
				}else if(checkType.equals("4")){
					carNumFour.setText("F");
				}else if(checkType.equals("5")){
					carNumFive.setText("F");
				}else if(checkType.equals("6")){
					carNumSix.setText("F");
				}else if(checkType.equals("7")){
					carNumSeven.setText("F");
				}
				break;
			case R.id.G:
				if(checkType.equals("1")){
					carNumOne.setText("G");
				}else if(checkType.equals("2")){
					carNumTwo.setText("G");
				}else if(checkType.equals("3")){
					carNumThree.setText("G");
				}else if(checkType.equals("4")){
					carNumFour.setText("G");
				}else if(checkType.equals("5")){
					carNumFive.setText("G");
				}else if(checkType.equals("6")){
					carNumSix.setText("G");
				}else if(checkType.equals("7")){
					carNumSeven.setText("G");
				}
				break;
			case R.id.H:
				if(checkType.equals("1")){
					carNumOne.setText("H");
				}else if(checkType.equals("2")){
					carNumTwo.setText("H");
				}else if(checkType.equals("3")){
					carNumThree.setText("H");
				}else if(checkType.equals("4")){
					carNumFour.setText("H");
				}else if(checkType.equals("5")){
					carNumFive.setText("H");
				}else if(checkType.equals("6")){
					carNumSix.setText("H");
				}else if(checkType.equals("7")){
					carNumSeven.setText("H");
				}
				break;
			case R.id.J:
				if(checkType.equals("1")){
					carNumOne.setText("J");
				}else if(checkType.equals("2")){
					carNumTwo.setText("J");
				}else if(checkType.equals("3")){
					carNumThree.setText("J");
				}else if(checkType.equals("4")){
					carNumFour.setText("J");
				}else if(checkType.equals("5")){
					carNumFive.setText("J");
				}else if(checkType.equals("6")){
					carNumSix.setText("J");
				}else if(checkType.equals("7")){
					carNumSeven.setText("J");
				}
				break;
			case R.id.K:
				if(checkType.equals("1")){
					carNumOne.setText("K");
				}else if(checkType.equals("2")){
					carNumTwo.setText("K");
				}else if(checkType.equals("3")){
					carNumThree.setText("K");
				}else if(checkType.equals("4")){
					carNumFour.setText("K");
				}else if(checkType.equals("5")){
					carNumFive.setText("K");
				}else if(checkType.equals("6")){
					carNumSix.setText("K");
				}else if(checkType.equals("7")){
					carNumSeven.setText("K");
				}
				break;
			case R.id.L:
				if(checkType.equals("1")){
					carNumOne.setText("L");
				}else if(checkType.equals("2")){
					carNumTwo.setText("L");
				}else if(checkType.equals("3")){
					carNumThree.setText("L");
				}else if(checkType.equals("4")){
					carNumFour.setText("L");
				}else if(checkType.equals("5")){
					carNumFive.setText("L");
				}else if(checkType.equals("6")){
					carNumSix.setText("L");
				}else if(checkType.equals("7")){
					carNumSeven.setText("L");
				}
				break;
			case R.id.Z:
				if(checkType.equals("1")){
					carNumOne.setText("Z");
				}else if(checkType.equals("2")){
					carNumTwo.setText("Z");
				}else if(checkType.equals("3")){
					carNumThree.setText("Z");
				}else if(checkType.equals("4")){
					carNumFour.setText("Z");
				}else if(checkType.equals("5")){
					carNumFive.setText("Z");
				}else if(checkType.equals("6")){
					carNumSix.setText("Z");
				}else if(checkType.equals("7")){
					carNumSeven.setText("Z");
				}
				break;
			case R.id.X:
				if(checkType.equals("1")){
					carNumOne.setText("X");
				}else if(checkType.equals("2")){
					carNumTwo.setText("X");
				}else if(checkType.equals("3")){
					carNumThree.setText("X");
				}else if(checkType.equals("4")){
					carNumFour.setText("X");
				}else if(checkType.equals("5")){
					carNumFive.setText("X");
				}else if(checkType.equals("6")){
					carNumSix.setText("X");
				}else if(checkType.equals("7")){
					carNumSeven.setText("X");
				}
				break;
			case R.id.C:
				if(checkType.equals("1")){
					carNumOne.setText("C");
				}else if(checkType.equals("2")){
					carNumTwo.setText("C");
				}else if(checkType.equals("3")){
					carNumThree.setText("C");
				}else if(checkType.equals("4")){
					carNumFour.setText("C");
				}else if(checkType.equals("5")){
					carNumFive.setText("C");
				}else if(checkType.equals("6")){
					carNumSix.setText("C");
				}else if(checkType.equals("7")){
					carNumSeven.setText("C");
				}
				break;
			case R.id.V:
				if(checkType.equals("1")){
					carNumOne.setText("V");
				}else if(checkType.equals("2")){
					carNumTwo.setText("V");
				}else if(checkType.equals("3")){
					carNumThree.setText("V");
				}else if(checkType.equals("4")){
					carNumFour.setText("V");
				}else if(checkType.equals("5")){
					carNumFive.setText("V");
				}else if(checkType.equals("6")){
					carNumSix.setText("V");
				}else if(checkType.equals("7")){
					carNumSeven.setText("V");
				}
				break;
			case R.id.B:
				if(checkType.equals("1")){
					carNumOne.setText("B");
				}else if(checkType.equals("2")){
					carNumTwo.setText("B");
				}else if(checkType.equals("3")){
					carNumThree.setText("B");
				}else if(checkType.equals("4")){
					carNumFour.setText("B");
				}else if(checkType.equals("5")){
					carNumFive.setText("B");
				}else if(checkType.equals("6")){
					carNumSix.setText("B");
				}else if(checkType.equals("7")){
					carNumSeven.setText("B");
				}
				break;
			case R.id.N:
				if(checkType.equals("1")){
					carNumOne.setText("N");
				}else if(checkType.equals("2")){
					carNumTwo.setText("N");
				}else if(checkType.equals("3")){
					carNumThree.setText("N");
				}else if(checkType.equals("4")){
					carNumFour.setText("N");
				}else if(checkType.equals("5")){
					carNumFive.setText("N");
				}else if(checkType.equals("6")){
					carNumSix.setText("N");
				}else if(checkType.equals("7")){
					carNumSeven.setText("N");
				}
				break;
			case R.id.M:
				if(checkType.equals("1")){
					carNumOne.setText("M");
				}else if(checkType.equals("2")){
					carNumTwo.setText("M");
				}else if(checkType.equals("3")){
					carNumThree.setText("M");
				}else if(checkType.equals("4")){
					carNumFour.setText("M");
				}else if(checkType.equals("5")){
					carNumFive.setText("M");
				}else if(checkType.equals("6")){
					carNumSix.setText("M");
				}else if(checkType.equals("7")){
					carNumSeven.setText("M");
				}
				break;
			default:
				break;
			}
			// Runs after every key, including ids that match no case, so any key press moves the
			// selection one box on.
			next();
		}
	};
	// Move the highlight to the next plate character
	private void next(){
		// Each step moves checkType up by one and recolours the underlines to match, for example
		// "3" becomes "4" with lineFour red. At "7" no branch matches, so checkType stays and
		// later keys keep overwriting box seven.
		if(checkType.equals("1")){
			checkType="2";
			lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
			lineTwo.setBackgroundColor(Color.RED);
			lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
		}else if(checkType.equals("2")){
			checkType="3";
			lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
			lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
			lineThree.setBackgroundColor(Color.RED);
			lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
		}else if(checkType.equals("3")){
			checkType="4";
			lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
			lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
			lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFour.setBackgroundColor(Color.RED);
			lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
		}else if(checkType.equals("4")){
			checkType="5";
			lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
			lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
			lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFive.setBackgroundColor(Color.RED);
			lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
		}else if(checkType.equals("5")){
			checkType="6";
			lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
			lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
			lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSix.setBackgroundColor(Color.RED);
			lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
		}else if(checkType.equals("6")){
			checkType="7";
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
	 * Loads the cars bound to the account into list and pre-fills the plate boxes from the first
	 * one.
	 */
	class getBindCarListTask extends AsyncTask<Void, Void, NetListResponse<ParCarModel>>{

		@SuppressWarnings("unchecked")
		@Override
		protected NetListResponse<ParCarModel> doInBackground(Void... params) {
			NetListResponse<ParCarModel> listResponse = new NetListResponse<ParCarModel>();
			try {
				// Any exception turns into a null result, which onPostExecute reports with the
				// service-failure toast.
				listResponse = (NetListResponse<ParCarModel>) new ParCarManger().getBindCarList();
			} catch (Exception e) {
				e.printStackTrace();
				listResponse = null;
			}
			return listResponse;
		}
		@Override
		protected void onPostExecute(NetListResponse<ParCarModel> result) {
			if(result!=null){
				if(result.isSuccess()){
					// list is refilled in place because the adapter holds this same object;
					// notifyDataSetChanged then redraws the rows.
					list.clear();
					list.addAll(result.getList());
					adapter.notifyDataSetChanged();
					// Pre-fills the plate boxes from the first bound car, one character per box,
					// with the same length checks as the list click.
					if(list.size()>0){
						if(list.get(0).getPlate().length()>0){
							carNumOne.setText(list.get(0).getPlate().substring(0, 1));
						}
						if(list.get(0).getPlate().length()>1){
							carNumTwo.setText(list.get(0).getPlate().substring(1, 2));
						}
						if(list.get(0).getPlate().length()>2){
							carNumThree.setText(list.get(0).getPlate().substring(2, 3));
						}
						if(list.get(0).getPlate().length()>3){
							carNumFour.setText(list.get(0).getPlate().substring(3, 4));
						}
						if(list.get(0).getPlate().length()>4){
							carNumFive.setText(list.get(0).getPlate().substring(4, 5));
						}
						if(list.get(0).getPlate().length()>5){
							carNumSix.setText(list.get(0).getPlate().substring(5, 6));
						}
						if(list.get(0).getPlate().length()>6){
							carNumSeven.setText(list.get(0).getPlate().substring(6, 7));
						}
					}
				}else{
					// The server answered but refused; its cause is shown as is.
					ToastUtils.show(mContext, result.getCause());
				}
			}else{
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 获取免费金额
	 */
	class getUserFreeAccountTask extends AsyncTask<Void, Void, BaseNetResponse> {

		/**
		 * Fetches the free amount that lets a purchase skip the pay password.
		 */
		@Override
		protected BaseNetResponse doInBackground(Void... params) {
			BaseNetResponse BaseNetResponse = new LoginResponse();
			try {
				BaseNetResponse = new UserInfoManager().getUserFreeAccount();
			} catch (Exception e) {
				e.printStackTrace();
				BaseNetResponse = null;
			}
			return BaseNetResponse;
		}

		@Override
		protected void onPostExecute(BaseNetResponse result) {
			closeProgressDialog();
			if (result != null) {
				if (result.isSuccess()) {
					// The response's commobj is read as a UserInfo. Its free amount string later
					// goes through Integer.parseInt in sure.
					freeMoney=((UserInfo) result.getCommobj()).getFreeMoney();
				} else {
					ToastUtils.show(mContext, result.getCause());
				}
			} else {
				// freeMoney keeps its default "0" here, so purchases ask for the password.
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * Fetches the balance and the auto-renew flag. It is the only task that sets balance, which
	 * sure waits for.
	 */
	class getAccountTask extends AsyncTask<Void, Void, BaseNetResponse>{

		@Override
		protected BaseNetResponse doInBackground(Void... params) {
			BaseNetResponse response = new BaseNetResponse();
			try {
				response = new UserInfoManager().getAccount();
			} catch (Exception e) {
				e.printStackTrace();
				response = null;
			}
			return response;
		}
		@Override
		protected void onPostExecute(BaseNetResponse result) {
			if(result!=null){
				if(result.isSuccess()){
					UserInfo userInfo=new UserInfo();
					// The cast result replaces the UserInfo made on the line above.
					userInfo=(UserInfo) result.getCommobj();
					balance=userInfo.getOverageprice();
					// The balance text is shown as is, without formatting.
					accountNo.setText(balance);
					// "1" checks the auto-renew box; any other value unchecks it. setChecked does
					// not trigger the box's click listener.
					if(((UserInfo) result.getCommobj()).getIsauto().equals("1")){
						checkAutoCharge.setChecked(true);
					}else{
						checkAutoCharge.setChecked(false);
					}
				}else{
					ToastUtils.show(mContext, result.getCause());
				}
			}else{
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * Turns auto-renew off on the server after the user unchecks the box.
	 */
	class closeAutoChargeTask extends AsyncTask<Void, Void, BaseNetResponse>{

		@Override
		protected BaseNetResponse doInBackground(Void... params) {
			BaseNetResponse BaseNetResponse = new LoginResponse();
			try {
				BaseNetResponse = new UserInfoManager().closeAutoCharge();
			} catch (Exception e) {
				e.printStackTrace();
				BaseNetResponse = null;
			}
			return BaseNetResponse;
		}
		@Override
		protected void onPostExecute(BaseNetResponse result) {
			closeProgressDialog();
			if(result!=null){
				if(result.isSuccess()){
					// On failure only a toast is shown; the checkbox keeps the state the user gave
					// it.
					ToastUtils.show(mContext, "自动续费关闭成功");
				}else{
					ToastUtils.show(mContext, result.getCause());
				}
			}else{
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * Turns auto-renew on after the user checks the box, with the same toast-only result handling
	 * as closeAutoChargeTask.
	 */
	class setAutoChargeTask extends AsyncTask<Void, Void, BaseNetResponse>{

		@Override
		protected BaseNetResponse doInBackground(Void... params) {
			BaseNetResponse BaseNetResponse = new LoginResponse();
			try {
				BaseNetResponse = new UserInfoManager().setAutoCharge();
			} catch (Exception e) {
				e.printStackTrace();
				BaseNetResponse = null;
			}
			return BaseNetResponse;
		}
		@Override
		protected void onPostExecute(BaseNetResponse result) {
			closeProgressDialog();
			if(result!=null){
				if(result.isSuccess()){
					ToastUtils.show(mContext, "自动续费设置成功");
				}else{
					ToastUtils.show(mContext, result.getCause());
				}
			}else{
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 购买泊位编码
	 */
	class buyBerthcodeTask extends AsyncTask<Void, Void, BaseNetResponse> {
		/**
		 * Snapshot of the fee and hour count, taken on the UI thread before the request runs.
		 */
		private String money;
		private String times;

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the UI thread, so the TextViews are read here rather than in
			// doInBackground.
			money=payMoney.getText().toString();
			times=buyTimes.getText().toString();
		}

		@Override
		protected BaseNetResponse doInBackground(Void... params) {
			BaseNetResponse BaseNetResponse = new LoginResponse();
			try {
				// The hour count is sent in minutes: "3" becomes "180". The amount is passed
				// twice, followed by the end time, the entry time, the literal "0" and isFree.
				// pwd, plate and berthCode are read from the activity's fields when this runs.
				BaseNetResponse = new RechargeManager().buyBerthcode(pwd, plate, berthCode,money,(Integer.parseInt(times)*60)+"",money,endTime,inBerthTime, "0", isFree);
			} catch (Exception e) {
				e.printStackTrace();
				BaseNetResponse = null;
			}
			return BaseNetResponse;
		}

		@Override
		protected void onPostExecute(BaseNetResponse result) {
			closeProgressDialog();
			if (result != null) {
				if (result.isSuccess()) {
					ToastUtils.show(mContext, "购买成功");
					// A successful purchase closes the screen; a refusal leaves it open so the
					// user can retry.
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
	 * Looks up the berth just typed. It fetches the car's entry time and the berth's fee rules,
	 * then resets the purchase to one hour.
	 */
	class getBerthPriceListTask extends AsyncTask<Void, Void, NetListResponse<ParkRulesModel>>{

		@SuppressWarnings("unchecked")
		@Override
		protected NetListResponse<ParkRulesModel> doInBackground(Void... params) {
			NetListResponse<ParkRulesModel> listResponse = new NetListResponse<ParkRulesModel>();
			try {
				// berthCode is read when the background work runs, so a code changed after execute
				// would be the one sent.
				listResponse = (NetListResponse<ParkRulesModel>) new ParCarManger().getBerthPriceList(berthCode,"0");
			} catch (Exception e) {
				// On an exception this returns the empty response built above, not null.
				e.printStackTrace();
			}
			return listResponse;
		}
		@Override
		protected void onPostExecute(NetListResponse<ParkRulesModel> result) {
			if(result!=null){
				if(result.isSuccess()){
					
					// The entry time comes from the response's commobj, read as a ParCarModel.
					inBerthTime=((ParCarModel) result.getCommobj()).getInBerthTime();
					// Rules are replaced in place, so the list object held by the activity stays
					// the same.
					parkRulesModels.clear();
					parkRulesModels.addAll(result.getList());
					Date inTime = ParkDateUtils.fromStringToFormatDate(inBerthTime,"yyyy-MM-dd HH:mm:ss");
					// A new berth always starts at one hour. For example, entry at 14:20 gives end
					// = 15:20, and payMoney shows the fee for that hour.
					hours=1;
					buyTimes.setText(hours+"");
					parkTime.setText("泊车时长："+hours+"小时");
					Date end=ParkDateUtils.DateAddHour(inTime, hours);
					endTime=ParkDateUtils.fromDateToFormatString(PartFeeService.getLeaveTime( end, parkRulesModels),"yyyy-MM-dd HH:mm:ss");
					payMoney.setText(PartFeeService.getPartFeeByTime(berthCode, inTime, end, parkRulesModels,"0")+"");
				}else{
					// The dialog shows the server's cause. Its button clears the six berth boxes
					// and moves focus to the first so the code can be retyped. The sixth box going
					// empty does not start another lookup.
					final Dialog alertDialog = new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT).setMessage(result.getCause())
							.setPositiveButton("我知道了", new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									parkNumOne.setText("");
									parkNumTwo.setText("");
									parkNumThree.setText("");
									parkNumFour.setText("");
									parkNumFive.setText("");
									parkNumSix.setText("");
									parkNumOne.requestFocus();
								}
							}) .create();
					alertDialog.show();
				}
			}else{
				// Reached only when the manager call itself returns null, since exceptions leave a
				// non-null empty response.
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}
}
