/*
 * Static helpers shared by activities. They read the app version code, check that an activity is
 * still alive, require a login, copy text and set up a WebView. The five payment-success helpers
 * all follow one order: broadcast the payment result with the success code, start SecondActivity
 * with a distinct whichFra value and the order extras, then finish the calling activity.
 * initBannerRemarkInfo routes a banner action string. Strings starting with "http" open the web
 * screen with a whichFra extra. Anything else is parsed by Gson into a BannerRemarkBean, whose
 * target and type fields choose a tab or an activity.
 */
package com.dorsalio.ddb.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorsalio.ddb.data.BannerRemarkBean;
import com.dorsalio.ddb.ui.act.GoodDetailActivity;
import com.dorsalio.ddb.ui.act.GoodsListActivity;
import com.dorsalio.ddb.ui.act.LoginActivity;
import com.dorsalio.ddb.ui.act.MainTabActivity;
import com.dorsalio.ddb.ui.act.SecondActivity;
import com.google.gson.Gson;

/**
 * 描述：与activity相关的一些工具方法
 */
public class ActivityUtils {

    /**
     * Returns 0 when the package lookup throws, so 0 also means unknown.
     */
    public static int getAppVersionCode(Context context) {
        int versioncode = 0;
        try {
            versioncode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versioncode;
    }

    //判断activity是否在运行
    public static boolean isActRunning(Activity mContext) {
        if (mContext == null) {
            return false;
        }
        if (!mContext.isFinishing()) {  //isDestroyed在17版本才有，需要判断
            if (Build.VERSION.SDK_INT >= 17 && mContext.isDestroyed()) {
                return false;
            }
            return true;
        }
        return false;
    }

    // 检测是否登录，并且弹出登录页面
    public static boolean checkIsLoginAndGoLogin(Activity activity) {
        // The login state is read through SPUtils with the application context. When logged out,
        // LoginActivity starts with isWhenCheckLogin set and the method returns false, so callers
        // should stop their own action.
        boolean isLogin = SPUtils.getInstance().isLogin(activity.getApplicationContext());
        // 跳转页面
        if (!isLogin) {
            Intent goLogin = new Intent(activity, LoginActivity.class);
            goLogin.putExtra("isWhenCheckLogin", true);
            activity.startActivity(goLogin);
        }
        return isLogin;
    }


    /**
     * 跳转商品购买成功页面
     */
    public static void goPayGoodOrderSuccessView(Activity activity, String orderType, String orderNo, String linkName, String linkPhone, String linkAddr) {
        // The broadcast goes out before the success screen starts, so any receiver hears of the
        // payment before the caller finishes.
        sendAfterWxPayBC(activity);

        Intent forwardMailOrder = new Intent(activity, SecondActivity.class);
        // Each success helper sends a distinct whichFra value, from 60 to 64, together with its
        // own set of extras.
        forwardMailOrder.putExtra("whichFra", 60);

        forwardMailOrder.putExtra("order_type", orderType);
        forwardMailOrder.putExtra("link_name", linkName);
        forwardMailOrder.putExtra("link_phone", linkPhone);
        forwardMailOrder.putExtra("link_addr", linkAddr);
        forwardMailOrder.putExtra("order_no", orderNo);
        activity.startActivity(forwardMailOrder);
        // The calling activity is finished straight after the start, so it does not stay on the
        // back stack behind the success screen.
        activity.finish();
    }

    /**
     * 跳转到微信服务支付购买成功页面
     */
    public static void goPayServiceOrderSuccessView(Activity activity, String orderType, String orderNo, String shopName, String shopAddress) {
        sendAfterWxPayBC(activity);

        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("whichFra", 61);

        intent.putExtra("order_type", orderType);
        intent.putExtra("order_no", orderNo);

        intent.putExtra("shop_name", shopName);
        intent.putExtra("shop_address", shopAddress);

        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 跳转购买VIP成功页面
     */
    public static void goPayVipOrderSuccessView(Activity activity, String orderNo, String vipLevelName, String vipCardSmallImg) {
        sendAfterWxPayBC(activity);

        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("whichFra", 62);

        // order_type is a String extra on every success path; SecondActivity reads it as one.
        intent.putExtra("order_type", MyConstant.OrderType_VIP + "");
        intent.putExtra("order_no", orderNo);

        intent.putExtra("vip_level_name", vipLevelName);
        intent.putExtra("vip_card_small_img", vipCardSmallImg);

        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 跳转积分充值成功页面
     */
    public static void goPayIntegralChargeOrderSuccessView(Activity activity, String orderNo, String pointChargeNum) {
        sendAfterWxPayBC(activity);

        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("whichFra", 63);

        // The same concatenation with "" as on the VIP path turns the constant into the String
        // extra.
        intent.putExtra("order_type", MyConstant.OrderType_IntegralCharge + "");
        intent.putExtra("order_no", orderNo);
        intent.putExtra("point_charge_num", pointChargeNum);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 跳转购买优惠券成功页面
     */
    public static void goPayCouponBuyOrderSuccessView(Activity activity, String orderNo) {
        sendAfterWxPayBC(activity);

        Intent intent = new Intent(activity, SecondActivity.class);
        intent.putExtra("whichFra", 64);

        intent.putExtra("order_type", MyConstant.OrderType_CouponAnXin + "");
        intent.putExtra("order_no", orderNo);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * BC返回微信支付的处理状态
     */
    public static void sendAfterWxPayBC(Activity activity) {
        // This overload always reports the success code.
        sendAfterWxPayBC(activity, MyConstant.WXPAY_RespCode_success);
    }

    /**
     * BC返回微信支付的处理状态
     */
    public static void sendAfterWxPayBC(Activity activity, int respCode) {
        // The intent carries only an action and the code, so any receiver registered for that
        // action gets it.
        Intent intent = new Intent();
        intent.setAction(MyConstant.BC_Aftre_WXPAY);
        intent.putExtra(MyConstant.WXPAY_RespCode_key, respCode);
        activity.sendBroadcast(intent);
    }


    /**
     * 初始化一些WebView配置
     */
    public static void initWebView(WebView wv) {
        // Turns on JavaScript and pinch zoom without the on-screen zoom buttons. The default
        // clients make links load inside this WebView rather than in another app.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDisplayZoomControls(false);
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wv.setWebChromeClient(new WebChromeClient());
        wv.setWebViewClient(new WebViewClient());

        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        wv.getSettings().setBlockNetworkImage(false);//解决图片不显示
        // The mixed-content setting exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 复制内容到剪贴板
     *
     * @param lable   标记
     * @param text    复制的文本
     */
    public static void copyToClipboard(Context context, String lable, String text) {
        // setPrimaryClip replaces whatever clip was on the clipboard before.
        ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText(lable, text);
        myClipboard.setPrimaryClip(myClip);
    }

    public static void initBannerRemarkInfo(Activity activity, String action) {
        // action must not be null. The prefix check also matches "https" addresses.
        if (action.startsWith("http")) {
            Intent intent = new Intent(activity, SecondActivity.class);
            intent.putExtra("whichFra", 100);
            intent.putExtra("web_url", action);
            activity.startActivity(intent);
        } else {
            Gson gson = new Gson();
            // Gson throws on malformed JSON, so a non-URL action must be valid JSON for
            // BannerRemarkBean.
            BannerRemarkBean jsonAction = gson.fromJson(action, BannerRemarkBean.class);
            if (jsonAction != null) {
                if ("VIP".equals(jsonAction.target)) {
                    // The VIP target requires the caller to be MainTabActivity; any other activity
                    // makes this cast throw.
                    MainTabActivity tabActity = (MainTabActivity) activity;
                    tabActity.selectVipTab();
                } else if ("GOODS_LIST".equals(jsonAction.target)) {
                    Intent intent = new Intent(activity, GoodsListActivity.class);
                    intent.putExtra("keywords", jsonAction.keyword);
                    activity.startActivity(intent);
                } else if ("GOODS_DETAIL".equals(jsonAction.target)) {
                    // Type C opens the coupon screen. M or P open the goods detail, with
                    // is_integral true only for P. Any other type, like any unknown target, does
                    // nothing.
                    if ("C".equals(jsonAction.type)) {
                        Intent intent = new Intent(activity, SecondActivity.class);
                        intent.putExtra("whichFra", 99);
                        intent.putExtra("coupon_buy_class_id", jsonAction.id);
                        activity.startActivity(intent);
                    } else {
                        if ("M".equals(jsonAction.type) || "P".equals(jsonAction.type)) {
                            boolean isPoint = "P".equals(jsonAction.type);
                            Intent intent = new Intent(activity, GoodDetailActivity.class);
                            intent.putExtra("is_integral", isPoint);
                            intent.putExtra("good_id", jsonAction.id);
                            activity.startActivity(intent);
                        }
                    }
                } else if ("ITEM_DETAIL".equals(jsonAction.target)) {
                    Intent intent = new Intent(activity, SecondActivity.class);
                    intent.putExtra("whichFra", 71);
                    intent.putExtra("service_id", jsonAction.id);
                    intent.putExtra("service_type", jsonAction.type);
                    activity.startActivity(intent);
                }
            }
        }

    }
}
