/*
 * Exercises the article list screen and the article detail screen against a backend whose tables
 * the tests read and edit directly. Each test launches a screen with the extras it reads: "type"
 * for the list, and "NoticeBean" plus "state" for the detail. It then checks titles, banner size,
 * row counts and the intents started by taps. Banner sizes are not fixed numbers but are counted
 * from the same articles table the server answers from, so the checks follow any change to that
 * table.
 */
package com.raltabex.breedingground;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raltabex.breedingground.model.NoticeBean;
import com.raltabex.breedingground.ui.Activity.IndustryDynamicsActivity;
import com.raltabex.breedingground.ui.Activity.NoticeDetailActivity;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IndustryTest extends AppTest {
    /**
     * Launches the list screen with the given type; the tests use 0 for the 行业动态 screen and 1 for
     * 植保与管理.
     */
    private IndustryDynamicsActivity open(int type) {
        Intent intent = new Intent(app, IndustryDynamicsActivity.class);
        intent.putExtra("type", type);
        return launch(IndustryDynamicsActivity.class, intent);
    }

    /**
     * The banner view's first child is taken as its page container, so that pager's adapter count
     * is the number of banner slides.
     */
    private static ViewPager bannerPager(IndustryDynamicsActivity activity) {
        return (ViewPager) ((MZBannerView) activity.findViewById(R.id.banner)).getChildAt(0);
    }

    /**
     * Counts the articles whose difference equals the given string and that have a picture key at
     * all, whatever its value. That count is the expected number of banner slides for that
     * difference, so an article with difference "1" but no picture adds nothing.
     */
    private int withPicture(String difference) {
        int count = 0;
        for (com.google.gson.JsonElement article : server.table("articles")) {
            JsonObject a = article.getAsJsonObject();
            count += a.get("difference").getAsString().equals(difference) && a.has("picture") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void articlesPageMarkReadAndOpenWithTheirState() throws Exception {
        login();
        IndustryDynamicsActivity activity = open(0);
        assertEquals("行业动态", ((TextView) activity.findViewById(R.id.TitleText)).getText().toString());
        // Type 0 is matched with difference "1": the banner holds exactly those articles that have
        // a picture.
        assertEquals(withPicture("1"), bannerPager(activity).getAdapter().getCount());
        RecyclerView rows = activity.findViewById(R.id.RecyclerView);
        assertFailedPageLoadsOnRetry(rows, true, 12 + 1);
        // Scrolls back so the first article's row is laid out again before its badge is looked up.
        rows.scrollToPosition(0);
        settle();
        // The badge is reached through the title's parent, the row layout, so it belongs to that
        // article's row; it shows before the article is opened.
        View badge = ((View) byText(rows, "行业动态 1：玉米病虫害防治").getParent()).findViewById(R.id.NewImage);
        assertEquals(View.VISIBLE, badge.getVisibility());
        click(rows, "行业动态 1：玉米病虫害防治");
        Intent detail = nextStarted(activity);
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A row tap passes state 2; the banner tap in the next test passes 3.
        assertEquals(2, detail.getIntExtra("state", 0));
        // Moves the main looper 100 ms ahead so work posted after the tap can reach the row before
        // the badge is checked again.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        badge = ((View) byText(rows, "行业动态 1：玉米病虫害防治").getParent()).findViewById(R.id.NewImage);
        assertEquals(View.INVISIBLE, badge.getVisibility());
        // Asks the backend for the first page directly to confirm the open was recorded: read is
        // now 1 on the first article.
        JsonObject again = post("A_Industry_Protection_index", "difference=1&category=1&page=1&size=10");
        assertEquals(1, again.getAsJsonArray("data").get(0).getAsJsonObject().get("read").getAsInt());

        // A rebuilt fragment view holds only the first page again, ten rows plus one item against
        // thirteen before.
        View recreated = recreateView(activity.getSupportFragmentManager().findFragmentById(R.id.FrameLayout));
        assertEquals(10 + 1, ((RecyclerView) recreated.findViewById(R.id.RecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void plantProtectionTabsBannerAndRefresh() {
        // Runs without logging in, unlike the first test.
        IndustryDynamicsActivity activity = open(1);
        assertEquals("植保与管理", ((TextView) activity.findViewById(R.id.TitleText)).getText().toString());
        // After switching to the 经济作物 tab, article 18's title is on screen, and three parents up
        // from that text is the tab's list, which holds three items.
        click(activity.getWindow().getDecorView(), "经济作物");
        String title = server.table("articles").get(18).getAsJsonObject().get("title").getAsString();
        RecyclerView rows = (RecyclerView) byText(activity.getWindow().getDecorView(), title).getParent().getParent().getParent();
        assertEquals(3, rows.getAdapter().getItemCount());
        // Tapping the first banner page opens the article with id "16" in state 3.
        bannerPager(activity).getChildAt(0).performClick();
        Intent banner = nextStarted(activity);
        assertEquals(3, banner.getIntExtra("state", 0));
        assertEquals("16", ((NoticeBean) banner.getSerializableExtra("NoticeBean")).getId());
        // Removing article 15 changes the table, so the expected banner count for difference "2"
        // is recomputed from it after the refresh.
        server.table("articles").remove(15);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) rows.getParent();
        // setRefreshing(true) puts the spinner where a swipe leaves it; the listener is then read
        // from the field mListener and called directly, as the gesture would.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        settle();
        assertEquals(withPicture("2"), bannerPager(activity).getAdapter().getCount());

        // Offline, a refresh must stop the spinner at once, with no settle in between.
        setOnline(false);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void noticeDetailShowsTheNoticeAndSharesThroughWeChat() {
        // Builds the notice from article 0 with Gson, in the shape the list sends.
        NoticeBean notice = new Gson().fromJson(server.table("articles").get(0), NoticeBean.class);
        Intent intent = new Intent(app, NoticeDetailActivity.class).putExtra("NoticeBean", notice).putExtra("state", 2);
        NoticeDetailActivity detail = launch(NoticeDetailActivity.class, intent);
        assertEquals("行业动态 1：玉米病虫害防治", ((TextView) detail.findViewById(R.id.TitleTextza)).getText().toString());
        // The date line is the 行业动态 label, five spaces, then created_at.
        assertEquals("行业动态     " + notice.getCreated_at(), ((TextView) detail.findViewById(R.id.DateText)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.DetailText)).getText().toString().contains("文章1正文。"));
        detail.findViewById(R.id.ShareImage).performClick();
        // Share opens a popup; choosing 微信好友 where WeChat is not installed gives the 您还没有安装微信
        // toast.
        click(org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView(), "微信好友");
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        // Without a state extra, the screen uses the title 公告 and hides the share button.
        NoticeDetailActivity plain = launch(NoticeDetailActivity.class, new Intent(app, NoticeDetailActivity.class).putExtra("NoticeBean", notice));
        assertEquals("公告", ((TextView) plain.findViewById(R.id.TitleText)).getText().toString());
        assertEquals(View.GONE, plain.findViewById(R.id.ShareImage).getVisibility());

        // With details set to null, the screen still starts and shows the title; setDetails
        // returns the notice, so it can be chained into putExtra.
        NoticeDetailActivity bare = launch(NoticeDetailActivity.class, new Intent(app, NoticeDetailActivity.class)
                .putExtra("NoticeBean", notice.setDetails(null)));
        assertEquals("行业动态 1：玉米病虫害防治", ((TextView) bare.findViewById(R.id.TitleTextza)).getText().toString());
    }
}
