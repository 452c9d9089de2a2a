/*
 * Goods list entry: id, name, image, two prices, points and a buy_nums count.
 */
package com.dorsalio.ddb.data.pojo;

public class GoodsBean {
    public int goods_id;
    public String name;
    public String head_img;
    public int price;
    public int vip_price;
    public int point;
    public int buy_nums;
}
