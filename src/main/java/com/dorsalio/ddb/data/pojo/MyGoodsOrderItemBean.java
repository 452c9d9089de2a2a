/*
 * Goods order summary: id, status, type, price and point totals, a creation date and its goods
 * lines.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class MyGoodsOrderItemBean {

    public int id;
    public int status;
    public String type;
    public int total_price;
    public int total_point;
    public String create_date;
    public ArrayList<MyGoodsOrderGoodItemBean> goods_list;

}
