/*
 * Wraps a list of parcelable ClassBean entries.
 */
package com.dorsalio.ddb.data.pojo;

import java.util.ArrayList;

public class GoodsClassListResult {
    public ArrayList<ClassBean> class_list;
}
