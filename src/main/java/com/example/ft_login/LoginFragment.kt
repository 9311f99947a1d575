/*
 * Drives a login screen backed by LoginViewModel. It registers click listeners and text watchers
 * that feed the phone (index 0) and password (index 1) into the view model. It then observes two
 * LiveData streams: a login result that either routes to code binding or saves the session and
 * opens the main screen, and a WeChat-style profile that opens code binding. The SMS button
 * launches a coroutine on a MainScope that validates the phone, disables the button and starts a
 * handler-driven countdown before sending the request. Handler messages are cleared in
 * onDestroyView and the scope is cancelled in onDestroy.
 */
package com.example.ft_login

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.example.basesupport.utils.ShareUtils
import com.example.ft_login.beans.LoginBean
import com.example.ft_login.beans.WxLoginBeans
import com.example.ft_login.databinding.FragmentLoginBinding
import com.example.ft_login.ext.countDownHandler
import com.example.ft_login.interfaces.TestChange
import com.example.ft_login.ui.BindCodeActivity
import com.example.ft_login.ui.ForgetPasswordActivity
import com.example.ft_login.ui.RegisterActivity
import com.example.ft_login.viewmodel.LoginViewModel
import com.example.ht.mytest02.ui.fragment.BaseMVVMFragment
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.toast
import com.example.lib_base.provider_impl.main.TheMainProvider
import com.example.network.executeRequest
import com.example.usercenter.net.DataHelper
import com.google.gson.Gson
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LoginFragment : BaseMVVMFragment<LoginViewModel,FragmentLoginBinding>(),View.OnClickListener,
    Observer<LoginBean> {
    /**
     * Set from the phone field in toCode and again in onChanged; reading it before either throws.
     */
    lateinit var phone:String//手机号

    override fun getContentLayoutId() = R.layout.fragment_login

    override fun bindViewModel() {
        mViewBinding.setData(mViewModel)
    }

    override fun initData() {
        super.initData()
        requireView().findViewById<RelativeLayout>(R.id.qqLogin).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.showRegisterActive).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.count_down_button).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.showForgetPasswordActive).setOnClickListener(this)
        // Bundle.getInt returns 0 for a missing key, so the !! below throws only when the fragment
        // has no arguments at all.
        val pos = arguments?.getInt("pos")
        mViewModel.pos = pos!!
        requireView().findViewById<EditText>(R.id.et_phone).addTextChangedListener(TestChange(mViewModel,0))
        requireView().findViewById<EditText>(R.id.et_password).addTextChangedListener(TestChange(mViewModel,1))
        // The fragment itself is the observer, so login results arrive in onChanged.
        mViewModel.loginLiveData.observe(this, this)
        mViewModel.wxLiveData.observe(this){
            // The emitted value is turned into a string and parsed as JSON, and its openid,
            // nickname and headimgurl fields become extras for BindCodeActivity.
            val wxLoginBeans = Gson().fromJson(it?.toString(), WxLoginBeans::class.java)
            val intent = Intent(context, BindCodeActivity::class.java)
            intent.putExtra("tag","327")
            intent.putExtra("loginName",wxLoginBeans.openid)
            intent.putExtra("username",wxLoginBeans.nickname)
            intent.putExtra("userHead",wxLoginBeans.headimgurl)
            startActivity(intent)
        }
    }

    /**
     * Built lazily on first use, which happens in beginCountDown or onDestroyView while the view
     * still exists; the lambda it receives calls sendDelayed, so each tick can queue the next one.
     */
    private val handler by lazy { countDownHandler(requireView().findViewById<RelativeLayout>(R.id.count_down_button),requireView().findViewById<TextView>(R.id.count_down)){sendDelayed()} }

    private val scope = MainScope()

    override fun onDestroyView() {
        // Removes pending countdown ticks so none fire against a destroyed view.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cancels both the click coroutine and the nested request coroutine launched in toCode.
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Disabling the button blocks repeat sends, and the first tick (message 1) comes after 100 ms.
     */
    private fun beginCountDown(view: RelativeLayout) {
        view.isEnabled = false
        handler.sendEmptyMessageDelayed(1, 100)
    }
    /**
     * Queues message 1 again after 1000 ms, giving one tick per second after the first.
     */
    private fun sendDelayed() {
        handler.sendEmptyMessageDelayed(1, 1000)
    }
    override fun onClick(view: View) {
        when(view.id){
            R.id.showForgetPasswordActive->{
                startActivity(Intent(context, ForgetPasswordActivity::class.java))
            }
            R.id.showRegisterActive->{
                startActivity(Intent(context, RegisterActivity::class.java))
            }
            R.id.count_down_button->{
                scope.launch{
                    toCode()
                }
            }
        }
    }
    /**
     * An empty phone only shows a toast and neither starts the countdown nor sends the request.
     * Otherwise the countdown starts before the network call, so the button stays disabled even if
     * the request fails.
     */
    suspend fun toCode() {
        val et_phone = requireView().findViewById<EditText>(R.id.et_phone)
        phone = et_phone.text.toString()
        if (phone.isEmpty()){
            context?.toast("请输入手机号")
            return
        }
        beginCountDown(requireView().findViewById(R.id.count_down_button))
        scope.launch{
            // A null result from executeRequest skips the log, and nothing else reacts to the
            // outcome.
            executeRequest(DataHelper.toSendNote(phone))?.let {
                loge("coolroomtag","smscode sent" )
            }
        }

    }

    /**
     * Null values are ignored. An id of "-1" sends the token to BindCodeActivity as loginName; any
     * other id stores the typed phone under "phones" and saves refresh, id and token before
     * opening the main screen.
     */
    override fun onChanged(it: LoginBean?) {
        loge("aassaas","onChanged----${it?.id}")
        it?.let { loge("aassaas","onChanged it----${it.id}") }
        if (it != null) {
            if (it.id=="-1"){
                val intent = Intent(context, BindCodeActivity::class.java)
                intent.putExtra("tag","327")
                intent.putExtra("loginName",it.token)
                startActivity(intent)
            }else{
                phone = requireView().findViewById<EditText>(R.id.et_phone).text.toString()
                ShareUtils.putString("phones",phone)
                UserManager.save(it.refresh,it.id,it.token)
                context?.let { TheMainProvider.showMainActive(it) }
            }
        }
    }

}
