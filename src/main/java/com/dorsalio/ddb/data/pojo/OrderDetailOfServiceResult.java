/*
 * Wraps one service order detail under the field detail.
 */
package com.dorsalio.ddb.data.pojo;

public class OrderDetailOfServiceResult {
    public OrderDetailOfServiceBean detail;
}
