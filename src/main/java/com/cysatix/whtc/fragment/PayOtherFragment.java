/*
 * Lets the user look up unpaid parking orders, either by phone number or by a seven-character
 * plate, and pay the checked orders from the account balance. On creation the views are bound,
 * listeners are attached, and two background tasks load the balance and the no-password limit into
 * fields. A search starts from the text field's search action or once the seventh plate slot is
 * written; it stores the query in code and runs the list task, which refills list in place and
 * redraws the adapter. Ticking a row updates its model flag and recomputes the total in allMoney.
 * The pay button joins the checked order ids and runs a chain of guards, then pays at once or asks
 * for a password first; a successful payment reloads both the list and the balance.
 */
package com.cysatix.whtc.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.R;
import com.cysatix.whtc.activity.SetPayPwdActivity;
import com.cysatix.whtc.adatper.CommonAdapter;
import com.cysatix.whtc.adatper.ViewHolder;
import com.cysatix.whtc.model.UserInfo;
import com.cysatix.whtc.net.manager.ParCarManger;
import com.cysatix.whtc.net.manager.UserInfoManager;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.net.model.LoginResponse;
import com.cysatix.whtc.net.model.NetListResponse;
import com.cysatix.whtc.net.model.ParCarModel;
import com.cysatix.whtc.popupwindow.AddressPopupWindow;
import com.cysatix.whtc.popupwindow.CarNumberPopupWindow;
import com.cysatix.whtc.utils.AppUtil;
import com.cysatix.whtc.utils.DateUtil;
import com.cysatix.whtc.utils.StringUtil;
import com.cysatix.whtc.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hosts the search, selection and payment screen. Its state lives in instance fields that UI
 * listeners share with the AsyncTask inner classes, and each task's onPostExecute writes its
 * result back into those fields on the main thread.
 */
