/*
 * Service order detail: date, number, item type, coupon and discount, quantity and prices as ints,
 * contact data, pay type, and car price, model and plate as strings.
 */
package com.dorsalio.ddb.data.pojo;

public class OrderDetailOfServiceBean {

    public String create_date;
    public String order_no;
    public String item_type;
    public int coupon_id;
    public int discount;
    public int buy_num;
    public int count_price;
    public String link_phone;
    public String show_address;
    public int item_price;
    public String pay_type;
    public String car_price;
    public String car_model;
    public String plate_number;
}
