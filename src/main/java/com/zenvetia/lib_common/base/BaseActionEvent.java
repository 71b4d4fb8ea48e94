/*
 * Pairs an action code from the constants below with an optional message that the screen can use
 * with it.
 */
package com.zenvetia.lib_common.base;

/**
 * A UI action sent by a view model to the screen observing it.
 */
public class BaseActionEvent {

    public static final int SHOW_LOADING_DIALOG = 1;
    public static final int DISMISS_LOADING_DIALOG = 2;
    public static final int SHOW_TOAST = 3;
    public static final int FINISH = 4;
    public static final int FINISH_WITH_RESULT_OK = 5;
    /** 错误提示框，网络或上级系统错误时先查询维护状态 */
    public static final int SHOW_DIALOG = 6;
    /** 只显示错误提示框 */
    public static final int SHOW_DIALOGONLY = 7;

    /**
     * Fixed at construction. The message stays null after the one-argument constructor and may be
     * replaced later.
     */
    private final int action;
    private String message;

    public BaseActionEvent(int action) {
        this.action = action;
    }

    public BaseActionEvent(int action, String message) {
        this.action = action;
        this.message = message;
    }

    public int getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
