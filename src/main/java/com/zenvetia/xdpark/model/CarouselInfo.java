/*
 * Serializable bean for one carousel entry: a carousel id, a linked activity with its own id,
 * name, redirect type and sign_pwd, a place string, an image, a redirect type and URL, and the
 * read_num, good_num and share_num counters. Every accessor is a plain pass-through, so the two
 * redirect types stay independent and the counters are never incremented here.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class CarouselInfo implements Serializable {
    /**
     * Defaults to 0 when never set, since it is a primitive int.
     */
    private int carouselid;
    private int activityid;
    /**
     * Separate from redirect_type below; nothing here ties the activity's redirect type to the
     * carousel's own.
     */
    private String activity_redirect_type;
    private String activity_name;
    private String sign_pwd;
    private String place;
    private String img;
    private String redirect_type;
    /**
     * The counters are ints stored as received; no method increments them, so a new count must be
     * written whole through its setter.
     */
    private int read_num;
    private int good_num;
    private int share_num;
    private String redirect_url;

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public int getRead_num() {
        return read_num;
    }

    public void setRead_num(int read_num) {
        this.read_num = read_num;
    }

    public int getGood_num() {
        return good_num;
    }

    public void setGood_num(int good_num) {
        this.good_num = good_num;
    }

    public int getShare_num() {
        return share_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public int getCarouselid() {
        return carouselid;
    }

    public void setCarouselid(int carouselid) {
        this.carouselid = carouselid;
    }

    public int getActivityid() {
        return activityid;
    }

    public void setActivityid(int activityid) {
        this.activityid = activityid;
    }

    public String getActivity_redirect_type() {
        return activity_redirect_type;
    }

    public void setActivity_redirect_type(String activity_redirect_type) {
        this.activity_redirect_type = activity_redirect_type;
    }

    public String getSign_pwd() {
        return sign_pwd;
    }

    public void setSign_pwd(String sign_pwd) {
        this.sign_pwd = sign_pwd;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

}
