// Stand-in for versionchecklib (com.allenliu.versionchecklib, not served by any registry): the parameters of the version request.
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, Object> {
}
