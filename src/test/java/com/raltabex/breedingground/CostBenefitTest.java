/*
 * Drives the cost-benefit screen against the test backend and checks three things: the
 * cost/benefit ratio text, the bar and pie charts of the cost and benefit tabs, and the reload
 * after a date range is picked. Tabs are switched by clicking their radio buttons. Charts are read
 * from whichever child of the frame is visible, because hidden tabs stay in it. Date dialogs are
 * found by their fragment tags "start" and "stop" and confirmed in that order. After each step,
 * idling the main looper for 50 ms runs work the screen posts with a short delay.
 */
package com.raltabex.breedingground;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.raltabex.breedingground.ui.Activity.CostBenefitActivity;
import com.teaanddogdog.mpandroidchartutil.PieChartFixCover;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

public class CostBenefitTest extends AppTest {
    /** The chart or text of the tab now shown (hidden tabs stay in the frame). */
    private static <T extends View> T shown(CostBenefitActivity activity, int id) {
        ViewGroup frame = activity.findViewById(R.id.FrameLayout);
        // Walks the frame's children from last to first, so the latest visible child wins; it
        // throws when none is visible rather than returning null.
        for (int i = frame.getChildCount() - 1; i >= 0; i--) {
            if (frame.getChildAt(i).getVisibility() == View.VISIBLE) {
                return frame.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError("no tab shown");
    }

    private static void pickDate(CostBenefitActivity activity, String tag, int daysAgo) {
        // The dialog must already be showing under this tag, and the DatePicker is taken as the
        // second child of its view.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        Calendar day = Calendar.getInstance();
        // Calendar months are zero-based, as DatePicker.updateDate expects, so the fields pass
        // straight through; daysAgo 25 means 25 days before the current date.
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        ((DatePicker) ((ViewGroup) dialog.getView()).getChildAt(1)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(dialog.getView(), "确定");
        // Advances the main looper by 50 ms so that work posted by the confirm click runs before
        // the next step.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    @Test
    public void totalsRatioAndTabsWithTheirCharts() {
        CostBenefitActivity activity = launch(CostBenefitActivity.class);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // 15000 cost over 27000 income is 0.5556 to four places, and the figures per unit of area
        // below, 300 and 540, both divide by the same area of 50.
        assertEquals("成本/收益=0.5556", ((TextView) activity.findViewById(R.id.costbenefit)).getText().toString());
        BarChart costBars = shown(activity, R.id.chart1);
        assertEquals(4, costBars.getData().getDataSet().getValues().size());
        assertEquals("支出占比分析柱状图", costBars.getData().getDataSet().getLabel());
        assertEquals("成本：15000.00元，每亩成本：300.00元", ((TextView) shown(activity, R.id.Desc)).getText().toString());
        assertEquals(4, ((PieChartFixCover) shown(activity, R.id.PieChart)).getData().getDataSet().getValues().size());

        activity.findViewById(R.id.BenefitRadioButton).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        BarChart incomeBars = shown(activity, R.id.chart1);
        assertEquals("收益占比分析柱状图", incomeBars.getData().getDataSet().getLabel());
        assertEquals(2, incomeBars.getData().getDataSet().getValues().size());
        assertEquals("收益：27000.00元，每亩收益：540.00元", ((TextView) shown(activity, R.id.Desc)).getText().toString());

        activity.findViewById(R.id.CostRadioButton).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // Switching back to the cost tab must reuse its fragment: two fragments in all means each
        // tab was created once.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aTimeRangeReloadsTheFiguresAndCharts() {
        CostBenefitActivity activity = launch(CostBenefitActivity.class);
        click(activity.getWindow().getDecorView(), "时间筛选");
        pickDate(activity, "start", 25);
        pickDate(activity, "stop", 0);
        settle();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // The narrowed range changes both the ratio and the cost chart, from 4 bars to 2, so the
        // figures come from a new request.
        assertEquals("成本/收益=0.3750", ((TextView) activity.findViewById(R.id.costbenefit)).getText().toString());
        assertEquals(2, ((BarChart) shown(activity, R.id.chart1)).getData().getDataSet().getValues().size());
    }

    @Test
    public void aZeroBenefitHidesOnlyTheBenefitPieAndNoNetworkSendsNothing() {
        // Removing from index 0 until the table is empty gives a zero benefit.
        while (server.table("incomes").size() > 0) {
            server.table("incomes").remove(0);
        }
        CostBenefitActivity activity = launch(CostBenefitActivity.class);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, shown(activity, R.id.PieChart).getVisibility());
        assertEquals(4, ((PieChartFixCover) shown(activity, R.id.PieChart)).getData().getDataSet().getValues().size());
        activity.findViewById(R.id.BenefitRadioButton).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // Only the benefit pie is hidden; the cost pie checked above kept its four slices.
        assertEquals(View.GONE, shown(activity, R.id.PieChart).getVisibility());
        activity.findViewById(R.id.CostRadioButton).performClick();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);

        setOnline(false);
        click(activity.getWindow().getDecorView(), "时间筛选");
        pickDate(activity, "start", 25);
        pickDate(activity, "stop", 0);
        // Offline, the screen shows a toast and keeps the unfiltered charts: 4 bars, not the 2
        // that the same range gives online.
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(4, ((BarChart) shown(activity, R.id.chart1)).getData().getDataSet().getValues().size());
    }
}
