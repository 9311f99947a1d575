/*
 * Lets the user write a complaint post, pick one of five target categories and submit it; the same
 * screen also edits an existing post. initData wires the click listeners, fills the category grid
 * through initselectRc and, when launched with tag 1, pre-fills the text, id and aim from the
 * intent and marks the matching chip. A chip click keeps a single selection and stores that chip's
 * tag in aim. The publish click sends the text, aim, audit and id on publishScope, and a non-null
 * reply shows a dialog that closes the screen when it is dismissed.
 */
package com.example.ft_publish.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.ft_publish.R
import com.example.ft_publish.adapter.OverHeadRcAdapter
import com.example.ft_publish.beans.OverHeadBean
import com.example.ft_publish.dialog.PublishSimpleDialog
import com.example.ft_publish.net.PublishDataHelper
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.ext.showMax
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.example.network.executeRequest

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PublishTauntActivity : BaseActivity(), View.OnClickListener {
    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }
    /**
     * Display labels read by index in initselectRc, where each index is paired with a fixed tag,
     * e.g. index 1 with "lawyer".
     */
    val selectData: List<String> = mutableListOf("房东", "律师", "经济", "服务商", "其他")
    val mOverHeadRcAdapter by lazy { OverHeadRcAdapter() }
    /**
     * Tag of the selected chip, such as "broker", sent with the post; it stays empty until a chip
     * is clicked or pre-filled.
     */
    var aim = ""
    var content = ""
    var audit = ""
    /**
     * Empty for a new post; only edit mode sets it from the intent.
     */
    var id = ""
    /**
     * Inside the launch block `this` is the CoroutineScope, so the dialog and finish call reach
     * the activity through this field.
     */
    var context: PublishTauntActivity = this
    /**
     * Runs on the main thread, so the dialog can be shown right after the request returns.
     */
    private val publishScope = MainScope()

    override fun initContentLayoutId(): Int {
        return R.layout.activity_publish_taunt
    }

    override fun onDestroy() {
        // Cancelling first stops a pending publish from showing a dialog on a destroyed activity.
        publishScope.cancel()
        super.onDestroy()
    }

    override fun initData() {
        super.initData()
        titleTv.text = "发布吐槽"
        back.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toPublishs).setOnClickListener(this)
        findViewById<TextView>(R.id.protocol6).setOnClickListener(this)
        findViewById<TextView>(R.id.services6).setOnClickListener(this)
        findViewById<TextView>(R.id.ys6).setOnClickListener(this)
        showMax(findViewById<EditText>(R.id.inforEt))
        initselectRc()
        // Editing an existing post: prefill its content and selected target
        if (intent.getIntExtra("tag", -1) == 1) {
            findViewById<EditText>(R.id.inforEt).setText(intent.getStringExtra("content").toString())
            // A missing extra becomes the string "null" through toString, not a Kotlin null.
            id = intent.getStringExtra("id").toString()
            aim = intent.getStringExtra("aim").toString()
            // This needs the list that initselectRc has already filled; if no tag equals aim, no
            // chip is marked.
            mOverHeadRcAdapter.mDataList.forEach {
                if (it.tag.equals(aim)) {
                    it.selected = true
                }
            }
            mOverHeadRcAdapter.notifyDataSetChanged()
        }
    }

    fun initselectRc() {
        // Five columns put all five chips in one row.
        findViewById<RecyclerView>(R.id.selectRc).layoutManager =
            GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.selectRc).adapter = mOverHeadRcAdapter
        mOverHeadRcAdapter.add(OverHeadBean(selectData[0], false, "landlord"))
        mOverHeadRcAdapter.add(OverHeadBean(selectData[1], false, "lawyer"))
        mOverHeadRcAdapter.add(OverHeadBean(selectData[2], false, "broker"))
        mOverHeadRcAdapter.add(OverHeadBean(selectData[3], false, "facilitator"))
        mOverHeadRcAdapter.add(OverHeadBean(selectData[4], false, "other"))
        mOverHeadRcAdapter.setListener(object :
            SimpleRecyclerAdapter.AdapterListenerImpl<OverHeadBean>() {
            override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: OverHeadBean) {
                super.onItemClick(holder, data)
                // Clearing every chip before marking the clicked one keeps at most one chip
                // selected.
                mOverHeadRcAdapter.mDataList.forEach {
                    it.selected = false
                }
                data.selected = true
                mOverHeadRcAdapter.notifyDataSetChanged()
                aim = data.tag
            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> finish()
            R.id.ys6 -> {
                val intent = Intent(this, MyProtocolWebActivity::class.java)
                intent.putExtra("titles", "隐私协议")
                intent.putExtra("tag", "privacy")
                startActivity(intent)
            }

            R.id.protocol6 -> {
                val intent = Intent(this, MyProtocolWebActivity::class.java)
                intent.putExtra("titles", "房源上传协议")
                intent.putExtra("tag", "up")
                startActivity(intent)
            }

            R.id.services6 -> {
                val intent = Intent(this, MyProtocolWebActivity::class.java)
                intent.putExtra("titles", "示例平台服务协议")
                intent.putExtra("tag", "serve")
                startActivity(intent)
            }

            R.id.toPublishs -> {
                 // The text is read at click time, so edits made after the click are not sent.
                 content = findViewById<EditText>(R.id.inforEt).text.toString()

                publishScope.launch {
                    val r= executeRequest(PublishDataHelper.toTCData(content,aim,audit,id))
                      // Only a non-null result shows the dialog; otherwise the screen stays open
                      // with no message.
                      if (r!=null){
                          val simpleDialog = PublishSimpleDialog(context)
                          simpleDialog.show()
                          simpleDialog.setOnDismissListener {
                              context.finish()
                          }
                      }
                }
            }
        }
    }
}
