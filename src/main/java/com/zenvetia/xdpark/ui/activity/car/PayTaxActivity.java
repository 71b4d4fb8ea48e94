/*
 * Runs a screen where the user types a vehicle plate into a row of character cells, using an
 * in-app plate keyboard, and then opens a parking-record screen for that plate. The plate-type
 * radio group sets mCarType. initInputPlate then rebuilds mNumbersTextView as 7 cells, or 8 for
 * types "51" and "52", and attaches the shared cell click listener. Clicking a cell makes it
 * mSelectedTextView and picks the keyboard layout for that position. A key press writes the
 * selected cell and moves to the next one through nextNumber or nextNumber2. In parallel, the
 * user's saved plates are loaded from the server, followed by a vehicle list from the local
 * database or the server.
 */
package com.zenvetia.xdpark.ui.activity.car;

import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.base.adapter.SimpleRecBindingViewHolder;
import com.zenvetia.lib_common.utils.ViewUtil;
import com.zenvetia.lib_common.widget.EmptyRecyclerView;
import com.zenvetia.lib_common.widget.MultiLineRadioGroup;
import com.zenvetia.lib_common.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zenvetia.lib_common.widget.platekeyboard.OnKeyboardActionHandler;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.database.XdParkDbHelper;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityPayTaxBinding;
import com.zenvetia.xdpark.databinding.ItemOftenCarBinding;
import com.zenvetia.xdpark.model.MyHphmInfoItem;
import com.zenvetia.xdpark.net.bean.HideBusinessResponse;
import com.zenvetia.xdpark.net.bean.MyHphmListResponse;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.ui.adapter.car.OftenCarAdapter;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.utils.LogUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;
import com.zenvetia.xdpark.widget.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayTaxActivity extends AppActivity {
	/**
	 * Key codes 401 to 499 index this string, so 401 becomes '京'. The leading '@' sits at index 0,
	 * which is never selected, because key 400 is excluded from the range.
	 */
	public static final String PROVINCE_CHINESE = "@京津晋冀蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼渝川贵云藏陕甘青宁新武";
	/**
	 * Key codes above 500 index this string, so 501 becomes '港' and 504 becomes '学'.
	 */
	public static final String EXTRA_CHINESE = "@港澳警学挂领";
	/**
	 * Replaces '武' in a cell. Because the cell then holds two characters, every completeness check
	 * allows one extra character when the input starts with this prefix.
	 */
	public static final String WJ_PREFIX = "WJ";
	/**
	 * The active plate cells, rebuilt by initInputPlate with NUMBER_LENGTH entries. getInput,
	 * nextNumber and backNumber all index into it, so it must match the current plate type.
	 */
	public TextView[] mNumbersTextView;
	/**
	 * Province layouts: cell 0 always gets _1, and cell 1 gets _0 when the input already starts
	 * with WJ_PREFIX.
	 */
	public Keyboard mProvinceKeyboard_1, mProvinceKeyboard_0;
	public Keyboard mCityCodeKeyboard;
	public Keyboard mNumberKeyboard, mNumberExtraKeyboard;
	/**
	 * The cell that key presses write to. The number click listener sets it, and initInputPlate
	 * sets it directly when it refocuses a cell.
	 */
	public TextView mSelectedTextView;
	public String mDefaultPlateNumber;
	public ActivityPayTaxBinding binding;
	public RequestViewModel requestViewModel;
	public String phoneNumber;
	public EmptyRecyclerView recyclerView;
	public OftenCarAdapter adapter;
	public ScaleInAnimatorAdapter animationAdapter;
	public List<VehicleInfo> vehicleInfoList = new ArrayList<>();
	public int mButtonHeight;
	/**
	 * Index of the cell that code last moved focus to. The click listener itself does not update
	 * it.
	 */
	public int mSelectedIndex;
	public String delHphm,delHpzl;
	/**
	 * 7 for ordinary plates and 8 for types "51"/"52". initInputPlate sets it, and
	 * setmDefaultPlateNumber uses it to bound the prefill.
	 */
	public int NUMBER_LENGTH=7;
	/**
	 * XML resource id of the layout currently on keyboardView. It lets the click listener skip
	 * setKeyboard when the right layout is already shown; 0 means none has been set yet.
	 */
	public int mShowingKeyboard=0;
	public String hphm;
	/**
	 * Defaults to "02", so the first layout built is the 7-cell one.
	 */
	public String mCarType="02";
	/**
	 * Kept so the layout listener can remove itself once the watched view is visible.
	 */
	public ViewTreeObserver mTreeObserver;
	public ViewTreeObserver.OnGlobalLayoutListener mListener;

	@Override
	public BaseViewModel initViewModel() {
		// Keeps the typed RequestViewModel so the network methods below can call its request
		// methods directly.
		requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
		return requestViewModel;
	}

	@Override
	public void initView() {
		binding = setContentViewByDb();
		ImmersionBar.with(this)
				.statusBarDarkFont(false)
				.navigationBarColor(R.color.white)
				.init();
		// Pads the status bar area with the placeholder view so content starts below it.
		ImmersionBar.setStatusBarView(this,binding.vZhanweiFu);
		// Submit stays disabled until nextNumber or initInputPlate finds every cell filled.
		binding.btnSubmite.setEnabled(false);
		binding.mRadioGroup.setOnCheckedChangeListener(new MultiLineRadioGroup.OnMultiCheckedChangeListener() {
			@Override
			public void onCheckedChanged(MultiLineRadioGroup group, int checkedId, boolean isChecked) {
				// Each radio button's tag holds the plate-type code, for example "52".
				// Re-colouring and rebuilding the cells must follow, because the cell count and
				// the allowed last characters depend on it.
				RadioButton checkedRadioButton = (RadioButton) findViewById(checkedId);
				mCarType=(String) checkedRadioButton.getTag();
				showCarTypeView();
				initInputPlate();
			}
		});
		{
			// initInputPlate must run before any cell is clicked, because it builds
			// mNumbersTextView and attaches the click listener. The keyboards must exist before
			// showVechiclePlateKeyboard clicks a cell, since the listener calls setKeyboard with
			// them.
			showCarTypeView();
			{
				initInputPlate();

				mProvinceKeyboard_1 = new Keyboard(this, R.xml.keyboard_vehicle_province_1);
				mProvinceKeyboard_0 = new Keyboard(this, R.xml.keyboard_vehicle_province_0);
				// 城市英文字符键盘
				mCityCodeKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_code);
				// 号牌输入法
				mNumberKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_number);
				// 号牌输入法加港澳警学等
				mNumberExtraKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_number_extra);
			}
			binding.keyboardView.setOnKeyboardActionListener(new OnKeyboardActionHandler(){
				@Override public void onKey(int key,int[] codes) {
					// Custom key codes are mapped to Chinese characters before conversion. For
					// example, key 402 gives PROVINCE_CHINESE.charAt(2) = '津'. Any other code is
					// taken as the character itself.
					if (400 < key && key < 500) {
						key = PROVINCE_CHINESE.charAt(key - 400);
					} else if (500 < key) {
						key = EXTRA_CHINESE.charAt(key - 500);
					}
					String code = Character.toString((char) key);
					// Types "02" and "52" silently ignore '挂', and type "03" ignores both '学' and
					// '挂'. The cell is left unchanged and focus does not move. initInputPlate
					// clears the same characters when the type is switched.
					if (mCarType != null) {
						if (mCarType.equals("02") || mCarType.equals("52")) {
							if (code.equals("挂")) {
								return;
							}
						} else if (mCarType.equals("03")) {
							if (code.equals("学") || code.equals("挂")) {
								return;
							}
						}
					}
					// '武' is written as "WJ" into one cell, so getInput counts two characters for
					// it.
					if (code.equals("武")) {
						code = WJ_PREFIX;
						mSelectedTextView.setText(code);
					}else {
						mSelectedTextView.setText(code);
					}
					// The 8-cell types need nextNumber2, because nextNumber stops at cell 6 and
					// would never reach cell 7.
					if (mCarType != null && (mCarType.equals("51") || mCarType.equals("52"))) {
						nextNumber2();
					} else {
						nextNumber();
					}
				}
			});
			binding.keyboardView.setPreviewEnabled(false);
			// The list sits inside the page scroll, so it wraps its content and has nested
			// scrolling turned off; otherwise it would scroll on its own.
			recyclerView = this.binding.rvOfcarlist.getRecyclerView();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			recyclerView.setLayoutParams(layoutParams);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
			linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
			// 设置布局管理器
			recyclerView.setLayoutManager(linearLayoutManager);
			recyclerView.setNestedScrollingEnabled(false);
			adapter = new OftenCarAdapter(this);
			adapter.setRecItemClick(new RecyclerItemCallback<MyHphmInfoItem, SimpleRecBindingViewHolder<ItemOftenCarBinding>>() {
				@Override
				public void onItemClick(int position, MyHphmInfoItem model, int tag, SimpleRecBindingViewHolder<ItemOftenCarBinding> holder) {
					super.onItemClick(position, model, tag, holder);
					// Tag 0 opens the parking record for the tapped plate. Tag 1 asks for
					// confirmation and then deletes that plate.
					switch (tag) {
						case 0:
							NobindParkingRecordActivity.start(PayTaxActivity.this, model.getHphm(),model.getHpzl(),"");
							break;
						case 1:
							// The item is read from the adapter at click time. The dialog's
							// confirm callback therefore deletes the plate captured here, even if
							// the list reloads first.
							MyHphmInfoItem myHphmInfoItem=adapter.getDataSource().get(position);
							new TitlePermissionDialog.Builder(PayTaxActivity.this)
									.setTitleIcon(R.drawable.public_dele)
									.setCancel("取消")
									.setConfirm("立即删除")
									.setMessageTypeByCenter(getString(R.string.string_deletecar))
									.setListener(new TitlePermissionDialog.Builder.OnListener() {
										@Override
										public void onConfirm(BaseDialog dialog) {
											showWaitDialog("正在删除，请稍候...");
											// Kept in fields as well as passed to the request.
											delHphm=myHphmInfoItem.getHphm();
											delHpzl=myHphmInfoItem.getHpzl();
											deleteMyHphmList(delHphm,delHpzl);
										}
									})
									.show();
							break;
					}
				}
			});
			// 设置适配器
			animationAdapter = new ScaleInAnimatorAdapter<>(adapter, recyclerView);
			// The scale animation adapter wraps OftenCarAdapter, so data changes still go to the
			// inner adapter.
			recyclerView.setAdapter(animationAdapter);
			StateView stateView = this.binding.rvOfcarlist.getStateView();
			stateView.setMsg("您还没常用车辆~");
			stateView.hideChildMsg();
			stateView.setImage(R.drawable.pay_default);
			// The state view shows the "no saved vehicles" message whenever the adapter is empty.
			recyclerView.setEmptyView(stateView);
			showVechiclePlateKeyboard();
		}
		// Watches for the soft keyboard so the saved-vehicle link is scrolled into view. The saved
		// plates are then requested, and that response chains into getVehicleList.
		buttonBeyondKeyboardLayout(binding.llContent, binding.tvGotoOftencars);
		showWaitDialog("正在获取常用车辆列表...");
		getMyHphmList();
	}
