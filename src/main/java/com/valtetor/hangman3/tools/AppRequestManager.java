package com.valtetor.hangman3.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.manager.h;
import com.bumptech.glide.manager.m;
import com.bumptech.glide.request.f;

public final class AppRequestManager extends l {

    public AppRequestManager(com.bumptech.glide.c glide, h lifecycle, m node, Context context) {
        super(glide, lifecycle, node, context);
    }

    @Override
    public final void n(f options) {
        // Options of any other type are first merged into a new AppRequestOptions, so the options
        // passed to super are always that type.
        if (options instanceof AppRequestOptions) {
            super.n(options);
        } else {
            super.n((new AppRequestOptions()).applyOptions(options));
        }
    }

    @Override
    public final k i(Class resourceClass) {
        // Every builder is an AppRequestBuilder, which is why the casts in asDrawable and j hold.
        return new AppRequestBuilder<>(a_5, this, resourceClass, b);
    }

    public final k asDrawable() {
        return (AppRequestBuilder) i(Drawable.class);
    }

    @Override
    public final k j() {
        return (AppRequestBuilder) i(Bitmap.class).w_3(l.k);
    }

}
