package com.example.lib_base.menu_view

import android.content.Context
import android.view.ViewGroup
import com.example.lib_base.ext.loadLeaseData

/**
 * 出租出售筛选面板（全部 / 出租 / 出售）。
 */
class LeaseView(context: Context?) : MenuListView(context, ViewGroup::loadLeaseData, "LeaseViewDataChange")
