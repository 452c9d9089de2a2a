/*
 * One confirm-buy line: ids, name, image, int price and quantity.
 */
package com.dorsalio.ddb.data.pojo;

public class GoodsConfirmBuyBean {

    public int id;
    public int goods_id;
    public String name;
    public String head_img;
    public int goods_price;
    public int goods_num;
}
