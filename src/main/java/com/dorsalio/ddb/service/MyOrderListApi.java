/*
 * Paged order lists: goods orders from v1/goods_order and service orders from v1/item_order. Each
 * is filtered by an int status and page, both sent as query parameters, so 0 is always sent rather
 * than omitted.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.MyGoodsOrderListResult;
import com.dorsalio.ddb.data.pojo.MyServiceOrderListResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyOrderListApi {

    @GET("v1/goods_order")
    Observable<BaseMessage<MyGoodsOrderListResult>> getMyGoodsOrders(@Query("status") int status, @Query("page") int page);

    @GET("v1/item_order")
    Observable<BaseMessage<MyServiceOrderListResult>> getMyServiceOrders(@Query("status") int status, @Query("page") int page);
}
