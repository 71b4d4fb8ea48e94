/*
 * Fetches parking orders, renewal and arrears records, bound plates, berth and section price rules
 * and road sections from the server, and turns each JSON reply into a NetListResponse or
 * BaseNetResponse. Each public method builds one request and passes the reply string straight to a
 * private parser named with a Res suffix, so any exception from the call or the parse reaches the
 * caller. Form-parameter calls fill the inherited request field after super.initParament; the
 * plate, payment and section calls post a request object as JSON through a local NetRequest. Every
 * parser strips a leading byte-order mark, reads resultCode and resultMsg, and reports success
 * only for code 0.
 */
package com.cysatix.whtc.net.manager;

import android.util.Log;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.model.ParkRulesModel;
import com.cysatix.whtc.net.NetRequest;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.net.model.NetListResponse;
import com.cysatix.whtc.net.model.ParCarModel;
import com.cysatix.whtc.responsemodels.AllParaReq;
import com.cysatix.whtc.responsemodels.MebUserPlateInsertReq;
import com.cysatix.whtc.utils.JSONUtil;
import com.cysatix.whtc.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The form-parameter methods all work on the one inherited request field, so on one instance only
 * one of them should be in flight at a time, or parameters set for one command could land on
 * another.
 */
public class ParCarManger extends BaseManager {
	/**
	 * Tag for the info-level log line that each parser writes with the whole reply.
	 */
	private static final String TAG = ParCarManger.class.getSimpleName();
	private String responesString;
	
	/**
	 * Requests one page of the signed-in user's orders and returns them parsed; draw, start and
	 * length go to the server unchanged as strings, and the user code comes from
	 * Constants.userInfo rather than from a parameter.
	 */
	public NetListResponse<ParCarModel> getCompletedOrderList(String draw,String start,String length) throws Exception {
		String command = "/traacom/orderlist?";
		// Called first in every form-parameter method here; the setParameter calls and
		// callServiceDirect that follow all act on the inherited request field, so keep this call
		// ahead of them.
		super.initParament(command);
		responesString = "";
		// Constants.userInfo must be set before this runs; a null userInfo throws
		// NullPointerException before any request is sent.
		request.setParameter("usercode",Constants.userInfo.getUsercode());
		// The caller cannot choose a status filter through this method; the key always goes out
		// with no value.
		request.setParameter("status", "");
		request.setParameter("draw",draw);
		request.setParameter("start", start);
		request.setParameter("length", length);
		// callServiceDirect returns the raw reply text, which is parsed at once; nothing from the
		// reply is kept on this instance afterwards.
		NetListResponse<ParCarModel> response = this.getCompletedOrderListRes(this.request.callServiceDirect());
		return response;
	}
	
	/**
	 * Builds a NetListResponse of ParCarModel order rows: the top-level object supplies resultCode
	 * and resultMsg, and each element of the aaData array becomes one model with 18 string fields
	 * copied across.
	 */
	private NetListResponse<ParCarModel> getCompletedOrderListRes(String strRes) throws JSONException {
		// A reply that begins with U+FEFF has that one character dropped, so the text handed to
		// new JSONObject starts with the JSON itself; a null reply skips this and goes straight to
		// logging and parsing.
		if (strRes != null && strRes.startsWith("\uFEFF")) {
			strRes = strRes.substring(1);
		}
		List<ParCarModel> list = new ArrayList<ParCarModel>();
		// Logged before parsing, so a reply that later fails to parse still appears in the log.
		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(strRes));
		// Reply text that is not a JSON object makes this throw JSONException, which the method
		// declares and passes to the caller.
		JSONObject jObject = new JSONObject(strRes);
		// The default passed here is "-1", so a reply without resultCode ends up as errorType -1
		// and success false below.
		String resultCode = JSONUtil.getValue(jObject, "resultCode", "-1");
		String resultMsg = JSONUtil.getValue(jObject, "resultMsg", "");
		JSONUtil.getValue(jObject, "draw", "");
		JSONUtil.getValue(jObject, "iTotalRecords", "");
		JSONUtil.getValue(jObject, "iTotalDisplayRecords", "");
		// aaData is taken as text and reparsed below; an empty value skips the loop and yields an
		// empty list, with resultCode still deciding success.
		String aaData = JSONUtil.getValue(jObject, "aaData", "");
		if (aaData.length() > 0) {
			// The text is parsed again as a JSONArray; a value that is not array text throws
			// JSONException here, after resultCode has been read but before any result object
			// exists.
			JSONArray arrayList = new JSONArray(aaData);
			// Rows keep the server's order: element i becomes list index i, so a page of 10
			// elements gives list positions 0 to 9.
			for (int i = 0; i < arrayList.length(); i++) {
				ParCarModel parCarModel = new ParCarModel();
				// Each array element must be a JSON object; any other element type makes this cast
				// throw ClassCastException and no partial list is returned.
				JSONObject obj = (JSONObject) arrayList.get(i);
				// Every field is read as a string with "" passed as the default, and the model
				// stores these strings without any conversion.
				String status = JSONUtil.getValue(obj, "status", "");
				String userid = JSONUtil.getValue(obj, "userid", "");
				String usercode = JSONUtil.getValue(obj, "usercode", "");
				String plate = JSONUtil.getValue(obj, "plate", "");
				String berthcode = JSONUtil.getValue(obj, "berthcode", "");
				String price = JSONUtil.getValue(obj, "price", "");
				String recordtime = JSONUtil.getValue(obj, "recordtime", "");
				String sectionname = JSONUtil.getValue(obj, "sectionname", "");
				// The key looked up is "seationaddress", the same spelling as the setter used
				// below, while the local variable is named sectionaddress; the lookup string is
				// what must match the reply.
				String sectionaddress = JSONUtil.getValue(obj, "seationaddress", "");
				String actualprice = JSONUtil.getValue(obj, "actualprice", "");
				String prepaytimelength = JSONUtil.getValue(obj, "prepaytimelength", "");
				String ocode = JSONUtil.getValue(obj, "ocode", "");
				String otheruserid = JSONUtil.getValue(obj, "otheruserid", "");
				String otherusername = JSONUtil.getValue(obj, "otherusername", "");
				// ohterusercode is used as both the key and the setter name; keep the key text
				// exactly as written.
				String ohterusercode = JSONUtil.getValue(obj, "ohterusercode", "");
				String chargetimelength = JSONUtil.getValue(obj, "chargetimelength", "");
				String berthstarttime = JSONUtil.getValue(obj, "berthstarttime", "");
				String berthendtime = JSONUtil.getValue(obj, "berthendtime", "");
				
				parCarModel.setStatus(status);
				parCarModel.setUserid(userid);
				parCarModel.setUsercode(usercode);
				parCarModel.setPlate(plate);
				parCarModel.setBerthcode(berthcode);
				parCarModel.setPrice(price);
				parCarModel.setRecordtime(recordtime);
				parCarModel.setSectionname(sectionname);
				parCarModel.setSeationaddress(sectionaddress);
				parCarModel.setActualprice(actualprice);
				parCarModel.setPrepaytimelength(prepaytimelength);
				parCarModel.setOcode(ocode);
				parCarModel.setOtheruserid(otheruserid);
				parCarModel.setOtherusername(otherusername);
				parCarModel.setOhterusercode(ohterusercode);
				parCarModel.setChargetimelength(chargetimelength);
				parCarModel.setBerthstarttime(berthstarttime);
				parCarModel.setBerthendtime(berthendtime);
				list.add(parCarModel);
			}
		}

