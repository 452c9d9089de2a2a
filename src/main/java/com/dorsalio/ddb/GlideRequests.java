/*
 * Hands out request builders typed as GlideRequest and stores its options as GlideOptions. Each
 * base entry point (as, load, asBitmap, asDrawable) calls a ...Typed method. That method either
 * builds a GlideRequest directly or casts the superclass result to one. setRequestOptions wraps
 * any plain options before storing them.
 */
package com.dorsalio.ddb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that creates GlideRequest instances and keeps its options as GlideOptions.
 */
public class GlideRequests extends RequestManager {

  @Override
  @CheckResult
  public RequestBuilder as(Class resourceClass) {
    return asTypeTyped(resourceClass);
  }

  @Override
  @CheckResult
  public RequestBuilder load(@Nullable Object model) {
    return loadTyped(model);
  }

  @Override
  @CheckResult
  public RequestBuilder asBitmap() {
    return asBitmapTyped();
  }

  @Override
  @CheckResult
  public RequestBuilder asDrawable() {
    return asDrawableTyped();
  }

  public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                       Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @CheckResult
  public <ResourceType> GlideRequest<ResourceType> asTypeTyped(Class<ResourceType> resourceClass) {
    // Builds the GlideRequest directly from the inherited glide and context fields plus this
    // manager, instead of calling super.as; the as override routes here.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @CheckResult

  public GlideRequest<Bitmap> asBitmapTyped() {
    // The cast throws if super.asBitmap() returns a builder that is not a GlideRequest.
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @CheckResult

  public GlideRequest<Drawable> asDrawableTyped() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }



  @CheckResult
  public GlideRequest<Drawable> loadTyped(@Nullable Object model) {
    // load produces a Drawable builder, so the cast names Drawable as the transcode type; the
    // annotation allows a null model.
    return (GlideRequest<Drawable>) super.load(model);
  }


  // Options that are not yet GlideOptions are wrapped so later calls keep the typed builder.
  @Override
  protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
    // Example: a plain RequestOptions argument is stored as new GlideOptions().applyTyped(it),
    // which holds the same settings; a GlideOptions argument is stored as is.
    if (requestOptions instanceof GlideOptions) {
      super.setRequestOptions(requestOptions);
    } else {
      super.setRequestOptions(new GlideOptions().applyTyped(requestOptions));
    }
  }
}
