/*
 * Presents a city picker: the bundled "allcity.json" asset is parsed into AddressBeans and shown
 * as an indexed list, above a four-column grid of recent entries that is restored from ShareUtils2
 * and saved back in onDestroy. Picking from the grid or the list, or submitting a search, posts
 * the chosen string on the LiveDataBus key "address_change_bus" and closes the screen. Slot 0 of
 * the recent grid holds the starting city, and a location fix overwrites it. The title-bar button
 * shows a permission dialog until the stored "AGREE_PERMISSION_LOCATION_RES" flag is set. The
 * dialog requests location permissions, and a grant initialises the map SDK before locating.
 */
package com.example.ft_home.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDLocation
import com.baidu.mapapi.SDKInitializer
import com.example.basesupport.utils.ShareUtils
import com.example.basesupport.utils.ShareUtils2
import com.example.ft_home.R
import com.example.ft_home.adapter.ReacentAddressAdapter
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.adapter.RankAddress
import com.example.lib_base.address.AddressBeans
import com.example.lib_base.address.DiTuMannager
import com.example.lib_base.dialog.PermissionDialog
import com.example.lib_base.ext.loge
import com.example.lib_base.utils.LiveDataBus
import com.example.lib_base.widget.ISideBarSelectCallBack
import com.example.lib_base.widget.SideBar
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.ggh.maplibrary.util.GetJsonDataUtil
import com.google.gson.Gson

