/*
 * Shows one price grid under two tabs that swap between the total and the unit price lists. Both
 * lists are loaded once and kept in fields, so switching tabs only swaps which list the adapter
 * holds, and a selection made on either list survives the switch. The tab shown at the moment of a
 * tap decides which bus key receives the label.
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
import com.example.lib_base.ext.loadPriceData
import com.example.lib_base.ext.loadPriceData2
import com.example.lib_base.utils.LiveDataBus
import com.example.lib_base.widget.SimpleRecyclerAdapter

/**
 * 价格筛选面板：上方"总价"/"单价"两个标签切换价格区间。
 * 点一个区间即选中它：总价发到 LiveDataBus 的 "AllPrice"，单价发到 "UnitPrice"（值为区间文字）。
 */
class PriceView(context: Context?) : LinearLayout(context) {

    /**
     * These fields must stay above init: Kotlin runs property initializers and init blocks in
     * written order, and showPrices in init reads the adapter, tabs and lists.
     */
    private val mAdapter = PriceViewAdapter()
    private val allPriceTab = tab("总价")
    private val unitPriceTab = tab("单价")
    private val allPriceData = loadPriceData()
    private val unitPriceData = loadPriceData2()

    /** true while the total price ranges are shown. */
    private var showAllPrice = true

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        val tabs = LinearLayout(getContext())
        tabs.addView(allPriceTab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        tabs.addView(unitPriceTab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(tabs, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        val recyclerView = RecyclerView(getContext())
        recyclerView.layoutManager = GridLayoutManager(getContext(), 3)
        recyclerView.adapter = mAdapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        allPriceTab.setOnClickListener { showPrices(true) }
        unitPriceTab.setOnClickListener { showPrices(false) }
        // Fills the grid with total prices and colours the total tab as active before any tap.
        showPrices(true)

        mAdapter.setListener(object : SimpleRecyclerAdapter.AdapterListenerImpl<MenuDataBean>() {
            override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: MenuDataBean) {
                // Only one price filter applies at a time, so a pick clears both lists first.
                allPriceData.forEach { it.isSelect = false }
                unitPriceData.forEach { it.isSelect = false }
                data.isSelect = true
                mAdapter.notifyDataSetChanged()
                // The key is read from showAllPrice at tap time; since a tap can only hit the list
                // on screen, a total range goes to "AllPrice" and a unit range to "UnitPrice".
                LiveDataBus.get().with(if (showAllPrice) "AllPrice" else "UnitPrice")
                    .postValue(data.name)
            }
        })
    }

    private fun showPrices(allPrice: Boolean) {
        showAllPrice = allPrice
        allPriceTab.setTextColor(Color.parseColor(if (allPrice) "#FF7934" else "#333333"))
        unitPriceTab.setTextColor(Color.parseColor(if (allPrice) "#333333" else "#FF7934"))
        // Clearing first leaves the adapter holding only the chosen list; its beans, with their
        // flags, are the ones kept in the fields.
        mAdapter.clear()
        mAdapter.add(if (allPrice) allPriceData else unitPriceData)
    }

    private fun tab(text: String): TextView {
        val pad = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics
        ).toInt()
        return TextView(getContext()).apply {
            this.text = text
            gravity = Gravity.CENTER
            setPadding(pad, pad, pad, pad)
        }
    }
}
