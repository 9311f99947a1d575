/*
 * Report form where the user picks a reason from a spinner and types details. Tapping publish
 * first asks the server how many reports remain, then submits the reason, the text, and the
 * intent's superUser, superId and reportType. It then shows the server's message and closes.
 * Requests run in mainScope, which is cancelled in onDestroy so pending requests stop with the
 * screen.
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
import com.example.lib_base.widget.BaseSpinner
import com.example.network.executeRequest
import com.jaredrummler.materialspinner.MaterialSpinner
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class TheReportActivityBak : BaseActivity(),View.OnClickListener,MaterialSpinner.OnItemSelectedListener<String> {

    var superUser:String = ""
    var superId:String = ""
    var reportType:String = ""
    var mReportTypeData:MutableList<String> = mutableListOf("传播色情","虚假房源","不当言语","其他")


    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val title_tv: TextView by lazy { findViewById(R.id.title_tv) }

    var causeq:String = "传播色情" //原因

    var content = ""

    var context = this

    /**
     * MainScope runs on the main dispatcher, so the toasts and finish inside launched blocks touch
     * the UI on the main thread.
     */
    private val mainScope = MainScope()



    override fun initContentLayoutId(): Int {
        return R.layout.activity_the_report_bak
    }


    override fun initData() {
        super.initData()

        back.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toPublish).setOnClickListener(this)

        title_tv.text = "举报"

        superUser = intent.getStringExtra("superUser").toString()
        superId = intent.getStringExtra("superId").toString()

        reportType = intent.getStringExtra("reportType").toString()

        showMax(findViewById<EditText>(R.id.houseEt1))

        // The spinner lists mReportTypeData and reports picks to onItemSelected, which keeps
        // causeq in sync; with no pick, causeq stays at the first label.
        findViewById<BaseSpinner>(R.id.reportTypeSpinner).setData(mReportTypeData)

        findViewById<BaseSpinner>(R.id.reportTypeSpinner).setOnItemSelectedListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> {
                finish()
            }

            R.id.toPublish -> {

                content = findViewById<EditText>(R.id.houseEt1).text.toString()

                // Only an empty string is rejected; whitespace-only text still goes through.
                if(content.isEmpty()){
                    toast(this, "请输入具体内容")
                    return
                }

                mainScope.launch {

                    // check the remaining report count before publishing
                    val countResult = executeRequest(DataHelper.suReportNumber()) ?: return@launch
                    // A null result from executeRequest ends the coroutine without a message, and
                    // a remaining count of zero or less blocks publishing.
                    if(countResult.data.astrict<=0) {
                        toast(this@TheReportActivityBak, "您的举报次数用光了")
                        return@launch
                    }

                    val publishResult = executeRequest(DataHelper.suReportPublish(causeq,content,superUser,superId,reportType)) ?: return@launch
                    toast(this@TheReportActivityBak, publishResult.data.msg)
                    // context is this activity, so this closes the form once the server message
                    // has been shown.
                    context.finish()

                }

            }
        }
    }

    override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: String) {
        causeq = item
    }

    override fun onDestroy() {
        mainScope.cancel()
        super.onDestroy()
    }


}
