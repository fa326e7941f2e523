/* Stand-in for TimePickerDialog (see com.jzxiang.pickerview.TimePickerDialog): the wheels shown. */
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH_DAY
}
