/* Stand-in for the Baidu location SDK (com.baidu.location), not served by Maven Central: one location result. */
package com.baidu.location;

public class BDLocation {
    /** A fix from the network or GPS. */
    public static final int TypeNetWorkLocation = 161;
    /** No location could be made. */
    public static final int TypeCriteriaException = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;

    public BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLocTypeDescription() {
        return locType == TypeNetWorkLocation ? "NetWork location successful!" : "No location available";
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
