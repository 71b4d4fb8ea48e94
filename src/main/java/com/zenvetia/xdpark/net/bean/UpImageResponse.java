package com.zenvetia.xdpark.net.bean;

import java.io.Serializable;

/**
 * Holds the answer to an image upload: the img String and an int sysimgid, which reads 0 if it was
 * never set.
 */
public class UpImageResponse implements Serializable {
    private String img;
    private int sysimgid;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getSysimgid() {
        return sysimgid;
    }

    public void setSysimgid(int sysimgid) {
        this.sysimgid = sysimgid;
    }
}
