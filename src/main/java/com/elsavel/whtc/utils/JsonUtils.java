/*
 * Wraps fastjson's parse calls so callers test for null instead of catching exceptions.
 * Serializing passes straight through.
 */
package com.elsavel.whtc.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson parsing that answers null instead of throwing for empty or malformed text.
 */
public class JsonUtils {

    public static <T> T parseObject(String text, Class<T> clazz) {
        // Null or empty text skips parsing, so "" gives null rather than an exception.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // parseArray follows the same rules as parseObject: empty text or a parse failure
            // gives null.
            return JSON.parseArray(text, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJSONString(Object object) {
        // Unlike the parse methods this one is not guarded, so any exception from fastjson reaches
        // the caller.
        return JSON.toJSONString(object);
    }
}
