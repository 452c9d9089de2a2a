/*
 * Returned by the order status checks in PayOrderApi, with status as its single field.
 */
package com.dorsalio.ddb.data.pojo;

public class WXPayCheckResult {

    public int status;
}
