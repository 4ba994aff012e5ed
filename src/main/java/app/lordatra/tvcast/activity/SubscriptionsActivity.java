/*
 * Shows three subscription plans with their prices and starts a purchase when a plan button is
 * pressed. It uses a BillingProcessor for purchases and also binds the Play billing service,
 * keeping its binder in billingService. onCreate binds the views and then calls initBilling. The
 * helper's onBillingInitialized callback sets billingReady, fills the price labels and rewrites
 * the "removeads" preference, and the click handler refuses purchases until then. A completed
 * purchase refreshes that preference, opens MainActivity and closes this screen, and onDestroy
 * releases the service connection made in initBilling.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppConfig;
import app.ads.PrefsHelper;
import app.lordatra.tvcast.R;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

/**
 * Subscription screen offering three plans. The purchase buttons only act after onBillingInitialized
 * has set billingReady.
 */
public class SubscriptionsActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView closeButton;
    public Button btn6Month, btn1Month, btnYear;
    /**
     * Set once in initBilling during onCreate; onActivityResult, onClick, updatePrices and
     * updateAdsPreference dereference it without a null check, so they rely on onCreate having
     * run.
     */
    private BillingProcessor billingHelper;
    /**
     * This stays false until onBillingInitialized runs. Every purchase click, and every refresh of prices or
     * the ad preference, checks it first.
     */
    private boolean billingReady = false;
    /**
     * Holds this instance; the anonymous billing handler uses it as the Context for its toast and
     * for starting MainActivity, and updateAdsPreference passes it to PrefsHelper.
     */
    public Activity activity;
    /**
     * Tracks the service bound in initBilling: billingService gets the binder's interface on
     * connect and is set to null on disconnect, so it is null before binding completes and after
     * the service drops.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            SubscriptionsActivity.this.billingService = null;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            SubscriptionsActivity.this.billingService = IInAppBillingService.Stub.asInterface(service);
        }
    };
    /**
     * Scratch holder for the listing last fetched by updatePrices; nothing else in this class
     * reads it.
     */
    public SkuDetails currentDetails;
    public IInAppBillingService billingService;
    public TextView price1MonthLabel, price6MonthLabel, price1YearLabel;

    /**
     * Recomputes the "removeads" preference. It becomes true if isSubscribed returns true for any of the
     * three subscription ids, and false otherwise. Before billing is ready nothing is written, so
     * the stored value is kept.
     */
    private void updateAdsPreference() {
        if (billingReady) {
            // Owned purchases are reloaded first so the three isSubscribed checks below read the
            // latest list.
            this.billingHelper.loadOwnedPurchasesFromGoogle();
            PrefsHelper.putBoolean(this.activity, "removeads", this.billingHelper.isSubscribed(AppConfig.ONE_MONTH_SUBSCRIPTION_ID) || this.billingHelper.isSubscribed(AppConfig.SIX_MONTH_SUBSCRIPTION_ID) || this.billingHelper.isSubscribed(AppConfig.YEARLY_SUBSCRIPTION_ID));
        }
    }

    /**
     * Looks up the close button, the three plan buttons and the three price labels, and routes all
     * four buttons to onClick in this class.
     */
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
        // Targets the Play Store billing service by its action; setPackage makes the intent
        // explicit, which bindService requires on current Android versions.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        this.bindService(serviceIntent, this.serviceConnection, 1);
        // A missing billing service is only logged; the helper below is still created and
        // initialized.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            Log.e("Error Billing", "Not");
        }

        (this.billingHelper = new BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", AppConfig.MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            // Restored purchases can change subscription state, so the ad preference is
            // recomputed.
            @Override
            public void onPurchaseHistoryRestored() {
                refreshAdState(SubscriptionsActivity.this);
            }

            // The flag must be set before updatePrices and refreshAdState run, because both do
            // nothing while billingReady is false.
            @Override
            public void onBillingInitialized() {
                setBillingReady(SubscriptionsActivity.this, true);
                SubscriptionsActivity.this.updatePrices();
                refreshAdState(SubscriptionsActivity.this);
            }

            // The preference is rewritten before MainActivity starts and this screen finishes.
            @Override
            public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
                Toast.makeText(activity, "Congratulation..! You have subscribed successfully", Toast.LENGTH_SHORT).show();
                refreshAdState(SubscriptionsActivity.this);
                activity.startActivity(new Intent(activity, MainActivity.class));
                finish();
            }

            // Errors are not acted on here; billingReady keeps whatever value it had and no
            // message is shown.
            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {
            }
        })).initialize();
        // Called right after initialize; unlike the later reloads this one is not gated by
        // billingReady.
        this.billingHelper.loadOwnedPurchasesFromGoogle();
    }

    /**
     * Delegates to updateAdsPreference on the given activity; the billing handler calls it after
     * history restore, initialization and each purchase.
     */
    public static void refreshAdState(SubscriptionsActivity activity) {
        activity.updateAdsPreference();
    }

    /**
     * Sets the flag on the given activity and returns the value passed in; the caller ignores the
     * result.
     */
    public static boolean setBillingReady(SubscriptionsActivity activity, boolean billingReady) {
        activity.billingReady = billingReady;
        return billingReady;
    }

    /**
     * Results that the helper's handleActivityResult accepts are not passed on; any others go to the superclass.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!this.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * The close button also arrives here through onClick, so both paths leave the screen the same
     * way.
     */
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    public void onClick(View v) {
        // Each plan button first checks readiness, then isSubscribed for its own id, and only calls subscribe if
        // both allow it. The three cases differ only in the id and the toast text.
        switch (v.getId()) {
            case R.id.btn_1Month:
                if (!this.billingReady) {
                    Toast.makeText(this, "Billing not initialized", Toast.LENGTH_SHORT).show();
                    return;
                } else if (this.billingHelper.isSubscribed(AppConfig.ONE_MONTH_SUBSCRIPTION_ID)) {
                    Toast.makeText(this, "Plan is already subscribed", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    this.billingHelper.subscribe(this, AppConfig.ONE_MONTH_SUBSCRIPTION_ID);
                    return;
                }
            case R.id.btn_6Month:
                if (!this.billingReady) {
                    Toast.makeText(this, "Billing not initialized", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (this.billingHelper.isSubscribed(AppConfig.SIX_MONTH_SUBSCRIPTION_ID)) {
                    Toast.makeText(this, "This Plan is already subscribed", Toast.LENGTH_SHORT).show();
                    return;
                }

                this.billingHelper.subscribe(this, AppConfig.SIX_MONTH_SUBSCRIPTION_ID);
                // This case breaks instead of returning; nothing follows the switch, so the effect
                // is the same as in the other plan cases.
                break;
            case R.id.btn_close:
                this.onBackPressed();
                break;
            case R.id.btn_year:
                if (!this.billingReady) {
                    Toast.makeText(this, "This Billing not initialized", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (this.billingHelper.isSubscribed(AppConfig.YEARLY_SUBSCRIPTION_ID)) {
                    Toast.makeText(this, "This Plan is already subscribed", Toast.LENGTH_SHORT).show();
                    return;
                }

                this.billingHelper.subscribe(this, AppConfig.YEARLY_SUBSCRIPTION_ID);
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_subscriptions);
        // The activity field must be set before initBilling, because the billing callbacks and
        // updateAdsPreference read it. bindViews must also run first, because onBillingInitialized writes
        // the price labels.
        this.activity = this;
        this.bindViews();
        this.initBilling();
    }

    /**
     * Releases the connection bound in initBilling, which was made unconditionally in onCreate.
     */
    public void onDestroy() {
        super.onDestroy();
        this.unbindService(this.serviceConnection);
    }

    /**
     * Each label is set only when getSubscriptionListingDetails returns non-null; otherwise it keeps its layout text.
     * currentDetails is reused, so afterwards it holds the yearly result.
     */
    public void updatePrices() {
        if (this.billingReady) {
            this.billingHelper.loadOwnedPurchasesFromGoogle();
            this.currentDetails = this.billingHelper.getSubscriptionListingDetails(AppConfig.ONE_MONTH_SUBSCRIPTION_ID);
            if (this.currentDetails != null) {
                this.price1MonthLabel.setText(this.currentDetails.priceText);
            }

            this.currentDetails = this.billingHelper.getSubscriptionListingDetails(AppConfig.SIX_MONTH_SUBSCRIPTION_ID);
            if (this.currentDetails != null) {
                this.price6MonthLabel.setText(this.currentDetails.priceText);
            }

            this.currentDetails = this.billingHelper.getSubscriptionListingDetails(AppConfig.YEARLY_SUBSCRIPTION_ID);
            if (this.currentDetails != null) {
                this.price1YearLabel.setText(this.currentDetails.priceText);
            }
        }

    }
}
