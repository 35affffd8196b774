/*
 * Sends the app's HTTP calls on one shared OkHttp client. get, the form post and the JSON post
 * each rewrite the URL through resolve, copy their parameters into a request builder, and pass it
 * to send. send adds the stored token header, enqueues the call, and posts the outcome to the
 * OKHttpStringCallback through the main-thread handler. The single instance is created by the
 * first getInstance call and reused after that.
 */
package com.bankschase.baselibrary.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bankschase.baselibrary.util.JsonData;
import com.bankschase.baselibrary.util.SdkUtil;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP requests over OkHttp. Every request carries the stored login token (header
 * "token") and answers its callback on the main thread. resolve() points the server URLs at the
 * backend named by the setting "backend.url" / BACKEND_URL.
 */
public class HttpUtil {
    /**
     * Content type for the JSON-body post.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static HttpUtil instance;

    private final Context context;
    /**
     * One client serves every call; a call fails through onError if connecting takes more than 15
     * seconds or a read waits more than 30.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * OkHttp runs its callbacks on its own threads, so every result is posted here to reach the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private HttpUtil(Context context) {
        // Keeps the application context, so the singleton does not hold on to the caller's
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; once the instance exists, later arguments are
     * ignored.
     */
    public static synchronized HttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new HttpUtil(context);
        }
        return instance;
    }

    /**
     * The URL with its scheme://host[:port] replaced by the backend setting (system property
     * "backend.url", else environment variable BACKEND_URL), keeping path and query; ws/wss
     * URLs get the setting's http/https turned into ws/wss. Unchanged when nothing is set.
     */
    public static String resolve(String url) {
        // The system property wins; the environment variable is read only when the property is
        // missing or blank.
        String base = System.getProperty("backend.url");
        if (base == null || base.trim().isEmpty()) {
            base = System.getenv("BACKEND_URL");
        }
        if (base == null || base.trim().isEmpty() || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        // Without "://" the scheme is empty, the check below rejects it, and relative paths come
        // back unchanged.
        String scheme = start < 0 ? "" : url.substring(0, start).toLowerCase();
        // matches needs the whole scheme to fit, so only http, https, ws and wss are rewritten.
        if (!scheme.matches("https?|wss?")) {
            return url;
        }
        int end = start + 3;
        // Walks to the first '/', '?' or '#' after "://", so any user info or port is replaced
        // along with the host. With a four-letter scheme, a one-letter host and then a path, start
        // is 4, end begins at 7 and stops at 8.
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        // Strips trailing slashes, so joining with a path that starts with '/' leaves a single
        // slash.
        base = base.trim().replaceAll("/+$", "");
        if (scheme.startsWith("ws")) {
            // Only a leading "http" is swapped, so http becomes ws and https becomes wss.
            base = base.replaceFirst("^http", "ws");
        }
        return base + url.substring(end);
    }

    public void get(Object tag, String url, HttpParams params, OKHttpStringCallback callback) {
        // HttpUrl.get throws IllegalArgumentException when the resolved text is not a valid http
        // or https URL.
        HttpUrl httpUrl = HttpUrl.get(resolve(url));
        HttpUrl.Builder builder = httpUrl.newBuilder();
        // Each value becomes its own query parameter, so a key with several values is repeated.
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addQueryParameter(entry.getKey(), value);
            }
        }
        send(new Request.Builder().url(builder.build()).tag(tag), callback);
    }

    public void post(Object tag, String url, HttpParams params, OKHttpStringCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                body.add(entry.getKey(), value);
            }
        }
        send(new Request.Builder().url(resolve(url)).tag(tag).post(body.build()), callback);
    }

    /** POST with the JSON text of data as the body. */
    public void post(Object tag, String url, JsonData data, OKHttpStringCallback callback) {
        // Sends JsonData's text, so a JsonData holding an array goes out as a JSON array.
        RequestBody body = RequestBody.create(JSON, data.toString());
        send(new Request.Builder().url(resolve(url)).tag(tag).post(body), callback);
    }

    private void send(Request.Builder request, final OKHttpStringCallback callback) {
        // An empty string comes back when nothing is stored, and then no token header is sent.
        String token = SdkUtil.sharedPreferencesGetString("token");
        if (token != null && !token.isEmpty()) {
            request.header("token", token);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // A network failure has no response, so onError receives null here.
                handler.post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (final IOException e) {
                    handler.post(() -> callback.onError(call, response, e));
                    return;
                } finally {
                    // Closing in finally frees the connection even when reading the body fails;
                    // the body text is already held.
                    response.close();
                }
                if (response.isSuccessful()) {
                    handler.post(() -> callback.onSucceed(body, call, response));
                } else {
                    // A non-2xx status becomes an IOException naming the code and URL; the
                    // response is still passed on, so onError can react to 401.
                    final Exception e = new IOException("HTTP " + response.code() + " " + call.request().url());
                    handler.post(() -> callback.onError(call, response, e));
                }
            }
        });
    }
}
