/*
 * Lazily builds one Retrofit client with a Gson converter on the first getInstance call and hands
 * out the ApiService created from it.
 */
package app.api;

import app.lordatra.tvcast.R;
import app.lordatra.tvcast.SFT.MyApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the remote settings; the base URL is the string resource api_base_url.
 */
public class ApiClient {
    private static ApiClient instance;
    private final ApiService service;

    private ApiClient(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(ApiService.class);
    }

    /**
     * Synchronized so that concurrent first calls build only one client. The URL is read from
     * MyApplication only then, so that instance must exist first, and Retrofit rejects a base URL
     * without a trailing slash.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient(MyApplication.getInstance().getString(R.string.api_base_url));
        }
        return instance;
    }

    public ApiService getService() {
        return service;
    }
}
