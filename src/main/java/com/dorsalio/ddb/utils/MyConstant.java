/*
 * Static values shared across the app: image crop and thumbnail sizes, payment result and type
 * codes, goods, order, service and coupon type keys, external-storage paths and permission request
 * codes. Most are final, but the few that are not can be reassigned at runtime by any code.
 */
package com.dorsalio.ddb.utils;

import android.os.Environment;

/**
 * 常量类
 */
public class MyConstant {

    public final static int ImageCropOutputWith=220;
    public final static int ImageCropOutputHeight=164;
    public final static int ImageCropAspectWith=220;
    public final static int ImageCropAspectHeight=164;

    /**
     * Thumbnails are twice the crop output size, so 440 by 328. The crop aspect and the crop
     * output both use 220:164.
     */
    public final static int ImageThumbWith=ImageCropOutputWith*2;
    public final static int ImageThumbHeight=ImageCropOutputHeight*2;

    public final static String BC_Aftre_WXPAY="com.dorsalio.ddb.bc_pay_success";

    public final static int WXPAY_RespCode_success=0;
    public final static int WXPAY_RespCode_seemore=1;
    public final static int WXPAY_RespCode_cancel=-2;
    public final static int WXPAY_RespCode_other=-3;
    public final static String WXPAY_RespCode_key="respCode";

    public final static String WX_APPID="YOUR_WX_APPID";

    public final static String PayType_alipay="alipay";
    public final static String PayType_wechat="wechat";
    public final static String PayType_ServiceOrder_coupon="coupon";

    public final static String GoodType_good_C="C";
    public final static String GoodType_good_integral="P";
    public final static String GoodType_good_mall="M";

    public final static int OrderType_IntegralCharge = 9011;
    public final static int OrderType_VIP = 9010;
    public final static int OrderType_Mall = 9000;
    public final static int OrderType_Integral = 9001;
    public final static int OrderType_CouponAnXin = 9012;

    public final static int OrderType_Service = 9002;

    public final static String ServiceType_all="ALL";//全部
    public final static String ServiceType_vip="V";//vip服务
    public final static String ServiceType_5s="S";

    public static final String CouponType_Y="Y";//直接扣款
    public static final String CouponType_Z="Z";//满减

    /**
     * 优惠券 未使用
     */
    public static final int CouponStatus_No_Use=0;
    /**
     * 优惠券 已使用
     */
    public static final int CouponStatus_Has_Used=1;
    /**
     * 优惠券 已过期
     */
    public static final int CouponStatus_overdue=2;

    /**
     * These final booleans are compile-time constants, so Java inlines false at each place they
     * are used.
     */
    public final static boolean showSysText = false;

    public static String UPDATE_APK_Type = "android";

    /**
     * This is evaluated once, when the class is initialized. Every path below is built from it by
     * string concatenation; for example, BASE_PATH becomes SD_PATH + "/DDB/datas/".
     */
    public final static String SD_PATH =
        Environment.getExternalStorageDirectory().getAbsolutePath();

    public final static String BASE_DIR = SD_PATH + "/DDB/";
    public final static String BASE_PATH = BASE_DIR + "datas/";
    public static String PHOTO_NAMESTART="DDB";
    public static String PHOTO_selectionArgs="DDB1.0";
    public final static String TAKEPHOTO_PATH=BASE_DIR+"DDBpics/";
    public static int PhotoMaxSize=100;
    /**
     * This folder sits inside the TAKEPHOTO_PATH folder, as SD_PATH + "/DDB/DDBpics/cacheImages/".
     */
    public final static String BASE_IMAGE_CACHE = BASE_DIR + "DDBpics/cacheImages/";
    public final static String CRASH_PATH = BASE_DIR + "cache/crash/";
    public final static boolean isWriteCrash = false;

    /**
     * The two values differ, so a permission result can be matched to the request that caused it.
     */
    public final static int PREMISSION_CALLPHONE_REQUESTCODE = 100;
    public final static int PREMISSION_TAKEPHOTO_REQUESTCODE = 200;
}
