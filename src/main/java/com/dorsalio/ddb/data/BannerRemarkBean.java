/*
 * Holds one banner remark: an int id plus type, target and keyword strings.
 */
package com.dorsalio.ddb.data;

public class BannerRemarkBean {
    public int id;
    public String type;
    public String target;
    public String keyword;
}
