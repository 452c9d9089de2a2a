/*
 * One parameterless GET that returns the hot search data wrapped in BaseMessage.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.HotSearchResult;

import retrofit2.http.GET;

public interface HotSearchApi {

    @GET("v1/hot_search")
    Observable<BaseMessage<HotSearchResult>> getHotSearch();
}
