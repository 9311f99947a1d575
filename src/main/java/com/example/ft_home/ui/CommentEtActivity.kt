/*
 * Lets the user write and submit a comment for the item whose id arrives in the "id" extra.
 * initData sets the title, stores the id and wires the back and publish views. A publish click
 * reads the input text. If it is non-empty, a coroutine builds the request with
 * DataHelper.toComment, runs it through executeRequest and closes the screen on a non-null result.
 */
package com.example.ft_home.ui

import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.ft_home.net.DataHelper
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.ext.showMax
import com.example.lib_base.ext.toast
import com.example.network.executeRequest
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CommentEtActivity : BaseActivity(),View.OnClickListener {
    val back:RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv:TextView by lazy { findViewById<TextView>(R.id.title_tv) }
    override fun initContentLayoutId() = R.layout.activity_comment_et
    var id = ""
    override fun initData() {
        super.initData()
        titleTv.text = "发表评论"
        // As in the detail screen, a missing extra turns into the text "null".
        id = intent.getStringExtra("id").toString()
        back.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toPublishs).setOnClickListener(this)
        val input =  findViewById<EditText>(R.id.inforEt)
        input.showMax()
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.back ->{
                finish()
            }
            R.id.toPublishs ->{
                val content = findViewById<EditText>(R.id.inforEt).text.toString()
                // Only an empty string is rejected; input made only of spaces is still submitted.
                if(content.length>0){
                    MainScope().launch {
                        val result = DataHelper.toComment(id,content)
                        // A null result leaves the screen open with the text intact; only non-null
                        // data shows the success toast and finishes.
                        val data = executeRequest(result)
                        if (data != null) {
                            toast("评论成功")
                            // The label makes the activity the explicit receiver, since this
                            // inside launch is the coroutine scope.
                            this@CommentEtActivity.finish()
                        }
                    }
                }else{
                    toast("请输入评论内容")
                }

            }
        }
    }
}
