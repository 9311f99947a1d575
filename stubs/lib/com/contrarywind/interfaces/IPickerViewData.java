// Stand-in for com.contrarywind.interfaces.IPickerViewData (wheel view of com.bigkoo.pickerview, not
// served): an item of an OptionsPickerView that names its own label. Items that don't implement it
// are shown with String.valueOf(item).
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
