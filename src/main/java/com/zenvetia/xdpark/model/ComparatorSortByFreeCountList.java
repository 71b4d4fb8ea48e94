/*
 * Sorts parking points by free count, highest first; ties compare as 0, so a stable sort keeps
 * their input order.
 */
package com.zenvetia.xdpark.model;

import com.zenvetia.xdpark.database.model.ParkPotInfo;

import java.util.Comparator;

public class ComparatorSortByFreeCountList implements Comparator<ParkPotInfo> {

    @Override
    public int compare(ParkPotInfo lhs, ParkPotInfo rhs) {
        if (lhs.getFreecount() < rhs.getFreecount()) {
            return 1;
        } else if (lhs.getFreecount() > rhs.getFreecount()) {
            return -1;
        } else {
            return 0;
        }
    }
}
