package support.app.base.parking;

import com.elsavel.whtc.model.ActivityTicketGetResp;
import com.elsavel.whtc.model.AddBankReq;
import com.elsavel.whtc.model.AliPrepayResp;
import com.elsavel.whtc.model.BankListModel;
import com.elsavel.whtc.model.CheckReq;
import com.elsavel.whtc.model.CouponResp;
import com.elsavel.whtc.model.CzPrepayReq;
import com.elsavel.whtc.model.EInvoiceApplyReq;
import com.elsavel.whtc.model.EInvoiceBillModel;
import com.elsavel.whtc.model.EInvoiceHistoryModel;
import com.elsavel.whtc.model.EinvoiceNetWorkAddressModel;
import com.elsavel.whtc.model.LbTcListBean;
import com.elsavel.whtc.model.OpmActivityUserPlateResp;
import com.elsavel.whtc.model.QuestionnaireAnswerInsertReqModel;
import com.elsavel.whtc.model.RechargeBean;
import com.elsavel.whtc.model.TcCurrentListBean;
import com.elsavel.whtc.model.TccListBean;
import com.elsavel.whtc.model.VerifyBankReq;
import com.elsavel.whtc.model.WxPrepayResp;
import com.elsavel.whtc.net.ApiResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server operations of the elsavel screens (Retrofit, relative to ApiConfig.getServerUrl()).
 * Objects travel as JSON bodies, single values as query parameters, payment passwords as form
 * fields. Lists are paged by a zero-based pageIndex and a pageSize.
 */
public interface ParkingApi {

    @GET("app/check_view")
    Observable<ApiResponse<String>> checkView(@Query("randomStr") String randomStr);

    /** 问卷调查 answers. */
    @POST("questionnaire/answer/insert")
    Observable<CheckReq> check(@Body QuestionnaireAnswerInsertReqModel model);

    // ---- wallet

    /** totalFee in yuan; data is the Alipay order to sign and pay. */
    @POST("wallet/prepay/alipay")
    Observable<ApiResponse<AliPrepayResp>> prepayAli(@Body CzPrepayReq req);

    /** totalFee in fen; data is the WeChat pay request. */
    @POST("wallet/prepay/wx")
    Observable<ApiResponse<WxPrepayResp>> prepayWx(@Body CzPrepayReq req);

    /** totalFee in fen; data is the UnionPay transaction number. */
    @POST("wallet/prepay/bank")
    Observable<ApiResponse<String>> prepayBank(@Body CzPrepayReq req);

    @GET("wallet/recharge/list")
    Observable<ApiResponse<RechargeBean>> czHistroy(@Query("userCode") String userCode,
            @Query("isblc") String isblc, @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize, @Query("regionid") String regionid);

    /** 提现: money in yuan, paid out to the user's default bank card. */
    @GET("wallet/withdraw")
    Observable<ApiResponse<String>> withdraw(@Query("userId") String userId,
            @Query("userCode") String userCode, @Query("money") String money,
            @Query("regionid") String regionid);

    @GET("wallet/coupons/list")
    Observable<ApiResponse<List<CouponResp>>> couponsList(@Query("userId") String userId);

    // ---- bank cards

    @GET("bank/list")
    Observable<ApiResponse<List<BankListModel>>> getBankList(@Query("userId") String userId);

    /** data is the bank's name for the card number. */
    @POST("bank/verify")
    Observable<ApiResponse<String>> verifyBank(@Body VerifyBankReq req);

    /** data is the SMS code itself, which the client compares with what the user types. */
    @GET("bank/sms_code")
    Observable<ApiResponse<String>> bankSmsCode(@Query("userCode") String userCode,
            @Query("regionid") String regionid);

    @POST("bank/add")
    Observable<ApiResponse<String>> addBank(@Body AddBankReq req);

    @GET("bank/update")
    Observable<ApiResponse<String>> updateBank(@Query("userId") String userId,
            @Query("userbankid") String userbankid, @Query("isdefault") String isdefault);

    // ---- payment password and password-free payment

    /** 设置支付密码. */
    @FormUrlEncoded
    @POST("user/set_pay_psw")
    Observable<ApiResponse<String>> getPayPassWord(@Field("phoneNum") String phone,
            @Field("payPsw") String password);

    @FormUrlEncoded
    @POST("user/change_pay_psw")
    Observable<ApiResponse<String>> changePayPassWord(@Field("phoneNum") String userCode,
            @Field("oldPayPsw") String oldPassword, @Field("newPayPsw") String newPassword);

    /** data is the SMS code for resetting the payment password. */
    @GET("user/pay_psw_sms_code")
    Observable<ApiResponse<String>> payPassWordSmsCode(@Query("phoneNum") String userCode,
            @Query("regionid") String regionid);

    @FormUrlEncoded
    @POST("user/reset_pay_psw")
    Observable<ApiResponse<String>> resetPayPassWord(@Field("phoneNum") String userCode,
            @Field("smsCode") String smsCode, @Field("newPayPsw") String newPassword);

    /** data is true when small-amount password-free payment is on. */
    @GET("overage/free_pay_status")
    Observable<ApiResponse<Boolean>> getFreePayStatus(@Query("userCode") String userCode);

    /** isOpen "1" turns it on, "0" off. */
    @GET("overage/set_free_pay")
    Observable<ApiResponse<Boolean>> setFreePayStatus(@Query("userCode") String userCode,
            @Query("isOpen") String isOpen);

    // ---- parking records

    /** 进行中 */
    @GET("parking/berth/current")
    Observable<TcCurrentListBean> berthparking_list(@Query("userId") String userId,
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /** 路边 欠费 */
    @GET("parking/berth/arrears")
    Observable<LbTcListBean> arrearsbillList(@Query("userId") String userId,
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /** 路边 已缴费 */
    @GET("parking/berth/paid")
    Observable<LbTcListBean> alreadypay_list(@Query("userId") String userId,
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /** 路边 待退费 */
    @GET("parking/berth/refund")
    Observable<LbTcListBean> readypayReturnList(@Query("userId") String userId,
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /** 停车场 */
    @GET("parking/lot/records")
    Observable<TccListBean> getTccList(@Query("userId") String userId,
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /** plate and colour of the 新能源/蓝/黄/黑/白 keyboard. */
    @GET("plate/bind")
    Observable<ApiResponse<String>> bindCar(@Query("userId") String userId,
            @Query("userCode") String userCode, @Query("plate") String plate,
            @Query("platecolor") String platecolor);

    // ---- e-invoice

    @GET("einvoice/address_list")
    Observable<ApiResponse<List<EinvoiceNetWorkAddressModel>>> getAddressList(
            @Query("regionid") String regionid);

    /** Paid records not yet invoiced. */
    @GET("einvoice/bills")
    Observable<ApiResponse<List<EInvoiceBillModel>>> einvoiceBills(@Query("userCode") String userCode);

    @POST("einvoice/apply")
    Observable<ApiResponse<String>> applyEInvoice(@Body EInvoiceApplyReq req);

    @GET("einvoice/history")
    Observable<ApiResponse<List<EInvoiceHistoryModel>>> einvoiceHistory(
            @Query("userCode") String userCode);

    // ---- arrears coupon activity

    /** The user's plates that have arrears the activity can cover. */
    @GET("activity/check_plate")
    Observable<ApiResponse<List<OpmActivityUserPlateResp>>> checkplate(@Query("userId") String userId);

    /** plateList: comma-joined plates. */
    @GET("activity/get_ticket")
    Observable<ApiResponse<List<ActivityTicketGetResp>>> getTicket(@Query("userId") String userId,
            @Query("plateList") String plateList);
}
