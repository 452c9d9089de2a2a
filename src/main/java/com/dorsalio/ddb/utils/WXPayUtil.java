/*
 * Launches WeChat app payment for five kinds of order. Each public method first stores the current
 * order's id, number, type and order-specific details through SPUtils. It then passes the server's
 * prepay info to wxPayStart, which builds a PayReq and sends it to WeChat. The returned boolean
 * only reports whether that request was sent.
 */
package com.dorsalio.ddb.utils;

import android.app.Activity;

import com.dorsalio.ddb.data.pojo.WXPayInfoBean;
import com.dorsalio.ddb.data.pojo.WXPayResult;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 用于微信支付
 *
 */

public class WXPayUtil {
    /**
     * 普通订单的微信支付
     */
    public static boolean goPayCommonOrder(Activity activity, WXPayResult bean,int orderType,int isFromOrderList) {
        // The order is saved before payment is attempted, so it stays stored even when wxPayStart
        // fails. bean must be non-null, because it is dereferenced here before any null check.
        // order_id is turned into text by string concatenation.
        SPUtils.getInstance().saveNowPayOrderForCommon(activity.getApplicationContext(),bean.order_id+"",bean.order_no,orderType+"",isFromOrderList);

        return wxPayStart(activity, bean.pay_info);
    }
    /**
     * 点点币充值订单的微信支付
     */
    public static boolean goPayIntegralChargeOrder(Activity activity, WXPayResult bean, String pointChargeNum) {
        // The order type is fixed to the integral-charge constant rather than passed in, and the
        // charge amount is stored with it.
        SPUtils.getInstance().saveNowPayOrderForIntegralCharge(activity.getApplicationContext(),bean.order_id+"",bean.order_no,MyConstant.OrderType_IntegralCharge+"",pointChargeNum);

        return wxPayStart(activity, bean.pay_info);
    }
    /**
     * VIP开通订单的微信支付
     */
    public static boolean goPayVipOrder(Activity activity, WXPayResult bean, String vipLevelName, String vipCardSmallImg) {
        SPUtils.getInstance().saveNowPayOrderForVip(activity.getApplicationContext(),bean.order_id+"",bean.order_no,MyConstant.OrderType_VIP+"",vipLevelName,vipCardSmallImg);

        return wxPayStart(activity, bean.pay_info);
    }

    /**
     * 预约订单的微信支付
     */
    public static boolean goPayServiceOrder(Activity activity, WXPayResult bean, String shopName, String shopAddress) {
        SPUtils.getInstance().saveNowPayOrderForService(activity.getApplicationContext(),bean.order_id+"",bean.order_no,MyConstant.OrderType_Service+"",shopName,shopAddress);

        return wxPayStart(activity, bean.pay_info);
    }

    /**
     * 商城商品订单的微信支付
     */
    public static boolean goPayGoodOrder(Activity activity, WXPayResult bean, String linkName, String linkPhone, String linkAddr) {
        SPUtils.getInstance().saveNowPayOrderForMall(activity.getApplicationContext(),bean.order_id+"",bean.order_no,MyConstant.OrderType_Mall+"",linkPhone,linkName,linkAddr);

        return wxPayStart(activity, bean.pay_info);
    }

    /**
     * 用预支付信息构造支付请求并调起微信支付
     */
    private static boolean wxPayStart(Activity activity, WXPayInfoBean bean) {
        // Stays false unless a request is actually sent.
        boolean payRet = false;
        // Both the activity and the prepay info are required. If either is null, no request is
        // made and false is returned.
        if(activity!=null&&bean!=null){
            IWXAPI mWxApi;
            // A new API instance is created and registered on every call. The application context
            // is used so the instance does not hold on to the activity.
            mWxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), null);
            mWxApi.registerApp("YOUR_WX_APP_ID");

            com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();
            req.appId = bean.appid;
            req.partnerId = bean.partnerid;
            req.prepayId = bean.prepayid;
            // Fixed package value the WeChat SDK expects for app payments. The other fields are
            // copied unchanged from the server's prepay info, and its sign must match them.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = bean.noncestr;
            req.timeStamp = bean.timestamp;
            req.sign = bean.sign;
            // true means the request was handed to WeChat, not that the payment succeeded.
            payRet = mWxApi.sendReq(req);
        }else{
            ToastUtils.showToast(activity,"无调起信息或无预支付信息，调起微信支付失败");
        }

        return payRet;
    }
}
