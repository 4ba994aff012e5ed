/*
 * An empty app-level Glide module; the @GlideModule annotation makes Glide's annotation processor
 * generate the app's Glide API from it.
 */
package app.lordatra.tvcast.Utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
    }
