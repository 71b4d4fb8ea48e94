package com.zenvetia.xdpark.utils.maputils;

import com.zenvetia.xdpark.model.ShareParkPort;

import java.util.Comparator;

/**
 * Shared (staggered) parking spaces, nearest first; equal distances compare as 0.
 */
public class ComparatorSortShareStaggerParkList implements Comparator<ShareParkPort> {

    @Override
    public int compare(ShareParkPort lhs, ShareParkPort rhs) {
        return Integer.compare(lhs.getDistance(), rhs.getDistance());
    }
}
