/*
 * Loads and shows AdMob ads of four kinds: app-open, adaptive banner, native and interstitial.
 * State is shared through static fields. loadNativeAd keeps the latest native ad in nativeAd, and
 * inflateNativeAd (or showNativeAd) later binds that ad into a layout, so a native load must
 * succeed first or nothing appears. loadAppOpenAd shows its ad as soon as it loads and uses
 * adDismissed to decide whether to send another request. showInterstitial raises a loading dialog
 * and passes the activity and listener to InterstitialLoadCallback, which shows the ad and reports
 * back when the flow ends.
 */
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

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.annotation.NonNull;

public class AdHelper {
    /**
     * Holds at most one loaded native ad. loadNativeAd replaces and destroys it, and
     * inflateNativeAd reads it. It stays null until a load succeeds and is cleared again after a
     * failed load.
     */
    public static NativeAd nativeAd;
    public static boolean adDismissed = false;
    /**
     * Despite its name, this is the callback of the latest app-open request, and each
     * loadAppOpenAd call replaces it.
     */
    public static AppOpenAd.AppOpenAdLoadCallback interstitialLoadCallback;
    /**
     * showInterstitial sets this to its listener, but the callbacks shown here report through the
     * reference held by InterstitialLoadCallback.
     */
    public static AdResultListener callback;

    /**
     * Called once when an interstitial flow ends; every path shown passes true.
     */
    public interface AdResultListener {
        void onResult(boolean result);
    }

    /**
     * Only delegates, so loadNativeAd must have stored an ad first; otherwise both containers are
     * hidden.
     */
    public static void showNativeAd(Context context, LinearLayout linear_bannercontainer, LinearLayout admob_adview) {
        inflateNativeAd(context, linear_bannercontainer, admob_adview);
    }

