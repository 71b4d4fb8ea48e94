/*
 * Carries one service-record evaluation: whether it was rated, the record and dissatisfaction
 * tags, the rating level, and the text and time. Every field is a String with a plain getter and
 * setter, and all are null until set.
 */
package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

public class GetAccountEvaluateResponse implements Serializable {
    /**
     * is_evaluate is a string flag, not a boolean, and nothing here converts it, so compare its
     * value as text.
     */
    private String is_evaluate;//是否评价
    private String business_type;//服务记录 标签 类型
    /**
     * dissatisfied_type holds the tag code and dissatisfied_name holds its label. They are set
     * independently, so nothing keeps them in step.
     */
    private String dissatisfied_type;//不满意类型 标签Code
    private String dissatisfied_name;//不满意类型 标签名称
    private String evaluate_content;//评价内容
    private String evaluate_time;//评价时间
    /**
     * Rating codes are plain strings; compare with equals, e.g. "good".equals(getEvaluate_type()),
     * which is false for null or an unknown code.
     */
    private String evaluate_type;//评价等级 good-满意,back-一般，bad-不满意
    public String getIs_evaluate() {
        return is_evaluate;
    }

    public void setIs_evaluate(String is_evaluate) {
        this.is_evaluate = is_evaluate;
    }

    public String getEvaluate_type() {
        return evaluate_type;
    }

    public void setEvaluate_type(String evaluate_type) {
        this.evaluate_type = evaluate_type;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getDissatisfied_type() {
        return dissatisfied_type;
    }

    public void setDissatisfied_type(String dissatisfied_type) {
        this.dissatisfied_type = dissatisfied_type;
    }

    public String getDissatisfied_name() {
        return dissatisfied_name;
    }

    public void setDissatisfied_name(String dissatisfied_name) {
        this.dissatisfied_name = dissatisfied_name;
    }

    public String getEvaluate_content() {
        return evaluate_content;
    }

    public void setEvaluate_content(String evaluate_content) {
        this.evaluate_content = evaluate_content;
    }

    public String getEvaluate_time() {
        return evaluate_time;
    }

    public void setEvaluate_time(String evaluate_time) {
        this.evaluate_time = evaluate_time;
    }
}
