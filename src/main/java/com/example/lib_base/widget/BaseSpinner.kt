/*
 * Lets callers hand a typed list of options to the spinner; setData passes it unchanged to
 * MaterialSpinner's setItems.
 */
package com.example.lib_base.widget

import android.content.Context
import android.util.AttributeSet
import com.jaredrummler.materialspinner.MaterialSpinner

/**
 * 下拉选择框，在 MaterialSpinner 上加了 setData 设置选项
 */
class BaseSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialSpinner(context, attrs) {

    /**
     * 设置下拉的选项
     */
    fun <T> setData(data: List<T>) {
        setItems(data)
    }
}
