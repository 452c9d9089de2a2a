/*
 * Pairs one goods detail with the current cart count.
 */
package com.dorsalio.ddb.data.pojo;

public class GoodDetailResult {
    public int cart_num;
    public GoodDetailBean goods_info;
}
