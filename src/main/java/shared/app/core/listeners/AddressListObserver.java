/*
 * Fills the address list of EInvoiceActivity from a network reply: on success the data goes
 * through the activity's convertAddressModels and is drawn by showAddresses; on failure the
 * reply's message shows as a toast.
 */
package shared.app.core.listeners;

import android.content.Context;
import android.widget.LinearLayout;

import com.elsavel.whtc.activities.EInvoiceActivity;
import com.elsavel.whtc.model.EinvoiceNetWorkAddressModel;
import com.elsavel.whtc.net.ApiCallback;
import com.elsavel.whtc.net.ApiResponse;
import com.cysatix.whtc.R;

import java.util.List;

/**
 * Lists the invoice service points of the region on the e-invoice screen.
 */
public class AddressListObserver extends ApiCallback<List<EinvoiceNetWorkAddressModel>> {

    public final EInvoiceActivity activity;

    public AddressListObserver(EInvoiceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<List<EinvoiceNetWorkAddressModel>> response) {
        // The container is looked up on each success, so the activity's layout must hold a
        // LinearLayout with this id; the data reaches the converter even when null.
        activity.showAddresses(activity.convertAddressModels(response.getData()),
                (LinearLayout) activity.findViewById(R.id.address_container));
    }

    @Override
    public void onFailure(Throwable error, String message) {
        activity.showToast(message);
    }
}
