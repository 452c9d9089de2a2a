/*
 * Point-priced goods entry with an id, name, image, point value and buy_num.
 */
package com.dorsalio.ddb.data.pojo;

public class GoodsIntegralBean {

    public int id;
    public String name;
    public String head_img;
    public int point;
    public int buy_num;
}
