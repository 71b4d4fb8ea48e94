// Stand-in for the Baidu Map SDK search service (not served by any registry).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The small place list, read from the class-path file places.tsv (stubs/places.tsv), that the POI,
 * suggestion and geocode stand-ins answer from.
 */
public final class PlaceBook {
    public static final class Place {
        public final String uid, name, tag, province, city, cityCode, district, adcode, address, phone;
        public final LatLng location;
        public final double price, rating, facilityRating;

        Place(String[] f) {
            uid = f[0];
            name = f[1];
            tag = f[2];
            province = f[3];
            city = f[4];
            cityCode = f[5];
            district = f[6];
            adcode = f[7];
            address = f[8];
            location = new LatLng(Double.parseDouble(f[9]), Double.parseDouble(f[10]));
            price = Double.parseDouble(f[11]);
            rating = Double.parseDouble(f[12]);
            facilityRating = Double.parseDouble(f[13]);
            phone = f.length > 14 ? f[14] : "";
        }

        /** Whether the keyword names this place, its kind (a tag part such as 停车场) or its address. */
        public boolean matches(String keyword) {
            if (keyword == null || keyword.trim().isEmpty()) {
                return false;
            }
            String k = keyword.trim();
            if (name.contains(k) || k.contains(name) || address.contains(k)) {
                return true;
            }
            for (String part : tag.split(";")) {
                if (part.contains(k) || k.contains(part)) {
                    return true;
                }
            }
            return false;
        }

        /** Whether the place lies in the named city ("武汉" and "武汉市" both name 武汉市). */
        public boolean inCity(String cityName) {
            if (cityName == null || cityName.isEmpty()) {
                return true;
            }
            String c = cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
            return city.startsWith(c) || district.startsWith(c);
        }

        public double distanceTo(LatLng point) {
            return point == null ? -1 : DistanceUtil.getDistance(location, point);
        }

        public String fullAddress() {
            return province + city + district + address;
        }
    }

    private static List<Place> places;

    private PlaceBook() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            InputStream in = PlaceBook.class.getClassLoader().getResourceAsStream("places.tsv");
            if (in == null) {
                throw new IllegalStateException("places.tsv is not on the class path");
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    list.add(new Place(line.split("\t", -1)));
                }
            } catch (IOException e) {
                throw new IllegalStateException("places.tsv cannot be read", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** The place nearest to point, or null when the list is empty or point is null. */
    public static Place nearest(LatLng point) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        if (point == null) {
            return null;
        }
        for (Place p : all()) {
            double d = p.distanceTo(point);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }
}
