/*
 * Turns parallel lists of values and names into a single coloured bar data set and sets it on the
 * wrapped chart, replacing whatever the chart showed before.
 */
package com.raltabex.breedingground.utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a bar chart: one bar per value, labelled with the name at the same index.
 */
public class BarChartHelper {
    private final BarChart barChart;

    public BarChartHelper(BarChart barChart) {
        this.barChart = barChart;
    }

    public void show(List<Float> values, List<String> names, int color, String label) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            // Bar i sits at x = i and carries names.get(i) as its data object. names needs at
            // least as many items as values, or get throws.
            entries.add(new BarEntry(i, values.get(i), names.get(i)));
        }
        BarDataSet dataSet = new BarDataSet(entries, label);
        dataSet.setColor(color);
        barChart.setData(new BarData(dataSet));
    }
}
