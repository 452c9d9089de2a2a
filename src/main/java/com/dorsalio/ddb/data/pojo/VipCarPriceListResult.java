package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

/**
 * VIP level, price notice text and a list of per-range VIP prices.
 */
public class VipCarPriceListResult {

	public int level;
	public String price_notice;
	public ArrayList<VipCarPriceBean> price_list;
}