public class PayOtherFragment extends Fragment implements OnClickListener {
	/**
	 * Root inflated in onCreateView; initView looks up every child through it, so it must be set
	 * before initView runs.
	 */
	private View view;
	/**
	 * Shows the total of checked orders as a plain double string. The pay button parses it back
	 * with Double.parseDouble to compare with the balance, and waitBackPayTask sends its text as
	 * the payment amount.
	 */
	private TextView allMoney;
	/**
	 * Select-all box; toggling it rewrites every item's check flag and redraws the list.
	 */
	private CheckBox checkAll;
	private ListView listView;
	/**
	 * Free-text field used for phone search; getPhoto hides it when plate mode is chosen and shows
	 * it again for phone mode.
	 */
	private EditText codeOrplate;
	/**
	 * Search mode: "0" means phone number and "1" means plate, and only the getPhoto dialog
	 * changes it. It picks the validation in the editor action and is sent with every list query,
	 * including the reload after a payment.
	 */
	private String type = "0";
	/**
	 * Last search query, taken from the text field or assembled from the seven plate slots.
	 * getBackPayOtherListTask reads this field, so the reload after a payment repeats the last
	 * search.
	 */
	private String code;
	private Button sure;
	private TextView chooseCarNo;
	/**
	 * Active plate slot, held as a string "1" to "7". It is null until a slot layout is tapped, so
	 * itemsOnClick relies on onClick having set it before any popup is shown.
	 */
	private String checkType;
	/**
	 * Seven single-character slots that together form the plate. Slot one takes the province
	 * character; the others take digits or letters from the keyboard popup.
	 */
	private TextView carNumOne;
	private TextView carNumTwo;
	private TextView carNumThree;
	private TextView carNumFour;
	private TextView carNumFive;
	private TextView carNumSix;
	private TextView carNumSeven;
	/**
	 * Tappable containers for the seven slots; onClick maps each to a checkType value and opens
	 * the popup for that slot.
	 */
	private LinearLayout carOneLayout;
	private LinearLayout carTwoLayout;
	private LinearLayout carThreeLayout;
	private LinearLayout carFourLayout;
	private LinearLayout carFiveLayout;
	private LinearLayout carSixLayout;
	private LinearLayout carSevenLayout;
	/**
	 * Row holding the seven slots, shown instead of codeOrplate in plate mode.
	 */
	private LinearLayout carNumLayout;
	private AddressPopupWindow addressPopupWindow; // 省份弹窗
	/**
	 * Digit and letter keyboard for slots two to seven. A new instance replaces it when a province
	 * is picked and when slot six is tapped.
	 */
	private CarNumberPopupWindow carNumberPopupWindow;
	/**
	 * Underlines of the seven slots; onClick and next() paint the active slot red and the rest
	 * white, so the red line marks the slot the next key press fills.
	 */
	private View lineOne;
	private View lineTwo;
	private View lineThree;
	private View lineFour;
	private View lineFive;
	private View lineSix;
	private View lineSeven;
	/**
	 * Tapping it opens the search-type dialog in getPhoto.
	 */
	private LinearLayout choose;
	/**
	 * Shows the label of the search type last picked in getPhoto.
	 */
	private TextView chooseStatus;
	private String freeMoney="0";//免密额度
	/**
	 * Built in setAdapter over the same list instance, so changes to list need only
	 * notifyDataSetChanged.
	 */
	private CommonAdapter<ParCarModel> adapter;
	/**
	 * Order rows shown in the ListView. The adapter holds this same instance, so the list task
	 * clears and refills it in place instead of assigning a new list.
	 */
	private List<ParCarModel> list = new ArrayList<ParCarModel>();
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment manager attaches the returned view
		// itself.
		view = inflater.inflate(R.layout.payotherfragment, container, false);
		// initView must come first, because initData attaches listeners to the views and popups it
		// creates.
		initView();
		initData();
		return view;
	}

	/**
	 * Looks up every view used later and builds both popups with itemsOnClick. That field
	 * initializer has already run during construction, so the listener passed here is not null.
	 */
	private void initView() {
		allMoney = (TextView) view.findViewById(R.id.allMoney);
		listView = (ListView) view.findViewById(R.id.list);
		checkAll = (CheckBox) view.findViewById(R.id.checkAll);
		sure = (Button) view.findViewById(R.id.sure);
		codeOrplate = (EditText) view.findViewById(R.id.codeOrplate);
		choose = (LinearLayout) view.findViewById(R.id.choose);
		chooseStatus = (TextView) view.findViewById(R.id.chooseStatus);
		carNumOne = (TextView) view.findViewById(R.id.carNumOne);
		carNumTwo = (TextView) view.findViewById(R.id.carNumTwo);
		carNumThree = (TextView) view.findViewById(R.id.carNumThree);
		carNumFour = (TextView) view.findViewById(R.id.carNumFour);
		carNumFive = (TextView) view.findViewById(R.id.carNumFive);
		carNumSix = (TextView) view.findViewById(R.id.carNumSix);
		carNumSeven = (TextView) view.findViewById(R.id.carNumSeven);
		lineOne = view.findViewById(R.id.lineOne);
		lineTwo = view.findViewById(R.id.lineTwo);
		lineThree = view.findViewById(R.id.lineThree);
		lineFour = view.findViewById(R.id.lineFour);
		lineFive = view.findViewById(R.id.lineFive);
		lineSix = view.findViewById(R.id.lineSix);
		lineSeven = view.findViewById(R.id.lineSeven);
		carOneLayout = (LinearLayout) view.findViewById(R.id.carOneLayout);
		carTwoLayout = (LinearLayout) view.findViewById(R.id.carTwoLayout);
		carThreeLayout = (LinearLayout) view.findViewById(R.id.carThreeLayout);
		carFourLayout = (LinearLayout) view.findViewById(R.id.carFourLayout);
		carFiveLayout = (LinearLayout) view.findViewById(R.id.carFiveLayout);
		carSixLayout = (LinearLayout) view.findViewById(R.id.carSixLayout);
		carSevenLayout = (LinearLayout) view.findViewById(R.id.carSevenLayout);
		carNumLayout = (LinearLayout) view.findViewById(R.id.carNumLayout);
		addressPopupWindow = new AddressPopupWindow(getActivity(),
				itemsOnClick);
		carNumberPopupWindow = new CarNumberPopupWindow(getActivity(),
				itemsOnClick);
	}

	/**
	 * Wires the adapter and all listeners, then starts the two account loads. balance and
	 * freeMoney keep their defaults until those tasks finish.
	 */
	private void initData() {
		// setAdapter must run before listView.setAdapter below; otherwise adapter would still be
		// null.
		setAdapter();
		carOneLayout.setOnClickListener(this);
		carTwoLayout.setOnClickListener(this);
		carThreeLayout.setOnClickListener(this);
		carFourLayout.setOnClickListener(this);
		carFiveLayout.setOnClickListener(this);
		carSixLayout.setOnClickListener(this);
		carSevenLayout.setOnClickListener(this);
		listView.setAdapter(adapter);
		// Applies one check state to every row, then redraws so that each row's checkbox follows
		// its model flag in convert.
		checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					for (int i = 0; i < list.size(); i++) {
						list.get(i).setCheck(true);
					}

				} else {
					for (int i = 0; i < list.size(); i++) {
						list.get(i).setCheck(false);

					}
				}
				adapter.notifyDataSetChanged();
			}
		});
		choose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The string passed is only the dialog title.
				getPhoto("选择搜索类型");
			}
		});
		// Handles only the keyboard's search action. For any other action it returns false, so the
		// default editor handling still runs.
		codeOrplate.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Phone mode: empty input and anything AppUtil.isPhoneNumberValid refuses are
					// rejected. Returning false means no search starts and the action is not
					// consumed.
					if (type.equals("0")) {
						if (StringUtil.isEmpty(codeOrplate.getText().toString())) {
							ToastUtils.show(getActivity(), "手机号码不能为空");
							return false;
						}
						if (!AppUtil.isPhoneNumberValid(codeOrplate.getText()
								.toString())) {
							ToastUtils.show(getActivity(), "输入的手机号码有误！");
							return false;
						}
					} else {
						// Plate typed into the text field: empty input is rejected before the
						// pattern is tried.
						if (StringUtil.isEmpty(codeOrplate.getText().toString())) {
							ToastUtils.show(getActivity(), "车牌号不能为空");
							return false;
						}
						// Accepts exactly seven characters: one CJK ideograph in the range U+4E00
						// to U+9FA5, one ASCII letter, then five letters, digits or underscores.
						// For example 京A12345 matches, while 京A1234, with only six characters,
						// does not.
						Pattern p = Pattern
								.compile("^[\u4e00-\u9FA5]{1}[a-zA-Z]{1}[a-zA-Z_0-9]{5}$");
						Matcher m = p.matcher(codeOrplate.getText().toString());
						if (!m.matches()) {
							ToastUtils.show(getActivity(), "请填写正确的车牌号");
							return false;
						}

					}
					// The keyboard is hidden only after validation passes, so after an error it
					// stays open for correction.
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(codeOrplate.getWindowToken(), 0);
					// code is stored before the task starts because doInBackground reads the
					// field, not a parameter.
					code = codeOrplate.getText().toString();
					new getBackPayOtherListTask().execute();
					// Returning true marks the search action as consumed.
					handled = true;

				}
				return handled;
			}
		});
		// Pays for the checked orders after a chain of guards: balance loaded, at least one order
		// checked, total within the balance, and a pay password set. Each failed guard shows a
		// toast and stops there.
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Appends each checked row's order id followed by a comma; for example ids 11 and
				// 12 give "11,12,".
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isCheck()) {
						sb.append(list.get(i).getArrearsorderid() + ",");
					}
				}
				// balance stays empty until getAccountTask has succeeded, so pressing pay before
				// that only shows a waiting message.
				if (StringUtil.isEmpty(balance)) {
					ToastUtils.show(getActivity(), "正在获取账户金额");
				} else {
					if(sb.length()<=0){
						ToastUtils.show(getActivity(), "请选择支付订单");
					}else{
					if (sb.length() > 0) {
						// Drops the trailing comma, turning "11,12," into "11,12"; waitBackPayTask
						// sends this field.
						arrearsorderids = sb.substring(0, sb.length() - 1)
								.toString();
					}
					
					// Compares the shown total with the account balance as doubles; for example a
					// total of 30.5 against a balance of 20 stops here with the top-up message.
					if (Double.parseDouble(allMoney.getText().toString()) > Double.parseDouble(balance)) {
						ToastUtils.show(getActivity(), "余额不足，请去充值");
					} else {
						// With no pay password on the shared user info, the user is sent to
						// SetPayPwdActivity and no payment starts.
						if (StringUtil.isEmpty(Constants.userInfo.getPaypwd())) {
							startActivity(new Intent(getActivity(),
									SetPayPwdActivity.class));
							ToastUtils.show(getActivity(), "请先设置支付密码");
						} else {
						// freeMoney is parsed as an integer and must be strictly greater than the
						// total to skip the password. With freeMoney 50, a total of 30.0 pays at
						// once, while a total of 50.0 asks for the password.
						if(Integer.parseInt(freeMoney)>Double.parseDouble(allMoney.getText().toString())){
							isFree="1";
							// On the no-password path pwd is cleared, so a password from an
							// earlier payment is not sent.
							pwd="";
						new waitBackPayTask().execute();
						}else{
							isFree="0";
							// Numeric input masked by PasswordTransformationMethod. pwd is read
							// only when the positive button is pressed; cancel closes the dialog
							// and no payment is sent.
							final EditText editText = new EditText(getActivity());
							editText.setInputType(InputType.TYPE_CLASS_NUMBER);
							editText.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
							AlertDialog dialog = new AlertDialog.Builder(getActivity(),
									AlertDialog.THEME_HOLO_LIGHT)
									.setTitle("输入支付密码").setView(editText)
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog,
														int which) {
													// pwd is set before execute because waitBackPayTask
													// reads the field in the background.
													pwd = editText.getText().toString();
													new waitBackPayTask()
															.execute();
												}
											}).setNegativeButton("取消", null).create();
							dialog.show();
						}
					}
				}
			}
			}
			}
		});
		// The two loads run as separate tasks. The pay button's balance guard covers the time
		// before getAccountTask returns, and freeMoney keeps its "0" default until the other task
		// returns.
		new getAccountTask().execute();
		new getUserFreeAccountTask().execute();
	}

	/**
	 * Moves the active slot one step forward and repaints the underlines so only the new slot is
	 * red; for example "3" becomes "4" with lineFour red. At "7" no branch matches, so both the
	 * slot and the colors stay as they are.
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
	 * Shared click handler for both popups. It writes the tapped key into the active slot,
	 * advances to the next slot, and starts a plate search once the seventh slot has been written.
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// While slot one is active, any tap, province or not, closes the province popup and
			// opens a fresh keyboard popup for the following slots.
			if (checkType.equals("1")) {
				addressPopupWindow.dismiss();
				carNumberPopupWindow = new CarNumberPopupWindow(getActivity(),
						itemsOnClick);
				carNumberPopupWindow.showAtLocation(
						(View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
						0);
			}
			// Province keys always write slot one, whatever checkType holds; the digit and letter
			// keys below write whichever slot checkType names.
			switch (v.getId()) {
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

			// Every digit and letter case follows the same pattern: the slot named by checkType
			// gets the key's character, and a checkType outside "1" to "7" writes nothing.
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
			// An unmatched id writes nothing but still reaches next() below, so the active slot
			// moves on anyway.
			default:
				break;

			}
			// checkType is read before next() advances it, so a search starts once the seventh
			// slot is filled, and again on each key pressed while the seventh slot is active.
			boolean lastSlot = checkType.equals("7");
			next();
			// code is whatever the seven slots show at that moment.
			if (lastSlot) {
				// 拼接完整车牌号并查询
				code = carNumOne.getText().toString()
						+ carNumTwo.getText().toString()
						+ carNumThree.getText().toString()
						+ carNumFour.getText().toString()
						+ carNumFive.getText().toString()
						+ carNumSix.getText().toString()
						+ carNumSeven.getText().toString();
				// Searches with whatever type currently holds; the slot row is visible only after
				// getPhoto has set type to "1".
				new getBackPayOtherListTask().execute();
			}

		}

	};
	/**
	 * Set to "1" when the total is below the no-password limit and to "0" when the password dialog
	 * is shown.
	 */
	private String isFree;
    /**
     * Pay password typed in the dialog, or empty on the no-password path; waitBackPayTask sends it
     * with the payment.
     */
    private String pwd;
	/**
	 * Shows a two-item dialog that switches the search mode. Item 0 selects phone mode and the
	 * text field, item 1 selects plate mode and the slot row, and cancel changes nothing.
	 */
	private void getPhoto(String title) {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity(),
				AlertDialog.THEME_HOLO_LIGHT);
		String[] items1 = { "手机号", "车牌号" };
		builder1.setTitle(title);
		builder1.setItems(items1, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped item's index in items1, so the case order must match the
				// array order.
				switch (which) {
				case 0:
					type = "0";
					chooseStatus.setText("手机号");
					codeOrplate.setVisibility(View.VISIBLE);
					carNumLayout.setVisibility(View.GONE);
					break;
				case 1:
					type = "1";
					chooseStatus.setText("车牌号");
					codeOrplate.setVisibility(View.GONE);
					carNumLayout.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		});
		builder1.setNegativeButton("取消", null);
		builder1.show();
	}

	/**
	 * Comma-joined ids of the orders to pay, set by the pay button just before a payment task
	 * starts.
	 */
	private String arrearsorderids;
	/**
	 * Account balance text from getAccountTask. It is null until that task succeeds, which the pay
	 * button checks with StringUtil.isEmpty.
	 */
	private String balance;

	/**
	 * Builds the row adapter over the shared list; convert rebinds every field of a recycled row,
	 * including its checkbox and its expand toggle.
	 */
	private void setAdapter() {
		adapter = new CommonAdapter<ParCarModel>(getActivity(), list,
				R.layout.item_payother) {

			@Override
			public void convert(final ViewHolder holder, final ParCarModel t) {
				// createtime is parsed as epoch milliseconds; a non-numeric value makes
				// Long.parseLong throw NumberFormatException while the row is bound.
				holder.setText(R.id.time, DateUtil.millSecond2String(
						"yyyy-MM-dd kk:mm", Long.parseLong(t.getCreatetime())));
				holder.setText(R.id.payNo, t.getArrearprice()+"元");
				holder.setText(R.id.parkNumber, "泊  位  号：" + t.getBerthcode());
				holder.setText(R.id.carNumber, "车  牌  号：" + t.getPlate());
				holder.setText(
						R.id.parkTime,
						"泊车时间："
								+ DateUtil.millSecond2String("yyyy-MM-dd kk:mm",
										Long.parseLong(t.getCreatetime())));
				// The paid amount is always shown as zero for every row.
				holder.setText(R.id.payedNo, "已付金额：0元");
				// chargetimelength is divided by 60 and shown with an hours label; for example 90
				// gives 1.5. If the toPricenum text starts with ".", a "0" is put in front, so
				// ".5" shows as "0.5".
				if(StringUtil.toPricenum((Double.parseDouble(t.getChargetimelength())/60)+"").startsWith(".")){
					holder.setText(R.id.parkUseTime, "泊车时长：" +"0"+StringUtil.toPricenum((Double.parseDouble(t.getChargetimelength())/60)+"")+"小时");
				}else{
					holder.setText(R.id.parkUseTime, "泊车时长：" +StringUtil.toPricenum((Double.parseDouble(t.getChargetimelength())/60)+"")+"小时");
				} 
				// Shows or hides the three detail lines together, using parkTime's current
				// visibility as the state.
				holder.setOnClickListener(R.id.down, new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (holder.getView(R.id.parkTime).getVisibility() == View.VISIBLE) {
							holder.setVisible(R.id.parkTime, false);
							holder.setVisible(R.id.payedNo, false);
							holder.setVisible(R.id.parkUseTime, false);
						} else {
							holder.setVisible(R.id.parkTime, true);
							holder.setVisible(R.id.payedNo, true);
							holder.setVisible(R.id.parkUseTime, true);
						}
					}
				});
				// The checkbox is first set from the model flag, and the change listener is
				// attached only afterwards.
				if (t.isCheck()) {
					holder.setChecked(R.id.checkOne, true);
				} else {
					holder.setChecked(R.id.checkOne, false);
				}

				((CheckBox) holder.getView(R.id.checkOne))
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								// Stores the new state on the row at holder.getPosition(), then
								// sums arrearprice over every checked row from scratch. For
								// example, checked prices 3.5 and 2 show "5.5", and with none
								// checked the total shows "0.0".
								if (isChecked) {
									list.get(holder.getPosition()).setCheck(
											true);
								} else {
									list.get(holder.getPosition()).setCheck(
											false);
								}
								Double allMon = 0d;
								for (int i = 0; i < list.size(); i++) {
									if (list.get(i).isCheck()) {
										allMon += Double.parseDouble(list.get(i).getArrearprice());
									}
								}
								allMoney.setText(allMon + "");

							}
						});
			}

		};
	}

	/**
	 * Selects a plate slot: sets checkType, paints only that slot's underline red and shows its
	 * popup. Slot one opens the province popup; the other slots open the keyboard popup.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.carOneLayout:
			checkType = "1";
			lineOne.setBackgroundColor(Color.RED);
			lineTwo.setBackgroundColor(Color.parseColor("#ffffff"));
			lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
			addressPopupWindow.showAtLocation(
					(View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.carTwoLayout:
			checkType = "2";
			lineOne.setBackgroundColor(Color.parseColor("#ffffff"));
			lineTwo.setBackgroundColor(Color.RED);
			lineThree.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFour.setBackgroundColor(Color.parseColor("#ffffff"));
			lineFive.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSix.setBackgroundColor(Color.parseColor("#ffffff"));
			lineSeven.setBackgroundColor(Color.parseColor("#ffffff"));
			carNumberPopupWindow.showAtLocation(
					(View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					0);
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
			carNumberPopupWindow.showAtLocation(
					(View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					0);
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
			carNumberPopupWindow.showAtLocation(
					(View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					0);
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
			carNumberPopupWindow.showAtLocation(
					(View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					0);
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
			// Slot six builds a new keyboard popup before showing it; the other keyboard slots
			// reuse the current instance.
			carNumberPopupWindow = new CarNumberPopupWindow(getActivity(),
					itemsOnClick);
			carNumberPopupWindow.showAtLocation(
					(View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					0);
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
			carNumberPopupWindow.showAtLocation(
					(View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					0);
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the account and stores its balance text; the pay button cannot get past its first
	 * guard until this has succeeded.
	 */
	class getAccountTask extends
			AsyncTask<Void, Void, BaseNetResponse> {
		@Override
		protected BaseNetResponse doInBackground(Void... params) {
			// An exception returns null, so the "服务获取失败" branch is shown.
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
			if (result != null) {
				if (result.isSuccess()) {
					UserInfo user = new UserInfo();
					// commobj is cast to UserInfo, and the instance created on the line above is
					// replaced at once.
					user = (UserInfo) result.getCommobj();
					balance = user.getOverageprice();
				} else {
					// A failed response keeps the previous balance, so if no load has succeeded
					// yet, pressing pay keeps showing the waiting message.
					ToastUtils.show(getActivity(), result.getCause());
				}
			} else {
				ToastUtils.show(getActivity(), "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * 获取 未支付的临时订单的列表信息
	 * 
	 */
	class getBackPayOtherListTask extends
			AsyncTask<Void, Void, NetListResponse<ParCarModel>> {
		@Override
		protected NetListResponse<ParCarModel> doInBackground(Void... params) {
			// As in the other tasks, an exception returns null, so the failure message is shown.
			NetListResponse<ParCarModel> response = new NetListResponse<ParCarModel>();
			try {
				// Sends the stored code and type together with three fixed arguments "1", "0" and
				// "100".
				response = new ParCarManger().getBackPayOtherList(code, type, "1",
						"0", "100");
			} catch (Exception e) {
				e.printStackTrace();
				response = null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(NetListResponse<ParCarModel> result) {
			if (result != null) {
				if (result.isSuccess()) {
					// On success the whole list is replaced, so check flags set on earlier rows do
					// not carry over to the new rows.
					list.clear();
					list.addAll(result.getList());
					adapter.notifyDataSetChanged();
				} else {
					ToastUtils.show(getActivity(), result.getCause());
				}
			} else {
				ToastUtils.show(getActivity(), "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Loads the no-password limit into freeMoney. Until it succeeds freeMoney stays "0", and
	 * because the pay check needs it to be strictly greater than the total, every non-negative
	 * total then asks for a password.
	 */
	class getUserFreeAccountTask extends AsyncTask<Void, Void, BaseNetResponse> {
		@Override
		protected BaseNetResponse doInBackground(Void... params) {
			// An exception returns null, so the "服务获取失败" branch is shown.
			BaseNetResponse response = new LoginResponse();
			try {
				response = new UserInfoManager().getUserFreeAccount();
			} catch (Exception e) {
				e.printStackTrace();
				response = null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(BaseNetResponse result) {
			if (result != null) {
				if (result.isSuccess()) {
					UserInfo user = (UserInfo) result.getCommobj();
					// The limit is stored as text; the pay button parses it with Integer.parseInt
					// each time it is pressed.
					freeMoney = user.getFreeMoney();
				} else {
					ToastUtils.show(getActivity(), result.getCause());
				}
			} else {
				ToastUtils.show(getActivity(), "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * Submits payment for arrearsorderids with the allMoney text as the amount and pwd as the
	 * password. The user code fills two argument positions, and the remaining arguments are the
	 * fixed value "1".
	 */
	class waitBackPayTask extends AsyncTask<Void, Void, BaseNetResponse> {
		@Override
		protected BaseNetResponse doInBackground(Void... params) {
			// An exception returns null, so the "服务获取失败" branch is shown.
			BaseNetResponse response = new LoginResponse();
			try {
				response = new ParCarManger()
						.waitBackPay(Constants.userInfo.getUsercode(),
								Constants.userInfo.getUsercode(), "1",
								arrearsorderids, allMoney.getText().toString(),
								pwd,"1");
			} catch (Exception e) {
				e.printStackTrace();
				response = null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(BaseNetResponse result) {
			if (result != null) {
				// On success the order list is fetched again with the last code and type, and the
				// balance is reloaded.
				if (result.isSuccess()) {
					ToastUtils.show(getActivity(), "补缴成功");
					new getBackPayOtherListTask().execute();
					new getAccountTask().execute();
				} else {
					// On failure the server's cause is shown, and the list and balance stay as
					// they were.
					ToastUtils.show(getActivity(), result.getCause());
				}
			} else {
				ToastUtils.show(getActivity(), "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}

}
