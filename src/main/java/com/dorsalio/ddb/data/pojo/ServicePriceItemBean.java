/*
 * Price for one car price range: the range id, its label and an int price.
 */
package com.dorsalio.ddb.data.pojo;

public class ServicePriceItemBean {
    public int car_range_id;
    public String car_price_range;
    public int price;
}
