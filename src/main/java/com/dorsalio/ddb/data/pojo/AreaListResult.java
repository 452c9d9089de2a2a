/*
 * Holds a list of AreaBean entries alongside an int pid.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class AreaListResult {
    public ArrayList<AreaBean> list;
    public int pid;
}
