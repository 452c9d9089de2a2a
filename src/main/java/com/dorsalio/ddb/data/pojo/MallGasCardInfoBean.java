/*
 * Gas card entry: class id, image, name and an int point value.
 */
package com.dorsalio.ddb.data.pojo;

public class MallGasCardInfoBean {
    public int class_id;
    public String img;
    public String name;
    public int point;
}
