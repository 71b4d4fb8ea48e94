/*
 * Pairs an image File with a base64 string as a serializable holder. The two are set
 * independently, so nothing keeps the string matching the file's content.
 */
package com.zenvetia.xdpark.model;

import java.io.File;
import java.io.Serializable;

/**
 * 用户头像
 */

public class UpLoadImage implements Serializable{

    //压缩后的头像信息
    private File oriFile;
    //压缩后的头像对应的base64信息
    private String oriBase64;

    public File getOriFile() {
        return oriFile;
    }

    public void setOriFile(File oriFile) {
        this.oriFile = oriFile;
    }

    public String getOriBase64() {
        return oriBase64;
    }

    public void setOriBase64(String oriBase64) {
        this.oriBase64 = oriBase64;
    }
}
