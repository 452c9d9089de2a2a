/*
 * Wraps a list of saved addresses; the list stays null until it is set.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class AddressListResult {
    public ArrayList<AddressInfoBean> list;
}
