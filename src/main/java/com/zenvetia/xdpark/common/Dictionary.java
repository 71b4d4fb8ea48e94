package com.zenvetia.xdpark.common;

/**
 * The districts of the service area (Wuhan) and their administrative area codes; a name and its
 * code share the same index.
 */
public class Dictionary {

    public static final String[] AREA_NAMES_STR = {
            "江岸区", "江汉区", "硚口区", "汉阳区", "武昌区", "青山区", "洪山区",
            "东西湖区", "汉南区", "蔡甸区", "江夏区", "黄陂区", "新洲区"
    };

    public static final String[] AREA_CODES = {
            "420102", "420103", "420104", "420105", "420106", "420107", "420111",
            "420112", "420113", "420114", "420115", "420116", "420117"
    };

    /**
     * Index of the district in AREA_NAMES_STR; a name outside the list (or null) gives the index
     * of Constants.DEFAULT_CITY.
     */
    public static int getAreaNameIndex(String areaName) {
        if (areaName != null) {
            for (int i = 0; i < AREA_NAMES_STR.length; i++) {
                if (AREA_NAMES_STR[i].equals(areaName)) {
                    return i;
                }
            }
        }
        for (int i = 0; i < AREA_NAMES_STR.length; i++) {
            if (AREA_NAMES_STR[i].equals(Constants.DEFAULT_CITY)) {
                return i;
            }
        }
        return 0;
    }
}
