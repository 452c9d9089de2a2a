/*
 * Wraps a list of service item entries.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class ServiceListResult {
    public ArrayList<ServiceItemInfoBean> item_list;
}
