/*
 * Wraps one service item detail under the field item_detail.
 */
package com.dorsalio.ddb.data.pojo;

public class ServiceDetailResult {
    public ServiceDetailBean item_detail;
}
