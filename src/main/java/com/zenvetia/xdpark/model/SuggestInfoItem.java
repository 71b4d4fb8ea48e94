/*
 * Represents one feedback entry. It holds the entry's id and text, the handling state, creation,
 * reply and end times, the reply text, the category label, a list of image strings, and the user's
 * rating and reason. Several accessors use names unlike their fields: getInserttimestr for
 * create_time_str, getReply for reply_content, getReplytimestr for reply_time, getType_name for
 * suggest_type_str and getImglist for img_list. The class is Serializable, so img_list's runtime
 * List class must itself be serializable for that to succeed.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;
import java.util.List;

public class SuggestInfoItem implements Serializable {
    private int pid;
    private String content;
    /**
     * Compare the code with equals, e.g. "SOL".equals(getSuggeststate()), which returns false for
     * null rather than throwing.
     */
    private String suggest_state; //  处理状态，   WAT:待处理 SOL:已解决
    private String create_time_str;
    private String reply_content;
    private String reply_time;
    private String endtime_str;
    private String suggest_type_str;
    /**
     * getImglist returns this same list reference and setImglist stores the list passed in, so a
     * change made on either side is visible to the other; the field is null until set.
     */
    private List<String> img_list;
    private String evaluate_type; //  评价类型 SAT满意 MID 中 NSA 不满意
    private String evaluate_reason;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInserttimestr() {
        return create_time_str;
    }

    public void setInserttimestr(String create_time_str) {
        this.create_time_str = create_time_str;
    }

    public String getSuggeststate() {
        return suggest_state;
    }

    public void setSuggeststate(String suggest_state) {
        this.suggest_state = suggest_state;
    }

    public String getReply() {
        return reply_content;
    }

    public void setReply(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getEndtime_str() {
        return endtime_str;
    }

    public void setEndtime_str(String endtime_str) {
        this.endtime_str = endtime_str;
    }

    public String getReplytimestr() {
        return reply_time;
    }

    public void setReplytimestr(String reply_time) {
        this.reply_time = reply_time;
    }

    public String getType_name() {
        return suggest_type_str;
    }

    public void setType_name(String suggest_type_str) {
        this.suggest_type_str = suggest_type_str;
    }

    public List<String> getImglist() {
        return img_list;
    }

    public void setImglist(List<String> img_list) {
        this.img_list = img_list;
    }

    public String getEvaluate_type() {
        return evaluate_type;
    }

    public void setEvaluate_type(String evaluate_type) {
        this.evaluate_type = evaluate_type;
    }

    public String getEvaluate_reason() {
        return evaluate_reason;
    }

    public void setEvaluate_reason(String evaluate_reason) {
        this.evaluate_reason = evaluate_reason;
    }
}
