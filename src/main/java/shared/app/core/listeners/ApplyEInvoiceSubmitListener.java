/*
 * Reads the form on each tap, checks the required fields in a fixed order, builds an
 * EInvoiceApplyReq and sends it through the activity's api. The record ids and the total price are
 * not typed in: they come from the intent extras that GotoApplyClickListener sets before it opens
 * this screen. A successful reply closes the screen; a failed one keeps the entered values and
 * shows the message.
 */
package shared.app.core.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.elsavel.whtc.activities.ApplyEInvoiceActivity;
import com.elsavel.whtc.model.EInvoiceApplyReq;
import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;
import com.elsavel.whtc.util.LoginChecker;
import com.elsavel.whtc.R;

import support.rxkit.core.transform.RxSchedulers;

/**
 * Sends the e-invoice application for the records the screen was opened with. Every invoice needs
 * a title and an e-mail address to send it to; a company invoice also needs the tax number.
 */
public class ApplyEInvoiceSubmitListener implements View.OnClickListener {

    public final ApplyEInvoiceActivity activity;

    public ApplyEInvoiceSubmitListener(ApplyEInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean company = ((RadioButton) activity.findViewById(R.id.radio_company)).isChecked();
        String title = text(R.id.ed_title);
        String number = text(R.id.ed_number);
        String email = text(R.id.ed_email);
        // Checks stop at the first missing field, so only one toast shows at a time; because
        // text() trims, a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(title)) {
            activity.showToast("请输入发票抬头");
            return;
        }
        if (company && TextUtils.isEmpty(number)) {
            activity.showToast("请输入纳税人识别号");
            return;
        }
        if (TextUtils.isEmpty(email)) {
            activity.showToast("请输入电子邮箱");
            return;
        }
        EInvoiceApplyReq req = new EInvoiceApplyReq();
        req.userCode = LoginChecker.getUserCode();
        // Company maps to "0" and personal to "1"; the four extra company fields are read only in
        // the company case and are otherwise not set on the request.
        req.type = company ? "0" : "1";
        req.title = title;
        req.email = email;
        if (company) {
            req.taxnumber = number;
            req.address = text(R.id.ed_address);
            req.phone = text(R.id.ed_phone);
            req.bank = text(R.id.ed_bank);
            req.bankcard = text(R.id.ed_bankcard);
        }
        // Both extras are read with the same keys the picking dialog wrote, so ids is a
        // comma-joined list and price a plain decimal string.
        req.ids = activity.getIntent().getStringExtra(ApplyEInvoiceActivity.Companion.getTAG());
        req.price = activity.getIntent().getStringExtra(ApplyEInvoiceActivity.Companion.getTAG_PRICE());
        req.regionid = "001001";
        activity.showProgress(true);
        activity.getApi().applyEInvoice(req)
                .compose(RxSchedulers.<ApiResponse<String>>observableIO2Main(activity))
                .subscribe(new ApiCallback<String>(activity) {
                    @Override
                    public void onSuccess(ApiResponse<String> response) {
                        activity.showToast("申请已提交");
                        activity.finish();
                    }

                    @Override
                    public void onFailure(Throwable error, String message) {
                        activity.showToast(message);
                    }
                });
    }

    /**
     * The view with this id must be an EditText, or this cast fails.
     */
    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString().trim();
    }
}
