/* Stand-in for the option picker (see OptionsPicker): builds a picker for a context and a listener. */
package com.picker.view.builder;

import android.content.Context;

import com.picker.view.listener.OnOptionSelectListener;
import com.picker.view.widget.OptionsPicker;

public class PickerBuilder {
    private final Context context;
    private final OnOptionSelectListener listener;

    public PickerBuilder(Context context, OnOptionSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPicker build() {
        return new OptionsPicker(context, listener);
    }
}
