/*
 * Point-order confirmation data: two point totals, a default address and one goods entry.
 */
package com.dorsalio.ddb.data.pojo;

public class ConfirmIntegralOrderInfoResult {

    public int total_point;
    public int user_point;
    public AddressDefaultBean default_address;
    public GoodsIntegralBean goods_info;
}
