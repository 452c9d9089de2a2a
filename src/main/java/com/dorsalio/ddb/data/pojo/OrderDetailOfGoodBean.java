/*
 * Goods order detail: contact data, goods price, point total, discount and express prices, order
 * number, pay type, and a list of status entries with dates.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class OrderDetailOfGoodBean {
    public String link_name;
    public String link_phone;
    public String link_address;
    public int goods_price;
    public int total_point;
    public int discount_price;
    public int express_price;
    public String order_no;
    public String pay_type;
    public ArrayList<OrderLogBean> order_log;
}
