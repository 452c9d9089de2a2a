/*
 * The user's point balance together with one page of point log entries and its paging data.
 */
package com.dorsalio.ddb.data.pojo;

import com.dorsalio.ddb.data.PageOfData;

import java.util.ArrayList;

public class IntegralLogResult {
    public int user_point;
    public PageOfData page;
    public ArrayList<IntegralLogItemBean> point_log;
}
