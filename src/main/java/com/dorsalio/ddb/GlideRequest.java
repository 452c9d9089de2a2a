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

    /**
     * clone shares the autoCloneTyped path, so the copy is also a GlideRequest.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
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
     * Changes this builder in place and returns it. If getMutableOptions() already yields GlideOptions
     * its typed method is used; otherwise requestOptions is first applied onto a new GlideOptions, so
     * what is stored in requestOptions is always GlideOptions.
     */
    @CheckResult
    public GlideRequest<TranscodeType> centerCrop() {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalCenterCropTyped();
        } else {
            requestOptions = new GlideOptions().applyTyped(requestOptions).optionalCenterCropTyped();
        }
        return this;
    }

    /**
     * Same pattern as centerCrop, using the optional fit-center variant.
     */
    @CheckResult
    public GlideRequest<TranscodeType> fitCenter() {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalFitCenterTyped();
        } else {
            requestOptions = new GlideOptions().applyTyped(requestOptions).optionalFitCenterTyped();
        }
        return this;
    }

    @CheckResult
    public GlideRequest<TranscodeType> autoCloneTyped() {
        return (GlideRequest<TranscodeType>) super.clone();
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
