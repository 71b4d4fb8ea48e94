// Stand-in for the OpenCV loader of the WeChat QR code library (not served by any registry; the real one loads
// native OpenCV). The stand-in detector decodes with ZXing, so there is nothing to load.
package org.opencv;

import android.content.Context;

public class OpenCV {
    public static void initAsync(Context context) {
    }
}
