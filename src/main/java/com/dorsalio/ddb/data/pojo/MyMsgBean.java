/*
 * Message with type, content and date, whose type code maps to a display label.
 */
package com.dorsalio.ddb.data.pojo;

public class MyMsgBean {
    public String type;
    public String content;
    public String create_date;

    /**
     * Maps "GG" to 公告 (announcement) and "TZ" to 通知 (notice). Any other value, including null, is
     * returned unchanged.
     */
    public String getTypeForShow(){

        if("GG".equals(type)){
            return "公告";
        }

        if("TZ".equals(type)){
            return "通知";
        }

        return type;
    }
}
