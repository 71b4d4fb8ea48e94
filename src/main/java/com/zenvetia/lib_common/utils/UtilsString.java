/*
 * Checks that a string holds only ASCII letters and digits, and maps parking-lot class codes "1"
 * to "3" to display names.
 */
package com.zenvetia.lib_common.utils;

import java.util.regex.Pattern;

/**
 * 字符串检查与代码转换
 */
public final class UtilsString {

    /**
     * The + needs at least one character, so "" fails. Letters outside A-Z and a-z, such as
     * accented ones, fail too.
     */
    private static final Pattern LETTER_AND_NUM = Pattern.compile("^[A-Za-z0-9]+$");

    private UtilsString() {
    }

    /**
     * 是否只由字母和数字组成(非空)
     */
    public static boolean isOnlyLetterAndNum(String str) {
        return str != null && LETTER_AND_NUM.matcher(str).matches();
    }

    /**
     * 停车场分类代码的名称：1 公共停车场，2 专用停车场，3 道路停车场，其他为 停车场
     */
    public static String getParkpotclassify(String classify) {
        if (classify == null) return "停车场";
        // The code is trimmed first, so " 2 " still maps. Anything else, including "", gets the
        // generic name.
        switch (classify.trim()) {
            case "1":
                return "公共停车场";
            case "2":
                return "专用停车场";
            case "3":
                return "道路停车场";
            default:
                return "停车场";
        }
    }
}
