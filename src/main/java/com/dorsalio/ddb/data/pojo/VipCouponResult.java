/*
 * Response of VipCouponApi.getVipCoupons: a phone string and the list of coupons for one item.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class VipCouponResult {

    public String phone;
    public ArrayList<VipCouponBean> coupon_list;
}
