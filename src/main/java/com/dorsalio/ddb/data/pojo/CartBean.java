/*
 * One cart line: ids, name, image, regular and VIP prices as ints, quantity and status.
 */
package com.dorsalio.ddb.data.pojo;

public class CartBean {
    public int id;
    public int goods_id;
    public String name;
    public String head_img;
    public int price;
    public int vip_price;
    public int goods_num;
    public int status;
}
