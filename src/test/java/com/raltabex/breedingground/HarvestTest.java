/*
 * Exercises the worker and harvest screens after logging in: adding and editing a worker with an
 * avatar upload, submitting a harvest report, and listing collection records for a date range.
 * Forms are filled by setting EditText text, choosing from list dialogs through pick(), and
 * confirming the tagged start and stop date dialogs through pickDate(). Results are checked in two
 * places: the toast the screen shows, and the rows the backend tables and uploads hold afterwards.
 * Screens started by a tap are read from the next started intent and, where needed, launched with
 * that same intent.
 */
package com.raltabex.breedingground;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raltabex.breedingground.Views.SortModel;
import com.raltabex.breedingground.model.Bean.WorkerIndexBean;
import com.raltabex.breedingground.ui.Activity.CollectionRecordActivity;
import com.raltabex.breedingground.ui.Activity.CollectionRecordWorkerActivity;
import com.raltabex.breedingground.ui.Activity.PresentationWorkActivity;
import com.raltabex.breedingground.ui.Activity.WorkerDetailActivity;
import com.raltabex.breedingground.ui.Activity.WorkerListActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class HarvestTest extends AppTest {
    /** Confirms the date dialog shown under tag with the date daysAgo days before today. */
    private static void pickDate(FragmentActivity activity, String tag, int daysAgo) {
        // The dialog must already be showing under this tag; the second child of its view is taken
        // as the DatePicker, and Calendar's zero-based month matches what updateDate expects.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        View root = dialog.getView();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        DatePicker picker = (DatePicker) ((ViewGroup) root).getChildAt(1);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(root, "确定");
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    private static void pick(View row, String option) {
        row.performClick();
        // Tapping the row opens a list dialog. The option is matched by equals against each
        // adapter item, so items must be equal strings, and a missing option fails the test
        // instead of tapping nothing.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < picker.getListView().getCount(); i++) {
            if (option.equals(picker.getListView().getAdapter().getItem(i))) {
                Shadows.shadowOf(picker).clickOnItem(i);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    private static SortModel worker(String id, String name) {
        SortModel model = new SortModel();
        model.setId(id);
        model.setName(name);
        return model;
    }

    @Test
    public void addingAWorkerUploadsTheAvatarAndSavesIt() throws Exception {
        login();
        WorkerDetailActivity detail = launch(WorkerDetailActivity.class);
        assertEquals("新增工人", ((TextView) detail.findViewById(R.id.TitleText)).getText().toString());
        ((EditText) detail.findViewById(R.id.Username)).setText("孙八");
        ((EditText) detail.findViewById(R.id.UserPhone)).setText("12345");
        detail.findViewById(R.id.SaveButton).performClick();
        // A five-digit phone number is rejected on save, before the avatar step.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.UserPic).performClick();
        // Tapping the avatar opens a popup window, and its gallery entry leads to the pick that
        // pickPicture answers.
        click(Shadows.shadowOf(app).getLatestPopupWindow().getContentView(), "手机相册");
        pickPicture(detail);
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.UserPhone)).setText("13911112222");
        detail.findViewById(R.id.SaveButton).performClick();
        settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The new worker is expected as the first row of the workers table.
        JsonObject saved = server.table("workers").get(0).getAsJsonObject();
        assertEquals("孙八", saved.get("name").getAsString());
        // The saved head value must be a key of the server's uploads, which links the avatar
        // upload to the worker record.
        assertNotNull(server.uploads.get(saved.get("head").getAsString()));

        WorkerListActivity list = launch(WorkerListActivity.class);
        click(list.getWindow().getDecorView(), "孙八");
        // Launching with the intent the list started passes the same extras, so the screen opens
        // in its edit mode.
        WorkerDetailActivity edit = launch(WorkerDetailActivity.class, nextStarted(list));
        assertEquals("工人详情", ((TextView) edit.findViewById(R.id.TitleText)).getText().toString());
        ((EditText) edit.findViewById(R.id.Username)).setText("孙九");
        edit.findViewById(R.id.SaveButton).performClick();
        settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("孙九", server.table("workers").get(0).getAsJsonObject().get("name").getAsString());
        // The edit is expected to update the first row rather than append one, leaving six rows.
        assertEquals(6, server.table("workers").size());
    }

    @Test
    public void aHarvestReportIsSubmittedWithEveryField() {
        login();
        List<SortModel> workers = new ArrayList<>();
        workers.add(worker("1", "王五"));
        PresentationWorkActivity report = launch(PresentationWorkActivity.class,
                new Intent(app, PresentationWorkActivity.class).putExtra("Worker", (Serializable) workers));
        View form = report.getWindow().getDecorView();
        click(form, "提交");
        // Submitting the empty form fails first on the missing date.
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());

        report.findViewById(R.id.DateLayout).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // Confirming the start dialog must bring up the stop dialog, since nothing is tapped
        // between the two picks; 3 and 1 days ago give a range that ends yesterday.
        pickDate(report, "start", 3);
        pickDate(report, "stop", 1);
        pick(report.findViewById(R.id.recoverywhereLayout), "东湖基地");
        pick(report.findViewById(R.id.ic_recovery_table_fieldLayout), "东湖二号地");
        pick(report.findViewById(R.id.recovecrycropLayout), "玉米");
        pick(report.findViewById(R.id.recovecryvarietiesLayout), "先玉335");
        ((EditText) report.findViewById(R.id.recovecryacres)).setText("6");
        ((EditText) report.findViewById(R.id.worker_num)).setText("900");
        ((EditText) report.findViewById(R.id.collection)).setText("700");
        ((EditText) report.findViewById(R.id.cropprice)).setText("1.5");

        click(form, "+ 添加工人");
        // Tapping add-worker starts the worker list for a result, and the test answers it itself.
        Intent pickWorkers = Shadows.shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(WorkerListActivity.class.getName(), pickWorkers.getComponent().getClassName());
        List<SortModel> more = new ArrayList<>(workers);
        more.add(worker("2", "赵六"));
        // Result code 2, with the grown list under "WorkerBean", is taken by the screen as the
        // picked workers, so the new name must then appear in the form.
        Shadows.shadowOf(report).receiveResult(pickWorkers, 2, new Intent().putExtra("WorkerBean", (Serializable) more));
        assertNotNull(byText(form, "赵六"));

        click(form, "提交");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.table("reports").get(0).getAsJsonObject();
        assertEquals("先玉335", stored.get("product_name").getAsString());
        assertEquals("东湖二号地", stored.get("assif").getAsString());
        // Both workers, the initial one and the picked one, must reach the stored report.
        assertEquals(2, stored.getAsJsonArray("worker_arr").size());
        assertEquals("700", stored.get("collection").getAsString());
    }

    @Test
    public void collectionRecordsOfARangeOpenTheirWorkers() throws Exception {
        login();
        CollectionRecordActivity records = launch(CollectionRecordActivity.class);
        records.findViewById(R.id.DateLayout).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        pickDate(records, "start", 12);
        pickDate(records, "stop", 0);
        settle();
        RecyclerView rows = records.findViewById(R.id.RecyclerView);
        // The range from 12 days ago to today holds one record at first.
        assertEquals(1, rows.getAdapter().getItemCount());
        // A copy of that record with the new id 99 goes into the table, and the refresh must fetch
        // it, giving 2 rows.
        JsonObject today = server.table("reports").get(0).getAsJsonObject().deepCopy();
        today.addProperty("id", 99);
        server.table("reports").add(today);
        ((com.scwang.smartrefresh.layout.api.RefreshLayout) records.findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
        assertEquals(2, rows.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals("5亩", ((TextView) rows.getChildAt(0).findViewById(R.id.recovecryacres)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent workers = nextStarted(records);
        assertEquals(CollectionRecordWorkerActivity.class.getName(), workers.getComponent().getClassName());
        // The tapped record passes its WorkerIndexBean, carrying one worker, to the worker screen,
        // which is then launched with that same intent.
        assertEquals(1, ((WorkerIndexBean) workers.getSerializableExtra("WorkerIndexBean")).getWorker_arr().size());
        CollectionRecordWorkerActivity list = launch(CollectionRecordWorkerActivity.class, workers);
        assertNotNull(byText(list.getWindow().getDecorView(), "13900000001"));
        assertTrue(byText(list.getWindow().getDecorView(), "王五").isShown());

        // Nine more copies, with ids 100 to 108, bring the range to 11 records; after a failed
        // page is retried, the list must reach 11 plus one trailing row.
        addCopies("reports", today, 9);
        ((com.scwang.smartrefresh.layout.api.RefreshLayout) records.findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
        assertFailedPageLoadsOnRetry(rows, true, 11 + 1);
    }
}
