package imaging;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Glide request builder of the own-games promotion (like a generated GlideRequest).
 */
public final class ImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    ImageRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /** load(url) */
    public ImageRequest<TranscodeType> G(String url) {
        return (ImageRequest<TranscodeType>) load(url);
    }

    /** placeholder(resourceId): shown while loading, and kept when the load fails. */
    public ImageRequest<TranscodeType> I(int resourceId) {
        return (ImageRequest<TranscodeType>) placeholder(resourceId);
    }

    /** into(view) */
    public ViewTarget<ImageView, TranscodeType> A(ImageView view) {
        return into(view);
    }
}
