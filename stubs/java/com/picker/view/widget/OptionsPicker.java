/*
 * Stand-in for the option picker (com.picker.view), which no registry here serves: a one-column
 * list dialog; choosing a row hands its index to the listener as options1.
 */
package com.picker.view.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.picker.view.listener.OnOptionSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPicker {
    private final Context context;
    private final OnOptionSelectListener listener;
    private String title;
    private List<String> options = new ArrayList<>();

    public OptionsPicker(Context context, OnOptionSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(options.toArray(new String[0]), (dialog, which) ->
                        listener.onOptionSelect(which, 0, 0, null))
                .setNegativeButton("取消", null)
                .show();
    }
}
