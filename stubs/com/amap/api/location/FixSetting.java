// Stand-in for the AMap SDK (no device native libraries or AMap servers here): called members only.
package com.amap.api.location;

/**
 * Where the stand-in is: system property amap.fix = "lat,lng" (default 31.2304,121.4737, People's
 * Square, Shanghai) and amap.place = "province,city,district,poi" (default
 * 上海市,上海市,黄浦区,人民广场). Read at each use, so a change takes effect at the next fix.
 */
public final class FixSetting {
    private FixSetting() {
    }

    public static double[] latLng() {
        String[] parts = System.getProperty("amap.fix", "31.2304,121.4737").split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    /** province, city, district, poi. */
    public static String[] place() {
        String[] parts = System.getProperty("amap.place", "上海市,上海市,黄浦区,人民广场").split(",", -1);
        String[] place = new String[]{"", "", "", ""};
        System.arraycopy(parts, 0, place, 0, Math.min(parts.length, 4));
        return place;
    }

    public static AMapLocation location() {
        double[] latLng = latLng();
        String[] place = place();
        return new AMapLocation(latLng[0], latLng[1], place[2], place[3]);
    }
}
