// Small working replacement for cn.qqtheme AndroidPicker DatePicker: a bottom dialog with year,
// month and day wheels (framework NumberPickers) kept inside the range; the submit button reports
// the picked date as zero-padded strings to OnYearMonthDayPickListener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DatePicker {
    private final Activity activity;
    private boolean canceledOnTouchOutside = true;
    private int submitColor = Color.BLACK, cancelColor = Color.BLACK;
    private int textColor = Color.BLACK;
    private boolean useWeight;
    private int topPadding;
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int selYear, selMonth, selDay;
    private boolean resetWhileWheel = true;
    private OnYearMonthDayPickListener listener;
    private NumberPicker yearView, monthView, dayView;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        selYear = now.get(Calendar.YEAR);
        selMonth = now.get(Calendar.MONTH) + 1;
        selDay = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setCanceledOnTouchOutside(boolean canceled) {
        canceledOnTouchOutside = canceled;
    }

    public void setSubmitTextColor(int color) {
        submitColor = color;
    }

    public void setCancelTextColor(int color) {
        cancelColor = color;
    }

    /**
     * This stub ignores normalColor, and the one colour reaches the wheels only on API 29 and up,
     * where NumberPicker.setTextColor exists. AndroidPicker colours selected and unselected items
     * separately on all versions.
     */
    public void setTextColor(int selectedColor, int normalColor) {
        textColor = selectedColor;
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selYear = year;
        selMonth = month;
        selDay = day;
    }

    /** When true, moving the year or month wheel puts the later wheels back to their first value. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    private static int daysIn(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static void range(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    /** Clamps the month and day wheels to the range for the current year and month. */
    private void updateRanges(boolean reset) {
        int year = yearView.getValue();
        int minMonth = year == startYear ? startMonth : 1, maxMonth = year == endYear ? endMonth : 12;
        range(monthView, minMonth, maxMonth, reset ? minMonth : monthView.getValue());
        int month = monthView.getValue();
        int minDay = year == startYear && month == startMonth ? startDay : 1;
        int maxDay = year == endYear && month == endMonth ? Math.min(endDay, daysIn(year, month)) : daysIn(year, month);
        range(dayView, Math.min(minDay, maxDay), maxDay, reset ? minDay : dayView.getValue());
    }

    private NumberPicker wheel(LinearLayout row) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(textColor);
        }
        row.addView(picker, useWeight ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return picker;
    }

    private TextView button(LinearLayout bar, String text, int color, View.OnClickListener click) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(click);
        bar.addView(button);
        return button;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        root.addView(bar);
        button(bar, "取消", cancelColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View space = new View(activity);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        button(bar, "确定", submitColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDatePicked(String.valueOf(yearView.getValue()),
                            String.format(Locale.US, "%02d", monthView.getValue()),
                            String.format(Locale.US, "%02d", dayView.getValue()));
                }
            }
        });
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        row.setPadding(0, topPadding, 0, topPadding);
        root.addView(row);
        yearView = wheel(row);
        monthView = wheel(row);
        dayView = wheel(row);
        range(yearView, startYear, endYear, selYear);
        range(monthView, 1, 12, selMonth);
        range(dayView, 1, 31, selDay);
        updateRanges(false);
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker != dayView) {
                    updateRanges(resetWhileWheel);
                }
            }
        };
        yearView.setOnValueChangedListener(change);
        monthView.setOnValueChangedListener(change);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
