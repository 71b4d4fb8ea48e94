package com.zenvetia.xdpark;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvetia.xdpark.databinding.AdapterPhotoBindingImpl;
import com.zenvetia.xdpark.databinding.EditPlateIncludeViewBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentAiMainBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentAmapLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentBaseBillBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentBaseIntegrationRecordBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentBaseNewsPagerBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentBaseOneCardRecordBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentBaseParkrecordPager2BindingImpl;
import com.zenvetia.xdpark.databinding.FragmentBaseParkticketPagerBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentBaseTollIntegrationRecordBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentDemoRouteResultBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentDrlicenseRzBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentHomeContentMainBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentHomeLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentIdcardDrlicenseRzBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentMapLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentMonthlyrecordPagerBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentMyLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentNewsLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentParkingHistoryrecord2BindingImpl;
import com.zenvetia.xdpark.databinding.FragmentParkingHistoryrecordBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentParkingTicketBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentParkorderLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentRoadmonthlyrecordPagerBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentSstaggerparkLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentVehicleSdrzBindingImpl;
import com.zenvetia.xdpark.databinding.HomeBannerLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.HomeBindcarLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.IncludeAmapBindingImpl;
import com.zenvetia.xdpark.databinding.IncludeChargeAmapBindingImpl;
import com.zenvetia.xdpark.databinding.IncludeChargeMapBindingImpl;
import com.zenvetia.xdpark.databinding.IncludeChargemapBtGroupBindingImpl;
import com.zenvetia.xdpark.databinding.IncludeMapBindingImpl;
import com.zenvetia.xdpark.databinding.IncludeMapBtGroupBindingImpl;
import com.zenvetia.xdpark.databinding.IncludeMapNearbyInfoBindingImpl;
import com.zenvetia.xdpark.databinding.IncludeSchoolMapBindingImpl;
import com.zenvetia.xdpark.databinding.InputFinalCaptureBindingImpl;
import com.zenvetia.xdpark.databinding.ItemAutopayLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemAutopayParkpotLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemAutoregistBindingImpl;
import com.zenvetia.xdpark.databinding.ItemBillLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemBindcarVehicleBindingImpl;
import com.zenvetia.xdpark.databinding.ItemBookParkOrderBindingImpl;
import com.zenvetia.xdpark.databinding.ItemBookParkSearchBindingImpl;
import com.zenvetia.xdpark.databinding.ItemBuscouponLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemBusinessCouponLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemCardViewParkingBindingImpl;
import com.zenvetia.xdpark.databinding.ItemCarmangerVehicle2BindingImpl;
import com.zenvetia.xdpark.databinding.ItemCarmangerVehicleBindingImpl;

