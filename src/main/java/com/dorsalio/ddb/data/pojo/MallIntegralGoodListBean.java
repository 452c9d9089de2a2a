/*
 * Plain Gson target: either field is null when the JSON omits it, so callers check before
 * iterating goods_list.
 */
package com.dorsalio.ddb.data.pojo;

import com.dorsalio.ddb.data.PageOfData;

import java.util.ArrayList;

/**
 * Inner level of MallIntegralGoodResult, holding the page data and goods_list.
 */
public class MallIntegralGoodListBean {
    public PageOfData page;
    public ArrayList<MallIntegralGoodBean> goods_list;
}
