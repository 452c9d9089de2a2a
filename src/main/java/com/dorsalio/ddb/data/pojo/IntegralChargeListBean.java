/*
 * One point charge option: its id, the number of points and an int price.
 */
package com.dorsalio.ddb.data.pojo;

public class IntegralChargeListBean {
    public int point_id;
    public int point_num;
    public int price;
}
