/*
 * Sends payment requests for the signed-in user and turns each JSON reply into a BaseNetResponse.
 * Each public method builds a NetRequest with a fixed domain and API path. It fills a fresh
 * AllParaReq with its arguments plus the user code from Constants.userInfo, posts it with
 * postJsonData and passes the reply text to its own private parser. The two prepay parsers read
 * code and msg and unpack a nested data object. The other four read resultCode and resultMsg and
 * keep data as raw text. Every parser reports success only when the numeric code is 0.
 */
package com.cysatix.whtc.net.manager;

import android.util.Log;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.model.PayModel;
import com.cysatix.whtc.net.NetRequest;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.responsemodels.AllParaReq;
import com.cysatix.whtc.utils.JSONUtil;
import com.cysatix.whtc.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeManager extends BaseManager {
	private static final String TAG = RechargeManager.class.getSimpleName();
	private String responesString;

	/**
	 * Requests an order from the /alipay/prepay path. rechargeprice is forwarded unchanged as the
	 * total fee, unlike wxRecharge, which converts it. JSONException, NumberFormatException and
	 * anything postJsonData throws all reach the caller.
	 */
	public BaseNetResponse recharge(String rechargmode, String rechargeprice) throws Exception {
		String command = "/alipay/prepay";
		NetRequest request = new NetRequest();
		request.setDomain("https://pay.cityparking.example/wh-alipay");
		request.setApiMethod(command);
		AllParaReq para = new AllParaReq();
		// Constants.userInfo must be set before any call here. A null user object throws
		// NullPointerException at this point, before any request is sent; the same holds in every
		// public method below.
		para.setUserCode(Constants.userInfo.getUsercode());
		para.setTotalFee(rechargeprice);
		// postJsonData returns the raw reply text, which goes straight to the parser.
		BaseNetResponse response = rechargeRes(request.postJsonData(para));
		return response;
	}

	/**
	 * Parses the /alipay/prepay reply. The top level holds code and msg, and data holds the text
	 * of a JSON object with the signed order fields.
	 */
	private BaseNetResponse rechargeRes(String response) throws JSONException {
		// Drops one leading byte order mark, so the text that is logged and parsed starts at the
		// JSON itself. A second mark would remain.
		if (response != null && response.startsWith("\ufeff"))
			response = response.substring(1);
		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));
		JSONObject json = new JSONObject(response);
		// The third argument is the fallback, so a reply without code ends as errorType -1 and
		// isSuccess false.
		String result = JSONUtil.getValue(json, "code", "-1");
		String cause = JSONUtil.getValue(json, "msg", "");
		String data = JSONUtil.getValue(json, "data", "");
		// data is parsed a second time as an object. If that text is not a JSON object,
		// JSONException is thrown here, whatever code says.
		JSONObject obj = new JSONObject(data);
		String out_trade_no = JSONUtil.getValue(obj, "out_trade_no", "");
		String partner = JSONUtil.getValue(obj, "partner", "");
		String seller_id = JSONUtil.getValue(obj, "seller_id", "");
		String sign = JSONUtil.getValue(obj, "sign", "");
		String notify_url = JSONUtil.getValue(obj, "notify_url", "");
		String subject = JSONUtil.getValue(obj, "subject", "");
		String body = JSONUtil.getValue(obj, "body", "");
		String total_fee = JSONUtil.getValue(obj, "total_fee", "");
		String sign_type = JSONUtil.getValue(obj, "sign_type", "");
		String service = JSONUtil.getValue(obj, "service", "");
		String payment_type = JSONUtil.getValue(obj, "payment_type", "");
		String put_charset = JSONUtil.getValue(obj, "_input_charset", "");
		String it_b_pay = JSONUtil.getValue(obj, "it_b_pay", "");
		String show_url = JSONUtil.getValue(obj, "show_url", "");
		BaseNetResponse info = new BaseNetResponse();
		// Order fields go into positional slots: out_trade_no in commstr1, partner in 2, seller_id
		// in 3, sign in 4, notify_url in 5, subject in 6, body in 7, total_fee in 8 and sign_type
		// in 9. Callers read them by number, so reordering these lines changes what they get.
		info.setCommstr1(out_trade_no);
		info.setCommstr2(partner);
		info.setCommstr3(seller_id);
		info.setCommstr4(sign);
		info.setCommstr5(notify_url);
		info.setCommstr6(subject);
		info.setCommstr7(body);
		info.setCommstr8(total_fee);
		info.setCommstr9(sign_type);
		// These five order fields use named setters because BaseNetResponse has only nine string
		// slots.
		info.setService(service);
		info.setPayment_type(payment_type);
		info.setPut_charset(put_charset);
		info.setIt_b_pay(it_b_pay);
		info.setShow_url(show_url);
		info.setCause(cause);
		// Integer.parseInt throws NumberFormatException for a non-integer code such as "OK". For
		// example, "0" gives errorType 0 and success, and "1001" gives errorType 1001 and failure.
		info.setErrorType(Integer.parseInt(result));
		info.setSuccess(Integer.parseInt(result) == 0);

		return info;
	}

	/**
	 * Requests an app prepay order from the wh-wx domain. rechargeprice is in yuan and is sent as
	 * an integer number of fen.
	 */
	public BaseNetResponse wxRecharge(String rechargmode, String rechargeprice) throws Exception {
		String command = "/wx/app/prepay";
		NetRequest request = new NetRequest();
		request.setDomain("https://pay.cityparking.example/wh-wx");
		request.setApiMethod(command);
		AllParaReq para = new AllParaReq();
		para.setUserCode(Constants.userInfo.getUsercode());
		// 金额由元转换为分
		para.setTotalFee((int)Math.round(Double.parseDouble(rechargeprice)*100)+"");
		BaseNetResponse response = wxRechargeRes(request.postJsonData(para));
		return response;
	}

	/**
	 * The six signing fields from data are copied into a PayModel, which becomes commobj. The
	 * commstr slots and the named prepay fields stay null.
	 */
	private BaseNetResponse wxRechargeRes(String response) throws JSONException {
		if (response != null && response.startsWith("\ufeff"))
			response = response.substring(1);
		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));
		JSONObject json = new JSONObject(response);
		String result = JSONUtil.getValue(json, "code", "-1");
		String cause = JSONUtil.getValue(json, "msg", "");
		String data = JSONUtil.getValue(json, "data", "");
		JSONObject obj = new JSONObject(data);
		String noncestr = JSONUtil.getValue(obj, "noncestr", "");
		// package is a reserved word in Java, so the value travels under the name packages.
		String packages = JSONUtil.getValue(obj, "package", "");
		String partnerid = JSONUtil.getValue(obj, "partnerid", "");
		String prepayid = JSONUtil.getValue(obj, "prepayid", "");
		String sign = JSONUtil.getValue(obj, "sign", "");
		String timestamp = JSONUtil.getValue(obj, "timestamp", "");

		PayModel payModel = new PayModel();
		payModel.setNoncestr(noncestr);
		payModel.setPackages(packages);
		payModel.setPartnerid(partnerid);
		payModel.setPrepayid(prepayid);
		payModel.setSign(sign);
		payModel.setTimestamp(timestamp);

		BaseNetResponse info = new BaseNetResponse();
		// Callers must cast getCommobj() back to PayModel to reach the signing fields.
		info.setCommobj(payModel);
		info.setCause(cause);
		info.setErrorType(Integer.parseInt(result));
		info.setSuccess(Integer.parseInt(result) == 0);
		return info;
	}

	/**
	 * 预购车位
	 */
	public BaseNetResponse buyBerthcode(String pwd, String plate, String berthcode, String actualprice, String applyactualduration,
			String applyprice, String prebuyLeaveTime, String startCharge, String paysource, String isFreePsw) throws Exception {
		// All ten arguments are forwarded as text without checks. The phone number field is filled
		// from the user code rather than from an argument.
		String command = "/prepay/prebuy";
		NetRequest request = new NetRequest();
		request.setDomain("https://sv.cityparking.example/wh-app-inf");
		request.setApiMethod(command);
		AllParaReq para = new AllParaReq();
		para.setPlate(plate);
		para.setPhonenumber(Constants.userInfo.getUsercode());
		para.setBerthcode(berthcode);
		para.setActualprice(actualprice);
		para.setApplyactualduration(applyactualduration);
		para.setApplyprice(applyprice);
		para.setPrebuyLeaveTime(prebuyLeaveTime);
		para.setStartCharge(startCharge);
		para.setPayPsw(pwd);
		para.setPaysource(paysource);
		para.setIsFreePsw(isFreePsw);

		BaseNetResponse response = buyBerthcodeRes(request.postJsonData(para));
		return response;
	}

	/**
	 * This parser and the three after it share one shape. They read resultCode and resultMsg at
	 * the top level and keep data unparsed in commstr1, so callers decode it themselves. A missing
	 * resultCode gives -1 and failure.
	 */
	private BaseNetResponse buyBerthcodeRes(String response) throws JSONException {
		if (response != null && response.startsWith("\ufeff"))
			response = response.substring(1);
		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));
		JSONObject json = new JSONObject(response);
		String result = JSONUtil.getValue(json, "resultCode", "-1");
		String cause = JSONUtil.getValue(json, "resultMsg", "");
		String data = JSONUtil.getValue(json, "data", "");

		BaseNetResponse info = new BaseNetResponse();
		info.setCommstr1(data);
		info.setCause(cause);
		info.setErrorType(Integer.parseInt(result));
		info.setSuccess(Integer.parseInt(result) == 0);
		return info;
	}

	/**
	 * 车辆驶入车位后自动支付
	 * 
	 * @param plate
	 * @param berthcode
	 */
	public BaseNetResponse autoPayBerthcode(String plate, String berthcode) throws Exception {
		String command = "/auto/deduction";
		NetRequest request = new NetRequest();
		request.setDomain("https://sv.cityparking.example/wh-app-inf");
		request.setApiMethod(command);
		AllParaReq para = new AllParaReq();
		para.setPlate(plate);
		// These are setPhoneNumber and setBerthCode, different setters from setPhonenumber and
		// setBerthcode in buyBerthcode. Keep each call's own setters when editing.
		para.setPhoneNumber(Constants.userInfo.getUsercode());
		para.setBerthCode(berthcode);
		BaseNetResponse response = autoPayBerthcodeRes(request.postJsonData(para));
		return response;
	}

	/**
	 * Same parsing as buyBerthcodeRes: data ends up as raw text in commstr1.
	 */
	private BaseNetResponse autoPayBerthcodeRes(String response) throws JSONException {
		if (response != null && response.startsWith("\ufeff"))
			response = response.substring(1);
		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));
		JSONObject json = new JSONObject(response);
		String result = JSONUtil.getValue(json, "resultCode", "-1");
		String cause = JSONUtil.getValue(json, "resultMsg", "");
		String data = JSONUtil.getValue(json, "data", "");
		BaseNetResponse info = new BaseNetResponse();
		info.setCommstr1(data);
		info.setCause(cause);
		info.setErrorType(Integer.parseInt(result));
		info.setSuccess(Integer.parseInt(result) == 0);
		return info;
	}

	/**
	 * 后付费
	 * 
	 * @param plate
	 * @param berthcode
	 */

	public BaseNetResponse afterPayBerthcode(String plate, String berthcode) throws Exception {
		// Sends the same three values as autoPayBerthcode, to /post/pay. Only the path and the
		// parser differ.
		String command = "/post/pay";
		NetRequest request = new NetRequest();
		request.setDomain("https://sv.cityparking.example/wh-app-inf");
		request.setApiMethod(command);
		AllParaReq para = new AllParaReq();
		para.setPlate(plate);
		para.setPhoneNumber(Constants.userInfo.getUsercode());
		para.setBerthCode(berthcode);
		BaseNetResponse response = afterPayBerthcodeRes(request.postJsonData(para));
		return response;
	}

	/**
	 * Same parsing as buyBerthcodeRes.
	 */
	private BaseNetResponse afterPayBerthcodeRes(String response) throws JSONException {
		if (response != null && response.startsWith("\ufeff"))
			response = response.substring(1);
		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));
		JSONObject json = new JSONObject(response);
		String result = JSONUtil.getValue(json, "resultCode", "-1");
		String cause = JSONUtil.getValue(json, "resultMsg", "");
		String data = JSONUtil.getValue(json, "data", "");
		BaseNetResponse info = new BaseNetResponse();
		info.setCommstr1(data);
		info.setCause(cause);
		info.setErrorType(Integer.parseInt(result));
		info.setSuccess(Integer.parseInt(result) == 0);
		return info;
	}

	/**
	 * 预约续费
	 * 
	 * @param pwd
	 *            支付密码
	 * @param tradeOrderCode
	 *            交易订单
	 * @param recordId
	 *            记录表id
	 * @param prebuyLeaveTime
	 *            续费后的离开时间
	 * @param paysource
	 *            支付来源
	 */
	public BaseNetResponse renewBerthcode(String pwd, String tradeOrderCode, String recordId, String actualprice,
			String applyactualduration, String applyprice, String prebuyLeaveTime, String startCharge, String paysource, String isFreePsw) throws Exception {
		// Identifies the booking by tradeOrderCode and recordId rather than by plate and berth.
		String command = "/prepay/renew";
		NetRequest request = new NetRequest();
		request.setDomain("https://sv.cityparking.example/wh-app-inf");
		request.setApiMethod(command);
		AllParaReq para = new AllParaReq();
		para.setTradeOrderCode(tradeOrderCode);
		para.setRecordId(recordId);
		para.setPhonenumber(Constants.userInfo.getUsercode());
		para.setActualprice(actualprice);
		para.setApplyactualduration(applyactualduration);
		para.setApplyprice(applyprice);
		// The caller's prebuyLeaveTime is sent through the renew leave time setter, not the prebuy
		// one.
		para.setRenewLeaveTime(prebuyLeaveTime);
		para.setPayPsw(pwd);
		para.setPaysource(paysource);
		para.setIsFreePsw(isFreePsw);

		BaseNetResponse response = renewBerthcodeRes(request.postJsonData(para));
		return response;
	}

	/**
	 * Same parsing as buyBerthcodeRes.
	 */
	private BaseNetResponse renewBerthcodeRes(String response) throws JSONException {
		if (response != null && response.startsWith("\ufeff"))
			response = response.substring(1);
		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));
		JSONObject json = new JSONObject(response);
		String result = JSONUtil.getValue(json, "resultCode", "-1");
		String cause = JSONUtil.getValue(json, "resultMsg", "");
		String data = JSONUtil.getValue(json, "data", "");
		BaseNetResponse info = new BaseNetResponse();
		info.setCommstr1(data);
		info.setCause(cause);
		info.setErrorType(Integer.parseInt(result));
		info.setSuccess(Integer.parseInt(result) == 0);
		return info;
	}

}
