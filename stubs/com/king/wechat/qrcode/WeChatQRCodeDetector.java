// Stand-in for the WeChat QR code library (not served by any registry; the real one is native OpenCV).
package com.king.wechat.qrcode;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes QR codes with ZXing instead.
 */
public class WeChatQRCodeDetector {
    /** Loads the detector's models; ZXing needs none. */
    public static void init(Context context) {
    }

    /** The texts of the QR codes in bitmap; empty when none is found. */
    public static List<String> detectAndDecode(Bitmap bitmap) {
        List<String> results = new ArrayList<>();
        if (bitmap == null) {
            return results;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        String text = decode(new RGBLuminanceSource(width, height, pixels));
        if (text != null) {
            results.add(text);
        }
        return results;
    }

    /** The text of the QR code in source, or null. */
    public static String decode(LuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } catch (ReaderException e) {
            return null;
        }
    }
}
