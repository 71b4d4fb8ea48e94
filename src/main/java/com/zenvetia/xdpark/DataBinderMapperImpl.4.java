package com.zenvetia.xdpark;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvetia.xdpark.databinding.ActivityInformationListLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityInformationdetail2BindingImpl;
import com.zenvetia.xdpark.databinding.ActivityInformationdetailBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityInformationlistBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityIntegrationDetailBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityIntegrationLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityIntegrationPayBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityIntegrationProductDetailBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityIntegrationRecordBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityIntegrationSearchBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityIntegrationSearchTwoBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityIntegrationparkpotsearchLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityInvoiceWebviewBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityLayoutAutoregistBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityLayoutOpenautopayparkpotBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityLoginBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityLoginManagerBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityMainBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityMerchantRecordBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityMerchantStatusBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityMonthlyCarRecordDetailBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityMonthlyPaypageBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityMonthlyhomeLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityMonthlyparkpotsearchLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityMonthlyrecordLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityMyEquityBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityMyEvaluateBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityMyMonthlycardBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityMyfeedbackBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityNobindparkingRecordBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityNoticeBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityOneCarDetailBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityOneCardBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityOneCardParkMonthSearchBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityOneCardPayBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityOneCardRecordBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityOneCardSearchBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityOneCardSelectCarBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityOneSearchCityBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityParentBindcarBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityParkingSearchBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityParkingTicketBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityParkrecordDetailBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityPayBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityPayChargeBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityPayTaxBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityPaysuccResultBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityPreviewPictureBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityRechargeBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityRefillCardBindingImpl;

