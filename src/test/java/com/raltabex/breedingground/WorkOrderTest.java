/*
 * Follows work orders through the plant tab of home, the check list screens and the detail screen
 * where an order is started, completed and accepted. order finds a row of the server's
 * "workorders" table by id and fails the test when none matches. detail launches the detail screen
 * with that row as a WorkListBean and a state string that chooses the action shown. The stored
 * state becomes 2 after starting, 3 after completion and 5 after a "不合格" acceptance, while a stale
 * action is refused with the server's message.
 */
package com.raltabex.breedingground;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raltabex.breedingground.model.Bean.WorkListBean;
import com.raltabex.breedingground.ui.Activity.CheckActivity;
import com.raltabex.breedingground.ui.Activity.HomeActivity;
import com.raltabex.breedingground.ui.Activity.WordDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WorkOrderTest extends AppTest {
    /**
     * Linear scan of the live table, so rows added by addCopies are seen too; when several rows
     * share an id, the first one wins.
     */
    private JsonObject order(int id) {
        for (JsonElement row : server.table("workorders")) {
            if (row.getAsJsonObject().get("id").getAsInt() == id) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + id);
    }

    /**
     * The state extra is a string, unlike the bean's int state, and it picks the screen's action,
     * e.g. "2" shows the actual-area field and "确认完成".
     */
    private WordDetailActivity detail(int id, String state) {
        WorkListBean record = new Gson().fromJson(order(id), WorkListBean.class);
        return launch(WordDetailActivity.class, new Intent(app, WordDetailActivity.class)
                .putExtra("WorkRecord", record).putExtra("state", state));
    }

    @Test
    public void plantTabsPageTheOrdersOfEachStateAndOpenThem() throws Exception {
        login();
        ActivityController<HomeActivity> controller = track(Robolectric.buildActivity(HomeActivity.class)).setup();
        settle();
        HomeActivity home = controller.get();
        ViewPager pager = home.findViewById(R.id.ViewPager);
        // Page 1 is the plant tab; its list pages through 11 orders plus one extra row, and
        // resuming home must reload it from page one.
        pager.setCurrentItem(1, false);
        settle();
        View plant = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView rows = plant.findViewById(R.id.RecyclerView);
        assertFailedPageLoadsOnRetry(rows, true, 11 + 1);
        assertResumeReloadsFromPageOne(controller, rows, 11 + 1);

        // The "已完成" filter shows 3 orders; tapping the first opens the detail with state extra "8"
        // while the order's own state is 3, so the extra is not the order's state.
        click(plant, "已完成");
        rows = plant.findViewById(R.id.RecyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        Intent open = nextStarted(home);
        assertEquals(WordDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("8", open.getSerializableExtra("state"));
        assertEquals(3, ((WorkListBean) open.getSerializableExtra("WorkRecord")).getState());

        // Recreating the child fragment's view must keep the filtered list of 3 orders.
        View recreated = recreateView(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1)
                .getChildFragmentManager().findFragmentById(R.id.FrameLayout));
        assertEquals(3, ((RecyclerView) recreated.findViewById(R.id.RecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void checkListsOrdersToAcceptAndAcceptedOnes() throws Exception {
        // The "list_state" extra chooses the list: "3" titles it "验收工单" and opens rows with state
        // "3", while "4" titles it "完成工单"; each shows 3 orders.
        CheckActivity toAccept = launch(CheckActivity.class, new Intent(app, CheckActivity.class).putExtra("list_state", "3"));
        assertEquals("验收工单", ((TextView) toAccept.findViewById(R.id.TitleText)).getText().toString());
        RecyclerView rows = toAccept.findViewById(R.id.RecyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        assertEquals("3", nextStarted(toAccept).getSerializableExtra("state"));
        CheckActivity done = launch(CheckActivity.class, new Intent(app, CheckActivity.class).putExtra("list_state", "4"));
        assertEquals("完成工单", ((TextView) done.findViewById(R.id.TitleText)).getText().toString());
        assertEquals(3, ((RecyclerView) done.findViewById(R.id.RecyclerView)).getAdapter().getItemCount());

        // Eight copies of order 15 push the "3" list to 11 items, enough to need a second page.
        addCopies("workorders", order(15), 8);
        CheckActivity paged = launch(CheckActivity.class, new Intent(app, CheckActivity.class).putExtra("list_state", "3"));
        assertFailedPageLoadsOnRetry(paged.findViewById(R.id.RecyclerView), true, 11 + 1);
    }

    @Test
    public void anOrderIsStartedCompletedAndAccepted() {
        login();
        WordDetailActivity start = detail(1, "1");
        click(start.getWindow().getDecorView(), "开始执行");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, order(1).get("state").getAsInt());

        WordDetailActivity complete = detail(1, "2");
        // The actual-area field starts empty, and confirming with it empty is refused with a toast
        // before the order changes.
        assertEquals("", ((EditText) complete.findViewById(R.id.actual_area)).getText().toString());
        click(complete.getWindow().getDecorView(), "确认完成");
        assertEquals("请输入实际执行面积", ShadowToast.getTextOfLatestToast());
        ((EditText) complete.findViewById(R.id.actual_area)).setText("9.5");
        click(complete.getWindow().getDecorView(), "确认完成");
        assertEquals(3, order(1).get("state").getAsInt());
        assertEquals("9.5", order(1).get("actual_area").getAsString());

        WordDetailActivity accept = detail(1, "3");
        click(accept.getWindow().getDecorView(), "验收");
        assertEquals("请选择验收结果", ShadowToast.getTextOfLatestToast());
        accept.findViewById(R.id.ResultLayout).performClick();
        // Option 1 of the result picker is "不合格", which moves the order to state 5 and closes the
        // screen.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("不合格", ((TextView) accept.findViewById(R.id.ResultText)).getText().toString());
        click(accept.getWindow().getDecorView(), "验收");
        assertEquals(5, order(1).get("state").getAsInt());
        assertTrue(accept.isFinishing());
    }

    @Test
    public void aRefusedActionShowsTheServersMessage() {
        login();
        // Order 15 already has state 3, so starting it from a state-"1" screen is refused with the
        // server's text and the row keeps state 3.
        WordDetailActivity stale = detail(15, "1");
        click(stale.getWindow().getDecorView(), "开始执行");
        assertEquals("工单状态已变化，请刷新", ShadowToast.getTextOfLatestToast());
        assertEquals(3, order(15).get("state").getAsInt());
    }
}
