/*
 * Stand-in for update-app (com.vector.update_app), which no registry here serves: asks the update
 * address through the app's HttpManager, and when the reply offers a newer version shows a dialog
 * whose button downloads the package into the target folder and opens it for installing.
 */
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private Activity activity;
    private HttpManager httpManager;
    private String updateUrl;
    private boolean post;
    private Map<String, String> params = new HashMap<>();
    private boolean hideDialogOnDownloading;
    private int topPic;
    private String targetPath;

    public void checkNewApp(UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback reply = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                UpdateAppBean bean = callback.parseJson(result);
                if (bean != null && bean.isUpdate()) {
                    callback.hasNewApp(bean, UpdateAppManager.this);
                } else {
                    callback.noNewApp();
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp();
            }
        };
        if (post) {
            httpManager.asyncPost(updateUrl, params, reply);
        } else {
            httpManager.asyncGet(updateUrl, params, reply);
        }
    }

    /**
     * A stock AlertDialog stands in for the library's own update dialog, and the top picture only
     * becomes the title icon; a forced update drops the cancel button and the back-key dismissal.
     */
    void showDialog(UpdateAppBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setIcon(topPic)
                .setTitle("是否升级到" + bean.getNewVersion() + "版本？")
                .setMessage("新版本大小：" + bean.getTargetSize() + "\n\n" + bean.getUpdateLog())
                .setCancelable(!bean.isConstraint())
                .setPositiveButton("升级", (dialog, which) -> download(bean));
        if (!bean.isConstraint()) {
            builder.setNegativeButton("暂不升级", null);
        }
        builder.show();
    }

    /**
     * Downloads through the app's HttpManager behind a progress dialog, where the library hands
     * the download to its own service and notification.
     */
    private void download(UpdateAppBean bean) {
        String url = bean.getApkFileUrl();
        AlertDialog progress = new AlertDialog.Builder(activity).setTitle("正在下载").setMessage("0%")
                .setCancelable(!bean.isConstraint()).create();
        httpManager.download(url, targetPath, url.substring(url.lastIndexOf('/') + 1), new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                if (!hideDialogOnDownloading) {
                    progress.show();
                }
            }

            @Override
            public void onProgress(float fraction, long total) {
                progress.setMessage(Math.round(fraction * 100) + "%");
            }

            @Override
            public void onError(String error) {
                progress.setMessage("下载失败：" + error);
            }

            @Override
            public void onResponse(File file) {
                progress.dismiss();
                // A plain file Uri here; on newer Android the library builds the install intent
                // through a FileProvider.
                activity.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    public static class Builder {
        private final UpdateAppManager manager = new UpdateAppManager();

        public Builder setActivity(Activity activity) {
            manager.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            manager.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            manager.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean post) {
            manager.post = post;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            manager.params = params;
            return this;
        }

        public Builder hideDialogOnDownloading(boolean hide) {
            manager.hideDialogOnDownloading = hide;
            return this;
        }

        public Builder setTopPic(int topPic) {
            manager.topPic = topPic;
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            manager.targetPath = targetPath;
            return this;
        }

        public UpdateAppManager build() {
            return manager;
        }
    }
}
