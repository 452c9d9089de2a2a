/*
 * Loads one order's detail by id from the same v1/item_order and v1/goods_order paths that
 * OrderActionApi changes, mapping item orders to OrderDetailOfServiceResult and goods orders to
 * OrderDetailOfGoodResult.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.OrderDetailOfGoodResult;
import com.dorsalio.ddb.data.pojo.OrderDetailOfServiceResult;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface OrderDetailApi {

    @GET("v1/item_order/{order_id}")
    Observable<BaseMessage<OrderDetailOfServiceResult>> getServiceOrderDetail(@Path("order_id") int order_id);

    @GET("v1/goods_order/{order_id}")
    Observable<BaseMessage<OrderDetailOfGoodResult>> getGoodsOrderDetail(@Path("order_id") int order_id);
}
