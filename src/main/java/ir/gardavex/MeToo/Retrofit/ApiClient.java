package ir.gardavex.MeToo.Retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. Its base URL is the "metoo.api.url" system property, by default the
 * backend on this machine; answers are handed to the callbacks on the main thread.
 */
public class ApiClient {

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // Read on every call, so setting the property later changes the target of the next client.
        String baseUrl = System.getProperty("metoo.api.url", "http://127.0.0.1:8080/");
        // Rebuilds only when the base URL differs, so one Retrofit is shared until the property
        // changes.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            // Callbacks are posted to the main looper, so in tests they run only once that looper
            // is idled.
            Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainThread::post)
                    .build();
        }
        return retrofit;
    }
}
