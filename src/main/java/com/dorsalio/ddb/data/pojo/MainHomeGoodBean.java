/*
 * Home goods entry: name, id, head image and an int price.
 */
package com.dorsalio.ddb.data.pojo;

public class MainHomeGoodBean {
    public String goods_name;
    public int goods_id;
    public String head_img;
    public int price;
}
