// Stand-in for the request-signing jar cc.uchoice.signature (not served by any registry; its algorithm is not known).
package cc.uchoice.signature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs a request as the lowercase hex MD5 of code + timestamp + token.
 */
public class UcSignature {
    public static String signature(String code, String timestamp, String token) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((String.valueOf(code) + timestamp + token).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
