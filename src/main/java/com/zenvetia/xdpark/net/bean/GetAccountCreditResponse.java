/*
 * Holds a user's credit profile: identity, real-name verification, credit score and level, and the
 * switches and reason tied to credit-based leaving. Each member is a plain get/set pair over one
 * field, with no checks or conversions, so callers decide what the flags mean.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class GetAccountCreditResponse implements Serializable {
    private int pid;//停产用户AccountId
    private int accountid;//用户Id
    /**
     * The real-name state and time are strings passed through unparsed, and both are null until
     * set.
     */
    private String realname_state;//实名认证状态
    private String realname_time;//实名认证时间
    private String idnumber;//证件号码
    private String name;//车主名字
    /**
     * The score is an int, so an unset score reads as 0 rather than null, and this field alone
     * cannot tell an unscored user from a zero score.
     */
    private int credit_score;//信用评分
    private String score_update_time;//评分时间
    /**
     * The switch flags are strings, not booleans. Test them with "1".equals(value), which is false
     * for null or any other value and so treats those as off.
     */
    private String allow_creditleave;//可享受信用离场开关 1开启，0关闭
    private String can_creditleave;//可以使用信用离场 1可用，0不可用
    private String cantleave_info;//不可享受信用离场原因
    private String open_flag;//信用离场入场开关  1开启，0关闭
    /**
     * Java leaves this field null until it is set, so the empty-string default applies only once a
     * value is assigned; handle both null and "".
     */
    private String credit_level;//信用等级 A,B,C,D 默认空值 ""

    public String getOpen_flag() {
        return open_flag;
    }

    public void setOpen_flag(String open_flag) {
        this.open_flag = open_flag;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getAccountid() {
        return accountid;
    }

    public void setAccountid(int accountid) {
        this.accountid = accountid;
    }

    public String getRealname_state() {
        return realname_state;
    }

    public void setRealname_state(String realname_state) {
        this.realname_state = realname_state;
    }

    public String getRealname_time() {
        return realname_time;
    }

    public void setRealname_time(String realname_time) {
        this.realname_time = realname_time;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCredit_score() {
        return credit_score;
    }

    public void setCredit_score(int credit_score) {
        this.credit_score = credit_score;
    }

    public String getScore_update_time() {
        return score_update_time;
    }

    public void setScore_update_time(String score_update_time) {
        this.score_update_time = score_update_time;
    }

    public String getCan_creditleave() {
        return can_creditleave;
    }

    public void setCan_creditleave(String can_creditleave) {
        this.can_creditleave = can_creditleave;
    }

    public String getAllow_creditleave() {
        return allow_creditleave;
    }

    public void setAllow_creditleave(String allow_creditleave) {
        this.allow_creditleave = allow_creditleave;
    }

    public String getCantleave_info() {
        return cantleave_info;
    }

    public void setCantleave_info(String cantleave_info) {
        this.cantleave_info = cantleave_info;
    }

    public String getCredit_level() {
        return credit_level;
    }

    public void setCredit_level(String credit_level) {
        this.credit_level = credit_level;
    }
}
