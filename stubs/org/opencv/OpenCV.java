// Stand-in for the OpenCV loader of the WeChat QR code library (not served by any registry; native).
package org.opencv;

import android.content.Context;

/**
 * The stand-in detector decodes with ZXing, so there is nothing to load.
 */
public class OpenCV {
    public static void initAsync(Context context) {
    }
}
