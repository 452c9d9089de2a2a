/*
 * One coupon entry from VipCouponResult.coupon_list.
 */
package com.dorsalio.ddb.data.pojo;

import java.io.Serializable;

/**
 * It implements Serializable without a serialVersionUID, so the runtime derives one from the class
 * shape, and adding or removing a field changes it.
 */
public class VipCouponBean implements Serializable {

    public int coupon_id;
    public int class_id;
    public String car_price_range;
    public String type;
    public String expire_date;
    public String remark;
    public String rebate;
    public int status;
    public int car_price_id;
    public int item_id;
    public String item_name;
}
