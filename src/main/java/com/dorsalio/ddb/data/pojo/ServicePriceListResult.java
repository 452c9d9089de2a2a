/*
 * Wraps the list of per-range service prices.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class ServicePriceListResult {
    public ArrayList<ServicePriceItemBean> price_list;
}
