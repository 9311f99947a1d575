/*
 * Collects a lawyer's application form, uploads the chosen images to Qiniu storage, and submits
 * everything through PublishDataHelper. initData wires the click handlers, starts fetching an
 * upload token over OkHttp and, when the launching intent carries tag 1, loads an existing
 * application by id into the fields. Picked images come back through onActivityResult, which
 * uploads each file with that token and stores the returned URLs in idCardList or userImages. The
 * address pickers fill space-joined address strings. The publish click checks the fields in order,
 * joins the licence URLs with commas and submits on a MainScope coroutine that onDestroy cancels.
 */
package com.example.ft_publish.ui

import android.content.Intent
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.ft_publish.R
import com.example.ft_publish.dialog.PublishSimpleDialog
import com.example.ft_publish.net.PublishDataHelper
import com.example.ft_publish.utils.ShowAddressUtil
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.QNBeans
import com.example.lib_base.beans.QNReturnedBeans
import com.example.lib_base.ext.loadImage
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.toast
import com.example.lib_base.imagepicker.GlideImageLoader
import com.example.lib_base.net.base.NetResult
import com.example.network.executeRequest
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.qiniu.android.storage.UploadManager

import java.io.IOException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import com.kotlin.base.data.net.RetrofitFactory

class TheLawyerJoinedActivity : BaseActivity(), View.OnClickListener, ShowAddressUtil.OnAddressSelectListener {
    override fun initContentLayoutId(): Int {
        return R.layout.activity_the_lawyer_joined
    }

    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }

    /**
     * Kept so that toasts and dialogs raised from callbacks and coroutines can refer to the
     * activity without a qualified this.
     */
    var context: TheLawyerJoinedActivity = this
    /**
     * Main-thread coroutine scope for loading and submitting; getData and the publish coroutine
     * update views directly because of this.
     */
    private val scope = MainScope()
    /**
     * Written by the OkHttp callback in findQNTokens and read by upLoadImags; an upload started
     * before the token arrives uses whatever value is still here.
     */
    var qnToken = ""

    /**
     * ImagePicker is a shared singleton, so these settings apply to every picker opened here;
     * onClick later overrides isMultiMode and selectLimit per button.
     */
    private fun initImagePicker() {
        ImagePicker.getInstance().imageLoader = GlideImageLoader()   //设置图片加载器
        ImagePicker.getInstance().isShowCamera = true  //显示拍照按钮
        ImagePicker.getInstance().isCrop = false        //允许裁剪（单选才有效）
        ImagePicker.getInstance().isMultiMode = true   //多选
    }

    /**
     * 省
     */
    var theProvince = ""

    /**
     *市
     */
    var theCity = ""

    /**
     *区
     */
    var theRegion = ""

    /**
     * //姓名
     */
    var name = ""

    /**
     * //手机号
     */
    var phone = ""

    /**
     * //微信号
     */
    var weiXin = ""

    /**
     * //户籍地址//   省--市--区/县
     */
    var userAddress = ""

    /**
     * //执业地址
     */
    var opAddress = ""


    /**
     *省
     */
    var theOpProvince = ""

    /**
     *市
     */
    var theOpCity = ""

    /**
     *区
     */
    var theOpRegion = ""

    /**
     * //执业机构
     */
    var organization = ""

    /**
     * //执业年限
     */
    var organizationYear = ""

    /**
     * //执业证图片
     */
    var licence = ""

    /**
     * 图片集合
     */
    var idCardList = mutableListOf<String>()

    /**
     * //头像
     */
    var userImages = ""

    /**
     * //详细介绍
     */
    var content = ""

    var serveKind = ""

    var buKind = ""

    /**
     * //认证类型
     */
    var authentication = ""

    /**
     * //申请类型
     */
    var applyType = "lawyer"

    /**
     * //状态
     */
    var audit = ""

    /**
     *申请id
     */
    var id = ""

    /**
     * Read from the intent extra "tag"; only the value 1 loads an existing application, and it is
     * the only case where id is taken from the intent.
     */
    var tag = -1

    /**
     * 机构证件
     */
    var organizationCard = ""

    override fun initData() {
        super.initData()
        initImagePicker()
        // With no extra the default -1 leaves the form empty and id unchanged, so a new
        // application is submitted with id's initial value.
        tag = intent.getIntExtra("tag", -1)
        if (tag == 1) {
            id = intent.getStringExtra("id").toString()
        }
        titleTv.text = "律师加盟"
        back.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toPublish).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.showJoinAddress).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.showJoinAddress2).setOnClickListener(this)
        findViewById<ImageView>(R.id.idCard22).setOnClickListener(this)
        findViewById<ImageView>(R.id.idCard11).setOnClickListener(this)
        findViewById<ImageView>(R.id.icon).setOnClickListener(this)
        findViewById<TextView>(R.id.protocols1).setOnClickListener(this)
        findViewById<TextView>(R.id.ys1).setOnClickListener(this)
        findViewById<TextView>(R.id.services1).setOnClickListener(this)

        // Starts the token request right away so it can finish before the user picks images; it
        // runs asynchronously and does not block setup.
        findQNTokens()
        if (tag == 1) {
            getData()
        }

    }

    /**
     * Fetches the saved application for id and copies its values into both the fields and the
     * on-screen views, so that an unchanged form can be resubmitted.
     */
    fun getData() {
        scope.launch {
            try {
                //申请id
                val body = PublishDataHelper.publishApi.suJoinData(id)
                // userAddress is stored as received, even when it has fewer than three parts, so
                // the publish check passes whenever the server sent any address.
                userAddress = body.data.userAddress
                //户籍地址//   省--市--区/县
                var addressSp = body.data.userAddress.split(" ")
                if (addressSp.size >= 3) {
                    theProvince = addressSp[0]
                    theCity = addressSp[1]
                    theRegion = addressSp[2]
                    findViewById<TextView>(R.id.joinProvinceEt).text = theProvince
                    findViewById<TextView>(R.id.joinCityEt).text = theCity
                    findViewById<TextView>(R.id.joinRegionEt).text = theRegion

                }

                opAddress = body.data.opAddress
                //执业地址//   省--市--区/县
                addressSp = body.data.opAddress.split(" ")
                if (addressSp.size >= 3) {
                    theOpProvince = addressSp[0]
                    theOpCity = addressSp[1]
                    theOpRegion = addressSp[2]
                    findViewById<TextView>(R.id.joinProvinceEt2).text = theOpProvince
                    findViewById<TextView>(R.id.joinCityEt2).text = theOpCity
                    findViewById<TextView>(R.id.joinRegionEt2).text = theOpRegion

                }
                content = body.data.content
                findViewById<EditText>(R.id.contentEt).setText(body.data.content)
                findViewById<EditText>(R.id.nameEt).setText(body.data.name)
                //手机号
                findViewById<EditText>(R.id.thePhoneEt).setText(body.data.phone)
                //微信号
                findViewById<EditText>(R.id.wxNumberEt).setText(body.data.weiXin)
                //执业机构
                findViewById<EditText>(R.id.organizationEt).setText(body.data.organization)
                //执业年限
                findViewById<EditText>(R.id.organizationYearEt).setText(body.data.organizationYear)
                // 证件
                findViewById<EditText>(R.id.zyzEt).setText(body.data.organizationCard)

                userImages = body.data.userImages
                findViewById<ImageView>(R.id.icon).loadImage(userImages)
                //图集
                val imgs = body.data.licence.split(",")
                if (imgs.size > 1) {
                    findViewById<ImageView>(R.id.idCard11).loadImage(imgs[0])
                    findViewById<ImageView>(R.id.idCard22).loadImage(imgs[1])
                } else if (imgs.isNotEmpty() && imgs.size > 0) {
                    findViewById<ImageView>(R.id.idCard11).loadImage(imgs[0])
                }
                // Appends to the existing list instead of replacing it, so these URLs are joined
                // with any that were already uploaded when publishing.
                idCardList.addAll(imgs)
            } catch (e: Exception) {
                // Cancellation from onDestroy also ends up here; it is filtered out so that
                // closing the screen shows no error toast.
                if (e !is CancellationException) toast(context, "加载申请信息失败，请重试")

            }
        }
    }

    /**
     * Posts a form to the token endpoint and stores the "data" field of the JSON reply in qnToken.
     */
    fun findQNTokens() {
        val client = OkHttpClient()
        val formbody: RequestBody = FormBody.Builder().add("name", "ss").build()
        val request: Request = Request.Builder()
                .post(formbody)
                .url(RetrofitFactory.onServer("http://api.example/xhouse/qny/token"))
                .header("Content-Type", "application/json")
                .build()
        // OkHttp runs these callbacks on a background thread, which is why the failure toast is
        // moved onto the UI thread with runOnUiThread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                loge("qnyaas", e.toString())
                runOnUiThread { toast(context, "获取上传凭证失败，请重试") }
            }

            override fun onResponse(call: Call, response: Response) {
                val res = response.body?.string()
                if (res != null && res.isNotEmpty()) {
                    // If the body cannot be parsed, the callback returns and qnToken keeps its
                    // earlier value.
                    val qnbeans = try {
                        Gson().fromJson(res, QNBeans::class.java)
                    } catch (e: JsonParseException) {
                        loge("qnyaas", e.toString())
                        return
                    }
                    qnToken = qnbeans.data
                }
            }
        })
    }

    private fun goPhotoAlbum(code: Int) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(intent, code)
    }

    /**
     * Request 1008 comes from either licence image and 1009 from the avatar; results with any
     * other result code are passed straight to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1008 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // A new licence pick replaces the old list; the upload callbacks refill it with URLs
            // as each upload finishes, not in this method.
            idCardList.clear()
            // The selected items are read from the "extra_result_items" extra; the !! means a null
            // result intent throws.
            val images = data!!.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            images.forEach {

                upLoadImags(it.path, 1)

            }
            // Picking one image shows it in the first slot and resets the second slot to the
            // placeholder drawable, so no stale second image stays on screen.
            if (images.size == 1) {
                findViewById<ImageView>(R.id.idCard11).loadImage(images[0].path)
                findViewById<ImageView>(R.id.idCard22).setImageResource(R.drawable.publish_csfy_zp)
            }
            if (images.size == 2) {
                findViewById<ImageView>(R.id.idCard11).loadImage(images[0].path)
                findViewById<ImageView>(R.id.idCard22).loadImage(images[1].path)

            }


        } else if (requestCode == 1009 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // The avatar picker is opened in single mode, so only a selection of exactly one image
            // is shown and uploaded.
            val images = data!!.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            //head
            if (images != null && images.size == 1) {
                findViewById<ImageView>(R.id.icon).loadImage(images[0].path)
                upLoadImags(images[0].path, 2)
            }

        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Uploads a local file with the current qnToken and a null key, then builds the public URL
     * from the key in the JSON response. kind 1 appends that URL to idCardList and kind 2 replaces
     * userImages.
     */
    fun upLoadImags(path: String, kind: Int) {
        val uploadManager = UploadManager()
        uploadManager.put(path, null, qnToken, { key, information, response ->
            // 拼接获得图片url
            if (response == null) {
                toast(context, "图片上传失败，请重试")
                return@put
            }
            val qnbeans = Gson().fromJson(response.toString(), QNReturnedBeans::class.java)
            val url = "http://images.example/" + qnbeans.key
            if (kind == 1) {
                idCardList.add(url)
            } else if (kind == 2) {
                userImages = url
            }
        }, null)
    }


    /**
     * Looks up the file path for a content URI by querying its MediaStore DATA column and reading
     * the first row; the !! operators throw when the intent, cursor or column is null.
     */
    fun findPath(data: Intent?): String {
        var path: String

        val intentPath = data!!.data
        val projection = arrayOf(MediaStore.Images.Media.DATA)

        val cursor = if ((intentPath != null)) {
            contentResolver.query(intentPath, projection, null, null, null)
        } else {
            null
        }
        cursor?.moveToFirst()
        val index = cursor?.getColumnIndex(projection[0])!!
        path = cursor?.getString(index)!!
        cursor.close()
        return path

    }

    /**
     * Joins the URLs with commas and drops the trailing comma. Example: ["u1","u2"] gives "u1,u2,"
     * (6 chars) and then "u1,u2". If the joined text is 5 characters or fewer, for example "ab,",
     * it returns "", which the publish check treats as no licence.
     */
    fun convertImagePath(paths: MutableList<String>): String {
        var newStr = ""
        val ss = StringBuilder()
        paths.forEach {
            ss.append("$it,")
        }
        newStr = ss.toString()
        if (newStr.length > 5) {
            newStr = newStr.substring(0, newStr.length - 1)
        } else {
            return ""
        }

        return newStr

    }


    /**
     * A single handler for every registered view: protocol links, back, the image pickers, the two
     * address pickers and publish.
     */
    override fun onClick(v: View) {
        hideInput()
        when (v.id) {
            R.id.protocols1 -> {
                val it1 = Intent(this, MyProtocolWebActivity::class.java)
                it1.putExtra("titles", "房源上传协议")
                it1.putExtra("tag", "up")
                startActivity(it1)
            }
            R.id.services1 -> {
                val it2 = Intent(this, MyProtocolWebActivity::class.java)
                it2.putExtra("titles", "示例网服务协议")
                it2.putExtra("tag", "serve")
                startActivity(it2)
            }
            R.id.ys1 -> {
                val it3 = Intent(this, MyProtocolWebActivity::class.java)
                it3.putExtra("titles", "隐私协议")
                it3.putExtra("tag", "privacy")
                startActivity(it3)
            }
            R.id.back -> finish()
            R.id.icon -> {
                if (!needOpenPermissionDialog()) {
                    val intent = Intent(this@TheLawyerJoinedActivity, ImageGridActivity::class.java)
                    // The avatar must be one image, so multi-select is switched off here; the
                    // licence buttons switch it back on because the picker singleton remembers
                    // this setting.
                    ImagePicker.getInstance().isMultiMode = false
                    startActivityForResult(intent, 1009)
                }
            }
            R.id.idCard11 -> {
                if (!needOpenPermissionDialog()) {
                    val intent = Intent(this@TheLawyerJoinedActivity, ImageGridActivity::class.java)
                    // Up to two licence images; onActivityResult shows the first two results in
                    // idCard11 and idCard22.
                    ImagePicker.getInstance().isMultiMode = true
                    ImagePicker.getInstance().selectLimit = 2
                    startActivityForResult(intent, 1008)
                }

            }
            R.id.idCard22 -> {
                if (!needOpenPermissionDialog()) {
                    val intent = Intent(this@TheLawyerJoinedActivity, ImageGridActivity::class.java)
                    ImagePicker.getInstance().isMultiMode = true
                    ImagePicker.getInstance().selectLimit = 2
                    startActivityForResult(intent, 1008)
                }

            }
            //户籍地址
            R.id.showJoinAddress -> {
                // The household address is delivered to this activity's onAddressSelect, which
                // also keeps the separate province, city and region fields.
                ShowAddressUtil.getInstance().showPickerView(context).setmOnAddressSelectListener(this)
            }
            //执业地址
            R.id.showJoinAddress2 -> {
                // The practice address uses an inline listener and sets only opAddress and its
                // views, so the theOp* fields are changed only by getData.
                ShowAddressUtil.getInstance().showPickerView(this).setmOnAddressSelectListener { province, city, region ->
                    if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(region)) {
                        // Space-joined so that getData's split(" ") can take it apart again after
                        // reloading.
                        opAddress = "$province $city $region"
                        findViewById<TextView>(R.id.joinProvinceEt2).text = province
                        findViewById<TextView>(R.id.joinCityEt2).text = city
                        findViewById<TextView>(R.id.joinRegionEt2).text = region

                    }
                }
            }
            //发布
            R.id.toPublish -> {
                //name
                name = findViewById<EditText>(R.id.nameEt).text.toString()
                // The checks run in order and the first empty field shows its toast and stops the
                // submit; organization, years, card number and opAddress are not required.
                if (name.isEmpty()) {
                    toast(this, "请输入姓名")
                    return
                }
                //手机号
                phone = findViewById<EditText>(R.id.thePhoneEt).text.toString()
                if (phone.isEmpty()) {
                    toast(this, "请输入手机号")
                    return
                }
                //微信号
                weiXin = findViewById<EditText>(R.id.wxNumberEt).text.toString()
                if (weiXin.isEmpty()) {
                    toast(this, "请输入微信号")
                    return
                }
                //户籍地址//   省--市--区/县
                if (userAddress.isEmpty()) {
                    // userAddress is set only when a complete province, city and region were
                    // chosen, or when it was loaded by getData.
                    toast(this, "请选择地址")
                    return
                }

                //执业机构
                organization = findViewById<EditText>(R.id.organizationEt).text.toString()
                //执业年限
                organizationYear = findViewById<EditText>(R.id.organizationYearEt).text.toString()
                //证件号
                organizationCard = findViewById<EditText>(R.id.zyzEt).text.toString()
                // Licence and avatar are checked only by whether the upload callbacks have stored
                // URLs, not by whether the images are still uploading.
                licence = convertImagePath(idCardList)
                if (licence.isEmpty() || licence == "") {
                    toast(this, "请上传许可证")
                    return
                }
                if (userImages.isEmpty() || userImages == "") {
                    toast(this, "请上传照片")
                    return
                }
                //个人简介
                content = findViewById<EditText>(R.id.contentEt).text.toString()
                if (content.isEmpty()) {
                    toast(this, "请输入个人简介")
                    return
                }
                // The submit runs on the main scope, so the toast and the dialog below can touch
                // UI directly, and leaving the screen cancels it.
                scope.launch {
                    val result=PublishDataHelper.toSubmitJionDatas(
                        name, phone, weiXin,
                        userAddress, opAddress, organization, organizationYear, licence, userImages, content,
                        serveKind, buKind, authentication, applyType, audit, id, organizationCard)
                    val netResult= executeRequest(result)
                    (netResult as? NetResult.Success)?.apply {
                        // A code of 100 is treated as success; any other code shows the server's
                        // msg, and a non-Success NetResult is ignored here.
                        if (data.code!=100){
                            toast(this@TheLawyerJoinedActivity,data.msg)
                        }else{
                            val simpleDialog=PublishSimpleDialog(context)
                            simpleDialog.show()
                            // The activity closes only after the success dialog is dismissed, so
                            // the user sees the confirmation first.
                            simpleDialog.setOnDismissListener {
                                context.finish()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancelling the scope stops pending loads or submits before they update views of a destroyed
     * activity.
     */
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
//户籍地址

    override fun onAddressSelect(province: String, city: String, region: String) {
        // Ignores a selection if any part is empty, so a half-finished pick never replaces a
        // complete address.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(region)) {
            theProvince = province
            theCity = city
            theRegion = region
            // Same space-joined format that getData splits, which keeps the saved and reloaded
            // addresses consistent.
            userAddress = "$theProvince $theCity $theRegion"
            findViewById<TextView>(R.id.joinProvinceEt).text = theProvince
            findViewById<TextView>(R.id.joinCityEt).text = theCity
            findViewById<TextView>(R.id.joinRegionEt).text = theRegion

        }
    }
}
