/*
 * Shows a two-column grid of downloadable files fetched from the server, then downloads a tapped
 * entry into /sdcard/Download and opens it in another app. initData wires the click listeners and
 * the grid, then getData fetches the list on the activity's coroutine scope and adds it to the
 * adapter. A tap reaches onItemClick, which builds the full URL and hands the download to
 * DownloadUtil, and onDownloadSuccess opens the saved file. beginDownLoad is a separate suspend
 * path that uses CDownload and opens the result itself.
 */
package com.example.ft_home.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.basesupport.utils.ShareUtils
import com.example.ft_home.R
import com.example.ft_home.adapter.DownLoadsAdapter
import com.example.ft_home.beans.DownBeans
import com.example.ft_home.net.DataHelper
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.dialog.SimpleMessageDialog
import com.example.lib_base.ext.loge
import com.example.lib_base.utils.DownloadUtil
import com.example.lib_base.utils.OpenFiles
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.example.network.executeRequest
import com.zero.cdownload.CDownload
import com.zero.cdownload.config.CDownloadConfig
import com.zero.cdownload.config.ConnectConfig
import com.zero.cdownload.config.ThreadPoolConfig
import com.zero.cdownload.listener.CDownloadListener

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.kotlin.base.data.net.RetrofitFactory

/**
 * The activity implements the adapter and DownloadUtil listener interfaces, so both call back into
 * it directly.
 */
class FileDownloadActivity : BaseActivity(), View.OnClickListener, SimpleRecyclerAdapter.AdapterListener<DownBeans>,
    DownloadUtil.OnDownloadListener {

    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }
    val mDownLoadsAdapter by lazy { DownLoadsAdapter() }
    /**
     * This keeps a reference to the activity so that code inside the anonymous listener and the
     * coroutine lambdas can pass it as a Context to FileProvider and OpenFiles.
     */
    var context: FileDownloadActivity = this
    /**
     * This holds the most recently built download URL and is overwritten on every item tap.
     */
    var urls: String = ""
    /**
     * This is a main-thread scope used only by getData, and onDestroy cancels it.
     */
    private val scope = MainScope()

    override fun initContentLayoutId(): Int {
        return R.layout.activity_file_download
    }

    /**
     * The listeners and the adapter are set up before getData starts, so the grid already shows
     * the adapter when results arrive.
     */
    override fun initData() {
        super.initData()
        titleTv.text = "文件下载"
        back.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.sfLayout).setOnClickListener(this)
        initRc()
        getData()
    }
    fun initRc() {
        findViewById<RecyclerView>(R.id.downloadRc).layoutManager = GridLayoutManager(this,2)
        findViewById<RecyclerView>(R.id.downloadRc).adapter = mDownLoadsAdapter
        mDownLoadsAdapter.setListener(this)
    }

    fun getData() {
        scope.launch {
            val result = DataHelper.suDownLoad()
            // When executeRequest returns null, the grid keeps whatever it already shows.
            val data = executeRequest(result)
            data?.let {
                mDownLoadsAdapter.add(it.data)
            }
        }
    }

    /**
     * The call suspends until onComplete resumes it with the local file path. onError and onCancel
     * only log and never resume it. Each call re-initialises the CDownload singleton with a 10 s
     * connect timeout and a 20 s read timeout before it creates and starts the task.
     */
    suspend fun beginDownLoad(url: String) : String = suspendCoroutine {
        CDownload.getInstance().init(CDownloadConfig.build()
            .setDiskCachePath("/sdcard/Download")
            .setConnectConfig(ConnectConfig.build()
                .setConnectTimeOut(10000)
                .setReadTimeOut(20000))
            .setIoThreadPoolConfig(ThreadPoolConfig
                .build()
                .setCorePoolSize(4)
                .setMaximumPoolSize(100)
                .setKeepAliveTime(60)))

        CDownload.getInstance().create(url, object : CDownloadListener {
            override fun onPreStart() {
                loge("TestUser", "onPreStart$url")
            }

            override fun onProgress(maxSIze: Long, currentSize: Long) {
                loge("coolroomtag", "in onProgress maxSIze:" + maxSIze + ";currentSize:" + currentSize)
            }

            override fun onComplete(localFilePath: String) {
                loge("coolroomtag", "onComplete localFilePath:$localFilePath")
                // The caller gets the path right away, while opening the file runs as its own
                // main-thread coroutine.
                it.resume(localFilePath)

                MainScope().launch(Dispatchers.Main) {
                    //下载完成后用外部应用打开文件
                    val file = File(localFilePath)
                    var intent = Intent(Intent.ACTION_VIEW)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val contentUri: Uri
                    // From API 24 (N) onward, the file is shared through a FileProvider content
                    // URI with a read grant, and older versions use a plain file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        contentUri = FileProvider.getUriForFile(
                            context,
                            "com.example.coolroom.provider",
                            file
                        )
                    } else {
                        contentUri = Uri.fromFile(file)
                    }
                    intent.setDataAndType(
                        contentUri,
                        "text/plain"
                    )
                    startActivity(intent)
                }
            }

            override fun onError(errorMessage: String) {
                loge("coolroomtag", "onError$errorMessage")
            }

            override fun onCancel() {
                loge("coolroomtag", "onCancel")
            }
        })
        CDownload.getInstance().start(url)
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> {
                finish()
            }
            R.id.sfLayout -> {
                SimpleMessageDialog(this, "确定下载这个文件吗", object : SimpleMessageDialog.OnVerifyListener {
                    override fun onVerify() {

                    }
                }).show()
            }
            else -> {}
        }
    }

    override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: DownBeans) {
        // When a write-permission dialog is needed, the tap is dropped, and the user must tap
        // again to download.
        val needWrite = needOpenWritePermissionDialog()
        loge("coolroomtag", "needWrite is : " + needWrite)
        if (needWrite) {
            return
        }
        urls = RetrofitFactory.onServer("http://app.example${data.fileDown}")
        loge("coolroomtag", "download url is : " + urls)
        // The URL is built and logged even for an empty fileDown, but a download starts only when
        // fileDown is non-empty.
        if (data.fileDown.isNotEmpty() && data.fileDown != "") {
            // The saved token is sent with the request, and the progress, success and failure
            // callbacks come back to this activity.
            DownloadUtil.get().download(urls, "/sdcard/Download",ShareUtils.getString("token"), this)
        }
    }
    override fun onDestroy() {
        // Cancelling here stops a pending list request from adding items after the activity is
        // destroyed.
        scope.cancel()
        super.onDestroy()
    }

    override fun onDownloadSuccess(path: String) {
        // A new main-thread scope is used to open the file, and it is not the scope that onDestroy
        // cancels.
        MainScope().launch(Dispatchers.Main) {
            val file = File(path)
            OpenFiles.openFile(context, file)
        }
    }

    override fun onDownloading(progress: Int) {

    }

    override fun onDownloadFailed() {

    }

    override fun onItemLongClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: DownBeans?) {

    }
}
