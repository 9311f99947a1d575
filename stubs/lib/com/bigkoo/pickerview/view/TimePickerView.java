// Stand-in for com.bigkoo.pickerview.view.TimePickerView (not served): a date/time picker. show()
// opens the dialog of BasePickerView with a column for each field the builder's type shows (year,
// month, day, hour, minute, second), starting at the current time; a field not shown keeps the
// current time's value. Submit calls the builder's OnTimeSelectListener with the chosen Date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Calendar start = Calendar.getInstance();
    private NumberPicker year, month, day, hour, minute, second;

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected void addColumns(LinearLayout row) {
        boolean[] type = mPickerOptions.type;
        if (shown(type, 0)) year = numbers(row, START_YEAR, END_YEAR, start.get(Calendar.YEAR), "年");
        if (shown(type, 1)) month = numbers(row, 1, 12, start.get(Calendar.MONTH) + 1, "月");
        if (shown(type, 2)) day = numbers(row, 1, start.getActualMaximum(Calendar.DAY_OF_MONTH),
                start.get(Calendar.DAY_OF_MONTH), "日");
        if (shown(type, 3)) hour = numbers(row, 0, 23, start.get(Calendar.HOUR_OF_DAY), "时");
        if (shown(type, 4)) minute = numbers(row, 0, 59, start.get(Calendar.MINUTE), "分");
        if (shown(type, 5)) second = numbers(row, 0, 59, start.get(Calendar.SECOND), "秒");
        NumberPicker.OnValueChangeListener fitDays = (p, o, n) -> fitDays();
        if (year != null) year.setOnValueChangedListener(fitDays);
        if (month != null) month.setOnValueChangedListener(fitDays);
    }

    private static boolean shown(boolean[] type, int i) {
        return type != null && i < type.length && type[i];
    }

    private NumberPicker numbers(LinearLayout row, int min, int max, int value, String unit) {
        NumberPicker column = newColumn(row);
        column.setMinValue(min);
        column.setMaxValue(max);
        column.setValue(value);
        column.setFormatter(v -> (v < 10 && !"年".equals(unit) ? "0" + v : String.valueOf(v)) + unit);
        return column;
    }

    /** Keeps the day column within the days of the chosen month. */
    private void fitDays() {
        if (day == null) {
            return;
        }
        Calendar c = chosen(false);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar chosen(boolean withDay) {
        Calendar c = (Calendar) start.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (year != null) c.set(Calendar.YEAR, year.getValue());
        if (month != null) c.set(Calendar.MONTH, month.getValue() - 1);
        if (withDay) {
            int d = day != null ? day.getValue() : start.get(Calendar.DAY_OF_MONTH);
            c.set(Calendar.DAY_OF_MONTH, Math.min(d, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
            if (hour != null) c.set(Calendar.HOUR_OF_DAY, hour.getValue());
            if (minute != null) c.set(Calendar.MINUTE, minute.getValue());
            if (second != null) c.set(Calendar.SECOND, second.getValue());
        }
        return c;
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(chosen(true).getTime(), v);
        }
    }
}
