/*
 * Holds the order id and the order number, both as ints.
 */
package com.dorsalio.ddb.data.pojo;

public class ConfirmOrderResult {

    public int order_id;
    public int order_no;
}
