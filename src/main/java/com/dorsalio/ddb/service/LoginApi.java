/*
 * Phone login in two steps: getVerCode requests a code for the phone, then login sends the same
 * phone with that code.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.LoginResult;
import com.dorsalio.ddb.data.pojo.VerCodeResult;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LoginApi {

    @GET("v1/code/{phone}")
    Observable<BaseMessage<VerCodeResult>> getVerCode(@Path("phone") String phone);

    /**
     * The static header sets source to android on this call only; getVerCode is sent without it.
     */
    @GET("v1/login/{phone}")
    @Headers("source:android")
    Observable<BaseMessage<LoginResult>> login(@Path("phone") String phone, @Query("code") String code);
}
