package app.ads;

/**
 * Ad spacing, click counters and their limits, and the billing ids. Where the code reads one value
 * under two names, the second name is defined from the first, so both always agree.
 */
public class AppConfig {
    /**
     * A blank (ad) slot every adInterval positions of the media lists. With 6 items between two
     * slots, the full-width slots leave whole rows in both the 2- and the 3-column grids.
     */
    public static final int adInterval = 7;
    public static final int AD_INTERVAL = adInterval;

    /** Section cards on the main screen. */
    public static int adClickCount = 0;
    public static final int adClickLimit = 3;

    /** Album and artist taps in the audio screens. */
    public static int clickCount = 0;
    public static final int clickLimit = 3;
    public static final int clicksPerAd = clickLimit;

    public static int adCount = 0;
    public static final int adLimit = 3;

    public static int albumAdCount = 0;
    public static final int albumAdLimit = 3;

    public static int photoAdCount = 0;
    public static final int photoAdLimit = 3;

    public static final String merchantId = "YOUR_MERCHANT_ID";
    public static final String MERCHANT_ID = merchantId;

    public static final String skuOne = "one_month_subscription";
    public static final String skuTwo = "six_month_subscription";
    public static final String skuThree = "yearly_subscription";
    public static final String ONE_MONTH_SUBSCRIPTION_ID = skuOne;
    public static final String SIX_MONTH_SUBSCRIPTION_ID = skuTwo;
    public static final String YEARLY_SUBSCRIPTION_ID = skuThree;
}
