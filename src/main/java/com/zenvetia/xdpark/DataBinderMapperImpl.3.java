package com.zenvetia.xdpark;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvetia.xdpark.databinding.ActivityAboutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityAddCarBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityAppealcancelLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityAutoPayPromtBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityBillBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityBillDetailBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityBillRecordBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityBookparkOrderBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityBookparkSearchBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityBookparkSucessBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityBookparkinghomeAmapLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityBookparkinghomeLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityBookparkspaceDetailLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityBusinessCoupondetailBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityCaptureBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityCarManagerBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityCarcardBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityChargeBillBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityChargeHomeAmapBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityChargeHomeBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityChargeJxzBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityChargeRechargeBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityChargeSearchBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityChargeSearchOldBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityChargeSettingBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityChargeTipErrorBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityChargeautopaySucessBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityChargelistBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityChargepaySucessBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityChargerecordDetailBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityChooseticketBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityCreditScoreLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityCustomMenuBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityCustomerServiceBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityDemoDrivingBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityDisabledVehicleCerLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityDisablevehicleCerinfoLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityDrlicenseRzBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityEditMenuBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityErrorLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityEvaluateBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityFeedbackListBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityHbesVoucherBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityHbesparkingTicketBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityHospitalOrderparkLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityHospitalOrderparkRecordLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityHospitalParklistLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityHospitalparkLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityHubParkingBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityImageCropBindingImpl;

