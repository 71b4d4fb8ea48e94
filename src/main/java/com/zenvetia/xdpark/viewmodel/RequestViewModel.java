/*
 * Gives each server operation of the app its own method, and all of them go through request.
 * request hands the operation path, the parameter map and a bean type to the RetrofitUtil
 * instance, with this view model as caller. The first path segment groups the operations by
 * module: common, account, vehicle, business, pay, discount, parkpot, vip, ev, sshare, news,
 * suggest and shop. Where null is passed as the type, no bean class is named for the answer's
 * data. Only upLoadFile prepares its own parameters, adding a file's name and Base64 content, and
 * it answers a read failure locally without a network call.
 */
package com.zenvetia.xdpark.viewmodel;

import android.app.Application;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.xdpark.database.model.VehicleInfo;
import com.zenvetia.xdpark.model.EcardListResponse;
import com.zenvetia.xdpark.model.GetAccountRightListResponse;
import com.zenvetia.xdpark.model.GetActivityResponse;
import com.zenvetia.xdpark.model.GetActivityWindowListResponse;
import com.zenvetia.xdpark.model.GetBaiduChatUnitResponse;
import com.zenvetia.xdpark.model.GetChargeInfoResponse;
import com.zenvetia.xdpark.model.GetConnectorInfoResponse;
import com.zenvetia.xdpark.model.GetEvBusinessListResponse;
import com.zenvetia.xdpark.model.GetHubListResponse;
import com.zenvetia.xdpark.model.GetOutpatientOrderStatusResponse;
import com.zenvetia.xdpark.model.GetParamitemListResponse;
import com.zenvetia.xdpark.model.GetReserveOrderListByPageResponse;
import com.zenvetia.xdpark.model.GetShopDiscountActivityListResponse;
import com.zenvetia.xdpark.model.GetStationListByGpsResponse;
import com.zenvetia.xdpark.model.NewInfo;
import com.zenvetia.xdpark.model.SchoolListResponse;
import com.zenvetia.xdpark.model.SchoolParkListResponse;
import com.zenvetia.xdpark.model.ToStartChargeResponse;
import com.zenvetia.xdpark.model.ToStopChargeResponse;
import com.zenvetia.xdpark.net.RetrofitUtil;
import com.zenvetia.xdpark.net.bean.ActivityInfoResponse;
import com.zenvetia.xdpark.net.bean.AppAdResponse;
import com.zenvetia.xdpark.net.bean.AutoPayParkResponse;
import com.zenvetia.xdpark.net.bean.BalanceRefundDataResponse;
import com.zenvetia.xdpark.net.bean.CalenderResponse;
import com.zenvetia.xdpark.net.bean.CarCountResponse;
import com.zenvetia.xdpark.net.bean.CarouselListResponse;
import com.zenvetia.xdpark.net.bean.CouponToUseResponse;
import com.zenvetia.xdpark.net.bean.DiscountListResponse;
import com.zenvetia.xdpark.net.bean.GetAccountCreditResponse;
import com.zenvetia.xdpark.net.bean.GetAccountEvaluateResponse;
import com.zenvetia.xdpark.net.bean.GetAccountRefundOfflineListResponse;
import com.zenvetia.xdpark.net.bean.GetAccountShopCertListResponse;
import com.zenvetia.xdpark.net.bean.GetCardParkListByRuleidResponse;
import com.zenvetia.xdpark.net.bean.GetCardParkListResponse;
import com.zenvetia.xdpark.net.bean.GetCardParkVehicleVipListResponse;
import com.zenvetia.xdpark.net.bean.GetCardParkVipProductResponse;
import com.zenvetia.xdpark.net.bean.GetCardParkpotListResponse;
import com.zenvetia.xdpark.net.bean.GetCardParkpotVipProductResponse;
import com.zenvetia.xdpark.net.bean.GetCardVehicleVipDetailResponse;
import com.zenvetia.xdpark.net.bean.GetChargeStateResponse;
import com.zenvetia.xdpark.net.bean.GetDissatisfiedTypeListResponse;
import com.zenvetia.xdpark.net.bean.GetEvBusinessInfoResponse;
import com.zenvetia.xdpark.net.bean.GetFinalParkpotVipDateResponse;
import com.zenvetia.xdpark.net.bean.GetFirstPageIconResponse;
import com.zenvetia.xdpark.net.bean.GetMapPoiTypeListResponse;
import com.zenvetia.xdpark.net.bean.GetMySShareListResponse;
import com.zenvetia.xdpark.net.bean.GetMySSharepreListResponse;
import com.zenvetia.xdpark.net.bean.GetParklotCountByParkpotidResponse;
import com.zenvetia.xdpark.net.bean.GetParkpointListResponse;
import com.zenvetia.xdpark.net.bean.GetParkpotBusinessFeeResponse;
import com.zenvetia.xdpark.net.bean.GetParkpotVehicleVipListResponse;
import com.zenvetia.xdpark.net.bean.GetParkpotVipProductListResponse;
import com.zenvetia.xdpark.net.bean.GetPayStatueResponse;
import com.zenvetia.xdpark.net.bean.GetPrePayForDiscountResponse;
import com.zenvetia.xdpark.net.bean.GetRegionListResponse;
import com.zenvetia.xdpark.net.bean.GetRoadCalculateFee;
import com.zenvetia.xdpark.net.bean.GetShopCouponListResponse;
import com.zenvetia.xdpark.net.bean.GetShopVipListResponse;
import com.zenvetia.xdpark.net.bean.GetSpecialVehicleCheckInfoResponse;
import com.zenvetia.xdpark.net.bean.GetSshareParkpotListResponse;
import com.zenvetia.xdpark.net.bean.GetSsharepreParkpotListResponse;
import com.zenvetia.xdpark.net.bean.GetThemeResponse;
import com.zenvetia.xdpark.net.bean.GraphicalResponse;
import com.zenvetia.xdpark.net.bean.GroupListResponse;
import com.zenvetia.xdpark.net.bean.HideBusinessResponse;
import com.zenvetia.xdpark.net.bean.IndexListResponse;
import com.zenvetia.xdpark.net.bean.LoginWayResponse;
import com.zenvetia.xdpark.net.bean.MonthlyCarRecordDetailResponse;
import com.zenvetia.xdpark.net.bean.MyHphmListResponse;
import com.zenvetia.xdpark.net.bean.NewListInfoResponse;
import com.zenvetia.xdpark.net.bean.OneCardRecordResponse;
import com.zenvetia.xdpark.net.bean.ParkPotInfoListByNameResponse;
import com.zenvetia.xdpark.net.bean.ParkPotInfoListResponse;
import com.zenvetia.xdpark.net.bean.ParkRecordListNewItem;
import com.zenvetia.xdpark.net.bean.ParkRecordListResponse;
import com.zenvetia.xdpark.net.bean.ParkpotMQFeeResponse;
import com.zenvetia.xdpark.net.bean.PayResponse;
import com.zenvetia.xdpark.net.bean.ProductListResponse;
import com.zenvetia.xdpark.net.bean.RecordParkpotDetailResponse;
import com.zenvetia.xdpark.net.bean.RecordRoadDetailResponse;
import com.zenvetia.xdpark.net.bean.RefundTypeResponse;
import com.zenvetia.xdpark.net.bean.RegisterResponse;
import com.zenvetia.xdpark.net.bean.SuggestListResponse;
import com.zenvetia.xdpark.net.bean.SysParametersResponse;
import com.zenvetia.xdpark.net.bean.TicketInfoListResponse;
import com.zenvetia.xdpark.net.bean.ToAutoPayForParkpotResponse;
import com.zenvetia.xdpark.net.bean.ToChargePayResponse;
import com.zenvetia.xdpark.net.bean.ToCheckOpenAccountCreditResponse;
import com.zenvetia.xdpark.net.bean.ToCheckParkpotVipResponse;
import com.zenvetia.xdpark.net.bean.TransListResponse;
import com.zenvetia.xdpark.net.bean.UpImageResponse;
import com.zenvetia.xdpark.net.bean.VehicleListResponse;
import com.zenvetia.xdpark.net.bean.XYVersionResponse;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The server operations of the app. Each method sends its map as the operation "/module/method" and
 * answers with a LiveData of BaseDto whose data, on "0", is the operation's bean.
 */
