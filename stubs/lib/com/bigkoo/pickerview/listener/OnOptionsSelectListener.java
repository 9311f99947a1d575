// Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener (not served): called when the
// user confirms an OptionsPickerView, with the chosen position of each column (0 for a column that
// is not shown) and the button that was pressed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
