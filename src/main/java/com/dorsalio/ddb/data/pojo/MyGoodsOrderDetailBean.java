/*
 * Goods order detail: order number, contact name, phone and address, and discount and express
 * prices as ints.
 */
package com.dorsalio.ddb.data.pojo;

public class MyGoodsOrderDetailBean {

    public String order_no;
    public String link_name;
    public String link_phone;
    public String link_address;
    public int discount_price;
    public int express_price;
}
