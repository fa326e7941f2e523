/*
 * Checks the home screen after logging in: the five-tab bottom bar, the entries on the first tab
 * and the screens they start, exiting on a repeated back press, and the upgrade offer with its
 * download. It also checks the image viewer of the quicklib library on its own. Started screens
 * are read from the activity's next started intent. Dialogs are read from Robolectric's record of
 * the latest alert dialog, which one test resets so that a later launch can be seen to show none.
 */
package com.raltabex.breedingground;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.raltabex.breedingground.ui.Activity.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTest {
    @Test
    public void bottomBarSwitchesTheFiveTabs() throws Exception {
        login();
        HomeActivity home = launch(HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.ViewPager);
        ViewGroup bar = home.findViewById(R.id.BottomBarLayout);
        assertEquals(5, pager.getAdapter().getCount());
        // Tabs are visited from 4 down to 0 so that each click moves away from the current page,
        // which starts at 0; clicking tab 0 first would prove nothing.
        for (int tab = 4; tab >= 0; tab--) {
            bar.getChildAt(tab).performClick();
            settle();
            assertEquals(tab, pager.getCurrentItem());
            assertTrue(bar.getChildAt(tab).isSelected());
        }
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        login();
        HomeActivity home = launch(HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.ViewPager);
        View tab = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
        String[][] entries = {{"贷款", "LoanActivity"}, {"补贴申请", "MySubsidyActivity"},
                {"农业保险", "AgriculturalInsuranceActivity"}, {"工人管理", "WorkerListActivity"},
                {"采收记录", "CollectionRecordActivity"}, {"地块划分", "DivideBlockActivity"}, {"成本收益", "CostBenefitActivity"},
                {"验收工单", "CheckActivity"}, {"完成工单", "CheckActivity"}};
        for (String[] entry : entries) {
            click(tab, entry[0]);
            Intent opened = nextStarted(home);
            // The entry label is the assertion message, so a failure names the entry. Both
            // work-order entries open the same screen and differ only by the list_state extra, "3"
            // or "4".
            assertEquals(entry[0], "com.raltabex.breedingground.ui.Activity." + entry[1], opened.getComponent().getClassName());
            if (entry[1].equals("CheckActivity")) {
                assertEquals(entry[0].equals("验收工单") ? "3" : "4", opened.getStringExtra("list_state"));
            }
        }
    }

    @Test
    public void imageViewShowsTheImageItIsGiven() throws Exception {
        valsadex.quicklib.uiutils.ImageViewActivity viewer = launch(valsadex.quicklib.uiutils.ImageViewActivity.class,
                new Intent(app, valsadex.quicklib.uiutils.ImageViewActivity.class).putExtra("KEY_INTENT", R.mipmap.nodata));
        android.widget.ImageView image = viewer.findViewById(valsadex.quicklib.R.id.aiv_iv_img);
        // The image arrives asynchronously, so the check polls up to 100 times at 20 ms, about two
        // seconds, settling the looper each time.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            settle();
        }
        assertTrue(image.getDrawable() != null);
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void backTwiceWithinFourSecondsCloses() throws Exception {
        login();
        HomeActivity home = launch(HomeActivity.class);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("连按点击两次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The second press comes at once, with no clock change, so it falls inside the window and
        // finishes the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void newerVersionIsOfferedOnceWhenNotForced() throws Exception {
        login();
        launch(HomeActivity.class);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals("是否升级到1.1版本？", org.robolectric.Shadows.shadowOf(offer).getTitle().toString());
        offer.dismiss();
        // Clearing the dialog record means a null below can only come from the second launch
        // showing no offer.
        ShadowAlertDialog.reset();
        launch(HomeActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void upgradeDownloadsThePackageAndOpensItForInstalling() {
        login();
        HomeActivity home = launch(HomeActivity.class);
        // Accepting the offer starts the download, and settle() waits for it and for its reply to
        // be handled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Intent install = nextStarted(home);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent names the downloaded file, which must exist and hold content.
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }
}
