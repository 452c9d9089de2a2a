/*
 * Turns order status codes and payment type keys into Chinese display text, and decides whether an
 * order's detail view shows price info. The goods and service status methods first ask
 * getCommonOrderStatusStr, which covers the codes both kinds share (4 and 101 to 104) and returns
 * null for the rest. Only on null do they use their own switch, which ends in "其他". Codes 0 to 3
 * mean different states for each kind, so callers must pick the method by order kind.
 */
package com.dorsalio.ddb.utils;

/**
 * 说明：订单状态
 */
public class OrderStatusUtil {

    /**
     * Tab values share numbers with the status codes below; "all" is 5, the same as
     * OrderStatus_common_system_end. A bare int therefore cannot tell which scheme it belongs to.
     */
    public final static int OrderTabType_all = 5;//全部
    public final static int OrderTabType_onGoing = 1;//进行中
    public final static int OrderTabType_noPay = 0;//待付款
    public final static int OrderTabType_end = 3;//已结束

    public static final int OrderStatus_service_noPay = 0; //待付款
    public static final int OrderStatus_service_wait_shop_confirm = 1; //待服务
    public static final int OrderStatus_service_confirm_success = 2; //待服务
    public static final int OrderStatus_service_end = 3; //已完成

    public static final int OrderStatus_good_noPay = 0; //待付款
    public static final int OrderStatus_good_pay_success = 1; //待收货
    public static final int OrderStatus_good_wait_user_confirm_good = 2; //已发货
    public static final int OrderStatus_good_end = 3; //已完成

    public static final int OrderStatus_common_close = 4; //交易关闭
    public static final int OrderStatus_common_system_end = 5; //订单完成

    /**
     * These after-sale codes sit above 100, clear of the 0 to 5 range used by the normal order
     * flow.
     */
    public final static int OrderStatus_cancle_audit = 101; //取消审核中
    public final static int OrderStatus_refunding = 102; //退款中
    public final static int OrderStatus_refund_success = 103; //已退款
    public final static int OrderStatus_cancle_success = 104; //已取消

    /**
     * 说明：是否显示订单详情价格信息
     *
     * @param oriStatus 订单状态码
     */
    public static boolean isShowOrderDetailPriceInfo(int oriStatus) {
        // Refunded, cancelled and closed orders hide prices. Every other code, including unknown
        // ones, shows them; for example, 102 gives true and 103 gives false.
        switch (oriStatus) {
            case OrderStatus_refund_success:
            case OrderStatus_cancle_success:
            case OrderStatus_common_close:
                return false;
        }
        return true;
    }

    /**
     * 说明：获取订单状态 文字描述
     *
     * @param oriStatus 订单状态码
     */
    private static String getCommonOrderStatusStr(int oriStatus) {
        // A null result, for 0 to 3, 5 or any unknown code, is the signal for the callers to fall
        // back on their own tables.
        switch (oriStatus) {
            case OrderStatus_common_close:
                return "交易关闭";

            case OrderStatus_cancle_audit:
                return "取消审核中";
            case OrderStatus_refunding:
                return "退款中";

            case OrderStatus_refund_success:
                return "已退款";
            case OrderStatus_cancle_success:
                return "已取消";
        }
        return null;
    }

    /**
     * 说明：获取支付方式
     *
     * @param oriPayType 支付方式
     */
    public static String getOrderPayTpe(String oriPayType) {
        String payType = "其他";
        // The constants are on the left of equals, so a null oriPayType does not throw and falls
        // through to "其他", as does any unknown key. "point" has no matching constant in
        // MyConstant.
        if (MyConstant.PayType_wechat.equals(oriPayType)) {
            payType = "微信支付";
        } else if (MyConstant.PayType_alipay.equals(oriPayType)) {
            payType = "支付宝支付";
        } else if ("point".equals(oriPayType)) {
            payType = "积分支付";
        } else if (MyConstant.PayType_ServiceOrder_coupon.equals(oriPayType)) {
            payType = "优惠券全额抵扣";
        }

        return payType;
    }

    /**
     * 说明：获取our商城(积分商品、商城)  订单状态
     *
     * @param oriGoodStatus 订单状态码
     */
    public static String getOrderGoodStatusStr(int oriGoodStatus) {
        String statusStr = getCommonOrderStatusStr(oriGoodStatus);
        // For example, 4 returns "交易关闭" from the common table, 2 gets null there and becomes "已发货"
        // here, and 7 ends as "其他".
        if (null == statusStr) {
            switch (oriGoodStatus) {
                case OrderStatus_good_noPay:
                    statusStr = "待付款";
                    break;
                case OrderStatus_good_pay_success:
                    statusStr = "待收货";
                    break;
                case OrderStatus_good_wait_user_confirm_good:
                    statusStr = "已发货";
                    break;
                case OrderStatus_good_end:
                case OrderStatus_common_system_end:
                    statusStr = "已完成";
                    break;

                default:
                    statusStr = "其他";
                    break;
            }
        }
        return statusStr;
    }

    /**
     * 说明：获取车主服务  订单状态
     *
     * @param oriServiceStatus 订单状态码
     */
    public static String getOrderServiceStatusStr(int oriServiceStatus) {
        // For example, 103 returns "已退款" from the common table, 0 falls through to "待付款", and an
        // unknown code such as 9 gives "其他".
        String statusStr = getCommonOrderStatusStr(oriServiceStatus);
        if (null == statusStr) {
            // As in the goods version, 5 shows as completed. Codes 1 and 2 both display "待服务".
            switch (oriServiceStatus) {
                case OrderStatus_service_noPay:
                    statusStr = "待付款";
                    break;
                case OrderStatus_service_wait_shop_confirm:
                    statusStr = "待服务";
                    break;
                case OrderStatus_service_confirm_success:
                    statusStr = "待服务";
                    break;
                case OrderStatus_service_end:
                case OrderStatus_common_system_end:
                    statusStr = "已完成";
                    break;

                default:
                    statusStr = "其他";
                    break;
            }
        }
        return statusStr;
    }
}
