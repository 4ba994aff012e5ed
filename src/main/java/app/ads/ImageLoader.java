package app.ads;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point for image requests, in the place of the GlideApp that Glide's compiler would
 * generate for MyAppGlideModule: a request manager with the app's default configuration.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
