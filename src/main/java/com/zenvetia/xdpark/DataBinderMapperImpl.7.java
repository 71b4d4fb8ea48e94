package com.zenvetia.xdpark;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvetia.xdpark.databinding.ItemCarouselLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemCarouselayout0BindingImpl;
import com.zenvetia.xdpark.databinding.ItemCarouselayout2BindingImpl;
import com.zenvetia.xdpark.databinding.ItemCarouselayout3BindingImpl;
import com.zenvetia.xdpark.databinding.ItemCarouselayout5BindingImpl;
import com.zenvetia.xdpark.databinding.ItemCarouselayout6BindingImpl;
import com.zenvetia.xdpark.databinding.ItemChargeRecordBindingImpl;
import com.zenvetia.xdpark.databinding.ItemChargebillLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemChooseCardparkvipProductBindingImpl;
import com.zenvetia.xdpark.databinding.ItemChooseOneCardBindingImpl;
import com.zenvetia.xdpark.databinding.ItemChooseParkMonthBindingImpl;
import com.zenvetia.xdpark.databinding.ItemConnectorLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemCouponLayoutAddBindingImpl;
import com.zenvetia.xdpark.databinding.ItemCouponLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemDesResultTabBindingImpl;
import com.zenvetia.xdpark.databinding.ItemDistrictListBindingImpl;
import com.zenvetia.xdpark.databinding.ItemFeedbackLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemFuntionGridBindingImpl;
import com.zenvetia.xdpark.databinding.ItemGridRechargeBindingImpl;
import com.zenvetia.xdpark.databinding.ItemGridTfsdBindingImpl;
import com.zenvetia.xdpark.databinding.ItemGridzfgzDropDownBindingImpl;
import com.zenvetia.xdpark.databinding.ItemHospitallistLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemHospitalparkListBindingImpl;
import com.zenvetia.xdpark.databinding.ItemHospitalparkOrderBindingImpl;
import com.zenvetia.xdpark.databinding.ItemHubParkListBindingImpl;
import com.zenvetia.xdpark.databinding.ItemIntegrationParkpotLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemIntegrationRecordBindingImpl;
import com.zenvetia.xdpark.databinding.ItemKefuBlockBindingImpl;
import com.zenvetia.xdpark.databinding.ItemKefuHearedviewBindingImpl;
import com.zenvetia.xdpark.databinding.ItemKefuSpeakLineBindingImpl;
import com.zenvetia.xdpark.databinding.ItemKefuSpeakListBindingImpl;
import com.zenvetia.xdpark.databinding.ItemKefuSpeakListChooseBindingImpl;
import com.zenvetia.xdpark.databinding.ItemKefuSpeakPicBindingImpl;
import com.zenvetia.xdpark.databinding.ItemListDropDownBindingImpl;
import com.zenvetia.xdpark.databinding.ItemLoginviewLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemLvDropDownBindingImpl;
import com.zenvetia.xdpark.databinding.ItemMapPlaygroundDetailBindingImpl;
import com.zenvetia.xdpark.databinding.ItemMapPlaygroundListBindingImpl;
import com.zenvetia.xdpark.databinding.ItemMenuTopBindingImpl;
import com.zenvetia.xdpark.databinding.ItemMerchantMonthlyRecordBindingImpl;
import com.zenvetia.xdpark.databinding.ItemMonthlyRecordBindingImpl;
import com.zenvetia.xdpark.databinding.ItemMyequityLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemNoticeListBindingImpl;
import com.zenvetia.xdpark.databinding.ItemOftenCarBindingImpl;
import com.zenvetia.xdpark.databinding.ItemOneCardRecordBindingImpl;
import com.zenvetia.xdpark.databinding.ItemOneCardSelectCarBindingImpl;
import com.zenvetia.xdpark.databinding.ItemParentcategoryLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemParkResultTabBindingImpl;
import com.zenvetia.xdpark.databinding.ItemParkingHistoryBindingImpl;
import com.zenvetia.xdpark.databinding.ItemParkpotLayoutBindingImpl;

