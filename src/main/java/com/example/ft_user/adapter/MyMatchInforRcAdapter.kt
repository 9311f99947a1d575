/*
 * Row adapter over Int items that gives every row the layout my_match_infor_rc_items; onBind
 * ignores the Int, so rows differ only in count, not content.
 */
package com.example.ft_user.adapter

import android.view.View
import com.example.ft_user.R
import com.example.lib_base.widget.SimpleRecyclerAdapter

class MyMatchInforRcAdapter: SimpleRecyclerAdapter<Int>(){
    override fun getItemViewType(position: Int, data: Int?): Int {
        return  R.layout.my_match_infor_rc_items
    }

    override fun onCreateViewHolder(root: View, viewType: Int): ViewHolder<Int> {
       return ViewHolder(root)
    }

    class ViewHolder<T>(root: View) : SimpleRecyclerAdapter.ViewHolder<Int>(root){
        override fun onBind(data: Int) {

        }

    }
}
