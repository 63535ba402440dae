/*
 * Builds three Retrofit 1 REST clients once and keeps them in a static instance that the static
 * accessors read. `init` must run first: until then `get()` returns null and `lorlalin()`,
 * `media()` and `unsplash()` throw NullPointerException. The constructor creates one OkHttp client
 * with a disk cache, then `buildApis` creates each service interface on top of that shared client.
 * The first two adapters get the project converter, error handler and header interceptor, and
 * outside production they get full logging through AndroidLog. The Unsplash adapter gets only the
 * converter and the client. All three read their endpoint from the same system property
 * "lorlalin.api" and differ only in the fallback host.
 */
package com.lorlalin.webservices;

import com.lorlalin.webservices.api.LorlalinApi;
import com.lorlalin.webservices.api.LorlalinMediaApi;
import com.lorlalin.webservices.common.LorlalinConverter;
import com.lorlalin.webservices.common.LorlalinErrorHandler;
import com.lorlalin.webservices.common.LorlalinInterceptor;
import com.lorlalin.webservices.model.unsplash.UnsplashApi;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

/**
 * @brief Singleton holding the API methods definitions
 */
public class Api {
    /**
     * Replaced by each `init` call and by nothing else in this class.
     */
    protected static Api instance;
    private LorlalinApi lorlalinApi;
    private LorlalinMediaApi mediaApi;

    private UnsplashApi unsplashApi;

    /**
     * Picks log level NONE or FULL, and decides whether an AndroidLog sink is attached.
     */
    private boolean isProductionVersion;
    /**
     * One client shared by all three adapters, so they share the same connection handling and the
     * same cache.
     */
    private OkClient client;


    public static Api get() {
        return instance;
    }

    public static LorlalinApi lorlalin() {
        return instance.lorlalinApi;
    }

    public static LorlalinMediaApi media() {
        return instance.mediaApi;
    }

    public static UnsplashApi unsplash() {
        return instance.unsplashApi;
    }


    /**
     * Each call builds a new client and a new empty cache directory, so the cache from an earlier
     * instance is not reused.
     */
    public static void init(boolean isProductionVersion) {
        instance = new Api(isProductionVersion);
    }

    protected Api(boolean isProductionVersion) {
        this.isProductionVersion = isProductionVersion;
        OkHttpClient okHttpClient = new OkHttpClient();
        // A fresh random directory name under the temp dir means each construction starts with an
        // empty cache.
        File myCacheDir = new File(System.getProperty("java.io.tmpdir") , UUID.randomUUID().toString());
        // Cache limit of 10 * 1024 * 1024 = 10,485,760 bytes.
        okHttpClient.setCache(new Cache(myCacheDir, 10 * 1024 * 1024));
        // The override only delegates to super, so requests behave as with a plain OkClient.
        client = new OkClient(okHttpClient) {
            @Override
            public Response execute(Request request) throws IOException {
                return super.execute(request);
            }
        };
        // Must come after `client` and `isProductionVersion` are set, because every builder reads
        // both.
        buildApis();
    }

    private void buildApis() {
        buildRementisApi();
        buildMediaApi();
        buildUnsplash();
    }

    public void buildRementisApi() {
        // If the "lorlalin.api" property is set, it replaces the default host here and in the
        // other two builders alike.
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setLogLevel(isProductionVersion ? RestAdapter.LogLevel.NONE : RestAdapter.LogLevel.FULL)
                .setEndpoint(System.getProperty("lorlalin.api", "https://api.backend.example"))
                .setConverter(new LorlalinConverter())
                .setErrorHandler(new LorlalinErrorHandler())
                .setRequestInterceptor(new LorlalinInterceptor())
                .setClient(client);

        // In production the level is NONE, so no log sink is attached.
        if (!isProductionVersion) {
            final AndroidLog log = new AndroidLog("Lorlalin");
            builder.setLog(new RestAdapter.Log() {
                @Override
                public void log(String message) {
                    log.log(message);
                }
            });
        }

        lorlalinApi = builder.build().create(LorlalinApi.class);
    }

    /**
     * Same setup as `buildRementisApi`, with a different fallback host and target interface.
     */
    public void buildMediaApi() {
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setLogLevel(isProductionVersion ? RestAdapter.LogLevel.NONE : RestAdapter.LogLevel.FULL)
                .setEndpoint(System.getProperty("lorlalin.api", "https://media.backend.example"))
                .setConverter(new LorlalinConverter())
                .setErrorHandler(new LorlalinErrorHandler())
                .setRequestInterceptor(new LorlalinInterceptor())
                .setClient(client);
        if (!isProductionVersion) {
            final AndroidLog log = new AndroidLog("Lorlalin");
            builder.setLog(new RestAdapter.Log() {
                @Override
                public void log(String message) {
                    log.log(message);
                }
            });
        }

        mediaApi = builder.build().create(LorlalinMediaApi.class);
    }

    /**
     * No error handler or interceptor here, so failures surface as plain RetrofitError and the
     * token headers are not added.
     */
    public void buildUnsplash() {
        unsplashApi = new RestAdapter.Builder()
                .setLogLevel(isProductionVersion ? RestAdapter.LogLevel.NONE : RestAdapter.LogLevel.FULL)
                .setEndpoint(System.getProperty("lorlalin.api", "https://api.unsplash.com"))
                .setConverter(new LorlalinConverter())
                .setClient(client)
                .build()
                .create(UnsplashApi.class);
    }
}
