/*
 * One point log entry: type, point amount, remark and a creation date string.
 */
package com.dorsalio.ddb.data.pojo;

public class IntegralLogItemBean {
    public String type;
    public int point;
    public String remark;
    public String create_date;
}
