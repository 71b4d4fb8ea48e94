/*
 * Converts between objects and JSON through one shared Gson instance, returning null instead of
 * throwing when the text is blank or malformed.
 */
package com.zenvetia.lib_common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * JSON 与对象互转(Gson)
 */
public final class JsonUtil {

    /**
     * One Gson serves every call; Gson instances can be shared across threads.
     */
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * json 转为 clazz 对象；json 为空或格式不对时为 null
     */
    public static <T> T json2Obj(String json, Class<T> clazz) {
        // Whitespace-only text counts as empty and returns null before Gson sees it.
        if (json == null || json.trim().isEmpty()) return null;
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * json 转为 type 类型(如 new TypeToken&lt;List&lt;X&gt;&gt;(){}.getType())；json 为空或格式不对时为 null
     */
    public static <T> T json2Any(String json, Type type) {
        if (json == null || json.trim().isEmpty()) return null;
        try {
            // T is not checked against type, so a mismatch shows up as a ClassCastException where
            // the caller uses the result.
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
