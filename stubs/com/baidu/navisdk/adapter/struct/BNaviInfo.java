// Stand-in for the Baidu Navigation SDK (not served by any registry): the next-manoeuvre information shown during guidance (the stand-in guidance never
// reports it).
package com.baidu.navisdk.adapter.struct;

public class BNaviInfo {
}
