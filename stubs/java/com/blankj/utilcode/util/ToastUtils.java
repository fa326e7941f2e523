/*
 * Stand-in for utilcode (com.blankj.utilcode), whose only served release needs AndroidX: the five
 * classes the app calls, with the members it calls. This one shows short toasts on the main thread.
 */
package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        Toast.makeText(application(), text == null ? "null" : text, Toast.LENGTH_SHORT).show();
    }

    /** The running application, which Android's ActivityThread knows. */
    @SuppressLint("PrivateApi")
    static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
