/*
 * One page of goods entries together with its paging numbers.
 */
package com.dorsalio.ddb.data.pojo;

import com.dorsalio.ddb.data.PageOfData;

import java.util.ArrayList;

public class GoodsListResult {
    public PageOfData page;
    public ArrayList<GoodsBean> goods_list;
}
