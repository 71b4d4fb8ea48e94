package lib.app.util;

import com.cysatix.whtc.R;

/**
 * Plate colour codes of the parking records: "0" blue, "1" yellow, "2" black, "3" white,
 * "4" green (new energy). Anything else shows as blue.
 */
public class PlateColorUtil {

    public static int flag2ColorRes(String flag) {
        switch (flag == null ? "" : flag) {
            case "1":
                return R.drawable.plate_yellow;
            case "2":
                return R.drawable.plate_black;
            case "3":
                return R.drawable.plate_white;
            case "4":
                return R.drawable.plate_green;
            default:
                return R.drawable.plate_blue;
        }
    }
}
