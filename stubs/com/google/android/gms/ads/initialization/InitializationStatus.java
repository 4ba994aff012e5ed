// Stand-in for the Google Mobile Ads SDK (not served): the status passed when initialization completes.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
