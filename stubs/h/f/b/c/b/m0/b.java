// Stand-in for the Google Mobile Ads SDK (not served): h.f.b.c.b.m0.b is its NativeAd, with the getters the app
// reads. No native ad ever loads here.
package h.f.b.c.b.m0;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public abstract class b {
    /** Destroys the ad. */
    public abstract void b();

    /** Advertiser. */
    public abstract String e();

    /** Body text. */
    public abstract String f();

    /** Call to action. */
    public abstract String g();

    /** Headline. */
    public abstract String i();

    /** Icon. */
    public abstract Image j();

    /** Media content. */
    public abstract MediaContent l();

    /** Price. */
    public abstract String n();

    /** Star rating. */
    public abstract Double p();

    /** Store. */
    public abstract String q();

    /** An image asset of the ad. */
    public abstract static class Image {
        /** The image as a drawable. */
        public abstract Drawable a();
    }

    /** Receives a loaded native ad. */
    public interface c_2 {
        void a(b nativeAd);
    }
}
