/*
 * Holds a list of CarItemBean entries alongside an int pid.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class CarModelResult {
    public int pid;
    public ArrayList<CarItemBean> list;
}
