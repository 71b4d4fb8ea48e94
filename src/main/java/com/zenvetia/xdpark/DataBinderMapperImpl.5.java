package com.zenvetia.xdpark;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvetia.xdpark.databinding.ActivityRefillCardRecordBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityRefundRecordDetailBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityRequestOriginalRoadRefundBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityRequestRefundBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityReservaParkMapBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityRoadMonthlyBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityRoadMonthlyPayBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityRoadMonthlyRecordBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityRoadMonthlyRecordDetailBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityRoadmonthlyparksearchLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityScenicParklistLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityScenicparkLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivitySchoolParkMapBindingImpl;
import com.zenvetia.xdpark.databinding.ActivitySchoolParkingBindingImpl;
import com.zenvetia.xdpark.databinding.ActivitySchoolparkMapLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivitySearchCarBindingImpl;
import com.zenvetia.xdpark.databinding.ActivitySecondWebviewBindingImpl;
import com.zenvetia.xdpark.databinding.ActivitySelectDistrictBindingImpl;
import com.zenvetia.xdpark.databinding.ActivitySettingBindingImpl;
import com.zenvetia.xdpark.databinding.ActivitySharestaggerparkSearchBindingImpl;
import com.zenvetia.xdpark.databinding.ActivitySharestaggerparkhomeAmapLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivitySharestaggerparkhomeLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivitySplashBindingImpl;
import com.zenvetia.xdpark.databinding.ActivitySstaggerOrderdetailBindingImpl;
import com.zenvetia.xdpark.databinding.ActivitySstaggerparkOrderBindingImpl;
import com.zenvetia.xdpark.databinding.ActivitySstaggerparkPaypageBindingImpl;
import com.zenvetia.xdpark.databinding.ActivitySstaggerparkspaceDetailLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivitySstaggerparkspaceDetailOfflineLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityStaggercalenderBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityTollIntegrationBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityTollIntegrationDetailBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityTollIntegrationPayBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityTollIntegrationProductDetailBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityTollIntegrationRecordBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityTollIntegrationSearchBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityTollIntegrationSearchTwoBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityTollIntegrationparkpotsearchLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityUpdatePasswordBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityUpdateVersionBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityUploadMerchantBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityUserProfileBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityVarianttypeLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityVehicleComplaintsBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityVoucherCenterBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityWebviewBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityWechatCaptureBindingImpl;
import com.zenvetia.xdpark.databinding.ActivityWelcome1BindingImpl;
import com.zenvetia.xdpark.databinding.ActivityWelcome2BindingImpl;
import com.zenvetia.xdpark.databinding.ActivityWelcomeBindingImpl;
import com.zenvetia.xdpark.databinding.AdapterChargeSearchBindingImpl;

