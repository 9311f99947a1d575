package com.example.ft_home.ui

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.danikula.videocache.HttpProxyCacheServer
import com.example.ft_home.R
import com.example.ft_home.adapter.CommentAdapter
import com.example.ft_home.adapter.HouseDetailsTypeAdapter
import com.example.ft_home.adapter.MapInforAdapter
import com.example.ft_home.net.DataHelper
import com.example.lib_base.app.BaseApplication
import com.example.lib_base.ext.loge
import com.example.network.executeRequest

import kotlinx.coroutines.CoroutineScope

    private val mCommentAdapter by lazy { CommentAdapter() }

    private val mHouseDetailsTypeAdapter by lazy { HouseDetailsTypeAdapter() }

    private val mMapInforAdapter by lazy { MapInforAdapter() }

    /**
     * Runs up to three requests one after another in the given scope: house details, then price
     * config, then order status only when a video exists. If the details request yields null,
     * nothing on the screen changes.
     */
    private suspend fun initMainData(scope: CoroutineScope) {
        val result = DataHelper.toHouseDetails(id)
        scope.executeRequest(result)?.let {
            data = it.data
            if ("1" == data.showPhone) {
                findViewById<RelativeLayout>(R.id.toCall).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.toCall).visibility = View.GONE
            }
            userName = data.username
            if (null == data.houseImages) {
                // With no images, the banner still gets a list with one element rather than an
                // empty list.
                imags = mutableListOf("")
                initBannrs(imags)
            } else {
                // Image URLs come as one comma-separated string, so "a.jpg,b.jpg" becomes two
                // banner pages.
                imags = data.houseImages.split(",").toMutableList()

                initBannrs(imags)
            }
            // 标题
            findViewById<TextView>(R.id.titleContent).text = data.content
            // Rentals show a monthly price in yuan; every other form shape shows the price in
            // units of ten thousand.
            if (data.formShape == "rent" || data.formShape == "lease") {
                findViewById<TextView>(R.id.moneyTv).text = "${data.money}元/月"
            } else {
                findViewById<TextView>(R.id.moneyTv).text = "${data.money}/万"
            }
            // 户型
            findViewById<TextView>(R.id.houseFormTv).text = data.houseForm
            // 面积
            findViewById<TextView>(R.id.areaTv).text = data.area.toString() + "m²"
            // 单价
            findViewById<TextView>(R.id.unit_price_tv).text = data.unit.toString() + "万/平"
            // 挂牌时间
            findViewById<TextView>(R.id.gpTv).text = data.addTime.toString()
            // 朝向
            var a = data.orientation.trim().toString()
            // Only these four exact keys are translated; any other value is shown as-is after
            // trimming.
            if (a == "east") {
                a = "东"
            }
            if (a == "south") {
                a = "南"
            }
            if (a == "west") {
                a = "西"
            }
            if (a == "north") {
                a = "北"
            }
            findViewById<TextView>(R.id.orientationTv).text = a
            // 楼层
            findViewById<TextView>(R.id.lcTv).text = data.houseFloor + " (共" + data.floor + "层)"
            // 装修
            val b = if (data.fitment == "perfect") {
                "精装修"
            } else if (data.fitment == "general") {
                "一般装"
            } else {
                "未装修"
            }
            // Any fitment other than "perfect" or "general", null included, is labelled
            // unfurnished.
            findViewById<TextView>(R.id.zxTv).text = b
            // 产权
            findViewById<TextView>(R.id.cqTv).text = data.fixed + "年"
            // 小区
            if (data.road == null) {
                // A null road still leaves the leading "-" before the estate name.
                findViewById<TextView>(R.id.xqTv).text = "-" + data.estate
            } else {
                findViewById<TextView>(R.id.xqTv).text = data.road + "-" + data.estate
            }
            // 发布人
            findViewById<TextView>(R.id.contentTvs).text = data.content
            // Every addRole other than "landlord" is labelled as an agency listing.
            if (data.addRole == "landlord") {
                if (data.road == null) {
                    findViewById<TextView>(R.id.fbrTv).text =
                        "发布人 ${data.username} ${data.address}    房东房源"
                } else {
                    findViewById<TextView>(R.id.fbrTv).text =
                        "发布人 ${data.username} ${data.address} ${data.road}   房东房源"
                }

            } else {
                if (data.road == null) {
                    findViewById<TextView>(R.id.fbrTv).text =
                        "发布人 ${data.username} ${data.address}    经纪房源"
                } else {
                    findViewById<TextView>(R.id.fbrTv).text =
                        "发布人 ${data.username} ${data.address} ${data.road}   经纪房源"
                }

            }
            wxCode = data.weiXin
            mWXDialog.code = wxCode
            phone = data.phone
            loge("coolroomtag", "publish phone is $phone")
            // The map is set up only when both coordinates are present.
            if (data.latitude != null && data.longitude != null) {
                latitude = data.latitude
                longitude = data.longitude
                initMap()
            }

            loge("coolroomtag", "data.houseVideo is " + data.houseVideo)
            //config
            val result2 = DataHelper.getAppPriceConfig()
            scope.executeRequest(result2)?.let {
                if (it != null && it.data != null) {
                    // Blank config values keep whatever browse_video and unlock_housing_money
                    // already held.
                    if (!TextUtils.isEmpty(it.data.browse_video)) {
                        browse_video = it.data.browse_video
                    }
                    if (!TextUtils.isEmpty(it.data.unlock_housing_money)) {
                        unlock_housing_money = it.data.unlock_housing_money
                    }
                    loge("coolroomtag", "browse_video is ---- $browse_video")
                }
            }

            if (TextUtils.isEmpty(data.houseVideo)) {
                findViewById<LinearLayout>(R.id.fangwu_video).visibility = View.GONE

            } else {

                findViewById<LinearLayout>(R.id.fangwu_video).visibility = View.VISIBLE
                //启动代理
                val proxy: HttpProxyCacheServer =
                    BaseApplication.getProxy(applicationContext)!!
                //监听视频缓存
                proxy.registerCacheListener(this, data.houseVideo)
                // Playback goes through the cache proxy URL instead of the raw video URL, so the
                // video can be served from the local cache.
                var proxyUrl: String = proxy.getProxyUrl(data.houseVideo)
                loge("aassaas", "proxyUrl is $proxyUrl")
                videoView.setUp(
                    proxyUrl,
                    data.content
                )
                videoView.postDelayed(Runnable {
                    changeTime()
                }, 1000)

                //check status
                val result1 = DataHelper.checkOrderStatus(id, "browsingVideo")
                // Payment status for video browsing is fetched only for houses with a video;
                // otherwise payStatus keeps its earlier value.
                scope.executeRequest(result1)?.let {
                    payStatus = it.data.status
                    loge("coolroomtag", "payStatus is ---- $payStatus")
                }
            }
        }
    }
