/*
 * Checks the home screen's information tab and the notice list it leads to. informationTab moves
 * the pager there, then the tests tap the ticker, the entries and 更多, and check the intent each
 * tap starts. The list tests page, refresh and empty the notices table, and check what the list
 * then shows.
 */
package com.raltabex.breedingground;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raltabex.breedingground.model.NoticeBean;
import com.raltabex.breedingground.ui.Activity.HomeActivity;
import com.raltabex.breedingground.ui.Activity.IndustryDynamicsActivity;
import com.raltabex.breedingground.ui.Activity.InteractionActivity;
import com.raltabex.breedingground.ui.Activity.NoticeDetailActivity;
import com.raltabex.breedingground.ui.Activity.NoticeListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class InformationTest extends AppTest {
    /**
     * Moves the pager to page 2 without animation and settles so the page's view is built.
     * getItem(2) must return the fragment already shown, since a fragment that was never attached
     * has no view.
     */
    private View informationTab(HomeActivity home) {
        ViewPager pager = home.findViewById(R.id.ViewPager);
        pager.setCurrentItem(2, false);
        settle();
        return ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(2).getView();
    }

    @Test
    public void tickerOpensTheNoticeItShows() throws Exception {
        login();
        HomeActivity home = launch(HomeActivity.class);
        TextView ticker = informationTab(home).findViewById(R.id.HorizontalScrollView);
        // The ticker starts on the first notice's title.
        assertEquals(server.table("notices").get(0).getAsJsonObject().get("title").getAsString(), ticker.getText().toString());
        // For two titles in turn, a tap must open the notice now shown; the clock then moves one
        // second at a time until the ticker text changes.
        for (int shown = 0; shown < 2; shown++) {
            String title = ticker.getText().toString();
            ticker.performClick();
            Intent open = nextStarted(home);
            assertEquals(NoticeDetailActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(title, ((NoticeBean) open.getSerializableExtra("NoticeBean")).getTitle());
            while (ticker.getText().toString().equals(title)) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
        }
    }

    @Test
    public void entriesAndMoreOpenTheirScreens() throws Exception {
        login();
        HomeActivity home = launch(HomeActivity.class);
        View tab = informationTab(home);
        click(tab, "行业动态");
        Intent industry = nextStarted(home);
        assertEquals(IndustryDynamicsActivity.class.getName(), industry.getComponent().getClassName());
        // The extra is read back as a Serializable, so it is compared with a boxed int: 行业动态 gives
        // 0 and 植保与管理 gives 1.
        assertEquals(0, industry.getSerializableExtra("type"));
        click(tab, "植保与管理");
        assertEquals(1, nextStarted(home).getSerializableExtra("type"));
        click(tab, "在线互动");
        Intent interaction = nextStarted(home);
        assertEquals(InteractionActivity.class.getName(), interaction.getComponent().getClassName());
        // 在线互动 passes state 1 in the extras bundle.
        assertEquals(1, interaction.getExtras().getInt("state"));
        click(tab, "更多");
        assertEquals(NoticeListActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        ViewPager pager = home.findViewById(R.id.ViewPager);
        // A rebuilt view of the tab shows a list of three items.
        View recreated = recreateView(((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(2));
        assertEquals(3, ((RecyclerView) recreated.findViewById(R.id.RecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void noticeListPagesRefreshesAndOpensANotice() throws Exception {
        NoticeListActivity list = launch(NoticeListActivity.class);
        RecyclerView rows = list.findViewById(R.id.RecyclerView);
        // Expects twenty-five notices plus one more item. This test does not log in and passes
        // false where the logged-in tests pass true.
        assertFailedPageLoadsOnRetry(rows, false, 25 + 1);
        ((com.scwang.smartrefresh.layout.api.RefreshLayout) list.findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
        rows.scrollToPosition(0);
        settle();
        assertNotEquals(25 + 1, rows.getAdapter().getItemCount());
        click(rows, "公告2：农资补贴发放安排");
        assertEquals("2", ((NoticeBean) nextStarted(list).getSerializableExtra("NoticeBean")).getId());
    }

    @Test
    public void noticeListShowsTheNoDataView() {
        // Empties the notices table before launch so the first load returns nothing and the 暂无数据～
        // view shows.
        while (server.table("notices").size() > 0) {
            server.table("notices").remove(0);
        }
        NoticeListActivity list = launch(NoticeListActivity.class);
        TextView empty = (TextView) byText(list.getWindow().getDecorView(), "暂无数据～");
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
