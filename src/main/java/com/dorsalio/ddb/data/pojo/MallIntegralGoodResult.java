/*
 * Wraps a MallIntegralGoodListBean under the field point_goods_list.
 */
package com.dorsalio.ddb.data.pojo;

public class MallIntegralGoodResult {
    public MallIntegralGoodListBean point_goods_list;
}
