// Stand-in for the Baidu Navigation SDK (not served by any registry).
package com.baidu.navisdk.adapter.struct;

/**
 * Highway exit and service-area information (the stand-in guidance never reports it).
 */
public class BNHighwayInfo {
}
