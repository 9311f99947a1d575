/*
 * Provides a base activity that runs a fixed order of overridable creation hooks, lets child
 * fragments consume the back press, and handles camera and storage permission prompts. onCreate
 * calls initWidows and initArgs, then sets the layout and calls initBefore and initWidget if the
 * arguments are accepted. After that it styles the status bar, registers with AppManager, injects
 * ARouter fields and calls initData. Permission handling starts in needOpenPermissionDialog or
 * needOpenWritePermissionDialog, whose shared dialog calls back into onBaseDialogClick;
 * onRequestPermissionsResult stores a flag that sends later attempts to the settings page.
 */
package com.example.ht.mytest02.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.example.basesupport.utils.ShareUtils
import com.example.lib_base.common.AppManager
import com.example.lib_base.dialog.PermissionDialog
import com.example.lib_base.ext.loge
import com.example.lib_base.ui.BaseFragment
import com.example.lib_base.utils.StatusBarUtil

abstract class BaseActivity : AppCompatActivity(),
    PermissionDialog.OnBaseDialogClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWidows()
        val bundle = intent.extras
        // When initArgs returns false, finish is called but execution continues: no content view
        // is set, yet status bar setup, registration, injection and initData still run, so an
        // initData override must not assume the layout exists.
        if (initArgs(bundle)) {
            //得到内容布局ID
            val layoutId = initContentLayoutId()
            //设置到activity
            setContentView(layoutId)
            //初始化
            initBefore()
            //控件初始化
            initWidget()

        } else {
            finish()
        }
        //状态栏设置
        StatusBarUtil.fitSystemBar(this)
        //设置状态字体
        StatusBarUtil.lightStatusBar(this, false)
        AppManager.getInstance().addActivity(this)
        // ARouter fills injectable fields from the intent extras; the default initWidget does this
        // too, and this call guarantees the fields are set before initData.
        ARouter.getInstance().inject(this)

        initData();
    }

    open fun initWidget() {
        ARouter.getInstance().inject(this)
    }

    /**
     * 初始化数据
     */
    open fun initData() {
    }

    /**
     * 界面参数初始化 预留方法 后期扩展
     *
     * @param extras
     * @return
     */
    open fun initArgs(extras: Bundle?): Boolean {
        return true
    }

    open fun initBefore() {

    }

    //初始化布局
    abstract fun initContentLayoutId(): Int

    open fun initWidows() {}

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Fragments are checked in the order the fragment manager lists them; the first BaseFragment
     * whose onBackPressed returns true ends the method, and fragments of other types are skipped.
     */
    override fun onBackPressed() {
        //查找当前Activity被添加的所有fagment
        val fragments = supportFragmentManager.fragments
        //可能存在没有添加的用该状况
        if (fragments != null && fragments.size > 0) {
            for (fragment in fragments) {
                //得到Fragment都是继承BaseFragment
                if (fragment is BaseFragment) {
                    //判断是否拦截了back
                    if (fragment.onBackPressed()) {
                        //有，就不走到Activity的OnBackPressed
                        return
                    }
                }
            }
        }
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with addActivity in onCreate, so each created instance is handed back to
        // AppManager when it is destroyed.
        AppManager.getInstance().finishActivity(this)
    }

    /**
     * 隐藏键盘
     */
    open fun hideInput() {
        //获取InputMethodManager 管理类
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Returns early when the input method is inactive or no view has focus, because
        // hideSoftInputFromWindow needs the focused view's window token.
        if (!inputMethodManager.isActive) {
            return
        }

        //获取焦点布局view
        val localView = currentFocus
        if (localView == null || !inputMethodManager.isActive) {
            return
        }
        //隐藏软键盘
        inputMethodManager.hideSoftInputFromWindow(localView.windowToken, 0)
    }


    /**
     * Created on first use and shared by both permission checks; passing this activity as the
     * listener sends the dialog's click back to onBaseDialogClick.
     */
    val permissionCaremaDialog by lazy {
        PermissionDialog(this, "相机&相册权限使用说明",
            "需要上传相片时需要使用存储权限或相机权限，如果不提供可能无法使用相应功能", this)
    }

    /**
     * 如果是第一次弹出，那么就调用系统的请求授权框，
     * 如果已经是设置为 禁止并不再询问，就弹出自己的对话框，做出引导，跳转到系统权限设置页
     */
    fun needOpenPermissionDialog(): Boolean {
        // Becomes true if any one of the three permissions is missing; for example, camera granted
        // but both storage permissions denied still returns true and shows the dialog.
        var need = false
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA")
            != PackageManager.PERMISSION_GRANTED) {
            need = true
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
            != PackageManager.PERMISSION_GRANTED) {
            need = true
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
            != PackageManager.PERMISSION_GRANTED) {
            need = true
        }
        if (need) {
            permissionCaremaDialog.show()
            // Once a camera request has returned a result, the dialog is also switched with
            // initToSet, the same point at which getCaremaPersimmions opens settings instead of
            // the system prompt.
            if (ShareUtils.getBoolean("AGREE_PERMISSION_CAREMA_RES")) {
                permissionCaremaDialog.initToSet()
            }
        }
        return need
    }

    override fun onBaseDialogClick(requestCode: String) {
        // The string "1" selects the storage-only path; any other value, null included, selects
        // the camera path.
        if (TextUtils.equals(requestCode, "1")) {
            getWritePersimmions()
        } else {
            getCaremaPersimmions()
        }
    }

    private fun getCaremaPersimmions() {
        loge("coolroomtag", "carema permission is ====" +
                ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.CAMERA).toString())
        loge("coolroomtag", "AGREE_PERMISSION_LOCATION_RES is " +
                ShareUtils.getBoolean("AGREE_PERMISSION_CAREMA_RES").toString())
        // Below API 23 permissions are granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only missing permissions are added; for example, with camera granted and storage
            // denied, the request carries just the two storage permissions.
            val permissionList: MutableList<String> = ArrayList()
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(android.Manifest.permission.CAMERA)
            }
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
                permissionList.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
                permissionList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (!permissionList.isEmpty()) {
                // Until a camera request has returned, the system prompt is shown with code 0X01;
                // after that, this package's app details settings page is opened so the user can
                // grant the permissions by hand.
                if (!ShareUtils.getBoolean("AGREE_PERMISSION_CAREMA_RES")) {
                    ActivityCompat.requestPermissions(this,
                        permissionList.toTypedArray(),
                        CAMERA_PERMISSIONS_REQUEST_CODE)
                } else {
                    //跳转系统设置界面引导去设置
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Follows the same flow as getCaremaPersimmions for the two storage permissions only, with
     * code 0X02 and its own flag, so a finished camera request alone does not send this path to
     * settings.
     */
    private fun getWritePersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionList: MutableList<String> = ArrayList()
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
                permissionList.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
                permissionList.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (!permissionList.isEmpty()) {
                if (!ShareUtils.getBoolean("AGREE_PERMISSION_WRITE_RES")) {
                    ActivityCompat.requestPermissions(this,
                        permissionList.toTypedArray(),
                        WRITE_PERMISSIONS_REQUEST_CODE)
                } else {
                    //跳转系统设置界面引导去设置
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Storage-only counterpart of needOpenPermissionDialog: it always applies initToWrite after
     * showing the dialog, and applies initToSet if either the write flag or the camera flag is
     * stored.
     */
    fun needOpenWritePermissionDialog(): Boolean {
        var need = false
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
            != PackageManager.PERMISSION_GRANTED) {
            need = true
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
            != PackageManager.PERMISSION_GRANTED) {
            need = true
        }
        if (need) {
            permissionCaremaDialog.show()
            permissionCaremaDialog.initToWrite()
            if (ShareUtils.getBoolean("AGREE_PERMISSION_WRITE_RES") || ShareUtils.getBoolean(
                    "AGREE_PERMISSION_CAREMA_RES")) {
                permissionCaremaDialog.initToSet()
            }
        }
        return need
    }

    // 权限请求码
    private val CAMERA_PERMISSIONS_REQUEST_CODE = 0X01
    private val WRITE_PERMISSIONS_REQUEST_CODE = 0X02


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode,
            permissions,
            grantResults)
        //判断激活的状态
        when (requestCode) {
            // The flag is set whenever a result for this code arrives, whatever grantResults
            // holds, so it records that the prompt was answered, not that access was granted.
            CAMERA_PERMISSIONS_REQUEST_CODE -> {
                ShareUtils.putBoolean("AGREE_PERMISSION_CAREMA_RES", true)
            }
            WRITE_PERMISSIONS_REQUEST_CODE -> {
                ShareUtils.putBoolean("AGREE_PERMISSION_WRITE_RES", true)
            }
        }
    }
}
