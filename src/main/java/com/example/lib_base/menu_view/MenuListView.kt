/*
 * Base for the single-column filter panels: a subclass passes a loader for its choices and the bus
 * key, and the panel lists the choices and posts the tapped label to that key.
 */
package com.example.lib_base.menu_view

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.lib_base.adapter.SourcesViewAdapter
import com.example.lib_base.utils.LiveDataBus
import com.example.lib_base.widget.SimpleRecyclerAdapter

/**
 * 单列筛选面板：点一项即选中它，并把它的文字发到 LiveDataBus 的 [key]。
 */
open class MenuListView(context: Context?, data: ViewGroup.() -> List<MenuDataBean>, key: String) : LinearLayout(context) {

    private val mAdapter = SourcesViewAdapter()

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        val recyclerView = RecyclerView(getContext())
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        recyclerView.adapter = mAdapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The loader runs once, with this panel as its receiver, so the list never changes after
        // construction.
        mAdapter.add(data())
        mAdapter.setListener(object : SimpleRecyclerAdapter.AdapterListenerImpl<MenuDataBean>() {
            override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: MenuDataBean) {
                // Identity comparison keeps exactly the tapped entry selected even if two labels
                // are equal.
                mAdapter.mDataList.forEach { it.isSelect = it === data }
                mAdapter.notifyDataSetChanged()
                LiveDataBus.get().with(key).postValue(data.name)
            }
        })
    }
}
