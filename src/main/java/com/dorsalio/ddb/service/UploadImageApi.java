package com.dorsalio.ddb.service;

import rx.Observable;

import com.dorsalio.ddb.data.BaseMessage;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 图片上传接口
 */
public interface UploadImageApi {

    /**
     *
     * 上传图片，并返回相应结果
     *
     * @param width 宽度
     * @param height 高度
     * @param file 使用 Multipart 的方式上传的图片部分
     * @return 服务器返回的上传结果对象，参见 {@link UploadImageResult}类
     */
    @Multipart
    @POST("v1/file")
    Observable<BaseMessage<UploadImageResult>> uploadImage(
            @Part("width") int width, @Part("height") int height, @Part MultipartBody.Part file);
}
