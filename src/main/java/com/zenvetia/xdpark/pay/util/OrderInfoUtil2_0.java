/*
 * Builds and signs the order string for an Alipay app payment. buildOrderParamMap gathers fixed
 * and per-order parameters into a map, buildOrderParam turns that map into URL-encoded pairs, and
 * getSign signs the same map with sorted keys and raw values. The map is the shared input of both
 * later calls, so it must not change between them or the signature will not match the parameters.
 * Signing failures come back as an empty string, not an exception.
 */
package com.zenvetia.xdpark.pay.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order string of an Alipay app payment (alipay.trade.app.pay): its parameters, the
 * URL-encoded parameter string and the RSA (SHA1withRSA) or RSA2 (SHA256withRSA) signature over the
 * sorted parameters.
 */
public class OrderInfoUtil2_0 {

    /**
     * The order parameters; biz_content carries amount, subject, body and order number.
     */
    public static Map<String, String> buildOrderParamMap(String app_id, String outTradeNo, String subject, String body,
                                                         String totalAmount, String notifyUrl, boolean rsa2) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("app_id", app_id);
        JSONObject biz = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null subject, body, amount or
            // order number is left out of biz_content rather than failing.
            biz.put("timeout_express", "30m");
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            biz.put("total_amount", totalAmount);
            biz.put("subject", subject);
            biz.put("body", body);
            biz.put("out_trade_no", outTradeNo);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        keyValues.put("biz_content", biz.toString());
        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Formatted in the device's default time zone; the locale only fixes how the fields are
        // written.
        keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        keyValues.put("version", "1.0");
        // notify_url is added, and therefore signed, only when a non-empty URL is given.
        if (notifyUrl != null && !notifyUrl.isEmpty()) {
            keyValues.put("notify_url", notifyUrl);
        }
        return keyValues;
    }

    /**
     * key=URL-encoded value pairs joined with '&'.
     */
    public static String buildOrderParam(Map<String, String> map) {
        // Keys follow the HashMap's iteration order, not sorted order; each value is URL-encoded,
        // e.g. subject "a b&c" becomes subject=a+b%26c.
        List<String> keys = new ArrayList<>(map.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (i > 0) {
                sb.append('&');
            }
            sb.append(buildKeyValue(key, map.get(key), true));
        }
        return sb.toString();
    }

    /**
     * "sign=" and the URL-encoded Base64 signature of the sorted, unencoded parameters; "" when
     * the key cannot sign.
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Sorting gives the string that is signed, from app_id=...&biz_content={...}&charset=utf-8
        // through to version=1.0, with values left unencoded.
        Collections.sort(keys);
        StringBuilder authInfo = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (i > 0) {
                authInfo.append('&');
            }
            authInfo.append(buildKeyValue(key, map.get(key), false));
        }
        // The Base64 signature can contain +, / and =, hence the URL-encoding below; an empty
        // result from sign means signing failed and is passed on as "".
        String sign = sign(authInfo.toString(), rsaKey, rsa2);
        if (sign.isEmpty()) {
            return "";
        }
        try {
            return "sign=" + URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private static String buildKeyValue(String key, String value, boolean encode) {
        StringBuilder sb = new StringBuilder(key).append('=');
        if (encode) {
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every JVM must support, so this fallback to the raw value is
                // not expected to run.
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }

    private static String sign(String content, String privateKey, boolean rsa2) {
        try {
            // privateKey must be a Base64 PKCS#8 RSA key; invalid Base64, a wrong key format or a
            // null key all land in the catch and give "".
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
            // rsa2 must match the sign_type chosen in buildOrderParamMap: true selects
            // SHA256withRSA for RSA2, false SHA1withRSA for RSA.
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 signature on one line with no line breaks inside it.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
