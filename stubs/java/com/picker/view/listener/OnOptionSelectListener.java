/* Stand-in for the option picker (com.picker.view), which no registry here serves: told which option was chosen. */
package com.picker.view.listener;

import android.view.View;

public interface OnOptionSelectListener {
    void onOptionSelect(int options1, int options2, int options3, View v);
}
