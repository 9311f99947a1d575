// Stand-in for com.bigkoo.pickerview.listener.OnTimeSelectListener (not served): called when the
// user confirms a TimePickerView, with the chosen date and time and the button that was pressed.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
