package com.valtetor.hangman3.tools;

import com.bumptech.glide.load.engine.l;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.resource.bitmap.j;
import com.bumptech.glide.request.f;

/**
 * Each override only delegates and casts the result, so chained calls keep the AppRequestOptions
 * type.
 */
public final class AppRequestOptions extends f {
    @Override
    public final com.bumptech.glide.request.a b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public final com.bumptech.glide.request.a h() {
        // Unlike the other overrides, this sets t on this object and returns it without calling
        // super.
        t = true;
        return this;
    }

    @Override
    public final com.bumptech.glide.request.a c_4() {
        return (AppRequestOptions) super.c_4();
    }

    @Override
    public final com.bumptech.glide.request.a i() {
        return (AppRequestOptions) super.i();
    }

    @Override
    public final com.bumptech.glide.request.a j() {
        return (AppRequestOptions) super.j();
    }

    @Override
    public final com.bumptech.glide.request.a k() {
        return (AppRequestOptions) super.k();
    }

    @Override
    public final com.bumptech.glide.request.a m(int width, int height) {
        return (AppRequestOptions) super.m(width, height);
    }

    @Override
    public final com.bumptech.glide.request.a n() {
        return (AppRequestOptions) super.n();
    }

    @Override
    public final com.bumptech.glide.request.a p(i option, Object value) {
        return (AppRequestOptions) super.p(option, value);
    }

    @Override
    public final com.bumptech.glide.request.a f(j strategy) {
        return (AppRequestOptions) super.f(strategy);
    }

    @Override
    public final com.bumptech.glide.request.a d(Class resourceClass) {
        return (AppRequestOptions) super.d(resourceClass);
    }

    @Override
    public final com.bumptech.glide.request.a q(h key) {
        return (AppRequestOptions) super.q(key);
    }

    @Override
    public final com.bumptech.glide.request.a e(l strategy) {
        return (AppRequestOptions) super.e(strategy);
    }

    @Override
    public final com.bumptech.glide.request.a r() {
        return (AppRequestOptions) super.r();
    }

    @Override
    public final com.bumptech.glide.request.a u() {
        return (AppRequestOptions) super.u();
    }

    /**
     * Public entry point that AppRequestManager uses to merge options of another type into an
     * AppRequestOptions.
     */
    public final AppRequestOptions applyOptions(com.bumptech.glide.request.a<?> options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public final com.bumptech.glide.request.a a(com.bumptech.glide.request.a options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Clones through c_4, the same path as the c_4 override.
        return (AppRequestOptions) super.c_4();
    }
}
