/*
 * Fetches home page data for a position: the float coordinates go into the query as decimal text,
 * and a null city is left out of the URL.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.MainHomeResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HomePageApi {

    /**
     * Coordinates are floats.
     */
    @GET("v1/home_page")
    Observable<BaseMessage<MainHomeResult>> getHomePage(@Query("lat") float lat, @Query("lng") float lng, @Query("city") String city);
}
