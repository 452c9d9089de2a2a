/*
 * Loads goods categories and paged goods lists. Both list calls hit v1/goods: one takes fixed type
 * and sort parameters, and the other takes any filter set as a map plus the page number.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.GoodsClassListResult;
import com.dorsalio.ddb.data.pojo.GoodsListResult;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface GoodsApi {

    @GET("v1/goods_class")
    Observable<BaseMessage<GoodsClassListResult>> getGoodsClasses();

    @GET("v1/goods")
    Observable<BaseMessage<GoodsListResult>> getGoodsList(@Query("type") String type,
                                         @Query("point_order") String point_order,
                                         @Query("sales_order") String sales_order,
                                         @Query("page") int page);

    /**
     * Each map entry becomes a query parameter, and a null key or value makes Retrofit throw. A
     * "page" key in the map would be sent in addition to the separate page parameter.
     */
    @GET("v1/goods")
    Observable<BaseMessage<GoodsListResult>> getGoodsListByQuery(@QueryMap Map<String, String> query, @Query("page") int page);
}
