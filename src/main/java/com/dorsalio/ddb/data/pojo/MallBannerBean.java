/*
 * Banner with remark and content strings, used by both the mall and home results.
 */
package com.dorsalio.ddb.data.pojo;

public class MallBannerBean {
    public String remark;
    public String content;
}
