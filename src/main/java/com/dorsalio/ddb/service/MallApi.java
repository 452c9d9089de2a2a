package com.dorsalio.ddb.service;

import b.d_2;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.MallHomeResult;
import com.dorsalio.ddb.data.pojo.MallIntegralGoodResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MallApi {

    @GET("v1/home")
    d_2<BaseMessage<MallHomeResult>> getMallHome();

    /**
     * The only paged call here; getMallHome takes no parameters.
     */
    @GET("v1/point_goods")
    d_2<BaseMessage<MallIntegralGoodResult>> getPointGoods(@Query("page") int page);
}
