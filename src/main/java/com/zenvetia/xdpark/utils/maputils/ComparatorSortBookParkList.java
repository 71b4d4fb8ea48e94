package com.zenvetia.xdpark.utils.maputils;

import com.zenvetia.xdpark.database.model.ParkPotInfo;

import java.util.Comparator;

/**
 * Reservable car parks, nearest first; equal distances compare as 0.
 */
public class ComparatorSortBookParkList implements Comparator<ParkPotInfo> {

    @Override
    public int compare(ParkPotInfo lhs, ParkPotInfo rhs) {
        return Integer.compare(lhs.getDistance(), rhs.getDistance());
    }
}
