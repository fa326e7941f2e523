/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer no registry here
 * serves: a plain view that draws one bar per entry, scaled to the largest value, with the value
 * above and the label below each bar and the series label as a caption.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(24);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet().getValues().isEmpty()) {
            return;
        }
        List<BarEntry> bars = data.getDataSet().getValues();
        float max = 0;
        for (BarEntry bar : bars) {
            max = Math.max(max, bar.getY());
        }
        float top = 90, bottom = getHeight() - 40, slot = (float) getWidth() / bars.size();
        paint.setColor(Color.DKGRAY);
        canvas.drawText(data.getDataSet().getLabel(), 10, 30, paint);
        canvas.drawLine(0, bottom, getWidth(), bottom, paint);
        for (int i = 0; i < bars.size(); i++) {
            BarEntry bar = bars.get(i);
            float height = max <= 0 ? 0 : (bottom - top) * bar.getY() / max;
            // Bars go by list order and each entry's x is ignored; the library places a bar at its
            // x.
            float left = i * slot + slot / 4;
            paint.setColor(data.getDataSet().getColor());
            canvas.drawRect(left, bottom - height, left + slot / 2, bottom, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf(bar.getY()), left, bottom - height - 6, paint);
            // The entry's data object is written as the label; the library writes no entry data.
            canvas.drawText(String.valueOf(bar.getData()), left, bottom + 28, paint);
        }
    }
}
