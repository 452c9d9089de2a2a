/*
 * Forwards Glide's configuration calls to one MyAppGlideModule instance, which is created with
 * this object and kept for its lifetime. applyOptions, registerComponents and
 * isManifestParsingEnabled all reach that same instance, so any state the module keeps is shared
 * between the calls. The request-manager factory is the only part built here rather than
 * forwarded.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.dorsalio.ddb.GlideRequests;
import com.dorsalio.ddb.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Registration of MyAppGlideModule, as Glide's annotation processor writes it. Glide finds this
 * class by name; its factory makes every request manager a GlideRequests, so GlideApp.with's cast
 * holds.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no module class is excluded when Glide merges manifest-declared modules.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // A new factory object is returned on each call, and every build call makes a fresh
    // GlideRequests from the lifecycle and tree node it is given.
    return new RequestManagerRetriever.RequestManagerFactory() {
      @Override
      @NonNull
      public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
          @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        return new GlideRequests(glide, lifecycle, treeNode, context);
      }
    };
  }
}
