package com.dorsalio.ddb.data.pojo;

/**
 * VIP price for one car price range: its id, the range label and an int price.
 */
public class VipCarPriceBean {

	public int car_price_id;
	public String car_price_range;
	public int vip_price;
}
