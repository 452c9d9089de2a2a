/*
 * Point goods entry: id, name, head image and an int point value.
 */
package com.dorsalio.ddb.data.pojo;

public class MallIntegralGoodBean {
    public int goods_id;
    public String name;
    public String head_img;
    public int point;
}
