/*
 * Stand-in for PieChartFixCover (com.teaanddogdog.mpandroidchartutil), a chart renderer no registry
 * here serves: the pie chart of the MPAndroidChart stand-in, used in layouts under this name.
 */
package com.teaanddogdog.mpandroidchartutil;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;

public class PieChartFixCover extends PieChart {
    public PieChartFixCover(Context context) {
        super(context);
    }

    public PieChartFixCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