class AllAddressActivity : BaseActivity(), View.OnClickListener, ISideBarSelectCallBack,
    TextView.OnEditorActionListener, RankAddress.OnAddressSelectListener,
    PermissionDialog.OnBaseDialogClickListener {

    /**
     * These views are looked up on first access, so they can only be read after the content layout
     * is set.
     */
    val back: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.back) }
    val layout_right_tv: TextView by lazy { findViewById<TextView>(R.id.layout_right_tv) }
    val titleTv :TextView by lazy{findViewById<TextView>(R.id.title_tv)}

    val mReacentAddressAdapter: ReacentAddressAdapter by lazy { ReacentAddressAdapter() }
    lateinit var addressData: AddressBeans
    val mRankAddress: RankAddress by lazy {
        RankAddress(this)
    }
    val rankLayoutMannage: LinearLayoutManager by lazy {
        LinearLayoutManager(this)
    }

    override fun initContentLayoutId(): Int {
        return R.layout.activity_all_address
    }

    var fist: String = ""
    lateinit var json:String

    override fun initData() {
        super.initData()
        // When the extra is missing, getStringExtra gives null, and toString turns it into the
        // text "null", which still becomes slot 0 of the recent grid.
        fist = intent.getStringExtra("fist").toString()

        //1" 获取数据地址
        json = GetJsonDataUtil().getJson(this, "allcity.json");
        //2.把数据转成 实体类
        val gson = Gson()
        // addressData is lateinit and must be assigned here before initRankAddressRc reads
        // addressData.city.
        addressData = gson.fromJson(json, AddressBeans::class.java)

        titleTv.text = "定位选择"
        layout_right_tv.text = "获取定位"

        //点击事件
        back.setOnClickListener(this)
        layout_right_tv.setOnClickListener(this)
        //右侧右索引栏
        val mSideBar = findViewById<SideBar>(R.id.mSideBar)
        mSideBar.setOnStrSelectCallBack(this)
        //搜索点击
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener(this)
        //最近的地址
        initRecentRc()
        //全国地址排列数据
        initRankAddressRc()

    }

    override fun onResume() {
        super.onResume()
        //已授予定位权限时开始定位
        if (this.applicationContext != null && ContextCompat.checkSelfPermission(
                this.applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            initLoc()
        }
    }

    fun initLoc() {
        // Each fix saves its coordinates and city to ShareUtils for later reads and then refreshes
        // the recent grid.
        DiTuMannager.getInstance().startLocation()
            .setOnLocationSuccessListener(object : DiTuMannager.OnLocationSuccessListener {
                override fun onLocationSuccess(location: BDLocation) {
                    val latitude: Double = location.latitude
                    val longitude: Double = location.longitude
                    ShareUtils.putString("lastLatitude", latitude.toString() + "")
                    ShareUtils.putString("lastLongitude", longitude.toString() + "")

                    ShareUtils.putString("lastLocationCity", location.city)
                    fist = location.city
                    loge("coolroomtag", "fist is " + fist)
                    // Index 0 is the entry that initRecentRc added first, so the located city
                    // replaces the starting city instead of being appended.
                    mReacentAddressAdapter.mDataList.set(0, fist)
                    mReacentAddressAdapter.notifyDataSetChanged()

                }
            })
    }

    //最近的地址
    fun initRecentRc() {
        val recentRc = findViewById<RecyclerView>(R.id.recentRc)
        recentRc.layoutManager = GridLayoutManager(this, 4)
        recentRc.adapter = mReacentAddressAdapter

        mReacentAddressAdapter.add(fist)
        // The stored list was saved with its own slot 0 included, so that first entry is dropped
        // and replaced by the current fist. Example: stored ["Beijing","Shanghai"] with fist
        // "Wuhan" gives ["Wuhan","Shanghai"].
        val shareRecent = ShareUtils2.getDataList("AddressData")
        if (shareRecent.size > 0) {
            shareRecent.removeAt(0)
        }
        mReacentAddressAdapter.add(shareRecent)
        mReacentAddressAdapter.setListener(object : SimpleRecyclerAdapter.AdapterListenerImpl<String>() {
            override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: String) {
                super.onItemClick(holder, data)
                showMainRefreshData(data)
            }
        })
    }

    //全国地址排列数据
    fun initRankAddressRc() {
        val rankAddressRc = findViewById<RecyclerView>(R.id.rankAddressRc)
        rankAddressRc.layoutManager = rankLayoutMannage
        rankAddressRc.adapter = mRankAddress
        // The side bar's indexes are used as positions in this list, so it must be filled in the
        // order the side bar expects.
        mRankAddress.add(addressData.city)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> {
                finish()
            }
            R.id.layout_right_tv -> {
                //点击获取定位
                getLocation()
            }
        }
    }

    /**
     * Created only on first show. This activity is passed as the click listener, so the confirm
     * button leads to onBaseDialogClick.
     */
    val permissionLocationDialog: PermissionDialog by lazy {
        PermissionDialog(
            this, "容许 示例应用 使用您的位置", "可根据定位结果获取当前位置信息，" +
                    "建议您选择'使用App时容许',确保功能可正常使用", this
        )
    }

    fun getLocation() {
        // Once onRequestPermissionsResult has stored the flag as true, this button does nothing,
        // even if permission was denied.
        if (!ShareUtils.getBoolean("AGREE_PERMISSION_LOCATION_RES")) {
            permissionLocationDialog.show()
        }
    }

    /**
     * The side-bar index is used directly as an adapter position, and an offset of 0 pins that row
     * to the top.
     */
    override fun onSelectStr(index: Int, selectStr: String?) {
        //根据右侧导航栏滑动到 指定地址
        rankLayoutMannage.scrollToPositionWithOffset(index, 0)
    }

    override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
        when (p1) {
            EditorInfo.IME_ACTION_SEARCH -> {
                //关闭输入法
                val imm: InputMethodManager =
                    findViewById<EditText>(R.id.et_search).context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                // currentFocus may be null, in which case a null token is passed.
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

                var editContent = p0?.text.toString()
                // Empty input leaves the screen open but still consumes the action by returning
                // true. Duplicates are not filtered before adding.
                if (!editContent.isEmpty()) {
                    //存搜索的  地址
                    mReacentAddressAdapter.add(editContent)
                    mReacentAddressAdapter.notifyDataSetChanged()
                    //通知上个页面地址变更
                    showMainRefreshData(editContent)
                }

                return true
            }
        }

        // Other IME actions are not consumed, so the default editor handling still runs.
        return false
    }

    override fun onAddressSelect(data: String) {
        // The entry is appended even if it is already in the list, and it is stored on destroy.
        mReacentAddressAdapter.add(data)
        mReacentAddressAdapter.notifyDataSetChanged()
        //通知上个页面地址变更
        showMainRefreshData(data)
    }

    fun showMainRefreshData(data: String) {
        // postValue delivers the value asynchronously on the main thread, so observers of this key
        // get it after the screen starts finishing.
        LiveDataBus.get().with("address_change_bus").postValue(data)
        finish()
    }

    /**
     * The whole recent list, including slot 0, is stored. That is why initRecentRc drops the first
     * stored entry on the next open.
     */
    override fun onDestroy() {
        super.onDestroy()
        //存地址   记录
        ShareUtils2.setDataList("AddressData", mReacentAddressAdapter.mDataList)
    }

    //申请定位权限
    override fun onBaseDialogClick(requestCode: String) {
        // The requestCode string is ignored, so any dialog click starts the request.
        getLocationPersimmions()
    }

    private fun getLocationPersimmions() {
        loge(
            "coolroomtag",
            "location permission is ====" + ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ).toString()
        )

        loge(
            "coolroomtag",
            "AGREE_PERMISSION_LOCATION_RES is " + ShareUtils.getBoolean("AGREE_PERMISSION_LOCATION_RES")
                .toString()
        )

        //读取是否容许使用权限的存储，默认为未弹出过
        if (ShareUtils.getBoolean("AGREE_PERMISSION_LOCATION_RES")) {
            // After one completed permission result, this screen never asks again.
            return
        }
        // Below API 23, permissions are granted at install, so nothing is requested.
        if (Build.VERSION.SDK_INT >= 23) {
            val permissions: MutableList<String> = ArrayList() //动态申请的权限
            if (ContextCompat.checkSelfPermission(            //1. 获取 定位 手机位置
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION) //模糊
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }

            // Only missing permissions are requested. If both are already granted, no request is
            // made, no result callback follows, and the flag stays false.
            if (!permissions.isEmpty()) {
                val presmissionArrayString = permissions.toTypedArray()
                // Request code 1 is the value that onRequestPermissionsResult checks.
                ActivityCompat.requestPermissions(this, presmissionArrayString, 1)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //权限处理完了 更改状态
        ShareUtils.putBoolean("AGREE_PERMISSION_LOCATION_RES", true)
        // Only the first result is checked. It is the coarse permission when both were requested,
        // or the fine permission when only that one was missing.
        if (requestCode == 1 && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initSdk()
        }
    }
    //百度地图初始化后开始定位
    fun initSdk() {
        // The SDK is initialised before initLoc so that the location request runs on an
        // initialised SDK.
        SDKInitializer.initialize(application.applicationContext)
        initLoc()
    }

}
