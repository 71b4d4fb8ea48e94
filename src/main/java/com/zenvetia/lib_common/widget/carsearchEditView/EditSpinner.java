/*
 * Joins an EditText and an arrow ImageView in a row, with a ListPopupWindow anchored to the whole
 * row and fed by a BaseEditSpinnerAdapter. A TextWatcher refilters the adapter on every edit and
 * opens or closes the popup. The arrow clears the filter and toggles the popup. Picking a row
 * writes its plate through setText, whose settingText flag makes the watcher skip that change so
 * the popup stays closed. setMaxLine takes effect only at the next showPopup.
 */
package com.zenvetia.lib_common.widget.carsearchEditView;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;

import java.util.List;

/**
 * A plate input with a drop-down of the user's vehicles: the arrow opens the list, typing narrows
 * it to the matching plates, and picking an item puts its plate in the field and reports the click
 * to the OnItemClickListener (its adapter is the {@link BaseEditSpinnerAdapter}).
 */
public class EditSpinner extends LinearLayout {

    private final EditText editText;
    private final ImageView arrow;
    private final BaseEditSpinnerAdapter adapter;
    private final ListPopupWindow popup;
    private AdapterView.OnItemClickListener onItemClickListener;
    private int maxLine = 0;
    /**
     * True only while setText runs, so afterTextChanged ignores text set by code.
     */
    private boolean settingText;

    public EditSpinner(Context context) {
        this(context, null);
    }

    public EditSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        // Capital letters only affect the keyboard; the adapter's matching ignores case anyway.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        editText.setBackground(null);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        arrow = new ImageView(context);
        arrow.setImageResource(android.R.drawable.arrow_down_float);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        arrow.setPadding(pad, pad, pad, pad);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        adapter = new BaseEditSpinnerAdapter(context);
        popup = new ListPopupWindow(context);
        popup.setAdapter(adapter);
        popup.setAnchorView(this);
        // Non-modal, so the EditText keeps taking input while the list is open.
        popup.setModal(false);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            CarInfo info = (CarInfo) adapter.getItem(position);
            if (info != null) {
                // Goes through setText rather than editText.setText so that the watcher does not
                // refilter and reopen the popup just closed below.
                setText(info.getPlate_no());
            }
            popup.dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(parent, view, position, id);
            }
        });

        arrow.setOnClickListener(v -> {
            if (popup.isShowing()) {
                popup.dismiss();
            } else {
                // Clears the filter first so the arrow shows every vehicle even when the typed
                // text had narrowed the list.
                adapter.filter("");
                showPopup();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (settingText) return;
                // Opens only for non-empty text with at least one match; an emptied field or a key
                // with no match closes the popup.
                if (adapter.filter(s.toString()) && s.length() > 0) {
                    showPopup();
                } else {
                    popup.dismiss();
                }
            }
        });
    }

    private void showPopup() {
        // Nothing to show, or the view is not attached to a window yet and the anchored popup
        // cannot be placed.
        if (adapter.getCount() == 0 || getWindowToken() == null) return;
        if (maxLine > 0 && adapter.getCount() > maxLine) {
            // The height is capped at maxLine rows, using row 0 measured unconstrained. For
            // example, a 48 px row, maxLine 3 and 10 matches gives 144 px, and the list scrolls.
            // With maxLine 0 or fewer matches, the popup wraps its content.
            View item = adapter.getView(0, null, this);
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            popup.setHeight(item.getMeasuredHeight() * maxLine);
        } else {
            popup.setHeight(ListPopupWindow.WRAP_CONTENT);
        }
        popup.show();
    }

    /**
     * 下拉列表的数据
     */
    public void setItemData(List<CarInfo> list) {
        adapter.setItems(list);
    }

    /**
     * 下拉列表最多显示的行数
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Sets the text without opening the drop-down.
     */
    public void setText(String text) {
        settingText = true;
        editText.setText(text);
        // The watcher runs synchronously inside editText.setText, so the flag can be cleared right
        // after it.
        settingText = false;
    }
}
