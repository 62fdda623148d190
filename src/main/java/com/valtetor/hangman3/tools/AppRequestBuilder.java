/*
 * Narrows Glide's request builder so each chained option call returns AppRequestBuilder rather
 * than the base type, letting callers keep chaining app-typed calls without casting. Each override
 * calls the same-named super method and casts its result, so the cast depends on the base method
 * handing back this builder or a copy of it. Instances come only from AppRequestManager.as, which
 * makes every builder that manager hands out this type. Options set here affect only the request
 * being built, not the manager's defaults held in AppRequestOptions.
 */
package com.valtetor.hangman3.tools;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public final class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    @Override
    public final AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (AppRequestBuilder) super.downsample(strategy);
    }

    /**
     * Narrows the return type to the builder's TranscodeType.
     */
    @Override
    public final AppRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        return (AppRequestBuilder) super.addListener(listener);
    }

    /**
     * Sets the resource class to decode into, separately from TranscodeType, the class the
     * finished request delivers.
     */
    @Override
    public final AppRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (AppRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public final AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestBuilder) super.diskCacheStrategy(strategy);
    }

    /**
     * The copy is a separate builder, so options changed on it leave this one untouched; use it to
     * branch two requests from shared settings.
     */
    @Override
    public final AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder) super.clone();
    }

    /**
     * Locking marks the options as finished; change options on a clone instead of on a locked
     * builder.
     */
    @Override
    public final AppRequestBuilder<TranscodeType> lock() {
        return (AppRequestBuilder) super.lock();
    }

    /**
     * The optional variants do not make the transformation required, so a resource type with no
     * matching transformation loads untransformed instead of failing.
     */
    @Override
    public final AppRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (AppRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public final AppRequestBuilder<TranscodeType> optionalCenterInside() {
        return (AppRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public final AppRequestBuilder<TranscodeType> optionalFitCenter() {
        return (AppRequestBuilder) super.optionalFitCenter();
    }

    /**
     * Width and height are target pixel sizes that replace the size taken from the target view.
     */
    @Override
    public final AppRequestBuilder<TranscodeType> override(int width, int height) {
        return (AppRequestBuilder) super.override(width, height);
    }

    @Override
    public final AppRequestBuilder<TranscodeType> centerCrop() {
        return (AppRequestBuilder) super.centerCrop();
    }

    /**
     * The value's type Y must match the option's, which the generic signature enforces at compile
     * time.
     */
    @Override
    public final <Y> AppRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (AppRequestBuilder) super.set(option, value);
    }

    @Override
    public final AppRequestBuilder<TranscodeType> signature(Key key) {
        return (AppRequestBuilder) super.signature(key);
    }

    @Override
    public final AppRequestBuilder<TranscodeType> centerInside() {
        return (AppRequestBuilder) super.centerInside();
    }

    @Override
    public final AppRequestBuilder<TranscodeType> fitCenter() {
        return (AppRequestBuilder) super.fitCenter();
    }

    @Override
    public final AppRequestBuilder<TranscodeType> load(Object model) {
        // Both load overrides end in the same generic load, so Object and String models take the
        // same path.
        return (AppRequestBuilder) super.load(model);
    }

    @Override
    public final AppRequestBuilder<TranscodeType> load(String model) {
        return (AppRequestBuilder) super.load(model);
    }

    /**
     * Unlike addListener, this replaces any listeners added before instead of appending to them.
     */
    @Override
    public final AppRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        return (AppRequestBuilder) super.listener(listener);
    }

    @Override
    public final AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (AppRequestBuilder) super.apply(options);
    }

    /**
     * Receives the manager's glide and context from AppRequestManager.as, together with the class
     * the request will deliver.
     */
    public AppRequestBuilder(Glide glide, RequestManager manager, Class<TranscodeType> resourceClass, Context context) {
        super(glide, manager, resourceClass, context);
    }
}
