package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.lordatra.tvcast.R;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.annotation.NonNull;

import h.f.b.c.b.a0;
import h.f.b.c.b.b0;
import h.f.b.c.b.d0.a;
import h.f.b.c.b.d_2;
import h.f.b.c.b.f_2;
import h.f.b.c.b.g_2;
import h.f.b.c.b.h_2;
import h.f.b.c.b.j_2;
import h.f.b.c.b.l_2;
import h.f.b.c.b.m0.b;
import h.f.b.c.b.n_2;

/**
 * Shared static state for every screen. At most one native ad is held in nativeAd, and callback
 * keeps the listener from the latest showInterstitial call.
 */
public class AdHelper {
    public static h.f.b.c.b.m0.b nativeAd;
    public static boolean adDismissed = false;
    public static a.a_2 interstitialLoadCallback;
    public static AdResultListener callback;

    public interface AdResultListener {
        void onResult(boolean result);
    }

    public static void showNativeAd(Context context, LinearLayout linear_bannercontainer, LinearLayout admob_adview) {
        inflateNativeAd(context, linear_bannercontainer, admob_adview);
    }

    public static void loadAppOpenAd(final Activity activity) {
        // Nothing is requested while the "removeads" preference is true. A missing preference
        // counts as false.
        if (!PrefsHelper.getBoolean(activity, "removeads", false)) {
            try {
                interstitialLoadCallback = new a.a_2() {
                    @Override
                    public void a(@NonNull n_2 adError) {
                        super.a(adError);
                    }

                    @Override
                    public void b(@NonNull a ad) {
                        super.b(ad);
                        ad.g(new h.f.b.c.b.m_2() {
                            @Override
                            public void a() {
                                adDismissed = false;
                            }

                            @Override
                            public void b(h.f.b.c.b.a adError) {
                            }

                            @Override
                            public void d() {
                                adDismissed = true;
                            }
                        });
                        ad.j(activity);
                    }
                };
                // A request is sent only while adDismissed is false. The flag is set in d() of an
                // earlier ad's callback and cleared only in a(), so after d() later calls send
                // nothing.
                if (!adDismissed) {
                    a.e(activity, activity.getString(R.string.am_open_ad), new h.f.b.c.b.g_2.a().e(), 1, interstitialLoadCallback);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public static void loadBanner(Context context, final LinearLayout linear_bannercontainer, final LinearLayout admob_adview) {
        // Clearing first keeps a single banner in the container when loadBanner runs again.
        linear_bannercontainer.removeAllViews();
        final l_2 adView = new j_2(context);
        adView.setAdUnitId(context.getString(R.string.am_banner_id));
        linear_bannercontainer.addView(adView);
        g_2 adRequest = new g_2.a().e();

        h_2 adSize = getAdSize(context);
        adView.setAdSize(adSize);

        adView.c(adRequest);
        adView.setAdListener(new d_2() {
            @Override
            public void o() {
            }

            @Override
            public void k() {
            }

            public void t(int i) {
                Log.d("Admob_Banner_Ads", "onAdFailedToLoad: Admob Banner fail" + i);
            }

            @Override
            public void p() {
                // Only this callback swaps the placeholder for the banner. The other callbacks
                // leave both containers' visibility unchanged.
                Log.d("Admob_Banner_Ads", "onAdFailedToLoad: Admob Banner loaded ");
                admob_adview.setVisibility(View.GONE);
                linear_bannercontainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void s() {
            }

            public void w() {
            }
        });
    }

    /**
     * The cached nativeAd is not consumed, so later calls bind the same ad again. With none
     * cached, both containers are hidden instead of showing an empty layout.
     */
    public static void inflateNativeAd(Context context, LinearLayout linear_bannercontainer, LinearLayout admob_adview) {
        if (nativeAd != null) {
            NativeAdView adView =
                    (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.am_native_ad_layout, null);
            admob_adview.setVisibility(View.GONE);
            linear_bannercontainer.setVisibility(View.VISIBLE);
            bindNativeAdView(nativeAd, adView);
            // Clearing first means repeated calls replace the ad view instead of stacking views.
            linear_bannercontainer.removeAllViews();
            linear_bannercontainer.addView(adView);
        } else {
            admob_adview.setVisibility(View.GONE);
            linear_bannercontainer.setVisibility(View.GONE);
        }
    }

    /**
     * The loaded ad is kept in the static nativeAd for inflateNativeAd to use later. An ad that
     * arrives after the activity is destroyed, finishing or being recreated is passed to b() and
     * not kept.
     */
    public static void loadNativeAd(final Activity activity) {
        f_2.a builder = new f_2.a(activity, activity.getString(R.string.am_native_id));
        builder.e(new b.c_2() {
            @Override
            public void a(@NonNull b nativeAd) {
                boolean isDestroyed = false;
                // Activity.isDestroyed() exists only from API 17. On older devices this counts as
                // not destroyed, and only isFinishing and isChangingConfigurations apply.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    isDestroyed = activity.isDestroyed();
                }
                if (isDestroyed || activity.isFinishing() || activity.isChangingConfigurations()) {
                    nativeAd.b();
                    return;
                }
                // The previous ad goes through b() before it is replaced, so only one ad is ever
                // held.
                if (AdHelper.nativeAd != null) {
                    AdHelper.nativeAd.b();
                    AdHelper.nativeAd = null;
                }
                AdHelper.nativeAd = nativeAd;
            }
        });


        b0 videoOptions =
                new b0.a()
                        .d(true)
                        .a();

        h.f.b.c.b.m0.d_2 adOptions = new h.f.b.c.b.m0.d_2.b().g(videoOptions).a();

        builder.j(adOptions);

        f_2 adLoader =
                builder
                        .g(
                                new d_2() {
                                    @Override
                                    public void m(n_2 adError) {
                                        // This nativeAd is the static field, not a parameter.
                                        // After a failure nothing is cached, and inflateNativeAd
                                        // hides both containers.
                                        if (nativeAd != null) {
                                            nativeAd.b();
                                            nativeAd = null;
                                        }
                                    }
                                }).a();

        adLoader.b(new g_2.a().e());
    }

    public static h_2 getAdSize(Context context) {
        // Ad width in dp, taken from the full display width.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The value is truncated to whole dp. For example, 1080 px at density 2.625 gives 411.43,
        // which becomes 411.
        int adWidth = (int) (widthPixels / density);

        return h_2.a(context, adWidth);
    }

    @SuppressWarnings("deprecation")
    public static void bindNativeAdView(h.f.b.c.b.m0.b nativeAd, NativeAdView adView) {
        // The layout must have these ids with matching view types. Headline, body, price, store
        // and advertiser must be TextViews, call to action a Button, icon an ImageView, stars a
        // RatingBar and media a MediaView. Otherwise the casts below fail.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.i());
        adView.getMediaView().setMediaContent(nativeAd.l());

        // Each optional asset that the ad lacks is hidden.
        if (nativeAd.f() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.f());
        }

        if (nativeAd.g() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.g());
        }

        // Other missing assets use INVISIBLE and keep their space. The icon uses GONE, which
        // collapses it.
        if (nativeAd.j() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView())
                    .setImageDrawable(nativeAd.j().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.n() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.n());
        }

        if (nativeAd.q() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.q());
        }

        if (nativeAd.p() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.p().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.e() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.e());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);

        a0 vc = nativeAd.l().getVideoController();

        if (vc.c()) {
            vc.j(new a0.a() {
                @Override
                public void a() {
                    super.a();
                }
            });
        }
    }

    /**
     * Every path ends with the listener receiving true: load failure, a() or b() of the content
     * callback, or an exception here. The result therefore does not show whether an ad appeared.
     */
    public static void showInterstitial(Activity activity, AdResultListener callback) {
        AdHelper.callback = callback;
        try {
            AppUtils.showLoadingDialog(activity);
            h.f.b.c.b.k0.a.e(activity, activity.getString(R.string.am_int_id), new h.f.b.c.b.g_2.a().e(),
                    new InterstitialLoadCallback(activity,callback));

        } catch (Exception e) {
            Log.d("Utillss", "showads saven");
            // If the request throws, the loading dialog shown above stays up.
            callback.onResult(true);
            e.printStackTrace();
        }
    }
}