/**
 * Maps an internal layout id, together with the root tag of an inflated view, to the generated
 * binding class for that layout. Each call builds a new binding object, and nothing is cached
 * here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Internal layout ids 151..200 mapped to their generated binding classes.
  public final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case either returns a binding or throws, so control reaches the final return only when
    // the id is outside 151..200. The ids rise with the layout names in alphabetical order, from
    // adapter_photo at 151 to item_carmanger_vehicle2 at 200. Each id must stay paired with the
    // one layout whose tag its case checks.
    switch(internalId) {
        case 151: {
          // The tag must equal the exact string "layout/<layout name>_0". A view inflated from any
          // other layout fails this check. Calling equals on the literal means a null tag just
          // compares false instead of raising a NullPointerException, so an untagged view also
          // ends at the throw below.
          if ("layout/adapter_photo_0".equals(tag)) {
            return new AdapterPhotoBindingImpl(component, view);
          }
          // A known id with a mismatched tag is treated as an error rather than as an unknown id.
          // It throws here instead of returning null, and the message carries the tag actually
          // received (it prints "null" when the view had no tag).
          throw new IllegalArgumentException("The tag for adapter_photo is invalid. Received: " + tag);
        }
        case 152: {
          if ("layout/edit_plate_include_view_0".equals(tag)) {
            // This binding's constructor takes an array of root views, so the single view is
            // wrapped in a one-element array. Ids 164, 178 and 179 do the same, while every other
            // case passes the view itself. Swapping the two forms would not match the constructor.
            return new EditPlateIncludeViewBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for edit_plate_include_view is invalid. Received: " + tag);
        }
        case 153: {
          if ("layout/fragment_ai_main_0".equals(tag)) {
            return new FragmentAiMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ai_main is invalid. Received: " + tag);
        }
        case 154: {
          if ("layout/fragment_amap_layout_0".equals(tag)) {
            return new FragmentAmapLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_amap_layout is invalid. Received: " + tag);
        }
        case 155: {
          if ("layout/fragment_base_bill_0".equals(tag)) {
            return new FragmentBaseBillBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_bill is invalid. Received: " + tag);
        }
        case 156: {
          if ("layout/fragment_base_integration_record_0".equals(tag)) {
            return new FragmentBaseIntegrationRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_integration_record is invalid. Received: " + tag);
        }
        case 157: {
          if ("layout/fragment_base_news_pager_0".equals(tag)) {
            return new FragmentBaseNewsPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_news_pager is invalid. Received: " + tag);
        }
        case 158: {
          if ("layout/fragment_base_one_card_record_0".equals(tag)) {
            return new FragmentBaseOneCardRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_one_card_record is invalid. Received: " + tag);
        }
        case 159: {
          if ("layout/fragment_base_parkrecord_pager2_0".equals(tag)) {
            return new FragmentBaseParkrecordPager2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_parkrecord_pager2 is invalid. Received: " + tag);
        }
        case 160: {
          if ("layout/fragment_base_parkticket_pager_0".equals(tag)) {
            return new FragmentBaseParkticketPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_parkticket_pager is invalid. Received: " + tag);
        }
        case 161: {
          if ("layout/fragment_base_toll_integration_record_0".equals(tag)) {
            return new FragmentBaseTollIntegrationRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_toll_integration_record is invalid. Received: " + tag);
        }
        case 162: {
          if ("layout/fragment_demo_route_result_0".equals(tag)) {
            return new FragmentDemoRouteResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_demo_route_result is invalid. Received: " + tag);
        }
        case 163: {
          if ("layout/fragment_drlicense_rz_0".equals(tag)) {
            return new FragmentDrlicenseRzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drlicense_rz is invalid. Received: " + tag);
        }
        case 164: {
          if ("layout/fragment_home_content_main_0".equals(tag)) {
            // Uses the array constructor, as id 152 does.
            return new FragmentHomeContentMainBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for fragment_home_content_main is invalid. Received: " + tag);
        }
        case 165: {
          if ("layout/fragment_home_layout_0".equals(tag)) {
            return new FragmentHomeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_layout is invalid. Received: " + tag);
        }
        case 166: {
          if ("layout/fragment_idcard_drlicense_rz_0".equals(tag)) {
            return new FragmentIdcardDrlicenseRzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_idcard_drlicense_rz is invalid. Received: " + tag);
        }
        case 167: {
          if ("layout/fragment_map_layout_0".equals(tag)) {
            return new FragmentMapLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_layout is invalid. Received: " + tag);
        }
        case 168: {
          if ("layout/fragment_monthlyrecord_pager_0".equals(tag)) {
            return new FragmentMonthlyrecordPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_monthlyrecord_pager is invalid. Received: " + tag);
        }
        case 169: {
          if ("layout/fragment_my_layout_0".equals(tag)) {
            return new FragmentMyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_layout is invalid. Received: " + tag);
        }
        case 170: {
          if ("layout/fragment_news_layout_0".equals(tag)) {
            return new FragmentNewsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_layout is invalid. Received: " + tag);
        }
        case 171: {
          // This layout and fragment_parking_historyrecord2 differ only by a trailing 2, yet they
          // are separate layouts with separate ids, 171 and 172. The "_0" is appended after the
          // full name, giving "layout/fragment_parking_historyrecord_0" here and
          // "layout/fragment_parking_historyrecord2_0" for 172. A prefix match would confuse the
          // two.
          if ("layout/fragment_parking_historyrecord_0".equals(tag)) {
            return new FragmentParkingHistoryrecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_parking_historyrecord is invalid. Received: " + tag);
        }
        case 172: {
          if ("layout/fragment_parking_historyrecord2_0".equals(tag)) {
            return new FragmentParkingHistoryrecord2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_parking_historyrecord2 is invalid. Received: " + tag);
        }
        case 173: {
          if ("layout/fragment_parking_ticket_0".equals(tag)) {
            return new FragmentParkingTicketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_parking_ticket is invalid. Received: " + tag);
        }
        case 174: {
          if ("layout/fragment_parkorder_layout_0".equals(tag)) {
            return new FragmentParkorderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_parkorder_layout is invalid. Received: " + tag);
        }
        case 175: {
          if ("layout/fragment_roadmonthlyrecord_pager_0".equals(tag)) {
            return new FragmentRoadmonthlyrecordPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_roadmonthlyrecord_pager is invalid. Received: " + tag);
        }
        case 176: {
          if ("layout/fragment_sstaggerpark_layout_0".equals(tag)) {
            return new FragmentSstaggerparkLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sstaggerpark_layout is invalid. Received: " + tag);
        }
        case 177: {
          if ("layout/fragment_vehicle_sdrz_0".equals(tag)) {
            return new FragmentVehicleSdrzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vehicle_sdrz is invalid. Received: " + tag);
        }
        case 178: {
          if ("layout/home_banner_layout_0".equals(tag)) {
            // Uses the array constructor, as id 152 does.
            return new HomeBannerLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for home_banner_layout is invalid. Received: " + tag);
        }
        case 179: {
          if ("layout/home_bindcar_layout_0".equals(tag)) {
            // Uses the array constructor, as id 152 does.
            return new HomeBindcarLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for home_bindcar_layout is invalid. Received: " + tag);
        }
        case 180: {
          if ("layout/include_amap_0".equals(tag)) {
            return new IncludeAmapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_amap is invalid. Received: " + tag);
        }
        case 181: {
          if ("layout/include_charge_amap_0".equals(tag)) {
            return new IncludeChargeAmapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_charge_amap is invalid. Received: " + tag);
        }
        case 182: {
          if ("layout/include_charge_map_0".equals(tag)) {
            return new IncludeChargeMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_charge_map is invalid. Received: " + tag);
        }
        case 183: {
          if ("layout/include_chargemap_bt_group_0".equals(tag)) {
            return new IncludeChargemapBtGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_chargemap_bt_group is invalid. Received: " + tag);
        }
        case 184: {
          if ("layout/include_map_0".equals(tag)) {
            return new IncludeMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_map is invalid. Received: " + tag);
        }
        case 185: {
          if ("layout/include_map_bt_group_0".equals(tag)) {
            return new IncludeMapBtGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_map_bt_group is invalid. Received: " + tag);
        }
        case 186: {
          if ("layout/include_map_nearby_info_0".equals(tag)) {
            return new IncludeMapNearbyInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_map_nearby_info is invalid. Received: " + tag);
        }
        case 187: {
          if ("layout/include_school_map_0".equals(tag)) {
            return new IncludeSchoolMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_school_map is invalid. Received: " + tag);
        }
        case 188: {
          if ("layout/input_final_capture_0".equals(tag)) {
            return new InputFinalCaptureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for input_final_capture is invalid. Received: " + tag);
        }
        case 189: {
          if ("layout/item_autopay_layout_0".equals(tag)) {
            return new ItemAutopayLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_autopay_layout is invalid. Received: " + tag);
        }
        case 190: {
          if ("layout/item_autopay_parkpot_layout_0".equals(tag)) {
            return new ItemAutopayParkpotLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_autopay_parkpot_layout is invalid. Received: " + tag);
        }
        case 191: {
          if ("layout/item_autoregist_0".equals(tag)) {
            return new ItemAutoregistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_autoregist is invalid. Received: " + tag);
        }
        case 192: {
          if ("layout/item_bill_layout_0".equals(tag)) {
            return new ItemBillLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bill_layout is invalid. Received: " + tag);
        }
        case 193: {
          if ("layout/item_bindcar_vehicle_0".equals(tag)) {
            return new ItemBindcarVehicleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bindcar_vehicle is invalid. Received: " + tag);
        }
        case 194: {
          if ("layout/item_book_park_order_0".equals(tag)) {
            return new ItemBookParkOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_book_park_order is invalid. Received: " + tag);
        }
        case 195: {
          if ("layout/item_book_park_search_0".equals(tag)) {
            return new ItemBookParkSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_book_park_search is invalid. Received: " + tag);
        }
        case 196: {
          if ("layout/item_buscoupon_layout_0".equals(tag)) {
            return new ItemBuscouponLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_buscoupon_layout is invalid. Received: " + tag);
        }
        case 197: {
          if ("layout/item_business_coupon_layout_0".equals(tag)) {
            return new ItemBusinessCouponLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_business_coupon_layout is invalid. Received: " + tag);
        }
        case 198: {
          if ("layout/item_card_view_parking_0".equals(tag)) {
            return new ItemCardViewParkingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_card_view_parking is invalid. Received: " + tag);
        }
        case 199: {
          // As with 171 and 172, item_carmanger_vehicle (199) and item_carmanger_vehicle2 (200)
          // are distinct layouts. Their full tags differ only before the "_0" suffix.
          if ("layout/item_carmanger_vehicle_0".equals(tag)) {
            return new ItemCarmangerVehicleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_carmanger_vehicle is invalid. Received: " + tag);
        }
        case 200: {
          if ("layout/item_carmanger_vehicle2_0".equals(tag)) {
            return new ItemCarmangerVehicle2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_carmanger_vehicle2 is invalid. Received: " + tag);
        }
    }
    // Reached only for ids outside 151..200, for example 150 or 201. Null here means this method
    // does not handle the id, which is different from the exception thrown for a bad tag on a
    // handled id.
    return null;
  }

}
