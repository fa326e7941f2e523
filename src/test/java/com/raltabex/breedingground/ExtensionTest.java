/*
 * Checks the enterprise list on the fourth page of the home pager and its detail screen against
 * the test backend. Each list test opens the page through extensionTab(), which also keeps the
 * home activity so that started intents can be read from it. The backend's enterprises table sets
 * what the tests expect for paging, retry after failure, type filtering and the empty view. The
 * detail screen is launched directly, with an enterprise bean built from that table.
 */
package com.raltabex.breedingground;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.raltabex.breedingground.model.Bean.EnterPriseBean2;
import com.raltabex.breedingground.ui.Activity.ExtensionDetailActivity;
import com.raltabex.breedingground.ui.Activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ExtensionTest extends AppTest {
    private HomeActivity home;

    /**
     * Jumps to position 3 without animation and reads the view of the fragment the adapter gives
     * for that position; settle() first lets the page's requests finish.
     */
    private View extensionTab() {
        home = launch(HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.ViewPager);
        pager.setCurrentItem(3, false);
        settle();
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(3).getView();
    }

    @Test
    public void enterprisesPageWithTheirRankIcons() throws Exception {
        View tab = extensionTab();
        RecyclerView rows = tab.findViewById(R.id.RecyclerView);
        // The list must hold 23 rows plus one trailing row; this screen checks for a network, so
        // the first failure comes from being offline.
        assertFailedPageLoadsOnRetry(rows, true, 23 + 1);
        rows.scrollToPosition(0);
        settle();
        View first = (View) byText(rows, "单质肥类企业1").getParent();
        // The row's parent holds the rank icon, and the first enterprise must get the icon_record1
        // resource.
        assertEquals(R.mipmap.icon_record1, Shadows.shadowOf(((ImageView) first.findViewById(R.id.Positon)).getDrawable()).getCreatedFromResId());
        click(rows, "单质肥类企业1");
        Intent detail = nextStarted(home);
        assertEquals(ExtensionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, ((EnterPriseBean2) detail.getSerializableExtra("EnterpriseBean")).getId());
    }

    @Test
    public void tickedTypesFilterTheListAndNoneMeansAll() {
        View tab = extensionTab();
        RecyclerView rows = tab.findViewById(R.id.RecyclerView);
        scrollToEnd(rows);
        CheckBox bio = tab.findViewById(R.id.OrganicManure2);
        assertFalse(bio.isChecked());
        bio.performClick();
        settle();
        scrollToEnd(rows);
        int count = 0;
        // The expected count is taken from the backend table, so it follows whatever rows of this
        // type the table holds; one trailing row is added to it.
        for (JsonElement e : server.table("enterprises")) {
            count += e.getAsJsonObject().get("type").getAsString().equals("生物肥类") ? 1 : 0;
        }
        assertEquals(count + 1, rows.getAdapter().getItemCount());
        assertNotNull(byText(rows, "生物肥类企业3"));
        bio.performClick();
        settle();
        scrollToEnd(rows);
        // Unticking the only ticked type falls back to all 23 rows.
        assertEquals(23 + 1, rows.getAdapter().getItemCount());
    }

    @Test
    public void noEnterprisesShowsTheNoDataView() {
        while (server.table("enterprises").size() > 0) {
            server.table("enterprises").remove(0);
        }
        View tab = extensionTab();
        assertNotNull(byText(tab, "暂无数据～"));
    }

    @Test
    public void detailShowsTheRichTextAndOpensTheWebAddress() {
        // The bean is built from the first backend row through Gson, so the detail screen works
        // from the extra alone.
        EnterPriseBean2 enterprise = new Gson().fromJson(server.table("enterprises").get(0), EnterPriseBean2.class);
        ExtensionDetailActivity detail = launch(ExtensionDetailActivity.class,
                new Intent(app, ExtensionDetailActivity.class).putExtra("EnterpriseBean", enterprise));
        assertTrue(((TextView) detail.findViewById(R.id.RichText)).getText().toString().contains("企业1主营单质肥类。"));
        assertEquals("河南省郑州市 农业路1号", ((TextView) detail.findViewById(R.id.detailed_address)).getText().toString());
        detail.findViewById(R.id.s_address).performClick();
        Intent web = nextStarted(detail);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://enterprise1.example", web.getDataString());
    }
}
