/*
 * Glide request manager that hands out AppRequestBuilder instances and keeps its default options
 * as AppRequestOptions. The as method creates every builder, so asDrawable and asBitmap both
 * return the narrowed type.
 */
package com.valtetor.hangman3.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode node, Context context) {
        super(glide, lifecycle, node, context);
    }

    /**
     * Options of any other class are copied into a fresh AppRequestOptions through applyOptions,
     * so whatever this method stores is always the app subclass.
     */
    @Override
    public final void setRequestOptions(RequestOptions options) {
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions((new AppRequestOptions()).applyOptions(options));
        }
    }

    @Override
    public final <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every builder is an AppRequestBuilder, which is why the cast in asBitmap holds.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public final AppRequestBuilder<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    @Override
    public final AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder) super.asBitmap();
    }

}
