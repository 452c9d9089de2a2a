/*
 * Holds the ShowAPI base address and joke endpoint path, plus static getters that supply request
 * parameters; ShowApiInterceptor reads the app id, sign and timestamp from here on every call.
 */
package com.dorsalio.ddb.utils.showapi;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyShowAPIUtil {
    //API 域名地址
    public static final String BaseUrl = "http://route.showapi.com/";
    //笑话数据
    public static final String UrlJokeText = "341-1/";


    private static final String APPId = "YOUR_SHOWAPI_APP_ID";
    private static final String APPSecret = "https://www.showapi.com/app/editApp";

    //动态参数 每次api调用时间戳
    public static String getParamTimestamp(){
        // A new SimpleDateFormat is made per call because that class is not thread-safe; the
        // result is always 14 digits in the device's default time zone.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
    //静态参数 签名算法
    public static String getParamSignMethod(){
         return "md5";
    }
    //静态参数 是否返回结果经过gzip压缩
    public static String getParamResGzip(){
        return "0";
    }
    //APP ID
    public static String getParamId(){
        return APPId;
    }
    //签名
    public static String getParamSign(){
        return APPSecret;
    }
}
