/*
 * Loads the native "sft" library and exposes the string its baseApi returns.
 */
package app.lordatra.tvcast.SFT;

public class Data {

    static {
        // The static block runs before the baseApiKey initializer below, so the native method is
        // bound before it is first called.
        System.loadLibrary("sft");
    }

    public static final String baseApiKey = Data.baseApi();

    public static native String baseApi();
}
