/*
 * Goods detail: a head image, a list of turn_img strings, plus price, VIP price and point values.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class GoodDetailBean {
    public int goods_id;
    public String name;
    public String description;
    public String head_img;
    public ArrayList<String> turn_img;
    public int price;
    public int vip_price;
    public int point;
}
