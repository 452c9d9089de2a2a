/*
 * Loads one page of the user's messages, with the page number passed by the caller on each call.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.MyMessageResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyMessageApi {

    @GET("v1/user_message")
    Observable<BaseMessage<MyMessageResult>> getMyMessages(@Query("page") int page);
}