/**
 * 处理键盘弹出遮挡布局
 * @param root 页面最外层布局
 * @param button 要显示的按钮或者其他控件
 */
public final void buttonBeyondKeyboardLayout(final View root, final View button) {
	// Runs on every layout pass. A visible frame more than 100 px shorter than the decor view is
	// taken as the soft keyboard being shown. For example, with rect.bottom 1200, the target
	// bottom at 1300 and 20 dp equal to 60 px, root scrolls up by 160. Once the target already
	// fits, the listener removes itself and mListener becomes null, so later keyboard changes no
	// longer scroll the page.
	mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			LogUtils.e("测试","-------统计测量------");
			Rect rect = new Rect();// 可见区域
			getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			// The gap between the decor view's bottom and the visible frame's bottom approximates
			// the soft keyboard height.
			int heightDiff = getWindow().getDecorView().getHeight() - rect.bottom;
			if (heightDiff > 100) { // 说明键盘是弹出状态
				int[] point = new int[2];// 目标控件在窗口中的位置
				button.getLocationInWindow(point);
				int bottom = point[1] + button.getHeight(); //获取目标控件距离顶部的距离+自身高度
				if (rect.bottom > bottom) { // 目标控件在可见区域内，不再需要监听
					if (mListener!=null) {
						mTreeObserver = root.getViewTreeObserver();
						// removeOnGlobalLayoutListener throws on a dead observer, so the observer
						// is fetched again and checked first.
						if (mTreeObserver.isAlive()) {
							mTreeObserver.removeOnGlobalLayoutListener(this);
						}
					}
					mListener=null;
					return;
				}
				// 被遮挡的高度再加20dp，作为页面向上滚动的距离
				mButtonHeight = bottom - rect.bottom + ViewUtil.dp2px(getContext(), 20);
				LogUtils.e("软键盘","onGlobalLayout:   = " +mButtonHeight);
				// Scrolls the content, not the window, so the layout keeps its size while shifted
				// up.
				root.scrollTo(0, mButtonHeight);
			} else { // 说明键盘是隐藏状态
				//键盘收起时，相当于还原正常状态
				root.scrollTo(0, 0);
			}
		}
	};
	//加入全局监听
	mTreeObserver = root.getViewTreeObserver();
	mTreeObserver.addOnGlobalLayoutListener(mListener);
}
	/**
	 * Joins the non-empty cell texts in order, skipping blank cells. Cells "京", "A", "", "1" give
	 * "京A1". The length therefore counts filled characters, and a "WJ" cell adds two.
	 */
	public final String getInput(final TextView[] textViews) {
		final StringBuilder stringBuilder = new StringBuilder(textViews.length);
		for (final TextView textView : textViews) {
			String text = String.valueOf(textView.getText());
			if (!TextUtils.isEmpty(text)) {
				stringBuilder.append(text);
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Hides the keyboard panel and colours cell 0. A plate ending in '学' gets the yellow style
	 * regardless of type; otherwise the colour follows mCarType.
	 */
	public final void hideCustomKeyborad(String hphm) {
		binding.customkeyboard.setVisibility(View.GONE);
		if (hphm.endsWith("学")) {
			binding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(this, R.drawable.car_big_yellow));
			binding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(this, R.color.black));
		} else {
			showCarTypeView();
		}
	}
	/**
	 * Colours cell 0 by plate type: "01" yellow, "02" blue, "51" and "52" green variants, and "03"
	 * black. Any other code leaves the current style.
	 */
	public final void showCarTypeView() {
		if (mCarType != null) {
			if (mCarType.equals("01")) { // 大
				binding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(this, R.drawable.car_big_yellow));
				binding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(this, R.color.black));
			} else if (mCarType.equals("02")) { //小
				binding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(this, R.drawable.car_small_blue));
				binding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(this, R.color.white));
			} else if (mCarType.equals("51")) { //大能源
				binding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(this, R.drawable.car_big_green));
				binding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(this, R.color.black));
			} else if (mCarType.equals("52")) { //小能源
				binding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(this, R.drawable.car_small_green));
				binding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(this, R.color.black));
			} else if (mCarType.equals("03")) { //使馆
				binding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(this, R.drawable.car_black));
				binding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(this, R.color.white));
			}
		}
	}

	/**
	 * Advance step for the 7-cell layout, called after each key press. If every cell is filled (8
	 * characters when it starts with "WJ"), it enables submit and hides the keyboard. Otherwise it
	 * clicks the next cell, and that click also switches the keyboard layout.
	 */
	public final void nextNumber() {
		String hphm = getInput(mNumbersTextView).replace("武", WJ_PREFIX);
		if (hphm.startsWith(WJ_PREFIX)) {
			if (hphm.length() == mNumbersTextView.length + 1) {
				if (!hphm.equals("")) {
					binding.btnSubmite.setEnabled(true);
					mSelectedTextView.setActivated(false);
					hideCustomKeyborad(hphm);
					return;
				}
			}
		} else {
			// With 7 cells, "京A12345" is complete at length 7, while "WJ" plus 6 more cells
			// reaches length 8 on the branch above.
			if (hphm.length() == mNumbersTextView.length) {
				if (!hphm.equals("")) {
					binding.btnSubmite.setEnabled(true);
					mSelectedTextView.setActivated(false);
					hideCustomKeyborad(hphm);
					return;
				}
			}
		}
		// The next cell is found from the current cell's view id, not from mSelectedIndex.
		int resId = mSelectedTextView.getId();
		if (resId == R.id.keyboard_number_0) {
			mNumbersTextView[1].performClick();
			mSelectedIndex = 1;
		} else if (resId == R.id.keyboard_number_1) {
			mNumbersTextView[2].performClick();
			mSelectedIndex = 2;
		} else if (resId == R.id.keyboard_number_2) {
			mNumbersTextView[3].performClick();
			mSelectedIndex = 3;
		} else if (resId == R.id.keyboard_number_3) {
			mNumbersTextView[4].performClick();
			mSelectedIndex = 4;
		} else if (resId == R.id.keyboard_number_4) {
			mNumbersTextView[5].performClick();
			mSelectedIndex = 5;
		} else if (resId == R.id.keyboard_number_5) {
			mNumbersTextView[6].performClick();
			mSelectedIndex = 6;
		} else if (resId == R.id.keyboard_number_6) {
			// Cell 6 is the last cell here. Reaching it while the input is still short, for
			// example with a blank earlier cell, hides the keyboard without enabling submit.
			mNumbersTextView[6].setActivated(false);
			hideCustomKeyborad(hphm);
		}
	}
	/**
	 * Same as nextNumber, but for the 8-cell layout: it advances up to cell 7 and treats 8
	 * characters (9 with "WJ") as complete.
	 */
	public final void nextNumber2() {
		String hphm = getInput(mNumbersTextView).replace("武", WJ_PREFIX);
		if (hphm.startsWith(WJ_PREFIX)) {
			if (hphm.length() == mNumbersTextView.length + 1) {
				if (!hphm.equals("")) {
					binding.btnSubmite.setEnabled(true);
					mSelectedTextView.setActivated(false);
					hideCustomKeyborad(hphm);
					return;
				}
			}
		} else {
			if (hphm.length() == mNumbersTextView.length) {
				if (!hphm.equals("")) {
					binding.btnSubmite.setEnabled(true);
					mSelectedTextView.setActivated(false);
					hideCustomKeyborad(hphm);
					return;
				}
			}
		}
		int resId = mSelectedTextView.getId();
		if (resId == R.id.keyboard_number_0) {
			mNumbersTextView[1].performClick();
			mSelectedIndex = 1;
		} else if (resId == R.id.keyboard_number_1) {
			mNumbersTextView[2].performClick();
			mSelectedIndex = 2;
		} else if (resId == R.id.keyboard_number_2) {
			mNumbersTextView[3].performClick();
			mSelectedIndex = 3;
		} else if (resId == R.id.keyboard_number_3) {
			mNumbersTextView[4].performClick();
			mSelectedIndex = 4;
		} else if (resId == R.id.keyboard_number_4) {
			mNumbersTextView[5].performClick();
			mSelectedIndex = 5;
		} else if (resId == R.id.keyboard_number_5) {
			mNumbersTextView[6].performClick();
			mSelectedIndex = 6;
		} else if (resId == R.id.keyboard_number_6) {
			mNumbersTextView[7].performClick();
			mSelectedIndex = 7;
		} else if (resId == R.id.keyboard_number_7) {
			mNumbersTextView[7].setActivated(false);
			hideCustomKeyborad(hphm);
		}
	}
	/**
	 * Delete step for the 8-cell layout. If the focused cell has text, only that text is cleared
	 * and focus stays. If it is empty, it is deactivated, and the previous cell is cleared,
	 * activated and clicked so its keyboard layout is shown.
	 */
	public final void backNumber2() {
		if (mSelectedTextView != null) {
			String text = mSelectedTextView.getText().toString().trim();
			if (text == null || text.isEmpty()) {
				mSelectedTextView.setActivated(false);
			} else {
				mSelectedTextView.setText("");
				return;
			}
		}
		int resId = mSelectedTextView.getId();
		// Cell 0 has no previous cell, so deleting from an empty cell 0 only deactivates it.
		if (resId == R.id.keyboard_number_0) {
		} else if (resId == R.id.keyboard_number_1) {
			mNumbersTextView[0].setText("");
			mNumbersTextView[0].setActivated(true);
			mNumbersTextView[0].performClick();
			mSelectedIndex = 0;
		} else if (resId == R.id.keyboard_number_2) {
			mNumbersTextView[1].setText("");
			mNumbersTextView[1].setActivated(true);
			mNumbersTextView[1].performClick();
			mSelectedIndex = 1;
		} else if (resId == R.id.keyboard_number_3) {
			mNumbersTextView[2].setText("");
			mNumbersTextView[2].setActivated(true);
			mNumbersTextView[2].performClick();
			mSelectedIndex = 2;
		} else if (resId == R.id.keyboard_number_4) {
			mNumbersTextView[3].setText("");
			mNumbersTextView[3].setActivated(true);
			mNumbersTextView[3].performClick();
			mSelectedIndex = 3;
		} else if (resId == R.id.keyboard_number_5) {
			mNumbersTextView[4].setText("");
			mNumbersTextView[4].setActivated(true);
			mNumbersTextView[4].performClick();
			mSelectedIndex = 4;
		} else if (resId == R.id.keyboard_number_6) {
			mNumbersTextView[5].setText("");
			mNumbersTextView[5].setActivated(true);
			mNumbersTextView[5].performClick();
			mSelectedIndex = 5;
		} else if (resId == R.id.keyboard_number_7) {
			mNumbersTextView[6].setText("");
			mNumbersTextView[6].setActivated(true);
			mNumbersTextView[6].performClick();
			mSelectedIndex = 6;
		}
	}
	/**
	 * Delete step for the 7-cell layout, with the same rules as backNumber2 but stopping at cell
	 * 6.
	 */
	public final void backNumber() {
		if (mSelectedTextView != null) {
			String text = mSelectedTextView.getText().toString().trim();
			if (text == null || text.isEmpty()) {
				mSelectedTextView.setActivated(false);
			} else {
				mSelectedTextView.setText("");
				return;
			}
		}
		int resId = mSelectedTextView.getId();
		if (resId == R.id.keyboard_number_0) {
		} else if (resId == R.id.keyboard_number_1) {
			mNumbersTextView[0].setText("");
			mNumbersTextView[0].setActivated(true);
			mNumbersTextView[0].performClick();
			mSelectedIndex = 0;
		} else if (resId == R.id.keyboard_number_2) {
			mNumbersTextView[1].setText("");
			mNumbersTextView[1].setActivated(true);
			mNumbersTextView[1].performClick();
			mSelectedIndex = 1;
		} else if (resId == R.id.keyboard_number_3) {
			mNumbersTextView[2].setText("");
			mNumbersTextView[2].setActivated(true);
			mNumbersTextView[2].performClick();
			mSelectedIndex = 2;
		} else if (resId == R.id.keyboard_number_4) {
			mNumbersTextView[3].setText("");
			mNumbersTextView[3].setActivated(true);
			mNumbersTextView[3].performClick();
			mSelectedIndex = 3;
		} else if (resId == R.id.keyboard_number_5) {
			mNumbersTextView[4].setText("");
			mNumbersTextView[4].setActivated(true);
			mNumbersTextView[4].performClick();
			mSelectedIndex = 4;
		} else if (resId == R.id.keyboard_number_6) {
			mNumbersTextView[5].setText("");
			mNumbersTextView[5].setActivated(true);
			mNumbersTextView[5].performClick();
			mSelectedIndex = 5;
		}
	}
	@Override
	public void initFragmentData() {

	}
	@Override
	public void initData(Bundle bundle) {
		// The mobile number is sent with every request below, so it must be set before initView's
		// list request fires.
		phoneNumber = getUserMobile();
	}
	@Override
	public void setListener() {
		// Routes these views through the debounced click handler RxViewClick.
		setRxViewClickListener(binding.ivBack, binding.btnSubmite,binding.activityMain,binding.rlXyfBack,binding.ivXyfBack);
	}


	@Override
	public void tbLeftOnClick() {

	}

	@Override
	public void tbRightOnClick() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_pay_tax;
	}
	@Override
	public boolean setSwipeBackEnable() {
		return false;
	}

	@Override
	public void RxViewClick(View view) {
		super.RxViewClick(view);
		// ivBack acts as the delete key for the plate input. rlXyfBack and ivXyfBack close the
		// screen.
		if (view == binding.ivBack){
			clickBack();
		} else if (view == binding.btnSubmite) {
			btnSubmite();
		} else if (view == binding.activityMain) {
			// Tapping the page background hides the plate keyboard panel.
			binding.customkeyboard.setVisibility(View.GONE);
		} else if (view == binding.rlXyfBack || view == binding.ivXyfBack) {
			finish();
		}
	}
	/**
	 * Checks a minimum length only for types "51"/"52" (8) and "01"/"02" (7). Other types, such as
	 * "03", are submitted at any length. The collected text is stored in hphm.
	 */
	public final void btnSubmite(){
		hphm = getInput(mNumbersTextView);
		if ((mCarType.equals("51"))||(mCarType.equals("52"))) {
			if (hphm.length()<8) {
				getUiDelegate().toastShort("新能源车号牌号码不正确!");
				return;
			}
		} else if ((mCarType.equals("01"))||(mCarType.equals("02"))) {
			if (hphm.length()<7) {
				getUiDelegate().toastShort("车辆号牌号码不正确!");
				return;
			}
		}
		NobindParkingRecordActivity.start(this, hphm,mCarType,"");
	}
	/**
	 * Does nothing when every cell is empty. Otherwise it disables submit, deletes one step, and
	 * re-colours cell 0 based on whether the last cell holds '学'.
	 */
	public final void clickBack(){
		if (getInput(mNumbersTextView).replace("武", WJ_PREFIX).length() > 0) {
			binding.btnSubmite.setEnabled(false);
			if (mCarType != null) {
				if (mCarType.equals("51")||mCarType.equals("52")) {
					backNumber2();
					if (mNumbersTextView[7].getText().toString().trim().equals("学")) {
						binding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(this, R.drawable.car_big_yellow));
						binding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(this, R.color.black));
					} else {
						showCarTypeView();
					}
					return;
				}
			}
			backNumber();
			if (mNumbersTextView[6].getText().toString().trim().equals("学")) {
				binding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(this, R.drawable.car_big_yellow));
				binding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(this, R.color.black));
			} else {
				showCarTypeView();
			}
		}
	}

	/**
	 * Rebuilds mNumbersTextView for the current mCarType and keeps what the user has typed where
	 * possible. Switching to "51"/"52" shows cell 7 and moves focus to it. Switching away clears
	 * cell 7 and re-checks completeness over 7 cells.
	 */
	public final void initInputPlate() {
		if (mCarType != null && (mCarType.equals("51") || mCarType.equals("52"))) {
			{
				if (mSelectedTextView != null) {
					mSelectedTextView.setActivated(false);
				}
				boolean hasNumber = false;
				// A length of 7 means the array still holds the 7-cell layout. hasNumber records
				// whether that plate was complete before the extra cell is added.
				if (mNumbersTextView != null && mNumbersTextView.length == 7) {
					final String input = getInput(mNumbersTextView).replace("武", WJ_PREFIX);
					if (input != null && !input.isEmpty() && (input.length() == mNumbersTextView.length || input.length() == mNumbersTextView.length + 1)) {
						hasNumber = true;
					}
				}
				binding.addCard.keyboardLine6.setVisibility(View.GONE);
				binding.addCard.keyboardNumber7.setVisibility(View.VISIBLE);
				NUMBER_LENGTH = 8;
				mNumbersTextView = new TextView[NUMBER_LENGTH];
				mNumbersTextView[0] = binding.addCard.keyboardNumber0;
				mNumbersTextView[1] = binding.addCard.keyboardNumber1;
				mNumbersTextView[2] = binding.addCard.keyboardNumber2;
				mNumbersTextView[3] = binding.addCard.keyboardNumber3;
				mNumbersTextView[4] = binding.addCard.keyboardNumber4;
				mNumbersTextView[5] = binding.addCard.keyboardNumber5;
				mNumbersTextView[6] = binding.addCard.keyboardNumber6;
				mNumbersTextView[7] = binding.addCard.keyboardNumber7;
				if (hasNumber) {
					// String.contains is also true for an empty string, so an empty cell 6 also
					// refocuses cell 6. A complete plate whose last character is ordinary moves to
					// the new cell 7 with the extra-character keyboard.
					if (EXTRA_CHINESE.contains(mNumbersTextView[6].getText().toString().trim())) {
						mNumbersTextView[6].setText("");
						mNumbersTextView[6].setActivated(true);
						mSelectedTextView = mNumbersTextView[6];
						mSelectedIndex = 6;
						// These clicks reach the listener attached by an earlier call, since the
						// same cell views are reused. The new listener is attached only at the end
						// of this method.
						mSelectedTextView.performClick();
					} else {
						mNumbersTextView[7].setText("");
						mNumbersTextView[7].setActivated(true);
						mSelectedTextView = mNumbersTextView[7];
						mSelectedIndex = 7;
						mSelectedTextView.performClick();
						if (mShowingKeyboard != R.xml.keyboard_vehicle_number_extra) {
							mShowingKeyboard = R.xml.keyboard_vehicle_number_extra;
							binding.keyboardView.setKeyboard(mNumberExtraKeyboard);
						}
					}
					// The plate now has an empty cell, so the keyboard panel is shown and submit
					// is disabled.
					binding.customkeyboard.setVisibility(View.VISIBLE);
					binding.btnSubmite.setEnabled(false);
				} else {
					// '挂' is rejected for type "52" by onKey, so a '挂' carried over in cell 7 is
					// cleared and refocused.
					if (this.mCarType.equals("52") && mNumbersTextView[7].getText().toString().trim().equals("挂")) {
						mNumbersTextView[7].setText("");
						mNumbersTextView[7].setActivated(true);
						mSelectedTextView = mNumbersTextView[7];
						mSelectedIndex = 7;
						mSelectedTextView.performClick();
					} else {
						if (mNumbersTextView[6].getText().toString().trim().equals("")) {
							mNumbersTextView[6].setText("");
							mNumbersTextView[6].setActivated(true);
							mSelectedTextView = mNumbersTextView[6];
							mSelectedIndex = 6;
							mSelectedTextView.performClick();
						} else {
							mNumbersTextView[7].setText("");
							mNumbersTextView[7].setActivated(true);
							mSelectedTextView = mNumbersTextView[7];
							mSelectedIndex = 7;
							mSelectedTextView.performClick();
							binding.btnSubmite.setEnabled(false);
						}
					}
				}
			}
		} else {
			// Leaving an 8-cell layout clears cell 7 and hides the panel. Submit is enabled again
			// if the first 7 cells form a full plate: 7 characters, or 8 when it starts with "WJ".
			if (mNumbersTextView != null && mNumbersTextView.length == 8) {
				mNumbersTextView[mNumbersTextView.length - 1].setText("");
				mNumbersTextView[mNumbersTextView.length - 1].setActivated(false);
				binding.customkeyboard.setVisibility(View.GONE);
				final String buffer = getInput(mNumbersTextView).replace("武", WJ_PREFIX);
				if (buffer.startsWith(WJ_PREFIX)) {
					if (buffer.length() == mNumbersTextView.length) {
						if (!buffer.equals("")) {
							binding.btnSubmite.setEnabled(true);
							mSelectedTextView.setActivated(false);
						}
					}
				} else {
					if (buffer.length() == mNumbersTextView.length - 1) {
						if (!buffer.equals("")) {
							binding.btnSubmite.setEnabled(true);
							mSelectedTextView.setActivated(false);
						}
					}
				}
			}
			{
				// keyboardNumber7 is hidden, because the 7-cell array no longer includes it.
				binding.addCard.keyboardLine6.setVisibility(View.GONE);
				binding.addCard.keyboardNumber7.setVisibility(View.GONE);
				NUMBER_LENGTH = 7;
				mNumbersTextView = new TextView[NUMBER_LENGTH];
				mNumbersTextView[0] = binding.addCard.keyboardNumber0;
				mNumbersTextView[1] = binding.addCard.keyboardNumber1;
				mNumbersTextView[2] = binding.addCard.keyboardNumber2;
				mNumbersTextView[3] = binding.addCard.keyboardNumber3;
				mNumbersTextView[4] = binding.addCard.keyboardNumber4;
				mNumbersTextView[5] = binding.addCard.keyboardNumber5;
				mNumbersTextView[6] = binding.addCard.keyboardNumber6;
				if (mCarType != null) {
					// Types "03" and "02" cannot take some last characters in onKey. A
					// carried-over '学' or '挂' is therefore cleared, and cell 6 is reopened for
					// input.
					if (mCarType.equals("03")) {
						if ((getInput(mNumbersTextView).endsWith("学")) || (getInput(mNumbersTextView).endsWith("挂"))) {
							mNumbersTextView[6].setText("");
							mNumbersTextView[6].setActivated(true);
							mSelectedTextView = mNumbersTextView[6];
							mSelectedIndex = 6;
							binding.customkeyboard.setVisibility(View.VISIBLE);
							binding.btnSubmite.setEnabled(false);
						}
					} else if (mCarType.equals("02")) {
						if (getInput(mNumbersTextView).endsWith("挂")) {
							mNumbersTextView[6].setText("");
							mNumbersTextView[6].setActivated(true);
							mSelectedTextView = mNumbersTextView[6];
							mSelectedIndex = 6;
							binding.customkeyboard.setVisibility(View.VISIBLE);
							binding.btnSubmite.setEnabled(false);
						}
					}
				}
			}
			// A '学' ending overrides the type colour with the yellow style.
			if (getInput(mNumbersTextView).endsWith("学")) {
				binding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(this, R.drawable.car_big_yellow));
				binding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(this, R.color.black));
			} else {
				showCarTypeView();
			}
		}
		final View.OnClickListener numberListener = createNumberListener();
		TextView textView;
		// Every current cell gets the same listener. Click sounds are turned off because a key
		// press triggers performClick on the next cell.
		for (int i = 0, count = mNumbersTextView.length; i < count; i++) {
			textView = mNumbersTextView[i];
			textView.setSoundEffectsEnabled(false);
			textView.setOnClickListener(numberListener);
		}
	}


