// Stand-in for the Baidu Navigation SDK (not served by any registry).
package com.baidu.navisdk.adapter.struct;

/**
 * The traffic state of a stretch of the route (the stand-in guidance never reports it).
 */
public class BNRoadCondition {
}
