/*
 * Changes orders that already exist. Goods orders get a status update, optionally with an int
 * reason; item orders are removed by DELETE with a reason in the query.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;

import retrofit2.http.DELETE;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrderActionApi {

    @PUT("v1/goods_order/{order_id}")
    Observable<BaseMessage> updateGoodsOrderStatus(@Path("order_id") int order_id, @Query("status") int status);

    /**
     * Same PUT path as updateGoodsOrderStatus; the only difference is the extra reason query
     * parameter.
     */
    @PUT("v1/goods_order/{order_id}")
    Observable<BaseMessage> updateGoodsOrderStatusWithReason(@Path("order_id") int order_id, @Query("status") int status, @Query("reason") int reason);

    @DELETE("v1/item_order/{order_id}")
    Observable<BaseMessage> deleteItemOrder(@Path("order_id") int order_id, @Query("reason") int reason);
}
