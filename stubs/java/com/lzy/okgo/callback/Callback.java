/* Stand-in for OkGo's Callback (see com.lzy.okgo.OkGo). Every method runs on the main thread except convertResponse. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    void onStart();

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /** Turns the HTTP reply into the body type; runs on the network thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
