package com.dorsalio.ddb.service;

import b.d_2;

import com.dorsalio.ddb.data.BaseMessage;
import com.dorsalio.ddb.data.pojo.AboutUsResult;

import retrofit2.http.GET;

// 关于我们
public interface AboutUsApi {

    /**
     * Relative path, resolved against the base URL used to build this interface.
     */
    @GET("v1/about_us")
    d_2<BaseMessage<AboutUsResult>> getAboutUs();
}