/**
 * Resolves a binding for a view from its layout id. The view's tag is checked against that layout
 * first, so a view from one layout is never wrapped in another layout's binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps layout IDs 51 through 100 to their generated binding implementations,
   * validating each layout tag before creating the binding.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // In each case the number, the tag string and the binding class must agree. Changing one
    // without the other two makes views of that layout bind to the wrong class or throw. The cases
    // run without gaps from 51 to 100, one layout per id.
    switch(localizedLayoutId) {
      case  51: {
        // The literal sits on the left of equals, so a null tag counts as a mismatch. It reaches
        // the throw below as "Received: null" instead of raising a NullPointerException. Only this
        // exact string with the "_0" suffix is accepted; any other suffix for the same layout also
        // throws.
        if ("layout/activity_information_list_layout_0".equals(tag)) {
          return new ActivityInformationListLayoutBindingImpl(component, view);
        }
        // A mismatch means the view was not inflated from the layout this id names, so the method
        // throws instead of returning null. Returning null here could not be told apart from an id
        // outside this range. Every case below follows the same rule.
        throw new IllegalArgumentException("The tag for activity_information_list_layout is invalid. Received: " + tag);
      }
      // activity_informationdetail and activity_informationdetail2 (case 53) differ only by the
      // trailing digit. Exact equality keeps them apart, so a detail2 view sent with id 52 throws
      // instead of binding here.
      case  52: {
        if ("layout/activity_informationdetail_0".equals(tag)) {
          return new ActivityInformationdetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_informationdetail is invalid. Received: " + tag);
      }
      // activity_informationlist (case 54) and activity_information_list_layout (case 51) are
      // separate layouts with separate bindings. Only the underscores and suffix distinguish their
      // tags.
      case  53: {
        if ("layout/activity_informationdetail2_0".equals(tag)) {
          return new ActivityInformationdetail2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_informationdetail2 is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/activity_informationlist_0".equals(tag)) {
          return new ActivityInformationlistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_informationlist is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/activity_integration_detail_0".equals(tag)) {
          return new ActivityIntegrationDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_integration_detail is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/activity_integration_layout_0".equals(tag)) {
          return new ActivityIntegrationLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_integration_layout is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/activity_integration_pay_0".equals(tag)) {
          return new ActivityIntegrationPayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_integration_pay is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/activity_integration_product_detail_0".equals(tag)) {
          return new ActivityIntegrationProductDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_integration_product_detail is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/activity_integration_record_0".equals(tag)) {
          return new ActivityIntegrationRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_integration_record is invalid. Received: " + tag);
      }
      // activity_integration_search_two (case 61) extends this name. The same whole-string rule
      // keeps the two layouts distinct.
      case  60: {
        if ("layout/activity_integration_search_0".equals(tag)) {
          return new ActivityIntegrationSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_integration_search is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/activity_integration_search_two_0".equals(tag)) {
          return new ActivityIntegrationSearchTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_integration_search_two is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/activity_integrationparkpotsearch_layout_0".equals(tag)) {
          return new ActivityIntegrationparkpotsearchLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_integrationparkpotsearch_layout is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/activity_invoice_webview_0".equals(tag)) {
          return new ActivityInvoiceWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_invoice_webview is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/activity_layout_autoregist_0".equals(tag)) {
          return new ActivityLayoutAutoregistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_layout_autoregist is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/activity_layout_openautopayparkpot_0".equals(tag)) {
          return new ActivityLayoutOpenautopayparkpotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_layout_openautopayparkpot is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // activity_login_manager begins with the name of activity_login (case 66). Matching is
      // whole-string equality, not a prefix test, so neither layout's view can bind as the other.
      case  67: {
        if ("layout/activity_login_manager_0".equals(tag)) {
          return new ActivityLoginManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_manager is invalid. Received: " + tag);
      }
      case  68: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/activity_merchant_record_0".equals(tag)) {
          return new ActivityMerchantRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_merchant_record is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/activity_merchant_status_0".equals(tag)) {
          return new ActivityMerchantStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_merchant_status is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/activity_monthly_car_record_detail_0".equals(tag)) {
          return new ActivityMonthlyCarRecordDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_monthly_car_record_detail is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/activity_monthly_paypage_0".equals(tag)) {
          return new ActivityMonthlyPaypageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_monthly_paypage is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/activity_monthlyhome_layout_0".equals(tag)) {
          return new ActivityMonthlyhomeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_monthlyhome_layout is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/activity_monthlyparkpotsearch_layout_0".equals(tag)) {
          return new ActivityMonthlyparkpotsearchLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_monthlyparkpotsearch_layout is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/activity_monthlyrecord_layout_0".equals(tag)) {
          return new ActivityMonthlyrecordLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_monthlyrecord_layout is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/activity_my_equity_0".equals(tag)) {
          return new ActivityMyEquityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_equity is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/activity_my_evaluate_0".equals(tag)) {
          return new ActivityMyEvaluateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_evaluate is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/activity_my_monthlycard_0".equals(tag)) {
          return new ActivityMyMonthlycardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_monthlycard is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/activity_myfeedback_0".equals(tag)) {
          return new ActivityMyfeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_myfeedback is invalid. Received: " + tag);
      }
      case  80: {
        if ("layout/activity_nobindparking_record_0".equals(tag)) {
          return new ActivityNobindparkingRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_nobindparking_record is invalid. Received: " + tag);
      }
      case  81: {
        if ("layout/activity_notice_0".equals(tag)) {
          return new ActivityNoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/activity_one_car_detail_0".equals(tag)) {
          return new ActivityOneCarDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_one_car_detail is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/activity_one_card_0".equals(tag)) {
          return new ActivityOneCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_one_card is invalid. Received: " + tag);
      }
      case  84: {
        if ("layout/activity_one_card_park_month_search_0".equals(tag)) {
          return new ActivityOneCardParkMonthSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_one_card_park_month_search is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/activity_one_card_pay_0".equals(tag)) {
          return new ActivityOneCardPayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_one_card_pay is invalid. Received: " + tag);
      }
      case  86: {
        if ("layout/activity_one_card_record_0".equals(tag)) {
          return new ActivityOneCardRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_one_card_record is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/activity_one_card_search_0".equals(tag)) {
          return new ActivityOneCardSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_one_card_search is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/activity_one_card_select_car_0".equals(tag)) {
          return new ActivityOneCardSelectCarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_one_card_select_car is invalid. Received: " + tag);
      }
      case  89: {
        if ("layout/activity_one_search_city_0".equals(tag)) {
          return new ActivityOneSearchCityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_one_search_city is invalid. Received: " + tag);
      }
      case  90: {
        if ("layout/activity_parent_bindcar_0".equals(tag)) {
          return new ActivityParentBindcarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_parent_bindcar is invalid. Received: " + tag);
      }
      case  91: {
        if ("layout/activity_parking_search_0".equals(tag)) {
          return new ActivityParkingSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_parking_search is invalid. Received: " + tag);
      }
      case  92: {
        if ("layout/activity_parking_ticket_0".equals(tag)) {
          return new ActivityParkingTicketBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_parking_ticket is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/activity_parkrecord_detail_0".equals(tag)) {
          return new ActivityParkrecordDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_parkrecord_detail is invalid. Received: " + tag);
      }
      case  94: {
        if ("layout/activity_pay_0".equals(tag)) {
          return new ActivityPayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
      }
      case  95: {
        if ("layout/activity_pay_charge_0".equals(tag)) {
          return new ActivityPayChargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_charge is invalid. Received: " + tag);
      }
      case  96: {
        if ("layout/activity_pay_tax_0".equals(tag)) {
          return new ActivityPayTaxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_tax is invalid. Received: " + tag);
      }
      case  97: {
        if ("layout/activity_paysucc_result_0".equals(tag)) {
          return new ActivityPaysuccResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_paysucc_result is invalid. Received: " + tag);
      }
      case  98: {
        if ("layout/activity_preview_picture_0".equals(tag)) {
          return new ActivityPreviewPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_picture is invalid. Received: " + tag);
      }
      case  99: {
        if ("layout/activity_recharge_0".equals(tag)) {
          return new ActivityRechargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recharge is invalid. Received: " + tag);
      }
      // 100 is the upper end of this range. An id of 101 or higher skips every case and returns
      // null below, as does any id of 50 or lower.
      case  100: {
        if ("layout/activity_refill_card_0".equals(tag)) {
          return new ActivityRefillCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_refill_card is invalid. Received: " + tag);
      }
    }
    // Any id outside 51 to 100 falls through to here. A null result therefore means this range
    // does not own the id, not that binding failed, and the caller has to look elsewhere. A valid
    // id with a wrong tag never reaches this line, because every case either returns or throws.
    return null;
  }

}
