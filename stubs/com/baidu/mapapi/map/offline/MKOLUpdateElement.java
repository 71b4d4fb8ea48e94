// Stand-in for the Baidu Map SDK offline maps (not served by any registry).
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {
    public int cityID;
    public boolean update;
}
