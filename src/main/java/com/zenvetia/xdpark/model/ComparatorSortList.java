/*
 * Orders park points by their integer distance, smallest first.
 */
package com.zenvetia.xdpark.model;

import com.zenvetia.xdpark.database.model.ParkPotInfo;

import java.util.Comparator;

/**
 * Nearest ParkPotInfo first; equal distances compare as 0.
 */
public class ComparatorSortList implements Comparator<ParkPotInfo> {

    @Override
    public int compare(ParkPotInfo lhs, ParkPotInfo rhs) {
        // Compares with < and > instead of subtracting, so extreme distance values cannot overflow
        // into the wrong sign.
        if (lhs.getDistance() < rhs.getDistance()) {
            return -1;
        } else if (lhs.getDistance() > rhs.getDistance()) {
            return 1;
        } else {
            return 0;
        }
    }
}
