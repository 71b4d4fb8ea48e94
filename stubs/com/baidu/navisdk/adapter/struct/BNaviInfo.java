// Stand-in for the Baidu Navigation SDK (not served by any registry).
package com.baidu.navisdk.adapter.struct;

/**
 * The next-manoeuvre information shown during guidance (the stand-in guidance never reports it).
 */
public class BNaviInfo {
}
