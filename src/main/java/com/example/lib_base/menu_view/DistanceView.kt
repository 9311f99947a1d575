package com.example.lib_base.menu_view

import android.content.Context
import android.view.ViewGroup
import com.example.lib_base.ext.loadDistanceData

/**
 * 距离筛选面板（不限 / 600米内 … 5000米内）。
 */
class DistanceView(context: Context?) : MenuListView(context, ViewGroup::loadDistanceData, "DistanceViewDataChange")
