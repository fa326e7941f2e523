package com.raltabex.breedingground;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.raltabex.breedingground.utils.SpUtils;

/**
 * Sets up logging and sends the stored login token with every request. LoginActivity runs
 * onCreate again after a login, so each step replaces what an earlier run set.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", SpUtils.getString(this, "token"));
        OkGo.getInstance().addCommonHeaders(headers);
    }
}
