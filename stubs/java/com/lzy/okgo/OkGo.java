/*
 * Stand-in for OkGo (com.lzy.okgo), which no registry here serves: a small replacement on the real
 * OkHttp 3.12 that keeps only the members the app calls. When the system property "okgo.server" is
 * set (for example http://127.0.0.1:8080), every request goes to that address with its own path.
 * Requests run on OkHttp's threads; their callbacks are delivered on the main looper.
 */
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(chain -> {
                okhttp3.Request.Builder request = chain.request().newBuilder().url(redirect(chain.request().url()));
                for (Map.Entry<String, String> header : commonHeaders.headersMap.entrySet()) {
                    request.header(header.getKey(), header.getValue());
                }
                return chain.proceed(request.build());
            })
            .build();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public Handler getDelivery() {
        return delivery;
    }

    /** Headers sent with every request; a later value for a name replaces the earlier one. */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    /** Cancels every request that is queued or running. */
    public void cancelAll() {
        client.dispatcher().cancelAll();
    }

    private static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty("okgo.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.get(server);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
