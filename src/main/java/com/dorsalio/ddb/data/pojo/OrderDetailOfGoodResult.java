/*
 * Wraps one goods order detail under the field order_detail.
 */
package com.dorsalio.ddb.data.pojo;

public class OrderDetailOfGoodResult {

    public OrderDetailOfGoodBean order_detail;
}
