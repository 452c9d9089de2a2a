/*
 * Form-encoded POST that sends the signed data and sign fields and gets back a TokenResult inside
 * the usual envelope.
 */
package com.dorsalio.ddb.service;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.TokenResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface TokenApi {

    /**
     * data and sign are made from the current token by EnCodeUtils; a new token comes back.
     */
    @FormUrlEncoded
    @POST("v1/token")
    Observable<BaseMessage<TokenResult>> updateToken(@Field("data") String data, @Field("sign") String sign);
}
