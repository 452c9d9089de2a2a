/*
 * Activity goods entry: type, activity description, goods id, name and image.
 */
package com.dorsalio.ddb.data.pojo;

public class MallActGoodBean {
    public String type;
    public String act_desc;
    public int goods_id;
    public String goods_name;
    public String head_img;
}
