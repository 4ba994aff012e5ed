package app.ads;

import androidx.annotation.NonNull;

import h.f.b.c.b.a;

/**
 * a() and b() end the flow the same way: the listener gets true and the loading dialog is hidden.
 * c() and d() add nothing.
 */
public class InterstitialContentCallback extends h.f.b.c.b.m_2 {

    public final InterstitialLoadCallback loadCallback;

    public InterstitialContentCallback(InterstitialLoadCallback callback) {
        loadCallback = callback;
    }

    @Override
    public void a() {
        super.a();
        loadCallback.callback.onResult(true);
        AppUtils.hideLoadingDialog();
    }

    @Override
    public void b(@NonNull a adError) {
        super.b(adError);
        loadCallback.callback.onResult(true);
        AppUtils.hideLoadingDialog();
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void d() {
        super.d();
    }
}
