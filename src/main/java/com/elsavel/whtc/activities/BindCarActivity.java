/*
 * Binds a licence plate to the logged-in user. Tab clicks and the new-energy checkbox change the
 * selected tabs, the 8th plate cell and plateColor between them. Each path goes through
 * selectColor or onCheckedChanged, so plateColor always matches what is shown. Confirm sends the
 * plate and plateColor to bindCar and closes the screen on success.
 */
package com.elsavel.whtc.activities;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;
import com.elsavel.whtc.util.LoginChecker;
import com.cysatix.whtc.R;
import com.parkingwang.keyboard.view.InputView;

import support.rxkit.core.transform.RxSchedulers;

/**
 * 绑定车辆: the plate is typed on the plate keyboard (InputView) and its colour picked from the
 * blue/yellow/black/white tabs; a new-energy plate has an 8th character and is green. Plate colour
 * codes as in the parking records: 0 blue, 1 yellow, 2 black, 3 white, 4 green.
 */
public class BindCarActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    public TextView title;
    public LinearLayout chepaiType;
    public InputView mInputView;
    public Button confirm;
    public AppCompatCheckBox isNewEnergy;
    public TextView carBlue;
    public TextView carYellow;
    public TextView carBlack;
    public TextView carWhite;

    /** The picked colour code; "4" while the new-energy box is checked. */
    public String plateColor = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_car;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate inflates this layout under the title bar, so it must run before
        // setTitleBar and before any view is touched.
        super.onCreate(savedInstanceState);
        setTitleBar("返回", "绑定车辆");
        carBlue.setOnClickListener(this);
        carYellow.setOnClickListener(this);
        carBlack.setOnClickListener(this);
        carWhite.setOnClickListener(this);
        confirm.setOnClickListener(this);
        isNewEnergy.setOnCheckedChangeListener(this);
        // Starts on the blue tab, so plateColor and the tab highlight agree from the first frame.
        selectColor(carBlue, "0");
    }

    @Override
    public void onClick(View v) {
        if (v == carBlue) {
            selectColor(carBlue, "0");
        } else if (v == carYellow) {
            selectColor(carYellow, "1");
        } else if (v == carBlack) {
            selectColor(carBlack, "2");
        } else if (v == carWhite) {
            selectColor(carWhite, "3");
        } else if (v == confirm) {
            bind();
        }
    }

    /** A colour tab ends new-energy mode. */
    private void selectColor(TextView tab, String color) {
        // Unchecking fires onCheckedChanged while plateColor is still "4", which first selects
        // blue. The lines below then override that. Tapping yellow in new-energy mode: the
        // callback sets blue and "0", then this call sets yellow and "1".
        if (isNewEnergy.isChecked()) {
            isNewEnergy.setChecked(false);
        }
        carBlue.setSelected(tab == carBlue);
        carYellow.setSelected(tab == carYellow);
        carBlack.setSelected(tab == carBlack);
        carWhite.setSelected(tab == carWhite);
        plateColor = color;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The 8th cell shows only while the box is checked, so a completed plate has 8 characters
        // in new-energy mode and 7 otherwise.
        mInputView.set8thVisibility(isChecked);
        if (isChecked) {
            carBlue.setSelected(false);
            carYellow.setSelected(false);
            carBlack.setSelected(false);
            carWhite.setSelected(false);
            plateColor = "4";
        } else if ("4".equals(plateColor)) {
            // Unchecking the box from new-energy mode always lands here, because plateColor is
            // still "4". The plate therefore falls back to blue unless a tab click replaces it
            // afterwards.
            selectColor(carBlue, "0");
        }
    }

    private void bind() {
        // Nothing is sent until the plate keyboard reports every cell filled.
        if (!mInputView.isCompleted()) {
            showToast("请输入完整的车牌号码");
            return;
        }
        showProgress(true);
        getApi().bindCar(LoginChecker.getUserId(), LoginChecker.getUserCode(), mInputView.getNumber(), plateColor)
                .compose(RxSchedulers.<ApiResponse<String>>observableIO2Main(this))
                .subscribe(new ApiCallback<String>(this) {
                    @Override
                    public void onSuccess(ApiResponse<String> response) {
                        showToast("绑定成功");
                        // Closes only on success; on failure the typed plate stays for another
                        // try.
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable error, String message) {
                        showToast(message);
                    }
                });
    }
}
