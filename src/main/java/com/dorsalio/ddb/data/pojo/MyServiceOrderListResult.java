/*
 * One page of service orders with its paging data and an expire int.
 */
package com.dorsalio.ddb.data.pojo;

import com.dorsalio.ddb.data.PageOfData;

import java.util.ArrayList;

public class MyServiceOrderListResult {
    public int expire;
    public PageOfData page;
    public ArrayList<MyServiceOrderItemBean> order_list;
}
