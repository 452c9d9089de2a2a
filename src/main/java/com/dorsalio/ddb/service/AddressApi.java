/*
 * Retrofit calls for the user's saved addresses: list them, mark one as default by id, or delete
 * one by id.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.AddressListResult;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface AddressApi {

    @GET("v1/region")
    Observable<BaseMessage<AddressListResult>> getAddressList();

    /**
     * The default flag is set under v1/address, while listing and deleting use v1/region; the id
     * is written into the path.
     */
    @PUT("v1/address/{id}")
    Observable<BaseMessage> setDefaultAddress(@Path("id") int id);

    /**
     * Declared with the raw BaseMessage type, so no payload type is given for the response.
     */
    @DELETE("v1/region/{id}")
    Observable<BaseMessage> deleteRegion(@Path("id") int id);
}
