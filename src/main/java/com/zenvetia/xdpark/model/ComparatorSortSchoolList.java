/*
 * Sorts SchoolPark entries by ascending distance; equal distances compare as 0 and keep their
 * order under a stable sort.
 */
package com.zenvetia.xdpark.model;

import java.util.Comparator;

public class ComparatorSortSchoolList implements Comparator<SchoolPark> {

    @Override
    public int compare(SchoolPark lhs, SchoolPark rhs) {
        if (lhs.getDistance() < rhs.getDistance()) {
            return -1;
        } else if (lhs.getDistance() > rhs.getDistance()) {
            return 1;
        } else {
            return 0;
        }
    }
}
