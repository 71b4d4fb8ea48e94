package com.zenvetia.xdpark;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvetia.xdpark.databinding.EditPlateIncludeViewBindingImpl;
import com.zenvetia.xdpark.databinding.FragmentHomeContentMainBindingImpl;
import com.zenvetia.xdpark.databinding.HomeBannerLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.HomeBindcarLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemParkpotlistLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemPaymodeBindingImpl;
import com.zenvetia.xdpark.databinding.ItemPreferItemsBindingImpl;
import com.zenvetia.xdpark.databinding.ItemRecordParkBindingImpl;
import com.zenvetia.xdpark.databinding.ItemRefillCardRecordLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemRefundrecordLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemRoadmonthlyProductBindingImpl;
import com.zenvetia.xdpark.databinding.ItemRoadmonthlyRecordBindingImpl;
import com.zenvetia.xdpark.databinding.ItemRouteResultBindingImpl;
import com.zenvetia.xdpark.databinding.ItemRouteResultTabBindingImpl;
import com.zenvetia.xdpark.databinding.ItemSceniclistLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemScenicparkListBindingImpl;
import com.zenvetia.xdpark.databinding.ItemSchoolParkListBindingImpl;
import com.zenvetia.xdpark.databinding.ItemSchoolparkLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemShareParkPortListBindingImpl;
import com.zenvetia.xdpark.databinding.ItemShareStaggerParkSearchBindingImpl;
import com.zenvetia.xdpark.databinding.ItemShoplistLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.ItemSstaggerParkOrderBindingImpl;
import com.zenvetia.xdpark.databinding.ItemTollIntegrationRecordBindingImpl;
import com.zenvetia.xdpark.databinding.ItemUserSpeakLineBindingImpl;
import com.zenvetia.xdpark.databinding.ItemUserSpeakPicBindingImpl;
import com.zenvetia.xdpark.databinding.LayoutBaiduAsrDiaglogBindingImpl;
import com.zenvetia.xdpark.databinding.LayoutMsgfromListItemBindingImpl;
import com.zenvetia.xdpark.databinding.LayoutMsgtoListItemBindingImpl;
import com.zenvetia.xdpark.databinding.LlMycollectionBottomDialogBindingImpl;
import com.zenvetia.xdpark.databinding.PickerviewChooseOnetimeBindingImpl;
import com.zenvetia.xdpark.databinding.PickerviewChooseRvtimeBindingImpl;
import com.zenvetia.xdpark.databinding.PickerviewCustomdateDisableOptionsBindingImpl;
import com.zenvetia.xdpark.databinding.PickerviewCustomdateTwoOptionsBindingImpl;
import com.zenvetia.xdpark.databinding.RcIntegrationRecordHeaderviewLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.RcTollIntegrationRecordHeaderviewLayoutBindingImpl;
import com.zenvetia.xdpark.databinding.TagParkdetailTvBindingImpl;
import com.zenvetia.xdpark.databinding.TitlebarSearchBindingImpl;
import com.zenvetia.xdpark.databinding.ViewToolbarBindingImpl;
import com.zenvetia.xdpark.databinding.ViewToolbarBjBindingImpl;
import com.zenvetia.xdpark.databinding.ViewToolbarTablayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to this mapper's internal id, 1 to 286. SparseIntArray.get returns 0
   * for an absent key, so internal ids must start at 1 or a missing layout could not be told apart
   * from a real one.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(286);

  /**
   * Handles internal ids 251 to 286, the sixth block of 50. Each case builds its binding only when
   * the view's tag names exactly that layout, and throws if it does not. Ids this switch does not
   * list fall through and yield null.
   */
  public final ViewDataBinding internalGetViewDataBinding5(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  251: {
        // Comparing the literal with equals on the constant side means a non-String tag just fails
        // the match. It then reaches the exception below rather than a ClassCastException.
        if ("layout/item_parkpotlist_layout_0".equals(tag)) {
          return new ItemParkpotlistLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_parkpotlist_layout is invalid. Received: " + tag);
      }
      case  252: {
        if ("layout/item_paymode_0".equals(tag)) {
          return new ItemPaymodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_paymode is invalid. Received: " + tag);
      }
      case  253: {
        if ("layout/item_prefer_items_0".equals(tag)) {
          return new ItemPreferItemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_prefer_items is invalid. Received: " + tag);
      }
      case  254: {
        if ("layout/item_record_park_0".equals(tag)) {
          return new ItemRecordParkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_record_park is invalid. Received: " + tag);
      }
      case  255: {
        if ("layout/item_refill_card_record_layout_0".equals(tag)) {
          return new ItemRefillCardRecordLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_refill_card_record_layout is invalid. Received: " + tag);
      }
      case  256: {
        if ("layout/item_refundrecord_layout_0".equals(tag)) {
          return new ItemRefundrecordLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_refundrecord_layout is invalid. Received: " + tag);
      }
      case  257: {
        if ("layout/item_roadmonthly_product_0".equals(tag)) {
          return new ItemRoadmonthlyProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_roadmonthly_product is invalid. Received: " + tag);
      }
      case  258: {
        if ("layout/item_roadmonthly_record_0".equals(tag)) {
          return new ItemRoadmonthlyRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_roadmonthly_record is invalid. Received: " + tag);
      }
      case  259: {
        if ("layout/item_route_result_0".equals(tag)) {
          return new ItemRouteResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_route_result is invalid. Received: " + tag);
      }
      case  260: {
        if ("layout/item_route_result_tab_0".equals(tag)) {
          return new ItemRouteResultTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_route_result_tab is invalid. Received: " + tag);
      }
      case  261: {
        if ("layout/item_sceniclist_layout_0".equals(tag)) {
          return new ItemSceniclistLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sceniclist_layout is invalid. Received: " + tag);
      }
      case  262: {
        if ("layout/item_scenicpark_list_0".equals(tag)) {
          return new ItemScenicparkListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_scenicpark_list is invalid. Received: " + tag);
      }
      case  263: {
        if ("layout/item_school_park_list_0".equals(tag)) {
          return new ItemSchoolParkListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_school_park_list is invalid. Received: " + tag);
      }
      case  264: {
        if ("layout/item_schoolpark_layout_0".equals(tag)) {
          return new ItemSchoolparkLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_schoolpark_layout is invalid. Received: " + tag);
      }
      case  265: {
        if ("layout/item_share_park_port_list_0".equals(tag)) {
          return new ItemShareParkPortListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_share_park_port_list is invalid. Received: " + tag);
      }
      case  266: {
        if ("layout/item_share_stagger_park_search_0".equals(tag)) {
          return new ItemShareStaggerParkSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_share_stagger_park_search is invalid. Received: " + tag);
      }
      case  267: {
        if ("layout/item_shoplist_layout_0".equals(tag)) {
          return new ItemShoplistLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shoplist_layout is invalid. Received: " + tag);
      }
      case  268: {
        if ("layout/item_sstagger_park_order_0".equals(tag)) {
          return new ItemSstaggerParkOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sstagger_park_order is invalid. Received: " + tag);
      }
      case  269: {
        if ("layout/item_toll_integration_record_0".equals(tag)) {
          return new ItemTollIntegrationRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_toll_integration_record is invalid. Received: " + tag);
      }
      case  270: {
        if ("layout/item_user_speak_line_0".equals(tag)) {
          return new ItemUserSpeakLineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_speak_line is invalid. Received: " + tag);
      }
      case  271: {
        if ("layout/item_user_speak_pic_0".equals(tag)) {
          return new ItemUserSpeakPicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_speak_pic is invalid. Received: " + tag);
      }
      case  272: {
        if ("layout/layout_baidu_asr_diaglog_0".equals(tag)) {
          return new LayoutBaiduAsrDiaglogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_baidu_asr_diaglog is invalid. Received: " + tag);
      }
      case  273: {
        if ("layout/layout_msgfrom_list_item_0".equals(tag)) {
          return new LayoutMsgfromListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_msgfrom_list_item is invalid. Received: " + tag);
      }
      case  274: {
        if ("layout/layout_msgto_list_item_0".equals(tag)) {
          return new LayoutMsgtoListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_msgto_list_item is invalid. Received: " + tag);
      }
      case  275: {
        if ("layout/ll_mycollection_bottom_dialog_0".equals(tag)) {
          return new LlMycollectionBottomDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ll_mycollection_bottom_dialog is invalid. Received: " + tag);
      }
      case  276: {
        if ("layout/pickerview_choose_onetime_0".equals(tag)) {
          return new PickerviewChooseOnetimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pickerview_choose_onetime is invalid. Received: " + tag);
      }
      case  277: {
        if ("layout/pickerview_choose_rvtime_0".equals(tag)) {
          return new PickerviewChooseRvtimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pickerview_choose_rvtime is invalid. Received: " + tag);
      }
      case  278: {
        if ("layout/pickerview_customdate_disable_options_0".equals(tag)) {
          return new PickerviewCustomdateDisableOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pickerview_customdate_disable_options is invalid. Received: " + tag);
      }
      case  279: {
        if ("layout/pickerview_customdate_two_options_0".equals(tag)) {
          return new PickerviewCustomdateTwoOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pickerview_customdate_two_options is invalid. Received: " + tag);
      }
      case  280: {
        if ("layout/rc_integration_record_headerview_layout_0".equals(tag)) {
          return new RcIntegrationRecordHeaderviewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rc_integration_record_headerview_layout is invalid. Received: " + tag);
      }
      case  281: {
        if ("layout/rc_toll_integration_record_headerview_layout_0".equals(tag)) {
          return new RcTollIntegrationRecordHeaderviewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rc_toll_integration_record_headerview_layout is invalid. Received: " + tag);
      }
      case  282: {
        if ("layout/tag_parkdetail_tv_0".equals(tag)) {
          return new TagParkdetailTvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tag_parkdetail_tv is invalid. Received: " + tag);
      }
      case  283: {
        if ("layout/titlebar_search_0".equals(tag)) {
          return new TitlebarSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for titlebar_search is invalid. Received: " + tag);
      }
      case  284: {
        if ("layout/view_toolbar_0".equals(tag)) {
          // These binding classes take a View array, so the single root view is wrapped in a
          // one-element array. The same three layouts are also listed in the View[] overload.
          return new ViewToolbarBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_toolbar is invalid. Received: " + tag);
      }
      case  285: {
        if ("layout/view_toolbar_bj_0".equals(tag)) {
          return new ViewToolbarBjBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_toolbar_bj is invalid. Received: " + tag);
      }
      case  286: {
        if ("layout/view_toolbar_tablayout_0".equals(tag)) {
          return new ViewToolbarTablayoutBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_toolbar_tablayout is invalid. Received: " + tag);
      }
    }
    // Reached for an id in this block with no case, such as 287 to 300. The caller passes this
    // null back as if the layout were unknown.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The layoutId is the Android resource id. A result of 0 means the layout is not registered in
    // this mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts return null without touching the view, so a missing tag on a foreign layout
    // never throws here.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding class. That is treated
      // as a hard error, not as "not mine".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // each internalGetViewDataBinding method handles a block of 50 internal ids
      switch((localizedLayoutId - 1) / 50) {
        // Worked example: internal id 251 gives (251 - 1) / 50 = 5, so internalGetViewDataBinding5
        // handles it. Id 50 gives 49 / 50 = 0 and id 51 gives 50 / 50 = 1. The largest id, 286,
        // gives 285 / 50 = 5, so no block 6 is needed. Adding ids past 300 needs a new case here.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
        case 4: {
          return internalGetViewDataBinding4(component, view, localizedLayoutId, tag);
        }
        case 5: {
          return internalGetViewDataBinding5(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unregistered layout. Also reached for a block index with no case, which the 1
    // to 286 range never produces.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null instead of throwing, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked. The other roots in the array are passed to the
      // binding unchecked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only layouts whose binding classes accept several roots are listed. Any other registered
      // id, even one that has a single-view case, returns null from this overload.
      switch(localizedLayoutId) {
        case  152: {
          if ("layout/edit_plate_include_view_0".equals(tag)) {
            return new EditPlateIncludeViewBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for edit_plate_include_view is invalid. Received: " + tag);
        }
        case  164: {
          if ("layout/fragment_home_content_main_0".equals(tag)) {
            return new FragmentHomeContentMainBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for fragment_home_content_main is invalid. Received: " + tag);
        }
        case  178: {
          if ("layout/home_banner_layout_0".equals(tag)) {
            return new HomeBannerLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for home_banner_layout is invalid. Received: " + tag);
        }
        case  179: {
          if ("layout/home_bindcar_layout_0".equals(tag)) {
            return new HomeBindcarLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for home_bindcar_layout is invalid. Received: " + tag);
        }
        // Ids 284 to 286 are also handled by the single-view path, which wraps its one view into
        // an array for these same constructors.
        case  284: {
          if ("layout/view_toolbar_0".equals(tag)) {
            return new ViewToolbarBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_toolbar is invalid. Received: " + tag);
        }
        case  285: {
          if ("layout/view_toolbar_bj_0".equals(tag)) {
            return new ViewToolbarBjBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_toolbar_bj is invalid. Received: " + tag);
        }
        case  286: {
          if ("layout/view_toolbar_tablayout_0".equals(tag)) {
            return new ViewToolbarTablayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_toolbar_tablayout is invalid. Received: " + tag);
        }
      }
    }
    // Covers an unknown layout id as well as a known id with no multi-root case.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag, so callers cannot tell the two apart.
    if (tag == null) {
      return 0;
    }
    // The lookup key is the full tag string as stored on the view, with the layout/ prefix and _0
    // suffix. A bare layout name finds nothing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw, so absence is mapped to 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null when localId has no entry. Callers must handle that rather than rely on a
    // string.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below. The list order is the order they
    // are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.donkingliang.groupedadapter.DataBinderMapperImpl());
    result.add(new com.zenvetia.lib_common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds tag-string to layout-id pairs read by getLayoutId. Any tag missing from sKeys resolves
   * to 0 there.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 286 matches the number of internal layout ids, one entry per layout.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(286);
  }
}
