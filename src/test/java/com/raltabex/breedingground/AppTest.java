package com.raltabex.breedingground;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.raltabex.breedingground.ui.Activity.LoginActivity;
import com.raltabex.breedingground.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import stubserver.BackendServer;

/**
 * Base of the app's tests: a fresh stand-in backend per test, with the app pointed at it, and the
 * waits and lookups the tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;
    protected Application app;
    /** The device's network as the test started. */
    private NetworkInfo network;

    /** Every activity a test started, so that finished ones are destroyed as Android would. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** Those among them that another screen covers (paused and stopped already). */
    protected static final Set<Activity> stopped = new HashSet<>();

    @Before
    public void startServer() throws Exception {
        started.clear();
        stopped.clear();
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        network = connectivity().getActiveNetworkInfo();
    }

    @After
    public void stopServer() {
        OkGo.getInstance().cancelAll();
        for (ActivityController<? extends Activity> controller : started) {
            controller.get().finish();
        }
        destroyFinished();
        server.stop();
    }

    /** Logs in through the login screen, as a user does. */
    protected LoginActivity login(String account, String password) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.AccountEditext)).setText(account);
        ((EditText) login.findViewById(R.id.AccountPassword)).setText(password);
        login.findViewById(R.id.LoginButton).performClick();
        settle();
        return login;
    }

    protected void login() {
        login("farmer", "123456");
    }

    /** A direct call to the backend, to see what it keeps. */
    protected JsonObject post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("token", SpUtils.getString(app, "token"));
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    protected static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        started.add(controller);
        return controller;
    }

    private static void destroyFinished() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(started)) {
            if (controller.get().isFinishing()) {
                started.remove(controller);
                if (!stopped.remove(controller.get())) {
                    controller.pause().stop();
                }
                controller.destroy();
            }
        }
    }

    /**
     * Runs the main looper until no request is in flight and every reply has been handled, and
     * destroys the activities that finished meanwhile.
     */
    protected static void settle() {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                    destroyFinished();
                    return;
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("requests still running");
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = track(Robolectric.buildActivity(cls, intent)).setup().get();
        settle();
        return activity;
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app, cls));
    }

    private static void collect(View root, String text, List<View> found) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), text, found);
            }
        }
    }

    /** The first view under root showing exactly this text. */
    protected static View byText(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps the first view with this text that is, or sits in, something tappable. */
    protected static void click(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        for (View v : found) {
            while (v != null && !v.isClickable()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) {
                v.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("nothing tappable shows " + text);
    }

    /** Scrolls to the end of the list until no further page arrives. */
    protected static void scrollToEnd(RecyclerView list) {
        int count = -1;
        while (count != list.getAdapter().getItemCount()) {
            count = list.getAdapter().getItemCount();
            list.scrollToPosition(count - 1);
            settle();
        }
    }

    /** Loads every page, resumes the screen and checks that it lists the same rows again. */
    protected static void assertResumeReloadsFromPageOne(ActivityController<?> controller, RecyclerView list, int rows) {
        scrollToEnd(list);
        assertEquals(rows, list.getAdapter().getItemCount());
        controller.pause().resume();
        settle();
        scrollToEnd(list);
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Takes the device's network away, or gives it back. */
    protected void setOnline(boolean online) {
        Shadows.shadowOf(connectivity()).setActiveNetworkInfo(online ? network : null);
    }

    /** Points the app at a loopback port where nothing listens, so its requests fail; or back at the stand-in. */
    protected void setReachable(boolean reachable) throws IOException {
        String address = server.url();
        if (!reachable) {
            try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                address = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closed.getLocalPort();
            }
        }
        System.setProperty("okgo.server", address);
    }

    /**
     * Reaches the next page with no network where the screen checks for one, then retries it from
     * the load-more row while the backend can't be reached, then once it can: the page that failed
     * is the one that loads, so paging on lists every row.
     */
    protected void assertFailedPageLoadsOnRetry(RecyclerView list, boolean checksNetwork, int rows) throws IOException {
        setReachable(false);
        setOnline(!checksNetwork);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        if (checksNetwork) {
            setOnline(true);
            click(list, "加载失败，点击重试");
        }
        setReachable(true);
        click(list, "加载失败，点击重试");
        scrollToEnd(list);
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** Adds count copies of the row to the stand-in's table, with the ids 100, 101 and so on. */
    protected void addCopies(String table, JsonObject row, int count) {
        for (int i = 0; i < count; i++) {
            JsonObject copy = row.deepCopy();
            copy.addProperty("id", 100 + i);
            server.table(table).add(copy);
        }
    }

    /** Destroys the fragment's view and makes it again, as a host that keeps the fragment may. */
    protected static View recreateView(Fragment fragment) {
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        settle();
        return fragment.getView();
    }

    /** Answers the gallery the activity opened with a small picture, as the user picking one. */
    protected void pickPicture(Activity activity) {
        Intent gallery = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Shadows.shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, pickedPicture());
        settle();
    }

    /** A small picture as the gallery or the camera gives it back. */
    protected Intent pickedPicture() {
        Uri picture = Uri.parse("content://media/external/images/" + System.nanoTime());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0xF5, 0xA6, 0x23));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Shadows.shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        return new Intent().setData(picture);
    }

    protected static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
