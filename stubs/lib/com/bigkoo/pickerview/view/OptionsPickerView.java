// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (not served): an option picker of 1 to
// 3 linked columns (the second column lists the entries of the first column's choice, the third
// those of the second's). show() opens the dialog of BasePickerView; submit calls the builder's
// OnOptionsSelectListener with the three positions (0 for a column not given).
// An item is labelled by IPickerViewData.getPickerViewText() if it implements it, else by
// String.valueOf(item).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> options1Items = Collections.emptyList();
    private List<? extends List<T>> options2Items;
    private List<? extends List<? extends List<T>>> options3Items;
    private NumberPicker column1;
    private NumberPicker column2;
    private NumberPicker column3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items,
                          List<? extends List<? extends List<T>>> options3Items) {
        this.options1Items = options1Items == null ? Collections.<T>emptyList() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        if (column1 != null) {
            refresh();
        }
    }

    @Override
    protected void addColumns(LinearLayout row) {
        column1 = newColumn(row);
        column1.setOnValueChangedListener((picker, oldVal, newVal) -> refresh());
        if (options2Items != null) {
            column2 = newColumn(row);
            column2.setOnValueChangedListener((picker, oldVal, newVal) -> refresh());
        }
        if (options3Items != null) {
            column3 = newColumn(row);
        }
        refresh();
    }

    /** Fills each column from the choice of the column before it. */
    private void refresh() {
        setLabels(column1, labels(options1Items));
        int o1 = column1.getValue();
        if (column2 != null) {
            setLabels(column2, labels(pick(options2Items, o1)));
            int o2 = column2.getValue();
            if (column3 != null) {
                List<? extends List<T>> second = pick(options3Items, o1);
                setLabels(column3, labels(pick(second, o2)));
            }
        }
    }

    private static <E> E pick(List<? extends E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static String[] labels(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return labels;
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.optionsSelectListener == null) {
            return;
        }
        int o1 = column1.getValue();
        int o2 = column2 == null ? 0 : column2.getValue();
        int o3 = column3 == null ? 0 : column3.getValue();
        mPickerOptions.optionsSelectListener.onOptionsSelect(o1, o2, o3, v);
    }
}
