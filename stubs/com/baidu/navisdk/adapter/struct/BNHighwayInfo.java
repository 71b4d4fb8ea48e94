// Stand-in for the Baidu Navigation SDK (not served by any registry): highway exit and service-area information (the stand-in guidance never
// reports it).
package com.baidu.navisdk.adapter.struct;

public class BNHighwayInfo {
}