		// The list set here is never null, even when the reply has no rows, and cause carries
		// resultMsg whatever the result.
		NetListResponse<ParCarModel> info = new NetListResponse<ParCarModel>();
		info.setList(list);
		info.setCause(resultMsg);
		// resultCode is parsed twice, once for errorType and once for success: "0" gives errorType
		// 0 and success true, "5" gives 5 and false, and non-numeric text makes Integer.parseInt
		// throw NumberFormatException, which is unchecked and not covered by the declared
		// JSONException.
		info.setErrorType(Integer.parseInt(resultCode));
		info.setSuccess((Integer.parseInt(resultCode) == 0));

		return info;
	}
	
	/**
	 * Same parameters as getCompletedOrderList, sent to the order-record command under the arrears
	 * path; the reply goes to getWaitRenewListRes, which keeps extra record fields.
	 */
	public NetListResponse<ParCarModel> getWaitRenewList(String draw,String start,String length) throws Exception {
		String command = "/traarrears/orderrecordlist?";
		super.initParament(command);
		responesString = "";
		request.setParameter("usercode",Constants.userInfo.getUsercode());
		request.setParameter("status", "");
		request.setParameter("draw",draw);
		request.setParameter("start", start);
		request.setParameter("length", length);
		NetListResponse<ParCarModel> response = this.getWaitRenewListRes(this.request.callServiceDirect());
		return response;
	}
	
	/**
	 * Parses like getCompletedOrderListRes, with five extra fields per row: createtime,
	 * payableprice, recordid, applyactualduration and orderstatus.
	 */
	private NetListResponse<ParCarModel> getWaitRenewListRes(String strRes) throws JSONException {
		if (strRes != null && strRes.startsWith("\uFEFF")) {
			strRes = strRes.substring(1);
		}
		List<ParCarModel> list = new ArrayList<ParCarModel>();
		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(strRes));
		JSONObject jObject = new JSONObject(strRes);
		String resultCode = JSONUtil.getValue(jObject, "resultCode", "-1");
		String resultMsg = JSONUtil.getValue(jObject, "resultMsg", "");
		JSONUtil.getValue(jObject, "data", "");
		JSONUtil.getValue(jObject, "draw", "");
		JSONUtil.getValue(jObject, "iTotalRecords", "");
		JSONUtil.getValue(jObject, "iTotalDisplayRecords", "");
		String aaData = JSONUtil.getValue(jObject, "aaData", "");
		if (aaData.length() > 0) {
			JSONArray arrayList = new JSONArray(aaData);
			for (int i = 0; i < arrayList.length(); i++) {
				ParCarModel parCarModel = new ParCarModel();
				// Same object cast as the completed-order parser; a non-object element stops the
				// whole parse with ClassCastException.
				JSONObject obj = (JSONObject) arrayList.get(i);
				String status = JSONUtil.getValue(obj, "status", "");
				String userid = JSONUtil.getValue(obj, "userid", "");
				String usercode = JSONUtil.getValue(obj, "usercode", "");
				String plate = JSONUtil.getValue(obj, "plate", "");
				String berthcode = JSONUtil.getValue(obj, "berthcode", "");
				String price = JSONUtil.getValue(obj, "price", "");
				
				String recordtime = JSONUtil.getValue(obj, "recordtime", "");
				String createtime = JSONUtil.getValue(obj, "createtime", "");
				String sectionname = JSONUtil.getValue(obj, "sectionname", "");
				String sectionaddress = JSONUtil.getValue(obj, "seationaddress", "");
				String actualprice = JSONUtil.getValue(obj, "actualprice", "");
				String prepaytimelength = JSONUtil.getValue(obj, "prepaytimelength", "");
				String ocode = JSONUtil.getValue(obj, "ocode", "");
				String otheruserid = JSONUtil.getValue(obj, "otheruserid", "");
				String otherusername = JSONUtil.getValue(obj, "otherusername", "");
				String ohterusercode = JSONUtil.getValue(obj, "ohterusercode", "");
				String chargetimelength = JSONUtil.getValue(obj, "chargetimelength", "");
				String payableprice = JSONUtil.getValue(obj, "payableprice", "");
				String recordid = JSONUtil.getValue(obj, "recordid", "");
				String applyactualduration = JSONUtil.getValue(obj, "applyactualduration", "");
				String orderstatus = JSONUtil.getValue(obj, "orderstatus", "");
				String berthstarttime = JSONUtil.getValue(obj, "berthstarttime", "");
				String berthendtime = JSONUtil.getValue(obj, "berthendtime", "");
				
				parCarModel.setBerthstarttime(berthstarttime);
				parCarModel.setBerthendtime(berthendtime);
				parCarModel.setStatus(status);
				parCarModel.setUserid(userid);
				parCarModel.setUsercode(usercode);
				parCarModel.setPlate(plate);
				parCarModel.setBerthcode(berthcode);
				parCarModel.setPrice(price);
				parCarModel.setRecordtime(recordtime);
				parCarModel.setSectionname(sectionname);
				parCarModel.setSeationaddress(sectionaddress);
				parCarModel.setActualprice(actualprice);
				parCarModel.setPrepaytimelength(prepaytimelength);
				parCarModel.setOcode(ocode);
				parCarModel.setOtheruserid(otheruserid);
				parCarModel.setOtherusername(otherusername);
				parCarModel.setOhterusercode(ohterusercode);
				parCarModel.setChargetimelength(chargetimelength);
				
				// These five setters hold the record-specific values that getCompletedOrderListRes
				// does not read.
				parCarModel.setCreatetime(createtime);
				parCarModel.setPayableprice(payableprice);
				parCarModel.setRecordid(recordid);
				parCarModel.setApplyactualduration(applyactualduration);
				parCarModel.setOrderstatus(orderstatus);
				list.add(parCarModel);
			}
		}

		NetListResponse<ParCarModel> info = new NetListResponse<ParCarModel>();
		info.setList(list);
		info.setCause(resultMsg);
		info.setErrorType(Integer.parseInt(resultCode));
		info.setSuccess((Integer.parseInt(resultCode) == 0));

		return info;
	}
	
	/**
	 * Sends to the arrears record-list command with the same parameters as the other user-scoped
	 * lists; getBackPaySelfList sends an identical request, and the two differ only in which
	 * parser reads the reply.
	 */
	public NetListResponse<ParCarModel> getWaitBackPayList(String draw,String start,String length) throws Exception {
		String command = "/traarrears/recordlist?";
		super.initParament(command);
		responesString = "";
		request.setParameter("usercode",Constants.userInfo.getUsercode());
		request.setParameter("status", "");
		request.setParameter("draw",draw);
		request.setParameter("start", start);
		request.setParameter("length", length);
		NetListResponse<ParCarModel> response = this.getWaitBackPayListRes(this.request.callServiceDirect());
		return response;
	}
	
	/**
	 * Parses arrears rows: the renewal fields plus arrearprice, lengthtime and arrearsorderid,
	 * along with berthstarttime and berthendtime.
	 */
	private NetListResponse<ParCarModel> getWaitBackPayListRes(String strRes) throws JSONException {
		if (strRes != null && strRes.startsWith("\uFEFF")) {
			strRes = strRes.substring(1);
		}
		List<ParCarModel> list = new ArrayList<ParCarModel>();
		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(strRes));
		JSONObject jObject = new JSONObject(strRes);
		String resultCode = JSONUtil.getValue(jObject, "resultCode", "-1");
		String resultMsg = JSONUtil.getValue(jObject, "resultMsg", "");
		JSONUtil.getValue(jObject, "draw", "");
		JSONUtil.getValue(jObject, "iTotalRecords", "");
		JSONUtil.getValue(jObject, "iTotalDisplayRecords", "");
		String aaData = JSONUtil.getValue(jObject, "aaData", "");
		if (aaData.length() > 0) {
			JSONArray arrayList = new JSONArray(aaData);
			for (int i = 0; i < arrayList.length(); i++) {
				ParCarModel parCarModel = new ParCarModel();
				JSONObject obj = (JSONObject) arrayList.get(i);
				String status = JSONUtil.getValue(obj, "status", "");
				String userid = JSONUtil.getValue(obj, "userid", "");
				String usercode = JSONUtil.getValue(obj, "usercode", "");
				String plate = JSONUtil.getValue(obj, "plate", "");
				String berthcode = JSONUtil.getValue(obj, "berthcode", "");
				String price = JSONUtil.getValue(obj, "price", "");
				
				String recordtime = JSONUtil.getValue(obj, "recordtime", "");
				String sectionname = JSONUtil.getValue(obj, "sectionname", "");
				String sectionaddress = JSONUtil.getValue(obj, "seationaddress", "");
				String actualprice = JSONUtil.getValue(obj, "actualprice", "");
				String prepaytimelength = JSONUtil.getValue(obj, "prepaytimelength", "");
				String ocode = JSONUtil.getValue(obj, "ocode", "");
				String otheruserid = JSONUtil.getValue(obj, "otheruserid", "");
				String otherusername = JSONUtil.getValue(obj, "otherusername", "");
				String ohterusercode = JSONUtil.getValue(obj, "ohterusercode", "");
				String chargetimelength = JSONUtil.getValue(obj, "chargetimelength", "");
				String payableprice = JSONUtil.getValue(obj, "payableprice", "");
				String recordid = JSONUtil.getValue(obj, "recordid", "");
				String createtime = JSONUtil.getValue(obj, "createtime", "");
				String arrearprice = JSONUtil.getValue(obj, "arrearprice", "");
				String lengthtime = JSONUtil.getValue(obj, "lengthtime", "");
				String applyactualduration = JSONUtil.getValue(obj, "applyactualduration", "");
				String orderstatus = JSONUtil.getValue(obj, "orderstatus", "");
				String arrearsorderid = JSONUtil.getValue(obj, "arrearsorderid", "");
				String berthstarttime = JSONUtil.getValue(obj, "berthstarttime", "");
				String berthendtime = JSONUtil.getValue(obj, "berthendtime", "");
				
				parCarModel.setBerthstarttime(berthstarttime);
				parCarModel.setBerthendtime(berthendtime);
				parCarModel.setStatus(status);
				parCarModel.setUserid(userid);
				parCarModel.setUsercode(usercode);
				parCarModel.setPlate(plate);
				parCarModel.setBerthcode(berthcode);
				parCarModel.setPrice(price);
				parCarModel.setRecordtime(recordtime);
				parCarModel.setSectionname(sectionname);
				parCarModel.setSeationaddress(sectionaddress);
				parCarModel.setActualprice(actualprice);
				parCarModel.setPrepaytimelength(prepaytimelength);
				parCarModel.setOcode(ocode);
				parCarModel.setOtheruserid(otheruserid);
				parCarModel.setOtherusername(otherusername);
				parCarModel.setOhterusercode(ohterusercode);
				parCarModel.setChargetimelength(chargetimelength);
				parCarModel.setCreatetime(createtime);
				parCarModel.setPayableprice(payableprice);
				parCarModel.setRecordid(recordid);
				parCarModel.setArrearprice(arrearprice);
				parCarModel.setLengthtime(lengthtime);
				parCarModel.setApplyactualduration(applyactualduration);
				parCarModel.setOrderstatus(orderstatus);
				parCarModel.setArrearsorderid(arrearsorderid);
				list.add(parCarModel);
			}
		}

		NetListResponse<ParCarModel> info = new NetListResponse<ParCarModel>();
		info.setList(list);
		info.setCause(resultMsg);
		info.setErrorType(Integer.parseInt(resultCode));
		info.setSuccess((Integer.parseInt(resultCode) == 0));

		return info;
	}
	

	/**
	 * Identical request to getWaitBackPayList; the reply goes to getBackPaySelfListRes instead.
	 */
	public NetListResponse<ParCarModel> getBackPaySelfList(String draw,String start,String length) throws Exception {
		String command = "/traarrears/recordlist?";
		super.initParament(command);
		responesString = "";
		request.setParameter("usercode",Constants.userInfo.getUsercode());
		request.setParameter("status", "");
		request.setParameter("draw",draw);
		request.setParameter("start", start);
		request.setParameter("length", length);
		NetListResponse<ParCarModel> response = this.getBackPaySelfListRes(this.request.callServiceDirect());
		return response;
	}
	
	/**
	 * Reads the same arrears fields as getWaitBackPayListRes except berthstarttime and
	 * berthendtime, which are never set on the models built here.
	 */
	private NetListResponse<ParCarModel> getBackPaySelfListRes(String strRes) throws JSONException {
		if (strRes != null && strRes.startsWith("\uFEFF")) {
			strRes = strRes.substring(1);
		}
		List<ParCarModel> list = new ArrayList<ParCarModel>();
		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(strRes));
		JSONObject jObject = new JSONObject(strRes);
		String resultCode = JSONUtil.getValue(jObject, "resultCode", "-1");
		String resultMsg = JSONUtil.getValue(jObject, "resultMsg", "");
		JSONUtil.getValue(jObject, "draw", "");
		JSONUtil.getValue(jObject, "iTotalRecords", "");
		JSONUtil.getValue(jObject, "iTotalDisplayRecords", "");
		String aaData = JSONUtil.getValue(jObject, "aaData", "");
		if (aaData.length() > 0) {
			JSONArray arrayList = new JSONArray(aaData);
			for (int i = 0; i < arrayList.length(); i++) {
				ParCarModel parCarModel = new ParCarModel();
				JSONObject obj = (JSONObject) arrayList.get(i);
				String status = JSONUtil.getValue(obj, "status", "");
				String userid = JSONUtil.getValue(obj, "userid", "");
				String usercode = JSONUtil.getValue(obj, "usercode", "");
				String plate = JSONUtil.getValue(obj, "plate", "");
				String berthcode = JSONUtil.getValue(obj, "berthcode", "");
				String price = JSONUtil.getValue(obj, "price", "");

				String recordtime = JSONUtil.getValue(obj, "recordtime", "");
				String sectionname = JSONUtil.getValue(obj, "sectionname", "");
				String sectionaddress = JSONUtil.getValue(obj, "seationaddress", "");
				String actualprice = JSONUtil.getValue(obj, "actualprice", "");
				String prepaytimelength = JSONUtil.getValue(obj, "prepaytimelength", "");
				String ocode = JSONUtil.getValue(obj, "ocode", "");
				String otheruserid = JSONUtil.getValue(obj, "otheruserid", "");
				String otherusername = JSONUtil.getValue(obj, "otherusername", "");
				String ohterusercode = JSONUtil.getValue(obj, "ohterusercode", "");
				String chargetimelength = JSONUtil.getValue(obj, "chargetimelength", "");
				String payableprice = JSONUtil.getValue(obj, "payableprice", "");
				String recordid = JSONUtil.getValue(obj, "recordid", "");
				String createtime = JSONUtil.getValue(obj, "createtime", "");
				String arrearprice = JSONUtil.getValue(obj, "arrearprice", "");
				String lengthtime = JSONUtil.getValue(obj, "lengthtime", "");
				String applyactualduration = JSONUtil.getValue(obj, "applyactualduration", "");
				String orderstatus = JSONUtil.getValue(obj, "orderstatus", "");
				String arrearsorderid = JSONUtil.getValue(obj, "arrearsorderid", "");
				
				parCarModel.setStatus(status);
				parCarModel.setUserid(userid);
				parCarModel.setUsercode(usercode);
				parCarModel.setPlate(plate);
				parCarModel.setBerthcode(berthcode);
				parCarModel.setPrice(price);
				parCarModel.setRecordtime(recordtime);
				parCarModel.setSectionname(sectionname);
				parCarModel.setSeationaddress(sectionaddress);
				parCarModel.setActualprice(actualprice);
				parCarModel.setPrepaytimelength(prepaytimelength);
				parCarModel.setOcode(ocode);
				parCarModel.setOtheruserid(otheruserid);
				parCarModel.setOtherusername(otherusername);
				parCarModel.setOhterusercode(ohterusercode);
				parCarModel.setChargetimelength(chargetimelength);
				parCarModel.setCreatetime(createtime);
				parCarModel.setPayableprice(payableprice);
				parCarModel.setRecordid(recordid);
				parCarModel.setArrearprice(arrearprice);
				parCarModel.setLengthtime(lengthtime);
				parCarModel.setApplyactualduration(applyactualduration);
				parCarModel.setOrderstatus(orderstatus);
				parCarModel.setArrearsorderid(arrearsorderid);
				list.add(parCarModel);
			}
		}

		NetListResponse<ParCarModel> info = new NetListResponse<ParCarModel>();
		info.setList(list);
		info.setCause(resultMsg);
		info.setErrorType(Integer.parseInt(resultCode));
		info.setSuccess((Integer.parseInt(resultCode) == 0));

		return info;
	}
	
	
	/**
	 * Looks up arrears by a caller-supplied user code or plate instead of the signed-in user's
	 * code; Constants.userInfo is not read here.
	 */
	public NetListResponse<ParCarModel> getBackPayOtherList(String codeOrplate,String type,String draw,String start,String length) throws Exception {
		String command = "/traarrears/recordlist?";
		super.initParament(command);
		responesString = "";
		// Only the exact string "0" selects usercode; any other type, such as "1", sends
		// codeOrplate as plate, and a null type throws NullPointerException. Only one of the two
		// keys is ever set.
		if(type.equals("0")) {
			request.setParameter("usercode",codeOrplate);
		}else{
			request.setParameter("plate",codeOrplate);
		}
		request.setParameter("status", "");
		request.setParameter("draw",draw);
		request.setParameter("start", start);
		request.setParameter("length", length);
		// The parser chosen is getBackPayOtherListRes, so rows from this lookup lack berth times,
		// as the self-list rows do.
		NetListResponse<ParCarModel> response = this.getBackPayOtherListRes(this.request.callServiceDirect());
		return response;
	}
	
	/**
	 * Same arrears parsing as getBackPaySelfListRes, without berthstarttime and berthendtime.
	 */
	private NetListResponse<ParCarModel> getBackPayOtherListRes(String strRes) throws JSONException {
		if (strRes != null && strRes.startsWith("\uFEFF")) {//byte-order mark
			strRes = strRes.substring(1);
		}
		List<ParCarModel> list = new ArrayList<ParCarModel>();
		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(strRes));
		JSONObject jObject = new JSONObject(strRes);
		String resultCode = JSONUtil.getValue(jObject, "resultCode", "-1");
		String resultMsg = JSONUtil.getValue(jObject, "resultMsg", "");
		JSONUtil.getValue(jObject, "draw", "");
		JSONUtil.getValue(jObject, "iTotalRecords", "");
		JSONUtil.getValue(jObject, "iTotalDisplayRecords", "");
		String aaData = JSONUtil.getValue(jObject, "aaData", "");
		if (aaData.length() > 0) {
			JSONArray arrayList = new JSONArray(aaData);
			for (int i = 0; i < arrayList.length(); i++) {
				ParCarModel parCarModel = new ParCarModel();
				JSONObject obj = (JSONObject) arrayList.get(i);
				String status = JSONUtil.getValue(obj, "status", "");
				String userid = JSONUtil.getValue(obj, "userid", "");
				String usercode = JSONUtil.getValue(obj, "usercode", "");
				String plate = JSONUtil.getValue(obj, "plate", "");
				String berthcode = JSONUtil.getValue(obj, "berthcode", "");
				String price = JSONUtil.getValue(obj, "price", "");
				
				String recordtime = JSONUtil.getValue(obj, "recordtime", "");
				String sectionname = JSONUtil.getValue(obj, "sectionname", "");
				String sectionaddress = JSONUtil.getValue(obj, "seationaddress", "");
				String actualprice = JSONUtil.getValue(obj, "actualprice", "");
				String prepaytimelength = JSONUtil.getValue(obj, "prepaytimelength", "");
				String ocode = JSONUtil.getValue(obj, "ocode", "");
				String otheruserid = JSONUtil.getValue(obj, "otheruserid", "");
				String otherusername = JSONUtil.getValue(obj, "otherusername", "");
				String ohterusercode = JSONUtil.getValue(obj, "ohterusercode", "");
				String chargetimelength = JSONUtil.getValue(obj, "chargetimelength", "");
				String payableprice = JSONUtil.getValue(obj, "payableprice", "");
				String recordid = JSONUtil.getValue(obj, "recordid", "");
				String createtime = JSONUtil.getValue(obj, "createtime", "");
				String arrearprice = JSONUtil.getValue(obj, "arrearprice", "");
				String lengthtime = JSONUtil.getValue(obj, "lengthtime", "");
				String applyactualduration = JSONUtil.getValue(obj, "applyactualduration", "");
				String orderstatus = JSONUtil.getValue(obj, "orderstatus", "");
				String arrearsorderid = JSONUtil.getValue(obj, "arrearsorderid", "");
				
				parCarModel.setStatus(status);
				parCarModel.setUserid(userid);
				parCarModel.setUsercode(usercode);
				parCarModel.setPlate(plate);
				parCarModel.setBerthcode(berthcode);
				parCarModel.setPrice(price);
				parCarModel.setRecordtime(recordtime);
				parCarModel.setSectionname(sectionname);
				parCarModel.setSeationaddress(sectionaddress);
				parCarModel.setActualprice(actualprice);
				parCarModel.setPrepaytimelength(prepaytimelength);
				parCarModel.setOcode(ocode);
				parCarModel.setOtheruserid(otheruserid);
				parCarModel.setOtherusername(otherusername);
				parCarModel.setOhterusercode(ohterusercode);
				parCarModel.setChargetimelength(chargetimelength);
				parCarModel.setCreatetime(createtime);
				parCarModel.setPayableprice(payableprice);
				parCarModel.setRecordid(recordid);
				parCarModel.setArrearprice(arrearprice);
				parCarModel.setLengthtime(lengthtime);
				parCarModel.setApplyactualduration(applyactualduration);
				parCarModel.setOrderstatus(orderstatus);
				parCarModel.setArrearsorderid(arrearsorderid);
				list.add(parCarModel);
			}
		}

		NetListResponse<ParCarModel> info = new NetListResponse<ParCarModel>();
		info.setList(list);
		info.setCause(resultMsg);
		info.setErrorType(Integer.parseInt(resultCode));
		info.setSuccess((Integer.parseInt(resultCode) == 0));

		return info;
	}
	
	
	/**
	 * Fetches the plates bound to the signed-in user; this command takes no paging parameters.
	 */
	public NetListResponse<ParCarModel> getBindCarList() throws Exception {
		String command = "/plate/list?";
		super.initParament(command);
		responesString = "";
		// The key is userCode in camel case here, unlike the usercode key the list calls above
		// send.
		request.setParameter("userCode",Constants.userInfo.getUsercode());
		NetListResponse<ParCarModel> response = this.getBindCarListRes(this.request.callServiceDirect());
		return response;
	}
	
	/**
	 * Reads the plate list from data rather than aaData, copying only usercode, plate and
	 * platecolor into each model.
	 */
	private NetListResponse<ParCarModel> getBindCarListRes(String strRes) throws JSONException {
		if (strRes != null && strRes.startsWith("\uFEFF")) {
			strRes = strRes.substring(1);
		}
		List<ParCarModel> list = new ArrayList<ParCarModel>();
		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(strRes));
		JSONObject jObject = new JSONObject(strRes);
		String resultCode = JSONUtil.getValue(jObject, "resultCode", "-1");
		String resultMsg = JSONUtil.getValue(jObject, "resultMsg", "");
		// An empty data value leaves the list empty; a non-empty value must be a JSON array of
		// objects, or JSONException or ClassCastException is thrown.
		String data = JSONUtil.getValue(jObject, "data", "");
		if (data.length() > 0) {
			JSONArray arrayList = new JSONArray(data);
			// Each plate becomes its own ParCarModel; a user with no bound plates gets an empty
			// list, with success still decided by resultCode.
			for (int i = 0; i < arrayList.length(); i++) {
				ParCarModel parCarModel = new ParCarModel();
				JSONObject obj = (JSONObject) arrayList.get(i);
				String usercode = JSONUtil.getValue(obj, "usercode", "");
				String plate = JSONUtil.getValue(obj, "plate", "");
				String platecolor = JSONUtil.getValue(obj, "platecolor", "");
				parCarModel.setUsercode(usercode);
				parCarModel.setPlate(plate);
				parCarModel.setPlatecolor(platecolor);
				list.add(parCarModel);
			}
		}

		NetListResponse<ParCarModel> info = new NetListResponse<ParCarModel>();
		info.setList(list);
		info.setCause(resultMsg);
		info.setErrorType(Integer.parseInt(resultCode));
		info.setSuccess((Integer.parseInt(resultCode) == 0));

		return info;
	}
	
	/**
	 * Binds a plate to the signed-in user by posting a MebUserPlateInsertReq as JSON to the
	 * plate-add command, then parses the reply into a plain BaseNetResponse.
	 */
	public BaseNetResponse addBindCar(String plate) throws Exception {
		String command = "/plate/add";
		// This local NetRequest shadows the inherited request field, so this call neither reads
		// nor alters the request used by the form-parameter methods, and initParament is not
		// called.
		NetRequest request = new NetRequest();
		// The domain is fixed in code here and in the other JSON-posting methods, and the command
		// is set separately as the API method.
		request.setDomain("https://api.example/app-inf");
		request.setApiMethod(command);
		
		MebUserPlateInsertReq para = new MebUserPlateInsertReq();
		para.setUsercode(Constants.userInfo.getUsercode());
		para.setPlate(plate);
		// Plate colour is posted as an empty string; callers have no way to pass one through this
		// method.
		para.setPlatecolor("");
		BaseNetResponse response = this.addBindCarRes(request.postJsonData(para));
		return response;
	}
	
	/**
	 * The result carries only resultCode and resultMsg; with no list or object attached, callers
	 * learn only success, code and message.
	 */
	private BaseNetResponse addBindCarRes(String strRes) throws JSONException {
		if (strRes != null && strRes.startsWith("\uFEFF")) {
			strRes = strRes.substring(1);
		}
		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(strRes));
		JSONObject jObject = new JSONObject(strRes);
		String resultCode = JSONUtil.getValue(jObject, "resultCode", "-1");
		String resultMsg = JSONUtil.getValue(jObject, "resultMsg", "");
		JSONUtil.getValue(jObject, "data", "");
		
		BaseNetResponse info = new BaseNetResponse();
		info.setCause(resultMsg);
		info.setErrorType(Integer.parseInt(resultCode));
		info.setSuccess((Integer.parseInt(resultCode) == 0));

		return info;
	}

	/**
	 * Unbinds a plate from the signed-in user, reusing MebUserPlateInsertReq as the request object
	 * with usercode and plate only.
	 */
	public BaseNetResponse deleteBindCar(String plate) throws Exception {
		String command = "/plate/delete";
		NetRequest request = new NetRequest();
		request.setDomain("https://api.example/app-inf");
		request.setApiMethod(command);
		
		MebUserPlateInsertReq para = new MebUserPlateInsertReq();
		para.setUsercode(Constants.userInfo.getUsercode());
		// Unlike addBindCar, platecolor is never set on this request object.
		para.setPlate(plate);
		BaseNetResponse response = this.deleteBindCarRes(request.postJsonData(para));
		return response;
	}
	
	/**
	 * Same reduction as addBindCarRes: success, error code and message only.
	 */
	private BaseNetResponse deleteBindCarRes(String strRes) throws JSONException {
		if (strRes != null && strRes.startsWith("\uFEFF")) {
			strRes = strRes.substring(1);
		}
		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(strRes));
		JSONObject jObject = new JSONObject(strRes);
		String resultCode = JSONUtil.getValue(jObject, "resultCode", "-1");
		String resultMsg = JSONUtil.getValue(jObject, "resultMsg", "");
		JSONUtil.getValue(jObject, "data", "");
		
		BaseNetResponse info = new BaseNetResponse();
		info.setCause(resultMsg);
		info.setErrorType(Integer.parseInt(resultCode));
		info.setSuccess((Integer.parseInt(resultCode) == 0));

		return info;
	}
	
	/**
	 * Fetches the charge rules for one berth; the reply yields both a rule list and a berth
	 * summary.
	 */
	public NetListResponse<ParkRulesModel> getBerthPriceList(String berthCode,String buyStatus) throws Exception {
		String command = "/charge_rules/berth_price?";
		super.initParament(command);
		responesString = "";
		request.setParameter("berthCode",berthCode);
		// Both values go out unchanged; the method does not check that berthCode is non-empty.
		request.setParameter("buyStatus",buyStatus);
		NetListResponse<ParkRulesModel> response = this.getBerthPriceListRes(this.request.callServiceDirect());
		return response;
	}
	
	/**
	 * Returns the rules as the list and a ParCarModel holding berthcode, buyStatus, inBerthTime,
	 * preEndTime and freeTime as commobj.
	 */
	private NetListResponse<ParkRulesModel> getBerthPriceListRes(String strRes) throws JSONException {
		if (strRes != null && strRes.startsWith("\uFEFF")) {
			strRes = strRes.substring(1);
		}
		// Created before parsing so commobj is a non-null model even when data is empty, in which
		// case all its fields are left as constructed.
		ParCarModel parCarModel = new ParCarModel();
		List<ParkRulesModel> list = new ArrayList<ParkRulesModel>();
		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(strRes));
		JSONObject jObject = new JSONObject(strRes);
		String resultCode = JSONUtil.getValue(jObject, "resultCode", "-1");
		String resultMsg = JSONUtil.getValue(jObject, "resultMsg", "");
		String data = JSONUtil.getValue(jObject, "data", "");
		if (data.length() > 0) {
			// Here data is a single JSON object, not an array; its rules member is the array
			// parsed below.
			JSONObject obj = new JSONObject(data);
			String berthcode = JSONUtil.getValue(obj, "berthcode", "");
			// This reply uses the camel-case key buyStatus, while most other keys read in this
			// file are lower case.
			String buystatus = JSONUtil.getValue(obj, "buyStatus", "");
			String inBerthTime = JSONUtil.getValue(obj, "inBerthTime", "");
			String preEndTime = JSONUtil.getValue(obj, "preEndTime", "");
			String freeTime = JSONUtil.getValue(obj, "freeTime", "");
			String rules = JSONUtil.getValue(obj, "rules", "");
			parCarModel.setBerthcode(berthcode);
			parCarModel.setBuyStatus(buystatus);
			parCarModel.setInBerthTime(inBerthTime);
			parCarModel.setPreEndTime(preEndTime);
			parCarModel.setFreeTime(freeTime);
			// An empty rules value leaves the list empty while the berth fields above are still
			// kept.
			if (rules.length() > 0) {
				JSONArray arrayList = new JSONArray(rules);
				// Each rule element becomes a ParkRulesModel in reply order; fee fields such as
				// hourfee and maxfee stay strings, so "2.5" is stored as text, not a number.
				for (int i = 0; i < arrayList.length(); i++) {
					ParkRulesModel parkRulesModel = new ParkRulesModel();
					JSONObject objhb = (JSONObject) arrayList.get(i);
					String rulesname = JSONUtil.getValue(objhb, "rulesname", "");
					String districttype = JSONUtil.getValue(objhb, "districttype", "");
					String hourfee = JSONUtil.getValue(objhb, "hourfee", "");
					String maxfee = JSONUtil.getValue(objhb, "maxfee", "");
					String rulesstarttime = JSONUtil.getValue(objhb, "rulesstarttime", "");
					String rulesendtime = JSONUtil.getValue(objhb, "rulesendtime", "");
					// firsthourfee is read only by this berth parser; the section parser below
					// does not set it.
					String firsthourfee = JSONUtil.getValue(objhb, "firsthourfee", "");
					
					parkRulesModel.setRulesname(rulesname);
					parkRulesModel.setDistricttype(districttype);
					parkRulesModel.setHourfee(hourfee);
					parkRulesModel.setMaxfee(maxfee);
					parkRulesModel.setRulesendtime(rulesendtime);
					parkRulesModel.setRulesstarttime(rulesstarttime);
					parkRulesModel.setFirsthourfee(firsthourfee);
					list.add(parkRulesModel);
				}
			}
		}

		NetListResponse<ParkRulesModel> info = new NetListResponse<ParkRulesModel>();
		info.setList(list);
		// commobj carries the berth summary alongside the rule list, so callers read the berth
		// fields from commobj and the rules from the list.
		info.setCommobj(parCarModel);
		info.setCause(resultMsg);
		info.setErrorType(Integer.parseInt(resultCode));
		info.setSuccess((Integer.parseInt(resultCode) == 0));

		return info;
	}

	
	/**
	 * Fetches charge rules by section code instead of berth code, and the reply is parsed the same
	 * way as for getBerthPriceList.
	 */
	public NetListResponse<ParkRulesModel> getBerthParagraphPriceList(String berthSectionCode) throws Exception {
		String command = "/charge_rules/berth_section_price?";
		super.initParament(command);
		responesString = "";
		request.setParameter("berthSectionCode",berthSectionCode);
		NetListResponse<ParkRulesModel> response = this.getBerthParagraphPriceListRes(this.request.callServiceDirect());
		return response;
	}
	
	/**
	 * Parses as getBerthPriceListRes does, including the berth summary in commobj, except that
	 * firsthourfee is not read for any rule.
	 */
	private NetListResponse<ParkRulesModel> getBerthParagraphPriceListRes(String strRes) throws JSONException {
		if (strRes != null && strRes.startsWith("\uFEFF")) {
			strRes = strRes.substring(1);
		}
		ParCarModel parCarModel = new ParCarModel();
		List<ParkRulesModel> list = new ArrayList<ParkRulesModel>();
		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(strRes));
		JSONObject jObject = new JSONObject(strRes);
		String resultCode = JSONUtil.getValue(jObject, "resultCode", "-1");
		String resultMsg = JSONUtil.getValue(jObject, "resultMsg", "");
		String data = JSONUtil.getValue(jObject, "data", "");
		if (data.length() > 0) {
			JSONObject obj = new JSONObject(data);
			// The berth summary fields are read from this reply too and placed in commobj, even
			// though the request carries only a section code.
			String berthcode = JSONUtil.getValue(obj, "berthcode", "");
			String buystatus = JSONUtil.getValue(obj, "buyStatus", "");
			String inBerthTime = JSONUtil.getValue(obj, "inBerthTime", "");
			String preEndTime = JSONUtil.getValue(obj, "preEndTime", "");
			String freeTime = JSONUtil.getValue(obj, "freeTime", "");
			String rules = JSONUtil.getValue(obj, "rules", "");
			parCarModel.setBerthcode(berthcode);
			parCarModel.setBuyStatus(buystatus);
			parCarModel.setInBerthTime(inBerthTime);
			parCarModel.setPreEndTime(preEndTime);
			parCarModel.setFreeTime(freeTime);
			if (rules.length() > 0) {
				// Same rule loop as the berth parser; a rules array of three objects yields three
				// ParkRulesModel entries.
				JSONArray arrayList = new JSONArray(rules);
				for (int i = 0; i < arrayList.length(); i++) {
					ParkRulesModel parkRulesModel = new ParkRulesModel();
					JSONObject objhb = (JSONObject) arrayList.get(i);
					String rulesname = JSONUtil.getValue(objhb, "rulesname", "");
					String districttype = JSONUtil.getValue(objhb, "districttype", "");
					String hourfee = JSONUtil.getValue(objhb, "hourfee", "");
					String maxfee = JSONUtil.getValue(objhb, "maxfee", "");
					String rulesstarttime = JSONUtil.getValue(objhb, "rulesstarttime", "");
					String rulesendtime = JSONUtil.getValue(objhb, "rulesendtime", "");
					
					parkRulesModel.setRulesname(rulesname);
					parkRulesModel.setDistricttype(districttype);
					parkRulesModel.setHourfee(hourfee);
					parkRulesModel.setMaxfee(maxfee);
					parkRulesModel.setRulesendtime(rulesendtime);
					parkRulesModel.setRulesstarttime(rulesstarttime);
					list.add(parkRulesModel);
				}
			}
		}

		NetListResponse<ParkRulesModel> info = new NetListResponse<ParkRulesModel>();
		info.setList(list);
		info.setCommobj(parCarModel);
		info.setCause(resultMsg);
		info.setErrorType(Integer.parseInt(resultCode));
		info.setSuccess((Integer.parseInt(resultCode) == 0));

		return info;
	}
	
	/**
	 * Pays arrears by posting an AllParaReq as JSON to the arrears-payment command; all seven
	 * arguments are copied into the request as given, with no checks on price or password.
	 */
	public BaseNetResponse waitBackPay(String userphone,String usercode,String arresrstype,String arrearsorderids,String price,String paypassword,String type) throws Exception {
		String command = "/payment/arrearpayment";
		NetRequest request = new NetRequest();
		request.setDomain("https://api.example/app-inf");
		request.setApiMethod(command);
		
		// AllParaReq is shared with carParkList, which sets only latitude and longitude on it.
		AllParaReq para = new AllParaReq();
		para.setUserphone(userphone);
		para.setUsercode(usercode);
		para.setArresrstype(arresrstype);
		para.setArrearsorderids(arrearsorderids);
		para.setPrice(price);
		para.setType(type);
		para.setPaypassword(paypassword);
		
		// The reply from postJsonData is parsed at once; an exception in posting or parsing
		// reaches the caller with no retry.
		BaseNetResponse response = this.waitBackPayRes(request.postJsonData(para));
		return response;
	}
	
	/**
	 * Reduced to success, error code and message like the plate add and delete replies; nothing
	 * from data is returned.
	 */
	private BaseNetResponse waitBackPayRes(String strRes) throws JSONException {
		if (strRes != null && strRes.startsWith("\uFEFF")) {
			strRes = strRes.substring(1);
		}
		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(strRes));
		JSONObject jObject = new JSONObject(strRes);
		String resultCode = JSONUtil.getValue(jObject, "resultCode", "-1");
		String resultMsg = JSONUtil.getValue(jObject, "resultMsg", "");
		JSONUtil.getValue(jObject, "data", "");
		
		BaseNetResponse info = new BaseNetResponse();
		info.setCause(resultMsg);
		info.setErrorType(Integer.parseInt(resultCode));
		info.setSuccess((Integer.parseInt(resultCode) == 0));

		return info;
	}
	

	/**
	 * Posts latitude and longitude, as unchecked strings, as JSON to the section-list command and
	 * returns the sections in the reply.
	 */
	public NetListResponse<ParCarModel> carParkList(String latitude,String longitude) throws Exception {
		String command = "/sys_section/get_list";
		NetRequest request = new NetRequest();
		request.setDomain("https://api.example/app-inf");
		request.setApiMethod(command);
		
		AllParaReq para = new AllParaReq();
		para.setLatitude(latitude);
		para.setLongitude(longitude);
		NetListResponse<ParCarModel> response = this.carParkListRes(request.postJsonData(para));
		return response;
	}
	
	/**
	 * Reads a data array of section rows, copying ten string fields per element, including lat,
	 * lng, berthnum, emptyberth and sectionprice.
	 */
	private NetListResponse<ParCarModel> carParkListRes(String strRes) throws JSONException {
		if (strRes != null && strRes.startsWith("\uFEFF")) {
			strRes = strRes.substring(1);
		}
		List<ParCarModel> list = new ArrayList<ParCarModel>();
		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(strRes));
		JSONObject jObject = new JSONObject(strRes);
		String resultCode = JSONUtil.getValue(jObject, "resultCode", "-1");
		String resultMsg = JSONUtil.getValue(jObject, "resultMsg", "");
		String data = JSONUtil.getValue(jObject, "data", "");
		if (data.length() > 0) {
			// The section array arrives in data, like the plate list, not in aaData as the order
			// lists do.
			JSONArray arrayList = new JSONArray(data);
			for (int i = 0; i < arrayList.length(); i++) {
				// A new model per element; the order-related fields of ParCarModel are not set by
				// this parser.
				ParCarModel parCarModel = new ParCarModel();
				JSONObject obj = (JSONObject) arrayList.get(i);
				String sectioncode = JSONUtil.getValue(obj, "sectioncode", "");
				String sectionname = JSONUtil.getValue(obj, "sectionname", "");
				String seationaddress = JSONUtil.getValue(obj, "seationaddress", "");
				String areacode = JSONUtil.getValue(obj, "areacode", "");
				// lat and lng are kept as strings, so any numeric use needs parsing by the caller.
				String lat = JSONUtil.getValue(obj, "lat", "");
				String lng = JSONUtil.getValue(obj, "lng", "");
				String berthnum = JSONUtil.getValue(obj, "berthnum", "");
				String berthtype = JSONUtil.getValue(obj, "berthtype", "");
				String emptyberth = JSONUtil.getValue(obj, "emptyberth", "");
				String sectionprice = JSONUtil.getValue(obj, "sectionprice", "");
				
				parCarModel.setSectioncode(sectioncode);
				parCarModel.setSectionname(sectionname);
				parCarModel.setSeationaddress(seationaddress);
				parCarModel.setAreacode(areacode);
				parCarModel.setLat(lat);
				parCarModel.setLng(lng);
				parCarModel.setBerthnum(berthnum);
				parCarModel.setBerthtype(berthtype);
				parCarModel.setEmptyberth(emptyberth);
				parCarModel.setSectionprice(sectionprice);
				list.add(parCarModel);
			}
		}

		// Same result mapping as the other parsers: resultCode "0" is success, and the section
		// list is attached whether or not it is empty.
		NetListResponse<ParCarModel> info = new NetListResponse<ParCarModel>();
		info.setList(list);
		info.setCause(resultMsg);
		info.setErrorType(Integer.parseInt(resultCode));
		info.setSuccess((Integer.parseInt(resultCode) == 0));

		return info;
	}
}
