/*
 * Returned by the order creation and payment calls in PayOrderApi, VipCardApi and
 * IntegralChargeApi.
 */
package com.dorsalio.ddb.data.pojo;

public class WXPayResult {

    public String order_no;
    public int order_id;
    public WXPayInfoBean pay_info;
}
