// Stand-in for AMap location SDK (com.amap.api.location.AMapLocation), which no registry serves.
// Written from the app's callers (TabHomeFragment, ServiceAddrFragment): error code, coordinates,
// city and address of one fix. AMapLocationClient builds it; see there for where the values come from.
package com.amap.api.location;

/**
 * One location fix. An error code of 0 means success; any other code means the coordinates,
 * city and address carry nothing (0, 0, "", "").
 */
public class AMapLocation {
    /**
     * Unlike the SDK's AMapLocation, which extends android.location.Location, this class holds
     * only these five values.
     */
    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String address;

    AMapLocation(int errorCode, double latitude, double longitude, String city, String address) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
