/*
 * Goods detail with an id, name, description, image, int price and an offline date string.
 */
package com.dorsalio.ddb.data.pojo;

public class CouponBuyAnxinBean {
    public int goods_id;
    public String name;
    public String description;
    public String head_img;
    public int price;
    public String offline_date;
}
