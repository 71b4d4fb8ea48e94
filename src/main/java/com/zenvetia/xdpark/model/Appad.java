/*
 * Holds one advertisement record as a serializable bean: an id, name and description, a type and
 * show type, image and video references with a play length in seconds, a redirect type and target,
 * plus ad_size and a second image img_b. The eleven-argument constructor fills every field except
 * ad_size and img_b, which stay null until their setters are called. All other access is plain get
 * and set with no checks.
 */
package com.zenvetia.xdpark.model;

import java.io.Serializable;

public class Appad  implements Serializable {
    private int adid;
    private String ad_name;
    private String description;
    private String ad_type;
    private String show_type;
    private String img;
    private String video_url;
    private String video_expre;
    /**
     * Stored as given; nothing here checks that it is positive or that video_url is present.
     */
    private int play_second;
    private String redirect_type;
    private String redirect_url;
    /**
     * Like img_b, left out of the constructor, so it is null until setAd_size is called.
     */
    private String ad_size;
    /**
     * Not a constructor parameter, so it is null on a freshly built instance until setImg_b is
     * called.
     */
    private String img_b;

    public String getImg_b() {
        return img_b;
    }

    public void setImg_b(String img_b) {
        this.img_b = img_b;
    }

    /**
     * The only constructor, so every instance needs all eleven values up front; arguments are
     * assigned without validation and null strings are accepted.
     */
    public Appad(int adid, String ad_name, String description, String ad_type,String show_type,String img, String video_url,
                 String video_expre, int play_second, String redirect_type, String redirect_url){
        this.adid = adid;
        this.ad_name = ad_name;
        this.description = description;
        this.ad_type = ad_type;
        this.show_type = show_type;
        this.img = img;
        this.video_url = video_url;
        this.video_expre = video_expre;
        this.play_second = play_second;
        this.redirect_type = redirect_type;
        this.redirect_url = redirect_url;

    }

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_expre() {
        return video_expre;
    }

    public void setVideo_expre(String video_expre) {
        this.video_expre = video_expre;
    }

    public int getPlay_second() {
        return play_second;
    }

    public void setPlay_second(int play_second) {
        this.play_second = play_second;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public String getAd_size() {
        return ad_size;
    }

    public void setAd_size(String ad_size) {
        this.ad_size = ad_size;
    }

}
