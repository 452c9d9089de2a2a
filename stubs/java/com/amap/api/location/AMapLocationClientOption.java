// Stand-in for AMap location SDK (com.amap.api.location.AMapLocationClientOption), which no registry
// serves. The app reads it only through utils.LocationUtil.getLocaOption(); the setters here are the
// ones such a helper sets. What each one changes in AMapLocationClient is said on the setter.
package com.amap.api.location;

/**
 * Settings read by AMapLocationClient when startLocation() is called.
 */
public class AMapLocationClientOption {

    /**
     * Which sources a fix may come from. This stand-in has a single source (see AMapLocationClient),
     * so the mode is kept and can be read back, but every mode gives the same fix.
     */
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation = false;
    private boolean needAddress = true;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    /**
     * true: startLocation() delivers one fix. false (default): a fix every getInterval() ms until
     * stopLocation().
     */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    /**
     * false: fixes carry an empty city and address (default true).
     */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    /**
     * Milliseconds between fixes when not onceLocation (default 2000, at least 1000).
     */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = Math.max(1000, interval);
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
