/*
 * Builds the single RestApi instance lazily and rewrites every outgoing request in one OkHttp
 * interceptor. The interceptor adds the key and prettyPrint parameters, passes the URL through
 * ServiceHost, and sets the user agent and origin headers. It also passes any body through
 * withContext and, while signed in, adds the cookie and authorization headers. applySchedulers
 * moves the Observable calls off the main thread.
 */
package io.awesome.gagtube.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.awesome.gagtube.download.DownloaderImpl;
import io.awesome.gagtube.models.Context;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.ServiceHost;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The REST client of the InnerTube endpoints (RestApi). Its interceptor does for every request
 * what the bodies leave out: the request context, the key and prettyPrint parameters, the
 * signed-in cookies with their SAPISIDHASH authorization, and the host setting.
 */
public final class Retrofit2 {

    private static final Gson GSON = new Gson();
    /**
     * Created on first use and guarded by the synchronized restApi().
     */
    private static RestApi restApi;

    private Retrofit2() {
    }

    public static synchronized RestApi restApi() {
        if (restApi == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            // RxJava2CallAdapterFactory.create() makes synchronous Observables, so a call runs on
            // whichever thread subscribes; the callback executor only affects Call.enqueue
            // callbacks, which it posts to the main looper.
            restApi = new Retrofit.Builder()
                    .baseUrl(ExtractorUtils.YOUTUBEI_V1_URL)
                    .client(new OkHttpClient.Builder().addInterceptor(Retrofit2::intercept).build())
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RestApi.class);
        }
        return restApi;
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static okhttp3.Response intercept(final Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        // setQueryParameter replaces a key or prettyPrint already in the URL instead of adding a
        // second one.
        final HttpUrl url = request.url().newBuilder()
                .setQueryParameter("key", ExtractorUtils.getKey())
                .setQueryParameter("prettyPrint", "false")
                .build();
        final Request.Builder builder = request.newBuilder()
                .url(ServiceHost.resolve(url.toString()))
                .header("User-Agent", DownloaderImpl.USER_AGENT)
                .header("Origin", AppUtils.ORIGIN);
        // Only requests with a body are rewritten, and the whole body is read into memory.
        if (request.body() != null) {
            builder.post(withContext(request.body()));
        }
        if (AppUtils.isLoggedIn()) {
            // The cookie string is read once, so the Authorization hash is built from the same
            // SAPISID that the Cookie header sends.
            final String cookies = AppUtils.getCookies();
            builder.header("Cookie", cookies)
                    .header("Authorization", AppUtils.getAuthorization(cookies))
                    .header("X-Origin", AppUtils.ORIGIN);
        }
        return chain.proceed(builder.build());
    }

    /**
     * Adds the default context to a JSON body that has none.
     */
    private static RequestBody withContext(final RequestBody body) throws IOException {
        final Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // Every body must be a JSON object, because any other JSON value makes getAsJsonObject
        // throw and the request fails. A body that brings its own context keeps it.
        final JsonObject json = JsonParser.parseString(buffer.readUtf8()).getAsJsonObject();
        if (!json.has("context")) {
            json.add("context", GSON.toJsonTree(new Context()));
        }
        // The rebuilt body keeps the original content type.
        return RequestBody.create(body.contentType(), json.toString());
    }
}
