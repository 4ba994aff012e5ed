package app.lordatra.tvcast.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import d.b.h0;
import d.b.i0;
import d.c.b.e_2;

import app.ads.AppConfig;
import app.ads.PrefsHelper;
import app.lordatra.tvcast.R;

import h.c.a.a.a.l_2;
import h.c.a.a.a.m_2;

/**
 * Subscription screen offering three plans. The purchase buttons only act after billing callback b
 * has set billingReady.
 */
public class SubscriptionsActivity extends e_2 implements View.OnClickListener {
    public ImageView closeButton;
    public Button btn6Month, btn1Month, btnYear;
    private h.c.a.a.a.e_2 billingHelper;
    /**
     * This stays false until callback b runs. Every purchase click, and every refresh of prices or
     * the ad preference, checks it first.
     */
    private boolean billingReady = false;
    public Activity activity;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            SubscriptionsActivity.this.billingService = null;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            SubscriptionsActivity.this.billingService = h.b.b.a.a.a_2.d0(service);
        }
    };
    public l_2 currentDetails;
    public h.b.b.a.a billingService;
    public TextView price1MonthLabel, price6MonthLabel, price1YearLabel;

    /**
     * Recomputes the "removeads" preference. It becomes true if K returns true for any of the
     * three subscription ids, and false otherwise. Before billing is ready nothing is written, so
     * the stored value is kept.
     */
    private void updateAdsPreference() {
        if (billingReady) {
            this.billingHelper.Q();
            PrefsHelper.setBoolean(this.activity, "removeads", this.billingHelper.K(AppConfig.ONE_MONTH_SUBSCRIPTION_ID) || this.billingHelper.K(AppConfig.SIX_MONTH_SUBSCRIPTION_ID) || this.billingHelper.K(AppConfig.YEARLY_SUBSCRIPTION_ID));
        }
    }

    private void bindViews() {
        this.closeButton = this.findViewById(R.id.btn_close);
        this.btn1Month = this.findViewById(R.id.btn_1Month);
        this.btn6Month = this.findViewById(R.id.btn_6Month);
        this.btnYear = this.findViewById(R.id.btn_year);
        this.price1MonthLabel = (TextView) this.findViewById(R.id.lbl1MonthPrice);
        this.price6MonthLabel = (TextView) this.findViewById(R.id.lbl6MonthPrice);
        this.price1YearLabel = (TextView) this.findViewById(R.id.lbl1YearPrice);
        this.closeButton.setOnClickListener(this);
        this.btn1Month.setOnClickListener(this);
        this.btn6Month.setOnClickListener(this);
        this.btnYear.setOnClickListener(this);
    }

    private void initBilling() {
        // The package must be set because Android 5.0 and later reject an implicit intent passed
        // to bindService.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
        // running. onDestroy unbinds this same connection.
        this.bindService(serviceIntent, this.serviceConnection, 1);
        if (!h.c.a.a.a.e_2.D(this)) {
            Log.e("Error Billing", "Not");
        }

        (this.billingHelper = new h.c.a.a.a.e_2(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", AppConfig.MERCHANT_ID, new h.c.a.a.a.e_2.c_2() {
            @Override
            public void a() {
                refreshAdState(SubscriptionsActivity.this);
            }

            @Override
            public void b() {
                setBillingReady(SubscriptionsActivity.this, true);
                SubscriptionsActivity.this.updatePrices();
                refreshAdState(SubscriptionsActivity.this);
            }

            @Override
            public void c(@h0 String productId, @i0 m_2 details) {
                // This uses the activity field, which onCreate sets before initBilling runs.
                Toast.makeText(activity, "Congratulation..! You have subscribed successfully", Toast.LENGTH_SHORT).show();
                refreshAdState(SubscriptionsActivity.this);
                activity.startActivity(new Intent(activity, MainActivity.class));
                finish();
            }

            @Override
            public void d(int errorCode, @i0 Throwable error) {
            }
        })).C();
        this.billingHelper.Q();
    }

    public static void refreshAdState(SubscriptionsActivity activity) {
        activity.updateAdsPreference();
    }

    public static boolean setBillingReady(SubscriptionsActivity activity, boolean billingReady) {
        activity.billingReady = billingReady;
        return billingReady;
    }

    /**
     * Results that the helper's B accepts are not passed on; any others go to the superclass.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!this.billingHelper.B(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    public void onClick(View v) {
        // Each plan button first checks readiness, then K for its own id, and only calls e0 if
        // both allow it. The three cases differ only in the id and the toast text.
        switch (v.getId()) {
            case R.id.btn_1Month:
                if (!this.billingReady) {
                    Toast.makeText(this, "Billing not initialized", Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.billingHelper.K(AppConfig.ONE_MONTH_SUBSCRIPTION_ID)) {
                    Toast.makeText(this, "Plan is already subscribed", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    this.billingHelper.e0(this, AppConfig.ONE_MONTH_SUBSCRIPTION_ID);
                    return;
                }
            case R.id.btn_6Month:
                if (!this.billingReady) {
                    Toast.makeText(this, "Billing not initialized", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (this.billingHelper.K(AppConfig.SIX_MONTH_SUBSCRIPTION_ID)) {
                    Toast.makeText(this, "This Plan is already subscribed", Toast.LENGTH_SHORT).show();
                    return;
                }

                this.billingHelper.e0(this, AppConfig.SIX_MONTH_SUBSCRIPTION_ID);
                break;
            case R.id.btn_close:
                this.onBackPressed();
                break;
            case R.id.btn_year:
                if (!this.billingReady) {
                    Toast.makeText(this, "This Billing not initialized", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (this.billingHelper.K(AppConfig.YEARLY_SUBSCRIPTION_ID)) {
                    Toast.makeText(this, "This Plan is already subscribed", Toast.LENGTH_SHORT).show();
                    return;
                }

                this.billingHelper.e0(this, AppConfig.YEARLY_SUBSCRIPTION_ID);
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_subscriptions);
        // The activity field must be set before initBilling, because the billing callbacks and
        // updateAdsPreference read it. bindViews must also run first, because callback b writes
        // the price labels.
        this.activity = this;
        this.bindViews();
        this.initBilling();
    }

    public void onDestroy() {
        super.onDestroy();
        this.unbindService(this.serviceConnection);
    }

    /**
     * Each label is set only when y returns non-null; otherwise it keeps its layout text.
     * currentDetails is reused, so afterwards it holds the yearly result.
     */
    public void updatePrices() {
        if (this.billingReady) {
            this.billingHelper.Q();
            this.currentDetails = this.billingHelper.y(AppConfig.ONE_MONTH_SUBSCRIPTION_ID);
            if (this.currentDetails != null) {
                this.price1MonthLabel.setText(this.currentDetails.R);
            }

            this.currentDetails = this.billingHelper.y(AppConfig.SIX_MONTH_SUBSCRIPTION_ID);
            if (this.currentDetails != null) {
                this.price6MonthLabel.setText(this.currentDetails.R);
            }

            this.currentDetails = this.billingHelper.y(AppConfig.YEARLY_SUBSCRIPTION_ID);
            if (this.currentDetails != null) {
                this.price1YearLabel.setText(this.currentDetails.R);
            }
        }

    }
}
