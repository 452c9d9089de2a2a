/*
 * Four path strings for an uploaded image and its thumbnail, filled from the response of
 * UploadImageApi.uploadImage.
 */
package com.dorsalio.ddb.service;

// 文件上传图片结果的类，用于 Retrofit 解析 JSON
public class UploadImageResult {

    public String img_abs_path;
    public String img_rel_path;
    public String thumb_abs_path;
    public String thumb_rel_path;
}
