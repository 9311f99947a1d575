package com.example.ft_login.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.example.ft_login.LoginFragment

/**
 * One LoginFragment page per entry of list; each page gets its position as the "pos" argument,
 * which LoginFragment requires.
 */
class LoginPageAdapter(val list: MutableList<String>, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = list.size

    override fun getItem(position: Int): Fragment {
        val fragment = LoginFragment()
        fragment.arguments = Bundle().apply { putInt("pos", position) }
        return fragment
    }
}
