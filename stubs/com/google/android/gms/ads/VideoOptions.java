// Stand-in for the Google Mobile Ads SDK (no served version fits this build): VideoOptions, built by its Builder.
package com.google.android.gms.ads;

public final class VideoOptions {
    public final boolean startMuted;

    private VideoOptions(Builder builder) {
        startMuted = builder.startMuted;
    }

    public static final class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
