package com.raltabex.breedingground.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the reply body with Gson into the type argument of the anonymous subclass, for example
 * LxResponse&lt;List&lt;NoticeBean&gt;&gt;, and hands it to onSuccess whatever its error_code.
 */
public abstract class LxSilentCallback<T> extends AbsCallback<T> {
    private final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        return new Gson().fromJson(response.body().charStream(), type);
    }
}
