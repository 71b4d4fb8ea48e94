// Stand-in for javabase64 (it.sauronsoftware.base64, not served by any registry): Base64 of strings over java.util.Base64, lines of 76 characters.
package it.sauronsoftware.base64;

import java.nio.charset.StandardCharsets;

public final class Base64 {

    private Base64() {
    }

    /** The UTF-8 bytes of string in Base64, broken into lines of 76 characters. */
    public static String encode(String string) {
        return java.util.Base64.getMimeEncoder().encodeToString(
                string.getBytes(StandardCharsets.UTF_8));
    }

    /** The UTF-8 text whose Base64 is string; line breaks in it are skipped. */
    public static String decode(String string) {
        return new String(java.util.Base64.getMimeDecoder().decode(string),
                StandardCharsets.UTF_8);
    }
}
