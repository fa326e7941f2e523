/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer no registry here
 * serves: a plain view that draws one slice per entry, each value written inside or outside its
 * slice (as a percentage when asked), the centre text, and a legend of labels under the pie.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;
import java.util.Locale;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private PieData data;
    private CharSequence centerText = "";
    private boolean usePercentValues;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    /** The pie is drawn still; it never turns. */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet().getValues().isEmpty()) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> slices = set.getValues();
        float total = 0;
        for (PieEntry slice : slices) {
            total += slice.getValue();
        }
        float legendHeight = legend.isEnabled() ? slices.size() * (set.getValueTextSize() + 12) : 0;
        float width = getWidth() - offsetLeft - offsetRight;
        float height = getHeight() - offsetTop - offsetBottom - legendHeight;
        float radius = Math.max(0, Math.min(width, height) / 2 - 60);
        float cx = offsetLeft + width / 2, cy = offsetTop + height / 2;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setTextSize(set.getValueTextSize() * getResources().getDisplayMetrics().density);
        float angle = -90;
        for (int i = 0; i < slices.size(); i++) {
            float sweep = total <= 0 ? 0 : 360 * slices.get(i).getValue() / total;
            paint.setColor(set.getColor(i));
            // Slices are full wedges here; the library's pie by default leaves a white hole in the
            // middle, where its centre text sits.
            canvas.drawArc(oval, angle, sweep, true, paint);
            double middle = Math.toRadians(angle + sweep / 2);
            float at = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? radius + 30 : radius / 2;
            String value = usePercentValues
                    ? String.format(Locale.US, "%.1f %%", total <= 0 ? 0 : 100 * slices.get(i).getValue() / total)
                    : String.valueOf(slices.get(i).getValue());
            paint.setColor(set.getValueTextColor());
            // Only the value is written on a slice; the library also writes each entry's label on
            // its slice by default.
            canvas.drawText(value, cx + (float) Math.cos(middle) * at, cy + (float) Math.sin(middle) * at, paint);
            if (legend.isEnabled()) {
                // Legend entries stack one per line here; the library's default legend sets them
                // side by side in a row under the chart.
                float y = getHeight() - offsetBottom - legendHeight + (i + 1) * (set.getValueTextSize() + 12);
                paint.setColor(set.getColor(i));
                canvas.drawRect(offsetLeft + 10, y - 20, offsetLeft + 30, y, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(slices.get(i).getLabel(), offsetLeft + 40, y, paint);
            }
            angle += sweep;
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(centerText.toString(), cx, cy, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
