// Stand-in for the Google Mobile Ads SDK (not served): the media content of a native ad.
package com.google.android.gms.ads;

import h.f.b.c.b.a0;

public interface MediaContent {
    a0 getVideoController();
}
