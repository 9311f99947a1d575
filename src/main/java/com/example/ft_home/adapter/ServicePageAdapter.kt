/*
 * Feeds a pager with one ServiceFragment per string in data, using that same string as both the
 * tab title and the fragment's "tag" argument.
 */
package com.example.ft_home.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.example.ft_home.fragments.ServiceFragment

class ServicePageAdapter (val data:List<String>, fragmentMannager: FragmentManager):FragmentPagerAdapter(fragmentMannager){

    override fun getCount(): Int = data.size


    /**
     * A new fragment is created on each call with its title under "tag", e.g. position 1 of
     * ["A","B"] yields a fragment tagged "B".
     */
    override fun getItem(position: Int): Fragment {
        val serviceFragment = ServiceFragment()
        val bundle = Bundle()
        bundle.putString("tag",data[position])
        serviceFragment.arguments = bundle
        return serviceFragment
    }

    override fun getPageTitle(position: Int): CharSequence {

        return  data[position]
    }

}
