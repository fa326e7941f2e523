/* Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer no registry here serves: whether the chart lists its labels with their colours. */
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
