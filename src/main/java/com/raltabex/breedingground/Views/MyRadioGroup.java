/*
 * Walks its view tree once after inflation and gives every RadioButton it finds a listener. When a
 * button turns checked, that listener sweeps the same tree to uncheck every other RadioButton and
 * then reports the checked id. Only buttons present when inflation finishes take part.
 */
package com.raltabex.breedingground.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit anywhere inside it, also in nested layouts. Checking one
 * button, by a tap or by setChecked(true), unchecks the others and tells the listener.
 */
public class MyRadioGroup extends LinearLayout {
    private OnCheckedChangeListener listener;
    /**
     * Set while the sweep runs, so a check made during it does not start a second sweep or a
     * second report.
     */
    private boolean updating;

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs after all XML children have been added, so buttons in nested
        // layouts are found here.
        watch(this);
    }

    private void watch(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        // Unchecking also fires this listener, with isChecked false, so only the
                        // newly checked button acts.
                        if (isChecked && !updating) {
                            updating = true;
                            uncheckOthers(MyRadioGroup.this, button.getId());
                            updating = false;
                            if (listener != null) {
                                listener.onCheckedChanged(MyRadioGroup.this, button.getId());
                            }
                        }
                    }
                });
            } else if (child instanceof ViewGroup) {
                watch((ViewGroup) child);
            }
        }
    }

    private void uncheckOthers(ViewGroup group, int checkedId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Buttons are matched by id, so a button sharing the checked one's id keeps its check.
            // With ids 1 and 2 in nested rows, tapping 2 unchecks 1 and reports 2.
            if (child instanceof RadioButton && child.getId() != checkedId) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checkedId);
            }
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
