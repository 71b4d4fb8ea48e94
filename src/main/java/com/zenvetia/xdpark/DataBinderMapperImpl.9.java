package com.zenvetia.xdpark;

import android.util.SparseArray;

import androidx.databinding.DataBinderMapper;
import java.util.HashMap;

/**
 * Both lookup tables live in nested static holder classes. The JVM runs a class's static
 * initialiser only on first use of that class, so each table is built the first time it is read,
 * not when DataBinderMapperImpl itself is loaded.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /** Maps binding variable IDs to their variable names. */
    public static class InnerBrLookup {
        /**
         * Capacity 1 matches the single entry put in the static block below. final fixes only the
         * reference, so entries can still be changed through it. Threads that read it see the
         * static-block entries, because class initialisation completes before any other code can
         * use the class.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            // Id 0 is the library's "_all" id, used when every property of a bound object is
            // reported as changed. It is the only id put here, so SparseArray.get returns null for
            // any other id.
            sKeys.put(0, "_all");
        }
    }

    /** Maps layout tags to layout resource IDs. */
    public static class InnerLayoutIdLookup {
        /**
         * The capacity 286 equals the number of entries put below. HashMap rounds it up to a
         * 512-slot table, and at the default 0.75 load factor that table resizes only past 384
         * entries, so filling in 286 never rehashes. Keep this number in step with the entry
         * count. Going past 384 still works but adds a resize during class initialisation.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(286);

        static {
            // Each key is "layout/" plus the layout file name plus "_0", and a lookup must use
            // exactly that string. HashMap.get returns null for a key that differs by even one
            // character, so a misspelt key leaves its layout unreachable here rather than failing
            // at build time. All keys are distinct. A second put with an existing key would
            // quietly replace the earlier layout id.
            sKeys.put("layout/activity_about_0", R.layout.activity_about);
            sKeys.put("layout/activity_add_car_0", R.layout.activity_add_car);
            sKeys.put("layout/activity_appealcancel_layout_0", R.layout.activity_appealcancel_layout);
            sKeys.put("layout/activity_auto_pay_promt_0", R.layout.activity_auto_pay_promt);
            sKeys.put("layout/activity_bill_0", R.layout.activity_bill);
            sKeys.put("layout/activity_bill_detail_0", R.layout.activity_bill_detail);
            sKeys.put("layout/activity_bill_record_0", R.layout.activity_bill_record);
            sKeys.put("layout/activity_bookpark_order_0", R.layout.activity_bookpark_order);
            sKeys.put("layout/activity_bookpark_search_0", R.layout.activity_bookpark_search);
            sKeys.put("layout/activity_bookpark_sucess_0", R.layout.activity_bookpark_sucess);
            sKeys.put("layout/activity_bookparkinghome_amap_layout_0", R.layout.activity_bookparkinghome_amap_layout);
            sKeys.put("layout/activity_bookparkinghome_layout_0", R.layout.activity_bookparkinghome_layout);
            sKeys.put("layout/activity_bookparkspace_detail_layout_0", R.layout.activity_bookparkspace_detail_layout);
            sKeys.put("layout/activity_business_coupondetail_0", R.layout.activity_business_coupondetail);
            sKeys.put("layout/activity_capture_0", R.layout.activity_capture);
            sKeys.put("layout/activity_car_manager_0", R.layout.activity_car_manager);
            sKeys.put("layout/activity_carcard_0", R.layout.activity_carcard);
            sKeys.put("layout/activity_charge_bill_0", R.layout.activity_charge_bill);
            sKeys.put("layout/activity_charge_home_0", R.layout.activity_charge_home);
            sKeys.put("layout/activity_charge_home_amap_0", R.layout.activity_charge_home_amap);
            sKeys.put("layout/activity_charge_jxz_0", R.layout.activity_charge_jxz);
            sKeys.put("layout/activity_charge_recharge_0", R.layout.activity_charge_recharge);
            sKeys.put("layout/activity_charge_search_0", R.layout.activity_charge_search);
            sKeys.put("layout/activity_charge_search_old_0", R.layout.activity_charge_search_old);
            sKeys.put("layout/activity_charge_setting_0", R.layout.activity_charge_setting);
            sKeys.put("layout/activity_charge_tip_error_0", R.layout.activity_charge_tip_error);
            sKeys.put("layout/activity_chargeautopay_sucess_0", R.layout.activity_chargeautopay_sucess);
            sKeys.put("layout/activity_chargelist_0", R.layout.activity_chargelist);
            sKeys.put("layout/activity_chargepay_sucess_0", R.layout.activity_chargepay_sucess);
            sKeys.put("layout/activity_chargerecord_detail_0", R.layout.activity_chargerecord_detail);
            sKeys.put("layout/activity_chooseticket_0", R.layout.activity_chooseticket);
            sKeys.put("layout/activity_credit_score_layout_0", R.layout.activity_credit_score_layout);
            sKeys.put("layout/activity_custom_menu_0", R.layout.activity_custom_menu);
            sKeys.put("layout/activity_customer_service_0", R.layout.activity_customer_service);
            sKeys.put("layout/activity_demo_driving_0", R.layout.activity_demo_driving);
            sKeys.put("layout/activity_disabled_vehicle_cer_layout_0", R.layout.activity_disabled_vehicle_cer_layout);
            sKeys.put("layout/activity_disablevehicle_cerinfo_layout_0", R.layout.activity_disablevehicle_cerinfo_layout);
            sKeys.put("layout/activity_drlicense_rz_0", R.layout.activity_drlicense_rz);
            sKeys.put("layout/activity_edit_menu_0", R.layout.activity_edit_menu);
            sKeys.put("layout/activity_error_layout_0", R.layout.activity_error_layout);
            sKeys.put("layout/activity_evaluate_0", R.layout.activity_evaluate);
            sKeys.put("layout/activity_feedback_list_0", R.layout.activity_feedback_list);
            sKeys.put("layout/activity_hbes_voucher_0", R.layout.activity_hbes_voucher);
            sKeys.put("layout/activity_hbesparking_ticket_0", R.layout.activity_hbesparking_ticket);
            sKeys.put("layout/activity_hospital_orderpark_layout_0", R.layout.activity_hospital_orderpark_layout);
            sKeys.put("layout/activity_hospital_orderpark_record_layout_0", R.layout.activity_hospital_orderpark_record_layout);
            sKeys.put("layout/activity_hospital_parklist_layout_0", R.layout.activity_hospital_parklist_layout);
            sKeys.put("layout/activity_hospitalpark_layout_0", R.layout.activity_hospitalpark_layout);
            sKeys.put("layout/activity_hub_parking_0", R.layout.activity_hub_parking);
            sKeys.put("layout/activity_image_crop_0", R.layout.activity_image_crop);
            sKeys.put("layout/activity_information_list_layout_0", R.layout.activity_information_list_layout);
            sKeys.put("layout/activity_informationdetail_0", R.layout.activity_informationdetail);
            sKeys.put("layout/activity_informationdetail2_0", R.layout.activity_informationdetail2);
            sKeys.put("layout/activity_informationlist_0", R.layout.activity_informationlist);
            sKeys.put("layout/activity_integration_detail_0", R.layout.activity_integration_detail);
            sKeys.put("layout/activity_integration_layout_0", R.layout.activity_integration_layout);
            sKeys.put("layout/activity_integration_pay_0", R.layout.activity_integration_pay);
            sKeys.put("layout/activity_integration_product_detail_0", R.layout.activity_integration_product_detail);
            sKeys.put("layout/activity_integration_record_0", R.layout.activity_integration_record);
            sKeys.put("layout/activity_integration_search_0", R.layout.activity_integration_search);
            sKeys.put("layout/activity_integration_search_two_0", R.layout.activity_integration_search_two);
            sKeys.put("layout/activity_integrationparkpotsearch_layout_0", R.layout.activity_integrationparkpotsearch_layout);
            sKeys.put("layout/activity_invoice_webview_0", R.layout.activity_invoice_webview);
            sKeys.put("layout/activity_layout_autoregist_0", R.layout.activity_layout_autoregist);
            sKeys.put("layout/activity_layout_openautopayparkpot_0", R.layout.activity_layout_openautopayparkpot);
            sKeys.put("layout/activity_login_0", R.layout.activity_login);
            sKeys.put("layout/activity_login_manager_0", R.layout.activity_login_manager);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_merchant_record_0", R.layout.activity_merchant_record);
            sKeys.put("layout/activity_merchant_status_0", R.layout.activity_merchant_status);
            sKeys.put("layout/activity_monthly_car_record_detail_0", R.layout.activity_monthly_car_record_detail);
            sKeys.put("layout/activity_monthly_paypage_0", R.layout.activity_monthly_paypage);
            sKeys.put("layout/activity_monthlyhome_layout_0", R.layout.activity_monthlyhome_layout);
            sKeys.put("layout/activity_monthlyparkpotsearch_layout_0", R.layout.activity_monthlyparkpotsearch_layout);
            sKeys.put("layout/activity_monthlyrecord_layout_0", R.layout.activity_monthlyrecord_layout);
            sKeys.put("layout/activity_my_equity_0", R.layout.activity_my_equity);
            sKeys.put("layout/activity_my_evaluate_0", R.layout.activity_my_evaluate);
            sKeys.put("layout/activity_my_monthlycard_0", R.layout.activity_my_monthlycard);
            sKeys.put("layout/activity_myfeedback_0", R.layout.activity_myfeedback);
            sKeys.put("layout/activity_nobindparking_record_0", R.layout.activity_nobindparking_record);
            sKeys.put("layout/activity_notice_0", R.layout.activity_notice);
            sKeys.put("layout/activity_one_car_detail_0", R.layout.activity_one_car_detail);
            sKeys.put("layout/activity_one_card_0", R.layout.activity_one_card);
            sKeys.put("layout/activity_one_card_park_month_search_0", R.layout.activity_one_card_park_month_search);
            sKeys.put("layout/activity_one_card_pay_0", R.layout.activity_one_card_pay);
            sKeys.put("layout/activity_one_card_record_0", R.layout.activity_one_card_record);
            sKeys.put("layout/activity_one_card_search_0", R.layout.activity_one_card_search);
            sKeys.put("layout/activity_one_card_select_car_0", R.layout.activity_one_card_select_car);
            sKeys.put("layout/activity_one_search_city_0", R.layout.activity_one_search_city);
            sKeys.put("layout/activity_parent_bindcar_0", R.layout.activity_parent_bindcar);
            sKeys.put("layout/activity_parking_search_0", R.layout.activity_parking_search);
            sKeys.put("layout/activity_parking_ticket_0", R.layout.activity_parking_ticket);
            sKeys.put("layout/activity_parkrecord_detail_0", R.layout.activity_parkrecord_detail);
            sKeys.put("layout/activity_pay_0", R.layout.activity_pay);
            sKeys.put("layout/activity_pay_charge_0", R.layout.activity_pay_charge);
            sKeys.put("layout/activity_pay_tax_0", R.layout.activity_pay_tax);
            sKeys.put("layout/activity_paysucc_result_0", R.layout.activity_paysucc_result);
            sKeys.put("layout/activity_preview_picture_0", R.layout.activity_preview_picture);
            sKeys.put("layout/activity_recharge_0", R.layout.activity_recharge);
            sKeys.put("layout/activity_refill_card_0", R.layout.activity_refill_card);
            sKeys.put("layout/activity_refill_card_record_0", R.layout.activity_refill_card_record);
            sKeys.put("layout/activity_refund_record_detail_0", R.layout.activity_refund_record_detail);
            sKeys.put("layout/activity_request_original_road_refund_0", R.layout.activity_request_original_road_refund);
            sKeys.put("layout/activity_request_refund_0", R.layout.activity_request_refund);
            sKeys.put("layout/activity_reserva_park_map_0", R.layout.activity_reserva_park_map);
            sKeys.put("layout/activity_road_monthly_0", R.layout.activity_road_monthly);
            sKeys.put("layout/activity_road_monthly_pay_0", R.layout.activity_road_monthly_pay);
            sKeys.put("layout/activity_road_monthly_record_0", R.layout.activity_road_monthly_record);
            sKeys.put("layout/activity_road_monthly_record_detail_0", R.layout.activity_road_monthly_record_detail);
            sKeys.put("layout/activity_roadmonthlyparksearch_layout_0", R.layout.activity_roadmonthlyparksearch_layout);
            sKeys.put("layout/activity_scenic_parklist_layout_0", R.layout.activity_scenic_parklist_layout);
            sKeys.put("layout/activity_scenicpark_layout_0", R.layout.activity_scenicpark_layout);
            sKeys.put("layout/activity_school_park_map_0", R.layout.activity_school_park_map);
            sKeys.put("layout/activity_school_parking_0", R.layout.activity_school_parking);
            sKeys.put("layout/activity_schoolpark_map_layout_0", R.layout.activity_schoolpark_map_layout);
            sKeys.put("layout/activity_search_car_0", R.layout.activity_search_car);
            sKeys.put("layout/activity_second_webview_0", R.layout.activity_second_webview);
            sKeys.put("layout/activity_select_district_0", R.layout.activity_select_district);
            sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
            sKeys.put("layout/activity_sharestaggerpark_search_0", R.layout.activity_sharestaggerpark_search);
            sKeys.put("layout/activity_sharestaggerparkhome_amap_layout_0", R.layout.activity_sharestaggerparkhome_amap_layout);
            sKeys.put("layout/activity_sharestaggerparkhome_layout_0", R.layout.activity_sharestaggerparkhome_layout);
            sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
            sKeys.put("layout/activity_sstagger_orderdetail_0", R.layout.activity_sstagger_orderdetail);
            sKeys.put("layout/activity_sstaggerpark_order_0", R.layout.activity_sstaggerpark_order);
            sKeys.put("layout/activity_sstaggerpark_paypage_0", R.layout.activity_sstaggerpark_paypage);
            sKeys.put("layout/activity_sstaggerparkspace_detail_layout_0", R.layout.activity_sstaggerparkspace_detail_layout);
            sKeys.put("layout/activity_sstaggerparkspace_detail_offline_layout_0", R.layout.activity_sstaggerparkspace_detail_offline_layout);
            sKeys.put("layout/activity_staggercalender_0", R.layout.activity_staggercalender);
            sKeys.put("layout/activity_toll_integration_0", R.layout.activity_toll_integration);
            sKeys.put("layout/activity_toll_integration_detail_0", R.layout.activity_toll_integration_detail);
            sKeys.put("layout/activity_toll_integration_pay_0", R.layout.activity_toll_integration_pay);
            sKeys.put("layout/activity_toll_integration_product_detail_0", R.layout.activity_toll_integration_product_detail);
            sKeys.put("layout/activity_toll_integration_record_0", R.layout.activity_toll_integration_record);
            sKeys.put("layout/activity_toll_integration_search_0", R.layout.activity_toll_integration_search);
            sKeys.put("layout/activity_toll_integration_search_two_0", R.layout.activity_toll_integration_search_two);
            sKeys.put("layout/activity_toll_integrationparkpotsearch_layout_0", R.layout.activity_toll_integrationparkpotsearch_layout);
            sKeys.put("layout/activity_update_password_0", R.layout.activity_update_password);
            sKeys.put("layout/activity_update_version_0", R.layout.activity_update_version);
            sKeys.put("layout/activity_upload_merchant_0", R.layout.activity_upload_merchant);
            sKeys.put("layout/activity_user_profile_0", R.layout.activity_user_profile);
            sKeys.put("layout/activity_varianttype_layout_0", R.layout.activity_varianttype_layout);
            sKeys.put("layout/activity_vehicle_complaints_0", R.layout.activity_vehicle_complaints);
            sKeys.put("layout/activity_voucher_center_0", R.layout.activity_voucher_center);
            sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
            sKeys.put("layout/activity_wechat_capture_0", R.layout.activity_wechat_capture);
            sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
            sKeys.put("layout/activity_welcome1_0", R.layout.activity_welcome1);
            sKeys.put("layout/activity_welcome2_0", R.layout.activity_welcome2);
            // From here on the keys cover adapter, fragment, include, item, dialog, picker and
            // toolbar layouts as well as activities. The map does not group them by kind, so a
            // lookup depends only on the exact tag string.
            sKeys.put("layout/adapter_charge_search_0", R.layout.adapter_charge_search);
            sKeys.put("layout/adapter_photo_0", R.layout.adapter_photo);
            sKeys.put("layout/edit_plate_include_view_0", R.layout.edit_plate_include_view);
            sKeys.put("layout/fragment_ai_main_0", R.layout.fragment_ai_main);
            sKeys.put("layout/fragment_amap_layout_0", R.layout.fragment_amap_layout);
            sKeys.put("layout/fragment_base_bill_0", R.layout.fragment_base_bill);
            sKeys.put("layout/fragment_base_integration_record_0", R.layout.fragment_base_integration_record);
            sKeys.put("layout/fragment_base_news_pager_0", R.layout.fragment_base_news_pager);
            sKeys.put("layout/fragment_base_one_card_record_0", R.layout.fragment_base_one_card_record);
            sKeys.put("layout/fragment_base_parkrecord_pager2_0", R.layout.fragment_base_parkrecord_pager2);
            sKeys.put("layout/fragment_base_parkticket_pager_0", R.layout.fragment_base_parkticket_pager);
            sKeys.put("layout/fragment_base_toll_integration_record_0", R.layout.fragment_base_toll_integration_record);
            sKeys.put("layout/fragment_demo_route_result_0", R.layout.fragment_demo_route_result);
            sKeys.put("layout/fragment_drlicense_rz_0", R.layout.fragment_drlicense_rz);
            sKeys.put("layout/fragment_home_content_main_0", R.layout.fragment_home_content_main);
            sKeys.put("layout/fragment_home_layout_0", R.layout.fragment_home_layout);
            sKeys.put("layout/fragment_idcard_drlicense_rz_0", R.layout.fragment_idcard_drlicense_rz);
            sKeys.put("layout/fragment_map_layout_0", R.layout.fragment_map_layout);
            sKeys.put("layout/fragment_monthlyrecord_pager_0", R.layout.fragment_monthlyrecord_pager);
            sKeys.put("layout/fragment_my_layout_0", R.layout.fragment_my_layout);
            sKeys.put("layout/fragment_news_layout_0", R.layout.fragment_news_layout);
            sKeys.put("layout/fragment_parking_historyrecord_0", R.layout.fragment_parking_historyrecord);
            sKeys.put("layout/fragment_parking_historyrecord2_0", R.layout.fragment_parking_historyrecord2);
            sKeys.put("layout/fragment_parking_ticket_0", R.layout.fragment_parking_ticket);
            sKeys.put("layout/fragment_parkorder_layout_0", R.layout.fragment_parkorder_layout);
            sKeys.put("layout/fragment_roadmonthlyrecord_pager_0", R.layout.fragment_roadmonthlyrecord_pager);
            sKeys.put("layout/fragment_sstaggerpark_layout_0", R.layout.fragment_sstaggerpark_layout);
            sKeys.put("layout/fragment_vehicle_sdrz_0", R.layout.fragment_vehicle_sdrz);
            sKeys.put("layout/home_banner_layout_0", R.layout.home_banner_layout);
            sKeys.put("layout/home_bindcar_layout_0", R.layout.home_bindcar_layout);
            sKeys.put("layout/include_amap_0", R.layout.include_amap);
            sKeys.put("layout/include_charge_amap_0", R.layout.include_charge_amap);
            sKeys.put("layout/include_charge_map_0", R.layout.include_charge_map);
            sKeys.put("layout/include_chargemap_bt_group_0", R.layout.include_chargemap_bt_group);
            sKeys.put("layout/include_map_0", R.layout.include_map);
            sKeys.put("layout/include_map_bt_group_0", R.layout.include_map_bt_group);
            sKeys.put("layout/include_map_nearby_info_0", R.layout.include_map_nearby_info);
            sKeys.put("layout/include_school_map_0", R.layout.include_school_map);
            sKeys.put("layout/input_final_capture_0", R.layout.input_final_capture);
            sKeys.put("layout/item_autopay_layout_0", R.layout.item_autopay_layout);
            sKeys.put("layout/item_autopay_parkpot_layout_0", R.layout.item_autopay_parkpot_layout);
            sKeys.put("layout/item_autoregist_0", R.layout.item_autoregist);
            sKeys.put("layout/item_bill_layout_0", R.layout.item_bill_layout);
            sKeys.put("layout/item_bindcar_vehicle_0", R.layout.item_bindcar_vehicle);
            sKeys.put("layout/item_book_park_order_0", R.layout.item_book_park_order);
            sKeys.put("layout/item_book_park_search_0", R.layout.item_book_park_search);
            sKeys.put("layout/item_buscoupon_layout_0", R.layout.item_buscoupon_layout);
            sKeys.put("layout/item_business_coupon_layout_0", R.layout.item_business_coupon_layout);
            sKeys.put("layout/item_card_view_parking_0", R.layout.item_card_view_parking);
            sKeys.put("layout/item_carmanger_vehicle_0", R.layout.item_carmanger_vehicle);
            sKeys.put("layout/item_carmanger_vehicle2_0", R.layout.item_carmanger_vehicle2);
            sKeys.put("layout/item_carousel_layout_0", R.layout.item_carousel_layout);
            // The "_0" suffix is appended to the whole layout name even when the name already ends
            // in a digit, so item_carouselayout_0 becomes "item_carouselayout_0_0". Build any new
            // key the same way instead of reading the suffix off the name.
            sKeys.put("layout/item_carouselayout_0_0", R.layout.item_carouselayout_0);
            sKeys.put("layout/item_carouselayout_2_0", R.layout.item_carouselayout_2);
            sKeys.put("layout/item_carouselayout_3_0", R.layout.item_carouselayout_3);
            sKeys.put("layout/item_carouselayout_5_0", R.layout.item_carouselayout_5);
            sKeys.put("layout/item_carouselayout_6_0", R.layout.item_carouselayout_6);
            sKeys.put("layout/item_charge_record_0", R.layout.item_charge_record);
            sKeys.put("layout/item_chargebill_layout_0", R.layout.item_chargebill_layout);
            sKeys.put("layout/item_choose_cardparkvip_product_0", R.layout.item_choose_cardparkvip_product);
            sKeys.put("layout/item_choose_one_card_0", R.layout.item_choose_one_card);
            sKeys.put("layout/item_choose_park_month_0", R.layout.item_choose_park_month);
            sKeys.put("layout/item_connector_layout_0", R.layout.item_connector_layout);
            sKeys.put("layout/item_coupon_layout_0", R.layout.item_coupon_layout);
            sKeys.put("layout/item_coupon_layout_add_0", R.layout.item_coupon_layout_add);
            sKeys.put("layout/item_des_result_tab_0", R.layout.item_des_result_tab);
            sKeys.put("layout/item_district_list_0", R.layout.item_district_list);
            sKeys.put("layout/item_feedback_layout_0", R.layout.item_feedback_layout);
            sKeys.put("layout/item_funtion_grid_0", R.layout.item_funtion_grid);
            sKeys.put("layout/item_grid_recharge_0", R.layout.item_grid_recharge);
            sKeys.put("layout/item_grid_tfsd_0", R.layout.item_grid_tfsd);
            sKeys.put("layout/item_gridzfgz_drop_down_0", R.layout.item_gridzfgz_drop_down);
            sKeys.put("layout/item_hospitallist_layout_0", R.layout.item_hospitallist_layout);
            sKeys.put("layout/item_hospitalpark_list_0", R.layout.item_hospitalpark_list);
            sKeys.put("layout/item_hospitalpark_order_0", R.layout.item_hospitalpark_order);
            sKeys.put("layout/item_hub_park_list_0", R.layout.item_hub_park_list);
            sKeys.put("layout/item_integration_parkpot_layout_0", R.layout.item_integration_parkpot_layout);
            sKeys.put("layout/item_integration_record_0", R.layout.item_integration_record);
            sKeys.put("layout/item_kefu_block_0", R.layout.item_kefu_block);
            sKeys.put("layout/item_kefu_hearedview_0", R.layout.item_kefu_hearedview);
            sKeys.put("layout/item_kefu_speak_line_0", R.layout.item_kefu_speak_line);
            sKeys.put("layout/item_kefu_speak_list_0", R.layout.item_kefu_speak_list);
            sKeys.put("layout/item_kefu_speak_list_choose_0", R.layout.item_kefu_speak_list_choose);
            sKeys.put("layout/item_kefu_speak_pic_0", R.layout.item_kefu_speak_pic);
            sKeys.put("layout/item_list_drop_down_0", R.layout.item_list_drop_down);
            sKeys.put("layout/item_loginview_layout_0", R.layout.item_loginview_layout);
            sKeys.put("layout/item_lv_drop_down_0", R.layout.item_lv_drop_down);
            sKeys.put("layout/item_map_playground_detail_0", R.layout.item_map_playground_detail);
            sKeys.put("layout/item_map_playground_list_0", R.layout.item_map_playground_list);
            sKeys.put("layout/item_menu_top_0", R.layout.item_menu_top);
            sKeys.put("layout/item_merchant_monthly_record_0", R.layout.item_merchant_monthly_record);
            sKeys.put("layout/item_monthly_record_0", R.layout.item_monthly_record);
            sKeys.put("layout/item_myequity_layout_0", R.layout.item_myequity_layout);
            sKeys.put("layout/item_notice_list_0", R.layout.item_notice_list);
            sKeys.put("layout/item_often_car_0", R.layout.item_often_car);
            sKeys.put("layout/item_one_card_record_0", R.layout.item_one_card_record);
            sKeys.put("layout/item_one_card_select_car_0", R.layout.item_one_card_select_car);
            sKeys.put("layout/item_parentcategory_layout_0", R.layout.item_parentcategory_layout);
            sKeys.put("layout/item_park_result_tab_0", R.layout.item_park_result_tab);
            sKeys.put("layout/item_parking_history_0", R.layout.item_parking_history);
            sKeys.put("layout/item_parkpot_layout_0", R.layout.item_parkpot_layout);
            sKeys.put("layout/item_parkpotlist_layout_0", R.layout.item_parkpotlist_layout);
            sKeys.put("layout/item_paymode_0", R.layout.item_paymode);
            sKeys.put("layout/item_prefer_items_0", R.layout.item_prefer_items);
            sKeys.put("layout/item_record_park_0", R.layout.item_record_park);
            sKeys.put("layout/item_refill_card_record_layout_0", R.layout.item_refill_card_record_layout);
            sKeys.put("layout/item_refundrecord_layout_0", R.layout.item_refundrecord_layout);
            sKeys.put("layout/item_roadmonthly_product_0", R.layout.item_roadmonthly_product);
            sKeys.put("layout/item_roadmonthly_record_0", R.layout.item_roadmonthly_record);
            sKeys.put("layout/item_route_result_0", R.layout.item_route_result);
            sKeys.put("layout/item_route_result_tab_0", R.layout.item_route_result_tab);
            sKeys.put("layout/item_sceniclist_layout_0", R.layout.item_sceniclist_layout);
            sKeys.put("layout/item_scenicpark_list_0", R.layout.item_scenicpark_list);
            sKeys.put("layout/item_school_park_list_0", R.layout.item_school_park_list);
            sKeys.put("layout/item_schoolpark_layout_0", R.layout.item_schoolpark_layout);
            sKeys.put("layout/item_share_park_port_list_0", R.layout.item_share_park_port_list);
            sKeys.put("layout/item_share_stagger_park_search_0", R.layout.item_share_stagger_park_search);
            sKeys.put("layout/item_shoplist_layout_0", R.layout.item_shoplist_layout);
            sKeys.put("layout/item_sstagger_park_order_0", R.layout.item_sstagger_park_order);
            sKeys.put("layout/item_toll_integration_record_0", R.layout.item_toll_integration_record);
            sKeys.put("layout/item_user_speak_line_0", R.layout.item_user_speak_line);
            sKeys.put("layout/item_user_speak_pic_0", R.layout.item_user_speak_pic);
            sKeys.put("layout/layout_baidu_asr_diaglog_0", R.layout.layout_baidu_asr_diaglog);
            sKeys.put("layout/layout_msgfrom_list_item_0", R.layout.layout_msgfrom_list_item);
            sKeys.put("layout/layout_msgto_list_item_0", R.layout.layout_msgto_list_item);
            sKeys.put("layout/ll_mycollection_bottom_dialog_0", R.layout.ll_mycollection_bottom_dialog);
            sKeys.put("layout/pickerview_choose_onetime_0", R.layout.pickerview_choose_onetime);
            sKeys.put("layout/pickerview_choose_rvtime_0", R.layout.pickerview_choose_rvtime);
            sKeys.put("layout/pickerview_customdate_disable_options_0", R.layout.pickerview_customdate_disable_options);
            sKeys.put("layout/pickerview_customdate_two_options_0", R.layout.pickerview_customdate_two_options);
            sKeys.put("layout/rc_integration_record_headerview_layout_0", R.layout.rc_integration_record_headerview_layout);
            sKeys.put("layout/rc_toll_integration_record_headerview_layout_0", R.layout.rc_toll_integration_record_headerview_layout);
            sKeys.put("layout/tag_parkdetail_tv_0", R.layout.tag_parkdetail_tv);
            sKeys.put("layout/titlebar_search_0", R.layout.titlebar_search);
            sKeys.put("layout/view_toolbar_0", R.layout.view_toolbar);
            sKeys.put("layout/view_toolbar_bj_0", R.layout.view_toolbar_bj);
            // The last put ends the static block. Once this holder class has finished
            // initialising, the map holds exactly the 286 entries above until something else
            // changes it.
            sKeys.put("layout/view_toolbar_tablayout_0", R.layout.view_toolbar_tablayout);
        }
    }
}
