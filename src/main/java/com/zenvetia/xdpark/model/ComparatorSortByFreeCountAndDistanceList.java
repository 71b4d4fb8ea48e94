/*
 * Orders parking points by distance, letting the nearer of two go first only when its free count
 * is above zero.
 */
package com.zenvetia.xdpark.model;

import com.zenvetia.xdpark.database.model.ParkPotInfo;

import java.util.Comparator;

public class ComparatorSortByFreeCountAndDistanceList implements Comparator<ParkPotInfo> {

    /**
     * Example: lhs at 100 with free count 0 and rhs at 300 returns 1, placing the farther rhs
     * first; equal distances return 0 whatever the counts.
     */
    @Override
    public int compare(ParkPotInfo lhs, ParkPotInfo rhs) {
        if (lhs.getDistance() < rhs.getDistance()) {
            if (lhs.getFreecount() > 0) {
                return -1;
            } else {
                return 1;
            }
        } else if (lhs.getDistance() > rhs.getDistance()) {
            if (rhs.getFreecount() > 0) {
                return 1;
            } else {
                return -1;
            }
        } else {
            return 0;
        }
    }
}
