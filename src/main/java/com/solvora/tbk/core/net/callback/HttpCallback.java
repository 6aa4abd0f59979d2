package com.solvora.tbk.core.net.callback;

import okhttp3.Call;

/**
 * An ApiService answer, on the main thread: the body, or a failure code (-1: none or unreadable).
 */
public abstract class HttpCallback {

    public abstract void onSuccess(String result);

    public abstract void onFailure(int code, Exception e);

    /** Every failure, of the request or of parsing its answer, passes here. */
    public void onError(Call call, Exception e, int code) {
        onFailure(code, e);
    }
}
