/* Stand-in for update-app (see UpdateAppManager): the steps of one update check. */
package com.vector.update_app;

public class UpdateCallback {
    /** Turns the server's reply into a bean; the app overrides it. */
    protected UpdateAppBean parseJson(String json) {
        return new UpdateAppBean();
    }

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialog(updateApp);
    }

    protected void onBefore() {
    }

    protected void onAfter() {
    }

    protected void noNewApp() {
    }
}
