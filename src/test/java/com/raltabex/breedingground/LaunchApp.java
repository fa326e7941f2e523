package com.raltabex.breedingground;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Not a test (its name matches none of surefire's patterns): the start command. It starts the
 * stand-in backend, launches the manifest's launcher activity under Robolectric and then works
 * through -Dclicks="A;B;...": "A" taps the view whose text, hint or description is A (in an open
 * dialog or popup first), "A=x" types x into the field whose text or hint is A, "<back>" presses
 * back, and "<gallery>" answers the gallery or camera the app opened with a small picture. Screens
 * go the way Android takes them: a started one pauses and stops the one below; a finished one
 * restarts and resumes it and hands it its result. After each step it waits for requests and
 * pictures, prints the view tree and the latest toast and writes target/screens/NN.png.
 *   mvn -q test -Dtest=LaunchApp -Dclicks="立即体验;请输入登录账号=farmer;请输入登录密码=123456;登录"
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp extends AppTest {
    private int step;
    /** The screens, the top one last, and the request code each was started with (-1: none). */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    /** The last screen outside the app that the app opened (the gallery, the camera, a browser). */
    private ShadowActivity.IntentForResult outside;

    @Test
    public void run() throws Exception {
        // The device: location allowed and a GPS fix, so the plot map can draw a point.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager gps = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(34.7466);
        here.setLongitude(113.6253);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(launch, -1);
        for (String click : System.getProperty("clicks", "").split(";")) {
            if (click.isEmpty()) {
                continue;
            }
            System.out.println(">>> " + click);
            if (click.equals("<back>")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (click.equals("<gallery>")) {
                if (outside == null) {
                    System.out.println("no gallery or camera is open");
                    break;
                }
                Shadows.shadowOf(activity).receiveResult(outside.intent, Activity.RESULT_OK, pickedPicture());
                outside = null;
            } else if (click.contains("=")) {
                View field = find(activity, click.substring(0, click.indexOf('=')));
                if (field == null) {
                    System.out.println("no field '" + click + "'");
                    break;
                }
                ((TextView) field).setText(click.substring(click.indexOf('=') + 1));
            } else {
                View v = clickable(activity, click);
                if (v == null) {
                    System.out.println("no view with text '" + click + "'");
                    break;
                }
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                } else {
                    v.performClick();
                }
            }
            settle();
            activity = follow(activity);
            if (activity == null) {
                System.out.println("the app has closed");
                break;
            }
            show(activity);
        }
    }

    /**
     * Starts each screen the step opened in the app over the one below, and keeps a screen outside
     * the app for "<gallery>". A finished top screen hands its result to the one below, which
     * restarts and resumes. Gives the screen now on top, or null when none is left.
     */
    private Activity follow(Activity activity) throws Exception {
        while (true) {
            for (ShadowActivity.IntentForResult next; (next = Shadows.shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null && next.intent.getComponent().getPackageName().equals(app.getPackageName())) {
                    activity = start(next.intent, next.requestCode);
                } else {
                    outside = next;
                    System.out.println("opened outside the app: " + next.intent);
                }
            }
            if (!activity.isFinishing()) {
                return activity;
            }
            Activity finished = stack.remove(stack.size() - 1).get();
            if (stack.isEmpty()) {
                return null;
            }
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            activity = below.get();
            if (!activity.isFinishing()) {
                stopped.remove(activity);
                below.restart();
                int requestCode = requestCodes.get(finished);
                if (requestCode >= 0) {
                    Shadows.shadowOf(activity).callOnActivityResult(requestCode,
                            Shadows.shadowOf(finished).getResultCode(), Shadows.shadowOf(finished).getResultIntent());
                }
                below.resume().topActivityResumed(true);
                settle();
            }
        }
    }

    private Activity start(Intent intent, int requestCode) throws Exception {
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        boolean cover = below != null && !below.get().isFinishing();
        if (cover) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = track(Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)).setup();
        if (cover) {
            below.stop();
            stopped.add(below.get());
        }
        settle();
        stack.add(controller);
        requestCodes.put(controller.get(), requestCode);
        show(controller.get());
        return controller.get();
    }

    /** Waits until Glide's threads have no picture to load and what they loaded is shown. */
    private static void settlePictures() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < deadline; ) {
            settle();
            Thread.sleep(50);
            boolean loading = false;
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                loading |= thread.getKey().getName().startsWith("glide-") && !thread.getKey().getName().equals("glide-active-resources") && !Arrays.toString(thread.getValue()).contains("getTask");
            }
            quiet = loading ? 0 : quiet + 1;
        }
        settle();
    }

    private static View top(Activity activity) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        PopupWindow popup = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView();
        }
        return activity.getWindow().getDecorView();
    }

    private static View find(Activity activity, String text) {
        List<View> found = new ArrayList<>();
        find(top(activity), text, found);
        find(activity.getWindow().getDecorView(), text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The first view with this text that is, or sits in, something tappable: one on screen if
     * there is one, else one further down a scrolling form.
     */
    private static View clickable(Activity activity, String text) {
        List<View> found = new ArrayList<>();
        find(top(activity), text, found);
        find(activity.getWindow().getDecorView(), text, found);
        found.sort((a, b) -> Boolean.compare(!a.getGlobalVisibleRect(new Rect()), !b.getGlobalVisibleRect(new Rect())));
        for (View v : found) {
            while (v != null && !v.isClickable() && !(v.getParent() instanceof AdapterView)) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static void find(View v, String text, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && (text.contentEquals(((TextView) v).getText())
                || (((TextView) v).getText().length() == 0 && Objects.equals(text, String.valueOf(((TextView) v).getHint()))))
                || text.equals(String.valueOf(v.getContentDescription()))) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    private void show(Activity activity) throws Exception {
        settlePictures();
        View decor = top(activity);
        System.out.println("=== " + activity.getClass().getName() + (decor != activity.getWindow().getDecorView() ? " (dialog)" : ""));
        dump(decor, "");
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(String.format("target/screens/%02d.png", step++));
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String hint = v instanceof TextView && ((TextView) v).getHint() != null ? " hint=\"" + ((TextView) v).getHint() + "\"" : "";
        String desc = v.getContentDescription() != null ? " [" + v.getContentDescription() + "]" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + hint + desc);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
