package com.raltabex.breedingground.callback;

import android.app.Activity;

import valsadex.quicklib.uiutils.dialog.LoadingDialog;

/**
 * LxSilentCallback that shows a loading dialog over the activity while the request runs.
 */
public abstract class LxResponseCallback<T> extends LxSilentCallback<T> {
    private final LoadingDialog loadingDialog;

    public LxResponseCallback(Activity activity) {
        loadingDialog = new LoadingDialog(activity, "加载中…");
    }

    @Override
    public void onStart() {
        loadingDialog.showLoading();
    }

    @Override
    public void onFinish() {
        if (loadingDialog.isShowing()) {
            loadingDialog.hideLoading();
        }
    }
}
