package fm.player.utils;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The app's shared OkHttp clients, each made once: the API client with a disk cache (so
 * conditional calls can be answered from it), one for the app's own servers without a cache, one
 * for other servers (feeds, media, downloads) and one for images. They share one connection pool
 * and dispatcher; callers derive per-call variants with newBuilder(). Runtime failures inside a
 * call surface as IOExceptions through RequestInterceptor.
 */
public class OkHttpClientWrapper {

    private static final long API_CACHE_SIZE = 10L * 1024 * 1024;
    private static final long CONNECT_TIMEOUT_SECONDS = 30;
    private static final long READ_TIMEOUT_SECONDS = 60;

    private static OkHttpClient sBaseClient;
    private static OkHttpClient sApiClient;
    private static OkHttpClient sPlayerFmServerClient;
    private static OkHttpClient sNonControlledServerClient;
    private static OkHttpClient sImagesClient;

    private static synchronized OkHttpClient base() {
        if (sBaseClient == null) {
            sBaseClient = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new RequestInterceptor())
                    .build();
        }
        return sBaseClient;
    }

    public static synchronized OkHttpClient getApiOkHttpClient(Context context) {
        if (sApiClient == null) {
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "api-http-cache");
            sApiClient = base().newBuilder().cache(new Cache(cacheDir, API_CACHE_SIZE)).build();
        }
        return sApiClient;
    }

    public static synchronized OkHttpClient getUniqueOkHttpClientPlayerFMServerInstance() {
        if (sPlayerFmServerClient == null) {
            sPlayerFmServerClient = base().newBuilder().build();
        }
        return sPlayerFmServerClient;
    }

    public static synchronized OkHttpClient getUniqueOkHttpClientNonControledServerInstance() {
        if (sNonControlledServerClient == null) {
            sNonControlledServerClient = base().newBuilder().followSslRedirects(true).build();
        }
        return sNonControlledServerClient;
    }

    public static synchronized OkHttpClient getImagesOkHttpClient() {
        if (sImagesClient == null) {
            sImagesClient = base().newBuilder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sImagesClient;
    }
}
