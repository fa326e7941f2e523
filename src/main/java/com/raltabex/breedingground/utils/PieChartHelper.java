package com.raltabex.breedingground.utils;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.teaanddogdog.mpandroidchartutil.PieChartFixCover;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a pie chart: the slices with their colours, value text size, colour and position, and the
 * centre text. The setters change how the chart shows them.
 */
public class PieChartHelper {
    private final PieChartFixCover pieChart;

    /**
     * labels names the data set (its first entry); total is the sum the slices make up, which the
     * chart works out from the slices itself.
     */
    public PieChartHelper(PieChartFixCover pieChart, ArrayList<PieEntry> entries, String[] labels, List<Integer> colors,
                          float valueTextSize, int valueTextColor, PieDataSet.ValuePosition valuePosition,
                          String centerText, float total) {
        this.pieChart = pieChart;
        PieDataSet dataSet = new PieDataSet(entries, labels.length > 0 ? labels[0] : "");
        dataSet.setColors(colors);
        dataSet.setValueTextSize(valueTextSize);
        dataSet.setValueTextColor(valueTextColor);
        dataSet.setYValuePosition(valuePosition);
        pieChart.setCenterText(centerText);
        pieChart.setData(new PieData(dataSet));
    }

    public void setOffsets(int left, int top, int right, int bottom) {
        pieChart.setExtraOffsets(left, top, right, bottom);
    }

    public void setUsePercentValues(boolean usePercentValues) {
        pieChart.setUsePercentValues(usePercentValues);
    }

    public void setLegendEnabled(boolean enabled) {
        pieChart.getLegend().setEnabled(enabled);
    }

    public void setRotationEnabled(boolean enabled) {
        pieChart.setRotationEnabled(enabled);
    }
}
