package com.example.lib_base.menu_view

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.lib_base.adapter.SourcesViewAdapter
import com.example.lib_base.ext.loadEvaluateData
import com.example.lib_base.utils.LiveDataBus
import com.example.lib_base.widget.SimpleRecyclerAdapter

/**
 * 好评率筛选面板（不限 / 由高到低 / 由低到高）。
 * 点一项即选中它，并把它的文字发到 LiveDataBus 的 "EvaluateViewDataChange"。
 */
class EvaluateView(context: Context?) : LinearLayout(context) {

    private val mAdapter = SourcesViewAdapter()

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        val recyclerView = RecyclerView(getContext())
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        recyclerView.adapter = mAdapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        mAdapter.add(loadEvaluateData())
        mAdapter.setListener(object : SimpleRecyclerAdapter.AdapterListenerImpl<MenuDataBean>() {
            override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: MenuDataBean) {
                mAdapter.mDataList.forEach { it.isSelect = it === data }
                mAdapter.notifyDataSetChanged()
                LiveDataBus.get().with("EvaluateViewDataChange").postValue(data.name)
            }
        })
    }
}
