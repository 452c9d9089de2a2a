/*
 * One page of goods orders with its paging data and an expire int.
 */
package com.dorsalio.ddb.data.pojo;

import com.dorsalio.ddb.data.PageOfData;

import java.util.ArrayList;

public class MyGoodsOrderListResult {
    public int expire;
    public PageOfData page;
    public ArrayList<MyGoodsOrderItemBean> order_list;
}
