package com.dorsalio.ddb.service;

import b.d_2;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.OilCardResult;

import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface OilCardApi {

    /**
     * The Java name pid fills the class_id path segment.
     */
    @GET("v1/gas_card/{class_id}")
    d_2<BaseMessage<OilCardResult>> getGasCard(@Path("class_id") int pid);

    /**
     * PUT with only a path parameter, so an empty body is sent.
     */
    @PUT("v1/gas_card/{class_id}")
    d_2<BaseMessage> useGasCard(@Path("class_id") int pid);
}
