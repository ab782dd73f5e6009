// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: where this machine
// "is", for the location, geocoding and place-search stand-ins. Read from Java system properties:
//   withpath.location  "lat,lng,city,address"   (default: a fixed test place in Beijing)
//   withpath.adcode    the district code of that place (default 110101)
//   withpath.pois      places known to search, "name,lat,lng,address;..." (default: the location)
package com.baidu.mapapi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PlaceSetting {
    private static final String DEFAULT_LOCATION = "39.908722,116.397499,北京市,北京市东城区东长安街";

    /** {lat, lng, city, address} */
    public static String[] location() {
        String[] parts = System.getProperty("withpath.location", DEFAULT_LOCATION).split(",", 4);
        return parts.length == 4 ? parts : DEFAULT_LOCATION.split(",", 4);
    }

    public static String adCode() {
        return System.getProperty("withpath.adcode", "110101");
    }

    public static List<PoiInfo> pois() {
        String[] here = location();
        String setting = System.getProperty("withpath.pois", here[3].replace(",", " ") + "," + here[0] + "," + here[1] + "," + here[3]);
        List<PoiInfo> list = new ArrayList<>();
        for (String entry : setting.split(";")) {
            String[] p = entry.split(",", 4);
            if (p.length == 4) {
                PoiInfo info = new PoiInfo();
                info.name = p[0].trim();
                info.location = new LatLng(Double.parseDouble(p[1].trim()), Double.parseDouble(p[2].trim()));
                info.address = p[3].trim();
                info.city = here[2];
                list.add(info);
            }
        }
        return list;
    }

    /** Metres between two points on the earth. */
    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
