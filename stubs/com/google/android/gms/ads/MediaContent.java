// Stand-in for the Google Mobile Ads SDK (no served version fits this build): the media content of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
