/*
 * Lets the user enter a vehicle plate one character at a time, check it, bind it on the server,
 * and view or remove plates already bound. Tapping one of seven slot layouts stores that slot's
 * number in checkType, turns its underline red and opens a picker popup: the province popup for
 * slot 1, the character popup for slots 2 to 7. Each key press comes back through itemsOnClick,
 * which writes the character into the slot named by checkType and then calls next() to move the
 * highlight on. The confirm button joins the seven slots, checks them against a pattern and starts
 * addBindCarTask. Adding or deleting a plate with success starts getBindCarListTask, which refills
 * the list that backs the adapter.
 */
package com.cysatix.whtc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.adatper.CommonAdapter;
import com.cysatix.whtc.adatper.ViewHolder;
import com.cysatix.whtc.net.manager.ParCarManger;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.net.model.NetListResponse;
import com.cysatix.whtc.net.model.ParCarModel;
import com.cysatix.whtc.popupwindow.AddressPopupWindow;
import com.cysatix.whtc.popupwindow.CarNumberPopupWindow;
import com.cysatix.whtc.utils.StringUtil;
import com.cysatix.whtc.utils.ToastUtils;
import com.cysatix.whtc.widget.CartListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 车辆绑定
 * 
 */
public class CarBindActiviy extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Seven character slots that together make up the plate, plus the page title; onClick joins
	 * the slot texts in order from carNumOne to carNumSeven.
	 */
	private TextView carNumOne, carNumTwo, carNumThree, carNumFour,
			carNumFive, carNumSix, carNumSeven, title;
	/**
	 * Underlines for the seven slots; the one for the active slot is painted red and all others
	 * get the shared non-highlight color.
	 */
	private View lineOne, lineTwo, lineThree, lineFour, lineFive, lineSix,
			lineSeven;
	/**
	 * Tappable containers around the slots; each click selects its slot and opens the matching
	 * picker popup.
	 */
	private LinearLayout carOneLayout, carTwoLayout, carThreeLayout,
			carFourLayout, carFiveLayout, carSixLayout, carSevenLayout;
	private ScrollView scrollView;
	private ImageView back;
	private Button sure;
	/**
	 * The joined plate text built when confirm is pressed; addBindCarTask reads this field on its
	 * background thread, so it must be set before execute() is called.
	 */
	private String plate;
	/**
	 * Number of the active slot as a string from "1" to "7"; it is written by the slot clicks and
	 * by next(), and read by itemsOnClick to choose the target TextView. It stays null until a
	 * slot has been tapped.
	 */
	private String checkType;
	private CartListView listView;
	/**
	 * Popup for the first slot; its buttons report back through itemsOnClick.
	 */
	private AddressPopupWindow addressPopupWindow;
	/**
	 * Popup for slots 2 to 7; it is replaced by a new instance when slot 6 is tapped and when a
	 * key is pressed while slot 1 is active.
	 */
	private CarNumberPopupWindow carNumberPopupWindow;
	/**
	 * Bound plates shown in the list; the same list object given to the adapter is refilled in
	 * place by getBindCarListTask and read by position in the long-click handler.
	 */
	private List<ParCarModel> list = new ArrayList<ParCarModel>();
	private CommonAdapter<ParCarModel> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view has to be set before initView, because every findViewById call depends
		// on it.
		setContentView(R.layout.carbindactivity);
		// initView must run before initData, which attaches listeners to the views found here.
		initView();
		initData();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		carNumOne = (TextView) findViewById(R.id.carNumOne);
		carNumTwo = (TextView) findViewById(R.id.carNumTwo);
		carNumThree = (TextView) findViewById(R.id.carNumThree);
		carNumFour = (TextView) findViewById(R.id.carNumFour);
		carNumFive = (TextView) findViewById(R.id.carNumFive);
		carNumSix = (TextView) findViewById(R.id.carNumSix);
		carNumSeven = (TextView) findViewById(R.id.carNumSeven);

		lineOne = (View) findViewById(R.id.lineOne);
		lineTwo = (View) findViewById(R.id.lineTwo);
		lineThree = (View) findViewById(R.id.lineThree);
		lineFour = (View) findViewById(R.id.lineFour);
		lineFive = (View) findViewById(R.id.lineFive);
		lineSix = (View) findViewById(R.id.lineSix);
		lineSeven = (View) findViewById(R.id.lineSeven);
		carOneLayout = (LinearLayout) findViewById(R.id.carOneLayout);
		carTwoLayout = (LinearLayout) findViewById(R.id.carTwoLayout);
		carThreeLayout = (LinearLayout) findViewById(R.id.carThreeLayout);
		carFourLayout = (LinearLayout) findViewById(R.id.carFourLayout);
		carFiveLayout = (LinearLayout) findViewById(R.id.carFiveLayout);
		carSixLayout = (LinearLayout) findViewById(R.id.carSixLayout);
		carSevenLayout = (LinearLayout) findViewById(R.id.carSevenLayout);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		back = (ImageView) findViewById(R.id.back_img);
		sure = (Button) findViewById(R.id.sure);
		listView = (CartListView) findViewById(R.id.list);
		// Both popups are given itemsOnClick; that field initializer has already run during
		// construction, so the listener is not null when it is passed here.
		addressPopupWindow = new AddressPopupWindow(
				(Activity) mContext, itemsOnClick);
		carNumberPopupWindow = new CarNumberPopupWindow(
				(Activity) mContext, itemsOnClick);
	}

	private void initData() {
		// setAdapter has to come first, because listView.setAdapter below uses the adapter it
		// creates.
		setAdapter();
		title.setText("车辆绑定");
		back.setOnClickListener(this);
		sure.setOnClickListener(this);
		carOneLayout.setOnClickListener(this);
		carTwoLayout.setOnClickListener(this);
		carThreeLayout.setOnClickListener(this);
		carFourLayout.setOnClickListener(this);
		carFiveLayout.setOnClickListener(this);
		carSixLayout.setOnClickListener(this);
		carSevenLayout.setOnClickListener(this);
		listView.setAdapter(adapter);
		// A long press on a bound plate opens a two-choice dialog: choice 0 deletes that plate on
		// the server, and choice 1 only closes the dialog.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The dialog uses the holo light theme constant from AlertDialog, with the
				// activity context taken from the base class.
				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						CarBindActiviy.this.mContext, AlertDialog.THEME_HOLO_LIGHT);
				String[] items1 = { "删除", "取消" };
				builder1.setItems(items1, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// The plate is read from the list when the user picks delete, using
							// the position captured by the final parameter, and is handed to the
							// task's constructor.
							new deleteBindCarTask(list.get(position).getPlate())
									.execute();
							dialog.dismiss();
							break;
						case 1:
							dialog.dismiss();
							break;
						}

					}
				});
				builder1.show();
				// Returning false tells the framework that the long press was not consumed.
				return false;
			}
		});
		// Loads the bound plates once when the page opens; the list stays empty until this task
		// finishes.
		new getBindCarListTask().execute();
	}

	/**
	 * Builds an adapter over list that inflates item_bindcar for each row and puts the row's plate
	 * into its plate text view.
	 */
	private void setAdapter() {
		adapter = new CommonAdapter<ParCarModel>(mContext, list,
				R.layout.item_bindcar) {

			@Override
			public void convert(ViewHolder holder, ParCarModel t) {
				holder.setText(R.id.plate, t.getPlate());
			}
		};
	}

	@Override
	public void onClick(View v) {
		// The confirm case validates and submits, back closes the page, and each slot case selects
		// that slot and opens its popup.
		switch (v.getId()) {
		case R.id.sure:
			// Slots that were never filled add nothing to the string, so a plate with missing
			// characters comes out shorter than seven characters.
			plate = carNumOne.getText().toString() + carNumTwo.getText().toString()
					+ carNumThree.getText().toString() + carNumFour.getText().toString()
					+ carNumFive.getText().toString() + carNumSix.getText().toString()
					+ carNumSeven.getText().toString();
			// Stops at once when every slot is empty, with a separate message, before the pattern
			// check runs.
			if (StringUtil.isEmpty(plate)) {
				ToastUtils.show(mContext, "车牌号不能为空");
				return;
			}
			// Requires exactly seven characters: one character in the range U+4E00 to U+9FA5, one
			// ASCII letter, then five letters, digits or underscores. For example "鄂A12345"
			// matches, while "鄂112345" fails because the second character is a digit, and "鄂A1234"
			// fails because it has only six characters.
			Pattern carNumPattern = Pattern.compile("^[\u4E00-\u9FA5]{1}[a-zA-Z]{1}[a-zA-Z_0-9]{5}$"); 
			Matcher carNumMatcher=carNumPattern.matcher(plate); 
			// Any text that is not empty but fails the pattern gets a separate toast and is not
			// sent.
			if(!carNumMatcher.matches()){
				ToastUtils.show(mContext, "请填写正确的车牌号");

				return;
			}
			// Only a plate that passed both checks reaches the server, through the plate field set
			// above.
			new addBindCarTask().execute();
			break;
		case R.id.back_img:
			finish();
			break;
		case R.id.carOneLayout:
			// Selecting slot 1 paints only its underline red and opens the province popup at the
			// bottom of the view with id main.
			checkType = "1";
			lineOne.setBackgroundColor(Color.RED);
			lineTwo.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineThree.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFour.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFive.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSix.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSeven.setBackgroundColor(Color.parseColor("#3B93C6"));
			addressPopupWindow.showAtLocation(
					(View) ((Activity) mContext).findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// Slots 2 to 7 follow the same steps: set checkType, paint that underline red and every
		// other underline with the shared color, then show the character popup at the bottom of
		// the main view.
		case R.id.carTwoLayout:
			checkType = "2";
			lineOne.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineTwo.setBackgroundColor(Color.RED);
			lineThree.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFour.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFive.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSix.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSeven.setBackgroundColor(Color.parseColor("#3B93C6"));
			carNumberPopupWindow.showAtLocation(
					(View) ((Activity) mContext).findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.carThreeLayout:
			checkType = "3";
			lineOne.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineTwo.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineThree.setBackgroundColor(Color.RED);
			lineFour.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFive.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSix.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSeven.setBackgroundColor(Color.parseColor("#3B93C6"));
			carNumberPopupWindow.showAtLocation(
					(View) ((Activity) mContext).findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.carFourLayout:
			checkType = "4";
			lineOne.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineTwo.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineThree.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFour.setBackgroundColor(Color.RED);
			lineFive.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSix.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSeven.setBackgroundColor(Color.parseColor("#3B93C6"));
			carNumberPopupWindow.showAtLocation(
					(View) ((Activity) mContext).findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.carFiveLayout:
			checkType = "5";
			lineOne.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineTwo.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineThree.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFour.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFive.setBackgroundColor(Color.RED);
			lineSix.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSeven.setBackgroundColor(Color.parseColor("#3B93C6"));
			carNumberPopupWindow.showAtLocation(
					(View) ((Activity) mContext).findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.carSixLayout:
			checkType = "6";
			lineOne.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineTwo.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineThree.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFour.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFive.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSix.setBackgroundColor(Color.RED);
			lineSeven.setBackgroundColor(Color.parseColor("#3B93C6"));
			// In this case only, a new character popup is created before it is shown, rather than
			// reusing the one built in initView.
			carNumberPopupWindow = new CarNumberPopupWindow(
					(Activity) mContext, itemsOnClick);
			carNumberPopupWindow.showAtLocation(
					(View) ((Activity) mContext).findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.carSevenLayout:
			checkType = "7";
			lineOne.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineTwo.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineThree.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFour.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFive.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSix.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSeven.setBackgroundColor(Color.RED);
			carNumberPopupWindow.showAtLocation(
					(View) ((Activity) mContext).findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Moves the selection to the next slot after a key press: checkType goes up by one from "1" to
	 * "6", and the red underline follows. For example, with checkType "3" it becomes "4" and only
	 * lineFour is red. There is no branch for "7", so the last slot stays selected and later keys
	 * overwrite it. When checkType is null, the first equals call throws.
	 */
	private void next() {
		if (checkType.equals("1")) {
			checkType = "2";
			lineOne.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineTwo.setBackgroundColor(Color.RED);
			lineThree.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFour.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFive.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSix.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSeven.setBackgroundColor(Color.parseColor("#3B93C6"));
		} else if (checkType.equals("2")) {
			checkType = "3";
			lineOne.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineTwo.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineThree.setBackgroundColor(Color.RED);
			lineFour.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFive.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSix.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSeven.setBackgroundColor(Color.parseColor("#3B93C6"));
		} else if (checkType.equals("3")) {
			checkType = "4";
			lineOne.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineTwo.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineThree.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFour.setBackgroundColor(Color.RED);
			lineFive.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSix.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSeven.setBackgroundColor(Color.parseColor("#3B93C6"));
		} else if (checkType.equals("4")) {
			checkType = "5";
			lineOne.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineTwo.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineThree.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFour.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFive.setBackgroundColor(Color.RED);
			lineSix.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSeven.setBackgroundColor(Color.parseColor("#3B93C6"));
		} else if (checkType.equals("5")) {
			checkType = "6";
			lineOne.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineTwo.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineThree.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFour.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFive.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSix.setBackgroundColor(Color.RED);
			lineSeven.setBackgroundColor(Color.parseColor("#3B93C6"));
		} else if (checkType.equals("6")) {
			checkType = "7";
			lineOne.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineTwo.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineThree.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFour.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineFive.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSix.setBackgroundColor(Color.parseColor("#3B93C6"));
			lineSeven.setBackgroundColor(Color.RED);
		}
	}

	/**
	 * Shared handler for every key in both popups. It picks the character from the id of the
	 * tapped view and writes it into a slot, then always calls next(), even for ids that match no
	 * case.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			// While slot 1 is active, any key closes the province popup and opens a new character
			// popup. This runs before the character is written, so after next() the user is
			// already on slot 2 with the right keyboard showing.
			if (checkType.equals("1")) {
				addressPopupWindow.dismiss();
				carNumberPopupWindow = new CarNumberPopupWindow(
						(Activity) mContext, itemsOnClick);
				carNumberPopupWindow.showAtLocation(
						(View) ((Activity) mContext).findViewById(R.id.main),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			switch (v.getId()) {

			// Province keys always write carNumOne, whatever checkType holds.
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
			// From here on, each letter and digit key writes into the slot named by checkType,
			// from carNumOne for "1" up to carNumSeven for "7"; a checkType outside "1" to "7"
			// writes nothing.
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
			// Digit keys use the same slot selection as the letter keys above.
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
			// Ids that match no case change no slot, but they still fall through to next() below.
			default:
				break;
			}
			// Runs after every key press, so the selection moves on even when the key changed
			// nothing. Because next() stops at 7, a press on slot 7 leaves slot 7 selected.
			next();
		}
	};

	/**
	 * 绑定车辆
	 * 
	 */
	class addBindCarTask extends AsyncTask<Void, Void, BaseNetResponse> {

		/**
		 * Runs on a background thread and sends the plate field to the server through a new
		 * ParCarManger.
		 */
		@Override
		protected BaseNetResponse doInBackground(Void... params) {
			// Starting from null means an exception returns null, so the "服务获取失败" toast below
			// shows when the request fails as well as when the manager itself returns null.
			BaseNetResponse response = null;
			try {
				response = new ParCarManger().addBindCar(plate);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(BaseNetResponse result) {
			// Runs on the UI thread. A null result means the request threw or the manager returned
			// nothing; otherwise isSuccess decides between resetting the form and showing the
			// server's cause.
			if (result != null) {
				if (result.isSuccess()) {
					// After a successful bind, the first two slots return to "鄂" and "A", the rest
					// are cleared, and every underline loses its highlight. checkType is left
					// unchanged, so the next key still goes to the last selected slot.
					carNumOne.setText("鄂");
					carNumTwo.setText("A");
					carNumThree.setText("");
					carNumFour.setText("");
					carNumFive.setText("");
					carNumSix.setText("");
					carNumSeven.setText("");
					lineOne.setBackgroundColor(Color.parseColor("#3B93C6"));
					lineTwo.setBackgroundColor(Color.parseColor("#3B93C6"));
					lineThree.setBackgroundColor(Color.parseColor("#3B93C6"));
					lineFour.setBackgroundColor(Color.parseColor("#3B93C6"));
					lineFive.setBackgroundColor(Color.parseColor("#3B93C6"));
					lineSix.setBackgroundColor(Color.parseColor("#3B93C6"));
					lineSeven.setBackgroundColor(Color.parseColor("#3B93C6"));
					// Reloads the bound list so the new plate appears; the list on screen is not
					// changed here directly.
					new getBindCarListTask().execute();
				} else {
					// The server's cause text is shown as given; it is not checked for null or
					// empty.
					ToastUtils.show(mContext, result.getCause());
				}
			} else {
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 删除绑定车辆
	 * 
	 */
	class deleteBindCarTask extends AsyncTask<Void, Void, BaseNetResponse> {
		/**
		 * Copy of the plate to delete, taken when the task is built; it hides the activity's plate
		 * field inside this task.
		 */
		String plate;

		public deleteBindCarTask(String plate) {
			this.plate = plate;
		}

		/**
		 * Runs on a background thread and asks a new ParCarManger to remove this task's plate.
		 */
		@Override
		protected BaseNetResponse doInBackground(Void... params) {
			// As in addBindCarTask, an exception yields null.
			BaseNetResponse response = null;
			try {
				response = new ParCarManger().deleteBindCar(plate);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(BaseNetResponse result) {
			if (result != null) {
				if (result.isSuccess()) {
					// A successful delete refreshes the whole list from the server rather than
					// removing the row locally, so the screen always shows the server's view.
					new getBindCarListTask().execute();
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
	 * 获取已绑定列表
	 * 
	 */
	class getBindCarListTask extends
			AsyncTask<Void, Void, NetListResponse<ParCarModel>> {

		/**
		 * Runs on a background thread and fetches the bound plates through a new ParCarManger.
		 */
		@Override
		protected NetListResponse<ParCarModel> doInBackground(Void... params) {
			// As in addBindCarTask, an exception yields null.
			NetListResponse<ParCarModel> response = null;
			try {
				response = new ParCarManger().getBindCarList();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(NetListResponse<ParCarModel> result) {
			if (result != null) {
				if (result.isSuccess()) {
					// The list is emptied and refilled in place, on the UI thread, so the adapter
					// keeps the same list object and notifyDataSetChanged redraws it. A failed or
					// null response leaves the earlier rows on screen.
					list.clear();
					list.addAll(result.getList());
					adapter.notifyDataSetChanged();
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
