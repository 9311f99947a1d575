/*
 * Login screen that fills a ViewPager through LoginPageAdapter and subscribes itself to the sticky
 * "qq" channel on LiveDataBus. The activity is both the lifecycle owner and the observer, so a
 * value already posted on that channel can reach onChanged once it subscribes.
 */
package com.example.ft_login.ui

import android.content.Intent

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.example.ft_login.R
import com.example.ft_login.adapter.LoginPageAdapter
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.ext.loge
import com.example.lib_base.utils.LiveDataBus
import com.example.lib_base.utils.StatusBarUtil
import com.google.gson.Gson

class LoginActivity : BaseActivity() , Observer<String> {

    var context = this
    var id = ""
    var gson = Gson()
    override fun initContentLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initData() {
        super.initData()
        StatusBarUtil.lightStatusBar(this, false)
        initVp()
        LiveDataBus.get().with("qq").observerSticky(this, this, false)
    }

    fun initVp(){
        val list = mutableListOf<String>()
        // The list holds one empty string and is passed to LoginPageAdapter with the support
        // fragment manager.
        list.add("")
        val loginPageAdapter = LoginPageAdapter(list, supportFragmentManager)
        val view = findViewById<ViewPager>(R.id.login_vp)
        view.adapter = loginPageAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Any value on the "qq" channel only writes a log line; the string itself is not read.
     */
    override fun onChanged(t: String) {
        loge("aassaas","ggggg")
    }
}
