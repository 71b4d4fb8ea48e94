/*
 * A plate keyboard in a popup at the bottom of the screen: a row of cells (8 for the new-energy
 * types 51 / 52, 7 for the others) over a key board that follows the cell being typed (provinces
 * for the first, letters for the second, letters and digits after, with the special characters on
 * the last). Every key reports the plate so far with '-' for the empty cells (onProcess); when the
 * last cell is filled, or "完成" is pressed with every cell filled, the plate is reported
 * (onFinish) and the popup closes.
 */
package com.zenvetia.xdpark.widget.platekeyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvetia.lib_common.widget.platekeyboard.OnKeyActionListener;
import com.zenvetia.lib_common.widget.platekeyboard.OnKeyboardActionHandler;
import com.zenvetia.xdpark.R;

@SuppressWarnings("deprecation")
public class VehiclePlateKeyboard {

    /**
     * Key codes 400+n of the province board and 500+n of the extra board stand for the n-th
     * character of these strings.
     */
    public static final String PROVINCE_CHINESE = "@京津晋冀蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼渝川贵云藏陕甘青宁新" + "武";
    public static final String EXTRA_CHINESE = "@港澳警学挂领";
    public static final char EMPTY = '-';

    public final Activity mActivity;
    public final String mCarType;
    public final OnKeyActionListener mListener;
    public final PopupWindow mPopupWindow;
    public final TextView[] mCells;
    public final KeyboardView mKeyboardView;
    public final Keyboard mProvinceKeyboard;
    public final Keyboard mCodeKeyboard;
    public final Keyboard mNumberKeyboard;
    public final Keyboard mNumberExtraKeyboard;
    public int mSelectedIndex;

    public VehiclePlateKeyboard(Activity activity, String carType, OnKeyActionListener listener) {
        mActivity = activity;
        mCarType = carType;
        mListener = listener;
        View root = LayoutInflater.from(activity).inflate(R.layout.pop_plate_keyboard, null);
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(false);

        int count = "51".equals(carType) || "52".equals(carType) ? 8 : 7;
        mCells = new TextView[count];
        LinearLayout cellRow = root.findViewById(R.id.ll_plate_cells);
        for (int i = 0; i < count; i++) {
            TextView cell = new TextView(activity);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(16);
            cell.setBackgroundResource(R.drawable.plate_cell_bg);
            final int index = i;
            cell.setOnClickListener(v -> select(index));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMarginEnd(4);
            cellRow.addView(cell, params);
            mCells[i] = cell;
        }

        mProvinceKeyboard = new Keyboard(activity, R.xml.keyboard_vehicle_province_0);
        mCodeKeyboard = new Keyboard(activity, R.xml.keyboard_vehicle_code);
        mNumberKeyboard = new Keyboard(activity, R.xml.keyboard_vehicle_number);
        mNumberExtraKeyboard = new Keyboard(activity, R.xml.keyboard_vehicle_number_extra);
        mKeyboardView = root.findViewById(R.id.plate_keyboard_view);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(new OnKeyboardActionHandler() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                input(primaryCode);
            }
        });
        root.findViewById(R.id.tv_plate_delete).setOnClickListener(v -> delete());
        root.findViewById(R.id.tv_plate_done).setOnClickListener(v -> {
            if (isComplete()) {
                mListener.onFinish(getPlate());
            }
            dismiss();
        });
    }

    /**
     * Starts on the first cell with the province board.
     */
    public void setDefaultShow() {
        select(0);
    }

    /**
     * Fills the cells from the plate ('-' leaves a cell empty) and goes to the first empty cell.
     */
    public void setDefaultPlateNumber(String plateNumber) {
        for (int i = 0; i < mCells.length; i++) {
            char c = plateNumber != null && i < plateNumber.length() ? plateNumber.charAt(i) : EMPTY;
            mCells[i].setText(c == EMPTY ? "" : String.valueOf(c));
        }
        int firstEmpty = mCells.length - 1;
        for (int i = 0; i < mCells.length; i++) {
            if (mCells[i].getText().length() == 0) {
                firstEmpty = i;
                break;
            }
        }
        select(firstEmpty);
    }

    public void show(View parent) {
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public PopupWindow getmPopupWindow() {
        return mPopupWindow;
    }

    private void select(int index) {
        mCells[mSelectedIndex].setActivated(false);
        mSelectedIndex = index;
        mCells[index].setActivated(true);
        if (index == 0) {
            mKeyboardView.setKeyboard(mProvinceKeyboard);
        } else if (index == 1) {
            mKeyboardView.setKeyboard(mCodeKeyboard);
        } else if (index == mCells.length - 1) {
            mKeyboardView.setKeyboard(mNumberExtraKeyboard);
        } else {
            mKeyboardView.setKeyboard(mNumberKeyboard);
        }
    }

    private void input(int primaryCode) {
        if (400 < primaryCode && primaryCode < 500) {
            primaryCode = PROVINCE_CHINESE.charAt(primaryCode - 400);
        } else if (500 < primaryCode) {
            primaryCode = EXTRA_CHINESE.charAt(primaryCode - 500);
        }
        mCells[mSelectedIndex].setText(String.valueOf((char) primaryCode));
        mListener.onProcess(getPlateWithPlaceholders());
        if (mSelectedIndex < mCells.length - 1) {
            select(mSelectedIndex + 1);
        } else if (isComplete()) {
            mListener.onFinish(getPlate());
            dismiss();
        }
    }

    private void delete() {
        if (mCells[mSelectedIndex].getText().length() == 0 && mSelectedIndex > 0) {
            select(mSelectedIndex - 1);
        }
        mCells[mSelectedIndex].setText("");
        mListener.onProcess(getPlateWithPlaceholders());
    }

    private boolean isComplete() {
        for (TextView cell : mCells) {
            if (cell.getText().length() == 0) {
                return false;
            }
        }
        return true;
    }

    private String getPlate() {
        StringBuilder plate = new StringBuilder();
        for (TextView cell : mCells) {
            plate.append(cell.getText());
        }
        return plate.toString();
    }

    private String getPlateWithPlaceholders() {
        StringBuilder plate = new StringBuilder();
        for (TextView cell : mCells) {
            plate.append(cell.getText().length() == 0 ? String.valueOf(EMPTY) : cell.getText());
        }
        return plate.toString();
    }
}
