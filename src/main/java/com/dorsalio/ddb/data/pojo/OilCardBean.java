/*
 * Oil card entry: class id, name, image, and point and face value ints.
 */
package com.dorsalio.ddb.data.pojo;

public class OilCardBean {

    public int class_id;
    public String name;
    public String img;
    public int point;
    public int face_value;
}
