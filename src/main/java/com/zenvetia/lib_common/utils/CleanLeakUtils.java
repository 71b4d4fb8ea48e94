/*
 * Breaks references that the system InputMethodManager keeps to views of a screen that is being
 * destroyed. It reads private fields by reflection and clears only views whose context is the
 * given one.
 */
package com.zenvetia.lib_common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 内存泄漏处理
 */
public final class CleanLeakUtils {

    private CleanLeakUtils() {
    }

    /**
     * InputMethodManager 会持有最后获得焦点的 View；页面销毁时清掉属于 destContext 的引用
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) return;
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // These are hidden framework fields. On a system that lacks one of them, getDeclaredField
        // throws, and the catch below skips that field.
        String[] fieldNames = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : fieldNames) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // The field is cleared only when the view belongs to destContext, so a view that
                // another live screen is using keeps its reference.
                if (value instanceof View && ((View) value).getContext() == destContext) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // the field does not exist or is not accessible on this system
            }
        }
    }
}
