package com.elsavel.whtc.model;

/**
 * A complaint with its reply: addtime is when it was made, comcontent what the user wrote and\ncomplainreplytext the answer (empty until answered).
 */
public class VwComplainReplyDto {

    public String addtime;
    public String comcontent;
    public String complainreplytext;
    public String replytime;

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getComcontent() {
        return comcontent;
    }

    public void setComcontent(String comcontent) {
        this.comcontent = comcontent;
    }

    public String getComplainreplytext() {
        return complainreplytext;
    }

    public void setComplainreplytext(String complainreplytext) {
        this.complainreplytext = complainreplytext;
    }

    public String getReplytime() {
        return replytime;
    }

    public void setReplytime(String replytime) {
        this.replytime = replytime;
    }
}
