/* Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer no registry here serves: the slices, their colours and how their values are written. */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors;
    private float valueTextSize = 12f;
    /**
     * Left unset this stays 0, a fully transparent colour, so values are not seen; the library
     * defaults to black.
     */
    private int valueTextColor;
    private ValuePosition valuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setYValuePosition(ValuePosition position) {
        valuePosition = position;
    }

    public List<PieEntry> getValues() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor(int index) {
        return colors == null || colors.isEmpty() ? 0xFF888888 : colors.get(index % colors.size());
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public ValuePosition getYValuePosition() {
        return valuePosition;
    }

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }
}
