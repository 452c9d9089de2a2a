/*
 * Wraps a list of HotSearchBean goods names.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class HotSearchResult {
    public ArrayList<HotSearchBean> goods_list;
}
