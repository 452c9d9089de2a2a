/*
 * Wraps one CouponBuyAnxinBean under the field detail.
 */
package com.dorsalio.ddb.data.pojo;

public class CouponBuyAnxinResult {

    public CouponBuyAnxinBean detail;
}
