/* Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer no registry here serves: what a pie chart shows. */
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
