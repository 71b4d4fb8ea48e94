/*
 * Runs the login, registration and verification-code calls and turns each JSON reply into a
 * LoginResponse. Login and register build their own NetRequest and post a request object as JSON.
 * The two code requests instead reuse the inherited request, reset by initParament, and send query
 * parameters through callServiceDirectNoToken. Every parser drops a leading byte-order mark, reads
 * resultCode, resultMsg and data, and marks success only when resultCode is 0. A successful login
 * also replaces the global Constants.userInfo, which FileManager.postFile later reads to sign its
 * header.
 */
package com.cysatix.whtc.net.manager;

import android.util.Log;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.model.UserInfo;
import com.cysatix.whtc.net.NetRequest;
import com.cysatix.whtc.net.model.LoginResponse;
import com.cysatix.whtc.responsemodels.AllParaReq;
import com.cysatix.whtc.responsemodels.UserLoginReq;
import com.cysatix.whtc.utils.JSONUtil;
import com.cysatix.whtc.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager extends BaseManager{

	private static final String TAG = LoginManager.class.getSimpleName();
	private String responesString;
	/***
	 * 登录(无Token验证)
	 * @param usercode 用户名
	 * @param password
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public LoginResponse Login(String usercode, String password, String type) throws Exception {
		String command = "/user/login";
		// Uses its own NetRequest rather than the inherited field, so nothing set on the shared
		// request by earlier calls is sent with the login.
		NetRequest request = new NetRequest();
		request.setDomain("https://sv.example/wh-app-inf");
		request.setApiMethod(command);
		
		UserLoginReq para = new UserLoginReq();
		para.setUsercode(usercode);
		para.setPassword(password);
		// The client id comes from a global constant and is sent alongside the user's credentials
		// and type.
		para.setClientid(Constants.CliendId);
		para.setType(type);
		
		// The call returns the reply text, so Login blocks until the server answers and must not
		// run on the main thread.
		LoginResponse response = LoginRes(request.postJsonDataNoToken(para));

		return response;
	}

	private LoginResponse LoginRes(String response) throws JSONException {
		// Drops a leading U+FEFF byte-order mark before the text is parsed as JSON.
		if (response != null && response.startsWith("\ufeff")) {
			response = response.substring(1);
		}
		// Created before the data check, so a reply without data still returns a non-null UserInfo
		// with no fields set.
		UserInfo userInfo = new UserInfo();

		JSONObject json = new JSONObject(response);
		// A missing resultCode defaults to -1, which gives a failed response with error type -1;
		// text that is not a number makes parseInt throw NumberFormatException further down.
		String result = JSONUtil.getValue(json,  "resultCode", "-1");
		String cause = JSONUtil.getValue(json, "resultMsg", "");

		// the login response carries the session id and passwords, so only the result code is logged
		Log.i(TAG, "response resultCode ========= " + result);
		
		String data = JSONUtil.getValue(json, "data", "");
		// data is read as text and, only when it is not empty, parsed as its own JSON object; each
		// field missing from it becomes an empty string.
		if (data.length() > 0) {
			JSONObject object = new JSONObject(data);
			
			String sid = JSONUtil.getValue(object, "sid", "");
			String userid = JSONUtil.getValue(object, "userid", "");
			String usercode = JSONUtil.getValue(object, "usercode", "");
			String pwd = JSONUtil.getValue(object, "pwd", "");
			String paypwd = JSONUtil.getValue(object, "paypwd", "");
			String msgpwd = JSONUtil.getValue(object, "msgpwd", "");
			String username = JSONUtil.getValue(object, "username", "");
			String useridentitynumber = JSONUtil.getValue(object, "useridentitynumber", "");
			String sex = JSONUtil.getValue(object, "sex", "");
			String createtime = JSONUtil.getValue(object, "createtime", "");
			String userstatus = JSONUtil.getValue(object, "userstatus", "");
			String acctstatus = JSONUtil.getValue(object, "acctstatus", "");
			String cancetime = JSONUtil.getValue(object, "cancetime", "");
			String memo = JSONUtil.getValue(object, "memo", "");
			String invoicerecipient = JSONUtil.getValue(object, "invoicerecipient", "");
			String isspecial = JSONUtil.getValue(object, "isspecial", "");
			String mobiletypecode = JSONUtil.getValue(object, "mobiletypecode", "");
			String nickname = JSONUtil.getValue(object, "nickname", "");
			String msgpwdtime = JSONUtil.getValue(object, "msgpwdtime", "");
			String vaildmlength = JSONUtil.getValue(object, "vaildmlength", "");
			String userpic = JSONUtil.getValue(object, "userpic", "");
			String regtype = JSONUtil.getValue(object, "regtype", "");
			String accounttype = JSONUtil.getValue(object, "accounttype", "");
			String usertype = JSONUtil.getValue(object, "usertype", "");

			// Copies each field one to one; the password fields pwd, paypwd and msgpwd come from
			// the reply too and end up in global state on success.
			userInfo.setSid(sid);
			userInfo.setUserid(userid);
			userInfo.setUsercode(usercode);
			userInfo.setPwd(pwd);
			userInfo.setPaypwd(paypwd);
			userInfo.setMsgpwd(msgpwd);
			userInfo.setUsername(username);
			userInfo.setUseridentitynumber(useridentitynumber);
			userInfo.setSex(sex);
			userInfo.setCreatetime(createtime);
			userInfo.setUserstatus(userstatus);
			userInfo.setAcctstatus(acctstatus);
			userInfo.setCancetime(cancetime);
			userInfo.setMemo(memo);
			userInfo.setInvoicerecipient(invoicerecipient);
			userInfo.setIsspecial(isspecial);
			userInfo.setMobiletypecode(mobiletypecode);
			userInfo.setNickname(nickname);
			userInfo.setMsgpwdtime(msgpwdtime);
			userInfo.setVaildmlength(vaildmlength);
			userInfo.setUserpic(userpic);
			userInfo.setRegtype(regtype);
			userInfo.setAccounttype(accounttype);
			userInfo.setUsertype(usertype);

		}

		LoginResponse info = new LoginResponse();

		info.setCause(cause);
		info.setUserInfo(userInfo);
		// The error type keeps the raw code, e.g. 0 for success or -1 when it was missing, and
		// success is true only for 0.
		info.setErrorType(Integer.parseInt(result));
		info.setSuccess(Integer.parseInt(result) == 0 ? true : false);

		if (info.isSuccess()) {
			// Only a successful login replaces Constants.userInfo; a failed one leaves the
			// previous user in place.
			Constants.userInfo = userInfo;
		}
		return info;
	}
	
	/***
	 * 获取验证码
	 * @param phoneNum
	 * @param status
	 * @return
	 * @throws Exception
	 */
	public LoginResponse getYzm(String phoneNum,String status) throws Exception {
		String command = "/user/send/login_identifying_code?";
		// initParament clears the shared request and then sets domain and method, so it must run
		// before setParameter or the phone number would be cleared away.
		super.initParament(command);
		responesString = "";
		request.setParameter("phoneNum", phoneNum);	
		// Blocks until the reply text returns, as with Login.
		LoginResponse response = getYzmRes(request.callServiceDirectNoToken());

		return response;
	}
	
	/**
	 * Parses like the login reply, but keeps data as raw text in commstr1 instead of reading user
	 * fields from it.
	 */
	private LoginResponse getYzmRes(String response) throws JSONException {
		if (response != null && response.startsWith("\ufeff")) {
			response = response.substring(1);
		}

		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

		JSONObject json = new JSONObject(response);
		String result = JSONUtil.getValue(json, "resultCode", "-1");
		String cause = JSONUtil.getValue(json, "resultMsg", "");
		String data = JSONUtil.getValue(json, "data", "");

		LoginResponse info = new LoginResponse();
		info.setCommstr1(data);
		info.setCause(cause);
		info.setErrorType(Integer.parseInt(result));
		info.setSuccess(Integer.parseInt(result) == 0 ? true : false);

		return info;
	}
	
	/***
	 * 注册(无Token验证)
	 * @param usercode 用户名
	 * @param msgpwd
	 * @param pwd
	 * @param nickname
	 * @return
	 * @throws Exception
	 */
	public LoginResponse register(String usercode,String msgpwd, String pwd,String nickname) throws Exception {
		String command ="/user/register";
		// Like Login, builds its own request and posts JSON without a token.
		NetRequest request = new NetRequest();
		request.setDomain("https://sv.example/wh-app-inf");
		request.setApiMethod(command);
		AllParaReq para = new AllParaReq();
		para.setUsercode(usercode);
		para.setMsgpwd(msgpwd);
		para.setPwd(pwd);
		LoginResponse response = registerRes(request.postJsonDataNoToken(para));

		return response;
	}
	
	/**
	 * Reports only the code and message; commstr1 and userInfo stay unset on the result.
	 */
	private LoginResponse registerRes(String response) throws JSONException {
		if (response != null && response.startsWith("\ufeff")) {
			response = response.substring(1);
		}

		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

		JSONObject json = new JSONObject(response);
		String result = JSONUtil.getValue(json, "resultCode", "-1");
		String cause = JSONUtil.getValue(json, "resultMsg", "");
		JSONUtil.getValue(json, "data", "");

		LoginResponse info = new LoginResponse();
		
		info.setCause(cause);
		info.setErrorType(Integer.parseInt(result));
		info.setSuccess(Integer.parseInt(result) == 0 ? true : false);

		return info;
	}
	
	/***
	 * 注册获取验证码
	 * @param phoneNum
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public LoginResponse getRegisterYzm(String phoneNum,String type) throws Exception{
		String command = "/user/send/register_identifying_code?";
		// Resets the shared request first, so parameters from an earlier code request on this
		// manager are gone before phoneNum and type are added.
		super.initParament(command);
		responesString = "";
		request.setParameter("phoneNum", phoneNum);	
		request.setParameter("type", type);	
		LoginResponse response = getRegisterYzmRes(request.callServiceDirectNoToken());
		return response;
	}
	
	/**
	 * Matches getYzmRes: data is stored unparsed in commstr1 and success means resultCode 0.
	 */
	private LoginResponse getRegisterYzmRes(String response) throws JSONException {
		if (response != null && response.startsWith("\ufeff")) {
			response = response.substring(1);
		}

		Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

		JSONObject json = new JSONObject(response);
		String result = JSONUtil.getValue(json, "resultCode", "-1");
		String cause = JSONUtil.getValue(json, "resultMsg", "");
		String data = JSONUtil.getValue(json, "data", "");

		LoginResponse info = new LoginResponse();
		info.setCommstr1(data);
		info.setCause(cause);
		info.setErrorType(Integer.parseInt(result));
		info.setSuccess(Integer.parseInt(result) == 0 ? true : false);

		return info;
	}

}
