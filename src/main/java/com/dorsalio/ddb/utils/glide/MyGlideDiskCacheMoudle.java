/*
 * Implements Glide's GlideModule annotation type as a plain class whose two members return fixed
 * values and carry no other logic.
 */
package com.dorsalio.ddb.utils.glide;

import com.bumptech.glide.annotation.GlideModule;

import java.lang.annotation.Annotation;

public class MyGlideDiskCacheMoudle implements GlideModule {

    @Override
    public Class<? extends Annotation> annotationType() {
        return null;
    }

    public String glideName() {
        return "";
    }
}