/**
 * Prefills the cells from Constants.START_CARNUM and opens the keyboard panel.
 */
public final void showVechiclePlateKeyboard(){
	mDefaultPlateNumber = Constants.START_CARNUM;
	setmDefaultPlateNumber();
	binding.customkeyboard.setVisibility(View.VISIBLE);
}

	public final void setmDefaultPlateNumber(){
		if (!TextUtils.isEmpty(mDefaultPlateNumber)) {
			TextView[] mNumbersTextView = this.mNumbersTextView;
			char[] numbers = mDefaultPlateNumber.toUpperCase().toCharArray();
			// Copies at most NUMBER_LENGTH characters, upper-cased. A two-character default fills
			// cells 0 and 1, and the click on cell 2 focuses the first empty one.
			final int length = Math.min(NUMBER_LENGTH, numbers.length);
			for (int i = 0; i < length; i++) {
				mNumbersTextView[i].setText(Character.toString(numbers[i]));
			}
			if (length < NUMBER_LENGTH) {
				final int remain = NUMBER_LENGTH - length;
				if (remain > 0) {
					mNumbersTextView[length + 0].performClick();
					return;
				}
			} else {
				// When the default fills every cell, or the default is empty, focus goes to cell
				// 2.
				mNumbersTextView[2].performClick();
				return;
			}
		}
		mNumbersTextView[2].performClick();
	}


	/**
	 * Handles a click on any plate cell. It moves the activated highlight to the clicked cell,
	 * makes it mSelectedTextView, opens the panel and selects the layout. Cell 0 gets provinces,
	 * cell 1 gets city letters (or province_0 after "WJ"), the last cell (6, or 7 for "51"/"52")
	 * gets the extra characters, and the rest get digits and letters.
	 */
	public final View.OnClickListener createNumberListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				if (mSelectedTextView != null) {
					mSelectedTextView.setActivated(false);
				}
				mSelectedTextView = (TextView) view;
				mSelectedTextView.setActivated(true);
				final int resId = view.getId();
				// A cell click always reopens a hidden keyboard panel.
				if (binding.customkeyboard.getVisibility() == View.GONE) {
					binding.customkeyboard.setVisibility(View.VISIBLE);
				}
				if (mCarType != null && (mCarType.equals("51") || mCarType.equals("52"))) {
					if (resId == R.id.keyboard_number_0) {
						if (mShowingKeyboard != R.xml.keyboard_vehicle_province_1) {
							mShowingKeyboard = R.xml.keyboard_vehicle_province_1;
							binding.keyboardView.setKeyboard(mProvinceKeyboard_1);
						}
					} else if (resId == R.id.keyboard_number_1) {
						// After "WJ", province_0 is set without the cache check, and
						// mShowingKeyboard is updated so later cells switch back.
						if (getInput(mNumbersTextView).startsWith(WJ_PREFIX)) {
							mShowingKeyboard = R.xml.keyboard_vehicle_province_0;
							binding.keyboardView.setKeyboard(mProvinceKeyboard_0);
						} else if (mShowingKeyboard != R.xml.keyboard_vehicle_code) {
							mShowingKeyboard = R.xml.keyboard_vehicle_code;
							binding.keyboardView.setKeyboard(mCityCodeKeyboard);
						}
						// Clicking cell 1 clears it, so moving forward from cell 0 always starts
						// cell 1 empty.
						mSelectedTextView.setText("");
					} else if (resId == R.id.keyboard_number_7) {
						if (mShowingKeyboard != R.xml.keyboard_vehicle_number_extra) {
							mShowingKeyboard = R.xml.keyboard_vehicle_number_extra;
							binding.keyboardView.setKeyboard(mNumberExtraKeyboard);
						}
					} else if (mShowingKeyboard != R.xml.keyboard_vehicle_number) {
						mShowingKeyboard = R.xml.keyboard_vehicle_number;
						binding.keyboardView.setKeyboard(mNumberKeyboard);
					}
				} else {
					if (resId == R.id.keyboard_number_0) {
						if (mShowingKeyboard != R.xml.keyboard_vehicle_province_1) {
							mShowingKeyboard = R.xml.keyboard_vehicle_province_1;
							binding.keyboardView.setKeyboard(mProvinceKeyboard_1);
						}
					} else if (resId == R.id.keyboard_number_1) {
						if (getInput(mNumbersTextView).startsWith(WJ_PREFIX)) {
							mShowingKeyboard = R.xml.keyboard_vehicle_province_0;
							binding.keyboardView.setKeyboard(mProvinceKeyboard_0);
						} else if (mShowingKeyboard != R.xml.keyboard_vehicle_code) {
							mShowingKeyboard = R.xml.keyboard_vehicle_code;
							binding.keyboardView.setKeyboard(mCityCodeKeyboard);
						}
						mSelectedTextView.setText("");
					} else if (resId == R.id.keyboard_number_6) {
						if (mShowingKeyboard != R.xml.keyboard_vehicle_number_extra) {
							mShowingKeyboard = R.xml.keyboard_vehicle_number_extra;
							binding.keyboardView.setKeyboard(mNumberExtraKeyboard);
						}
					} else {
						if (mShowingKeyboard != R.xml.keyboard_vehicle_number) {
							mShowingKeyboard = R.xml.keyboard_vehicle_number;
							binding.keyboardView.setKeyboard(mNumberKeyboard);
						}
					}
				}
				// Redraws the keys, because switching layouts through setKeyboard alone may leave
				// old key drawings visible.
				binding.keyboardView.invalidateAllKeys();
				binding.keyboardView.invalidate();
			}
		};
	}

	/**
	 * 检测车辆号牌号码
	 */
	public final void getVehicleByHphm() {
		// Checks the entered plate with the server. Status "0" with is_hide_business "0" opens the
		// parking record, and any other flag shows a privacy tip. "-1" is passed to CheckError,
		// and "-99" is ignored.
		Map<String, Object> map = new HashMap<>();
		map.put("mobilenum", phoneNumber);
		map.put("hpzl", mCarType + "");
		map.put("hphm", hphm + "");
		requestViewModel.getVehicleByHphm(map).observe(this, new Observer<BaseDto<Object>>() {
			@Override
			public void onChanged(@Nullable BaseDto<Object> response) {
				if (response.getStatusCode().equals("0")) {
					HideBusinessResponse hideBusinessResponse = (HideBusinessResponse) response.getData();
					if (hideBusinessResponse != null) {
						if (hideBusinessResponse.getIs_hide_business().equals("0")) {
							NobindParkingRecordActivity.start(PayTaxActivity.this, hphm,mCarType,"");
						} else {
							showTipDialog(3, "该车牌已开启隐私保护，您无法查看其停车信息");
						}
					} else {
						getUiDelegate().toastShort("数据异常");
					}
				} else if (response.getStatusCode().equals("-1")) {
					CheckError(response);
				} else if (response.getStatusCode().equals("-99")) {
					return;
				}
			}
		});
	}

	/**
	 * 常用车辆列表
	 */
	public final void getMyHphmList() {
		// Loads the saved plates into the adapter. Only a successful, non-empty response continues
		// on to getVehicleList. The delete flow calls this again to refresh the list.
		Map<String, Object> map = new HashMap<>();
		map.put("mobilenum", phoneNumber);
		requestViewModel.getMyHphmList(map).observe(this, new Observer<BaseDto<Object>>() {
			@Override
			public void onChanged(@Nullable BaseDto<Object> response) {
				if (response.getStatusCode().equals("0")) {
					MyHphmListResponse myHphmListResponse = (MyHphmListResponse) response.getData();
					if (myHphmListResponse != null) {
						adapter.setData(myHphmListResponse.getList());
						getVehicleList();
					}
				} else if (response.getStatusCode().equals("-1")) {
					CheckError(response);
				} else if (response.getStatusCode().equals("-99")) {
					return;
				}
			}
		});
	}
	/**
	 * 车辆列表
	 */
	public final void getVehicleList() {
		// `permissions` comes from the base activity. When granted, the vehicle list is read from
		// the local database, and a read failure keeps the previous list. Otherwise the list is
		// fetched from the server.
		if (XXPermissions.isGranted(this, permissions)) {
			try {
				vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(this);
			} catch (Exception e) {
			}
			adapter.setVehicleInfoArrayList(vehicleInfoList);
			adapter.notifyDataSetChanged();
		} else {
			Map<String, Object> map = new HashMap<>();
			map.put("mobilenum", phoneNumber);
			map.put("clientid", Global.clientId);
			requestViewModel.getVehicleList(map).observe(this, new Observer<BaseDto<Object>>() {
				@Override
				public void onChanged(@Nullable BaseDto<Object> response) {
					if (response.getStatusCode().equals("0")) {
						VehicleListResponse vehicleListResponse = (VehicleListResponse) response.getData();
						if (vehicleListResponse != null) {
							// The local table is emptied before inserting, so repeated loads do
							// not duplicate rows. A total of zero clears both the in-memory list
							// and the table.
							if (XdParkDbHelper.Vechicle.getVehicleInfoCount(PayTaxActivity.this) > 0) {
								XdParkDbHelper.clearVechicleData(PayTaxActivity.this);
							}
							if (vehicleListResponse.getTotal() > 0) {
								vehicleInfoList = vehicleListResponse.getList();
								XdParkDbHelper.Vechicle.addVehicleInfoList(PayTaxActivity.this, vehicleListResponse.getList());
							} else {
								if (vehicleInfoList != null) {
									vehicleInfoList.clear();
								}
								XdParkDbHelper.clearVechicleData(PayTaxActivity.this);
							}
							adapter.setVehicleInfoArrayList(vehicleInfoList);
							adapter.notifyDataSetChanged();
						}
					} else if (response.getStatusCode().equals("-1")) {
						// On error statuses the screen falls back to the vehicles already stored
						// in the database.
						CheckError(response);
						try {
							vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(PayTaxActivity.this);
						} catch (Exception e) {
						}
						adapter.setVehicleInfoArrayList(vehicleInfoList);
						adapter.notifyDataSetChanged();
					} else if (response.getStatusCode().equals("-99")) {
						try {
							vehicleInfoList = XdParkDbHelper.Vechicle.getVehicleInfoList(PayTaxActivity.this);
						} catch (Exception e) {
						}
						adapter.setVehicleInfoArrayList(vehicleInfoList);
						adapter.notifyDataSetChanged();
						return;
					}
				}

			});
		}
	}
	/**
	 * 车辆号牌删除
	 */
	public final void deleteMyHphmList(String plate_no,String plate_type) {
		// Deletes one saved plate by number and type. On status "0" the list is reloaded, which
		// also refreshes the vehicle list through getMyHphmList.
		Map<String, Object> map = new HashMap<>();
		map.put("mobilenum", phoneNumber);
		map.put("plate_no", plate_no+"");
		map.put("plate_type", plate_type+"");
		requestViewModel.delMyHphmList(map).observe(this, new Observer<BaseDto<Object>>() {
			@Override
			public void onChanged(@Nullable BaseDto<Object> response) {
				if (response.getStatusCode().equals("0")) {
					getMyHphmList();
				} else if (response.getStatusCode().equals("-1")) {
					CheckError(response);
				} else if (response.getStatusCode().equals("-99")) {
					return;
				}
			}
		});
	}
}
