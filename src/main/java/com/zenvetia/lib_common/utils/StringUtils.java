/*
 * Static text helpers. They test emptiness across strings, collections, maps and arrays, and check
 * licence plates against one regular expression. They also convert fen and yuan exactly with
 * BigDecimal, format distances, join lists, cut strings to a length and read URL query parameters.
 * Version comparison is left to AppUtil. Several methods map null input to "", "0", false or an
 * empty map instead of throwing.
 */
package com.zenvetia.lib_common.utils;

import android.net.Uri;

import com.cysatix.whtc.utils.AppUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public final class StringUtils {

    /**
     * Allowed first characters of a plate, placed inside the character classes of CAR_NO.
     */
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";

    /**
     * 车牌号：
     * 普通车牌 省份简称 + 发牌机关字母 + 5 位字母或数字(不含 I、O，最后一位可为 挂 学 警 港 澳)；
     * 新能源车牌 省份简称 + 字母 + 6 位，小型车 D/F + 字母或数字 + 4 位数字，大型车 5 位数字 + D/F；
     * 武警车牌 WJ + 省份简称 + 5 位字母或数字；
     * 使馆车牌 使 + 6 位数字，领馆车牌 省份简称 + 字母 + 4 位数字 + 领。
     */
    private static final Pattern CAR_NO = Pattern.compile(
            "^([" + PROVINCES + "][A-Z][A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳])$"
                    + "|^([" + PROVINCES + "][A-Z](([DF][A-HJ-NP-Z0-9][0-9]{4})|([0-9]{5}[DF])))$"
                    + "|^(WJ[" + PROVINCES + "][A-HJ-NP-Z0-9]{5})$"
                    + "|^(使[0-9]{6})$"
                    + "|^([" + PROVINCES + "][A-Z][0-9]{4}领)$");

    private StringUtils() {
    }

    /**
     * 是否为空：null、空字符串(或只有空白)、空集合、空 Map、空数组
     */
    public static boolean isEmpty(Object object) {
        if (object == null) return true;
        // Whitespace-only text counts as empty. Primitive arrays such as int[] are not Object[],
        // so they fall through to false.
        if (object instanceof CharSequence) return object.toString().trim().length() == 0;
        if (object instanceof Collection) return ((Collection<?>) object).isEmpty();
        if (object instanceof Map) return ((Map<?, ?>) object).isEmpty();
        if (object instanceof Object[]) return ((Object[]) object).length == 0;
        return false;
    }

    /**
     * 为空时返回 ""
     */
    public static String getStrByEmpty(String str) {
        return isEmpty(str) ? "" : str;
    }

    /**
     * 是否为有效的车牌号，见 {@link #CAR_NO}
     */
    public static boolean isCarNo(String carNo) {
        if (carNo == null) return false;
        // Trimmed before matching, so surrounding spaces pass. Letters must be uppercase, so a
        // lowercase plate fails.
        return CAR_NO.matcher(carNo.trim()).matches();
    }

    /**
     * 分转元，保留两位小数：1250 → "12.50"
     */
    public static String fen2yuan(int fen) {
        // Exact decimal division rounded half up to two places: 1250 gives "12.50", 5 gives "0.05"
        // and -1 gives "-0.01".
        return new BigDecimal(fen).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 分转元，去掉末尾的 0：1250 → "12.5"，1200 → "12"
     */
    public static String fen2yuanSecond(int fen) {
        BigDecimal yuan = new BigDecimal(fen).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        // Zero returns "0" directly, without stripping.
        if (yuan.signum() == 0) return "0";
        // toPlainString avoids exponent form after stripping: 120000 fen is 1200.00, stripped to
        // 1.2E+3, and printed as "1200".
        return yuan.stripTrailingZeros().toPlainString();
    }

    /**
     * 元转分："12.5" → "1250"；不是数字时为 "0"
     */
    public static String yuan2fen(String yuan) {
        if (isEmpty(yuan)) return "0";
        try {
            // Scale 0 rounds half up, so "12.345" becomes 1234.5 and then "1235". Text like "abc"
            // throws NumberFormatException and returns "0".
            return new BigDecimal(yuan.trim()).multiply(new BigDecimal(100))
                    .setScale(0, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /**
     * 距离(米)的显示：不足 1000 米为 "xxxm"，否则为 "x.xkm"
     */
    public static String getDistance(int meters) {
        if (meters < 1000) {
            return meters + "m";
        }
        // One decimal place, rounded half up: 1250 m gives 1.25 and then "1.3km"; exactly 1000
        // gives "1.0km".
        return new BigDecimal(meters).divide(new BigDecimal(1000), 1, RoundingMode.HALF_UP).toPlainString() + "km";
    }

    /**
     * 用逗号连接
     */
    public static String getDhStr(List<String> list) {
        StringBuilder builder = new StringBuilder();
        if (list == null) return "";
        for (String s : list) {
            // The comma goes only between items. A null entry is written as "null".
            if (builder.length() > 0) builder.append(",");
            builder.append(s);
        }
        return builder.toString();
    }

    /**
     * 随机数字串，用于网址防缓存
     */
    public static String getRandom() {
        // Uses a new Random on each call; the value lies from 0 to Integer.MAX_VALUE - 1.
        return String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
    }

    /**
     * 版本号比较：version1 是否比 version2 新(按点分隔逐段比较数字，见 {@link AppUtil#compareVersion})
     */
    public static boolean compareVersion(String version1, String version2) {
        // True only when AppUtil reports version1 greater, so equal versions give false.
        return AppUtil.compareVersion(version1, version2) > 0;
    }

    /**
     * 前 length 个字符
     */
    public static String left(String str, int length) {
        if (str == null) return "";
        // A negative length makes substring throw StringIndexOutOfBoundsException; right behaves
        // the same way.
        return str.length() <= length ? str : str.substring(0, length);
    }

    /**
     * 后 length 个字符
     */
    public static String right(String str, int length) {
        if (str == null) return "";
        return str.length() <= length ? str : str.substring(str.length() - length);
    }

    /**
     * 网址的查询参数
     */
    public static Map<String, String> getTwoParamByUrl(String url) {
        Map<String, String> params = new HashMap<>();
        if (isEmpty(url)) return params;
        Uri uri = Uri.parse(url);
        // When a name repeats, only its first value is kept. Values come back decoded, and a URL
        // without a query gives an empty map.
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
