/*
 * Report screen that reads the reported party's identifiers and the report type from the intent,
 * sets a fixed header, and offers a back control. A second tap target copies the report phone
 * number to the clipboard. causeq holds the chosen reason and is updated by onItemSelected.
 */
package com.example.ft_home.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.ext.toast
import com.jaredrummler.materialspinner.MaterialSpinner

//举报
class TheReportActivity : BaseActivity(),View.OnClickListener,MaterialSpinner.OnItemSelectedListener<String> {

    var superUser:String = ""
    var superId:String = ""
    var reportType:String = ""
    /**
     * Reason labels offered for a report; causeq starts as the first entry.
     */
    var mReportTypeData:MutableList<String> = mutableListOf("传播色情","虚假房源","不当言语","其他")


    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val title_tv: TextView by lazy { findViewById(R.id.title_tv) }

    var causeq:String = "传播色情" //原因

    var content = ""

    var context = this



    override fun initContentLayoutId(): Int {
        return R.layout.activity_the_report
    }


    override fun initData() {
        super.initData()

        back.setOnClickListener(this)
        findViewById<TextView>(R.id.tel_tv).setOnClickListener(this)

        title_tv.text = "举报"

        // Each absent extra becomes the text "null", so these fields never hold null.
        superUser = intent.getStringExtra("superUser").toString()
        superId = intent.getStringExtra("superId").toString()

        reportType = intent.getStringExtra("reportType").toString()

    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> {
                finish()
            }

            R.id.tel_tv -> {
                // Copies the report number as plain text to the primary clip, replacing what was
                // there, then confirms with a toast.
                val cmb =
                    this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newPlainText(
                    "Label", "13000000000"
                )
                cmb.setPrimaryClip(mClipData)
                toast(this, "已经复制举报电话")
            }
        }
    }

    override fun onItemSelected(view: MaterialSpinner?, position: Int, l: Long, item: String) {
        // Stores the picked label as the report reason.
        causeq = item
    }


}
