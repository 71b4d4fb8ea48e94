/*
 * Wraps account-related calls to a remote service: profile nickname, pay and login passwords,
 * balance, recharge history, complaints, password-free payment limits, automatic charging, app
 * version and consumption totals. Each public method builds a request, sends it, and passes the
 * returned string to a private parser. The parser strips a leading byte order mark, logs the text,
 * reads resultCode and resultMsg, and packs them into a BaseNetResponse, LoginResponse or
 * NetListResponse whose success flag is true only when the code parses to 0. Most methods call
 * super.initParament and then set parameters on the inherited request, while four post a JSON body
 * through a locally built NetRequest aimed at a fixed domain. Exceptions from the network call and
 * from JSON or number parsing propagate to the caller.
 */
package com.cysatix.whtc.net.manager;

import android.util.Log;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.model.RechargeModel;
import com.cysatix.whtc.model.UserInfo;
import com.cysatix.whtc.net.NetRequest;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.net.model.LoginResponse;
import com.cysatix.whtc.net.model.NetListResponse;
import com.cysatix.whtc.responsemodels.AllParaReq;
import com.cysatix.whtc.responsemodels.MebUserUpdateReq;
import com.cysatix.whtc.utils.JSONUtil;
import com.cysatix.whtc.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoManager extends BaseManager {
    /**
     * Log tag for every response dump in this class; it is the simple class name.
     */
    private static final String TAG = UserInfoManager.class.getSimpleName();
    private String responesString;

    /**
     * Only the nickname comes from the caller. The user id, code and picture are copied from
     * Constants.userInfo, so that object must be non-null before this is called, or the getters
     * throw NullPointerException.
     */
    public BaseNetResponse changeUserInfo(String nickname) throws Exception {
        final String command = "/user/change";
        NetRequest request = new NetRequest();
        // The local request variable shadows the inherited request field, so this call neither
        // uses nor changes anything prepared by initParament. The domain is set on the fresh
        // NetRequest before the API path.
        final String domian = "https://api.service.example/wh-app-inf";
        request.setDomain(domian);
        request.setApiMethod(command);
        MebUserUpdateReq para = new MebUserUpdateReq();
        para.setUserid(Constants.userInfo.getUserid());
        para.setUsercode(Constants.userInfo.getUsercode());
        para.setUserpic(Constants.userInfo.getUserpic());
        para.setNickname(nickname);
        // The string returned by postJsonData goes straight to the parser, and any exception from
        // the call escapes through the throws clause.
        BaseNetResponse ol = changeUserInfoRes(request.postJsonData(para));
        return ol;
    }

    /**
     * Reads only the status fields; no data section is parsed, so the returned LoginResponse
     * carries just cause, error type and success.
     */
    private BaseNetResponse changeUserInfoRes(String response) throws JSONException {
        // A leading U+FEFF byte order mark is cut off before parsing so it does not sit in front
        // of the JSON text. The null check only guards startsWith; a null response still reaches
        // the JSONObject constructor.
        if (response != null && response.startsWith("\ufeff")) {
            response = response.substring(1);
        }

        Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

        // Throws JSONException when the text is not a JSON object, and the declared throws clause
        // passes it to the caller.
        JSONObject json = new JSONObject(response);

        // The "-1" fallback handed to JSONUtil.getValue means that, when it applies, a reply
        // without resultCode parses to -1 and is reported as a failure.
        String resultCode = JSONUtil.getValue(json, "resultCode", "-1");
        String resultMsg = JSONUtil.getValue(json, "resultMsg", "");

        LoginResponse baseResponse = new LoginResponse();

        baseResponse.setCause(resultMsg);
        // Worked example: resultCode "0" gives errorType 0 and success true, while "1002" gives
        // errorType 1002 and success false. A non-numeric code makes Integer.parseInt throw
        // NumberFormatException, which is unchecked and so escapes even though only JSONException
        // is declared.
        baseResponse.setErrorType(Integer.parseInt(resultCode));
        baseResponse.setSuccess(Integer.parseInt(resultCode) == 0);
        return baseResponse;
    }

    /**
     * Sets a pay password for the given phone number through query parameters on the inherited
     * request; the reply is read as a status only.
     */
    public BaseNetResponse setPayPwd(String msgpwd, String mobile) throws Exception {
        final String command = "/user/set_pay_psw?";
        // Called before any setParameter so the inherited request is set up for this command
        // first. Every inherited-request method in this class keeps that order.
        super.initParament(command);

        responesString = "";

        // These keys are fixed strings the server reads; renaming one changes the request the
        // server receives.
        request.setParameter("phoneNum", mobile);
        request.setParameter("payPsw", msgpwd);

        // callServiceDirect returns the raw response text, which the matching parser turns into
        // the response object.
        BaseNetResponse ol = setPayPwdRes(request.callServiceDirect());

        return ol;
    }

    /**
     * Same status-only parsing as changeUserInfoRes: byte order mark removal, logging, then
     * resultCode and resultMsg mapped onto a LoginResponse.
     */
    private BaseNetResponse setPayPwdRes(String response) throws JSONException {
        if (response != null && response.startsWith("\ufeff")) {
            response = response.substring(1);
        }

        Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

        JSONObject json = new JSONObject(response);

        String resultCode = JSONUtil.getValue(json, "resultCode", "-1");
        String resultMsg = JSONUtil.getValue(json, "resultMsg", "");

        LoginResponse baseResponse = new LoginResponse();

        baseResponse.setCause(resultMsg);
        baseResponse.setErrorType(Integer.parseInt(resultCode));
        baseResponse.setSuccess(Integer.parseInt(resultCode) == 0);
        return baseResponse;
    }

    /**
     * The signature takes the new password before the old one, but the parameters are set old
     * first; callers must pass arguments in signature order or the two values swap.
     */
    public BaseNetResponse changePayPwd(String phoneNum, String newpassword, String oldpassword) throws Exception {
        final String command = "/user/change_pay_psw?";
        super.initParament(command);

        responesString = "";

        // The pay-password keys are oldPayPsw and newPayPsw, which differ from the login-password
        // keys used in changeLoginPwd.
        request.setParameter("phoneNum", phoneNum);
        request.setParameter("oldPayPsw", oldpassword);
        request.setParameter("newPayPsw", newpassword);

        BaseNetResponse ol = changePayPwdRes(request.callServiceDirect());

        return ol;
    }

    /**
     * Status-only parser. Success depends solely on resultCode being 0, and resultMsg becomes the
     * cause shown to callers.
     */
    private BaseNetResponse changePayPwdRes(String response) throws JSONException {
        if (response != null && response.startsWith("\ufeff")) {
            response = response.substring(1);
        }

        Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

        JSONObject json = new JSONObject(response);

        String resultCode = JSONUtil.getValue(json, "resultCode", "-1");
        String resultMsg = JSONUtil.getValue(json, "resultMsg", "");

        LoginResponse baseResponse = new LoginResponse();

        baseResponse.setCause(resultMsg);
        baseResponse.setErrorType(Integer.parseInt(resultCode));
        baseResponse.setSuccess(Integer.parseInt(resultCode) == 0);
        return baseResponse;
    }

    /**
     * Like changePayPwd, the signature order is mobile, new password, old password, while the
     * request keys are olderPsw and newPsw.
     */
    public BaseNetResponse changeLoginPwd(String mobile, String newpassword, String oldpassword) throws Exception {
        final String command = "/user/change_login_psw?";
        super.initParament(command);

        responesString = "";

        request.setParameter("phoneNum", mobile);
        request.setParameter("olderPsw", oldpassword);
        request.setParameter("newPsw", newpassword);

        BaseNetResponse ol = changeLoginPwdRes(request.callServiceDirect());

        return ol;
    }

    /**
     * Status-only parser with the same rules. Example: a reply with resultCode "0" and resultMsg
     * "ok" yields success true, errorType 0 and cause "ok".
     */
    private BaseNetResponse changeLoginPwdRes(String response) throws JSONException {
        if (response != null && response.startsWith("\ufeff")) {
            response = response.substring(1);
        }

        Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

        JSONObject json = new JSONObject(response);

        String resultCode = JSONUtil.getValue(json, "resultCode", "-1");
        String resultMsg = JSONUtil.getValue(json, "resultMsg", "");

        LoginResponse baseResponse = new LoginResponse();

        baseResponse.setCause(resultMsg);
        baseResponse.setErrorType(Integer.parseInt(resultCode));
        baseResponse.setSuccess(Integer.parseInt(resultCode) == 0);
        return baseResponse;
    }

    /**
     * Resets the login password from only a phone number and the new value. No old password is
     * sent, unlike changeLoginPwd.
     */
    public BaseNetResponse findLoginPwd(String mobile, String password) throws Exception {
        final String command = "/user/reset_login_psw?";
        super.initParament(command);

        responesString = "";

        request.setParameter("phoneNum", mobile);
        request.setParameter("newLoginPsw", password);

        BaseNetResponse ol = findLoginPwdRes(request.callServiceDirect());

        return ol;
    }

    /**
     * Status-only parser with the same resultCode handling as the other password calls.
     */
    private BaseNetResponse findLoginPwdRes(String response) throws JSONException {
        if (response != null && response.startsWith("\ufeff")) {
            response = response.substring(1);
        }

        Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

        JSONObject json = new JSONObject(response);

        String resultCode = JSONUtil.getValue(json, "resultCode", "-1");
        String resultMsg = JSONUtil.getValue(json, "resultMsg", "");

        LoginResponse baseResponse = new LoginResponse();

        baseResponse.setCause(resultMsg);
        baseResponse.setErrorType(Integer.parseInt(resultCode));
        baseResponse.setSuccess(Integer.parseInt(resultCode) == 0);
        return baseResponse;
    }

    /**
     * Fetches the balance and account flags for the signed-in user, identified by the user code
     * from Constants.userInfo.
     */
    public BaseNetResponse getAccount() throws Exception {
        final String command = "/overage/detail_money?";
        super.initParament(command);

        responesString = "";

        request.setParameter("userCode", Constants.userInfo.getUsercode());

        BaseNetResponse ol = getAccountRes(request.callServiceDirect());

        return ol;
    }

    /**
     * Builds a UserInfo from the data object and attaches it as commobj, so callers read the
     * account fields from there rather than from the response itself.
     */
    private BaseNetResponse getAccountRes(String response) throws JSONException {
        if (response != null && response.startsWith("\ufeff")) {
            response = response.substring(1);
        }

        UserInfo userInfo = new UserInfo();
        Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

        JSONObject json = new JSONObject(response);

        String resultCode = JSONUtil.getValue(json, "resultCode", "-1");
        String resultMsg = JSONUtil.getValue(json, "resultMsg", "");

        String data = JSONUtil.getValue(json, "data", "");
        // An empty data value is replaced by "{}". A reply without data therefore gives a UserInfo
        // whose six fields take the "" fallback instead of making JSONObject throw.
        JSONObject obj = new JSONObject(data.length() > 0 ? data : "{}");
        String usercode = JSONUtil.getValue(obj, "usercode", "");
        String overageprice = JSONUtil.getValue(obj, "overageprice", "");
        String islock = JSONUtil.getValue(obj, "islock", "");
        String isauto = JSONUtil.getValue(obj, "isauto", "");
        String isfreesecret = JSONUtil.getValue(obj, "isfreesecret", "");
        String freesecretvalue = JSONUtil.getValue(obj, "freesecretvalue", "");

        // All values stay strings; this method does not interpret lock, auto-charge or
        // password-free flags, or the amounts.
        userInfo.setUsercode(usercode);
        userInfo.setOverageprice(overageprice);
        userInfo.setIslock(islock);
        userInfo.setIsauto(isauto);
        userInfo.setIsfreesecret(isfreesecret);
        userInfo.setFreesecretvalue(freesecretvalue);

        BaseNetResponse baseResponse = new BaseNetResponse();
        // The UserInfo is attached whether or not the call succeeded, so callers should check
        // success before trusting its fields.
        baseResponse.setCommobj(userInfo);

        baseResponse.setCause(resultMsg);
        baseResponse.setErrorType(Integer.parseInt(resultCode));
        baseResponse.setSuccess(Integer.parseInt(resultCode) == 0);
        return baseResponse;
    }

    /**
     * Requests one page of recharge records. The draw, start and length strings are sent
     * unchanged, and the user code goes under the lowercase key usercode, while other calls here
     * use userCode.
     */
    public NetListResponse<RechargeModel> getRechargeList(String draw, String start, String length) throws Exception {
        final String command = "/blc_recharge/pagination?";
        super.initParament(command);

        responesString = "";

        request.setParameter("usercode", Constants.userInfo.getUsercode());
        request.setParameter("draw", draw);
        request.setParameter("start", start);
        request.setParameter("length", length);

        NetListResponse<RechargeModel> ol = getRechargeListRes(request.callServiceDirect());

        return ol;
    }

    /**
     * Turns the paged reply into a list of RechargeModel, one per entry in data.aaData.
     */
    private NetListResponse<RechargeModel> getRechargeListRes(String response) throws JSONException {
        if (response != null && response.startsWith("\ufeff")) {
            response = response.substring(1);
        }

        List<RechargeModel> rechargeModels = new ArrayList<>();
        Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

        JSONObject json = new JSONObject(response);

        String resultCode = JSONUtil.getValue(json, "resultCode", "-1");
        String resultMsg = JSONUtil.getValue(json, "resultMsg", "");

        String data = JSONUtil.getValue(json, "data", "");

        // Unlike getAccountRes, data is parsed without an empty check, so the reply must carry a
        // data object or JSONException is thrown.
        JSONObject objd = new JSONObject(data);
        JSONUtil.getValue(objd, "draw", "");
        JSONUtil.getValue(objd, "iTotalRecords", "");
        JSONUtil.getValue(objd, "iTotalDisplayRecords", "");

        // aaData is read as text and parsed as an array only when non-empty. An absent or empty
        // value leaves the list empty while success still follows resultCode.
        String aaData = JSONUtil.getValue(objd, "aaData", "");

        if (aaData.length() > 0) {
            JSONArray jsonArray = new JSONArray(aaData);
            for (int i = 0; i < jsonArray.length(); i++) {

                RechargeModel rechargeModel = new RechargeModel();
                // Each array element is cast to JSONObject, so an element that is not an object
                // throws ClassCastException.
                JSONObject obj = (JSONObject) jsonArray.get(i);

                String userCode = JSONUtil.getValue(obj, "userCode", "");
                String rechargmode = JSONUtil.getValue(obj, "rechargmode", "");
                String rechargetime = JSONUtil.getValue(obj, "rechargetime", "");
                String rechargeafterprice = JSONUtil.getValue(obj, "rechargeafterprice", "");
                String rechargeprice = JSONUtil.getValue(obj, "rechargeprice", "");
                String rechargestatus = JSONUtil.getValue(obj, "rechargestatus", "");
                String thirdsn = JSONUtil.getValue(obj, "thirdsn", "");
                String isblc = JSONUtil.getValue(obj, "isblc", "");
                String rechargcode = JSONUtil.getValue(obj, "rechargcode", "");

                // Each RechargeModel field takes the string of the same-named key, with "" as the
                // fallback for a missing key.
                rechargeModel.setUserCode(userCode);
                rechargeModel.setRechargmode(rechargmode);
                rechargeModel.setRechargcode(rechargcode);
                rechargeModel.setRechargeafterprice(rechargeafterprice);
                rechargeModel.setRechargeprice(rechargeprice);
                rechargeModel.setRechargestatus(rechargestatus);
                rechargeModel.setRechargetime(rechargetime);
                rechargeModel.setThirdsn(thirdsn);
                rechargeModel.setIsblc(isblc);
                rechargeModels.add(rechargeModel);
            }
        }

        // The list keeps the server's order, for example three aaData entries give a list of size
        // three with index 0 matching the first entry.
        NetListResponse<RechargeModel> baseListResponse = new NetListResponse<>();
        baseListResponse.setList(rechargeModels);
        baseListResponse.setCause(resultMsg);
        baseListResponse.setErrorType(Integer.parseInt(resultCode));
        baseListResponse.setSuccess(Integer.parseInt(resultCode) == 0);
        return baseListResponse;
    }


    /**
     * Posts a complaint or suggestion as a JSON body with the user code and the four
     * caller-supplied fields, using a fresh NetRequest aimed at the fixed domain.
     */
    public BaseNetResponse complaintsSuggestions(String comtitle, String comcontent, String comsource, String comtype) throws Exception {
        final String command = "/complain";
        NetRequest request = new NetRequest();
        final String domian = "https://api.service.example/wh-app-inf";
        request.setDomain(domian);
        request.setApiMethod(command);
        AllParaReq para = new AllParaReq();
        para.setUserCode(Constants.userInfo.getUsercode());
        para.setComtitle(comtitle);
        para.setComcontent(comcontent);
        para.setComsource(comsource);
        para.setComtype(comtype);
        BaseNetResponse ol = complaintsSuggestionsRes(request.postJsonData(para));
        return ol;
    }

    /**
     * Only the status is kept; the returned BaseNetResponse has no commobj set.
     */
    private BaseNetResponse complaintsSuggestionsRes(String response) throws JSONException {
        if (response != null && response.startsWith("\ufeff")) {
            response = response.substring(1);
        }

        Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

        JSONObject json = new JSONObject(response);

        String resultCode = JSONUtil.getValue(json, "resultCode", "-1");
        String resultMsg = JSONUtil.getValue(json, "resultMsg", "");

        JSONUtil.getValue(json, "data", "");

        BaseNetResponse baseResponse = new BaseNetResponse();

        baseResponse.setCause(resultMsg);
        baseResponse.setErrorType(Integer.parseInt(resultCode));
        baseResponse.setSuccess(Integer.parseInt(resultCode) == 0);
        return baseResponse;
    }

    /**
     * Asks for the signed-in user's current password-free payment setting, sending a fixed lookup
     * name together with the user code.
     */
    public BaseNetResponse getUserFreeAccount() throws Exception {
        final String command = "/overage/get_no_pay_money?";
        super.initParament(command);

        responesString = "";
        request.setParameter("lookupName", "MEB_USER_FREESECRETVALUE");
        request.setParameter("userCode", Constants.userInfo.getUsercode());

        BaseNetResponse ol = getUserFreeAccountRes(request.callServiceDirect());

        return ol;
    }

    /**
     * Reads userCode, isFreePassword and freeMoney from data into a UserInfo attached as commobj.
     */
    private BaseNetResponse getUserFreeAccountRes(String response) throws JSONException {
        if (response != null && response.startsWith("\ufeff")) {
            response = response.substring(1);
        }

        UserInfo userInfo = new UserInfo();
        Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

        JSONObject json = new JSONObject(response);

        String resultCode = JSONUtil.getValue(json, "resultCode", "-1");
        String resultMsg = JSONUtil.getValue(json, "resultMsg", "");

        String data = JSONUtil.getValue(json, "data", "");
        // Same "{}" guard as getAccountRes: a missing data value yields empty strings instead of
        // an exception.
        JSONObject obj = new JSONObject(data.length() > 0 ? data : "{}");
        // The key here is userCode, while getAccountRes reads usercode; both end up in
        // setUsercode.
        String usercode = JSONUtil.getValue(obj, "userCode", "");
        String isFreePassword = JSONUtil.getValue(obj, "isFreePassword", "");
        String freeMoney = JSONUtil.getValue(obj, "freeMoney", "");

        userInfo.setUsercode(usercode);
        userInfo.setIsFreePassword(isFreePassword);
        userInfo.setFreeMoney(freeMoney);
        BaseNetResponse baseResponse = new BaseNetResponse();
        baseResponse.setCommobj(userInfo);
        baseResponse.setCause(resultMsg);
        baseResponse.setErrorType(Integer.parseInt(resultCode));
        baseResponse.setSuccess(Integer.parseInt(resultCode) == 0);
        return baseResponse;
    }

    /**
     * Fetches the list of selectable password-free amounts from a dictionary endpoint. Only the
     * lookup name is sent, with no user code.
     */
    public NetListResponse<UserInfo> getFreeAccountList() throws Exception {
        final String command = "/sys_dictionary/dic_list?";
        super.initParament(command);

        responesString = "";
        request.setParameter("lookupName", "MEB_OVERAGE_FREE_SECRET_VALUE");
        NetListResponse<UserInfo> ol = getFreeAccountListRes(request.callServiceDirect());
        return ol;
    }

    /**
     * Each dictionary entry becomes a UserInfo used as a key/value carrier rather than as a user
     * record.
     */
    private NetListResponse<UserInfo> getFreeAccountListRes(String response) throws JSONException {
        if (response != null && response.startsWith("\ufeff")) {
            response = response.substring(1);
        }

        List<UserInfo> userInfos = new ArrayList<>();
        Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

        JSONObject json = new JSONObject(response);

        String resultCode = JSONUtil.getValue(json, "resultCode", "-1");
        String resultMsg = JSONUtil.getValue(json, "resultMsg", "");

        String data = JSONUtil.getValue(json, "data", "");

        // data must be a JSON array when non-empty. Example:
        // [{"lookupKey":"a","lookupValue":"50"}] yields one UserInfo with freeMoney "50" and
        // lookupKey "a".
        if (data.length() > 0) {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                UserInfo userInfo = new UserInfo();
                JSONObject obj = (JSONObject) jsonArray.get(i);

                String lookupValue = JSONUtil.getValue(obj, "lookupValue", "");
                String lookupKey = JSONUtil.getValue(obj, "lookupKey", "");
                userInfo.setFreeMoney(lookupValue);
                userInfo.setLookupKey(lookupKey);
                userInfos.add(userInfo);
            }
        }

        NetListResponse<UserInfo> baseListResponse = new NetListResponse<>();
        baseListResponse.setList(userInfos);
        baseListResponse.setCause(resultMsg);
        baseListResponse.setErrorType(Integer.parseInt(resultCode));
        baseListResponse.setSuccess(Integer.parseInt(resultCode) == 0);
        return baseListResponse;
    }

    /**
     * Turns off password-free payment for the signed-in user; only the user code is sent.
     */
    public BaseNetResponse closeFreeAccount() throws Exception {
        final String command = "/overage/close_no_pay?";
        super.initParament(command);

        responesString = "";

        request.setParameter("userCode", Constants.userInfo.getUsercode());

        BaseNetResponse ol = closeFreeAccountRes(request.callServiceDirect());

        return ol;
    }

    /**
     * Attaches an empty UserInfo as commobj, so callers that read commobj get an object with no
     * fields set.
     */
    private BaseNetResponse closeFreeAccountRes(String response) throws JSONException {
        if (response != null && response.startsWith("\ufeff")) {
            response = response.substring(1);
        }

        UserInfo userInfo = new UserInfo();
        Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

        JSONObject json = new JSONObject(response);

        String resultCode = JSONUtil.getValue(json, "resultCode", "-1");
        String resultMsg = JSONUtil.getValue(json, "resultMsg", "");

        JSONUtil.getValue(json, "data", "");

        BaseNetResponse baseResponse = new BaseNetResponse();
        baseResponse.setCommobj(userInfo);
        baseResponse.setCause(resultMsg);
        baseResponse.setErrorType(Integer.parseInt(resultCode));
        baseResponse.setSuccess(Integer.parseInt(resultCode) == 0);
        return baseResponse;
    }

    /**
     * Posts the chosen dictionary option, by lookupKey and lookupValue, together with the pay
     * password as a JSON body. The option values are expected to come from getFreeAccountList.
     */
    public BaseNetResponse setFreeAccount(String pwd, String lookupValue, String lookupKey) throws Exception {
        final String command = "/overage/set_no_pay";
        NetRequest request = new NetRequest();
        final String domian = "https://api.service.example/wh-app-inf";
        request.setDomain(domian);
        request.setApiMethod(command);
        AllParaReq para = new AllParaReq();
        para.setUserCode(Constants.userInfo.getUsercode());
        para.setPayPsw(pwd);
        para.setLookupKey(lookupKey);
        para.setLookupValue(lookupValue);
        BaseNetResponse ol = setFreeAccountRes(request.postJsonData(para));
        return ol;
    }

    /**
     * Status-only parse with an empty UserInfo as commobj, matching closeFreeAccountRes.
     */
    private BaseNetResponse setFreeAccountRes(String response) throws JSONException {
        if (response != null && response.startsWith("\ufeff")) {
            response = response.substring(1);
        }

        UserInfo userInfo = new UserInfo();
        Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

        JSONObject json = new JSONObject(response);

        String resultCode = JSONUtil.getValue(json, "resultCode", "-1");
        String resultMsg = JSONUtil.getValue(json, "resultMsg", "");

        JSONUtil.getValue(json, "data", "");

        BaseNetResponse baseResponse = new BaseNetResponse();
        baseResponse.setCommobj(userInfo);
        baseResponse.setCause(resultMsg);
        baseResponse.setErrorType(Integer.parseInt(resultCode));
        baseResponse.setSuccess(Integer.parseInt(resultCode) == 0);
        return baseResponse;
    }

    /**
     * Posts a caller-chosen amount as freeMoney instead of a dictionary option, again with the pay
     * password and user code in the JSON body.
     */
    public BaseNetResponse setSelfFreeAccount(String pwd, String freeMoney) throws Exception {
        final String command = "/overage/custom_no_pay";
        NetRequest request = new NetRequest();
        final String domian = "https://api.service.example/wh-app-inf";
        request.setDomain(domian);
        request.setApiMethod(command);
        AllParaReq para = new AllParaReq();
        para.setUserCode(Constants.userInfo.getUsercode());
        para.setPayPsw(pwd);
        para.setFreeMoney(freeMoney);
        BaseNetResponse ol = setSelfFreeAccountRes(request.postJsonData(para));
        return ol;
    }

    /**
     * Status-only parse; success is true only for resultCode 0.
     */
    private BaseNetResponse setSelfFreeAccountRes(String response) throws JSONException {
        if (response != null && response.startsWith("\ufeff")) {
            response = response.substring(1);
        }

        UserInfo userInfo = new UserInfo();
        Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

        JSONObject json = new JSONObject(response);

        String resultCode = JSONUtil.getValue(json, "resultCode", "-1");
        String resultMsg = JSONUtil.getValue(json, "resultMsg", "");

        JSONUtil.getValue(json, "data", "");

        BaseNetResponse baseResponse = new BaseNetResponse();
        baseResponse.setCommobj(userInfo);
        baseResponse.setCause(resultMsg);
        baseResponse.setErrorType(Integer.parseInt(resultCode));
        baseResponse.setSuccess(Integer.parseInt(resultCode) == 0);
        return baseResponse;
    }

    /**
     * Turns on automatic charging for the signed-in user; the user code is the only parameter.
     */
    public BaseNetResponse setAutoCharge() throws Exception {
        final String command = "/overage/set_auto_charging?";
        super.initParament(command);

        responesString = "";
        request.setParameter("userCode", Constants.userInfo.getUsercode());
        BaseNetResponse ol = setAutoChargeRes(request.callServiceDirect());

        return ol;
    }

    /**
     * Status-only parse with an empty UserInfo as commobj.
     */
    private BaseNetResponse setAutoChargeRes(String response) throws JSONException {
        if (response != null && response.startsWith("\ufeff")) {
            response = response.substring(1);
        }

        UserInfo userInfo = new UserInfo();
        Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

        JSONObject json = new JSONObject(response);

        String resultCode = JSONUtil.getValue(json, "resultCode", "-1");
        String resultMsg = JSONUtil.getValue(json, "resultMsg", "");

        JSONUtil.getValue(json, "data", "");

        BaseNetResponse baseResponse = new BaseNetResponse();
        baseResponse.setCommobj(userInfo);
        baseResponse.setCause(resultMsg);
        baseResponse.setErrorType(Integer.parseInt(resultCode));
        baseResponse.setSuccess(Integer.parseInt(resultCode) == 0);
        return baseResponse;
    }


    /**
     * Counterpart of setAutoCharge that turns automatic charging off, with the same single
     * userCode parameter.
     */
    public BaseNetResponse closeAutoCharge() throws Exception {
        final String command = "/overage/close_auto_charging?";
        super.initParament(command);

        responesString = "";
        request.setParameter("userCode", Constants.userInfo.getUsercode());
        BaseNetResponse ol = closeAutoChargeRes(request.callServiceDirect());
        return ol;
    }

    /**
     * Same status-only parse as setAutoChargeRes.
     */
    private BaseNetResponse closeAutoChargeRes(String response) throws JSONException {
        if (response != null && response.startsWith("\ufeff")) {
            response = response.substring(1);
        }

        UserInfo userInfo = new UserInfo();
        Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

        JSONObject json = new JSONObject(response);

        String resultCode = JSONUtil.getValue(json, "resultCode", "-1");
        String resultMsg = JSONUtil.getValue(json, "resultMsg", "");

        JSONUtil.getValue(json, "data", "");

        BaseNetResponse baseResponse = new BaseNetResponse();
        baseResponse.setCommobj(userInfo);
        baseResponse.setCause(resultMsg);
        baseResponse.setErrorType(Integer.parseInt(resultCode));
        baseResponse.setSuccess(Integer.parseInt(resultCode) == 0);
        return baseResponse;
    }


    /**
     * Lists the signed-in user's complaints together with any replies.
     */
    public NetListResponse<UserInfo> getComplain() throws Exception {
        final String command = "/complain/list?";
        super.initParament(command);

        responesString = "";
        request.setParameter("userCode", Constants.userInfo.getUsercode());
        NetListResponse<UserInfo> ol = getComplainRes(request.callServiceDirect());
        return ol;
    }

    /**
     * Each complaint is stored in a UserInfo with content, add time, reply text and reply time;
     * fields missing in an entry become "".
     */
    private NetListResponse<UserInfo> getComplainRes(String response) throws JSONException {
        if (response != null && response.startsWith("\ufeff")) {
            response = response.substring(1);
        }

        List<UserInfo> userInfos = new ArrayList<>();
        Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

        JSONObject json = new JSONObject(response);

        String resultCode = JSONUtil.getValue(json, "resultCode", "-1");
        String resultMsg = JSONUtil.getValue(json, "resultMsg", "");

        String data = JSONUtil.getValue(json, "data", "");

        // An empty data value leaves the list empty. Otherwise data must be a JSON array of
        // objects, or parsing or the cast throws.
        if (data.length() > 0) {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                UserInfo userInfo = new UserInfo();
                JSONObject obj = (JSONObject) jsonArray.get(i);

                String comcontent = JSONUtil.getValue(obj, "comcontent", "");
                String addtime = JSONUtil.getValue(obj, "addtime", "");
                String complainreplytext = JSONUtil.getValue(obj, "complainreplytext", "");
                String replytime = JSONUtil.getValue(obj, "replytime", "");

                userInfo.setComcontent(comcontent);
                userInfo.setAddtime(addtime);
                userInfo.setComplainreplytext(complainreplytext);
                userInfo.setReplytime(replytime);
                userInfos.add(userInfo);
            }
        }

        NetListResponse<UserInfo> baseListResponse = new NetListResponse<>();
        baseListResponse.setList(userInfos);

        baseListResponse.setCause(resultMsg);
        baseListResponse.setErrorType(Integer.parseInt(resultCode));
        baseListResponse.setSuccess(Integer.parseInt(resultCode) == 0);
        return baseListResponse;
    }

    /**
     * Asks for the latest app version with osType fixed to "1". This is the only method here that
     * uses callServiceDirectNoToken instead of callServiceDirect.
     */
    public BaseNetResponse upVersion() throws Exception {
        final String command = "/app/version?";
        super.initParament(command);

        responesString = "";
        request.setParameter("osType", "1");

        BaseNetResponse ol = upVersionRes(request.callServiceDirectNoToken());

        return ol;
    }

    /**
     * Reads versioncode, downloadurl and ndlowestversion into a UserInfo attached to a
     * LoginResponse.
     */
    private BaseNetResponse upVersionRes(String response) throws JSONException {
        if (response != null && response.startsWith("\ufeff")) {
            response = response.substring(1);
        }

        UserInfo userInfo = new UserInfo();
        Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

        JSONObject json = new JSONObject(response);

        String resultCode = JSONUtil.getValue(json, "resultCode", "-1");
        String resultMsg = JSONUtil.getValue(json, "resultMsg", "");

        String data = JSONUtil.getValue(json, "data", "");

        // Version data is optional: when it is empty, the UserInfo is attached with none of the
        // three version fields set.
        if (data.length() > 0) {

            JSONObject obj = new JSONObject(data);

            String versioncode = JSONUtil.getValue(obj, "versioncode", "");
            String downloadurl = JSONUtil.getValue(obj, "downloadurl", "");
            String ndlowestversion = JSONUtil.getValue(obj, "ndlowestversion", "");

            userInfo.setVersioncode(versioncode);
            userInfo.setDownloadurl(downloadurl);
            userInfo.setNdlowestversion(ndlowestversion);
        }

        LoginResponse baseResponse = new LoginResponse();
        baseResponse.setCommobj(userInfo);
        baseResponse.setCause(resultMsg);
        baseResponse.setErrorType(Integer.parseInt(resultCode));
        baseResponse.setSuccess(Integer.parseInt(resultCode) == 0);
        return baseResponse;
    }

    /**
     * Requests consumption totals, sending the current user code under the phoneNum key.
     */
    public BaseNetResponse getPayAll() throws Exception {
        final String command = "/consume/total?";
        super.initParament(command);

        responesString = "";

        request.setParameter("phoneNum", Constants.userInfo.getUsercode());

        BaseNetResponse ol = getPayAllRes(request.callServiceDirect());

        return ol;
    }

    /**
     * Returns the two totals as plain strings on a LoginResponse rather than as a model object.
     */
    private BaseNetResponse getPayAllRes(String response) throws JSONException {
        if (response != null && response.startsWith("\ufeff")) {
            response = response.substring(1);
        }

        Log.i(TAG, "response ========= " + StringUtil.str2Unicode(response));

        JSONObject json = new JSONObject(response);

        String resultCode = JSONUtil.getValue(json, "resultCode", "-1");
        String resultMsg = JSONUtil.getValue(json, "resultMsg", "");

        String data = JSONUtil.getValue(json, "data", "");
        // data is parsed without an empty check, so the reply must contain a data object or
        // JSONException is thrown.
        JSONObject obj = new JSONObject(data);
        String consume = JSONUtil.getValue(obj, "consume", "");
        String sum = JSONUtil.getValue(obj, "sum", "");

        LoginResponse baseResponse = new LoginResponse();
        // consume goes to commstr1 and sum to commstr2, and callers must read them in that order.
        // Either is "" when its key is absent.
        baseResponse.setCommstr1(consume);
        baseResponse.setCommstr2(sum);
        baseResponse.setCause(resultMsg);
        baseResponse.setErrorType(Integer.parseInt(resultCode));
        baseResponse.setSuccess(Integer.parseInt(resultCode) == 0);
        return baseResponse;
    }

}
