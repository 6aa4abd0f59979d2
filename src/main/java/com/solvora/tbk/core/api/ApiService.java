/*
 * Sends GET requests for banners, ranks and material pages to baseUrl through one shared OkHttp
 * client. Each request runs asynchronously through enqueue. The outcome is posted to the main
 * looper, so callbacks may touch views. Transport failures and non-2xx answers both reach
 * HttpCallback.onError and differ only in their code.
 */
package com.solvora.tbk.core.api;

import android.os.Handler;
import android.os.Looper;

import com.solvora.tbk.core.net.callback.HttpCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Backend requests; the answers reach their callbacks on the main thread. */
public class ApiService {

    /** The backend: this machine's stub server unless set otherwise. */
    public static String baseUrl = "http://127.0.0.1:8080/";
    /**
     * One client for all calls, so requests share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void getBanners(HttpCallback callback) {
        get("banners", callback);
    }

    public static void getRanks(int category, HttpCallback callback) {
        get("ranks?category=" + category, callback);
    }

    public static void getMaterials(String mid, int page, int size, HttpCallback callback) {
        get("materials?mid=" + mid + "&page=" + page + "&size=" + size, callback);
    }

    /**
     * The path is appended to baseUrl unchanged, so baseUrl must end with a slash. Tests may
     * repoint it between calls.
     */
    private static void get(String path, HttpCallback callback) {
        client.newCall(new Request.Builder().url(baseUrl + path).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(call, e, -1));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread, before posting. Reading it inside the
                // posted runnable would do network I/O on the main thread.
                String body = response.body().string();
                mainHandler.post(() -> {
                    if (response.isSuccessful()) {
                        callback.onSuccess(body);
                    } else {
                        // The exception is null for an HTTP error, so callers tell the cases apart
                        // by code: -1 for a failed request, otherwise the status, such as 404.
                        callback.onError(call, null, response.code());
                    }
                });
            }
        });
    }
}
