/*
 * Service order summary: order ids, item title, name, image and price, contact phone, shop name
 * and address, total price, service time and status.
 */
package com.dorsalio.ddb.data.pojo;

public class MyServiceOrderItemBean {

    public int order_id;
    public String order_no;
    public int item_id;
    public String title;
    public String name;
    public String head_img;
    public int item_price;
    public String link_phone;
    public String shop_name;
    public String show_address;
    public int total_price;
    public String service_time;
    public int status;
}
