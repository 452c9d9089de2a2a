package com.dorsalio.ddb.service;

import b.d_2;

import com.dorsalio.ddb.data.BaseMessage;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FeedbackApi {

    /**
     * Content goes in the form body; a null content is omitted.
     */
    @FormUrlEncoded
    @POST("v1/feed_back")
    d_2<BaseMessage> submitFeedback(@Field("content") String content);
}
