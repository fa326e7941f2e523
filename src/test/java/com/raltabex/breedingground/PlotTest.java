/*
 * Exercises the plot screens: the list of bases with their plots, and the map screen that records
 * a plot boundary from GPS fixes fed through Robolectric's shadow location manager. gps grants
 * fine location and enables the GPS provider, and each map test calls it before launching the map
 * screen. at then moves the main looper past one scan span and delivers one accurate fix.
 * Boundaries are checked in the server's "boundaries" table, drafts in shared preferences under
 * keys ending in the plot id, and the camera through the Baidu map object's status field.
 */
package com.raltabex.breedingground;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;
import com.raltabex.breedingground.ui.Activity.DivideBlockActivity;
import com.raltabex.breedingground.ui.Activity.DivideMapBlockActivity;
import com.raltabex.breedingground.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PlotTest extends AppTest {
    private ShadowLocationManager gps() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager gps = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return gps;
    }

    /** A fix every scan span of the location client (5 s). */
    private static void at(ShadowLocationManager gps, double latitude, double longitude) {
        // Six seconds is more than one 5 s scan span, so consecutive calls deliver their fixes in
        // separate spans; the fix carries accuracy 5 and both wall-clock and elapsed-realtime
        // stamps of now.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(fix);
        settle();
    }

    /**
     * Opens the map screen for the given plot id under a fixed plot name; the id also picks the
     * draft keys, e.g. "latitudeSave201" for plot 201.
     */
    private DivideMapBlockActivity map(String plotId) {
        return launch(DivideMapBlockActivity.class, new Intent(app, DivideMapBlockActivity.class)
                .putExtra("massif_id", plotId).putExtra("massif_name", "东湖一号地"));
    }

    @Test
    public void basesListTheirPlotsAndAPlotOpensItsMap() {
        DivideBlockActivity blocks = launch(DivideBlockActivity.class);
        RecyclerView grid = blocks.findViewById(R.id.RecyclerView);
        // Before any base is expanded the grid has 1 + 3 items; a base with no plots only shows a
        // toast, while opening "东湖基地" adds 1 + 2 items so its plot can be clicked.
        assertEquals(1 + 3, grid.getAdapter().getItemCount());
        click(grid, "南岗基地");
        assertEquals("该基地暂未添加地块", ShadowToast.getTextOfLatestToast());
        click(grid, "东湖基地");
        assertEquals(1 + 3 + 1 + 2, grid.getAdapter().getItemCount());
        click(grid, "东湖一号地");
        Intent map = nextStarted(blocks);
        assertEquals(DivideMapBlockActivity.class.getName(), map.getComponent().getClassName());
        // The plot's id and name are passed on as the "massif_id" and "massif_name" extras that
        // map() also uses.
        assertEquals("101", map.getStringExtra("massif_id"));
        assertEquals("东湖一号地", map.getStringExtra("massif_name"));
    }

    @Test
    public void noBasesShowsTheNoDataView() {
        // Empties the base table in place before launch, so the grid must show its no-data image.
        while (server.table("bases").size() > 0) {
            server.table("bases").remove(0);
        }
        DivideBlockActivity blocks = launch(DivideBlockActivity.class);
        assertNotNull(blocks.findViewById(R.id.RecyclerView).findViewById(R.id.ImageNoDate));
    }

    @Test
    public void pointsAreDrawnAtTheDeviceAndTheBoundarySubmitted() {
        ShadowLocationManager gps = gps();
        DivideMapBlockActivity map = map("101");
        View draw = map.findViewById(R.id.DrawPointLayout);
        View save = map.findViewById(R.id.SaveLayout);
        // Four corners of a small square, latitude first; each is delivered as a fix and then
        // drawn.
        double[][] corners = {{34.70, 113.60}, {34.70, 113.61}, {34.71, 113.61}, {34.71, 113.60}};
        for (int i = 0; i < corners.length; i++) {
            at(gps, corners[i][0], corners[i][1]);
            draw.performClick();
            // Drawing twice at the same fix is refused with a toast, so a point is added only when
            // the location has changed.
            if (i == 0) {
                draw.performClick();
                assertEquals("该位置已经打过点了", ShadowToast.getTextOfLatestToast());
            }
            // Save stays invisible until the fourth point, so a boundary needs at least four;
            // deleting a point hides it again and drawing at the current fix brings it back.
            assertEquals(i < 3 ? View.INVISIBLE : View.VISIBLE, save.getVisibility());
        }
        map.findViewById(R.id.DeletePoint).performClick();
        assertEquals(View.INVISIBLE, save.getVisibility());
        draw.performClick();
        save.performClick();
        // Once save is pressed the ExitAccount view serves as the submit button, reading "提交" here
        // and "重划" for a plot that already has a boundary.
        TextView submit = map.findViewById(R.id.ExitAccount);
        assertEquals("提交", submit.getText().toString());
        submit.performClick();
        settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(map.isFinishing());
        // The new boundary is row 1; each coordinate list is joined with "/" in drawing order and
        // printed as Java doubles, so 34.70 becomes "34.7".
        JsonObject stored = server.table("boundaries").get(1).getAsJsonObject();
        assertEquals("34.7/34.7/34.71/34.71", stored.get("longitude").getAsString());
        assertEquals("113.6/113.61/113.61/113.6", stored.get("latitude").getAsString());

        // Reopening the same plot finds the saved boundary: the button reads "重划" and drawing is
        // hidden.
        DivideMapBlockActivity again = map("101");
        assertEquals("重划", ((TextView) again.findViewById(R.id.ExitAccount)).getText().toString());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.DrawPointLayout).getVisibility());
    }

    /** Where the map looks now. */
    private static LatLng camera(DivideMapBlockActivity map) {
        // Relies on the map object holding its MapStatus in a field named "status"; the camera
        // centre is that status's target.
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mmap)).getMap();
        return ReflectionHelpers.<MapStatus>getField(baiduMap, "status").target;
    }

    @Test
    public void aDraggedMapStaysWhereItWasLeftAndFixesStopWithTheScreen() {
        ShadowLocationManager gps = gps();
        DivideMapBlockActivity map = map("201");
        at(gps, 34.5, 113.5);
        View view = map.findViewById(R.id.mmap);
        long now = SystemClock.uptimeMillis();
        // A 200 px drag down the map view must move the camera north of the fix at 34.5; the two
        // later fixes at the same spot must leave the camera exactly where the drag put it, so
        // fixes no longer recentre a moved map.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300, 0));
        LatLng dragged = camera(map);
        assertTrue(dragged.latitude > 34.5);
        for (int fix = 0; fix < 2; fix++) {
            at(gps, 34.5, 113.5);
            assertEquals(dragged.latitude, camera(map).latitude, 0);
            assertEquals(dragged.longitude, camera(map).longitude, 0);
        }

        // Once the activity has finished, no GPS request may remain, so the screen stops its
        // location updates when it goes away.
        map.finish();
        settle();
        assertTrue(gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void withoutAFixNoPointIsDrawnAndADraftIsOfferedAgain() {
        ShadowLocationManager gps = gps();
        DivideMapBlockActivity map = map("201");
        // Drawing before any fix is refused with a toast; after one fix a point is drawn, and back
        // then offers a dialog whose save stores the draft latitude "34.5" for plot 201 and
        // finishes the screen.
        map.findViewById(R.id.DrawPointLayout).performClick();
        assertEquals("定位失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        at(gps, 34.5, 113.5);
        map.findViewById(R.id.DrawPointLayout).performClick();
        map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存");
        assertEquals("34.5", SpUtils.getString(app, "latitudeSave201"));
        assertTrue(map.isFinishing());

        // Opening the same plot again shows the draft dialog at once; continuing restores the
        // point, seen as the delete button turning visible, and deleting it hides that button
        // again.
        DivideMapBlockActivity resumed = map("201");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续");
        assertEquals(View.VISIBLE, resumed.findViewById(R.id.DeletePoint).getVisibility());
        resumed.findViewById(R.id.DeletePoint).performClick();
        assertEquals(View.INVISIBLE, resumed.findViewById(R.id.DeletePoint).getVisibility());
    }
}
