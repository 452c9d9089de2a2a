/*
 * Car entry with an int id, a logo string and a name.
 */
package com.dorsalio.ddb.data.pojo;

public class CarItemBean {
    public int id;
    public String logo;
    public String name;
}
