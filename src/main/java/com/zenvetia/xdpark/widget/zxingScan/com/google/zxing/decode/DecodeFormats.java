/*
 * The code formats the scan screen reads, by decode mode: BARCODE_MODE (one-dimensional bar
 * codes), QRCODE_MODE (QR codes) or ALL_MODE (both, 768).
 */
package com.zenvetia.xdpark.widget.zxingScan.com.google.zxing.decode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Unused private constructor; hints is the only entry point.
 */
public final class DecodeFormats {

    /**
     * Bit flags that can be combined: ALL_MODE equals BARCODE_MODE | QRCODE_MODE, since 0x100 |
     * 0x200 = 0x300.
     */
    public static final int BARCODE_MODE = 0x100;
    public static final int QRCODE_MODE = 0x200;
    public static final int ALL_MODE = 0x300;

    private DecodeFormats() {
    }

    /**
     * Builds the reader hints by testing each flag bit of the mode; for QRCODE_MODE (0x200) the
     * test against BARCODE_MODE (0x100) gives 0, so only QR_CODE is added, and a mode with neither
     * bit set gives an empty format set.
     */
    public static Map<DecodeHintType, Object> hints(int decodeMode) {
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.addAll(EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                    BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128,
                    BarcodeFormat.ITF, BarcodeFormat.CODABAR));
        }
        if ((decodeMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // Text found inside a code is read as UTF-8.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return hints;
    }
}
