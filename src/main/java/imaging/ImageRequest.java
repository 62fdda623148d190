package imaging;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Glide request builder of the own-games promotion (like a generated GlideRequest).
 */
public final class ImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    ImageRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public ImageRequest<TranscodeType> load(String url) {
        return (ImageRequest<TranscodeType>) super.load(url);
    }

    /** The placeholder shows while loading, and stays when the load fails. */
    @Override
    public ImageRequest<TranscodeType> placeholder(int resourceId) {
        return (ImageRequest<TranscodeType>) super.placeholder(resourceId);
    }
}
