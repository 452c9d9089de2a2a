/*
 * Holds a single goods name string.
 */
package com.dorsalio.ddb.data.pojo;

public class HotSearchBean {
    public String goods_name;
}
