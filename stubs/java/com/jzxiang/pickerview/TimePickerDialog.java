/*
 * Stand-in for TimePickerDialog (com.jzxiang.pickerview), which no registry here serves: a support
 * DialogFragment with a title, a date picker between the minimum and maximum, and cancel and
 * confirm buttons. Confirming keeps the chosen date, tells the listener and closes.
 */
package com.jzxiang.pickerview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private OnDateSetListener callBack;
    private String cancelText = "取消";
    private String sureText = "确定";
    private String titleText = "";
    private long minMillseconds;
    private long maxMillseconds;
    private long currentMillseconds = System.currentTimeMillis();
    private int themeColor = Color.GRAY;
    private int textColor = Color.BLACK;

    public long getCurrentMillSeconds() {
        return currentMillseconds;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout toolbar = new LinearLayout(getContext());
        toolbar.setBackgroundColor(themeColor);
        Button cancel = new Button(getContext());
        cancel.setText(cancelText);
        TextView title = new TextView(getContext());
        title.setText(titleText);
        title.setTextColor(textColor);
        title.setGravity(Gravity.CENTER);
        Button sure = new Button(getContext());
        sure.setText(sureText);
        toolbar.addView(cancel);
        toolbar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        toolbar.addView(sure);
        DatePicker picker = new DatePicker(getContext());
        if (minMillseconds > 0) {
            picker.setMinDate(minMillseconds);
        }
        if (maxMillseconds > 0) {
            picker.setMaxDate(maxMillseconds);
        }
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(currentMillseconds);
        picker.updateDate(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        root.addView(toolbar);
        root.addView(picker);
        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            current.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            currentMillseconds = current.getTimeInMillis();
            if (callBack != null) {
                callBack.onDateSet(this, currentMillseconds);
            }
            dismiss();
        });
        return root;
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String text) {
            dialog.cancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            dialog.sureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            dialog.titleText = text;
            return this;
        }

        /** The date picker names its own units, so the unit texts are not shown. */
        public Builder setYearText(String text) {
            return this;
        }

        public Builder setMonthText(String text) {
            return this;
        }

        public Builder setDayText(String text) {
            return this;
        }

        public Builder setHourText(String text) {
            return this;
        }

        public Builder setMinuteText(String text) {
            return this;
        }

        /**
         * Ignored, as the platform DatePicker has no cyclic setting, while the library's wheels
         * wrap around when cyclic is set.
         */
        public Builder setCyclic(boolean cyclic) {
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            dialog.maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            dialog.currentMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        /**
         * Ignored, so only year, month and day are ever picked, while the library shows the wheels
         * that the Type names, hours and minutes included.
         */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        /**
         * Colours the title here, not the selected wheel item as in the library.
         */
        public Builder setWheelItemTextSelectorColor(int color) {
            dialog.textColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
