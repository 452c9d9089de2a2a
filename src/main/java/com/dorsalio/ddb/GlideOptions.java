/*
 * Extends the library's request options so that chained settings can come back as GlideOptions
 * rather than the base type. Each overridden builder method keeps the base signature and calls a
 * matching ...Typed method, which calls the superclass version and casts the result to
 * GlideOptions. Code that holds only the base type still reaches this subclass, while code that
 * knows the subclass can call the ...Typed methods and keep chaining without casts. No state is
 * added; every option value lives in the superclass.
 */
package com.dorsalio.ddb;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose builder methods return GlideOptions instead of the base options type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * Returns what autoCloneTyped produces, widened back to the base options type; every override
     * below follows this same delegation.
     */
    @Override
    @CheckResult
    public RequestOptions autoClone() {
        return autoCloneTyped();
    }

    /**
     * The 0 to 1 range is only a lint annotation; nothing is checked here, and the value goes
     * unchanged to the superclass through sizeMultiplierTyped.
     */
    @Override
    @CheckResult
    public RequestOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return sizeMultiplierTyped(sizeMultiplier);
    }

    /**
     * placeholder(int) sets the placeholder, error(int) the error drawable, skipMemoryCache(boolean)
     * skips the memory cache, dontAnimate() turns off animation.
     */
    @Override
    @CheckResult
    public RequestOptions placeholder(@DrawableRes int resourceId) {
        return placeholderTyped(resourceId);
    }

    @Override
    @CheckResult
    public RequestOptions override(int width, int height) {
        return overrideTyped(width, height);
    }

    /**
     * Merges the settings of requestOptions into this object through applyTyped. The argument may
     * be a plain RequestOptions, which is what lets GlideRequests turn plain options into
     * GlideOptions with new GlideOptions().applyTyped(...).
     */
    @Override
    @CheckResult
    public RequestOptions apply(@NonNull RequestOptions requestOptions) {
        return applyTyped(requestOptions);
    }

    @Override
    @CheckResult
    public RequestOptions priority(@NonNull Priority priority) {
        return priorityTyped(priority);
    }

    /**
     * setTyped ties the value type to the Option's type parameter, but this raw override accepts
     * any Object and passes it on unchanged.
     */
    @Override
    @CheckResult
    public RequestOptions set(@NonNull Option option, @NonNull Object value) {
        return setTyped(option, value);
    }

    /**
     * transformTyped declares a Transformation of Bitmap, so this raw parameter reaches it through
     * an unchecked conversion.
     */
    @Override
    @CheckResult
    public RequestOptions transform(@NonNull Transformation transformation) {
        return transformTyped(transformation);
    }

    @Override
    @CheckResult
    public RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return downsampleTyped(strategy);
    }

    @Override
    @CheckResult
    public RequestOptions skipMemoryCache(boolean skip) {
        return skipMemoryCacheTyped(skip);
    }

    @Override
    @CheckResult
    public RequestOptions error(@DrawableRes int resourceId) {
        return errorTyped(resourceId);
    }

    @Override
    @CheckResult
    public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return diskCacheStrategyTyped(strategy);
    }

    /**
     * The base name is format, but the call goes to decodeFormatTyped, which in turn calls
     * super.format with the same value.
     */
    @Override
    @CheckResult
    public RequestOptions format(@NonNull com.bumptech.glide.load.DecodeFormat format) {
        return decodeFormatTyped(format);
    }

    @Override
    @CheckResult
    public RequestOptions decode(@NonNull Class resourceClass) {
        return resourceClassTyped(resourceClass);
    }

    @Override
    @CheckResult
    public RequestOptions dontAnimate() {
        return dontAnimateTyped();
    }

    /**
     * clone copies through super.clone, so the copy is also a GlideOptions.
     */
    @Override
    @CheckResult
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    @CheckResult
    public RequestOptions centerCrop() {
        return centerCropTyped();
    }

    @Override
    @CheckResult
    public RequestOptions fitCenter() {
        return fitCenterTyped();
    }

    @Override
    @CheckResult
    public RequestOptions centerInside() {
        return centerInsideTyped();
    }

    @Override
    @CheckResult
    public RequestOptions circleCrop() {
        return circleCropTyped();
    }

    @Override
    @CheckResult
    public RequestOptions optionalCenterCrop() {
        return optionalCenterCropTyped();
    }

    @Override
    @CheckResult
    public RequestOptions optionalFitCenter() {
        return optionalFitCenterTyped();
    }


    @Override
    public RequestOptions optionalCenterInside() {
        return optionalCenterInsideTyped();
    }

    @Override
    public RequestOptions dontTransform() {
        return dontTransformTyped();
    }


    /**
     * Each ...Typed method calls the superclass method and casts its result to GlideOptions. The
     * cast holds whenever the superclass returns this object or a clone of it, because clone keeps
     * the runtime class GlideOptions.
     */
    @CheckResult
    public final GlideOptions sizeMultiplierTyped(@FloatRange(from = 0, to = 1)
                                                          float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    public final GlideOptions skipMemoryCacheTyped(boolean skip) {
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @CheckResult
    public final GlideOptions diskCacheStrategyTyped(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    public final GlideOptions priorityTyped(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @CheckResult
    public final GlideOptions placeholderTyped(@DrawableRes int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @CheckResult
    public final GlideOptions errorTyped(@DrawableRes int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @CheckResult
    public final GlideOptions dontAnimateTyped() {
        return (GlideOptions) super.dontAnimate();
    }

    @CheckResult
    public final GlideOptions overrideTyped(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @CheckResult
    public final GlideOptions decodeFormatTyped(@NonNull com.bumptech.glide.load.DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @CheckResult
    public final GlideOptions autoCloneTyped() {
        return (GlideOptions) super.autoClone();
    }

    /**
     * The type parameter T makes the compiler match the value against the Option's declared type.
     */
    @CheckResult
    public final <T> GlideOptions setTyped(@NonNull Option<T> option,
                                                     @NonNull T value) {
        return (GlideOptions) super.set(option, value);
    }

    /**
     * The name refers to the resource class, but the body calls super.decode, which is also where
     * the decode override ends up.
     */
    @CheckResult
    public final GlideOptions resourceClassTyped( @NonNull Class<?> clazz) {
        return (GlideOptions) super.decode(clazz);
    }

    @CheckResult
    public final GlideOptions downsampleTyped( @NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @CheckResult
    public final GlideOptions centerCropTyped() {
        return (GlideOptions) super.centerCrop();
    }

    @CheckResult
    public final GlideOptions fitCenterTyped() {
        return (GlideOptions) super.fitCenter();
    }

    @CheckResult
    public final GlideOptions centerInsideTyped() {
        return (GlideOptions) super.centerInside();
    }

    @CheckResult
    public final GlideOptions circleCropTyped() {
        return (GlideOptions) super.circleCrop();
    }

    @CheckResult
    public final GlideOptions optionalCenterCropTyped() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @CheckResult
    public final GlideOptions transformTyped( @NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @CheckResult
    public final GlideOptions optionalFitCenterTyped() {
        return (GlideOptions) super.optionalFitCenter();
    }

    /**
     * Copies the settings of other into this object. GlideRequests calls it on a fresh
     * GlideOptions to convert plain options, so it must accept any RequestOptions, not only
     * GlideOptions.
     */
    @CheckResult
    public final GlideOptions applyTyped( @NonNull RequestOptions other) {
        return (GlideOptions) super.apply(other);
    }

    public final GlideOptions optionalCenterInsideTyped() {
        return (GlideOptions) super.optionalCenterInside();
    }

    public final GlideOptions dontTransformTyped() {
        return (GlideOptions) super.dontTransform();
    }

}
