/*
 * Holds one message entry: text, an int type, image and local paths, two upload flags, image width
 * and height, an animation flag and an optional GetKnowsMessageListResponse. Fields are public and
 * also have getters and setters, so either route changes the same state. Five constructors set
 * different subsets, and whatever a constructor does not set keeps its default of null, 0 or
 * false; for example a message built from (text, type) has no image path and isAnimation false.
 */
package com.zenvetia.xdpark.model;

import com.zenvetia.xdpark.net.bean.GetKnowsMessageListResponse;

public class CustomerMessage {
    /**
     * Public like most fields here, so callers may bypass the setters; only isAnimation is
     * private.
     */
    public String message;
    /**
     * 消息类型
     */
    public int type;
    public int c_id;
    public String imgpath;
    public String localpath;
    /**
     * isUpLoad and isUpLoadState are separate flags with their own accessors; nothing here keeps
     * them in step.
     */
    public boolean isUpLoad;
    public boolean isUpLoadState;
    public int width;
    public int height;
    private boolean isAnimation;

    public boolean isAnimation() {
        return isAnimation;
    }

    public void setAnimation(boolean animation) {
        isAnimation = animation;
    }

    /**
     * Null unless set by the constructor taking a GetKnowsMessageListResponse or by
     * setRobotResponseInfo.
     */
    public GetKnowsMessageListResponse robotResponseInfo;

    public boolean isUpLoadState() {
        return isUpLoadState;
    }

    public void setUpLoadState(boolean upLoadState) {
        isUpLoadState = upLoadState;
    }

    public boolean isUpLoad() {
        return isUpLoad;
    }

    public void setUpLoad(boolean upLoad) {
        isUpLoad = upLoad;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getC_id() {
        return c_id;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public String getLocalpath() {
        return localpath;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }

    public CustomerMessage(String message, int type, String imgpath, String localpath) {
        this.message = message;
        this.type = type;
        this.imgpath = imgpath;
        this.localpath = localpath;
    }

    /**
     * Argument order differs from the four-argument constructor: the image path comes before the
     * type here.
     */
    public CustomerMessage(String message, String imgpath, int type) {
        this.message = message;
        this.type = type;
        this.imgpath = imgpath;
    }

    public CustomerMessage(String message, int type) {
        this.message = message;
        this.type = type;
    }
    public CustomerMessage(String message, int type,boolean isAnimation) {
        this.message = message;
        this.type = type;
        this.isAnimation = isAnimation;
    }

    public CustomerMessage(String message, int type, GetKnowsMessageListResponse robotResponseInfo) {
        this.message = message;
        this.type = type;
        this.robotResponseInfo = robotResponseInfo;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public GetKnowsMessageListResponse getRobotResponseInfo() {
        return robotResponseInfo;
    }

    public void setRobotResponseInfo(GetKnowsMessageListResponse robotResponseInfo) {
        this.robotResponseInfo = robotResponseInfo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
