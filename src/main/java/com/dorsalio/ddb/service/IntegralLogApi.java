/*
 * Loads one page of the points log, with the page number sent as a query parameter.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.IntegralLogResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IntegralLogApi {

    @GET("v1/point_log")
    Observable<BaseMessage<IntegralLogResult>> getPointLog(@Query("page") int page);
}
