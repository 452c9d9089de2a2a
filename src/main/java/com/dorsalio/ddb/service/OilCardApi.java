/*
 * Reads the gas card for a class id, and marks it used with a PUT to the same path that has no
 * body and returns only the base message.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.OilCardResult;

import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface OilCardApi {

    @GET("v1/gas_card/{class_id}")
    Observable<BaseMessage<OilCardResult>> getGasCard(@Path("class_id") int class_id);

    @PUT("v1/gas_card/{class_id}")
    Observable<BaseMessage> useGasCard(@Path("class_id") int class_id);
}
