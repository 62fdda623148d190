package com.valtetor.hangman3.tools;

import android.content.Context;

import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.resource.bitmap.j;
import com.bumptech.glide.request.e;

/**
 * Builder counterpart of AppRequestOptions: each override delegates and casts so chained calls
 * stay AppRequestBuilder.
 */
public final class AppRequestBuilder<TranscodeType> extends k {
    @Override
    public final com.bumptech.glide.request.a f(j strategy) {
        return (AppRequestBuilder) super.f(strategy);
    }

    /**
     * Not an override; narrows both the listener type and the return type to the builder's
     * TranscodeType.
     */
    public final AppRequestBuilder<TranscodeType> D(e<TranscodeType> listener) {
        return (AppRequestBuilder) super.D(listener);
    }

    @Override
    public final com.bumptech.glide.request.a d(Class resourceClass) {
        return (AppRequestBuilder) super.d(resourceClass);
    }

    @Override
    public final com.bumptech.glide.request.a e(com.bumptech.glide.load.engine.l strategy) {
        return (AppRequestBuilder) super.e(strategy);
    }

    @Override
    public final AppRequestBuilder<TranscodeType> c_4() {
        return (AppRequestBuilder) super.c_4();
    }

    @Override
    public final com.bumptech.glide.request.a h() {
        // Sets t directly and returns this without calling super.
        t = true;
        return this;
    }

    @Override
    public final com.bumptech.glide.request.a i() {
        return (AppRequestBuilder) super.i();
    }

    @Override
    public final com.bumptech.glide.request.a j() {
        return (AppRequestBuilder) super.j();
    }

    @Override
    public final com.bumptech.glide.request.a k() {
        return (AppRequestBuilder) super.k();
    }

    @Override
    public final com.bumptech.glide.request.a m(int width, int height) {
        return (AppRequestBuilder) super.m(width, height);
    }

    @Override
    public final com.bumptech.glide.request.a n() {
        return (AppRequestBuilder) super.n();
    }

    @Override
    public final com.bumptech.glide.request.a p(i option, Object value) {
        return (AppRequestBuilder) super.p(option, value);
    }

    @Override
    public final com.bumptech.glide.request.a q(h key) {
        return (AppRequestBuilder) super.q(key);
    }

    @Override
    public final com.bumptech.glide.request.a r() {
        return (AppRequestBuilder) super.r();
    }

    @Override
    public final com.bumptech.glide.request.a u() {
        return (AppRequestBuilder) super.u();
    }

    @Override
    public final k E(Object model) {
        // E and G both route to super.H, so Object and String models take the same path.
        return (AppRequestBuilder) super.H(model);
    }

    @Override
    public final k G(String model) {
        return (AppRequestBuilder) super.H(model);
    }

    @Override
    public final k v(e listener) {
        return (AppRequestBuilder) super.v(listener);
    }

    @Override
    public final k w_3(com.bumptech.glide.request.a options) {
        return (AppRequestBuilder) super.w_3(options);
    }

    @Override
    public final com.bumptech.glide.request.a a(com.bumptech.glide.request.a options) {
        // Delegates to w_3 rather than super.a, so applying options behaves the same through
        // either name.
        return (AppRequestBuilder) super.w_3(options);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Clones through c_4, so the copy stays an AppRequestBuilder.
        return c_4();
    }

    public AppRequestBuilder(com.bumptech.glide.c glide, l manager, Class resourceClass, Context context) {
        super(glide, manager, resourceClass, context);
    }
}
