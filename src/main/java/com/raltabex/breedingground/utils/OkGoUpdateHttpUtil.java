/*
 * Adapts the update library's HttpManager to OkGo requests. The GET and POST calls send the map as
 * parameters and hand the reply text, or the error's text, to the library's callback through one
 * shared StringCallback. download streams the body to a file inside convertResponse, posting
 * progress as it goes. It then reports the finished file or the error.
 */
package com.raltabex.breedingground.utils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * The update check's HTTP side, on OkGo: the version query and the package download.
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, Callback callBack) {
        OkGo.<String>get(url).params(params).execute(textCallback(callBack));
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, Callback callBack) {
        OkGo.<String>post(url).params(params).execute(textCallback(callBack));
    }

    private StringCallback textCallback(Callback callBack) {
        return new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The body string is passed on as it is.
                callBack.onResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                // String.valueOf turns a missing exception into the text "null" instead of
                // throwing.
                callBack.onError(String.valueOf(response.getException()));
            }
        };
    }

    /** Saves the file as path/fileName, reporting the share received so far. */
    @Override
    public void download(String url, String path, String fileName, FileCallback callback) {
        OkGo.<File>get(url).execute(new AbsCallback<File>() {
            @Override
            public void onStart() {
                callback.onBefore();
            }

            @Override
            public File convertResponse(okhttp3.Response response) throws Throwable {
                // An existing file of that name is overwritten, since FileOutputStream opens it
                // without appending.
                File file = new File(path, fileName);
                // contentLength is -1 when the server sends no length, and progress then stays 0.
                long total = response.body().contentLength();
                long received = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop. Each chunk is
                    // written before it is counted.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        received += n;
                        // For example, 8192 of 32768 bytes gives 0.25.
                        float progress = total > 0 ? (float) received / total : 0;
                        // Each progress value goes to OkGo's delivery handler, so
                        // callback.onProgress runs there and not on the thread reading the body.
                        OkGo.getInstance().getDelivery().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(progress, total);
                            }
                        });
                    }
                }
                // Both streams are closed by now, so the file is complete when onSuccess passes it
                // on.
                return file;
            }

            @Override
            public void onSuccess(Response<File> response) {
                callback.onResponse(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                callback.onError(String.valueOf(response.getException()));
            }
        });
    }
}
