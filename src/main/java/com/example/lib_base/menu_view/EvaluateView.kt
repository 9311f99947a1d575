package com.example.lib_base.menu_view

import android.content.Context
import android.view.ViewGroup
import com.example.lib_base.ext.loadEvaluateData

/**
 * 好评率筛选面板（不限 / 由高到低 / 由低到高）。
 */
class EvaluateView(context: Context?) : MenuListView(context, ViewGroup::loadEvaluateData, "EvaluateViewDataChange")
