package com.zenvetia.xdpark.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the data parameter of H5 activity pages: AES/ECB/PKCS5Padding with the UTF-8 bytes of
 * the key (16, 24 or 32 bytes, the activity's sign_pwd), Base64 without line breaks.
 */
public class AesAndBsae64Util {

    /**
     * Encrypts info with key; null when the key has no AES length or encryption fails.
     */
    public static String encodeInfo(String info, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(info.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