/**
 * Resolves layout ids to the binding classes generated for this package's layouts. Every lookup
 * checks both the id and the view's tag, so a binding is created only when the two name the same
 * layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout id (1 to 50) and its tag to the matching generated ViewDataBinding
   * implementation; returns null for any other id.
   */
  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int layoutId, Object tag) {
    // Case numbers rise with the alphabetical order of the layout names, from activity_about at 1
    // to activity_image_crop at 50. If the id passed in is numbered differently, the tag check in
    // that case fails and throws, so a mismatched id never builds the wrong binding class.
    switch (layoutId) {
      case 1: {
        // The constant is the receiver of equals, so a null tag compares false and falls through
        // to the throw instead of raising a NullPointerException; the message then reads
        // "Received: null".
        if ("layout/activity_about_0".equals(tag)) {
          // Each call builds a fresh binding around the given view and nothing is cached, so two
          // calls for one view yield two separate binding objects.
          return new ActivityAboutBindingImpl(component, view);
        }
        // Any tag other than the exact string above lands here. That includes a tag for the same
        // layout with another suffix, such as "layout/activity_about_1". No other binding class is
        // tried as a fallback.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_add_car_0".equals(tag)) {
          return new ActivityAddCarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_car is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_appealcancel_layout_0".equals(tag)) {
          return new ActivityAppealcancelLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_appealcancel_layout is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_auto_pay_promt_0".equals(tag)) {
          return new ActivityAutoPayPromtBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auto_pay_promt is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_bill_0".equals(tag)) {
          return new ActivityBillBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bill is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_bill_detail_0".equals(tag)) {
          return new ActivityBillDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bill_detail is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_bill_record_0".equals(tag)) {
          return new ActivityBillRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bill_record is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_bookpark_order_0".equals(tag)) {
          return new ActivityBookparkOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bookpark_order is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/activity_bookpark_search_0".equals(tag)) {
          return new ActivityBookparkSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bookpark_search is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/activity_bookpark_sucess_0".equals(tag)) {
          return new ActivityBookparkSucessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bookpark_sucess is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/activity_bookparkinghome_amap_layout_0".equals(tag)) {
          return new ActivityBookparkinghomeAmapLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bookparkinghome_amap_layout is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/activity_bookparkinghome_layout_0".equals(tag)) {
          return new ActivityBookparkinghomeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bookparkinghome_layout is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/activity_bookparkspace_detail_layout_0".equals(tag)) {
          return new ActivityBookparkspaceDetailLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bookparkspace_detail_layout is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/activity_business_coupondetail_0".equals(tag)) {
          return new ActivityBusinessCoupondetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_business_coupondetail is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/activity_capture_0".equals(tag)) {
          return new ActivityCaptureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_capture is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/activity_car_manager_0".equals(tag)) {
          return new ActivityCarManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_manager is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/activity_carcard_0".equals(tag)) {
          return new ActivityCarcardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_carcard is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/activity_charge_bill_0".equals(tag)) {
          return new ActivityChargeBillBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_charge_bill is invalid. Received: " + tag);
      }
      case 19: {
        // activity_charge_home comes before activity_charge_home_amap because the layout names
        // sort that way, even though the import list orders the two classes the other way round.
        if ("layout/activity_charge_home_0".equals(tag)) {
          return new ActivityChargeHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_charge_home is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/activity_charge_home_amap_0".equals(tag)) {
          return new ActivityChargeHomeAmapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_charge_home_amap is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/activity_charge_jxz_0".equals(tag)) {
          return new ActivityChargeJxzBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_charge_jxz is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/activity_charge_recharge_0".equals(tag)) {
          return new ActivityChargeRechargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_charge_recharge is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/activity_charge_search_0".equals(tag)) {
          return new ActivityChargeSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_charge_search is invalid. Received: " + tag);
      }
      case 24: {
        // The comparison is exact, so the tag "layout/activity_charge_search_0" from case 23 never
        // satisfies this check despite the shared prefix.
        if ("layout/activity_charge_search_old_0".equals(tag)) {
          return new ActivityChargeSearchOldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_charge_search_old is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/activity_charge_setting_0".equals(tag)) {
          return new ActivityChargeSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_charge_setting is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/activity_charge_tip_error_0".equals(tag)) {
          return new ActivityChargeTipErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_charge_tip_error is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/activity_chargeautopay_sucess_0".equals(tag)) {
          return new ActivityChargeautopaySucessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chargeautopay_sucess is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/activity_chargelist_0".equals(tag)) {
          return new ActivityChargelistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chargelist is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/activity_chargepay_sucess_0".equals(tag)) {
          return new ActivityChargepaySucessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chargepay_sucess is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/activity_chargerecord_detail_0".equals(tag)) {
          return new ActivityChargerecordDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chargerecord_detail is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/activity_chooseticket_0".equals(tag)) {
          return new ActivityChooseticketBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chooseticket is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/activity_credit_score_layout_0".equals(tag)) {
          return new ActivityCreditScoreLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_credit_score_layout is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/activity_custom_menu_0".equals(tag)) {
          return new ActivityCustomMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_custom_menu is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/activity_customer_service_0".equals(tag)) {
          return new ActivityCustomerServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_customer_service is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/activity_demo_driving_0".equals(tag)) {
          return new ActivityDemoDrivingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_demo_driving is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/activity_disabled_vehicle_cer_layout_0".equals(tag)) {
          return new ActivityDisabledVehicleCerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_disabled_vehicle_cer_layout is invalid. Received: " + tag);
      }
      case 37: {
        // activity_disabled_vehicle_cer_layout in case 36 and this layout differ only in
        // underscores and suffix, yet each has its own tag and binding class. Neither tag matches
        // the other case.
        if ("layout/activity_disablevehicle_cerinfo_layout_0".equals(tag)) {
          return new ActivityDisablevehicleCerinfoLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_disablevehicle_cerinfo_layout is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/activity_drlicense_rz_0".equals(tag)) {
          return new ActivityDrlicenseRzBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_drlicense_rz is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/activity_edit_menu_0".equals(tag)) {
          return new ActivityEditMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_menu is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/activity_error_layout_0".equals(tag)) {
          return new ActivityErrorLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_error_layout is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/activity_evaluate_0".equals(tag)) {
          return new ActivityEvaluateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_evaluate is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/activity_feedback_list_0".equals(tag)) {
          return new ActivityFeedbackListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback_list is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/activity_hbes_voucher_0".equals(tag)) {
          return new ActivityHbesVoucherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hbes_voucher is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/activity_hbesparking_ticket_0".equals(tag)) {
          return new ActivityHbesparkingTicketBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hbesparking_ticket is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/activity_hospital_orderpark_layout_0".equals(tag)) {
          return new ActivityHospitalOrderparkLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hospital_orderpark_layout is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/activity_hospital_orderpark_record_layout_0".equals(tag)) {
          return new ActivityHospitalOrderparkRecordLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hospital_orderpark_record_layout is invalid. Received: " + tag);
      }
      case 47: {
        // activity_hospital_parklist_layout here and activity_hospitalpark_layout in case 48 are
        // distinct layouts whose names differ by underscores; an exact tag match keeps them apart.
        if ("layout/activity_hospital_parklist_layout_0".equals(tag)) {
          return new ActivityHospitalParklistLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hospital_parklist_layout is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/activity_hospitalpark_layout_0".equals(tag)) {
          return new ActivityHospitalparkLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hospitalpark_layout is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/activity_hub_parking_0".equals(tag)) {
          return new ActivityHubParkingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hub_parking is invalid. Received: " + tag);
      }
      case 50: {
        if ("layout/activity_image_crop_0".equals(tag)) {
          return new ActivityImageCropBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_crop is invalid. Received: " + tag);
      }
      // Only ids outside 1 to 50 reach here, and they yield null instead of an exception. So an
      // unknown id and a known id with a bad tag are reported differently: the first as a null
      // result, the second as an IllegalArgumentException.
      default:
        return null;
    }
  }
}
