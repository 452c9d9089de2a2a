/*
 * One GET that loads areas under a parent id sent as the pid query parameter.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.AreaListResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AreaApi {

    @GET("v1/address")
    Observable<BaseMessage<AreaListResult>> getAreaList(@Query("pid") String pid);
}
