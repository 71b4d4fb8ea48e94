/*
 * Resolves data-binding requests for this module's layouts. It turns a layout resource id plus an
 * inflated root view into the matching generated binding object, turns a root-view tag string back
 * into a layout resource id, and names binding variable ids. getDataBinder first translates the
 * resource id through INTERNAL_LAYOUT_ID_LOOKUP into a dense index from 1 to 286. It then hands
 * that index, by (index - 1) / 50, to one of six internalGetViewDataBinding methods, each of which
 * checks the root view's tag before constructing a binding. The View[] overload serves only the
 * seven layouts whose bindings are built from a view array, while collectDependencies supplies
 * three further mappers from dependencies. All lookup tables are static and are filled once, when
 * the class initializes.
 */
package com.zenvetia.xdpark;

import android.util.SparseArray;
import android.util.SparseIntArray;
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

/**
 * Extends the data-binding library's DataBinderMapper so the framework can ask this module for
 * bindings. The class declares no instance fields and every table below is static, so all
 * instances behave identically and share the same tables. Internal indices run densely from 1 to
 * 286, one for each layout put into INTERNAL_LAYOUT_ID_LOOKUP. Every switch, the block split and
 * the array-overload cases are keyed on those indices rather than on R.layout values.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal index of activity_about and the first of the range 1 to 286. It is the same number
   * INTERNAL_LAYOUT_ID_LOOKUP stores for R.layout.activity_about, and the case label that builds
   * its binding. Numbering starts at 1 because SparseIntArray.get answers 0 for a missing key, so
   * 0 stays reserved for layouts this class does not know. getDataBinder routes it as (1 - 1) / 50
   * = 0, which selects internalGetViewDataBinding0.
   */
  public static final int LAYOUT_ACTIVITYABOUT = 1;

  /**
   * Being public static final ints with constant initializers, these are compile-time constants.
   * Java code elsewhere that reads them gets the number inlined when it is compiled, so a changed
   * value here reaches that code only after it is recompiled too.
   */
  public static final int LAYOUT_ACTIVITYADDCAR = 2;

  /**
   * Index 3 for activity_appealcancel_layout. Nothing in the code links this constant to the
   * lookup entry or to the switch case except the shared number 3. Changing one of the three
   * without the others would send this layout to a different case, where the tag check would throw
   * or the wrong binding class would be built.
   */
  public static final int LAYOUT_ACTIVITYAPPEALCANCELLAYOUT = 3;

  public static final int LAYOUT_ACTIVITYAUTOPAYPROMT = 4;

  public static final int LAYOUT_ACTIVITYBILL = 5;

  public static final int LAYOUT_ACTIVITYBILLDETAIL = 6;

  public static final int LAYOUT_ACTIVITYBILLRECORD = 7;

  public static final int LAYOUT_ACTIVITYBOOKPARKORDER = 8;

  public static final int LAYOUT_ACTIVITYBOOKPARKSEARCH = 9;

  public static final int LAYOUT_ACTIVITYBOOKPARKSUCESS = 10;

  public static final int LAYOUT_ACTIVITYBOOKPARKINGHOMEAMAPLAYOUT = 11;

  public static final int LAYOUT_ACTIVITYBOOKPARKINGHOMELAYOUT = 12;

  public static final int LAYOUT_ACTIVITYBOOKPARKSPACEDETAILLAYOUT = 13;

  public static final int LAYOUT_ACTIVITYBUSINESSCOUPONDETAIL = 14;

  public static final int LAYOUT_ACTIVITYCAPTURE = 15;

  public static final int LAYOUT_ACTIVITYCARMANAGER = 16;

  public static final int LAYOUT_ACTIVITYCARCARD = 17;

  public static final int LAYOUT_ACTIVITYCHARGEBILL = 18;

  /**
   * Index 19 for activity_charge_home sits one below its longer-named sibling at 20, consistent
   * with the sorted order of the two layout names. The case labels in internalGetViewDataBinding0
   * reuse 19 and 20 with the same layouts, so the constants, the lookup values and the cases have
   * to agree. Both indices fall in block 0: (19 - 1) / 50 = 0 and (20 - 1) / 50 = 0.
   */
  public static final int LAYOUT_ACTIVITYCHARGEHOME = 19;

  public static final int LAYOUT_ACTIVITYCHARGEHOMEAMAP = 20;

  public static final int LAYOUT_ACTIVITYCHARGEJXZ = 21;

  public static final int LAYOUT_ACTIVITYCHARGERECHARGE = 22;

  /**
   * Indices 23 and 24 separate activity_charge_search from activity_charge_search_old. Each has
   * its own tag literal, so a root inflated from one never passes the check written for the other,
   * even though one name is a prefix of the other.
   */
  public static final int LAYOUT_ACTIVITYCHARGESEARCH = 23;

  public static final int LAYOUT_ACTIVITYCHARGESEARCHOLD = 24;

  public static final int LAYOUT_ACTIVITYCHARGESETTING = 25;

  public static final int LAYOUT_ACTIVITYCHARGETIPERROR = 26;

  public static final int LAYOUT_ACTIVITYCHARGEAUTOPAYSUCESS = 27;

  public static final int LAYOUT_ACTIVITYCHARGELIST = 28;

  public static final int LAYOUT_ACTIVITYCHARGEPAYSUCESS = 29;

  public static final int LAYOUT_ACTIVITYCHARGERECORDDETAIL = 30;

  public static final int LAYOUT_ACTIVITYCHOOSETICKET = 31;

  public static final int LAYOUT_ACTIVITYCREDITSCORELAYOUT = 32;

  public static final int LAYOUT_ACTIVITYCUSTOMMENU = 33;

  public static final int LAYOUT_ACTIVITYCUSTOMERSERVICE = 34;

  public static final int LAYOUT_ACTIVITYDEMODRIVING = 35;

  /**
   * Indices 36 and 37 belong to two layouts whose names differ only in spelling detail:
   * activity_disabled_vehicle_cer_layout and activity_disablevehicle_cerinfo_layout. Each index
   * reaches its own binding class and its own exact tag check in internalGetViewDataBinding0.
   */
  public static final int LAYOUT_ACTIVITYDISABLEDVEHICLECERLAYOUT = 36;

  public static final int LAYOUT_ACTIVITYDISABLEVEHICLECERINFOLAYOUT = 37;

  public static final int LAYOUT_ACTIVITYDRLICENSERZ = 38;

  public static final int LAYOUT_ACTIVITYEDITMENU = 39;

  public static final int LAYOUT_ACTIVITYERRORLAYOUT = 40;

  public static final int LAYOUT_ACTIVITYEVALUATE = 41;

  public static final int LAYOUT_ACTIVITYFEEDBACKLIST = 42;

  public static final int LAYOUT_ACTIVITYHBESVOUCHER = 43;

  public static final int LAYOUT_ACTIVITYHBESPARKINGTICKET = 44;

  /**
   * Index 45 for activity_hospital_orderpark_layout. The record variant at 46 extends the same
   * name, and equals on the full tag keeps the two apart.
   */
  public static final int LAYOUT_ACTIVITYHOSPITALORDERPARKLAYOUT = 45;

  public static final int LAYOUT_ACTIVITYHOSPITALORDERPARKRECORDLAYOUT = 46;

  public static final int LAYOUT_ACTIVITYHOSPITALPARKLISTLAYOUT = 47;

  public static final int LAYOUT_ACTIVITYHOSPITALPARKLAYOUT = 48;

  public static final int LAYOUT_ACTIVITYHUBPARKING = 49;

  /**
   * Index 50 for activity_image_crop, the last index of the first block. (50 - 1) / 50 = 0, so it
   * still goes to internalGetViewDataBinding0, where case 50 is the final case. If this layout
   * were numbered 51, getDataBinder would route it to internalGetViewDataBinding1 instead, and its
   * case would have to live there.
   */
  public static final int LAYOUT_ACTIVITYIMAGECROP = 50;

  /**
   * Index 51 for activity_information_list_layout, the first index of the second block; (51 - 1) /
   * 50 = 1 selects internalGetViewDataBinding1. Its name differs from activity_informationlist at
   * 54 only by underscores. Each keeps its own index, tag string and binding class.
   */
  public static final int LAYOUT_ACTIVITYINFORMATIONLISTLAYOUT = 51;

  public static final int LAYOUT_ACTIVITYINFORMATIONDETAIL = 52;

  /**
   * Index 53 for activity_informationdetail2. The digit belongs to the layout name, so its tag is
   * layout/activity_informationdetail2_0, which never matches the tag checked for index 52.
   */
  public static final int LAYOUT_ACTIVITYINFORMATIONDETAIL2 = 53;

  public static final int LAYOUT_ACTIVITYINFORMATIONLIST = 54;

  /**
   * Indices 55 to 62 cover the integration layouts. Indices 130 to 137 cover their
   * toll_integration counterparts, which have separate binding classes and tags even where the
   * remaining parts of the names coincide. The first group is routed to
   * internalGetViewDataBinding1, since (55 - 1) / 50 = 1. The second goes to
   * internalGetViewDataBinding2, since (130 - 1) / 50 = 2.
   */
  public static final int LAYOUT_ACTIVITYINTEGRATIONDETAIL = 55;

  public static final int LAYOUT_ACTIVITYINTEGRATIONLAYOUT = 56;

  public static final int LAYOUT_ACTIVITYINTEGRATIONPAY = 57;

  public static final int LAYOUT_ACTIVITYINTEGRATIONPRODUCTDETAIL = 58;

  public static final int LAYOUT_ACTIVITYINTEGRATIONRECORD = 59;

  public static final int LAYOUT_ACTIVITYINTEGRATIONSEARCH = 60;

  public static final int LAYOUT_ACTIVITYINTEGRATIONSEARCHTWO = 61;

  public static final int LAYOUT_ACTIVITYINTEGRATIONPARKPOTSEARCHLAYOUT = 62;

  public static final int LAYOUT_ACTIVITYINVOICEWEBVIEW = 63;

  public static final int LAYOUT_ACTIVITYLAYOUTAUTOREGIST = 64;

  public static final int LAYOUT_ACTIVITYLAYOUTOPENAUTOPAYPARKPOT = 65;

  public static final int LAYOUT_ACTIVITYLOGIN = 66;

  public static final int LAYOUT_ACTIVITYLOGINMANAGER = 67;

  /**
   * Index 68 for activity_main. Worked route: R.layout.activity_main looks up to 68, and (68 - 1)
   * / 50 = 1, so internalGetViewDataBinding1 handles it. There, case 68 requires the root tag
   * layout/activity_main_0 before creating ActivityMainBindingImpl. Because 68 is not among the
   * cases of the View[] overload of getDataBinder, that overload returns null for this layout.
   */
  public static final int LAYOUT_ACTIVITYMAIN = 68;

  public static final int LAYOUT_ACTIVITYMERCHANTRECORD = 69;

  public static final int LAYOUT_ACTIVITYMERCHANTSTATUS = 70;

  public static final int LAYOUT_ACTIVITYMONTHLYCARRECORDDETAIL = 71;

  public static final int LAYOUT_ACTIVITYMONTHLYPAYPAGE = 72;

  public static final int LAYOUT_ACTIVITYMONTHLYHOMELAYOUT = 73;

  public static final int LAYOUT_ACTIVITYMONTHLYPARKPOTSEARCHLAYOUT = 74;

  public static final int LAYOUT_ACTIVITYMONTHLYRECORDLAYOUT = 75;

  public static final int LAYOUT_ACTIVITYMYEQUITY = 76;

  public static final int LAYOUT_ACTIVITYMYEVALUATE = 77;

  public static final int LAYOUT_ACTIVITYMYMONTHLYCARD = 78;

  public static final int LAYOUT_ACTIVITYMYFEEDBACK = 79;

  public static final int LAYOUT_ACTIVITYNOBINDPARKINGRECORD = 80;

  public static final int LAYOUT_ACTIVITYNOTICE = 81;

  /**
   * Index 82 for activity_one_car_detail and 83 for activity_one_card. The names share the prefix
   * activity_one_car, and the underscore sorting before the letter d places the detail layout
   * first. Their tags differ only after that prefix, and the equals checks compare whole strings,
   * so one never satisfies the other.
   */
  public static final int LAYOUT_ACTIVITYONECARDETAIL = 82;

  public static final int LAYOUT_ACTIVITYONECARD = 83;

  public static final int LAYOUT_ACTIVITYONECARDPARKMONTHSEARCH = 84;

  public static final int LAYOUT_ACTIVITYONECARDPAY = 85;

  public static final int LAYOUT_ACTIVITYONECARDRECORD = 86;

  public static final int LAYOUT_ACTIVITYONECARDSEARCH = 87;

  public static final int LAYOUT_ACTIVITYONECARDSELECTCAR = 88;

  public static final int LAYOUT_ACTIVITYONESEARCHCITY = 89;

  public static final int LAYOUT_ACTIVITYPARENTBINDCAR = 90;

  public static final int LAYOUT_ACTIVITYPARKINGSEARCH = 91;

  public static final int LAYOUT_ACTIVITYPARKINGTICKET = 92;

  public static final int LAYOUT_ACTIVITYPARKRECORDDETAIL = 93;

  public static final int LAYOUT_ACTIVITYPAY = 94;

  public static final int LAYOUT_ACTIVITYPAYCHARGE = 95;

  public static final int LAYOUT_ACTIVITYPAYTAX = 96;

  public static final int LAYOUT_ACTIVITYPAYSUCCRESULT = 97;

  public static final int LAYOUT_ACTIVITYPREVIEWPICTURE = 98;

  public static final int LAYOUT_ACTIVITYRECHARGE = 99;

  /**
   * Index 100 for activity_refill_card, the top of the second block. (100 - 1) / 50 = 1, so
   * internalGetViewDataBinding1 owns it, while the next index, 101, crosses into
   * internalGetViewDataBinding2.
   */
  public static final int LAYOUT_ACTIVITYREFILLCARD = 100;

  /**
   * Index 101 for activity_refill_card_record, which opens the third block: (101 - 1) / 50 = 2
   * selects internalGetViewDataBinding2.
   */
  public static final int LAYOUT_ACTIVITYREFILLCARDRECORD = 101;

  public static final int LAYOUT_ACTIVITYREFUNDRECORDDETAIL = 102;

  public static final int LAYOUT_ACTIVITYREQUESTORIGINALROADREFUND = 103;

  public static final int LAYOUT_ACTIVITYREQUESTREFUND = 104;

  public static final int LAYOUT_ACTIVITYRESERVAPARKMAP = 105;

  public static final int LAYOUT_ACTIVITYROADMONTHLY = 106;

  public static final int LAYOUT_ACTIVITYROADMONTHLYPAY = 107;

  public static final int LAYOUT_ACTIVITYROADMONTHLYRECORD = 108;

  public static final int LAYOUT_ACTIVITYROADMONTHLYRECORDDETAIL = 109;

  public static final int LAYOUT_ACTIVITYROADMONTHLYPARKSEARCHLAYOUT = 110;

  public static final int LAYOUT_ACTIVITYSCENICPARKLISTLAYOUT = 111;

  public static final int LAYOUT_ACTIVITYSCENICPARKLAYOUT = 112;

  /**
   * Indices 113, 114 and 115 belong to three school-park layouts with overlapping names:
   * activity_school_park_map, activity_school_parking and activity_schoolpark_map_layout. Each has
   * a distinct tag literal. All three route through internalGetViewDataBinding2, because (113 - 1)
   * / 50, (114 - 1) / 50 and (115 - 1) / 50 all equal 2.
   */
  public static final int LAYOUT_ACTIVITYSCHOOLPARKMAP = 113;

  public static final int LAYOUT_ACTIVITYSCHOOLPARKING = 114;

  public static final int LAYOUT_ACTIVITYSCHOOLPARKMAPLAYOUT = 115;

  public static final int LAYOUT_ACTIVITYSEARCHCAR = 116;

  public static final int LAYOUT_ACTIVITYSECONDWEBVIEW = 117;

  public static final int LAYOUT_ACTIVITYSELECTDISTRICT = 118;

  public static final int LAYOUT_ACTIVITYSETTING = 119;

  public static final int LAYOUT_ACTIVITYSHARESTAGGERPARKSEARCH = 120;

  public static final int LAYOUT_ACTIVITYSHARESTAGGERPARKHOMEAMAPLAYOUT = 121;

  public static final int LAYOUT_ACTIVITYSHARESTAGGERPARKHOMELAYOUT = 122;

  /**
   * Index 123 for activity_splash, handled by internalGetViewDataBinding2 since (123 - 1) / 50 =
   * 2.
   */
  public static final int LAYOUT_ACTIVITYSPLASH = 123;

  public static final int LAYOUT_ACTIVITYSSTAGGERORDERDETAIL = 124;

  public static final int LAYOUT_ACTIVITYSSTAGGERPARKORDER = 125;

  public static final int LAYOUT_ACTIVITYSSTAGGERPARKPAYPAGE = 126;

  public static final int LAYOUT_ACTIVITYSSTAGGERPARKSPACEDETAILLAYOUT = 127;

  public static final int LAYOUT_ACTIVITYSSTAGGERPARKSPACEDETAILOFFLINELAYOUT = 128;

  public static final int LAYOUT_ACTIVITYSTAGGERCALENDER = 129;

  public static final int LAYOUT_ACTIVITYTOLLINTEGRATION = 130;

  public static final int LAYOUT_ACTIVITYTOLLINTEGRATIONDETAIL = 131;

  public static final int LAYOUT_ACTIVITYTOLLINTEGRATIONPAY = 132;

  public static final int LAYOUT_ACTIVITYTOLLINTEGRATIONPRODUCTDETAIL = 133;

  public static final int LAYOUT_ACTIVITYTOLLINTEGRATIONRECORD = 134;

  public static final int LAYOUT_ACTIVITYTOLLINTEGRATIONSEARCH = 135;

  public static final int LAYOUT_ACTIVITYTOLLINTEGRATIONSEARCHTWO = 136;

  public static final int LAYOUT_ACTIVITYTOLLINTEGRATIONPARKPOTSEARCHLAYOUT = 137;

  public static final int LAYOUT_ACTIVITYUPDATEPASSWORD = 138;

  public static final int LAYOUT_ACTIVITYUPDATEVERSION = 139;

  public static final int LAYOUT_ACTIVITYUPLOADMERCHANT = 140;

  public static final int LAYOUT_ACTIVITYUSERPROFILE = 141;

  public static final int LAYOUT_ACTIVITYVARIANTTYPELAYOUT = 142;

  public static final int LAYOUT_ACTIVITYVEHICLECOMPLAINTS = 143;

  public static final int LAYOUT_ACTIVITYVOUCHERCENTER = 144;

  public static final int LAYOUT_ACTIVITYWEBVIEW = 145;

  public static final int LAYOUT_ACTIVITYWECHATCAPTURE = 146;

  /**
   * Indices 147, 148 and 149 cover activity_welcome, activity_welcome1 and activity_welcome2, with
   * the shortest name first. All three land in internalGetViewDataBinding2, because (147 - 1) /
   * 50, (148 - 1) / 50 and (149 - 1) / 50 each equal 2.
   */
  public static final int LAYOUT_ACTIVITYWELCOME = 147;

  public static final int LAYOUT_ACTIVITYWELCOME1 = 148;

  public static final int LAYOUT_ACTIVITYWELCOME2 = 149;

  /**
   * Index 150 for adapter_charge_search, the final index of internalGetViewDataBinding2: (150 - 1)
   * / 50 = 2. The adapter_photo index just after it moves to block 3.
   */
  public static final int LAYOUT_ADAPTERCHARGESEARCH = 150;

  /**
   * Index 151 for adapter_photo, the first case of internalGetViewDataBinding3, since (151 - 1) /
   * 50 = 3.
   */
  public static final int LAYOUT_ADAPTERPHOTO = 151;

  /**
   * Index 152 for edit_plate_include_view, one of the seven indices whose binding class is
   * constructed from a View array. The single-view getDataBinder wraps the root view in a
   * one-element array for it. The View[] overload of getDataBinder lists 152 among its cases and
   * passes its caller's array.
   */
  public static final int LAYOUT_EDITPLATEINCLUDEVIEW = 152;

  public static final int LAYOUT_FRAGMENTAIMAIN = 153;

  public static final int LAYOUT_FRAGMENTAMAPLAYOUT = 154;

  public static final int LAYOUT_FRAGMENTBASEBILL = 155;

  public static final int LAYOUT_FRAGMENTBASEINTEGRATIONRECORD = 156;

  public static final int LAYOUT_FRAGMENTBASENEWSPAGER = 157;

  public static final int LAYOUT_FRAGMENTBASEONECARDRECORD = 158;

  public static final int LAYOUT_FRAGMENTBASEPARKRECORDPAGER2 = 159;

  public static final int LAYOUT_FRAGMENTBASEPARKTICKETPAGER = 160;

  public static final int LAYOUT_FRAGMENTBASETOLLINTEGRATIONRECORD = 161;

  public static final int LAYOUT_FRAGMENTDEMOROUTERESULT = 162;

  public static final int LAYOUT_FRAGMENTDRLICENSERZ = 163;

  /**
   * Index 164 for fragment_home_content_main, another layout whose binding takes a View array.
   * internalGetViewDataBinding3 wraps the single root, and the View[] overload handles it
   * directly.
   */
  public static final int LAYOUT_FRAGMENTHOMECONTENTMAIN = 164;

  public static final int LAYOUT_FRAGMENTHOMELAYOUT = 165;

  public static final int LAYOUT_FRAGMENTIDCARDDRLICENSERZ = 166;

  public static final int LAYOUT_FRAGMENTMAPLAYOUT = 167;

  public static final int LAYOUT_FRAGMENTMONTHLYRECORDPAGER = 168;

  public static final int LAYOUT_FRAGMENTMYLAYOUT = 169;

  public static final int LAYOUT_FRAGMENTNEWSLAYOUT = 170;

  /**
   * Indices 171 and 172 separate fragment_parking_historyrecord from
   * fragment_parking_historyrecord2. The trailing digit is part of the name and therefore part of
   * the tag, so each index expects a different string.
   */
  public static final int LAYOUT_FRAGMENTPARKINGHISTORYRECORD = 171;

  public static final int LAYOUT_FRAGMENTPARKINGHISTORYRECORD2 = 172;

  public static final int LAYOUT_FRAGMENTPARKINGTICKET = 173;

  public static final int LAYOUT_FRAGMENTPARKORDERLAYOUT = 174;

  public static final int LAYOUT_FRAGMENTROADMONTHLYRECORDPAGER = 175;

  public static final int LAYOUT_FRAGMENTSSTAGGERPARKLAYOUT = 176;

  public static final int LAYOUT_FRAGMENTVEHICLESDRZ = 177;

  /**
   * Indices 178 and 179, for home_banner_layout and home_bindcar_layout, are both built from a
   * View array. They appear side by side in the single-view path of internalGetViewDataBinding3
   * and in the View[] overload of getDataBinder.
   */
  public static final int LAYOUT_HOMEBANNERLAYOUT = 178;

  public static final int LAYOUT_HOMEBINDCARLAYOUT = 179;

  public static final int LAYOUT_INCLUDEAMAP = 180;

  public static final int LAYOUT_INCLUDECHARGEAMAP = 181;

  public static final int LAYOUT_INCLUDECHARGEMAP = 182;

  public static final int LAYOUT_INCLUDECHARGEMAPBTGROUP = 183;

  public static final int LAYOUT_INCLUDEMAP = 184;

  public static final int LAYOUT_INCLUDEMAPBTGROUP = 185;

  public static final int LAYOUT_INCLUDEMAPNEARBYINFO = 186;

  public static final int LAYOUT_INCLUDESCHOOLMAP = 187;

  public static final int LAYOUT_INPUTFINALCAPTURE = 188;

  public static final int LAYOUT_ITEMAUTOPAYLAYOUT = 189;

  public static final int LAYOUT_ITEMAUTOPAYPARKPOTLAYOUT = 190;

  public static final int LAYOUT_ITEMAUTOREGIST = 191;

  public static final int LAYOUT_ITEMBILLLAYOUT = 192;

  public static final int LAYOUT_ITEMBINDCARVEHICLE = 193;

  public static final int LAYOUT_ITEMBOOKPARKORDER = 194;

  public static final int LAYOUT_ITEMBOOKPARKSEARCH = 195;

  public static final int LAYOUT_ITEMBUSCOUPONLAYOUT = 196;

  public static final int LAYOUT_ITEMBUSINESSCOUPONLAYOUT = 197;

  public static final int LAYOUT_ITEMCARDVIEWPARKING = 198;

  public static final int LAYOUT_ITEMCARMANGERVEHICLE = 199;

  /**
   * Index 200 for item_carmanger_vehicle2, the last case of internalGetViewDataBinding3: (200 - 1)
   * / 50 = 3. The next index in INTERNAL_LAYOUT_ID_LOOKUP, 201, belongs to item_carousel_layout
   * and is served by internalGetViewDataBinding4.
   */
  public static final int LAYOUT_ITEMCARMANGERVEHICLE2 = 200;

  /**
   * Index 202 for item_carouselayout_0. The trailing _0 is part of the layout name, so the tag the
   * switch expects is layout/item_carouselayout_0_0, with the tag suffix added after the name's
   * own digit. Since (202 - 1) / 50 = 4, it is routed to internalGetViewDataBinding4.
   */
  public static final int LAYOUT_ITEMCAROUSELAYOUT0 = 202;

  public static final int LAYOUT_ITEMCAROUSELAYOUT2 = 203;

  public static final int LAYOUT_ITEMCAROUSELAYOUT3 = 204;

  public static final int LAYOUT_ITEMCAROUSELAYOUT5 = 205;

  /**
   * Index 206 for item_carouselayout_6. The numbered carousel variants use the indices 202 to 206
   * for the name suffixes 0, 2, 3, 5 and 6 in that order. Each has its own tag and binding class,
   * and all route through internalGetViewDataBinding4.
   */
  public static final int LAYOUT_ITEMCAROUSELAYOUT6 = 206;

    // Maps layout resource IDs to internal layout indices.
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(286);
    static {
        // Keys are the generated R.layout resource ids, which are assigned at build time, and
        // values are the dense internal indices. getDataBinder reads this table first, so a layout
        // only reaches a binding constructor if its resource id was put here. The static block
        // runs when the class is initialized, before any of its static fields is read, so the
        // table is full by the time getDataBinder uses it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_about, 1);
        // Each key here is a distinct R.layout field, so no put overwrites another. If a key did
        // repeat, SparseIntArray.put would replace the stored value and the later index would win.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_add_car, 2);
        // SparseIntArray keeps its keys sorted and finds them by binary search. The order of these
        // puts therefore does not affect what get returns, only how much shifting happens while
        // the table is filled.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_appealcancel_layout, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_auto_pay_promt, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_bill, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_bill_detail, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_bill_record, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_bookpark_order, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_bookpark_search, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_bookpark_sucess, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_bookparkinghome_amap_layout, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_bookparkinghome_layout, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_bookparkspace_detail_layout, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_business_coupondetail, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_capture, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_car_manager, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_carcard, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_charge_bill, 18);
        // activity_charge_home maps to 19 and the line after maps its longer-named sibling to 20.
        // Swapping these two values without swapping the matching cases would make each layout
        // fail its tag check.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_charge_home, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_charge_home_amap, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_charge_jxz, 21);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_charge_recharge, 22);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_charge_search, 23);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_charge_search_old, 24);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_charge_setting, 25);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_charge_tip_error, 26);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_chargeautopay_sucess, 27);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_chargelist, 28);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_chargepay_sucess, 29);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_chargerecord_detail, 30);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_chooseticket, 31);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_credit_score_layout, 32);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_custom_menu, 33);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_customer_service, 34);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_demo_driving, 35);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_disabled_vehicle_cer_layout, 36);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_disablevehicle_cerinfo_layout, 37);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_drlicense_rz, 38);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_edit_menu, 39);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_error_layout, 40);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_evaluate, 41);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_feedback_list, 42);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_hbes_voucher, 43);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_hbesparking_ticket, 44);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_hospital_orderpark_layout, 45);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_hospital_orderpark_record_layout, 46);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_hospital_parklist_layout, 47);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_hospitalpark_layout, 48);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_hub_parking, 49);
        // activity_image_crop maps to 50, the last index served by internalGetViewDataBinding0.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_image_crop, 50);
        // activity_information_list_layout maps to 51. From here through index 100, getDataBinder
        // computes (index - 1) / 50 = 1 and calls internalGetViewDataBinding1.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_information_list_layout, 51);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_informationdetail, 52);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_informationdetail2, 53);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_informationlist, 54);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_integration_detail, 55);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_integration_layout, 56);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_integration_pay, 57);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_integration_product_detail, 58);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_integration_record, 59);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_integration_search, 60);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_integration_search_two, 61);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_integrationparkpotsearch_layout, 62);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_invoice_webview, 63);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_layout_autoregist, 64);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_layout_openautopayparkpot, 65);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_login, 66);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_login_manager, 67);
        // R.layout.activity_main maps to 68. getDataBinder's check localizedLayoutId > 0 passes
        // for it. A resource id that was never put here reads back as 0, and getDataBinder then
        // returns null without touching the view.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_main, 68);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_merchant_record, 69);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_merchant_status, 70);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_monthly_car_record_detail, 71);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_monthly_paypage, 72);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_monthlyhome_layout, 73);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_monthlyparkpotsearch_layout, 74);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_monthlyrecord_layout, 75);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_my_equity, 76);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_my_evaluate, 77);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_my_monthlycard, 78);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_myfeedback, 79);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_nobindparking_record, 80);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_notice, 81);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_one_car_detail, 82);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_one_card, 83);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_one_card_park_month_search, 84);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_one_card_pay, 85);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_one_card_record, 86);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_one_card_search, 87);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_one_card_select_car, 88);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_one_search_city, 89);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_parent_bindcar, 90);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_parking_search, 91);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_parking_ticket, 92);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_parkrecord_detail, 93);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_pay, 94);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_pay_charge, 95);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_pay_tax, 96);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_paysucc_result, 97);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_preview_picture, 98);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_recharge, 99);
        // activity_refill_card at 100 closes the range of internalGetViewDataBinding1.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_refill_card, 100);
        // activity_refill_card_record at 101 opens the range of internalGetViewDataBinding2, since
        // (101 - 1) / 50 = 2.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_refill_card_record, 101);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_refund_record_detail, 102);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_request_original_road_refund, 103);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_request_refund, 104);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_reserva_park_map, 105);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_road_monthly, 106);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_road_monthly_pay, 107);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_road_monthly_record, 108);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_road_monthly_record_detail, 109);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_roadmonthlyparksearch_layout, 110);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_scenic_parklist_layout, 111);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_scenicpark_layout, 112);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_school_park_map, 113);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_school_parking, 114);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_schoolpark_map_layout, 115);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_search_car, 116);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_second_webview, 117);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_select_district, 118);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_setting, 119);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_sharestaggerpark_search, 120);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_sharestaggerparkhome_amap_layout, 121);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_sharestaggerparkhome_layout, 122);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_splash, 123);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_sstagger_orderdetail, 124);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_sstaggerpark_order, 125);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_sstaggerpark_paypage, 126);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_sstaggerparkspace_detail_layout, 127);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_sstaggerparkspace_detail_offline_layout, 128);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_staggercalender, 129);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_toll_integration, 130);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_toll_integration_detail, 131);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_toll_integration_pay, 132);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_toll_integration_product_detail, 133);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_toll_integration_record, 134);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_toll_integration_search, 135);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_toll_integration_search_two, 136);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_toll_integrationparkpotsearch_layout, 137);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_update_password, 138);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_update_version, 139);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_upload_merchant, 140);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_user_profile, 141);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_varianttype_layout, 142);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_vehicle_complaints, 143);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_voucher_center, 144);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_webview, 145);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_wechat_capture, 146);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_welcome, 147);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_welcome1, 148);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.activity_welcome2, 149);
        // adapter_charge_search at 150 is the final index of internalGetViewDataBinding2.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.adapter_charge_search, 150);
        // adapter_photo at 151 is the first index of internalGetViewDataBinding3.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.adapter_photo, 151);
        // edit_plate_include_view maps to 152, one of the seven indices accepted by both
        // getDataBinder overloads. The View[] overload reaches it through this same table.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.edit_plate_include_view, 152);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_ai_main, 153);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_amap_layout, 154);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_base_bill, 155);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_base_integration_record, 156);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_base_news_pager, 157);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_base_one_card_record, 158);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_base_parkrecord_pager2, 159);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_base_parkticket_pager, 160);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_base_toll_integration_record, 161);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_demo_route_result, 162);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_drlicense_rz, 163);
        // fragment_home_content_main maps to 164, which the View[] overload of getDataBinder also
        // handles.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_home_content_main, 164);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_home_layout, 165);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_idcard_drlicense_rz, 166);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_map_layout, 167);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_monthlyrecord_pager, 168);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_my_layout, 169);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_news_layout, 170);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_parking_historyrecord, 171);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_parking_historyrecord2, 172);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_parking_ticket, 173);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_parkorder_layout, 174);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_roadmonthlyrecord_pager, 175);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_sstaggerpark_layout, 176);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.fragment_vehicle_sdrz, 177);
        // home_banner_layout (178) and home_bindcar_layout on the next line (179) are two more
        // indices with array-based bindings.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.home_banner_layout, 178);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.home_bindcar_layout, 179);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.include_amap, 180);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.include_charge_amap, 181);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.include_charge_map, 182);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.include_chargemap_bt_group, 183);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.include_map, 184);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.include_map_bt_group, 185);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.include_map_nearby_info, 186);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.include_school_map, 187);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.input_final_capture, 188);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_autopay_layout, 189);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_autopay_parkpot_layout, 190);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_autoregist, 191);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_bill_layout, 192);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_bindcar_vehicle, 193);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_book_park_order, 194);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_book_park_search, 195);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_buscoupon_layout, 196);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_business_coupon_layout, 197);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_card_view_parking, 198);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_carmanger_vehicle, 199);
        // item_carmanger_vehicle2 at 200 is the last index of internalGetViewDataBinding3, since
        // (200 - 1) / 50 = 3.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_carmanger_vehicle2, 200);
        // item_carousel_layout at 201 starts internalGetViewDataBinding4, since (201 - 1) / 50 =
        // 4.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_carousel_layout, 201);
        // R.layout.item_carouselayout_0 is a different resource from item_carousel_layout on the
        // line above, so the two keys never collide even though the names look alike.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_carouselayout_0, 202);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_carouselayout_2, 203);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_carouselayout_3, 204);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_carouselayout_5, 205);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_carouselayout_6, 206);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_charge_record, 207);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_chargebill_layout, 208);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_choose_cardparkvip_product, 209);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_choose_one_card, 210);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_choose_park_month, 211);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_connector_layout, 212);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_coupon_layout, 213);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_coupon_layout_add, 214);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_des_result_tab, 215);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_district_list, 216);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_feedback_layout, 217);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_funtion_grid, 218);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_grid_recharge, 219);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_grid_tfsd, 220);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_gridzfgz_drop_down, 221);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_hospitallist_layout, 222);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_hospitalpark_list, 223);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_hospitalpark_order, 224);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_hub_park_list, 225);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_integration_parkpot_layout, 226);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_integration_record, 227);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_kefu_block, 228);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_kefu_hearedview, 229);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_kefu_speak_line, 230);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_kefu_speak_list, 231);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_kefu_speak_list_choose, 232);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_kefu_speak_pic, 233);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_list_drop_down, 234);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_loginview_layout, 235);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_lv_drop_down, 236);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_map_playground_detail, 237);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_map_playground_list, 238);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_menu_top, 239);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_merchant_monthly_record, 240);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_monthly_record, 241);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_myequity_layout, 242);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_notice_list, 243);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_often_car, 244);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_one_card_record, 245);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_one_card_select_car, 246);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_parentcategory_layout, 247);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_park_result_tab, 248);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_parking_history, 249);
        // item_parkpot_layout at 250 ends the range of internalGetViewDataBinding4.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_parkpot_layout, 250);
        // item_parkpotlist_layout at 251 begins internalGetViewDataBinding5, since (251 - 1) / 50
        // = 5.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_parkpotlist_layout, 251);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_paymode, 252);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_prefer_items, 253);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_record_park, 254);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_refill_card_record_layout, 255);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_refundrecord_layout, 256);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_roadmonthly_product, 257);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_roadmonthly_record, 258);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_route_result, 259);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_route_result_tab, 260);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_sceniclist_layout, 261);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_scenicpark_list, 262);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_school_park_list, 263);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_schoolpark_layout, 264);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_share_park_port_list, 265);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_share_stagger_park_search, 266);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_shoplist_layout, 267);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_sstagger_park_order, 268);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_toll_integration_record, 269);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_user_speak_line, 270);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.item_user_speak_pic, 271);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.layout_baidu_asr_diaglog, 272);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.layout_msgfrom_list_item, 273);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.layout_msgto_list_item, 274);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.ll_mycollection_bottom_dialog, 275);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.pickerview_choose_onetime, 276);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.pickerview_choose_rvtime, 277);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.pickerview_customdate_disable_options, 278);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.pickerview_customdate_two_options, 279);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.rc_integration_record_headerview_layout, 280);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.rc_toll_integration_record_headerview_layout, 281);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.tag_parkdetail_tv, 282);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.titlebar_search, 283);
        // view_toolbar and the two layouts after it, at 284, 285 and 286, close the table. All
        // three build their bindings from a View array and appear in the View[] overload of
        // getDataBinder.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.view_toolbar, 284);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.view_toolbar_bj, 285);
        // 286 is the largest index and matches the capacity passed to the SparseIntArray
        // constructor, so the table is sized for its entries up front. Since (286 - 1) / 50 = 5,
        // it stays inside internalGetViewDataBinding5. An index from 287 to 300 would still reach
        // that method but find no case there. From 301 upward, the block number would be 6 or
        // more, which getDataBinder has no case for, so the result would be null either way.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenvetia.xdpark.R.layout.view_toolbar_tablayout, 286);
    }

  /**
   * Maps a layout id (1 to 50) and its tag to the matching generated ViewDataBinding
   * implementation; returns null for any other id.
   */
  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int layoutId, Object tag) {
    // Each case follows one pattern: compare the root view's tag with the literal tag for that
    // layout, construct the binding on a match, and otherwise throw. The literal sits on the left
    // of equals, so a tag that is not a String simply fails the comparison instead of raising a
    // ClassCastException. getDataBinder has already rejected null tags before calling in.
    switch (layoutId) {
      // Case 1 is activity_about. A matching tag yields a new ActivityAboutBindingImpl built from
      // the component and the single root view. A new binding object is created on every call, and
      // nothing is cached here.
      case 1: {
        if ("layout/activity_about_0".equals(tag)) {
          return new ActivityAboutBindingImpl(component, view);
        }
        // A wrong tag means the resource id and the inflated view disagree, so the method fails
        // loudly rather than binding the wrong layout. Worked example: a root tagged
        // layout/activity_add_car_0, presented with the resource id of activity_about, produces
        // the message "The tag for activity_about is invalid. Received:
        // layout/activity_add_car_0". The tag is concatenated through its toString.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      // Case 2 mirrors case 1; only the tag literal, the binding class and the layout name in the
      // message change. All three must name the same layout, or the message would mislead or the
      // wrong class would be built.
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
        if ("layout/activity_charge_home_0".equals(tag)) {
          return new ActivityChargeHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_charge_home is invalid. Received: " + tag);
      }
      // Case 20 serves the longer-named charge-home layout. Its tag literal carries the full
      // layout name, so a view inflated from activity_charge_home, tagged
      // layout/activity_charge_home_0, fails here and throws instead of binding the wrong class.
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
      // Cases 23 and 24 differ only by the _old suffix in the name. The tag checked here ends in
      // search_0, while case 24 checks search_old_0, so neither accepts the other's root view.
      case 23: {
        if ("layout/activity_charge_search_0".equals(tag)) {
          return new ActivityChargeSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_charge_search is invalid. Received: " + tag);
      }
      case 24: {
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
      // Cases 36 and 37 expect two tags that share little beyond their start. Each case builds a
      // binding class named after its own layout, so a mismatch is reported under the layout name
      // that the resource id selected.
      case 36: {
        if ("layout/activity_disabled_vehicle_cer_layout_0".equals(tag)) {
          return new ActivityDisabledVehicleCerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_disabled_vehicle_cer_layout is invalid. Received: " + tag);
      }
      case 37: {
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
      // Case 45 and case 46 share the prefix activity_hospital_orderpark. The record layout's tag
      // adds _record before the suffix, and equals keeps the two apart.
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
      // Case 50 is the last one this method handles. getDataBinder sends indices 1 through 50 here
      // because (index - 1) / 50 is 0 exactly for that range.
      case 50: {
        if ("layout/activity_image_crop_0".equals(tag)) {
          return new ActivityImageCropBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_crop is invalid. Received: " + tag);
      }
      // Reached only for an index outside 1 to 50, which getDataBinder never passes here. A direct
      // caller with such an index gets null rather than an exception.
      default:
        return null;
    }
  }

  /**
   * Maps layout IDs 51 through 100 to their generated binding implementations,
   * validating each layout tag before creating the binding.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // Unlike internalGetViewDataBinding0, this switch has no default branch, so an index outside
    // 51 to 100 falls out of the switch to the final return null. Every case either returns or
    // throws, so no case falls through into the next.
    switch(localizedLayoutId) {
      // Case 51 is activity_information_list_layout, the first index this method receives: (51 -
      // 1) / 50 = 1.
      case  51: {
        if ("layout/activity_information_list_layout_0".equals(tag)) {
          return new ActivityInformationListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_information_list_layout is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/activity_informationdetail_0".equals(tag)) {
          return new ActivityInformationdetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_informationdetail is invalid. Received: " + tag);
      }
      // The digit 2 belongs to the layout name, so the tag that must match is
      // layout/activity_informationdetail2_0. A view inflated from activity_informationdetail
      // carries layout/activity_informationdetail_0 and fails here.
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
      // Cases 55 to 62 build the integration bindings. The toll_integration layouts use different
      // classes and tags at 130 to 137, so a root from one family never passes a check written for
      // the other.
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
      case  67: {
        if ("layout/activity_login_manager_0".equals(tag)) {
          return new ActivityLoginManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_manager is invalid. Received: " + tag);
      }
      // Case 68 builds ActivityMainBindingImpl. A root view inflated from a different layout but
      // paired with this resource id throws here, naming activity_main in the message and quoting
      // the tag actually found.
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
      // Case 82 checks layout/activity_one_car_detail_0, and case 83 checks
      // layout/activity_one_card_0. The shared start activity_one_car does not let either tag pass
      // the other's comparison.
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
      // Case 100 is the last index of this block: (100 - 1) / 50 = 1.
      case  100: {
        if ("layout/activity_refill_card_0".equals(tag)) {
          return new ActivityRefillCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_refill_card is invalid. Received: " + tag);
      }
    }
    // Reached only when the index is not 51 to 100. getDataBinder never routes such an index here,
    // so in practice this null comes only from direct calls.
    return null;
  }

    /**
     * Handles internal indices 101 to 150, the range getDataBinder sends when (index - 1) / 50 =
     * 2. It applies the same tag check before construction as the other blocks, and an index
     * outside the range returns null.
     */
    public final ViewDataBinding internalGetViewDataBinding2(
            DataBindingComponent component, View view,
            int internalId, Object tag) {
        // Each case returns or throws, so control never falls through to the next label. Only an
        // index without a case reaches the return null after the switch.
        switch (internalId) {
        // Case 101 is activity_refill_card_record, the first index of this block: (101 - 1) / 50 =
        // 2.
        case 101: {
            if ("layout/activity_refill_card_record_0".equals(tag)) {
                return new ActivityRefillCardRecordBindingImpl(component, view);
            }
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
        // Cases 108 and 109 separate activity_road_monthly_record from its _detail extension. The
        // longer name's tag ends in record_detail_0, so equals distinguishes them.
        case 108: {
            if ("layout/activity_road_monthly_record_0".equals(tag)) {
                return new ActivityRoadMonthlyRecordBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_road_monthly_record is invalid. Received: " + tag);
        }
        case 109: {
            if ("layout/activity_road_monthly_record_detail_0".equals(tag)) {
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
            throw new IllegalArgumentException("The tag for activity_scenic_parklist_layout is invalid. Received: " + tag);
        }
        case 112: {
            if ("layout/activity_scenicpark_layout_0".equals(tag)) {
                return new ActivityScenicparkLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_scenicpark_layout is invalid. Received: " + tag);
        }
        // Cases 113 to 115 check three school-park tags that overlap in their first characters.
        // Each full string has to match, so a root from one of these layouts fails the other two
        // cases.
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
        // Case 124 checks activity_sstagger_orderdetail and case 125 checks
        // activity_sstaggerpark_order. The names diverge right after sstagger, and each builds its
        // own binding class.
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
        // Case 130 opens the toll_integration family, which runs through 137. Every case in it
        // stays in this method, because (137 - 1) / 50 = 2.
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
        // Cases 147, 148 and 149 each expect their own tag: layout/activity_welcome_0,
        // layout/activity_welcome1_0 and layout/activity_welcome2_0. The shared prefix does not
        // make them interchangeable, since equals compares the whole string.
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
        // Case 150 is the last index here. The next one, 151, computes (151 - 1) / 50 = 3 and goes
        // to internalGetViewDataBinding3.
        case 150: {
            if ("layout/adapter_charge_search_0".equals(tag)) {
                return new AdapterChargeSearchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for adapter_charge_search is invalid. Received: " + tag);
        }
        }
        // Only an index outside 101 to 150 gets here, which getDataBinder never passes.
        return null;
    }

  // Internal layout ids 151..200 mapped to their generated binding classes.
  public final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Most cases pass the root view directly to the binding constructor. The four cases in this
    // block for 152, 164, 178 and 179 instead wrap it in a one-element View array, since those
    // binding classes are constructed from a View array.
    switch(internalId) {
        // Case 151 is adapter_photo, the first index here: (151 - 1) / 50 = 3.
        case 151: {
          if ("layout/adapter_photo_0".equals(tag)) {
            return new AdapterPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_photo is invalid. Received: " + tag);
        }
        case 152: {
          if ("layout/edit_plate_include_view_0".equals(tag)) {
            // The binding for edit_plate_include_view takes a View array, so the single root is
            // wrapped as a one-element array. The View[] overload of getDataBinder passes its
            // caller's whole array to the same constructor instead.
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
            // Same wrapping as case 152: the one root becomes a one-element array for
            // FragmentHomeContentMainBindingImpl, matching how the View[] overload constructs it.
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
          if ("layout/fragment_parking_historyrecord_0".equals(tag)) {
            return new FragmentParkingHistoryrecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_parking_historyrecord is invalid. Received: " + tag);
        }
        // Case 172 is the 2 variant of the parking history fragment. Its tag ends in
        // historyrecord2_0, and case 171 checks historyrecord_0.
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
            // home_banner_layout also needs an array. The wrapped array always holds exactly the
            // one view whose tag was just checked.
            return new HomeBannerLayoutBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for home_banner_layout is invalid. Received: " + tag);
        }
        case 179: {
          if ("layout/home_bindcar_layout_0".equals(tag)) {
            // home_bindcar_layout is the fourth and last array-based binding in this block.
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
          if ("layout/item_carmanger_vehicle_0".equals(tag)) {
            return new ItemCarmangerVehicleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_carmanger_vehicle is invalid. Received: " + tag);
        }
        // Case 200 closes this block: (200 - 1) / 50 = 3.
        case 200: {
          if ("layout/item_carmanger_vehicle2_0".equals(tag)) {
            return new ItemCarmangerVehicle2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_carmanger_vehicle2 is invalid. Received: " + tag);
        }
    }
    // Only indices outside 151 to 200 reach this null.
    return null;
  }

  /**
   * Maps internal layout ids 201 to 250 to their generated binding implementations,
   * validating each layout tag first. Returns null for ids outside this range.
   */
  public final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Every case here passes the single root view straight to its binding constructor; none of the
    // indices 201 to 250 uses an array-based binding.
    switch(internalId) {
          // Case 201, item_carousel_layout, is the first index of this block: (201 - 1) / 50 = 4.
          case 201: {
            if ("layout/item_carousel_layout_0".equals(tag)) {
              return new ItemCarouselLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_carousel_layout is invalid. Received: " + tag);
          }
          case 202: {
            // The layout name already ends in _0, so the expected tag is
            // layout/item_carouselayout_0_0. A root tagged layout/item_carouselayout_0, without
            // the extra suffix, does not match, and the case throws.
            if ("layout/item_carouselayout_0_0".equals(tag)) {
              return new ItemCarouselayout0BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_carouselayout_0 is invalid. Received: " + tag);
          }
          case 203: {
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
          // Case 206 is the last of the numbered carousel variants, which use the indices 202 to
          // 206 for the name suffixes 0, 2, 3, 5 and 6 in that order.
          case 206: {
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
              return new ItemConnectorLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_connector_layout is invalid. Received: " + tag);
          }
          // Cases 213 and 214 separate item_coupon_layout from item_coupon_layout_add. The add
          // variant's tag inserts _add before the suffix, so each root passes only its own case.
          case 213: {
            if ("layout/item_coupon_layout_0".equals(tag)) {
              return new ItemCouponLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_coupon_layout is invalid. Received: " + tag);
          }
          case 214: {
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
          // Case 231 and case 232 share the item_kefu_speak_list prefix. The _choose layout has
          // its own tag and its own binding class.
          case 231: {
            if ("layout/item_kefu_speak_list_0".equals(tag)) {
              return new ItemKefuSpeakListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_kefu_speak_list is invalid. Received: " + tag);
          }
          case 232: {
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
          // Case 250 ends this block: (250 - 1) / 50 = 4, while 251 goes to
          // internalGetViewDataBinding5.
          case 250: {
            if ("layout/item_parkpot_layout_0".equals(tag)) {
              return new ItemParkpotLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_parkpot_layout is invalid. Received: " + tag);
          }
      }
      // Indices outside 201 to 250 fall through to null; getDataBinder never sends them here.
      return null;
  }

  /**
   * Handles internal indices 251 to 286, which getDataBinder selects when (index - 1) / 50 = 5.
   * The block holds only 36 cases because the table ends at 286; indices 287 to 300 would compute
   * the same block but find no case and return null. The last three cases wrap the root view in an
   * array, like the array-based cases of internalGetViewDataBinding3.
   */
  public final ViewDataBinding internalGetViewDataBinding5(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Case 251, item_parkpotlist_layout, opens this block: (251 - 1) / 50 = 5.
      case  251: {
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
      // Cases 259 and 260 separate item_route_result from item_route_result_tab. The tab layout's
      // tag adds _tab before the suffix.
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
      // Cases 276 to 279 cover four pickerview layouts, each with its own tag and binding class.
      // All of them fall in this block, since (279 - 1) / 50 = 5.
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
      // Cases 280 and 281 are the two record header layouts, one with toll in its name. Each full
      // tag must match exactly.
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
      // view_toolbar and the two toolbar variants after it take a View array. The single-view path
      // wraps its root here, while the View[] overload of getDataBinder passes the caller's array.
      case  284: {
        if ("layout/view_toolbar_0".equals(tag)) {
          // The array holds exactly one element, the root whose tag was checked, so the binding
          // sees a single view in this path.
          return new ViewToolbarBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_toolbar is invalid. Received: " + tag);
      }
      // view_toolbar_bj is checked against its own full tag. The start of its layout name is
      // view_toolbar's name, but equals needs the whole string, so the two tags never match each
      // other.
      case  285: {
        if ("layout/view_toolbar_bj_0".equals(tag)) {
          return new ViewToolbarBjBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_toolbar_bj is invalid. Received: " + tag);
      }
      // Case 286 is the highest index in the table and the last case of any block.
      case  286: {
        if ("layout/view_toolbar_tablayout_0".equals(tag)) {
          return new ViewToolbarTablayoutBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_toolbar_tablayout is invalid. Received: " + tag);
      }
    }
    // Reached for indices outside 251 to 286, including 287 to 300, which share this block number
    // but have no case.
    return null;
  }

  /**
   * Entry point for a single inflated root. The result is null when the resource id is not in this
   * module's table, a new binding when the id and the root tag agree, and an exception when the
   * root has no tag or the wrong one. A null result tells the caller that this mapper does not
   * handle the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id to the dense index. SparseIntArray.get returns 0 for an id never
    // put in the table, such as a layout from another module, and 0 is not a valid index here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only indices from 1 upward name a layout of this module. For 0, the method skips the tag
    // check entirely and returns null, so an unknown layout never throws here, even if its view
    // has no tag.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the chosen case compares that same object.
      final Object tag = view.getTag();
      // A layout known to this table must carry a tag on its root, since every case identifies the
      // layout by that tag. A missing tag is treated as an error and thrown as a RuntimeException,
      // not returned as null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // each internalGetViewDataBinding method handles a block of 50 internal ids
      switch((localizedLayoutId - 1) / 50) {
        // Indices 1 to 50: (1 - 1) / 50 = 0 and (50 - 1) / 50 = 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Indices 51 to 100: (51 - 1) / 50 = 1 and (100 - 1) / 50 = 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Indices 101 to 150, for example activity_splash at 123: (123 - 1) / 50 = 2.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Indices 151 to 200, for example fragment_home_content_main at 164: (164 - 1) / 50 = 3,
        // where the root is wrapped in a one-element array.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
        // Indices 201 to 250, for example item_carousel_layout at 201: (201 - 1) / 50 = 4.
        case 4: {
          return internalGetViewDataBinding4(component, view, localizedLayoutId, tag);
        }
        // Indices 251 to 286, for example view_toolbar at 284: (284 - 1) / 50 = 5.
        case 5: {
          return internalGetViewDataBinding5(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for resource ids not in the table, and for any block number above 5, which only an
    // index over 300 could produce.
    return null;
  }

  /**
   * Builds a binding from several root views, for the layouts whose binding classes accept a View
   * array. It consults the same index table as the single-view form but switches on the index
   * directly, with no block split, since only seven indices are handled. Every other known layout,
   * for example activity_main at 68, gets null from this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] read below: a null or empty array returns null before any lookup, so
    // neither case raises an exception.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view form. An unknown resource id reads back as 0 and falls
    // through to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag identifies the layout; the remaining views are handed to the
      // binding constructor without being checked here.
      final Object tag = views[0].getTag();
      // As in the single-view form, a known layout whose first view has no tag is an error. It is
      // thrown even when the index has no case in the switch below, because this check comes
      // first.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Switches on the raw index. The seven cases are 152, 164, 178, 179, 284, 285 and 286, the
      // same indices whose single-view cases wrap the root into an array, so both paths reach the
      // same constructors.
      switch(localizedLayoutId) {
        // edit_plate_include_view receives the caller's array as passed, including any views after
        // the first.
        case  152: {
          if ("layout/edit_plate_include_view_0".equals(tag)) {
            return new EditPlateIncludeViewBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for edit_plate_include_view is invalid. Received: " + tag);
        }
        // fragment_home_content_main, index 164; the tag check uses views[0] only.
        case  164: {
          if ("layout/fragment_home_content_main_0".equals(tag)) {
            return new FragmentHomeContentMainBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for fragment_home_content_main is invalid. Received: " + tag);
        }
        // home_banner_layout and home_bindcar_layout, at 178 and 179, follow the same
        // check-then-construct pattern.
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
        // The three toolbar layouts at 284, 285 and 286 close the list. Each expects its own full
        // tag, so a view_toolbar root offered with the resource id of view_toolbar_bj throws
        // instead of binding.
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
    // Returned for unknown resource ids and for known indices outside the seven cases.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to a layout resource id: layout/activity_main_0
   * gives R.layout.activity_main. The answer is a resource id, not an internal index, so it is the
   * kind of value getDataBinder accepts as its layoutId. A result of 0 means the tag is not one of
   * this module's.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the HashMap is consulted.
    if (tag == null) {
      return 0;
    }
    // Tags must match exactly, including the layout/ prefix and the _0 suffix. The bare name
    // activity_main, or a tag from another module, finds no entry.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes first, so the Integer is unboxed only when an entry exists; a missing
    // entry yields 0 instead of a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding variable id for the framework. The table holds only id 0, named _all, and
   * SparseArray.get returns null for any id without an entry, so every other id produces null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of modules this one depends on, so bindings for those modules' layouts can
   * be resolved too; this class returns null for their resource ids because they are absent from
   * INTERNAL_LAYOUT_ID_LOOKUP. A new list and new mapper instances are created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below, so the list does not need to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The data-binding library's own mapper for its baseAdapters package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper of the grouped adapter library package this module depends on.
    result.add(new com.donkingliang.groupedadapter.DataBinderMapperImpl());
    // Mapper of the lib_common module.
    result.add(new com.zenvetia.lib_common.DataBinderMapperImpl());
    // The caller receives this list; the class keeps no reference to it, so changes the caller
    // makes to it do not affect later calls.
    return result;
  }

    /** Maps binding variable IDs to their variable names. */
    public static class InnerBrLookup {
        /**
         * Sized for its single entry. convertBrIdToString reads it, and key 0 is the only one ever
         * put.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            // Id 0 is given the name _all; no other binding variable ids are registered in this
            // table.
            sKeys.put(0, "_all");
        }
    }

    /** Maps layout tags to layout resource IDs. */
    public static class InnerLayoutIdLookup {
        /**
         * Each key is the tag string that the case checks compare against: layout/, then the
         * layout name, then _0. Each value is the R.layout id, the same id that
         * INTERNAL_LAYOUT_ID_LOOKUP maps to an index. Chaining the two tables, a tag leads to a
         * resource id, and that id leads to the index whose case expects the same tag. Capacity
         * 286 equals the number of entries.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(286);

        static {
            // First of the entries. getLayoutId on layout/activity_about_0 returns
            // R.layout.activity_about, and passing that id to getDataBinder yields index 1, whose
            // case checks for this same string.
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
            // The keys for activity_charge_home and its longer-named sibling on the next line are
            // distinct strings, so HashMap keeps both; a repeated key would keep only the later
            // put.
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
            // layout/activity_main_0 returns R.layout.activity_main, which
            // INTERNAL_LAYOUT_ID_LOOKUP turns into 68.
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
            sKeys.put("layout/adapter_charge_search_0", R.layout.adapter_charge_search);
            sKeys.put("layout/adapter_photo_0", R.layout.adapter_photo);
            // The array-based layouts are listed here like any other. getLayoutId does not
            // distinguish them; only the getDataBinder overloads do.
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
            // The key layout/item_carousel_layout_0 and the key on the next line,
            // layout/item_carouselayout_0_0, are different strings, even though both layout names
            // start with item_carousel.
            sKeys.put("layout/item_carousel_layout_0", R.layout.item_carousel_layout);
            // The key layout/item_carouselayout_0_0 is the name item_carouselayout_0 plus the tag
            // suffix, the same string that case 202 checks.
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
            // Entries here use the same layout/ prefix and _0 suffix as every other key, so
            // getLayoutId treats this dialog layout like any screen or item layout.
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
            // view_toolbar, view_toolbar_bj and view_toolbar_tablayout each have their own key,
            // and because the HashMap compares whole strings, a shared prefix never makes one tag
            // resolve to another layout.
            sKeys.put("layout/view_toolbar_0", R.layout.view_toolbar);
            sKeys.put("layout/view_toolbar_bj_0", R.layout.view_toolbar_bj);
            // Last of the entries, view_toolbar_tablayout, whose resource id getDataBinder maps to
            // index 286. A layout added to one table but not the other would break the round trip
            // from tag to resource id to binding. Additions therefore go into
            // INTERNAL_LAYOUT_ID_LOOKUP, a switch case and this map together.
            sKeys.put("layout/view_toolbar_tablayout_0", R.layout.view_toolbar_tablayout);
        }
    }
}
