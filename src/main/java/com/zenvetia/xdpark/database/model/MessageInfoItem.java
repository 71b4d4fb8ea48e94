/*
 * A plain bean for one push message as the local message table holds it, with getters and setters
 * only. The table's own row id (id) is kept apart from the message's id (msgId), so the same
 * message can be looked up by either. The read flag is an int, not a boolean, and the setter
 * stores any value unchecked.
 */
package com.zenvetia.xdpark.database.model;

import java.io.Serializable;

/**
 * A push message kept in the local message table. id is the row id, 0 until the row is read
 * back; isRead is 0 unread, 1 read.
 */
public class MessageInfoItem implements Serializable {
    /**
     * A long, so it can hold a table row id; it stays 0 on an item built in memory and only
     * becomes real once read back.
     */
    private long id;
    private String msgId;
    private String title;
    private String text;
    private String msgtype;
    /**
     * Only 0 and 1 are described; nothing here rejects other values.
     */
    private int isRead;
    private String phoneNumber;
    private String msgUrl;
    private String msgImage;
    private int sessionId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public String getMsgImage() {
        return msgImage;
    }

    public void setMsgImage(String msgImage) {
        this.msgImage = msgImage;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }
}
