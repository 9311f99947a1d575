/*
 * Fragment that only supplies the fragment_live layout to BaseFragment.
 */
package com.example.ft_live

import com.example.lib_base.ui.BaseFragment

class LiveFragment : BaseFragment() {

    override fun getContentLayoutId() = R.layout.fragment_live
}