    public static void loadAppOpenAd(final Activity activity) {
        // Nothing is requested once the removeads preference is true, and it reads as false when
        // it was never set.
        if (!PrefsHelper.getBoolean(activity, "removeads", false)) {
            try {
                // Assigned before the request, so the static field always refers to the callback
                // of the latest request.
                interstitialLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                    }

                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                adDismissed = false;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                adDismissed = true;
                            }
                        });
                        // The ad is shown the moment it loads, on the activity given to this call;
                        // no loaded ad is kept for later.
                        ad.show(activity);
                    }
                };
                // A request is sent only while adDismissed is false. The flag is set in
                // onAdShowedFullScreenContent() of an earlier ad's callback and cleared only in
                // onAdDismissedFullScreenContent(), so after the former later calls send nothing.
                if (!adDismissed) {
                    AppOpenAd.load(activity, activity.getString(R.string.am_open_ad), new AdRequest.Builder().build(),
                            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, interstitialLoadCallback);
                }
            } catch (Exception e2) {
                // Exceptions from building or sending the request are printed and swallowed, so
                // the caller gets no signal.
                e2.printStackTrace();
            }
        }
    }

    public static void loadBanner(Context context, final LinearLayout linear_bannercontainer, final LinearLayout admob_adview) {
        // Clears any earlier banner, so repeated calls leave a single AdView in the container.
        linear_bannercontainer.removeAllViews();
        final BaseAdView adView = new AdView(context);
        adView.setAdUnitId(context.getString(R.string.am_banner_id));
        linear_bannercontainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // The size is computed from the current display width and set before loadAd, which needs a
        // size to request against.
        AdSize adSize = getAdSize(context);
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            public void onAdFailedToLoad(int i) {
                Log.d("Admob_Banner_Ads", "onAdFailedToLoad: Admob Banner fail" + i);
            }

            @Override
            public void onAdLoaded() {
                Log.d("Admob_Banner_Ads", "onAdFailedToLoad: Admob Banner loaded ");
                // On success admob_adview is hidden and the banner container shown; on a failed
                // load neither visibility changes.
                admob_adview.setVisibility(View.GONE);
                linear_bannercontainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked() {
            }

            public void onAdLeftApplication() {
            }
        });
    }

    public static void inflateNativeAd(Context context, LinearLayout linear_bannercontainer, LinearLayout admob_adview) {
        // With no stored ad both containers are hidden, so no empty ad space is left on screen.
        if (nativeAd != null) {
            // Inflated with a null parent, so the view takes layout params from the container when
            // it is added below.
            NativeAdView adView =
                    (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.am_native_ad_layout, null);
            admob_adview.setVisibility(View.GONE);
            linear_bannercontainer.setVisibility(View.VISIBLE);
            bindNativeAdView(nativeAd, adView);
            // Earlier children are removed first, so the container holds only this ad.
            linear_bannercontainer.removeAllViews();
            linear_bannercontainer.addView(adView);
        } else {
            admob_adview.setVisibility(View.GONE);
            linear_bannercontainer.setVisibility(View.GONE);
        }
    }

    /**
     * The loaded ad is kept in the static nativeAd for inflateNativeAd to use later. An ad that
     * arrives after the activity is destroyed, finishing or being recreated is destroyed and not
     * kept.
     */
    public static void loadNativeAd(final Activity activity) {
        // One loader per call, using the native unit id from resources; the result reaches the
        // listener below, not the caller.
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.am_native_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                boolean isDestroyed = false;
                // isDestroyed exists only from API 17, so older versions check only isFinishing
                // and isChangingConfigurations.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    isDestroyed = activity.isDestroyed();
                }
                if (isDestroyed || activity.isFinishing() || activity.isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }
                // The previous ad is destroyed before it is replaced, so only one ad is ever
                // held.
                if (AdHelper.nativeAd != null) {
                    AdHelper.nativeAd.destroy();
                    AdHelper.nativeAd = null;
                }
                AdHelper.nativeAd = nativeAd;
            }
        });


        // Video assets in the native ad start muted.
        VideoOptions videoOptions =
                new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader =
                builder
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError adError) {
                                        // Here nativeAd is the static field: a failed load
                                        // destroys and clears the ad kept from an earlier success,
                                        // so a later inflateNativeAd hides both containers.
                                        if (nativeAd != null) {
                                            nativeAd.destroy();
                                            nativeAd = null;
                                        }
                                    }
                                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns an anchored adaptive banner size for the current orientation, sized to the full
     * screen width.
     */
    public static AdSize getAdSize(Context context) {
        // Ad width in dp, taken from the full display width.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates, so a 1080 px display at density 2.625 gives 1080 / 2.625 = 411.4,
        // stored as 411 dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(context, adWidth);
    }

    @SuppressWarnings("deprecation")
    public static void bindNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Each asset view is registered with the NativeAdView before setNativeAd, so the SDK can
        // tie clicks and impressions to it.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Headline and media are set with no null check; the assets below are treated as optional.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Each optional asset that the ad lacks is hidden.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the view's space so the layout doesn't shift; only the icon below
            // uses GONE and frees its space.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            // A missing icon collapses its slot entirely.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView())
                    .setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called after every asset is bound, linking the ad to this fully populated view.
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // A lifecycle callback is attached only to ads with video, and its onVideoEnd does nothing
        // beyond the default.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Every path ends with the listener receiving true: load failure, dismissal or a failure to
     * show, or an exception here. The result therefore does not show whether an ad appeared.
     */
    public static void showInterstitial(Activity activity, AdResultListener callback) {
        // Stored before loading, so the field holds the latest listener even if the load then
        // throws.
        AdHelper.callback = callback;
        try {
            // The dialog is hidden by InterstitialLoadCallback on a failed load, or by
            // InterstitialContentCallback when the ad is dismissed or fails to show.
            AppUtils.showLoadingDialog(activity);
            // A new InterstitialLoadCallback per call carries this activity and listener to the
            // load and show callbacks.
            InterstitialAd.load(activity, activity.getString(R.string.am_int_id), new AdRequest.Builder().build(),
                    new InterstitialLoadCallback(activity,callback));

        } catch (Exception e) {
            Log.d("Utillss", "showads saven");
            callback.onResult(true);
            e.printStackTrace();
        }
    }
}
