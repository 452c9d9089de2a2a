/*
 * Writes saved addresses. addRegion posts a new AddressPostBean and updateRegion puts one to an
 * existing id; both send the bean as the request body through the configured converter.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.AddressPostBean;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface RegionApi {

    @PUT("v1/region/{id}")
    Observable<BaseMessage> updateRegion(@Path("id") int id, @Body AddressPostBean bean);

    @POST("v1/region")
    Observable<BaseMessage> addRegion(@Body AddressPostBean bean);
}
