/*
 * Lets the user edit their name. A tap on the confirm control reads the text field, rejects an
 * empty value with a toast, and otherwise sends the name to the server. On a successful response
 * the server message is shown, the name is published on the LiveDataBus key newName, and the
 * activity closes.
 */
package com.example.ft_user.ui

import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.ft_user.R
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.ext.toast
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.net.base.SimpleBaseBean
import com.example.lib_base.utils.LiveDataBus
import com.example.network.executeRequest

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ChangeNameActivity : BaseActivity(), View.OnClickListener {
    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv) }
    /**
     * Holds the activity itself so the coroutine in uploadIcon can finish it.
     */
    var context: ChangeNameActivity = this
    override fun initContentLayoutId(): Int {
        return R.layout.activity_change_name
    }

    override fun initData() {
        super.initData()
        titleTv.setText("修改姓名")
        back.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toChange).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only a zero-length string is rejected, so a name made only of spaces is sent as
                // typed.
                if (findViewById<EditText>(R.id.et_name).text.toString().length == 0) {
                    toast(this@ChangeNameActivity, "姓名不能为空")
                } else {
                    uploadIcon(findViewById<EditText>(R.id.et_name).text.toString())
                }
            }
        })
    }

    /**
     * Sends the name edit request, and a null result leaves the screen open with no toast and no
     * bus post.
     */
    fun uploadIcon(name: String) {
        MainScope().launch {
            val flow = UserDataHelp.suEditNameData(name)
            val result: NetResult.Success<SimpleBaseBean>? = executeRequest(flow)
            if (result != null) {
                toast(this@ChangeNameActivity, result.data.msg)
                // The name that was sent to the server is what gets posted under "newName".
                LiveDataBus.get().with("newName").postValue(name)
                context.finish()

            }
        }
    }

    /**
     * Registered only on the back control, so any click here closes the screen.
     */
    override fun onClick(v: View?) {
        finish()
    }
}
