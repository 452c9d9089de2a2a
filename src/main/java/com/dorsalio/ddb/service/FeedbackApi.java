/*
 * Posts the feedback text as the form field content and returns only the base message.
 */
package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FeedbackApi {

    @FormUrlEncoded
    @POST("v1/feed_back")
    Observable<BaseMessage> submitFeedback(@Field("content") String content);
}
