/*
 * Payment parameters the server sends inside WXPayResult.pay_info, kept as the strings it
 * delivers.
 */
package com.dorsalio.ddb.data.pojo;

public class WXPayInfoBean {

    public String timestamp;
    public String appid;
    public String partnerid;
    public String noncestr;
    public String prepayid;
    public String sign;
}
