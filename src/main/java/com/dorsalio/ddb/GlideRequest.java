package com.dorsalio.ddb;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request builder whose builder methods return GlideRequest and whose options are kept as GlideOptions.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{
    @Override
    @CheckResult
    public RequestBuilder apply(@NonNull RequestOptions requestOptions) {
        return applyTyped(requestOptions);
    }

    @Override
    @CheckResult
    public RequestBuilder load(@Nullable Object model) {
        return loadTyped(model);
    }

    @Override
    @CheckResult
    public RequestBuilder b() {
        return autoCloneTyped();
    }

    /**
     * clone shares the autoCloneTyped path, so the copy is also a GlideRequest.
     */
    @Override
    @CheckResult
    public Object clone() {
        return autoCloneTyped();
    }

    /**
     * Package-private: instances come from GlideRequests in this package.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
                 Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Changes this builder in place and returns it. If a() already yields GlideOptions its typed
     * method is used; otherwise b is first applied onto a new GlideOptions, so what is stored in b
     * is always GlideOptions.
     */
    @CheckResult
    public GlideRequest<TranscodeType> centerCrop() {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).optionalCenterCropTyped();
        } else {
            b = new GlideOptions().applyTyped(b).optionalCenterCropTyped();
        }
        return this;
    }

    /**
     * Same pattern as centerCrop, using the optional fit-center variant.
     */
    @CheckResult
    public GlideRequest<TranscodeType> fitCenter() {
        if (a() instanceof GlideOptions) {
            b = ((GlideOptions) a()).optionalFitCenterTyped();
        } else {
            b = new GlideOptions().applyTyped(b).optionalFitCenterTyped();
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> autoCloneTyped() {
        return (GlideRequest<TranscodeType>) super.b();
    }



    @CheckResult
    public GlideRequest<TranscodeType> applyTyped(@NonNull RequestOptions requestOptions) {

        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }


    @CheckResult
    public GlideRequest<TranscodeType> loadTyped( @Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }
}
