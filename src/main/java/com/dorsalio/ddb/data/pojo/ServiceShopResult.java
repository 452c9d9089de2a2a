/*
 * Wraps a list of serializable shop entries.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class ServiceShopResult {
    public ArrayList<ServiceShopBean> shop_list;
}
