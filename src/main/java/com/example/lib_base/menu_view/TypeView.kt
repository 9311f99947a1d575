/*
 * Collects two optional choices, a floor area range and a house layout, in two four-column grids,
 * and posts them together only when the confirm label is tapped. Taps inside a grid just move its
 * selection flag; nothing reaches the bus until confirm, which reads whichever entry of each grid
 * is marked at that moment. Reset only clears the flags and posts nothing.
 */
package com.example.lib_base.menu_view

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.lib_base.adapter.PriceViewAdapter
import com.example.lib_base.beans.UpLoadTypeData
import com.example.lib_base.ext.houseTypeData
import com.example.lib_base.ext.loadFloorAreaData
import com.example.lib_base.utils.LiveDataBus
import com.example.lib_base.widget.SimpleRecyclerAdapter

/**
 * 类型筛选面板：面积、户型各选一项（可不选），"确定"把
 * UpLoadTypeData(面积 "下限-上限", 户型文字) 发到 LiveDataBus 的 "TypeViewData"；
 * 没选的一项为空字符串。"重置"清空两项的选择。
 */
class TypeView(context: Context?) : LinearLayout(context) {

    private val mAreaAdapter = PriceViewAdapter()
    private val mHouseFormAdapter = PriceViewAdapter()

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        addView(label("面积"))
        addView(grid(mAreaAdapter), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(label("户型"))
        addView(grid(mHouseFormAdapter), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        mAreaAdapter.add(loadFloorAreaData())
        mHouseFormAdapter.add(houseTypeData())

        val buttons = LinearLayout(getContext())
        val reset = label("重置").apply { gravity = Gravity.CENTER }
        val ok = label("确定").apply {
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#FF7934"))
        }
        buttons.addView(reset, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(ok, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(buttons, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        // Resetting does not post, so a listener keeps the last confirmed value until confirm is
        // tapped again.
        reset.setOnClickListener {
            mAreaAdapter.mDataList.forEach { it.isSelect = false }
            mHouseFormAdapter.mDataList.forEach { it.isSelect = false }
            mAreaAdapter.notifyDataSetChanged()
            mHouseFormAdapter.notifyDataSetChanged()
        }
        ok.setOnClickListener {
            // firstOrNull finds the marked entry, at most one since each grid keeps a single
            // selection; an area with min "50" and max "70" becomes "50-70", and no marked area
            // gives "".
            val area = mAreaAdapter.mDataList.firstOrNull { it.isSelect }
            val houseForm = mHouseFormAdapter.mDataList.firstOrNull { it.isSelect }
            LiveDataBus.get().with("TypeViewData").postValue(
                UpLoadTypeData(
                    if (area == null) "" else "${area.min}-${area.max}",
                    houseForm?.name ?: ""
                )
            )
        }
    }

    /**
     * A grid of choices where a tap selects one and clears the others.
     */
    private fun grid(adapter: PriceViewAdapter): RecyclerView {
        // The listener is attached before the RecyclerView exists and closes over this adapter, so
        // each grid clears only its own entries.
        adapter.setListener(object : SimpleRecyclerAdapter.AdapterListenerImpl<MenuDataBean>() {
            override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: MenuDataBean) {
                adapter.mDataList.forEach { it.isSelect = it === data }
                adapter.notifyDataSetChanged()
            }
        })
        return RecyclerView(getContext()).apply {
            layoutManager = GridLayoutManager(getContext(), 4)
            this.adapter = adapter
        }
    }

    /**
     * Builds both the section headings and the two buttons; the buttons then change gravity and
     * colours, so the 10dp padding and dark text here are shared starting values.
     */
    private fun label(text: String): TextView {
        val pad = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics
        ).toInt()
        return TextView(getContext()).apply {
            this.text = text
            setTextColor(Color.parseColor("#333333"))
            setPadding(pad, pad, pad, pad)
        }
    }
}
