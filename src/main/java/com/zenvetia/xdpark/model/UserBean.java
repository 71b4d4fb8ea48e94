/*
 * Collects one user's account profile as a serializable bean: identity and contact strings, avatar
 * paths, balance and count ints, notification flags, many agreement state strings and three lists
 * of agreed vehicles. Each method only reads or writes its own field, so no balance is computed,
 * no state code is checked and no list is copied. Callers must keep related fields consistent
 * themselves, such as the totals against their parts. Unset ints read as 0, and unset strings and
 * lists read as null.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UserBean implements Serializable{
    /**
     * accountid is an int, so an account not yet filled in reads as 0 rather than null.
     */
    private int accountid;
    private String openid_app;
    /**
     * agr_mode keeps the raw code string; nothing here restricts it to the letters in the note
     * beside it.
     */
    private String agr_mode;//是否签约“先停车，后付款”A:车牌D:绑定车牌 B:绑定无感泊车车辆 C:绑定乘车卡
    /**
     * pay_agreement_multi and extra_pay_agreement_multi are independent strings in the same coded
     * form; setting one leaves the other unchanged.
     */
    private String pay_agreement_multi; //多平台签约签约：微信[01]、ZFB[02]、CCB[03] X:所有平台都不签约
    private String extra_pay_agreement_multi;   // 代收代付多平台签约情况 多平台签约：微信[01]、ZFB[02]、CCB[03] X:所有平台都不签约
    /**
     * mobilenum is held as a string, so leading zeros and any prefix are kept exactly as given.
     */
    private String mobilenum;
    private String nickname;
    /**
     * The two avatar paths are kept side by side; each is set on its own, and neither is derived
     * from the other.
     */
    private String head_simg_path;
    private String head_mimg_path;
    private String birthday;
    private String regtime;
    /**
     * sex is an int with no range check, so any value is accepted.
     */
    private int sex;
    /**
     * Nothing here recomputes sys_balance from its fixed, unfixed and withdrawable parts, and the
     * withdrawable part has no field of its own. Changing a part leaves the total as it was last
     * set.
     */
    private int sys_balance;        //系统账户余额:系统账户余额（系统账户余额=可提现余额+固定余额+非固定余额
    private int sys_balance_fixed;  //系统账户固定余额
    private int sys_balance_unfixed;//系统账户不固定余额
    /**
     * sys_balance_yh, like sys_balance_freeze further down, appears in neither formula noted
     * beside the totals, and no code here combines it with anything.
     */
    private int sys_balance_yh;     //系统账户优惠余额
    private int sys_balance_ecard;  //系统账户乘车卡余额
    /**
     * sum_sys_balance is also stored, not summed. With sys_balance 500 and sys_balance_ecard 200
     * it is meant to be 700, but setSys_balance(600) leaves it at 700 until
     * setSum_sys_balance(800) is also called.
     */
    private int sum_sys_balance;    //系统账户合计余额:乘车卡余额+系统账户余额
    private int coupon_num;         //优惠券个数
    private int points;             //积分
    /**
     * is_msg_push and is_sms_push are int flags with no encoding fixed here; an unset user reads 0
     * for both.
     */
    private int is_msg_push;        //是否消息推送提醒
    private int is_sms_push;        //是否短信推送提醒
    private String preferential_pay;    //是否是有优惠支付
    private String is_sign;             //是否启动进出签到
    /**
     * is_remind is held as a string, not a number, so any hour count in it must be parsed before
     * numeric use.
     */
    private String is_remind;           //停车圈告警几小时内
    private String unionpay_agrstate;   //是否银联闪付签约
    private String unionpaydk_agrstate; //是否银联代扣签约
    private String zfb_agrstate;        //是否zfb代扣签约
    private String wxdk_agrstate;        //是否wx代扣签约
    private String zfbdk_agrstate;        //是否zfb代扣签约
    /**
     * zfb_agrtime, wxdk_agrtime and zfbdk_agrtime are set independently of the matching state
     * strings. A time can therefore be present while its state is unset, or the reverse.
     */
    private String zfb_agrtime;//签约时间
    private String wxdk_agrtime;
    private String zfbdk_agrtime;
    private String agr_allow;//是否允许签约
    /**
     * When unset, ali_eco_state is 0, which falls under the "other" case of the note beside it.
     */
    private int ali_eco_state; //是否是蚂蚁金服生态签约用户 200：是,其他：否
    private String creditleave_agrstate;    // 信离代扣签约状态
    private int sys_balance_freeze;//系统账户冻结余额
    private String rights_state;    //是否特权共享用户;'0': 此用户未领取共享权益 '1': 此用户已领取共享权益

    /**
     * The three *mm_agrstate strings are independent of the three vehicle lists, so a list can
     * hold entries while its state is not Y.
     */
    private String zfbmm_agrstate;//支付宝免密签约状态 Y：签约，其他：未签约
    private String wxmm_agrstate;//微信免密签约状态 Y：签约，其他：未签约
    private String ccbmm_agrstate;//建行免密签约状态 Y：签约，其他：未签约
    /**
     * Each list getter returns the stored ArrayList itself, so adding or removing entries through
     * it changes this bean. A list that was never set reads null, not empty.
     */
    private ArrayList<AutPayCar> zfbmm_agr_list;  //三个平台签约车牌信息
    private ArrayList<AutPayCar> wxmm_agr_list;
    private ArrayList<AutPayCar> ccbmm_agr_list;

    public String getExtra_pay_agreement_multi() {
        return extra_pay_agreement_multi;
    }

    public void setExtra_pay_agreement_multi(String extra_pay_agreement_multi) {
        this.extra_pay_agreement_multi = extra_pay_agreement_multi;
    }

    public String getZfbmm_agrstate() {
        return zfbmm_agrstate;
    }

    public void setZfbmm_agrstate(String zfbmm_agrstate) {
        this.zfbmm_agrstate = zfbmm_agrstate;
    }

    public String getWxmm_agrstate() {
        return wxmm_agrstate;
    }

    public void setWxmm_agrstate(String wxmm_agrstate) {
        this.wxmm_agrstate = wxmm_agrstate;
    }

    public String getCcbmm_agrstate() {
        return ccbmm_agrstate;
    }

    public void setCcbmm_agrstate(String ccbmm_agrstate) {
        this.ccbmm_agrstate = ccbmm_agrstate;
    }

    public ArrayList<AutPayCar> getZfbmm_agr_list() {
        return zfbmm_agr_list;
    }

    /**
     * Stores the caller's list reference, so later edits the caller makes to that list show
     * through this bean.
     */
    public void setZfbmm_agr_list(ArrayList<AutPayCar> zfbmm_agr_list) {
        this.zfbmm_agr_list = zfbmm_agr_list;
    }

    public ArrayList<AutPayCar> getWxmm_agr_list() {
        return wxmm_agr_list;
    }

    public void setWxmm_agr_list(ArrayList<AutPayCar> wxmm_agr_list) {
        this.wxmm_agr_list = wxmm_agr_list;
    }

    public ArrayList<AutPayCar> getCcbmm_agr_list() {
        return ccbmm_agr_list;
    }

    public void setCcbmm_agr_list(ArrayList<AutPayCar> ccbmm_agr_list) {
        this.ccbmm_agr_list = ccbmm_agr_list;
    }

    public String getPay_agreement_multi() {
        return pay_agreement_multi;
    }

    public void setPay_agreement_multi(String pay_agreement_multi) {
        this.pay_agreement_multi = pay_agreement_multi;
    }

    public String getAgr_mode() {
        return agr_mode;
    }

    public void setAgr_mode(String agr_mode) {
        this.agr_mode = agr_mode;
    }

    public String getOpenid_app() {
        return openid_app;
    }

    public void setOpenid_app(String openid_app) {
        this.openid_app = openid_app;
    }

    public int getAccountid() {
        return accountid;
    }

    public void setAccountid(int accountid) {
        this.accountid = accountid;
    }

    public String getMobilenum() {
        return mobilenum;
    }

    public void setMobilenum(String mobilenum) {
        this.mobilenum = mobilenum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRegtime() {
        return regtime;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public String getHead_simg_path() {
        return head_simg_path;
    }

    public void setHead_simg_path(String head_simg_path) {
        this.head_simg_path = head_simg_path;
    }

    public String getHead_mimg_path() {
        return head_mimg_path;
    }

    public void setHead_mimg_path(String head_mimg_path) {
        this.head_mimg_path = head_mimg_path;
    }

    public int getSys_balance() {
        return sys_balance;
    }

    public void setSys_balance(int sys_balance) {
        this.sys_balance = sys_balance;
    }

    public int getSys_balance_fixed() {
        return sys_balance_fixed;
    }

    public void setSys_balance_fixed(int sys_balance_fixed) {
        this.sys_balance_fixed = sys_balance_fixed;
    }

    public int getSys_balance_unfixed() {
        return sys_balance_unfixed;
    }

    public void setSys_balance_unfixed(int sys_balance_unfixed) {
        this.sys_balance_unfixed = sys_balance_unfixed;
    }

    public int getSys_balance_yh() {
        return sys_balance_yh;
    }

    public void setSys_balance_yh(int sys_balance_yh) {
        this.sys_balance_yh = sys_balance_yh;
    }

    public int getSys_balance_ecard() {
        return sys_balance_ecard;
    }

    public void setSys_balance_ecard(int sys_balance_ecard) {
        this.sys_balance_ecard = sys_balance_ecard;
    }

    public int getSum_sys_balance() {
        return sum_sys_balance;
    }

    public void setSum_sys_balance(int sum_sys_balance) {
        this.sum_sys_balance = sum_sys_balance;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(int coupon_num) {
        this.coupon_num = coupon_num;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getIs_msg_push() {
        return is_msg_push;
    }

    public void setIs_msg_push(int is_msg_push) {
        this.is_msg_push = is_msg_push;
    }

    public int getIs_sms_push() {
        return is_sms_push;
    }

    public void setIs_sms_push(int is_sms_push) {
        this.is_sms_push = is_sms_push;
    }

    public String getPreferential_pay() {
        return preferential_pay;
    }

    public void setPreferential_pay(String preferential_pay) {
        this.preferential_pay = preferential_pay;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public String getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(String is_remind) {
        this.is_remind = is_remind;
    }

    public String getUnionpay_agrstate() {
        return unionpay_agrstate;
    }

    public void setUnionpay_agrstate(String unionpay_agrstate) {
        this.unionpay_agrstate = unionpay_agrstate;
    }

    public String getUnionpaydk_agrstate() {
        return unionpaydk_agrstate;
    }

    public void setUnionpaydk_agrstate(String unionpaydk_agrstate) {
        this.unionpaydk_agrstate = unionpaydk_agrstate;
    }

    public String getZfb_agrstate() {
        return zfb_agrstate;
    }

    public void setZfb_agrstate(String zfb_agrstate) {
        this.zfb_agrstate = zfb_agrstate;
    }

    public String getZfb_agrtime() {
        return zfb_agrtime;
    }

    public void setZfb_agrtime(String zfb_agrtime) {
        this.zfb_agrtime = zfb_agrtime;
    }

    public String getAgr_allow() {
        return agr_allow;
    }

    public void setAgr_allow(String agr_allow) {
        this.agr_allow = agr_allow;
    }

    public String getCreditleave_agrstate() {
        return creditleave_agrstate;
    }

    public void setCreditleave_agrstate(String creditleave_agrstate) {
        this.creditleave_agrstate = creditleave_agrstate;
    }

    public int getAli_eco_state() {
        return ali_eco_state;
    }

    public void setAli_eco_state(int ali_eco_state) {
        this.ali_eco_state = ali_eco_state;
    }

    public String getZfbdk_agrstate() {
        return zfbdk_agrstate;
    }

    public void setZfbdk_agrstate(String zfbdk_agrstate) {
        this.zfbdk_agrstate = zfbdk_agrstate;
    }

    public String getZfbdk_agrtime() {
        return zfbdk_agrtime;
    }

    public void setZfbdk_agrtime(String zfbdk_agrtime) {
        this.zfbdk_agrtime = zfbdk_agrtime;
    }

    public String getWxdk_agrstate() {
        return wxdk_agrstate;
    }

    public void setWxdk_agrstate(String wxdk_agrstate) {
        this.wxdk_agrstate = wxdk_agrstate;
    }

    public String getWxdk_agrtime() {
        return wxdk_agrtime;
    }

    public void setWxdk_agrtime(String wxdk_agrtime) {
        this.wxdk_agrtime = wxdk_agrtime;
    }

    /**
     * No code here subtracts this value from, or adds it to, sys_balance or sum_sys_balance.
     */
    public int getSys_balance_freeze() {
        return sys_balance_freeze;
    }

    public void setSys_balance_freeze(int sys_balance_freeze) {
        this.sys_balance_freeze = sys_balance_freeze;
    }

    /**
     * rights_state keeps its codes as strings, so '0' and '1' are text; an unset value reads null,
     * which is neither of the two.
     */
    public String getRights_state() {
        return rights_state;
    }

    public void setRights_state(String rights_state) {
        this.rights_state = rights_state;
    }
}
