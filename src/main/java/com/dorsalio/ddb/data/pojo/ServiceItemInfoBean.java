/*
 * Service item entry: id, type, name, title and head image.
 */
package com.dorsalio.ddb.data.pojo;

public class ServiceItemInfoBean {
    public int item_id;
    public String type;
    public String name;
    public String title;
    public String head_img;
}
