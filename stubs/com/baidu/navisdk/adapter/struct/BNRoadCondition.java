// Stand-in for the Baidu Navigation SDK (not served by any registry): the traffic state of a stretch of the route (the stand-in guidance never
// reports it).
package com.baidu.navisdk.adapter.struct;

public class BNRoadCondition {
}
