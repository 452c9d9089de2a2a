/*
 * One order log step: an int status and its creation date string.
 */
package com.dorsalio.ddb.data.pojo;

public class OrderLogBean {
    public int status;
    public String create_date;
}
