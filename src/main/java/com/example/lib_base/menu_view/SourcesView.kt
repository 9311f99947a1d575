package com.example.lib_base.menu_view

import android.content.Context
import android.view.ViewGroup
import com.example.lib_base.ext.loadSourcesData

/**
 * 房源来源筛选面板（不限 / 房东房源 / 经纪房源）。
 */
class SourcesView(context: Context?) : MenuListView(context, ViewGroup::loadSourcesData, "SourcesViewDataChange")
