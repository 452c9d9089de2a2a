/*
 * Cart lines held in a list, with a vip_status int kept beside them.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class CartListResult {
    public int vip_status;
    public ArrayList<CartBean> list;
}
