/*
 * Shows a list of Int values with one fixed row layout, and its view holder leaves each inflated
 * row unchanged when binding.
 */
package com.example.ft_user.adapter

import android.view.View
import com.example.ft_user.R
import com.example.lib_base.widget.SimpleRecyclerAdapter

class MyServicesAdapter : SimpleRecyclerAdapter<Int>() {

    /**
     * Every position maps to the same layout id whatever its value, so the adapter has a single
     * view type.
     */
    override fun getItemViewType(position: Int, data: Int): Int {
        return R.layout.my_services_items_layout
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<Int> {
        return ViewHolder(root)
    }

    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<Int>(root) {

        override fun onBind(data: Int) {
        }
    }
}
