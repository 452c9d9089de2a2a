/*
 * Serializable goods line within an order. goods_point is a string, while the price and quantity
 * are ints.
 */
package com.dorsalio.ddb.data.pojo;

import java.io.Serializable;

public class MyGoodsOrderGoodItemBean implements Serializable{
    public int goods_id;
    public String goods_name;
    public String head_img;
    public int goods_price;
    public String goods_point;
    public int goods_num;
}
