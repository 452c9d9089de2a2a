package com.dorsalio.ddb;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point that hands out this application's GlideRequests.
 */
public final class GlideApp {

  public static GlideRequests with(Context context) {
    // Throws ClassCastException if the returned manager is not a GlideRequests.
    return (GlideRequests) Glide.with(context);
  }

}
