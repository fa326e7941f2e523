/*
 * Robolectric tests for the worker list screen, run against the base class's fake server table
 * "workers". Before each check they log in and launch WorkerListActivity. The two helpers read a
 * row's name and tap a row's tick image; both need the row to be laid out on screen. The tests
 * cover sorting with the side-bar letter jump, search filtering, ticking rows to delete them or to
 * send them to a report, resuming without a network, and handing the ticked workers back as a
 * result. The first test shows the table starts with five workers: it adds 30 and then sees 35
 * rows.
 */
package com.raltabex.breedingground;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raltabex.breedingground.Views.SortModel;
import com.raltabex.breedingground.ui.Activity.PresentationWorkActivity;
import com.raltabex.breedingground.ui.Activity.WorkerDetailActivity;
import com.raltabex.breedingground.ui.Activity.WorkerListActivity;
import com.raltabex.breedingground.ui.View.SideBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WorkerTest extends AppTest {
    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so this helper
     * works only for rows currently bound on screen.
     */
    private static String name(RecyclerView rows, int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }

    private static void tick(RecyclerView rows, int position) {
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ChooseImage).performClick();
        // Runs the main looper for 50 ms so that UI work posted by the click is done before the
        // caller asserts.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    @Test
    public void workersAreSortedByPinyinAndTheSideBarJumpsToALetter() {
        login();
        // Ids 100 to 129 are used for the added workers; the list must then hold these 30 plus the
        // five workers already in the table.
        for (int i = 0; i < 30; i++) {
            JsonObject extra = new JsonObject();
            extra.addProperty("id", String.valueOf(100 + i));
            extra.addProperty("u_id", "1");
            extra.addProperty("name", "周" + i);
            server.table("workers").add(extra);
        }
        WorkerListActivity list = launch(WorkerListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(35, rows.getAdapter().getItemCount());
        SideBar sideBar = list.findViewById(R.id.sideBar);
        // 22.5 slot-heights down lands in the middle of the slot at index 22, away from its edges,
        // so the side bar picks that slot without any rounding doubt; the test expects that slot's
        // letter to be W.
        float y = (22.5f / SideBar.letters.length) * sideBar.getHeight();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals("W", ((TextView) list.findViewById(R.id.dialog)).getText().toString());
        // Three rows come before the first W row. The added 周 workers sort after 赵六 and so do not
        // move rows 3 and 4.
        assertEquals(3, ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("王五", name(rows, 3));
        assertEquals("赵六", name(rows, 4));
    }

    @Test
    public void searchFiltersAndATapOpensTheWorkerShown() {
        login();
        WorkerListActivity list = launch(WorkerListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        ((EditText) list.findViewById(R.id.filter_edit)).setText("ww");
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = nextStarted(list);
        assertEquals(WorkerDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("王五", ((SortModel) open.getSerializableExtra("WorkerBean")).getName());
    }

    @Test
    public void tickedWorkersAreDeletedAndDroppedFromAReport() {
        login();
        WorkerListActivity list = launch(WorkerListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The button is enabled by hand so that a click with nothing ticked still reaches its
        // handler, which answers with the toast.
        list.findViewById(R.id.DeleteButton).setEnabled(true);
        list.findViewById(R.id.DeleteButton).performClick();
        assertEquals("请选择要删除的工人", ShadowToast.getTextOfLatestToast());
        tick(rows, 0);
        tick(rows, 1);
        assertTrue(list.findViewById(R.id.DeleteButton).isEnabled());
        list.findViewById(R.id.GoWordButton).performClick();
        Intent report = nextStarted(list);
        assertEquals(PresentationWorkActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(2, ((List<?>) report.getSerializableExtra("Worker")).size());
        PresentationWorkActivity presentation = launch(PresentationWorkActivity.class, report);
        // Keeps the parent of the row showing 阿明 in the report. Later checks use it to see that
        // deleting a worker also removes that row from this still-open report.
        View footer = (View) byText(presentation.getWindow().getDecorView(), "阿明").getParent();

        list = launch(WorkerListActivity.class);
        rows = list.findViewById(R.id.recyclerView);
        // A fresh list is launched before deleting. The report built from the first list stays
        // open, so the deletion must reach it.
        tick(rows, 0);
        list.findViewById(R.id.DeleteButton).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Five workers less the one ticked give four, both on the server and in the adapter.
        assertEquals(4, server.table("workers").size());
        assertEquals(4, rows.getAdapter().getItemCount());
        assertFalse(footer.isAttachedToWindow());
        assertTrue(byText(presentation.getWindow().getDecorView(), "阿明") == null);
        assertTrue(byText(presentation.getWindow().getDecorView(), "陈七") != null);
    }

    @Test
    public void aResumeWithNoNetworkKeepsTheShownWorkersAndOneWithNoneLeftEmptiesTheList() {
        login();
        ActivityController<WorkerListActivity> controller = track(Robolectric.buildActivity(WorkerListActivity.class,
                new Intent(app, WorkerListActivity.class))).setup();
        settle();
        RecyclerView rows = controller.get().findViewById(R.id.recyclerView);
        // With the network off, the resume gives only the toast. The rows already shown stay,
        // which the tick and the one-worker report below depend on.
        setOnline(false);
        controller.pause().resume();
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        setOnline(true);
        tick(rows, 0);
        controller.get().findViewById(R.id.GoWordButton).performClick();
        assertEquals(1, ((List<?>) nextStarted(controller.get()).getSerializableExtra("Worker")).size());

        controller = track(Robolectric.buildActivity(WorkerListActivity.class, new Intent(app, WorkerListActivity.class))).setup();
        settle();
        rows = controller.get().findViewById(R.id.recyclerView);
        assertEquals(5, rows.getAdapter().getItemCount());
        // Removes from the front until the table is empty, so the next resume loads no workers at
        // all.
        while (server.table("workers").size() > 0) {
            server.table("workers").remove(0);
        }
        controller.pause().resume();
        settle();
        // A refresh that returns no workers clears the list instead of keeping the old rows.
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void openedForAResultItHandsBackTheTickedWorkers() {
        login();
        // A worker with id "3" counts as already chosen. Together with the tick on row 0, the
        // result holds two workers: 陈七 first and 阿明 second.
        SortModel chosen = new SortModel();
        chosen.setId("3");
        List<SortModel> already = new ArrayList<>();
        already.add(chosen);
        WorkerListActivity list = launch(WorkerListActivity.class,
                new Intent(app, WorkerListActivity.class).putExtra("Worker", (Serializable) already));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        tick(rows, 0);
        list.findViewById(R.id.GoWordButton).performClick();
        // Checks result code 2, and that the activity finishes once it has handed the workers
        // back.
        assertEquals(2, Shadows.shadowOf(list).getResultCode());
        List<?> handed = (List<?>) Shadows.shadowOf(list).getResultIntent().getSerializableExtra("WorkerBean");
        assertEquals("陈七", ((SortModel) handed.get(0)).getName());
        assertEquals("阿明", ((SortModel) handed.get(1)).getName());
        assertTrue(list.isFinishing());
    }
}
