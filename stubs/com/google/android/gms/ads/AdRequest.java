// Stand-in for the Google Mobile Ads SDK (no served version fits this build): AdRequest, built by its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
