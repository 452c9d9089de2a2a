/*
 * Wraps the list of point charge options.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class IntegralChargeListResult {
    public ArrayList<IntegralChargeListBean> list;
}
