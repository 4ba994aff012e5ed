package app.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The remote settings endpoint: GET settings?action=...&package=...
 */
public interface ApiService {
    @GET("settings")
    Call<AppSettings> fetchConfig(@Query("action") String action, @Query("package") String packageName);
}
