/* Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer no registry here serves: what a bar chart shows. */
package com.github.mikephil.charting.data;

public class BarData {
    private final BarDataSet dataSet;

    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }
}
