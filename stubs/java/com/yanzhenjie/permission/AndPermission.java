/*
 * Stand-in for AndPermission (com.yanzhenjie.permission), whose served releases need AndroidX:
 * asks the user, through the support library, for the runtime permissions not yet granted.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class AndPermission {
    private static final int REQUEST_CODE = 0x4150;

    private AndPermission() {
    }

    public static Options with(Activity activity) {
        return new Options(activity);
    }

    public static final class Options {
        private final Activity activity;

        Options(Activity activity) {
            this.activity = activity;
        }

        public Request runtime() {
            return new Request(activity);
        }
    }

    public static final class Request {
        private final Activity activity;
        private final List<String> permissions = new ArrayList<>();

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request permission(String... permissions) {
            for (String permission : permissions) {
                this.permissions.add(permission);
            }
            return this;
        }

        /**
         * Only asks for the permissions still missing; unlike the library's request, it gives no
         * granted or denied callback and no rationale.
         */
        public void start() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
            }
        }
    }
}
