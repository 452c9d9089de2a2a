// Stand-in for AMap location SDK (com.amap.api.location.AMapLocationClient), which no registry serves.
// Written from the app's callers (TabHomeFragment, ServiceAddrFragment): new AMapLocationClient(Context),
// setLocationListener, setLocationOption, startLocation.
//
// Where the fix comes from: there is no location service here, so each fix is read, when it is
// delivered, from Java system properties:
//   amap.lat, amap.lng   coordinates in degrees      (default 39.904690, 116.407170)
//   amap.city            city name                   (default 北京市)
//   amap.address         address text                (default: the city)
//   amap.errorCode       a non-zero integer makes every fix fail with that code (default 0 = success)
// With no property set, every fix is a successful one at 北京市. An unparsable amap.lat/amap.lng
// gives error code 12 (no fix) instead.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;

/**
 * Delivers fixes to its listener on the main thread (through a Handler on the context's main
 * looper), never from inside startLocation() itself.
 */
public class AMapLocationClient {
    /** Error code of a fix whose configured coordinates cannot be read. */
    static final int ERROR_NO_FIX = 12;

    private final Handler handler;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(readFix(option.isNeedAddress()));
            }
        }
    };

    public AMapLocationClient(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is read at each delivery, so later changes to it take effect.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    /**
     * Posts the first fix to the main thread. A second call while started does nothing.
     */
    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliver);
    }

    /**
     * Ends repeated delivery (option not onceLocation); a fix not yet delivered is dropped.
     */
    public void stopLocation() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    /**
     * Each fix is built from the same properties, so repeated fixes are identical unless a
     * property changes in between, while the SDK's client measures every fix anew.
     */
    private static AMapLocation readFix(boolean needAddress) {
        int errorCode;
        try {
            errorCode = Integer.parseInt(System.getProperty("amap.errorCode", "0").trim());
        } catch (NumberFormatException e) {
            errorCode = ERROR_NO_FIX;
        }
        if (errorCode != 0) {
            return new AMapLocation(errorCode, 0, 0, "", "");
        }
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(System.getProperty("amap.lat", "39.904690").trim());
            longitude = Double.parseDouble(System.getProperty("amap.lng", "116.407170").trim());
        } catch (NumberFormatException e) {
            return new AMapLocation(ERROR_NO_FIX, 0, 0, "", "");
        }
        if (!needAddress) {
            return new AMapLocation(0, latitude, longitude, "", "");
        }
        String city = System.getProperty("amap.city", "北京市");
        return new AMapLocation(0, latitude, longitude, city, System.getProperty("amap.address", city));
    }
}
