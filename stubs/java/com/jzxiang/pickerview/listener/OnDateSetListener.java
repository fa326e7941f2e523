/* Stand-in for TimePickerDialog (see com.jzxiang.pickerview.TimePickerDialog): told the confirmed date. */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
