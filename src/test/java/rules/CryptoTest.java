package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.util.Base64;

import com.zenvetia.xdpark.utils.AesAndBsae64Util;
import com.zenvetia.xdpark.utils.DesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Encryption that every xdpark call and the H5 activity pages rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoTest {

    private static final String JSON = "{\"mobilenum\":\"13912345678\",\"plate_no\":\"鄂A12345\"}";

    /** Every xdpark request: the gateway's data field, DES/CBC under the session key, in the form the server reads. */
    @Test
    public void desRoundTripsUnderTheSessionKeyOnly() {
        assertEquals("dYUpDW9BLeeaez5hQ9EPE1X8y1zDT+JISBO3KDxy9VI=",
                DesUtils.encodeInfo("{\"mobilenum\":\"13912345678\"}", "YOUR_DES_KEY"));
        String sealed = DesUtils.encodeInfo(JSON, "S3ss10nK3y");
        assertEquals(JSON, DesUtils.decodeInfo(sealed, "S3ss10nK3y"));
        assertNotEquals(JSON, DesUtils.decodeInfo(sealed, "YOUR_DES_KEY"));
    }

    /** Jump2WebBaseForJiami: the activity page decrypts data with the activity's sign_pwd (AES/ECB). */
    @Test
    public void aesDataOpensWithTheSignPassword() throws Exception {
        String data = AesAndBsae64Util.encodeInfo(JSON, "0123456789abcdef");
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec("0123456789abcdef".getBytes(StandardCharsets.UTF_8), "AES"));
        assertEquals(JSON, new String(aes.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8));
    }
}
