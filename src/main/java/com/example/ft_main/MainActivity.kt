package com.example.ft_main

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.baidu.mapapi.SDKInitializer
import com.example.ft_home.HomeFragment
import com.example.ft_home.dialog.UpdateDialog
import com.example.ft_home.fragments.MyHouseFragment
import com.example.ft_home.net.DataHelper
import com.example.ft_main.services.MyHomeService
import com.example.ft_publish.PublishFragment
import com.example.ft_user.UserFragment
import com.example.ft_user.net.UserDataHelp
import com.example.ft_user.ui.MyAttentionActivity
import com.example.ft_user.ui.MyMessageNewActivity
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.common.AppManager
import com.example.lib_base.ext.loge
import com.example.lib_base.utils.AppUtil
import com.example.network.executeRequest
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

class MainActivity : BaseActivity(), ServiceConnection,
    BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener,
    UpdateDialog.OnUpdateListener {
    lateinit var service: MyHomeService
    private val scope = MainScope()
    private var HomeFragment: HomeFragment =HomeFragment()
    private var HouseFragment: MyHouseFragment =MyHouseFragment()
    private var PublishFragment: PublishFragment = PublishFragment()
    /**
     * The dialog is built on first use, with this activity as both its context and its update
     * listener.
     */
    val    mUpdateDialog: UpdateDialog by lazy { UpdateDialog(this,this) }
    private var MyFragment: UserFragment  =UserFragment()
    override fun initContentLayoutId(): Int {
        return R.layout.activity_main
    }
    var fragments: MutableList<Fragment> = mutableListOf()
    override fun initData() {
        super.initData()
        loge("gsgsgsg","sakjsajkasjkas")
        initService()
        // The list is only used by show(), which matches by type, so its order does not matter
        // there.
        fragments.add(MyFragment)
        fragments.add(PublishFragment)
        fragments.add(HouseFragment)
        fragments.add(HomeFragment)
        // Each fragment is added in its own transaction and none is hidden. Until show() runs, all
        // four views sit in lay_container together. Fragments the system restored (onAttachFragment
        // took them in) are added already and keep their shown or hidden state.
        if (!MyFragment.isAdded) supportFragmentManager.beginTransaction().add(R.id.lay_container, MyFragment, null).commit()
        if (!PublishFragment.isAdded) supportFragmentManager.beginTransaction().add(R.id.lay_container, PublishFragment, null).commit()
        if (!HouseFragment.isAdded) supportFragmentManager.beginTransaction().add(R.id.lay_container, HouseFragment, null).commit()
        if (!HomeFragment.isAdded) supportFragmentManager.beginTransaction().add(R.id.lay_container, HomeFragment, null).commit()
        findViewById<LinearLayout>(R.id.action_home).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.action_housing).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.action_publish).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.action_message).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.action_user).setOnClickListener(this)
        getData()

        checkUpdate()
        initImSdk()

    }
    fun getData(){
        scope.launch {
            val data = UserDataHelp.getMsgCount()
            val result = executeRequest(data)
            result?.run {
                // The badge shows only a non-empty count other than "0". For example, "3" shows
                // "3", while "" or "0" hides it.
                if(!TextUtils.isEmpty(this.data.titleNum) && "0" != this.data.titleNum){
                    findViewById<TextView>(R.id.msgCountTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.msgCountTv).text = this.data.titleNum
                }else{
                    findViewById<TextView>(R.id.msgCountTv).visibility = View.GONE
                }

            }
        }
    }
   /**
    * This stays false unless a newer version with forceFlag set has been found.
    */
   var forceUpdate :Boolean =false

    /**
     * 检查版本更新
     */
    fun checkUpdate(){
        scope.launch {
            val data = DataHelper.loadByType("dict_app_upgrade_config")
            val result = executeRequest(data)
            result?.run {
                if((this.data?.size ?: 0)>0){
                    // Only the entry labelled "android" is read. Its value must be a JSON object
                    // with "version" and "forceFlag"; a missing "version" reads as an empty
                    // string.
                    for(item in this.data){
                        if(TextUtils.equals(item.label,"android")){
                            val androidInfo = JSONObject(item.value)
                            // The versions compare part by part as numbers, so "1.10" is after
                            // "1.9"; a missing or unreadable part counts as 0. The dialog appears
                            // only when the server version is after the installed version name.
                            val newer = androidInfo.optString("version").split(".").map { it.toIntOrNull() ?: 0 }
                            val installed = AppUtil.getAppVersionName(
                                    applicationContext,
                                    applicationContext.getPackageName()).split(".").map { it.toIntOrNull() ?: 0 }
                            if((0 until maxOf(newer.size, installed.size)).map { newer.getOrElse(it) { 0 } - installed.getOrElse(it) { 0 } }
                                    .firstOrNull { it != 0 } ?: 0 >0){
                                // This is kept so doUpdate and OnCancelUpdate know whether to quit
                                // the app.
                                forceUpdate =androidInfo.optBoolean("forceFlag")
                                mUpdateDialog.show()
                                mUpdateDialog.showPrice(String.format("有新版本%s可以下载，请前往应用市场下载",androidInfo.optString("version")),androidInfo.optBoolean("forceFlag"))
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running. Any failure to bind is only
     * logged.
     */
    fun initService() {
        try {
            val intent = Intent(this, MyHomeService::class.java)
            bindService(
                intent,
                this,
                Context.BIND_AUTO_CREATE
            )
        } catch (e: Exception) {
            loge("14711", "initService: $e")
        }
    }

    /**
     * Back does not pop fragments or finish just this activity; AppManager exits the whole app.
     */
    override fun onBackPressed() {
        AppManager.getInstance().exitApp(this)
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // This assumes the binder comes from MyHomeService.MyBinder. The service field is set only
        // here, so reading it before the connection completes throws.
        this.service = (service as MyHomeService.MyBinder).getService()
        this.service!!.setListener()

    }

    override fun onServiceDisconnected(name: ComponentName?) {

    }

    /**
     * Housing and message start activities instead of switching fragments. Returning true marks
     * the item as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_home -> {
                show(
                    R.id.action_home,
                    supportFragmentManager
                )
            }
            R.id.action_publish -> {
                show(
                    R.id.action_publish,
                    supportFragmentManager
                )
            }
            R.id.action_user -> {
                show(
                    R.id.action_user,
                    supportFragmentManager
                )
            }
            R.id.action_housing -> {
                var attentionIntent = Intent(this, MyAttentionActivity::class.java)
                attentionIntent.putExtra("tag", "keep")
                startActivity(attentionIntent)
            }                R.id.action_message -> {
                startActivity(Intent(this,MyMessageNewActivity::class.java))
            }
        }
        return true
    }

    /**
     * All fragments are changed in one transaction: the one matching the tab by type is shown and
     * the rest are hidden. An unknown tabId commits an empty transaction. commitAllowingStateLoss
     * still runs after state is saved, but that change can be lost on restore.
     */
    fun show(tabId: Int, manager: FragmentManager) {
        val fragmentTransaction = manager.beginTransaction()
        if (tabId == R.id.action_home) {
            for (fragment in fragments) {
                if (fragment is HomeFragment) {
                    fragmentTransaction.show(fragment)
                } else {
                    fragmentTransaction.hide(fragment)
                }
            }
        } else if (tabId == R.id.action_housing) {
            for (fragment in fragments) {
                if (fragment is MyHouseFragment) {
                    fragmentTransaction.show(HouseFragment)
                } else {
                    fragmentTransaction.hide(fragment)
                }
            }
        } else if (tabId == R.id.action_publish) {
            for (fragment in fragments) {
                if (fragment is PublishFragment) {
                    fragmentTransaction.show(fragment)
                } else {
                    fragmentTransaction.hide(fragment)
                }
            }
        } else if (tabId == R.id.action_user) {
            for (fragment in fragments) {
                if (fragment is UserFragment) {
                    fragmentTransaction.show(fragment)
                } else {
                    fragmentTransaction.hide(fragment)
                }
            }
        }
        fragmentTransaction.commitAllowingStateLoss()
    }


    override fun onAttachFragment(fragment: Fragment) {
        if (!HomeFragment.isAdded && fragment is HomeFragment) {
            HomeFragment = fragment
        }
        if (!HouseFragment.isAdded && fragment is MyHouseFragment) {
            HouseFragment = fragment
        }
        if (!PublishFragment.isAdded && fragment is PublishFragment) {
            PublishFragment = fragment
        }
        if (!MyFragment.isAdded && fragment is UserFragment) {
            MyFragment = fragment
        }
    }

    /**
     * Only home, publish and user change the selected labels and the visible fragment. Housing and
     * message open other activities and leave the current tab as it is.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.action_home -> {
                findViewById<TextView>(R.id.action_home_tv).isSelected = true
                findViewById<TextView>(R.id.action_user_tv).isSelected = false
                findViewById<TextView>(R.id.action_publish_tv).isSelected = false
                show(
                    R.id.action_home,
                    supportFragmentManager
                )
            }
            R.id.action_publish -> {
                findViewById<TextView>(R.id.action_home_tv).isSelected = false
                findViewById<TextView>(R.id.action_user_tv).isSelected = false
                findViewById<TextView>(R.id.action_publish_tv).isSelected = true
                show(
                    R.id.action_publish,
                    supportFragmentManager
                )
            }
            R.id.action_user -> {
                findViewById<TextView>(R.id.action_home_tv).isSelected = false
                findViewById<TextView>(R.id.action_user_tv).isSelected = true
                findViewById<TextView>(R.id.action_publish_tv).isSelected = false
                show(
                    R.id.action_user,
                    supportFragmentManager
                )
            }
            R.id.action_housing -> {
                var attentionIntent = Intent(this, MyAttentionActivity::class.java)
                attentionIntent.putExtra("tag", "keep")
                startActivity(attentionIntent)
            }
            R.id.action_message -> {
                startActivity(Intent(this,MyMessageNewActivity::class.java))
            }
        }
    }


    /**
     * Runtime checks only apply from API 23. Only permissions not yet granted are requested, and
     * nothing is requested when all are granted.
     */
    private fun getPersimmions() {
        if (Build.VERSION.SDK_INT >= 23) {
            val permissions: MutableList<String> =
                ArrayList()
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) !== PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.CAMERA)
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) !== PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) !== PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CALL_PHONE
                ) !== PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.CALL_PHONE)
            }

            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_PHONE_STATE
                ) !== PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.READ_PHONE_STATE)
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) !== PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) !== PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            if (!permissions.isEmpty()) {
                ActivityCompat.requestPermissions(
                    this,
                    permissions.toTypedArray(),
                    1
                )
            }
        }
    }


    fun initImSdk(){
    }

   fun initSdk (){
       // The application context is passed so the map SDK does not hold this activity.
       SDKInitializer.initialize(application.applicationContext)


   }

    /**
     * 请求定位权限，包括ACCESS_COARSE_LOCATION 与ACCESS_FINE_LOCATION
     */
    private fun getLocationPersimmions() {
        // This logs whether a rationale should be shown for coarse location before asking.
        loge("coolroomtag","location permission is ====" + ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.ACCESS_COARSE_LOCATION) )
        if (Build.VERSION.SDK_INT >= 23) {
            val permissions: MutableList<String> =
                ArrayList()
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) !== PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) !== PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            if (!permissions.isEmpty()) {
                ActivityCompat.requestPermissions(
                    this,
                    permissions.toTypedArray(),
                    1
                )
            }
        }
    }

    /**
     * Both permission helpers use request code 1. initSdk runs only when the first permission in
     * the request was granted, whatever the others returned.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode==1&&grantResults.size>0&&(grantResults[0]==PackageManager.PERMISSION_GRANTED)){
            initSdk()
        }
    }

    /**
     * A forced update closes every activity and ends the process. A non-forced one leaves the app
     * running.
     */
    override fun doUpdate() {
        if(forceUpdate){
            finishAffinity()
            System.exit(0)
        }
    }

    /**
     * Cancelling a forced update also quits the app, so a forced update cannot be skipped.
     */
    override fun OnCancelUpdate() {
        if(forceUpdate){
            finishAffinity()
            System.exit(0)
        }
    }


}
