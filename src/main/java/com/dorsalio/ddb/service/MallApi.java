/*
 * Mall screen calls: home data with no parameters, and paged points goods.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.MallHomeResult;
import com.dorsalio.ddb.data.pojo.MallIntegralGoodResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MallApi {

    @GET("v1/home")
    Observable<BaseMessage<MallHomeResult>> getMallHome();

    /**
     * page goes into the query; the interface keeps no paging state, so callers track the current
     * page.
     */
    @GET("v1/point_goods")
    Observable<BaseMessage<MallIntegralGoodResult>> getPointGoods(@Query("page") int page);
}
