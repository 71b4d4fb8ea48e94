// Stand-in for the Baidu Map SDK (not served by any registry): an industry and ordering for POI searches.
package com.baidu.mapapi.search.poi;

public final class PoiFilter {
    public enum IndustryType {
        HOTEL("酒店"), CATER("美食"), LIFE("购物");

        final String tagPrefix;

        IndustryType(String tagPrefix) {
            this.tagPrefix = tagPrefix;
        }
    }

    /** What a filtered search orders by. */
    public interface SortName {
        enum HotelSortName implements SortName {
            HOTEL_DEFAULT, HOTEL_PRICE, HOTEL_DISTANCE, HOTEL_TOTAL_SCORE
        }

        enum CaterSortName implements SortName {
            CATER_DEFAULT, CATER_PRICE, CATER_DISTANCE, CATER_OVERALL_RATING
        }

        enum LifeSortName implements SortName {
            DEFAULT, PRICE, DISTANCE, LIFE_OVERALL_RATING
        }
    }

    final IndustryType industryType;
    final SortName sortName;
    /** 0 orders from high to low, 1 from low to high. */
    final int sortRule;

    private PoiFilter(Builder builder) {
        industryType = builder.industryType;
        sortName = builder.sortName;
        sortRule = builder.sortRule;
    }

    public static final class Builder {
        private IndustryType industryType;
        private SortName sortName;
        private int sortRule;

        public Builder industryType(IndustryType industryType) {
            this.industryType = industryType;
            return this;
        }

        public Builder sortName(SortName sortName) {
            this.sortName = sortName;
            return this;
        }

        public Builder sortRule(int sortRule) {
            this.sortRule = sortRule;
            return this;
        }

        public PoiFilter build() {
            return new PoiFilter(this);
        }
    }
}
