/*
 * Builds the AMap location client options shared by callers that need one precise position along
 * with a readable address, instead of a continuous stream of location updates.
 */
package com.dorsalio.ddb.utils;

import com.amap.api.location.AMapLocationClientOption;

/**
 * 高德定位参数
 */
public class LocationUtil {

    /**
     * A single high-accuracy fix with its address: the callers never stop the client, so it must
     * not keep locating.
     */
    public static AMapLocationClientOption getLocaOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        return option;
    }
}