public class RequestViewModel extends BaseViewModel {

    /**
     * The Application passed here is what getApplication returns when request asks RetrofitUtil
     * for its instance.
     */
    public RequestViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends one operation through the gateway as a call of the owner's screen
     * (RetrofitUtil.request); a network failure also shows the error dialog (action SHOW_DIALOG).
     */
    public LiveData<BaseDto<Object>> request(String name, Map<String, ?> map, Type type) {
        // Every wrapper below ends here, so a change to the gateway call, the owner or the error
        // handling in this line reaches all operations at once.
        return RetrofitUtil.getInstance(getApplication()).request(this, name, map, type);
    }

    /**
     * Uploads file (a crash log): its name and Base64 content travel as file_name and file_data
     * next to the other parameters.
     */
    public LiveData<BaseDto<Object>> upLoadFile(Map<String, ?> map, File file) {
        // Copied into a new map because a Map<String, ?> accepts no put; the caller's map is left
        // unchanged.
        Map<String, Object> params = new HashMap<>(map);
        // Only the bare file name goes to the server, not its directory path.
        params.put("file_name", file.getName());
        try {
            // The whole file is read into memory at once; NO_WRAP keeps the Base64 text free of
            // line breaks, and every 3 bytes become 4 characters.
            params.put("file_data", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
        } catch (IOException e) {
            // A read failure answers at once without any network call; setValue must run on the
            // main thread, so on this path upLoadFile has to be called there.
            MutableLiveData<BaseDto<Object>> failed = new MutableLiveData<>();
            // Code "1" differs from the "0" that carries a bean, so observers see the failed read
            // like any other failed answer.
            failed.setValue(RetrofitUtil.dto("1", "文件读取失败", null));
            return failed;
        }
        // Goes through the same gateway as every other operation, with no bean type for the
        // answer's data.
        return request("/common/upLoadFile", params, null);
    }

    public LiveData<BaseDto<Object>> getTheme(Map<String, ?> map) {
        // Each wrapper only names its path and bean class; the parameters pass through untouched,
        // so their keys must be the ones the server expects.
        return request("/common/getTheme", map, GetThemeResponse.class);
    }

    public LiveData<BaseDto<Object>> getPrivacy(Map<String, ?> map) {
        // The privacy answer is read with XYVersionResponse and reaches callers in the same
        // BaseDto wrapper as every other call.
        return request("/common/getPrivacy", map, XYVersionResponse.class);
    }

    public LiveData<BaseDto<Object>> getSysParameters(Map<String, ?> map) {
        // System parameters come back as one SysParametersResponse; the map is forwarded as given.
        return request("/common/getSysParameters", map, SysParametersResponse.class);
    }

    public LiveData<BaseDto<Object>> getVerifyCode(Map<String, ?> map) {
        // Pairs with toCheckVerifyCode below: this call reads the GraphicalResponse bean, while
        // the check names no bean class.
        return request("/common/getVerifyCode", map, GraphicalResponse.class);
    }

    public LiveData<BaseDto<Object>> toCheckVerifyCode(Map<String, ?> map) {
        return request("/common/toCheckVerifyCode", map, null);
    }

    public LiveData<BaseDto<Object>> getParamitemList(Map<String, ?> map) {
        // The items returned depend only on the keys the caller puts in map.
        return request("/common/getParamitemList", map, GetParamitemListResponse.class);
    }

    public LiveData<BaseDto<Object>> uploadImage(Map<String, ?> map) {
        // Unlike upLoadFile, the map is sent as given, so any image content must already be in it.
        return request("/common/uploadImage", map, UpImageResponse.class);
    }

    public LiveData<BaseDto<Object>> getIndex(Map<String, ?> map) {
        return request("/common/getIndex", map, IndexListResponse.class);
    }

    public LiveData<BaseDto<Object>> getFirstPageIcon(Map<String, ?> map) {
        return request("/common/getFirstPageIcon", map, GetFirstPageIconResponse.class);
    }

    public LiveData<BaseDto<Object>> getCarouselList(Map<String, ?> map) {
        return request("/common/getCarouselList", map, CarouselListResponse.class);
    }

    public LiveData<BaseDto<Object>> updateCarousel(Map<String, ?> map) {
        return request("/common/updateCarousel", map, null);
    }

    public LiveData<BaseDto<Object>> getActivityWindowList(Map<String, ?> map) {
        return request("/common/getActivityWindowList", map, GetActivityWindowListResponse.class);
    }

    public LiveData<BaseDto<Object>> getBaiduChatUnit(Map<String, ?> map) {
        // Both Baidu chat calls read their data with GetBaiduChatUnitResponse, so one observer can
        // handle either answer.
        return request("/common/getBaiduChatUnit", map, GetBaiduChatUnitResponse.class);
    }

    public LiveData<BaseDto<Object>> getBaiduUnitByRequestid(Map<String, ?> map) {
        return request("/common/getBaiduUnitByRequestid", map, GetBaiduChatUnitResponse.class);
    }

    public LiveData<BaseDto<Object>> updatePhoneInfo(Map<String, ?> map) {
        // updatePhoneInfo and setAppMenuSortByCz are writes with no bean class, so their observers
        // have only the answer's code and message.
        return request("/common/updatePhoneInfo", map, null);
    }

    public LiveData<BaseDto<Object>> setAppMenuSortByCz(Map<String, ?> map) {
        return request("/common/setAppMenuSortByCz", map, null);
    }

    public LiveData<BaseDto<Object>> getAppAd(Map<String, ?> map) {
        return request("/common/getAppAd", map, AppAdResponse.class);
    }

    public LiveData<BaseDto<Object>> getAppAdList(Map<String, ?> map) {
        // Asks for String as its data type, where getAppAd asks for AppAdResponse.
        return request("/common/getAppAdList", map, String.class);
    }

    public LiveData<BaseDto<Object>> appAdNotify(Map<String, ?> map) {
        // The ad notify call names no bean, unlike the two ad reads above it.
        return request("/common/appAdNotify", map, null);
    }

    public LiveData<BaseDto<Object>> registeredAccount(Map<String, ?> map) {
        // Registration reads RegisterResponse, while setPassword and logout below name no bean
        // class.
        return request("/account/registeredAccount", map, RegisterResponse.class);
    }

    public LiveData<BaseDto<Object>> setPassword(Map<String, ?> map) {
        return request("/account/setPassword", map, null);
    }

    public LiveData<BaseDto<Object>> logout(Map<String, ?> map) {
        return request("/account/logout", map, null);
    }

    public LiveData<BaseDto<Object>> getLoginWayByPhone(Map<String, ?> map) {
        return request("/account/getLoginWayByPhone", map, LoginWayResponse.class);
    }

    public LiveData<BaseDto<Object>> settingSwitch(Map<String, ?> map) {
        // The switch, account close and Xylc save calls name no bean class.
        return request("/account/settingSwitch", map, null);
    }

    public LiveData<BaseDto<Object>> closeAccountInfo(Map<String, ?> map) {
        return request("/account/closeAccountInfo", map, null);
    }

    public LiveData<BaseDto<Object>> saveAccountXylc(Map<String, ?> map) {
        return request("/account/saveAccountXylc", map, null);
    }

    public LiveData<BaseDto<Object>> getAccountRightList(Map<String, ?> map) {
        // Of the three credit calls, only toInitAccountCredit names no bean class.
        return request("/account/getAccountRightList", map, GetAccountRightListResponse.class);
    }

    public LiveData<BaseDto<Object>> getAccountCredit(Map<String, ?> map) {
        return request("/account/getAccountCredit", map, GetAccountCreditResponse.class);
    }

    public LiveData<BaseDto<Object>> toCheckOpenAccountCredit(Map<String, ?> map) {
        return request("/account/toCheckOpenAccountCredit", map, ToCheckOpenAccountCreditResponse.class);
    }

    public LiveData<BaseDto<Object>> toInitAccountCredit(Map<String, ?> map) {
        return request("/account/toInitAccountCredit", map, null);
    }

    public LiveData<BaseDto<Object>> getVehicleList(Map<String, ?> map) {
        // The vehicle module starts here; bindVehicle, unBindVehicle and the switch calls after
        // them pass null as their type.
        return request("/vehicle/getVehicleList", map, VehicleListResponse.class);
    }

    public LiveData<BaseDto<Object>> bindVehicle(Map<String, ?> map) {
        return request("/vehicle/bindVehicle", map, null);
    }

    public LiveData<BaseDto<Object>> unBindVehicle(Map<String, ?> map) {
        return request("/vehicle/unBindVehicle", map, null);
    }

    public LiveData<BaseDto<Object>> getPinByCz(Map<String, ?> map) {
        // Unlike LoginViewModel.getPin under /account, this pin call belongs to the vehicle
        // module; neither names a bean.
        return request("/vehicle/getPinByCz", map, null);
    }

    public LiveData<BaseDto<Object>> settingAutoPaySwitch(Map<String, ?> map) {
        return request("/vehicle/settingAutoPaySwitch", map, null);
    }

    public LiveData<BaseDto<Object>> toSetHideBusinessSwitch(Map<String, ?> map) {
        return request("/vehicle/toSetHideBusinessSwitch", map, null);
    }

    public LiveData<BaseDto<Object>> toSetMsgPushSwitch(Map<String, ?> map) {
        return request("/vehicle/toSetMsgPushSwitch", map, null);
    }

    public LiveData<BaseDto<Object>> getVehicleByHphm(Map<String, ?> map) {
        return request("/vehicle/getVehicleByHphm", map, HideBusinessResponse.class);
    }

    public LiveData<BaseDto<Object>> getMyHphmList(Map<String, ?> map) {
        // getMyHphmList reads MyHphmListResponse, while delMyHphmList below names no bean.
        return request("/vehicle/getMyHphmList", map, MyHphmListResponse.class);
    }

    public LiveData<BaseDto<Object>> delMyHphmList(Map<String, ?> map) {
        return request("/vehicle/delMyHphmList", map, null);
    }

    public LiveData<BaseDto<Object>> getRepayCountByHphm(Map<String, ?> map) {
        return request("/vehicle/getRepayCountByHphm", map, CarCountResponse.class);
    }

    public LiveData<BaseDto<Object>> authenticationVehicleByLicense(Map<String, ?> map) {
        // The two authentication calls differ only in path, and both pass null as the type.
        return request("/vehicle/authenticationVehicleByLicense", map, null);
    }

    public LiveData<BaseDto<Object>> authenticationVehicleByHand(Map<String, ?> map) {
        return request("/vehicle/authenticationVehicleByHand", map, null);
    }

    public LiveData<BaseDto<Object>> toApplySpecialVehicleCheck(Map<String, ?> map) {
        // Applying for the special vehicle check names no bean; reading its state uses
        // GetSpecialVehicleCheckInfoResponse.
        return request("/vehicle/toApplySpecialVehicleCheck", map, null);
    }

    public LiveData<BaseDto<Object>> getSpecialVehicleCheckInfo(Map<String, ?> map) {
        return request("/vehicle/getSpecialVehicleCheckInfo", map, GetSpecialVehicleCheckInfoResponse.class);
    }

    public LiveData<BaseDto<Object>> getParkInfoByHphm(Map<String, ?> map) {
        // Its bean is VehicleInfo from the database model package, not a net bean.
        return request("/vehicle/getParkInfoByHphm", map, VehicleInfo.class);
    }

    public LiveData<BaseDto<Object>> getBusinessListByHphm(Map<String, ?> map) {
        // The business module starts here; this call reads a ParkRecordListNewItem, while
        // getBusinessListByPage reads a ParkRecordListResponse.
        return request("/business/getBusinessListByHphm", map, ParkRecordListNewItem.class);
    }

    public LiveData<BaseDto<Object>> getBusinessListByPage(Map<String, ?> map) {
        return request("/business/getBusinessListByPage", map, ParkRecordListResponse.class);
    }

    public LiveData<BaseDto<Object>> getBusinessInfo(Map<String, ?> map) {
        // Road and car park records use different detail beans: RecordRoadDetailResponse here and
        // RecordParkpotDetailResponse for getParkpotBusinessInfo.
        return request("/business/getBusinessInfo", map, RecordRoadDetailResponse.class);
    }

    public LiveData<BaseDto<Object>> getParkpotBusinessInfo(Map<String, ?> map) {
        return request("/business/getParkpotBusinessInfo", map, RecordParkpotDetailResponse.class);
    }

    public LiveData<BaseDto<Object>> getParkpotBusinessFee(Map<String, ?> map) {
        // getParkpotBusinessFee and getParkpotBusinessFeeV2 share GetParkpotBusinessFeeResponse,
        // so a caller can switch paths without changing how it reads the answer.
        return request("/business/getParkpotBusinessFee", map, GetParkpotBusinessFeeResponse.class);
    }

    public LiveData<BaseDto<Object>> getParkpotBusinessFeeV2(Map<String, ?> map) {
        return request("/business/getParkpotBusinessFeeV2", map, GetParkpotBusinessFeeResponse.class);
    }

    public LiveData<BaseDto<Object>> getMqParkpotBusinessFeeByRequestid(Map<String, ?> map) {
        // The by-request-id fee call has its own bean, ParkpotMQFeeResponse, not the one shared by
        // the two fee calls above.
        return request("/business/getMqParkpotBusinessFeeByRequestid", map, ParkpotMQFeeResponse.class);
    }

    public LiveData<BaseDto<Object>> getRoadCalculateFee(Map<String, ?> map) {
        // GetRoadCalculateFee is the bean class; it is named without the Response suffix the
        // others carry.
        return request("/business/getRoadCalculateFee", map, GetRoadCalculateFee.class);
    }

    public LiveData<BaseDto<Object>> toHideBusiness(Map<String, ?> map) {
        // Hiding a record and saving a registration both name no bean.
        return request("/business/toHideBusiness", map, null);
    }

    public LiveData<BaseDto<Object>> toSaveBusinessRegist(Map<String, ?> map) {
        return request("/business/toSaveBusinessRegist", map, null);
    }

    public LiveData<BaseDto<Object>> getAccountEvaluate(Map<String, ?> map) {
        // Reading the evaluation names a bean; saving it names none.
        return request("/business/getAccountEvaluate", map, GetAccountEvaluateResponse.class);
    }

    public LiveData<BaseDto<Object>> toSaveAccountEvaluate(Map<String, ?> map) {
        return request("/business/toSaveAccountEvaluate", map, null);
    }

    public LiveData<BaseDto<Object>> getDissatisfiedTypeList(Map<String, ?> map) {
        return request("/business/getDissatisfiedTypeList", map, GetDissatisfiedTypeListResponse.class);
    }

    public LiveData<BaseDto<Object>> toPrePay(Map<String, ?> map) {
        // The pay module starts here; toPrePay, toPrePayMore, toRecharge and the VIP, charging and
        // sshare prepay calls further down read PayResponse, so one payment handler can serve them
        // all.
        return request("/pay/toPrePay", map, PayResponse.class);
    }

    public LiveData<BaseDto<Object>> toPrePayMore(Map<String, ?> map) {
        return request("/pay/toPrePayMore", map, PayResponse.class);
    }

    public LiveData<BaseDto<Object>> getPrePayForDiscount(Map<String, ?> map) {
        // The discount prepay call reads GetPrePayForDiscountResponse rather than PayResponse.
        return request("/pay/getPrePayForDiscount", map, GetPrePayForDiscountResponse.class);
    }

    public LiveData<BaseDto<Object>> getPayStatue(Map<String, ?> map) {
        return request("/pay/getPayStatue", map, GetPayStatueResponse.class);
    }

    public LiveData<BaseDto<Object>> toRecharge(Map<String, ?> map) {
        return request("/pay/toRecharge", map, PayResponse.class);
    }

    public LiveData<BaseDto<Object>> toAutoPayForParkpot(Map<String, ?> map) {
        return request("/pay/toAutoPayForParkpot", map, ToAutoPayForParkpotResponse.class);
    }

    public LiveData<BaseDto<Object>> balanceRefund(Map<String, ?> map) {
        return request("/pay/balanceRefund", map, BalanceRefundDataResponse.class);
    }

    public LiveData<BaseDto<Object>> isSupportOnlineRefund(Map<String, ?> map) {
        // isSupportOnlineRefund reads RefundTypeResponse; toOfflineRefundBalance below names no
        // bean.
        return request("/pay/isSupportOnlineRefund", map, RefundTypeResponse.class);
    }

    public LiveData<BaseDto<Object>> toOfflineRefundBalance(Map<String, ?> map) {
        return request("/pay/toOfflineRefundBalance", map, null);
    }

    public LiveData<BaseDto<Object>> getAccountRefundOfflineListByPage(Map<String, ?> map) {
        return request("/pay/getAccountRefundOfflineListByPage", map, GetAccountRefundOfflineListResponse.class);
    }

    public LiveData<BaseDto<Object>> getTransList(Map<String, ?> map) {
        return request("/pay/getTransList", map, TransListResponse.class);
    }

    public LiveData<BaseDto<Object>> getActivityNow(Map<String, ?> map) {
        // getActivityNow and getActivityInfo use different beans: GetActivityResponse from the
        // model package and ActivityInfoResponse from the net beans.
        return request("/pay/getActivityNow", map, GetActivityResponse.class);
    }

    public LiveData<BaseDto<Object>> getActivityInfo(Map<String, ?> map) {
        return request("/pay/getActivityInfo", map, ActivityInfoResponse.class);
    }

    public LiveData<BaseDto<Object>> exchangeEcard(Map<String, ?> map) {
        // exchangeEcard names no bean, while getEcardListByPage reads EcardListResponse.
        return request("/pay/exchangeEcard", map, null);
    }

    public LiveData<BaseDto<Object>> getEcardListByPage(Map<String, ?> map) {
        return request("/pay/getEcardListByPage", map, EcardListResponse.class);
    }

    public LiveData<BaseDto<Object>> getCouponList(Map<String, ?> map) {
        // The discount module starts here; the three exchange calls below name no bean class.
        return request("/discount/getCouponList", map, TicketInfoListResponse.class);
    }

    public LiveData<BaseDto<Object>> getBestDiscountByBusiness(Map<String, ?> map) {
        return request("/discount/getBestDiscountByBusiness", map, CouponToUseResponse.class);
    }

    public LiveData<BaseDto<Object>> getAppDiscountListByPage(Map<String, ?> map) {
        // The discount list reads DiscountListResponse, while the coupon list above reads
        // TicketInfoListResponse.
        return request("/discount/getAppDiscountListByPage", map, DiscountListResponse.class);
    }

    public LiveData<BaseDto<Object>> toExchangeDiscount(Map<String, ?> map) {
        return request("/discount/toExchangeDiscount", map, null);
    }

    public LiveData<BaseDto<Object>> toExchangeActivityDiscount(Map<String, ?> map) {
        return request("/discount/toExchangeActivityDiscount", map, null);
    }

    public LiveData<BaseDto<Object>> toExchangeRedeemCoupon(Map<String, ?> map) {
        return request("/discount/toExchangeRedeemCoupon", map, null);
    }

    public LiveData<BaseDto<Object>> getShopCouponListByPage(Map<String, ?> map) {
        // Shop coupons and shop discount activities each have their own list bean.
        return request("/discount/getShopCouponListByPage", map, GetShopCouponListResponse.class);
    }

    public LiveData<BaseDto<Object>> getShopDiscountActivityListByPage(Map<String, ?> map) {
        return request("/discount/getShopDiscountActivityListByPage", map, GetShopDiscountActivityListResponse.class);
    }

    public LiveData<BaseDto<Object>> getParkListAll(Map<String, ?> map) {
        // The parkpot module starts here; getParkListAll, both GPS lists, the hub list and
        // getMapPoiList all read ParkPotInfoListResponse, so one list handler fits them all.
        return request("/parkpot/getParkListAll", map, ParkPotInfoListResponse.class);
    }

    public LiveData<BaseDto<Object>> getParkpotListByGps(Map<String, ?> map) {
        return request("/parkpot/getParkpotListByGps", map, ParkPotInfoListResponse.class);
    }

    public LiveData<BaseDto<Object>> getParkpotListByGps2(Map<String, ?> map) {
        // Differs from getParkpotListByGps only in path; both read the same list bean.
        return request("/parkpot/getParkpotListByGps2", map, ParkPotInfoListResponse.class);
    }

    public LiveData<BaseDto<Object>> getParkpotListByName(Map<String, ?> map) {
        // The by-name search is the exception and reads ParkPotInfoListByNameResponse.
        return request("/parkpot/getParkpotListByName", map, ParkPotInfoListByNameResponse.class);
    }

    public LiveData<BaseDto<Object>> getParkpotListByHub(Map<String, ?> map) {
        return request("/parkpot/getParkpotListByHub", map, ParkPotInfoListResponse.class);
    }

    public LiveData<BaseDto<Object>> getParkpotListBySchool(Map<String, ?> map) {
        // The school list reads SchoolParkListResponse, not the shared car park list bean.
        return request("/parkpot/getParkpotListBySchool", map, SchoolParkListResponse.class);
    }

    public LiveData<BaseDto<Object>> getMapPoiList(Map<String, ?> map) {
        return request("/parkpot/getMapPoiList", map, ParkPotInfoListResponse.class);
    }

    public LiveData<BaseDto<Object>> getMapPoiTypeList(Map<String, ?> map) {
        // POI types read GetMapPoiTypeListResponse, while the POI list itself reads the shared car
        // park list bean.
        return request("/parkpot/getMapPoiTypeList", map, GetMapPoiTypeListResponse.class);
    }

    public LiveData<BaseDto<Object>> getParklotCountByParkpotid(Map<String, ?> map) {
        return request("/parkpot/getParklotCountByParkpotid", map, GetParklotCountByParkpotidResponse.class);
    }

    public LiveData<BaseDto<Object>> getHubList(Map<String, ?> map) {
        // Hubs are listed with GetHubListResponse; the car parks of a hub come from
        // getParkpotListByHub above.
        return request("/parkpot/getHubList", map, GetHubListResponse.class);
    }

    public LiveData<BaseDto<Object>> getAgreementParpotListByPage(Map<String, ?> map) {
        return request("/parkpot/getAgreementParpotListByPage", map, AutoPayParkResponse.class);
    }

    public LiveData<BaseDto<Object>> getReserveOrderListByPage(Map<String, ?> map) {
        // Reserving and cancelling name no bean; only the order list and the outpatient status
        // reads have one.
        return request("/parkpot/getReserveOrderListByPage", map, GetReserveOrderListByPageResponse.class);
    }

    public LiveData<BaseDto<Object>> toCancelReserveParking(Map<String, ?> map) {
        return request("/parkpot/toCancelReserveParking", map, null);
    }

    public LiveData<BaseDto<Object>> getOutpatientOrderStatus(Map<String, ?> map) {
        return request("/parkpot/getOutpatientOrderStatus", map, GetOutpatientOrderStatusResponse.class);
    }

    public LiveData<BaseDto<Object>> toReserveParking(Map<String, ?> map) {
        return request("/parkpot/toReserveParking", map, null);
    }

    public LiveData<BaseDto<Object>> getSchoolList(Map<String, ?> map) {
        // Schools read SchoolListResponse; the car parks of a school come from
        // getParkpotListBySchool above.
        return request("/parkpot/getSchoolList", map, SchoolListResponse.class);
    }

    public LiveData<BaseDto<Object>> getParkpotVipList(Map<String, ?> map) {
        // The VIP module starts here; getParkpotVipList, getParkpotVehicleVipListByPage and
        // getRoadsideVehicleVipListByPage all read GetParkpotVehicleVipListResponse.
        return request("/vip/getParkpotVipList", map, GetParkpotVehicleVipListResponse.class);
    }

    public LiveData<BaseDto<Object>> getParkpotVipProductList(Map<String, ?> map) {
        return request("/vip/getParkpotVipProductList", map, GetParkpotVipProductListResponse.class);
    }

    public LiveData<BaseDto<Object>> getRegionList(Map<String, ?> map) {
        return request("/vip/getRegionList", map, GetRegionListResponse.class);
    }

    public LiveData<BaseDto<Object>> toCheckParkpotVip(Map<String, ?> map) {
        // toCheckParkpotVip and toCheckRoadsideVip share ToCheckParkpotVipResponse, while the two
        // card checks below name no bean.
        return request("/vip/toCheckParkpotVip", map, ToCheckParkpotVipResponse.class);
    }

    public LiveData<BaseDto<Object>> toParkpotVipPrePayNew(Map<String, ?> map) {
        return request("/vip/toParkpotVipPrePayNew", map, PayResponse.class);
    }

    public LiveData<BaseDto<Object>> getParkpotVehicleVipListByPage(Map<String, ?> map) {
        return request("/vip/getParkpotVehicleVipListByPage", map, GetParkpotVehicleVipListResponse.class);
    }

    public LiveData<BaseDto<Object>> getMonthlyCarRecordDetailInfo(Map<String, ?> map) {
        return request("/vip/getMonthlyCarRecordDetailInfo", map, MonthlyCarRecordDetailResponse.class);
    }

    public LiveData<BaseDto<Object>> getFinalParkpotVipDate(Map<String, ?> map) {
        return request("/vip/getFinalParkpotVipDate", map, GetFinalParkpotVipDateResponse.class);
    }

    public LiveData<BaseDto<Object>> getCardParkpotList(Map<String, ?> map) {
        // The card calls come in two parallel sets, Parkpot and Park, each with its own product,
        // check and prepay operations.
        return request("/vip/getCardParkpotList", map, GetCardParkpotListResponse.class);
    }

    public LiveData<BaseDto<Object>> getCardParkpotVipProductListByPage(Map<String, ?> map) {
        return request("/vip/getCardParkpotVipProductListByPage", map, GetCardParkpotVipProductResponse.class);
    }

    public LiveData<BaseDto<Object>> toCardCheckParkpotVip(Map<String, ?> map) {
        // The card check names no bean, unlike toCheckParkpotVip.
        return request("/vip/toCardCheckParkpotVip", map, null);
    }

    public LiveData<BaseDto<Object>> toCardParkpotVipPrePay(Map<String, ?> map) {
        return request("/vip/toCardParkpotVipPrePay", map, PayResponse.class);
    }

    public LiveData<BaseDto<Object>> getCardParkpotVehicleVipListByPage(Map<String, ?> map) {
        return request("/vip/getCardParkpotVehicleVipListByPage", map, OneCardRecordResponse.class);
    }

    public LiveData<BaseDto<Object>> getCardParkVipProductListByPage(Map<String, ?> map) {
        return request("/vip/getCardParkVipProductListByPage", map, GetCardParkVipProductResponse.class);
    }

    public LiveData<BaseDto<Object>> toCardCheckParkVip(Map<String, ?> map) {
        // Mirrors toCardCheckParkpotVip for the Park set and likewise names no bean.
        return request("/vip/toCardCheckParkVip", map, null);
    }

    public LiveData<BaseDto<Object>> toCardParkVipPrePay(Map<String, ?> map) {
        // Reads PayResponse, like its Parkpot counterpart toCardParkpotVipPrePay.
        return request("/vip/toCardParkVipPrePay", map, PayResponse.class);
    }

    public LiveData<BaseDto<Object>> getCardParkVehicleVipDetail(Map<String, ?> map) {
        return request("/vip/getCardParkVehicleVipDetail", map, GetCardVehicleVipDetailResponse.class);
    }

    public LiveData<BaseDto<Object>> getCardParkVehicleVipListByPage(Map<String, ?> map) {
        return request("/vip/getCardParkVehicleVipListByPage", map, GetCardParkVehicleVipListResponse.class);
    }

    public LiveData<BaseDto<Object>> getCardParkList(Map<String, ?> map) {
        // getCardParkList and getCardParkListByRuleid read different beans, although both list
        // parks.
        return request("/vip/getCardParkList", map, GetCardParkListResponse.class);
    }

    public LiveData<BaseDto<Object>> getCardParkListByRuleid(Map<String, ?> map) {
        return request("/vip/getCardParkListByRuleid", map, GetCardParkListByRuleidResponse.class);
    }

    public LiveData<BaseDto<Object>> getGroupList(Map<String, ?> map) {
        return request("/vip/getGroupList", map, GroupListResponse.class);
    }

    public LiveData<BaseDto<Object>> getParkpointVipList(Map<String, ?> map) {
        return request("/vip/getParkpointVipList", map, GetParkpointListResponse.class);
    }

    public LiveData<BaseDto<Object>> getRoadsideVipRuleList(Map<String, ?> map) {
        // The roadside VIP set reuses beans: ToCheckParkpotVipResponse for the check, PayResponse
        // for the prepay and GetParkpotVehicleVipListResponse for the list.
        return request("/vip/getRoadsideVipRuleList", map, ProductListResponse.class);
    }

    public LiveData<BaseDto<Object>> toCheckRoadsideVip(Map<String, ?> map) {
        return request("/vip/toCheckRoadsideVip", map, ToCheckParkpotVipResponse.class);
    }

    public LiveData<BaseDto<Object>> toRoadsideVipPrePay(Map<String, ?> map) {
        return request("/vip/toRoadsideVipPrePay", map, PayResponse.class);
    }

    public LiveData<BaseDto<Object>> getRoadsideVehicleVipListByPage(Map<String, ?> map) {
        return request("/vip/getRoadsideVehicleVipListByPage", map, GetParkpotVehicleVipListResponse.class);
    }

    public LiveData<BaseDto<Object>> getStationListAll(Map<String, ?> map) {
        // The EV module starts here; the all-stations list and the GPS station list share
        // GetStationListByGpsResponse.
        return request("/ev/getStationListAll", map, GetStationListByGpsResponse.class);
    }

    public LiveData<BaseDto<Object>> getStationListByGps(Map<String, ?> map) {
        return request("/ev/getStationListByGps", map, GetStationListByGpsResponse.class);
    }

    public LiveData<BaseDto<Object>> getConnectorInfo(Map<String, ?> map) {
        return request("/ev/getConnectorInfo", map, GetConnectorInfoResponse.class);
    }

    public LiveData<BaseDto<Object>> toStartCharge(Map<String, ?> map) {
        return request("/ev/toStartCharge", map, ToStartChargeResponse.class);
    }

    public LiveData<BaseDto<Object>> toStopCharge(Map<String, ?> map) {
        return request("/ev/toStopCharge", map, ToStopChargeResponse.class);
    }

    public LiveData<BaseDto<Object>> getChargeInfo(Map<String, ?> map) {
        // getChargeInfo and getChargeInfo2 share GetChargeInfoResponse and differ only in path.
        return request("/ev/getChargeInfo", map, GetChargeInfoResponse.class);
    }

    public LiveData<BaseDto<Object>> getChargeInfo2(Map<String, ?> map) {
        return request("/ev/getChargeInfo2", map, GetChargeInfoResponse.class);
    }

    public LiveData<BaseDto<Object>> getChargeState(Map<String, ?> map) {
        return request("/ev/getChargeState", map, GetChargeStateResponse.class);
    }

    public LiveData<BaseDto<Object>> toChargePay(Map<String, ?> map) {
        // toChargePay reads ToChargePayResponse, while toPrepayForCharge reads the shared
        // PayResponse.
        return request("/ev/toChargePay", map, ToChargePayResponse.class);
    }

    public LiveData<BaseDto<Object>> toPrepayForCharge(Map<String, ?> map) {
        return request("/ev/toPrepayForCharge", map, PayResponse.class);
    }

    public LiveData<BaseDto<Object>> getEvBusinessInfo(Map<String, ?> map) {
        return request("/ev/getEvBusinessInfo", map, GetEvBusinessInfoResponse.class);
    }

    public LiveData<BaseDto<Object>> getEvBusinessListByPage(Map<String, ?> map) {
        return request("/ev/getEvBusinessListByPage", map, GetEvBusinessListResponse.class);
    }

    public LiveData<BaseDto<Object>> getSshareParkpotListByPage(Map<String, ?> map) {
        // The sshare module starts here; its list calls read their own beans, toPrepayForSshare
        // reads PayResponse and toResevreSsharepreParkpot names none.
        return request("/sshare/getSshareParkpotListByPage", map, GetSshareParkpotListResponse.class);
    }

    public LiveData<BaseDto<Object>> getMySshareListByPage(Map<String, ?> map) {
        return request("/sshare/getMySshareListByPage", map, GetMySShareListResponse.class);
    }

    public LiveData<BaseDto<Object>> toPrepayForSshare(Map<String, ?> map) {
        return request("/sshare/toPrepayForSshare", map, PayResponse.class);
    }

    public LiveData<BaseDto<Object>> getSshareCalender(Map<String, ?> map) {
        return request("/sshare/getSshareCalender", map, CalenderResponse.class);
    }

    public LiveData<BaseDto<Object>> getSsharepreParkpotListByPage(Map<String, ?> map) {
        // The sharepre calls mirror the sshare ones: a car park list, a reserve call with no bean
        // and the user's own list.
        return request("/sshare/getSsharepreParkpotListByPage", map, GetSsharepreParkpotListResponse.class);
    }

    public LiveData<BaseDto<Object>> toResevreSsharepreParkpot(Map<String, ?> map) {
        return request("/sshare/toResevreSsharepreParkpot", map, null);
    }

    public LiveData<BaseDto<Object>> getMySsharepreListByPage(Map<String, ?> map) {
        return request("/sshare/getMySsharepreListByPage", map, GetMySSharepreListResponse.class);
    }

    public LiveData<BaseDto<Object>> getHotNewsListInfo(Map<String, ?> map) {
        // The news module starts here; the hot list and the full list share NewListInfoResponse,
        // and a single news item reads NewInfo.
        return request("/news/getHotNewsListInfo", map, NewListInfoResponse.class);
    }

    public LiveData<BaseDto<Object>> getNewsList(Map<String, ?> map) {
        return request("/news/getNewsList", map, NewListInfoResponse.class);
    }

    public LiveData<BaseDto<Object>> getNewsInfo(Map<String, ?> map) {
        return request("/news/getNewsInfo", map, NewInfo.class);
    }

    public LiveData<BaseDto<Object>> updateNews(Map<String, ?> map) {
        return request("/news/updateNews", map, null);
    }

    public LiveData<BaseDto<Object>> uploadSuggest(Map<String, ?> map) {
        // In the suggest module, only getSuggestList names a bean; the upload and the evaluation
        // pass null.
        return request("/suggest/uploadSuggest", map, null);
    }

    public LiveData<BaseDto<Object>> getSuggestList(Map<String, ?> map) {
        return request("/suggest/getSuggestList", map, SuggestListResponse.class);
    }

    public LiveData<BaseDto<Object>> toEvaluateSuggest(Map<String, ?> map) {
        return request("/suggest/toEvaluateSuggest", map, null);
    }

    public LiveData<BaseDto<Object>> getAccountShopCertList(Map<String, ?> map) {
        // In the shop module, saving and updating a shop cert name no bean, while the two list
        // reads each have their own.
        return request("/shop/getAccountShopCertList", map, GetAccountShopCertListResponse.class);
    }

    public LiveData<BaseDto<Object>> saveAccountShopCert(Map<String, ?> map) {
        return request("/shop/saveAccountShopCert", map, null);
    }

    public LiveData<BaseDto<Object>> updateAccountShopCert(Map<String, ?> map) {
        return request("/shop/updateAccountShopCert", map, null);
    }

    public LiveData<BaseDto<Object>> getShopVipListByPage(Map<String, ?> map) {
        // A new operation follows the same pattern: one line naming its path and its bean class,
        // or null when the answer carries no bean.
        return request("/shop/getShopVipListByPage", map, GetShopVipListResponse.class);
    }
}
