// Stand-in for AMap location SDK (com.amap.api.location.AMapLocationListener), which no registry serves.
// Written from the app's callers: TabHomeFragment and ServiceAddrFragment implement it.
package com.amap.api.location;

/**
 * Receives each fix that an AMapLocationClient delivers, on the main thread.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