/**
 * Maps layout ids to data binding implementations. The lookup for ids 101
 * through 150 checks the layout tag and creates the matching binding for the
 * given view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Builds the binding for a layout id in 101 to 150, but only after the view's tag confirms the
     * view was inflated from the layout that id stands for. The id picks the layout and the tag
     * must agree with it, so this method never builds a binding for the wrong layout. An id
     * outside 101 to 150 gives null. A matching id with a wrong tag throws.
     */
    public final ViewDataBinding internalGetViewDataBinding2(
            DataBindingComponent component, View view,
            int internalId, Object tag) {
        // Every case either returns a new binding or throws, so control never falls from one case
        // into the next and never reaches the return after the switch. Case numbers follow the
        // alphabetical order of the layout names, from activity_refill_card_record at 101 to
        // adapter_charge_search at 150.
        switch (internalId) {
        case 101: {
            // The constant string sits on the left so that a null tag makes equals return false
            // instead of throwing NullPointerException. A null tag therefore ends in the
            // IllegalArgumentException below, with "Received: null". String.equals is true only
            // for another String with the same characters, so a StringBuilder or other object
            // holding the same text does not match.
            if ("layout/activity_refill_card_record_0".equals(tag)) {
                return new ActivityRefillCardRecordBindingImpl(component, view);
            }
            // The message names the layout without the "layout/" prefix and "_0" suffix, but
            // prints the received tag in full through string concatenation. A wrong tag
            // "layout/activity_setting_0" on id 101 reads "The tag for activity_refill_card_record
            // is invalid. Received: layout/activity_setting_0".
            throw new IllegalArgumentException("The tag for activity_refill_card_record is invalid. Received: " + tag);
        }
        case 102: {
            if ("layout/activity_refund_record_detail_0".equals(tag)) {
                return new ActivityRefundRecordDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_refund_record_detail is invalid. Received: " + tag);
        }
        case 103: {
            if ("layout/activity_request_original_road_refund_0".equals(tag)) {
                return new ActivityRequestOriginalRoadRefundBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_request_original_road_refund is invalid. Received: " + tag);
        }
        case 104: {
            if ("layout/activity_request_refund_0".equals(tag)) {
                return new ActivityRequestRefundBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_request_refund is invalid. Received: " + tag);
        }
        case 105: {
            if ("layout/activity_reserva_park_map_0".equals(tag)) {
                return new ActivityReservaParkMapBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_reserva_park_map is invalid. Received: " + tag);
        }
        case 106: {
            if ("layout/activity_road_monthly_0".equals(tag)) {
                return new ActivityRoadMonthlyBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_road_monthly is invalid. Received: " + tag);
        }
        case 107: {
            if ("layout/activity_road_monthly_pay_0".equals(tag)) {
                return new ActivityRoadMonthlyPayBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_road_monthly_pay is invalid. Received: " + tag);
        }
        // This tag and the one at 115 differ only by an underscore and a "_layout" suffix. Because
        // matching is exact, neither binding is ever built from the other layout's view.
        case 108: {
            if ("layout/activity_road_monthly_record_0".equals(tag)) {
                return new ActivityRoadMonthlyRecordBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_road_monthly_record is invalid. Received: " + tag);
        }
        case 109: {
            if ("layout/activity_road_monthly_record_detail_0".equals(tag)) {
                // Tags are compared whole, not by prefix. So
                // "layout/activity_sharestaggerparkhome_layout_0", expected at 122, does not match
                // here even though both names share the "activity_sharestaggerparkhome" start.
                return new ActivityRoadMonthlyRecordDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_road_monthly_record_detail is invalid. Received: " + tag);
        }
        case 110: {
            if ("layout/activity_roadmonthlyparksearch_layout_0".equals(tag)) {
                return new ActivityRoadmonthlyparksearchLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_roadmonthlyparksearch_layout is invalid. Received: " + tag);
        }
        case 111: {
            if ("layout/activity_scenic_parklist_layout_0".equals(tag)) {
                return new ActivityScenicParklistLayoutBindingImpl(component, view);
            }
            // Case 136 expects "layout/activity_toll_integration_search_two_0". Exact matching
            // keeps a view of either layout from being bound with the other's class.
            throw new IllegalArgumentException("The tag for activity_scenic_parklist_layout is invalid. Received: " + tag);
        }
        case 112: {
            if ("layout/activity_scenicpark_layout_0".equals(tag)) {
                return new ActivityScenicparkLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_scenicpark_layout is invalid. Received: " + tag);
        }
        case 113: {
            if ("layout/activity_school_park_map_0".equals(tag)) {
                return new ActivitySchoolParkMapBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_school_park_map is invalid. Received: " + tag);
        }
        case 114: {
            if ("layout/activity_school_parking_0".equals(tag)) {
                return new ActivitySchoolParkingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_school_parking is invalid. Received: " + tag);
        }
        case 115: {
            if ("layout/activity_schoolpark_map_layout_0".equals(tag)) {
                return new ActivitySchoolparkMapLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_schoolpark_map_layout is invalid. Received: " + tag);
        }
        case 116: {
            if ("layout/activity_search_car_0".equals(tag)) {
                return new ActivitySearchCarBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_search_car is invalid. Received: " + tag);
        }
        case 117: {
            if ("layout/activity_second_webview_0".equals(tag)) {
                return new ActivitySecondWebviewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_second_webview is invalid. Received: " + tag);
        }
        case 118: {
            if ("layout/activity_select_district_0".equals(tag)) {
                return new ActivitySelectDistrictBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_select_district is invalid. Received: " + tag);
        }
        case 119: {
            if ("layout/activity_setting_0".equals(tag)) {
                return new ActivitySettingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case 120: {
            if ("layout/activity_sharestaggerpark_search_0".equals(tag)) {
                return new ActivitySharestaggerparkSearchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_sharestaggerpark_search is invalid. Received: " + tag);
        }
        case 121: {
            if ("layout/activity_sharestaggerparkhome_amap_layout_0".equals(tag)) {
                return new ActivitySharestaggerparkhomeAmapLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_sharestaggerparkhome_amap_layout is invalid. Received: " + tag);
        }
        case 122: {
            if ("layout/activity_sharestaggerparkhome_layout_0".equals(tag)) {
                return new ActivitySharestaggerparkhomeLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_sharestaggerparkhome_layout is invalid. Received: " + tag);
        }
        case 123: {
            if ("layout/activity_splash_0".equals(tag)) {
                return new ActivitySplashBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case 124: {
            if ("layout/activity_sstagger_orderdetail_0".equals(tag)) {
                return new ActivitySstaggerOrderdetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_sstagger_orderdetail is invalid. Received: " + tag);
        }
        case 125: {
            if ("layout/activity_sstaggerpark_order_0".equals(tag)) {
                return new ActivitySstaggerparkOrderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_sstaggerpark_order is invalid. Received: " + tag);
        }
        case 126: {
            if ("layout/activity_sstaggerpark_paypage_0".equals(tag)) {
                return new ActivitySstaggerparkPaypageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_sstaggerpark_paypage is invalid. Received: " + tag);
        }
        case 127: {
            if ("layout/activity_sstaggerparkspace_detail_layout_0".equals(tag)) {
                return new ActivitySstaggerparkspaceDetailLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_sstaggerparkspace_detail_layout is invalid. Received: " + tag);
        }
        case 128: {
            if ("layout/activity_sstaggerparkspace_detail_offline_layout_0".equals(tag)) {
                return new ActivitySstaggerparkspaceDetailOfflineLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_sstaggerparkspace_detail_offline_layout is invalid. Received: " + tag);
        }
        case 129: {
            if ("layout/activity_staggercalender_0".equals(tag)) {
                return new ActivityStaggercalenderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_staggercalender is invalid. Received: " + tag);
        }
        case 130: {
            if ("layout/activity_toll_integration_0".equals(tag)) {
                return new ActivityTollIntegrationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_toll_integration is invalid. Received: " + tag);
        }
        case 131: {
            if ("layout/activity_toll_integration_detail_0".equals(tag)) {
                return new ActivityTollIntegrationDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_toll_integration_detail is invalid. Received: " + tag);
        }
        case 132: {
            if ("layout/activity_toll_integration_pay_0".equals(tag)) {
                return new ActivityTollIntegrationPayBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_toll_integration_pay is invalid. Received: " + tag);
        }
        case 133: {
            if ("layout/activity_toll_integration_product_detail_0".equals(tag)) {
                return new ActivityTollIntegrationProductDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_toll_integration_product_detail is invalid. Received: " + tag);
        }
        case 134: {
            if ("layout/activity_toll_integration_record_0".equals(tag)) {
                return new ActivityTollIntegrationRecordBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_toll_integration_record is invalid. Received: " + tag);
        }
        case 135: {
            if ("layout/activity_toll_integration_search_0".equals(tag)) {
                return new ActivityTollIntegrationSearchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_toll_integration_search is invalid. Received: " + tag);
        }
        case 136: {
            if ("layout/activity_toll_integration_search_two_0".equals(tag)) {
                return new ActivityTollIntegrationSearchTwoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_toll_integration_search_two is invalid. Received: " + tag);
        }
        case 137: {
            if ("layout/activity_toll_integrationparkpotsearch_layout_0".equals(tag)) {
                return new ActivityTollIntegrationparkpotsearchLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_toll_integrationparkpotsearch_layout is invalid. Received: " + tag);
        }
        case 138: {
            if ("layout/activity_update_password_0".equals(tag)) {
                return new ActivityUpdatePasswordBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_update_password is invalid. Received: " + tag);
        }
        case 139: {
            if ("layout/activity_update_version_0".equals(tag)) {
                return new ActivityUpdateVersionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_update_version is invalid. Received: " + tag);
        }
        case 140: {
            if ("layout/activity_upload_merchant_0".equals(tag)) {
                return new ActivityUploadMerchantBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_upload_merchant is invalid. Received: " + tag);
        }
        case 141: {
            if ("layout/activity_user_profile_0".equals(tag)) {
                return new ActivityUserProfileBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
        }
        case 142: {
            if ("layout/activity_varianttype_layout_0".equals(tag)) {
                return new ActivityVarianttypeLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_varianttype_layout is invalid. Received: " + tag);
        }
        case 143: {
            if ("layout/activity_vehicle_complaints_0".equals(tag)) {
                return new ActivityVehicleComplaintsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_vehicle_complaints is invalid. Received: " + tag);
        }
        case 144: {
            if ("layout/activity_voucher_center_0".equals(tag)) {
                return new ActivityVoucherCenterBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_voucher_center is invalid. Received: " + tag);
        }
        case 145: {
            if ("layout/activity_webview_0".equals(tag)) {
                return new ActivityWebviewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case 146: {
            if ("layout/activity_wechat_capture_0".equals(tag)) {
                return new ActivityWechatCaptureBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_wechat_capture is invalid. Received: " + tag);
        }
        // "activity_welcome" sorts before "activity_welcome1" and "activity_welcome2", which is
        // why it takes 147 and those two take 148 and 149. Its tag "layout/activity_welcome_0"
        // matches neither of theirs.
        case 147: {
            if ("layout/activity_welcome_0".equals(tag)) {
                return new ActivityWelcomeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case 148: {
            if ("layout/activity_welcome1_0".equals(tag)) {
                return new ActivityWelcome1BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_welcome1 is invalid. Received: " + tag);
        }
        case 149: {
            if ("layout/activity_welcome2_0".equals(tag)) {
                return new ActivityWelcome2BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_welcome2 is invalid. Received: " + tag);
        }
        // The only non-activity layout in this range. Its tag follows the same "layout/<name>_0"
        // pattern, so the check works the same way.
        case 150: {
            if ("layout/adapter_charge_search_0".equals(tag)) {
                return new AdapterChargeSearchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_charge_search is invalid. Received: " + tag);
        }
        }
        // Reached only for an id outside 101 to 150, since every case above returns or throws. A
        // caller must treat null as "not handled here", not as a bound view.
        return null;
    }

}
