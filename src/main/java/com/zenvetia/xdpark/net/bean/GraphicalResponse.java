/*
 * Carries a verification reply: a verify_key, and an img string that, per the sample, holds HTML
 * markup whose image source embeds the same key.
 */
package com.zenvetia.xdpark.net.bean;

public class GraphicalResponse {
    /**
     * verify_key : VERIFY_KEY
     * img : <img src="./plugins/verify.php?pre_key=VERIFY_KEY">
     */
    private String verify_key;
    private String img;

    public String getVerify_key() {
        return verify_key;
    }

    public void setVerify_key(String verify_key) {
        this.verify_key = verify_key;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
