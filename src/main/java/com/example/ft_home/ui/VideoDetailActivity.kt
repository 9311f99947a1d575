/*
 * Plays the video at the intent's browse_video URL through the shared caching proxy from
 * BaseApplication and logs cache progress through the CacheListener callback. The activity
 * registers itself as a listener before playback and unregisters in onDestroy. Players are
 * released on pause, and back presses go to the player first.
 */
package com.example.ft_home.ui

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.danikula.videocache.CacheListener
import com.example.ft_home.R
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.app.BaseApplication
import com.example.lib_base.ext.loge
import java.io.File

//视频 功能
class VideoDetailActivity:BaseActivity(),View.OnClickListener, CacheListener {

    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv) }
    val videoView:JzvdStd by lazy { findViewById(R.id.videoView) }


    var browse_video = ""

    override fun initContentLayoutId(): Int {
        return R.layout.activity_video_details
    }

    override fun initData() {
        super.initData()

        titleTv.text = "视频"

        browse_video = intent.getStringExtra("browse_video").toString()


        back.setOnClickListener(this)


        initMainData()


    }

    fun initMainData(){

        val proxy = BaseApplication.getProxy(applicationContext)
        // A null proxy throws here. Registering before getProxyUrl lets progress for this URL
        // reach onCacheAvailable.
        proxy!!.registerCacheListener(this, browse_video)
        val proxyUrl = proxy.getProxyUrl(browse_video)
        // The player gets the proxy's URL instead of the source, so the bytes flow through the
        // cache; the title is left empty.
        videoView.setUp(proxyUrl,"")
        videoView.startVideo()

    }


    override fun onCacheAvailable(cacheFile: File?, url: String?, percentsAvailable: Int) {
        loge("aassaas", String.format( "onCacheAvailable. percents: %d, file: %s, url: %s" ,percentsAvailable, cacheFile, url))
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()
        // Releases every player when the screen leaves the foreground; onResume does not restart
        // playback.
        Jzvd.releaseAllVideos()
    }

    override fun onBackPressed() {
        // Jzvd.backPress returns true when the player handled back itself, so the activity stays
        // open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception while unregistering is swallowed so destruction still completes.
            BaseApplication.getProxy(this)?.unregisterCacheListener(this)
        } catch (e: Exception) {
            // ignored: the listener may already be gone
        }
    }


}
