/*
 * Reads a QR code or bar code out of a picture (one picked from the album): getRawResult gives
 * the decoded result, or null when the picture holds none.
 */
package com.zenvetia.xdpark.widget.zxingScan.com.google.zxing.decode;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zenvetia.lib_common.utils.RGBLuminanceSource;

public class BitmapDecoder {

    public final Context context;
    public final MultiFormatReader multiFormatReader = new MultiFormatReader();

    public BitmapDecoder(Context context) {
        this.context = context;
        multiFormatReader.setHints(DecodeFormats.hints(DecodeFormats.ALL_MODE));
    }

    public Result getRawResult(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            return multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap))));
        } catch (ReaderException e) {
            return null;
        } finally {
            multiFormatReader.reset();
        }
    }
}
