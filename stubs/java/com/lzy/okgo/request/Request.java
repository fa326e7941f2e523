/* Stand-in for OkGo's Request (see com.lzy.okgo.OkGo): collects tag and parameters, then runs the call. */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request<T, R>> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected Object tag;

    protected Request(String url) {
        this.url = url.trim();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * isReplace is ignored in every params overload: a key given again replaces its earlier value,
     * while OkGo keeps both values when isReplace is false.
     */
    public R params(Map<String, String> values, boolean... isReplace) {
        params.putAll(values);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value));
    }

    protected abstract okhttp3.Request buildRequest();

    public void execute(Callback<T> callback) {
        callback.onStart();
        OkGo.getInstance().getOkHttpClient().newCall(buildRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response;
                try {
                    response = raw.isSuccessful()
                            ? Response.success(callback.convertResponse(raw), raw)
                            : Response.error(new IOException("HTTP " + raw.code()), raw);
                } catch (Throwable e) {
                    response = Response.error(e, raw);
                } finally {
                    raw.close();
                }
                deliver(callback, response);
            }
        });
    }

    private void deliver(Callback<T> callback, Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