/**
 * Turns a layout id plus the root view's tag into the binding object for that layout. Each id in
 * this method pairs with exactly one tag string and one binding class, so a layout that is added,
 * renamed or removed means changing all three together, or the lookup throws or builds the wrong
 * class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps internal layout ids 201 to 250 to their generated binding implementations,
   * validating each layout tag first. Returns null for ids outside this range.
   */
  public final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The cases run from 201 to 250 with no gaps, and they follow the alphabetical order of the
    // layout names. The id is the only thing that selects a case. The tag is used only to check
    // that choice, not to choose a different case.
    switch(internalId) {
          case 201: {
            // The literal is on the left of equals, so a null tag gives false instead of a
            // NullPointerException and falls through to the throw below. The match is exact and
            // case-sensitive. The tag is "layout/" plus the layout name plus "_0", so
            // "item_carousel_layout" gives "layout/item_carousel_layout_0".
            if ("layout/item_carousel_layout_0".equals(tag)) {
              // A new binding object is created on every call. Nothing is cached here, so two
              // calls for the same view give two distinct instances.
              return new ItemCarouselLayoutBindingImpl(component, view);
            }
            // This throws instead of returning null, so a view inflated from a different layout,
            // or one with no tag, is reported here with the tag it actually carries. A null tag
            // shows as "Received: null". The message uses the layout name without the "layout/"
            // prefix or the "_0" suffix.
            throw new IllegalArgumentException("The tag for item_carousel_layout is invalid. Received: " + tag);
          }
          case 202: {
            // The name "item_carouselayout_0" already ends in "_0", so its tag ends in "_0_0".
            // Only the last "_0" is the suffix that every tag in this method shares. This layout
            // is also distinct from "item_carousel_layout" in case 201, even though the two names
            // differ only by one underscore and the letter l.
            if ("layout/item_carouselayout_0_0".equals(tag)) {
              return new ItemCarouselayout0BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_carouselayout_0 is invalid. Received: " + tag);
          }
          case 203: {
            // The carouselayout cases use names 0, 2, 3, 5 and 6, with no 1 or 4. Their ids 202 to
            // 206 are still consecutive, so a layout name's number never equals its id's offset.
            if ("layout/item_carouselayout_2_0".equals(tag)) {
              return new ItemCarouselayout2BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_carouselayout_2 is invalid. Received: " + tag);
          }
          case 204: {
            if ("layout/item_carouselayout_3_0".equals(tag)) {
              return new ItemCarouselayout3BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_carouselayout_3 is invalid. Received: " + tag);
          }
          case 205: {
            if ("layout/item_carouselayout_5_0".equals(tag)) {
              return new ItemCarouselayout5BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_carouselayout_5 is invalid. Received: " + tag);
          }
          case 206: {
            // Cases 205 and 206 differ only in the final digit of the layout name, in the tag and
            // in the class name. Copying one case to make another must update all three, because
            // the tag check would still pass for a mismatched class if the string and the class
            // were edited apart.
            if ("layout/item_carouselayout_6_0".equals(tag)) {
              return new ItemCarouselayout6BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_carouselayout_6 is invalid. Received: " + tag);
          }
          case 207: {
            if ("layout/item_charge_record_0".equals(tag)) {
              return new ItemChargeRecordBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_charge_record is invalid. Received: " + tag);
          }
          case 208: {
            if ("layout/item_chargebill_layout_0".equals(tag)) {
              return new ItemChargebillLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_chargebill_layout is invalid. Received: " + tag);
          }
          case 209: {
            if ("layout/item_choose_cardparkvip_product_0".equals(tag)) {
              return new ItemChooseCardparkvipProductBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_choose_cardparkvip_product is invalid. Received: " + tag);
          }
          case 210: {
            if ("layout/item_choose_one_card_0".equals(tag)) {
              return new ItemChooseOneCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_choose_one_card is invalid. Received: " + tag);
          }
          case 211: {
            if ("layout/item_choose_park_month_0".equals(tag)) {
              return new ItemChooseParkMonthBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_choose_park_month is invalid. Received: " + tag);
          }
          case 212: {
            if ("layout/item_connector_layout_0".equals(tag)) {
              // The component argument is passed on as received. This method never reads or checks
              // it, so a null component is not rejected here. What happens with it depends on the
              // binding class's constructor.
              return new ItemConnectorLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_connector_layout is invalid. Received: " + tag);
          }
          case 213: {
            if ("layout/item_coupon_layout_0".equals(tag)) {
              return new ItemCouponLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_coupon_layout is invalid. Received: " + tag);
          }
          case 214: {
            // Exact equality keeps this tag apart from "layout/item_coupon_layout_0" in case 213,
            // even though one name is a prefix of the other. A startsWith or contains check here
            // would let either tag match the wrong case.
            if ("layout/item_coupon_layout_add_0".equals(tag)) {
              return new ItemCouponLayoutAddBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_coupon_layout_add is invalid. Received: " + tag);
          }
          case 215: {
            if ("layout/item_des_result_tab_0".equals(tag)) {
              return new ItemDesResultTabBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_des_result_tab is invalid. Received: " + tag);
          }
          case 216: {
            if ("layout/item_district_list_0".equals(tag)) {
              return new ItemDistrictListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_district_list is invalid. Received: " + tag);
          }
          case 217: {
            if ("layout/item_feedback_layout_0".equals(tag)) {
              return new ItemFeedbackLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_feedback_layout is invalid. Received: " + tag);
          }
          case 218: {
            if ("layout/item_funtion_grid_0".equals(tag)) {
              return new ItemFuntionGridBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_funtion_grid is invalid. Received: " + tag);
          }
          case 219: {
            if ("layout/item_grid_recharge_0".equals(tag)) {
              return new ItemGridRechargeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_grid_recharge is invalid. Received: " + tag);
          }
          case 220: {
            if ("layout/item_grid_tfsd_0".equals(tag)) {
              return new ItemGridTfsdBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_grid_tfsd is invalid. Received: " + tag);
          }
          case 221: {
            if ("layout/item_gridzfgz_drop_down_0".equals(tag)) {
              return new ItemGridzfgzDropDownBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_gridzfgz_drop_down is invalid. Received: " + tag);
          }
          case 222: {
            if ("layout/item_hospitallist_layout_0".equals(tag)) {
              return new ItemHospitallistLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_hospitallist_layout is invalid. Received: " + tag);
          }
          case 223: {
            if ("layout/item_hospitalpark_list_0".equals(tag)) {
              return new ItemHospitalparkListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_hospitalpark_list is invalid. Received: " + tag);
          }
          case 224: {
            if ("layout/item_hospitalpark_order_0".equals(tag)) {
              return new ItemHospitalparkOrderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_hospitalpark_order is invalid. Received: " + tag);
          }
          case 225: {
            if ("layout/item_hub_park_list_0".equals(tag)) {
              return new ItemHubParkListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_hub_park_list is invalid. Received: " + tag);
          }
          case 226: {
            if ("layout/item_integration_parkpot_layout_0".equals(tag)) {
              return new ItemIntegrationParkpotLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_integration_parkpot_layout is invalid. Received: " + tag);
          }
          case 227: {
            if ("layout/item_integration_record_0".equals(tag)) {
              return new ItemIntegrationRecordBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_integration_record is invalid. Received: " + tag);
          }
          case 228: {
            if ("layout/item_kefu_block_0".equals(tag)) {
              return new ItemKefuBlockBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_kefu_block is invalid. Received: " + tag);
          }
          case 229: {
            if ("layout/item_kefu_hearedview_0".equals(tag)) {
              return new ItemKefuHearedviewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_kefu_hearedview is invalid. Received: " + tag);
          }
          case 230: {
            if ("layout/item_kefu_speak_line_0".equals(tag)) {
              return new ItemKefuSpeakLineBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_kefu_speak_line is invalid. Received: " + tag);
          }
          case 231: {
            if ("layout/item_kefu_speak_list_0".equals(tag)) {
              return new ItemKefuSpeakListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_kefu_speak_list is invalid. Received: " + tag);
          }
          case 232: {
            // Like the coupon pair, "item_kefu_speak_list_choose" starts with
            // "item_kefu_speak_list" from case 231. Only the exact string comparison keeps the two
            // bindings apart.
            if ("layout/item_kefu_speak_list_choose_0".equals(tag)) {
              return new ItemKefuSpeakListChooseBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_kefu_speak_list_choose is invalid. Received: " + tag);
          }
          case 233: {
            if ("layout/item_kefu_speak_pic_0".equals(tag)) {
              return new ItemKefuSpeakPicBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_kefu_speak_pic is invalid. Received: " + tag);
          }
          case 234: {
            if ("layout/item_list_drop_down_0".equals(tag)) {
              return new ItemListDropDownBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_list_drop_down is invalid. Received: " + tag);
          }
          case 235: {
            if ("layout/item_loginview_layout_0".equals(tag)) {
              return new ItemLoginviewLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_loginview_layout is invalid. Received: " + tag);
          }
          case 236: {
            if ("layout/item_lv_drop_down_0".equals(tag)) {
              return new ItemLvDropDownBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_lv_drop_down is invalid. Received: " + tag);
          }
          case 237: {
            if ("layout/item_map_playground_detail_0".equals(tag)) {
              return new ItemMapPlaygroundDetailBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_map_playground_detail is invalid. Received: " + tag);
          }
          case 238: {
            if ("layout/item_map_playground_list_0".equals(tag)) {
              return new ItemMapPlaygroundListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_map_playground_list is invalid. Received: " + tag);
          }
          case 239: {
            if ("layout/item_menu_top_0".equals(tag)) {
              return new ItemMenuTopBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_menu_top is invalid. Received: " + tag);
          }
          case 240: {
            if ("layout/item_merchant_monthly_record_0".equals(tag)) {
              return new ItemMerchantMonthlyRecordBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_merchant_monthly_record is invalid. Received: " + tag);
          }
          case 241: {
            if ("layout/item_monthly_record_0".equals(tag)) {
              return new ItemMonthlyRecordBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_monthly_record is invalid. Received: " + tag);
          }
          case 242: {
            if ("layout/item_myequity_layout_0".equals(tag)) {
              return new ItemMyequityLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_myequity_layout is invalid. Received: " + tag);
          }
          case 243: {
            if ("layout/item_notice_list_0".equals(tag)) {
              return new ItemNoticeListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_notice_list is invalid. Received: " + tag);
          }
          case 244: {
            if ("layout/item_often_car_0".equals(tag)) {
              return new ItemOftenCarBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_often_car is invalid. Received: " + tag);
          }
          case 245: {
            if ("layout/item_one_card_record_0".equals(tag)) {
              return new ItemOneCardRecordBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_one_card_record is invalid. Received: " + tag);
          }
          case 246: {
            if ("layout/item_one_card_select_car_0".equals(tag)) {
              return new ItemOneCardSelectCarBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_one_card_select_car is invalid. Received: " + tag);
          }
          case 247: {
            if ("layout/item_parentcategory_layout_0".equals(tag)) {
              return new ItemParentcategoryLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_parentcategory_layout is invalid. Received: " + tag);
          }
          case 248: {
            if ("layout/item_park_result_tab_0".equals(tag)) {
              return new ItemParkResultTabBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_park_result_tab is invalid. Received: " + tag);
          }
          case 249: {
            if ("layout/item_parking_history_0".equals(tag)) {
              return new ItemParkingHistoryBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_parking_history is invalid. Received: " + tag);
          }
          case 250: {
            // The last id handled here is 250. Any higher id falls through to the null return,
            // even though the layout names continue past "item_parkpot_layout" in alphabetical
            // order.
            if ("layout/item_parkpot_layout_0".equals(tag)) {
              return new ItemParkpotLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_parkpot_layout is invalid. Received: " + tag);
          }
      }
      // Null is returned only when the id matches no case. A known id whose tag does not match
      // never reaches this line, because its case throws first. So null means "not one of these
      // ids", never "bad tag".
      return null;
  }
}
