/*
 * Collects a feedback message, up to a few photos and an optional vehicle plate, then submits them
 * through RequestViewModel. The plate is typed on an in-page keyboard into a row of one-character
 * TextView cells: seven cells normally, eight when mCarType is "51" or "52". A shared click
 * listener picks which Keyboard layout a cell uses, onKey writes the pressed character and moves
 * on with nextNumber or nextNumber2, and the ivBack button steps back with backNumber or
 * backNumber2. Photos come from the camera or the album after a permission dialog, are compressed
 * into Constants.FEEDBACK_DIR, and their paths live in the photos list that the grid adapter also
 * reads. On submit, photos are uploaded as base64 first, and their returned URLs go into img_path
 * before uploadSuggest sends everything; any photo files left are deleted in onDestroy.
 */
package com.zenvetia.xdpark.ui.activity.myfeedback;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hjq.permissions.XXPermissions;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.lib_common.event.BusFactory;
import com.zenvetia.lib_common.event.EventCenter;
import com.zenvetia.lib_common.utils.DialogHelp;
import com.zenvetia.lib_common.utils.ImageCompress;
import com.zenvetia.lib_common.utils.ImageUtils;
import com.zenvetia.lib_common.utils.StringUtils;
import com.zenvetia.lib_common.widget.IOSActionSheet;
import com.zenvetia.lib_common.widget.MultiLineRadioGroup;
import com.zenvetia.lib_common.widget.platekeyboard.OnKeyboardActionHandler;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.common.Constants;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.databinding.ActivityMyfeedbackBinding;
import com.zenvetia.xdpark.net.UploadImageUtil;
import com.zenvetia.xdpark.ui.activity.gloableactivity.ImageCropActivity;
import com.zenvetia.xdpark.ui.activity.gloableactivity.PreViewPictureActivity;
import com.zenvetia.xdpark.ui.adapter.gloableadapter.PhotosAdapter;
import com.zenvetia.xdpark.utils.FileUtils;
import com.zenvetia.xdpark.utils.PhotoUtils;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFeedBackActivity extends AppActivity {
    /**
     * When the 武 key is pressed, a single cell holds these two letters, so a plate that starts
     * with them is one character longer than its cell count. nextNumber, nextNumber2,
     * initInputPlate and the cell listener all test for it with startsWith.
     */
    public static final String WJ_PREFIX = "WJ";

    public ActivityMyfeedbackBinding activityMyfeedbackBinding;
    public RequestViewModel requestViewModel;
    public EditText editText;
    /**
     * Set to 1 for the camera and 2 for the album inside the confirm dialogs, just before
     * permissions are requested. The permission callbacks read it to resume the right action, and
     * it stays 0 until a dialog is confirmed.
     */
    public int permissiontype;
    /**
     * Index into photos of the thumbnail last tapped or marked for deletion; the delete dialog
     * reads it only when the user confirms, so it must still point at the same entry then.
     */
    public int selectedPhoto;

    public static final int CHOOSECARTYPEAREA = 700; // 车型选择
    public static final int CHOOSECARTYPEAREARESULT = 1700;

    /**
     * Filled only in uploadImage's completion callback from the returned URLs; uploadSuggest adds
     * it to the request only when it is non-empty.
     */
    public String img_path;

    /**
     * Read from getUserMobile in initData and sent as mobilenum.
     */
    public String phoneNumber;
    /**
     * Set by checkValue from the trimmed message, so checkValue has to run before uploadSuggest or
     * a stale or null value is sent.
     */
    public String content;

    /**
     * onKey maps key codes above 400 to charAt(code - 400). Index 0 is the '@' placeholder, so
     * code 401 gives index 1, the first province character. The last character, 武, is written to a
     * cell as WJ_PREFIX instead.
     */
    public static final String PROVINCE_CHINESE = "@京津晋冀蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼渝川贵云藏陕甘青宁新武";
    /**
     * Same scheme with an offset of 500: code 505 gives index 5, which is 挂, and code 504 gives 学.
     */
    public static final String EXTRA_CHINESE = "@港澳警学挂领";
    /**
     * Kept at 7 or 8 by initInputPlate to match the cell array, and used by setmDefaultPlateNumber
     * to cap how many characters it fills in.
     */
    public int NUMBER_LENGTH = 7;
    public int mSelectedIndex;
    /**
     * The cell that the next key press writes into. It is set by the cell click listener and by
     * initInputPlate, and the listener deactivates the previous cell so that only one cell shows
     * as active.
     */
    public TextView mSelectedTextView;
    /**
     * Ordered plate cells, where index 0 is the first character. initInputPlate replaces the array
     * whenever the plate type changes but reuses the same binding views, and keyboardNumber7 is
     * part of it only in the eight-cell form.
     */
    public TextView[] mNumbersTextView;
    /**
     * XML id of the layout currently set on keyboardView, or 0 before any is set. It is compared
     * with the wanted id so setKeyboard is skipped when that layout is already showing.
     */
    public int mShowingKeyboard = 0;
    /**
     * These five layouts are parsed once in initView and swapped into keyboardView by reference.
     */
    public Keyboard mProvinceKeyboard_1;
    public Keyboard mProvinceKeyboard_0;
    public Keyboard mCityCodeKeyboard;
    public Keyboard mNumberKeyboard;
    public Keyboard mNumberExtraKeyboard;
    /**
     * Tag string of the checked radio button, "02" by default. "51" and "52" switch to eight
     * cells, and the value also picks the colour of cell 0, decides which extra keys onKey
     * rejects, and is sent as plate_type.
     */
    public String mCarType = "02";
    /**
     * Plate read from the cells at submit time; it is reset to an empty string when it has fewer
     * than 7 characters.
     */
    public String hphm="";
    /**
     * Pre-filled plate taken from Constants.START_CARNUM and spread over the cells by
     * setmDefaultPlateNumber.
     */
    public String mDefaultPlateNumber;


    public MyFeedBackActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myfeedback;
    }

    @Override
    public void initFragmentData() {
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public BaseViewModel initViewModel() {
        // The same instance is returned to the base class and kept in requestViewModel, which
        // uploadImage and uploadSuggest use for their requests.
        requestViewModel = getBaseViewModel(RequestViewModel.class, new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void tbLeftOnClick() {
    }

    @Override
    public void tbRightOnClick() {
    }

    @Override
    public void initView() {
        // The binding has to be created first, because every statement below and every other
        // method reaches views through it.
        activityMyfeedbackBinding = setContentViewByDb();
        initToolbar(activityMyfeedbackBinding.toolbar,"意见反馈");
        // The soft keyboard stays hidden and the field unfocused when the screen opens. Submit
        // stays disabled until the watcher below sees at least 10 characters.
        hideKeyboard(activityMyfeedbackBinding.editText1);
        activityMyfeedbackBinding.btSubmit.setEnabled(false);
        activityMyfeedbackBinding.editText1.clearFocus();
        activityMyfeedbackBinding.editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter and the submit state both use the trimmed length. For example, "
                // hello  " counts as 5, shows "5/200" and keeps submit disabled.
                String text = editable.toString().trim();
                if (text == null || text.isEmpty()){
                    activityMyfeedbackBinding.tvNumber.setText("0/200");
                    activityMyfeedbackBinding.btSubmit.setEnabled(false);
                    return;
                }
                // The 10-character threshold matches the one checkValue enforces. The 200 is only
                // displayed here; this watcher does not cut the text.
                if (text.length()<10){
                    activityMyfeedbackBinding.tvNumber.setText(text.length()+"/200");
                    activityMyfeedbackBinding.btSubmit.setEnabled(false);
                }else {
                    activityMyfeedbackBinding.tvNumber.setText(text.length()+"/200");
                    activityMyfeedbackBinding.btSubmit.setEnabled(true);
                }
            }
        });


        // 图片显示添加
        final PhotosAdapter adapter = new PhotosAdapter(this, photos, 0, 3);
        // The adapter shows one extra cell after the last thumbnail, so position == photos.size()
        // means that add cell was tapped. It opens the action sheet, whose items 0 and 1 arrive in
        // onActionSheetItemClick; any other position opens the preview at that photo.
        adapter.setOnItemClickListener(new PhotosAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == photos.size()) {
                    showActionSheet("拍照", "从相册选择");
                } else {
                    selectedPhoto = position;
                    if (photos != null && photos.size() > 0) {
                        PreViewPictureActivity.showPictures(MyFeedBackActivity.this, photos, selectedPhoto);
                    }
                }
            }
        });
        // The position is stored in selectedPhoto and read only when the user confirms. The file
        // is deleted from disk first, then the path is removed from photos, and the adapter is
        // refreshed so the grid shrinks by one.
        adapter.setOnDeleteClickListener(new PhotosAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                selectedPhoto = position;
                DialogHelp.getMessageDialog(MyFeedBackActivity.this, "请确认", "是否删除?",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                File file = new File(photos.get(selectedPhoto));
                                file.delete();
                                photos.remove(selectedPhoto);
                                activityMyfeedbackBinding.recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }).show();
            }
        });

        // Thumbnails are laid out four per row.
        activityMyfeedbackBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        activityMyfeedbackBinding.recyclerView.setAdapter(adapter);

        // Colours cell 0 for the default "02" type before the cells are wired up just below.
        showCarTypeView();
        //键盘
        initInputPlate();

        // The layouts are built here, and the cell listener later selects among them by XML id and
        // records that id in mShowingKeyboard.
        mProvinceKeyboard_1 = new Keyboard(this, R.xml.keyboard_vehicle_province_1);
        mProvinceKeyboard_0 = new Keyboard(this, R.xml.keyboard_vehicle_province_0);
        mCityCodeKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_code);
        mNumberKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_number);
        mNumberExtraKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_number_extra);
        // Every key press arrives here: the key code is turned into a character, rejected if the
        // plate type forbids it, written into mSelectedTextView, and then the cursor moves to the
        // next cell.
        activityMyfeedbackBinding.keyboardView.setOnKeyboardActionListener(new OnKeyboardActionHandler() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // Codes 401 to 499 index PROVINCE_CHINESE and codes above 500 index EXTRA_CHINESE;
                // other codes are used directly as the character, as for the letter and digit
                // keys.
                if (400 < primaryCode && primaryCode < 500) {
                    primaryCode = PROVINCE_CHINESE.charAt(primaryCode - 400);
                } else if (500 < primaryCode) {
                    primaryCode = EXTRA_CHINESE.charAt(primaryCode - 500);
                }
                String value = Character.toString((char) primaryCode);
                // Types "02" and "52" reject 挂, and type "03" rejects both 学 and 挂. For example,
                // code 505 becomes 挂, so with mCarType "02" the method returns and neither the
                // cell nor the cursor changes.
                if (mCarType != null) {
                    if (mCarType.equals("02") || mCarType.equals("52")) {
                        if (value.equals("挂")) {
                            return;
                        }
                    }
                    if (mCarType.equals("03")) {
                        if (value.equals("学") || value.equals("挂")) {
                            return;
                        }
                    }
                }
                // 武 is stored as the two letters "WJ" in one cell, which is why the completion
                // checks allow one extra character when the plate starts with WJ_PREFIX.
                if (value.equals("武")) {
                    mSelectedTextView.setText(WJ_PREFIX);
                } else {
                    mSelectedTextView.setText(value);
                }
                // Eight-cell types advance with nextNumber2, whose switch covers
                // keyboard_number_7; all other types, including a null type, use the seven-cell
                // nextNumber.
                if (mCarType != null) {
                    if(mCarType.equals("51") || mCarType.equals("52")){
                        nextNumber2();
                    }else {
                        nextNumber();
                    }
                } else {
                    nextNumber();
                }

            }
        });
        // Turns off the key preview popup.
        activityMyfeedbackBinding.keyboardView.setPreviewEnabled(false);
        // ivBack works as a backspace over the plate cells.
        activityMyfeedbackBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getInput joins the non-empty cells, so an empty result means no cell has text
                // and the press is ignored.
                String strValue = getInput(mNumbersTextView);
                strValue = strValue.replace("武", "WJ");
                if (strValue.length() > 0) {
                    if (mCarType != null) {
                        if(mCarType.equals("51") || mCarType.equals("52")){
                            backNumber2();
                            // After the step back, cell 0 turns yellow when the last cell (index 7
                            // here, index 6 in the seven-cell branches) holds 学; otherwise the
                            // colour for mCarType is applied again.
                            if (mNumbersTextView[7].getText().toString().trim().equals("学")){
                                activityMyfeedbackBinding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(MyFeedBackActivity.this,R.drawable.car_big_yellow));
                                activityMyfeedbackBinding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(MyFeedBackActivity.this,R.color.black));
                            }else {
                                showCarTypeView();
                            }
                        }else {
                            backNumber();
                            if (mNumbersTextView[6].getText().toString().trim().equals("学")){
                                activityMyfeedbackBinding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(MyFeedBackActivity.this,R.drawable.car_big_yellow));
                                activityMyfeedbackBinding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(MyFeedBackActivity.this,R.color.black));
                            }else {
                                showCarTypeView();
                            }
                        }
                    } else {
                        backNumber();
                        if (mNumbersTextView[6].getText().toString().trim().equals("学")){
                            activityMyfeedbackBinding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(MyFeedBackActivity.this,R.drawable.car_big_yellow));
                            activityMyfeedbackBinding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(MyFeedBackActivity.this,R.color.black));
                        }else {
                            showCarTypeView();
                        }
                    }
                }
            }
        });
        // This has to come after initInputPlate has built mNumbersTextView, because
        // setmDefaultPlateNumber writes into those cells.
        mDefaultPlateNumber = Constants.START_CARNUM;
        setmDefaultPlateNumber();
        // The plate keyboard stays hidden until a cell is tapped.
        activityMyfeedbackBinding.customkeyboard.setVisibility(View.GONE);
    }

    /**
     * Joins the text of every non-empty cell in order. Empty cells are skipped, so cells "A", "",
     * "B" give "AB", and a cell holding "WJ" adds two characters; comparing the length with the
     * cell count therefore tells whether every cell is filled.
     */
    public final String getInput(TextView[] numbersTextView) {
        StringBuilder builder = new StringBuilder(numbersTextView.length);
        for (TextView textView : numbersTextView) {
            String value = String.valueOf(textView.getText());
            if (!TextUtils.isEmpty(value)) {
                builder.append(value);
            }
        }
        return builder.toString();
    }

    /**
     * Closes the plate keyboard once a plate is complete. A plate ending in 学 gets the yellow
     * background on cell 0; any other plate gets the colour for mCarType.
     */
    public final void hideCustomKeyborad(String strPlateNumber) {
        activityMyfeedbackBinding.customkeyboard.setVisibility(View.GONE);
        if (strPlateNumber.endsWith("学")) {
            activityMyfeedbackBinding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(MyFeedBackActivity.this,R.drawable.car_big_yellow));
            activityMyfeedbackBinding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(MyFeedBackActivity.this,R.color.black));
        } else {
            showCarTypeView();
        }
    }

    //车牌选择
    public final void showCarTypeView() {
        // Sets the background and text colour of cell 0 for the five known type tags. An unknown
        // tag or a null type leaves cell 0 as it is.
        if (mCarType != null) {
            if (mCarType.equals("01")) {
                activityMyfeedbackBinding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(MyFeedBackActivity.this,R.drawable.car_big_yellow));
                activityMyfeedbackBinding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(MyFeedBackActivity.this,R.color.black));
            } else if (mCarType.equals("02")) {
                activityMyfeedbackBinding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(MyFeedBackActivity.this,R.drawable.car_small_blue));
                activityMyfeedbackBinding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(MyFeedBackActivity.this,R.color.white));
            } else if (mCarType.equals("51")) {
                activityMyfeedbackBinding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(MyFeedBackActivity.this,R.drawable.car_big_green));
                activityMyfeedbackBinding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(MyFeedBackActivity.this,R.color.black));
            } else if (mCarType.equals("52")) {
                activityMyfeedbackBinding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(MyFeedBackActivity.this,R.drawable.car_small_green));
                activityMyfeedbackBinding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(MyFeedBackActivity.this,R.color.black));
            } else if (mCarType.equals("03")) {
                activityMyfeedbackBinding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(MyFeedBackActivity.this,R.drawable.car_black));
                activityMyfeedbackBinding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(MyFeedBackActivity.this,R.color.white));
            }
        }
    }


    /**
     * Moves the cursor forward after a key press in the seven-cell layout, or closes the keyboard
     * when the plate is full.
     */
    public final void nextNumber() {
        String strPlateNumber = getInput(mNumbersTextView);
        strPlateNumber = strPlateNumber.replace("武", "WJ");
        // A WJ plate is full at cells + 1 characters. For example, "WJ" followed by six more cells
        // gives length 8 against 7 cells. Any other plate is full when its length equals the cell
        // count.
        if (strPlateNumber.startsWith(WJ_PREFIX)) {
            if (strPlateNumber.length() == mNumbersTextView.length + 1 && !strPlateNumber.equals("")) {
                mSelectedTextView.setActivated(false);
                hideCustomKeyborad(strPlateNumber);
                return;
            }
        } else if (strPlateNumber.length() == mNumbersTextView.length && !strPlateNumber.equals("")) {
            mSelectedTextView.setActivated(false);
            activityMyfeedbackBinding.customkeyboard.setVisibility(View.GONE);
            hideCustomKeyborad(strPlateNumber);
            return;
        }
        // Moving forward works by clicking the next cell, which runs the cell listener; that
        // activates the cell and shows the layout for its position.
        switch (mSelectedTextView.getId()) {
            case R.id.keyboard_number_0:
                mNumbersTextView[1].performClick();
                mSelectedIndex = 1;
                break;
            case R.id.keyboard_number_1:
                mNumbersTextView[2].performClick();
                mSelectedIndex = 2;
                break;
            case R.id.keyboard_number_2:
                mNumbersTextView[3].performClick();
                mSelectedIndex = 3;
                break;
            case R.id.keyboard_number_3:
                mNumbersTextView[4].performClick();
                mSelectedIndex = 4;
                break;
            case R.id.keyboard_number_4:
                mNumbersTextView[5].performClick();
                mSelectedIndex = 5;
                break;
            case R.id.keyboard_number_5:
                mNumbersTextView[6].performClick();
                mSelectedIndex = 6;
                break;
            // Cell 6 is the last one in this layout, so pressing a key there ends the input even
            // if the full-length check above did not match.
            case R.id.keyboard_number_6:
                mNumbersTextView[6].setActivated(false);
                hideCustomKeyborad(strPlateNumber);
                break;
        }
    }


    /**
     * Same as nextNumber, but for the eight-cell layout: cell 6 moves on to cell 7, and cell 7
     * closes the keyboard.
     */
    public final void nextNumber2() {
        String strPlateNumber = getInput(mNumbersTextView);
        strPlateNumber = strPlateNumber.replace("武", "WJ");
        if (strPlateNumber.startsWith(WJ_PREFIX)) {
            // Same full-plate rule as nextNumber: cells + 1 characters for a WJ plate and the cell
            // count otherwise, 9 or 8 here.
            if (strPlateNumber.length() == mNumbersTextView.length + 1 && !strPlateNumber.equals("")) {
                mSelectedTextView.setActivated(false);
                hideCustomKeyborad(strPlateNumber);
                return;
            }
        } else if (strPlateNumber.length() == mNumbersTextView.length && !strPlateNumber.equals("")) {
            mSelectedTextView.setActivated(false);
            hideCustomKeyborad(strPlateNumber);
            return;
        }
        switch (mSelectedTextView.getId()) {
            case R.id.keyboard_number_0:
                mNumbersTextView[1].performClick();
                mSelectedIndex = 1;
                break;
            case R.id.keyboard_number_1:
                mNumbersTextView[2].performClick();
                mSelectedIndex = 2;
                break;
            case R.id.keyboard_number_2:
                mNumbersTextView[3].performClick();
                mSelectedIndex = 3;
                break;
            case R.id.keyboard_number_3:
                mNumbersTextView[4].performClick();
                mSelectedIndex = 4;
                break;
            case R.id.keyboard_number_4:
                mNumbersTextView[5].performClick();
                mSelectedIndex = 5;
                break;
            case R.id.keyboard_number_5:
                mNumbersTextView[6].performClick();
                mSelectedIndex = 6;
                break;
            case R.id.keyboard_number_6:
                mNumbersTextView[7].performClick();
                mSelectedIndex = 7;
                break;
            case R.id.keyboard_number_7:
                mNumbersTextView[7].setActivated(false);
                hideCustomKeyborad(strPlateNumber);
                break;
        }


    }



    /**
     * Backspace for the eight-cell layout. If the current cell has text, that text is cleared and
     * the cursor stays put. If it is already empty, the previous cell is cleared and selected
     * instead.
     */
    public final void backNumber2() {

        // Returning here means one press removes one character: a second press on the now-empty
        // cell is what moves the cursor back.
        if (mSelectedTextView != null) {
            String text = mSelectedTextView.getText().toString().trim();
            if (text != null && !text.isEmpty()) {
                //清空
                mSelectedTextView.setText("");
                return;
            } else {
                mSelectedTextView.setActivated(false);
            }
        }
        // Clicking the previous cell runs the cell listener, so the keyboard layout follows the
        // cursor; cell 0 has nothing before it and stays as it is.
        switch (mSelectedTextView.getId()) {
            case R.id.keyboard_number_0:
                break;
            case R.id.keyboard_number_1:
                mNumbersTextView[0].setText("");
                mNumbersTextView[0].setActivated(true);
                mNumbersTextView[0].performClick();
                mSelectedIndex = 0;
                break;
            case R.id.keyboard_number_2:
                mNumbersTextView[1].setText("");
                mNumbersTextView[1].setActivated(true);
                mNumbersTextView[1].performClick();
                mSelectedIndex = 1;
                break;
            case R.id.keyboard_number_3:
                mNumbersTextView[2].setText("");
                mNumbersTextView[2].setActivated(true);
                mNumbersTextView[2].performClick();
                mSelectedIndex = 2;
                break;
            case R.id.keyboard_number_4:
                mNumbersTextView[3].setText("");
                mNumbersTextView[3].setActivated(true);
                mNumbersTextView[3].performClick();
                mSelectedIndex = 3;
                break;
            case R.id.keyboard_number_5:
                mNumbersTextView[4].setText("");
                mNumbersTextView[4].setActivated(true);
                mNumbersTextView[4].performClick();
                mSelectedIndex = 4;
                break;
            case R.id.keyboard_number_6:
                mNumbersTextView[5].setText("");
                mNumbersTextView[5].setActivated(true);
                mNumbersTextView[5].performClick();
                mSelectedIndex = 5;
                break;
            case R.id.keyboard_number_7:
                mNumbersTextView[6].setText("");
                mNumbersTextView[6].setActivated(true);
                mNumbersTextView[6].performClick();
                mSelectedIndex = 6;
                break;
        }
    }


    /**
     * Backspace for the seven-cell layout, using the same clear-then-move rule as backNumber2 but
     * without a case for cell 7.
     */
    public final void backNumber() {

        if (mSelectedTextView != null) {
            String text = mSelectedTextView.getText().toString().trim();
            if (text != null && !text.isEmpty()) {
                //清空
                mSelectedTextView.setText("");
                return;
            } else {
                mSelectedTextView.setActivated(false);
            }
        }
        switch (mSelectedTextView.getId()) {
            case R.id.keyboard_number_0:
                break;
            case R.id.keyboard_number_1:
                mNumbersTextView[0].setText("");
                mNumbersTextView[0].setActivated(true);
                mNumbersTextView[0].performClick();
                mSelectedIndex = 0;
                break;
            case R.id.keyboard_number_2:
                mNumbersTextView[1].setText("");
                mNumbersTextView[1].setActivated(true);
                mNumbersTextView[1].performClick();
                mSelectedIndex = 1;
                break;
            case R.id.keyboard_number_3:
                mNumbersTextView[2].setText("");
                mNumbersTextView[2].setActivated(true);
                mNumbersTextView[2].performClick();
                mSelectedIndex = 2;
                break;
            case R.id.keyboard_number_4:
                mNumbersTextView[3].setText("");
                mNumbersTextView[3].setActivated(true);
                mNumbersTextView[3].performClick();
                mSelectedIndex = 3;
                break;
            case R.id.keyboard_number_5:
                mNumbersTextView[4].setText("");
                mNumbersTextView[4].setActivated(true);
                mNumbersTextView[4].performClick();
                mSelectedIndex = 4;
                break;
            case R.id.keyboard_number_6:
                mNumbersTextView[5].setText("");
                mNumbersTextView[5].setActivated(true);
                mNumbersTextView[5].performClick();
                mSelectedIndex = 5;
                break;
        }
    }

    /**
     * Rebuilds the cell array for the current mCarType and decides which cell is selected. It runs
     * at startup and again on every radio change, and it is the only place where click listeners
     * are attached to the cells.
     */
    public final void initInputPlate() {
        if (mCarType != null && (mCarType.equals("51") || mCarType.equals("52"))) {
            if (mSelectedTextView != null) {
                mSelectedTextView.setActivated(false);
            }
            // True only when switching from a full seven-cell plate, so the new eighth cell can be
            // selected for the last character.
            boolean hasNewEnergyKeyboard = false;
            if (mNumbersTextView != null && mNumbersTextView.length == 7) {
                // 当前是普通键盘
                String strValue = getInput(mNumbersTextView);
                strValue = strValue.replace("武", "WJ");
                // The plate counts as full at 7 characters, or at 8 when a cell holds "WJ". For
                // example, seven filled cells give length 7 and set the flag.
                if (strValue != null && !strValue.isEmpty()
                        && (strValue.length() == mNumbersTextView.length || strValue.length() == mNumbersTextView.length + 1)) {
                    hasNewEnergyKeyboard = true;
                }
            }
            // Shows the extra cell and its separator before the eight-cell array is built from the
            // same views plus keyboardNumber7.
            activityMyfeedbackBinding.addCard.keyboardLine6.setVisibility(View.VISIBLE);
            activityMyfeedbackBinding.addCard.keyboardNumber7.setVisibility(View.VISIBLE);
            NUMBER_LENGTH = 8;
            mNumbersTextView = new TextView[8];
            mNumbersTextView[0] = activityMyfeedbackBinding.addCard.keyboardNumber0;
            mNumbersTextView[1] = activityMyfeedbackBinding.addCard.keyboardNumber1;
            mNumbersTextView[2] = activityMyfeedbackBinding.addCard.keyboardNumber2;
            mNumbersTextView[3] = activityMyfeedbackBinding.addCard.keyboardNumber3;
            mNumbersTextView[4] = activityMyfeedbackBinding.addCard.keyboardNumber4;
            mNumbersTextView[5] = activityMyfeedbackBinding.addCard.keyboardNumber5;
            mNumbersTextView[6] = activityMyfeedbackBinding.addCard.keyboardNumber6;
            mNumbersTextView[7] = activityMyfeedbackBinding.addCard.keyboardNumber7;
            if (hasNewEnergyKeyboard) {
                // String.contains is also true for an empty cell 6, so in that case cell 6 is
                // cleared and selected. Otherwise cell 7 is selected and the extra keyboard is
                // shown, reusing mShowingKeyboard to skip a redundant setKeyboard.
                if ((EXTRA_CHINESE).contains(mNumbersTextView[6].getText().toString().trim())) {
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
                    if (mShowingKeyboard != R.xml.keyboard_vehicle_number_extra) {
                        mShowingKeyboard = R.xml.keyboard_vehicle_number_extra;
                        activityMyfeedbackBinding.keyboardView.setKeyboard(mNumberExtraKeyboard);
                    }
                }
                activityMyfeedbackBinding.customkeyboard.setVisibility(View.VISIBLE);
            } else {
                // For a partial plate: type "52" drops a trailing 挂 from cell 7, because onKey
                // would reject it for that type. Otherwise the cursor goes to cell 6 if it is
                // empty and to cell 7 if it is not.
                if (mCarType.equals("52") && mNumbersTextView[7].getText().toString().trim().equals("挂")) {
                    mNumbersTextView[7].setText("");
                    mNumbersTextView[7].setActivated(true);
                    mSelectedTextView = mNumbersTextView[7];
                    mSelectedIndex = 7;
                    mSelectedTextView.performClick();
                } else if (mNumbersTextView[6].getText().toString().trim().equals("")) {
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
                }
            }
        } else {
            // Leaving the eight-cell layout: cell 7 is cleared, so its character does not survive
            // the switch, and the keyboard is closed.
            if (mNumbersTextView != null && mNumbersTextView.length == 8) {
                // 当前是新能源键盘
                mNumbersTextView[mNumbersTextView.length - 1].setText("");
                mNumbersTextView[mNumbersTextView.length - 1].setActivated(false);
                activityMyfeedbackBinding.customkeyboard.setVisibility(View.GONE);
                String strPlateNumber = getInput(mNumbersTextView);
                strPlateNumber = strPlateNumber.replace("武", "WJ");
                // After cell 7 is cleared, the plate is full at the array length for a WJ plate
                // and at length minus one otherwise. For example, seven filled cells give 7
                // against an eight-cell array, and the current cell is deactivated.
                if (strPlateNumber.startsWith(WJ_PREFIX)) {
                    if (strPlateNumber.length() == mNumbersTextView.length && !strPlateNumber.equals("")) {
                        mSelectedTextView.setActivated(false);
                    }
                } else if (strPlateNumber.length() == mNumbersTextView.length - 1 && !strPlateNumber.equals("")) {
                    mSelectedTextView.setActivated(false);
                }
            }
            // Hides the extra cell and its separator, then rebuilds a seven-cell array from the
            // same views.
            activityMyfeedbackBinding.addCard.keyboardLine6.setVisibility(View.GONE);
            activityMyfeedbackBinding.addCard.keyboardNumber7.setVisibility(View.GONE);
            NUMBER_LENGTH = 7;
            mNumbersTextView = new TextView[7];
            mNumbersTextView[0] = activityMyfeedbackBinding.addCard.keyboardNumber0;
            mNumbersTextView[1] = activityMyfeedbackBinding.addCard.keyboardNumber1;
            mNumbersTextView[2] = activityMyfeedbackBinding.addCard.keyboardNumber2;
            mNumbersTextView[3] = activityMyfeedbackBinding.addCard.keyboardNumber3;
            mNumbersTextView[4] = activityMyfeedbackBinding.addCard.keyboardNumber4;
            mNumbersTextView[5] = activityMyfeedbackBinding.addCard.keyboardNumber5;
            mNumbersTextView[6] = activityMyfeedbackBinding.addCard.keyboardNumber6;
            // A kept trailing character that the new type rejects in onKey is cleared, and cell 6
            // is selected for re-entry: 学 or 挂 for type "03", 挂 for type "02".
            if (mCarType != null) {
                if (mCarType.equals("03")) {
                    if (getInput(mNumbersTextView).endsWith("学") || getInput(mNumbersTextView).endsWith("挂")) {
                        mNumbersTextView[6].setText("");
                        mNumbersTextView[6].setActivated(true);
                        mSelectedTextView = mNumbersTextView[6];
                        mSelectedIndex = 6;
                        activityMyfeedbackBinding.customkeyboard.setVisibility(View.VISIBLE);
                    }
                } else if (mCarType.equals("02")) {
                    if (getInput(mNumbersTextView).endsWith("挂")) {
                        mNumbersTextView[6].setText("");
                        mNumbersTextView[6].setActivated(true);
                        mSelectedTextView = mNumbersTextView[6];
                        mSelectedIndex = 6;
                        activityMyfeedbackBinding.customkeyboard.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Cell 0 turns yellow when the plate ends in 学; otherwise it gets the colour for
            // mCarType.
            if (getInput(mNumbersTextView).endsWith("学")){
                activityMyfeedbackBinding.addCard.keyboardNumber0.setBackground(ContextCompat.getDrawable(MyFeedBackActivity.this,R.drawable.car_big_yellow));
                activityMyfeedbackBinding.addCard.keyboardNumber0.setTextColor(ContextCompat.getColor(MyFeedBackActivity.this,R.color.black));
            }else {
                showCarTypeView();
            }
        }
        // One listener instance is shared by every cell in the current array, and click sounds are
        // turned off because performClick is used to move the cursor.
        View.OnClickListener numberOnClick = createNumberListener();
        for (TextView numberTextView : mNumbersTextView) {
            numberTextView.setSoundEffectsEnabled(false);
            numberTextView.setOnClickListener(numberOnClick);
        }
    }

    /**
     * The listener makes the clicked cell the selected one and shows the plate keyboard. It then
     * picks a layout by position: province_1 for cell 0, province_0 or the code layout for cell 1,
     * the extra layout for the last cell, and the number layout for every other cell.
     */
    public final View.OnClickListener createNumberListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the system keyboard so it does not overlap the in-page one.
                hideKeyboard(activityMyfeedbackBinding.editText1);
                if (mSelectedTextView != null) {
                    mSelectedTextView.setActivated(false);
                }
                mSelectedTextView = (TextView) v;
                mSelectedTextView.setActivated(true);
                int id = v.getId();
                if (activityMyfeedbackBinding.customkeyboard.getVisibility() == View.GONE) {
                    activityMyfeedbackBinding.customkeyboard.setVisibility(View.VISIBLE);
                }
                if (mCarType != null) {
                    if (mCarType.equals("51") || mCarType.equals("52")) {
                        if (id == R.id.keyboard_number_0) {
                            if (mShowingKeyboard != R.xml.keyboard_vehicle_province_1) {
                                mShowingKeyboard = R.xml.keyboard_vehicle_province_1;
                                activityMyfeedbackBinding.keyboardView.setKeyboard(mProvinceKeyboard_1);
                            }
                        } else if (id == R.id.keyboard_number_1) {
                            // When cell 0 already holds "WJ", cell 1 uses province_0; this branch
                            // sets it without the mShowingKeyboard check. Cell 1 is then cleared,
                            // so clicking it always means entering it again.
                            String strValue = getInput(mNumbersTextView);
                            if (strValue.startsWith(WJ_PREFIX)) {
                                mShowingKeyboard = R.xml.keyboard_vehicle_province_0;
                                activityMyfeedbackBinding.keyboardView.setKeyboard(mProvinceKeyboard_0);
                            } else {
                                if (mShowingKeyboard != R.xml.keyboard_vehicle_code) {
                                    mShowingKeyboard = R.xml.keyboard_vehicle_code;
                                    activityMyfeedbackBinding.keyboardView.setKeyboard(mCityCodeKeyboard);
                                }
                            }
                            mSelectedTextView.setText("");
                        } else if (id == R.id.keyboard_number_7) {
                            // In the eight-cell types the extra layout belongs to cell 7 instead
                            // of cell 6, which keeps the number layout.
                            if (mShowingKeyboard != R.xml.keyboard_vehicle_number_extra) {
                                mShowingKeyboard = R.xml.keyboard_vehicle_number_extra;
                                activityMyfeedbackBinding.keyboardView.setKeyboard(mNumberExtraKeyboard);
                            }
                        } else {
                            if (mShowingKeyboard != R.xml.keyboard_vehicle_number) {
                                mShowingKeyboard = R.xml.keyboard_vehicle_number;
                                activityMyfeedbackBinding.keyboardView.setKeyboard(mNumberKeyboard);
                            }
                        }
                    } else {
                        if (id == R.id.keyboard_number_0) {
                            if (mShowingKeyboard != R.xml.keyboard_vehicle_province_1) {
                                mShowingKeyboard = R.xml.keyboard_vehicle_province_1;
                                activityMyfeedbackBinding.keyboardView.setKeyboard(mProvinceKeyboard_1);
                            }
                        } else if (id == R.id.keyboard_number_1) {
                            String strValue = getInput(mNumbersTextView);
                            if (strValue.startsWith(WJ_PREFIX)) {
                                mShowingKeyboard = R.xml.keyboard_vehicle_province_0;
                                activityMyfeedbackBinding.keyboardView.setKeyboard(mProvinceKeyboard_0);
                            } else {
                                if (mShowingKeyboard != R.xml.keyboard_vehicle_code) {
                                    mShowingKeyboard = R.xml.keyboard_vehicle_code;
                                    activityMyfeedbackBinding.keyboardView.setKeyboard(mCityCodeKeyboard);
                                }
                            }
                            mSelectedTextView.setText("");
                        } else if (id == R.id.keyboard_number_6) {
                            if (mShowingKeyboard != R.xml.keyboard_vehicle_number_extra) {
                                mShowingKeyboard = R.xml.keyboard_vehicle_number_extra;
                                activityMyfeedbackBinding.keyboardView.setKeyboard(mNumberExtraKeyboard);
                            }
                        } else {
                            if (mShowingKeyboard != R.xml.keyboard_vehicle_number) {
                                mShowingKeyboard = R.xml.keyboard_vehicle_number;
                                activityMyfeedbackBinding.keyboardView.setKeyboard(mNumberKeyboard);
                            }
                        }
                    }
                } else {
                    if (id == R.id.keyboard_number_0) {
                        if (mShowingKeyboard != R.xml.keyboard_vehicle_province_1) {
                            mShowingKeyboard = R.xml.keyboard_vehicle_province_1;
                            activityMyfeedbackBinding.keyboardView.setKeyboard(mProvinceKeyboard_1);
                        }
                    } else if (id == R.id.keyboard_number_1) {
                        String strValue = getInput(mNumbersTextView);
                        if (strValue.startsWith(WJ_PREFIX)) {
                            mShowingKeyboard = R.xml.keyboard_vehicle_province_0;
                            activityMyfeedbackBinding.keyboardView.setKeyboard(mProvinceKeyboard_0);
                        } else {
                            if (mShowingKeyboard != R.xml.keyboard_vehicle_code) {
                                mShowingKeyboard = R.xml.keyboard_vehicle_code;
                                activityMyfeedbackBinding.keyboardView.setKeyboard(mCityCodeKeyboard);
                            }
                        }
                        mSelectedTextView.setText("");
                    } else if (id == R.id.keyboard_number_6) {
                        if (mShowingKeyboard != R.xml.keyboard_vehicle_number_extra) {
                            mShowingKeyboard = R.xml.keyboard_vehicle_number_extra;
                            activityMyfeedbackBinding.keyboardView.setKeyboard(mNumberExtraKeyboard);
                        }
                    } else {
                        if (mShowingKeyboard != R.xml.keyboard_vehicle_number) {
                            mShowingKeyboard = R.xml.keyboard_vehicle_number;
                            activityMyfeedbackBinding.keyboardView.setKeyboard(mNumberKeyboard);
                        }
                    }
                }
                // Makes keyboardView redraw the layout that may just have been swapped.
                activityMyfeedbackBinding.keyboardView.invalidateAllKeys();
                activityMyfeedbackBinding.keyboardView.invalidate();
            }
        };
    }


    /**
     * Items arrive in the order passed to showActionSheet in initView: index 0 is the camera and
     * index 1 is the album.
     */
    @Override
    public void onActionSheetItemClick(IOSActionSheet actionSheet, int index, IOSActionSheet.ItemModel item) {
        super.onActionSheetItemClick(actionSheet, index, item);
        switch (index) {
            case 0:
                goTakePhoto();
                break;
            case 1:
                goPickPhoto();
                break;
        }
    }

    /**
     * Opens the camera at once if permissions are already granted. Otherwise a confirm dialog
     * appears first, and the camera opens only from onGrantedCallback.
     */
    public final void goTakePhoto() {

        if (!XXPermissions.isGranted(this, permissions)) {
            DialogHelp.getConfirmDialog(this, "提示", "是否允许武汉停车存储读写、拍照权限拍摄照片用于反馈问题?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // permissiontype has to be set before requestPermission, because the callbacks
                    // read it to decide what to resume.
                    permissiontype = 1;
                    requestPermission(permissions);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getUiDelegate().toastShort("您还没有申请权限，无法拍照!");
                }
            }).show();
        } else {
            goCamera();
        }
    }

    /**
     * Same flow as goTakePhoto with the storage-only permission set and type 2, ending in
     * ImageCropActivity.startPickPhoto.
     */
    public final void goPickPhoto() {
        if (!XXPermissions.isGranted(this, permissions2)) {
            DialogHelp.getConfirmDialog(this, "提示", "是否允许武汉停车读存储权限选择相册用于反馈问题?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    permissiontype = 2;
                    requestPermission(permissions2);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getUiDelegate().toastShort("您还没有申请权限，无法选择相册!");
                }
            }).show();
        } else {
            ImageCropActivity.startPickPhoto(this);
        }

    }


    /**
     * The camera path asks for storage and camera permissions, while the album path below asks for
     * storage only.
     */
    public final String[] permissions = new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    public final String[] permissions2 = new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"};


    /**
     * The action resumes only when every requested permission was granted. A partial grant only
     * shows a toast, and a type still at 0 does nothing.
     */
    @Override
    public void onGrantedCallback(List<String> permissions, boolean all) {
        if (all) {
            if (permissiontype == 1) {
                goCamera();
            } else if (permissiontype == 2) {
                ImageCropActivity.startPickPhoto(this);
            }
        } else {
            getUiDelegate().toastShort("没有权限");
        }
    }

    /**
     * File storage and the database are initialised before the camera is launched.
     */
    public final void goCamera() {
        FileUtils.initFileSystem();
        FileUtils.initDB(getApplicationContext());
        PhotoUtils.getByCamera(this, 2);
    }

    /**
     * When the user chose not to be asked again, gotoSetting gets a message that matches the
     * pending action; with permissiontype still 0 that message is empty.
     */
    @Override
    public void onDeniedCallback(List<String> permissions, boolean never) {
        if (never) {
            String msg = "";
            if (permissiontype == 1) {
                msg = "您还没有申请存储权限或相机权限无法使用拍照存储照片功能，是否现在申请?";
            } else if (permissiontype == 2) {
                msg = "您还没有申请存储权限无法进行图片存储，是否现在申请?";
            }
            gotoSetting(msg);
        } else {
            getUiDelegate().toastShort("没有权限");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads the mobile number that uploadSuggest sends.
        phoneNumber = getUserMobile();
    }

    @Override
    public void setListener() {
        // Touching the message field closes the plate keyboard. Returning false lets the EditText
        // still handle the touch for focus and the caret.
        activityMyfeedbackBinding.editText1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                activityMyfeedbackBinding.customkeyboard.setVisibility(View.GONE);
                return false;
            }
        });
        // Each radio button's tag has to be a String type code. It becomes mCarType, and then cell
        // 0 is recoloured and the cells are rebuilt for seven or eight characters.
        activityMyfeedbackBinding.mRadioGroup.setOnCheckedChangeListener(new MultiLineRadioGroup.OnMultiCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiLineRadioGroup group, int checkedId, boolean isChecked) {
                RadioButton radioButton = findViewById(checkedId);
                mCarType = (String) radioButton.getTag();
                showCarTypeView();
                initInputPlate();
            }
        });
        // These three views route their clicks to RxViewClick.
        setRxViewClickListener(activityMyfeedbackBinding.btSubmit, activityMyfeedbackBinding.tvMyfeedback, activityMyfeedbackBinding.ok);
    }


    @Override
    public void RxViewClick(View view) {
        super.RxViewClick(view);
        if (view == activityMyfeedbackBinding.btSubmit) {
            // The plate is read before validation, because checkValue tests hphm.
            hphm = getInput(mNumbersTextView);
            if (checkValue()) {
                // A plate shorter than 7 characters is sent as empty rather than partial. For
                // example, three filled cells give "" for plate_no.
                if (hphm.length() < 7) {
                    hphm = "";
                }
                showWaitDialog("正在上传，请稍候...");
                // Without photos the feedback goes straight to uploadSuggest. With photos,
                // uploadImage runs first and calls uploadSuggest when its upload completes.
                if (StringUtils.isEmpty(photos))
                    uploadSuggest();
                else
                    uploadImage();
            }
        } else if (view == activityMyfeedbackBinding.tvMyfeedback) {
            startJxActivity(MyFeedBackListActivity.class, new Intent());
        } else if (view == activityMyfeedbackBinding.ok) {
            // The ok button only closes the plate keyboard.
            activityMyfeedbackBinding.customkeyboard.setVisibility(View.GONE);
        }
    }

    /**
     * Checks, in order: a non-empty message, a message of at least 10 characters, and for types
     * "51" and "52" a plate of at least 8 characters. Each failure shows a toast and returns
     * false. As a side effect it stores the trimmed message in content.
     */
    public final boolean checkValue() {
        content = activityMyfeedbackBinding.editText1.getText().toString().trim();
        if (content.equals("")) {
            getUiDelegate().toastShort("请您输入反馈信息!");
            return false;
        } else if (content.length() < 10) {
            getUiDelegate().toastShort("反馈信息最少输入10个字!");
            return false;
        } else if (hphm.length() < 8 && (mCarType.equals("52") || mCarType.equals("51"))) {
            getUiDelegate().toastShort("您的车牌输入有误，请检查后重新输入");
            return false;
        }
        return true;
    }


    /**
     * files[j] and base64s[j] describe the same photo, so both arrays must stay in the order of
     * photos.
     */
    public final void uploadImage() {
        // Both arrays are sized to photos.size() and filled at the same index j.
        File[] files = new File[photos.size()];
        String[] base64s = new String[photos.size()];
        for (int j = 0; j < photos.size(); j++) {
            File aimFile = new File(photos.get(j));
            // Each photo is scaled before it is base64-encoded.
            Bitmap scaleBitmap = ImageUtils.getScaleBitmap(this, aimFile.getPath());
            base64s[j] = ImageUtils.bitmapToBase64(scaleBitmap);
            files[j] = aimFile;
        }
        UploadImageUtil.uploadPhotosBase64(this, files, base64s, requestViewModel, new UploadImageUtil.UploadCallBack() {
            @Override
            public void onItemCompleted(int position, Object object) {

            }
            @Override
            public void onItemFailed(int position) {

            }
            @Override
            public void onCompleted(Boolean[] result, String[] urlArr) {
                // Only a non-empty URL array continues: the URLs are combined by
                // StringUtils.getDhStr into img_path and the feedback is sent. A null or empty
                // array stops the chain here.
                if (urlArr != null && urlArr.length != 0) {
                    List mList = Arrays.asList(urlArr);
                    img_path = StringUtils.getDhStr(mList);
                    uploadSuggest();
                }
            }
        });
    }

    /**
     * Sends the feedback fields. The request is observed with this activity as lifecycle owner, so
     * the result is delivered only while the screen is active.
     */
    public final void uploadSuggest() {
        Map<String, Object> params = new HashMap<>();
        params.put("mobilenum", phoneNumber);
        params.put("content", content);
        params.put("plate_no", hphm);
        params.put("plate_type", mCarType);
        params.put("suggest_kind", "1");
        // img_path is left out entirely when no photo was uploaded.
        if (!StringUtils.isEmpty(img_path)) {
            params.put("img_path", img_path);
        }
        requestViewModel.uploadSuggest(params).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // Status "0" posts event 336 on the bus, shows a toast and closes the screen.
                // "-1", "1" and any other status do nothing here.
                if (baseDto.getStatusCode().equals("0")) {
                    BusFactory.getBus().post(new EventCenter<>(336));
                    getUiDelegate().toastShort("提交成功，感谢您对本软件的支持!");
                    finish();
                } else if (baseDto.getStatusCode().equals("-1")) {
                } else if (baseDto.getStatusCode().equals("1")){

                }
            }
        });
    }

    /**
     * Spreads mDefaultPlateNumber over the cells, one upper-cased character per cell. For example,
     * a 9-character value with 7 cells fills cells 0 to 6 and drops the rest; an empty value
     * leaves the cells untouched.
     */
    public final void setmDefaultPlateNumber() {
        if (!TextUtils.isEmpty(mDefaultPlateNumber)) {
            char[] chars = mDefaultPlateNumber.toUpperCase().toCharArray();
            int length = Math.min(NUMBER_LENGTH, chars.length);
            for (int i = 0; i < length; i++) {
                mNumbersTextView[i].setText(Character.toString(chars[i]));
            }
        }
    }


    //接收拍照返回的数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // tmpFile stays empty when no path is found, and refreshPhoto then ignores it.
        super.onActivityResult(requestCode, resultCode, data);
        String tmpFile = "";
        switch (requestCode) {
            // For these request codes the path comes from PhotoUtils when the result carries a
            // URI. Otherwise it falls back to tmp.jpg under Constants.PHOTO_PATH, but only when
            // external storage is mounted.
            case 801:
            case 802:
            case 803:
                if (data != null && data.getData() != null) {
                    tmpFile = PhotoUtils.getFilePath(this, requestCode, data);
                } else {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        tmpFile = String.format("%s/tmp.jpg", Constants.PHOTO_PATH);
                    } else {
                        System.out.println("no sdcard");
                    }
                }
                refreshPhoto(tmpFile);
                break;
            // For request code 2 the returned URI is resolved to a file path through the
            // MediaStore DATA column, with the same tmp.jpg fallback when the result carries no
            // URI.
            case 2: {
                if (data != null && data.getData() != null) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver()
                            .query(selectedImage, filePathColumn, null, null, null);
                    // The cursor is moved to its first row before the path column is read from it.
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    tmpFile = cursor.getString(columnIndex);
                    cursor.close();
                } else {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        tmpFile = String.format("%s/tmp.jpg", Constants.PHOTO_PATH);
                    } else {
                        System.out.println("no sdcard");
                    }
                }
                refreshPhoto(tmpFile);
            }
            break;
        }
    }

    /**
     * Adds a captured or picked image to the grid, but only once compression has finished. Missing
     * or empty paths are ignored.
     */
    public final void refreshPhoto(String tmpFile) {
        if (tmpFile != null && !TextUtils.isEmpty(tmpFile)) {
            File fTmp = new File(tmpFile);
            if (!fTmp.exists()) {
                return;
            }
            // The feedback directory is created if needed with mkdir, which makes only the last
            // path level.
            File dir = new File(Constants.FEEDBACK_DIR);
            if (!dir.exists()) {
                dir.mkdir();
            }
            // The compressed copy is named with the current time in milliseconds, for example
            // FEEDBACK_DIR/1234567890123.jpg.
            String newPath = String.format("%s/%d.jpg", Constants.FEEDBACK_DIR, System.currentTimeMillis());
            ImageCompress.getSize(fTmp, 0);
            // A one-element array lets the anonymous listener assign the value, which a captured
            // local variable cannot allow.
            final String[] finalTmpFile = {tmpFile};
            // The listener is registered before compressWithLuban starts, so the result is not
            // missed. On success the source file is only marked for deletion at exit, and the path
            // reported by the callback is what gets added to photos.
            ImageCompress.setLubanListener(new ImageCompress.LubanListener() {
                @Override
                public void onSuccess(String newPath) {
                    fTmp.deleteOnExit();
                    finalTmpFile[0] = "";
                    photos.add(newPath);
                    activityMyfeedbackBinding.recyclerView.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onFailed() {
                }
            });
            // The grid changes only inside onSuccess, so a failed compression leaves photos
            // unchanged.
            ImageCompress.compressWithLuban(this,fTmp,newPath);

        }
    }

    public final List<VehicleInfo> vehicleInfoList = new ArrayList<>();
    /**
     * Local paths of the compressed photos, in display order. The adapter, the delete dialog,
     * uploadImage and deletePic all use this one list, so indices in all of them refer to the same
     * entries.
     */
    public final ArrayList<String> photos = new ArrayList<>();

    /**
     * All photo files are deleted and the list cleared when the screen is destroyed, whether or
     * not the feedback was sent.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        deletePic(-1);
        hideKeyboard(editText);
        activityMyfeedbackBinding.customkeyboard.setVisibility(View.GONE);
    }

    /**
     * A position of -1 deletes every file and clears the list. Any other position deletes only
     * that file and leaves its path in photos.
     */
    public void deletePic(int position) {
        if (position == -1) {
            for (int j = 0; j < photos.size(); j++) {
                File file = new File(photos.get(j));
                if (file.exists()) {
                    file.delete();
                }
            }
            photos.clear();
        } else {
            File file = new File(photos.get(position));
            if (file.exists()) {
                file.delete();
            }
        }
    }




}
