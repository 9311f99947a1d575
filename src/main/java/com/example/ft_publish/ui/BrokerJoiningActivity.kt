/*
 * Runs a broker join form that collects name, phone, WeChat id, a province/city/region address and
 * up to two images for each of three image groups, then submits them through PublishDataHelper. On
 * start it requests an upload token over OkHttp. Picked images are uploaded to Qiniu with that
 * token, and each returned URL is appended to one of three lists; submit joins each list into a
 * comma-separated string. Launched with tag 1, it loads an existing application by id, fills the
 * fields and lists from it, and sends that id with the submission. Coroutines run on a MainScope
 * that onDestroy cancels.
 */
package com.example.ft_publish.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_publish.R
import com.example.ft_publish.beans.JoinDataBeans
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
import com.example.network.executeRequest
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.qiniu.android.storage.UploadManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import com.kotlin.base.data.net.RetrofitFactory

/**
 * Acts as the click listener for every view registered in initData, and as the address listener
 * passed to the picker view from ShowAddressUtil.
 */
class BrokerJoiningActivity : BaseActivity() ,View.OnClickListener, ShowAddressUtil.OnAddressSelectListener {
    override fun initContentLayoutId(): Int {
        return R.layout.activity_broker_joining
    }

    /**
     * Configures the shared ImagePicker singleton for multi-select without cropping and with a
     * camera tile; onClick sets selectLimit to 2 before each pick.
     */
    private fun initImagePicker() {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = GlideImageLoader() // 设置图片加载器
        imagePicker.isShowCamera = true
        imagePicker.isCrop = false // 不裁剪
        imagePicker.isMultiMode = true
    }

    val back by lazy {
        findViewById<RelativeLayout>(R.id.back)
    }
    val titleTv by lazy {
        findViewById<TextView>(R.id.title_tv)
    }
    /**
     * Holds the activity itself so that code inside the OkHttp callback, the upload callback and
     * the dialog dismiss listener can reach it where `this` would mean the lambda or anonymous
     * object.
     */
    var context =this
    /**
     * Stays empty until the token response parses; it is written on OkHttp's callback thread and
     * read by upLoadImags when an upload starts, so an upload only carries a token if that
     * response has already arrived.
     */
    var qnToken =""
    private val scope = MainScope()
    /**
     * These three values are set by onAddressSelect or by splitting the loaded userAddress in
     * getData.
     */
    var theProvince = ""
    var theCity = ""
    var theRegion = ""

    /**
     * Only name, phone, weiXin, userAddress, userImages, licence and authentication are assigned
     * in this class; the other submission fields keep their initial values when sent.
     */
    var name = ""
    var phone = ""
    var weiXin = ""
    var userAddress = ""
    var opAddress = ""
    var organization = ""
    var organizationYear = ""
    var licence = ""
    /**
     * idCardList holds URLs for the idCard slots (request 1005, upload type 1), licenceList for
     * licenceIcon1–2 (1006, type 2) and uploadList for licenceIcon3–4 (1007, type 3); getData and
     * the upload callbacks append to them, and a new pick clears the matching list.
     */
    var licenceList = mutableListOf<String>()
    var idCardList = mutableListOf<String>()
    var uploadList = mutableListOf<String>()
    var userImages = ""
    var content = ""
    var serveKind = ""
    var buKind = ""
    var authentication = ""
    var applyType = "broker"
    var audit = ""
    var id = ""
    var organizationCard = ""
    /**
     * -1 is the default when the extra is absent; 1 means an existing application identified by id
     * is being edited.
     */
    var tag = -1

    override fun initData() {
        super.initData()
        initImagePicker()

        tag = intent.getIntExtra("tag",-1)
        if(tag==1){
            // If the "id" extra is missing, calling toString() on the null result stores the text
            // "null" as the id.
            id = intent.getStringExtra("id").toString()
        }
        titleTv.text ="经纪人加盟"
        back.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toPublish).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.showJoinAddress3).setOnClickListener(this)
        findViewById<ImageView>(R.id.idCard01).setOnClickListener(this)
        findViewById<ImageView>(R.id.idCard02).setOnClickListener(this)
        findViewById<ImageView>(R.id.licenceIcon1).setOnClickListener(this)
        findViewById<ImageView>(R.id.licenceIcon2).setOnClickListener(this)
        findViewById<ImageView>(R.id.licenceIcon3).setOnClickListener(this)
        findViewById<ImageView>(R.id.licenceIcon4).setOnClickListener(this)
        findViewById<TextView>(R.id.protocols2).setOnClickListener(this)
        findViewById<TextView>(R.id.serivce02s).setOnClickListener(this)
        findViewById<TextView>(R.id.ys2).setOnClickListener(this)
        // The token request and getData both start here and run independently.
        findQNTokens()
        if(tag==1){
            getData()
        }
    }


    /**
     * Loads the application for id and copies its fields into the form and image lists.
     * userAddress is split on spaces to match the "province city region" format built by
     * onAddressSelect. For example, "P C R" fills all three address fields, while fewer than three
     * parts leaves them unchanged even though userAddress is still set, so submit validation
     * passes.
     */
    fun getData() {
        scope.launch {
            try {
                val result= PublishDataHelper.publishApi.suJoinData(id)
                userAddress = (result.data as JoinDataBeans).userAddress
                val hasi  =(result.data as JoinDataBeans).userAddress.split(" ")
                if (hasi.size>=3){
                    theProvince = hasi[0]
                    theCity = hasi[1]
                    theRegion = hasi[2]
                    findViewById<EditText>(R.id.joinProvinceEt3).setText(theProvince)
                    findViewById<EditText>(R.id.joinCityEt3).setText(theCity)
                    findViewById<TextView>(R.id.joinRegionEt3).setText(theRegion)
                }
                findViewById<EditText>(R.id.nameEt2).setText((result.data as JoinDataBeans).name)
                findViewById<EditText>(R.id.thePhoneEt2).setText((result.data as JoinDataBeans).phone)
                findViewById<EditText>(R.id.wxNumberEt2).setText((result.data as JoinDataBeans).weiXin)
                userImages = (result.data as JoinDataBeans).userImages
                // Splitting an empty string returns one empty element, so each slot is filled only
                // when its part is non-empty. For example, "u1,u2" shows two ID images and adds
                // both URLs; any parts after the second are ignored.
                cards   = userImages.split(",")

                if (cards.size>0&&!TextUtils.isEmpty(cards[0])){
                    findViewById<ImageView>(R.id.idCard01).loadImage(cards[0])
                    // The lists are appended to without clearing first; a later pick for the same
                    // group clears them.
                    idCardList.add(cards[0])
                }
                if (cards.size>1&&!TextUtils.isEmpty(cards[1])){
                    findViewById<ImageView>(R.id.idCard02).loadImage(cards[1])
                    idCardList.add(cards[1])
                }

                licence = (result.data as JoinDataBeans).licence
                licences   = (result.data as JoinDataBeans).licence.split(",")

                if (licences.size>0&&!TextUtils.isEmpty(licences[0])){
                    findViewById<ImageView>(R.id.licenceIcon1).loadImage(licences[0])
                    licenceList.add(licences[0])
                }
                if (licences.size>1&&!TextUtils.isEmpty(licences[1])){
                    findViewById<ImageView>(R.id.licenceIcon2).loadImage(licences[1])
                    licenceList.add(licences[1])
                }

                authentication = (result.data as JoinDataBeans).authentication
                // Authentication images populate licenceIcon3 and licenceIcon4 and go into
                // uploadList, the same list that request 1007 fills.
                auths   = (result.data as JoinDataBeans).authentication.split(",")

                if (auths.size>0&&!TextUtils.isEmpty(auths[0])){
                    findViewById<ImageView>(R.id.licenceIcon3).loadImage(auths[0])
                    uploadList.add(auths[0])
                }
                if (auths.size>1 && !TextUtils.isEmpty(auths[1])){
                    findViewById<ImageView>(R.id.licenceIcon4).loadImage(auths[1])
                    uploadList.add(auths[1])
                }

            } catch (ex: Exception) {
                // Cancellation is rethrown so that cancelling the scope in onDestroy is not
                // reported as a load failure with a toast and a second finish().
                if (ex is CancellationException) throw ex
                loge("suJoinData", ex.toString())
                toast(context, "加载失败")
                finish()
            }
        }
    }

    /**
     * These are assigned only in getData; reading them before getData has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit  var cards :List<String>
    lateinit var licences :List<String>
    lateinit var auths :List<String>


    /**
     * Posts a one-field form to the token endpoint, with the address resolved through
     * RetrofitFactory.onServer, and stores the data field of the parsed QNBeans in qnToken. An
     * empty body or a JSON parse error is only logged and leaves qnToken unchanged.
     */
    fun findQNTokens() {
        val client = OkHttpClient()
        val formBody = FormBody.Builder().add("name","ss").build()
        val request = Request.Builder().post(formBody).url(RetrofitFactory.onServer("https://app.housing-portal.example/xhouse/qny/token")).header("Content-Type", "application/json").build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                loge("qnyaas",e.toString())
                // OkHttp runs callbacks off the main thread, so the toast is posted to the UI
                // thread.
                runOnUiThread { toast(context, "获取上传凭证失败，请重试") }
            }
            override fun onResponse(call: Call, response: Response) {
                var responseBody: String? = response.body?.string()
                if (!responseBody.isNullOrEmpty()) {
                    val data: QNBeans = try {
                        Gson().fromJson(responseBody, QNBeans::class.java)
                    } catch (e: JsonParseException) {
                        loge("qnyaas", e.toString())
                        return
                    }
                    qnToken = data.data
                }
            }
        })
    }

    /**
     * Queries the content resolver for the MediaStore DATA column of the intent's URI and returns
     * that column from the first row, or "" when the cursor is null.
     */
    fun findPath(data: Intent?): String {
        val uri: Uri? = data!!.getData()
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        var actualimagecursor: Cursor? = null
        if (uri != null) {
            actualimagecursor = contentResolver.query(uri, proj, null, null, null)
        }
        actualimagecursor?.moveToFirst()

        val actual_image_column_index = actualimagecursor?.getColumnIndex(proj[0])
        var img_path: String = ""
        if (actualimagecursor != null) {
            img_path = actualimagecursor.getString(actual_image_column_index!!)
        }
        actualimagecursor!!.close()
        return img_path
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes match onClick: 1005 for the ID card slots, 1006 for licence slots 1–2,
        // 1007 for slots 3–4. Only the picker's RESULT_CODE_ITEMS is handled.
        if (requestCode == 1005 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // The list is cleared before the new uploads start, so it ends up holding only this
            // pick's URLs. These are appended as each upload completes, and a submit made before
            // all uploads finish sees only part of them.
            idCardList.clear()
            val images = data!!.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
            for (imgText in images) {
                upLoadImags(imgText.path, 1)
            }
            // With one image, the second slot goes back to the placeholder drawable. selectLimit 2
            // means no more than two images arrive, so the two size checks cover every non-empty
            // pick.
            if (images.size == 1) {
                findViewById<ImageView>(R.id.idCard01).loadImage(images[0].path)
                findViewById<ImageView>(R.id.idCard02).setImageResource(R.drawable.publish_csfy_zp)
            }
            if (images.size == 2) {
                findViewById<ImageView>(R.id.idCard01).loadImage(images[0].path)
                findViewById<ImageView>(R.id.idCard02).loadImage(images[1].path)
            }
        } else if (requestCode == 1006 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            licenceList.clear()
            val images = data!!.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
            for (imgText in images) {
                upLoadImags(imgText.path, 2)
            }

            if (images.size == 1) {
                findViewById<ImageView>(R.id.licenceIcon1).loadImage(images[0].path)
                findViewById<ImageView>(R.id.licenceIcon2).setImageResource(R.drawable.publish_csfy_zp)
            }
            if (images.size == 2) {
                findViewById<ImageView>(R.id.licenceIcon1).loadImage(images[0].path)
                findViewById<ImageView>(R.id.licenceIcon2).loadImage(images[1].path)
            }
        }else if (requestCode == 1007 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            uploadList.clear()
            val images = data!!.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
            for (imgText in images) {
                upLoadImags(imgText.path, 3)
            }
            if (images.size == 1) {
                findViewById<ImageView>(R.id.licenceIcon3).loadImage(images[0].path)
                findViewById<ImageView>(R.id.licenceIcon4).setImageResource(R.drawable.publish_csfy_zp)
            }
            if (images.size == 2) {
                findViewById<ImageView>(R.id.licenceIcon3).loadImage(images[0].path)
                findViewById<ImageView>(R.id.licenceIcon4).loadImage(images[1].path)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }



    /**
     * Uploads one local file with the current qnToken and a null key. The stored name is then read
     * from the key field of the response, appended to the fixed host prefix, and the resulting URL
     * is added to the list chosen by type: 1 ID card, 2 licence, 3 authentication. A null response
     * gives a null toString, Gson returns null for null input, and that path shows the failure
     * toast.
     */
    fun upLoadImags(path: String, type: Int) {
        val uploadManager = UploadManager()
        //用什么来认证表示上传者身份：String类型token，也就是上边创建的uptoken
        val token = qnToken
        //上传七牛后保存的文件名
        val key: String? = null
        //上传文件的路径
        val filePath = path
        //上传操作
        uploadManager.put(
            filePath,
            key,
            token,
            { key, info, response ->
                val data = Gson().fromJson(response?.toString(), QNReturnedBeans::class.java)
                if (data == null) {
                    toast(context, "图片上传失败")
                    return@put
                }
                val newPath = "https://qiniu.housing-portal.example/${data.key}"
                if (type==1){
                    idCardList.add(newPath)
                }else if (type==2){
                    licenceList.add(newPath)
                }else if (type==3){
                    uploadList.add(newPath)
                }

            },
            null
        )
    }


    /**
     * Opens the system gallery through ACTION_PICK, with code as the request code returned to
     * onActivityResult.
     */
    private fun goPhotoAlbum(code: Int) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(intent, code)//打开相册
    }

    override fun onClick(v: View) {
        // The soft keyboard is hidden before any click is handled, including navigation and
        // submit.
        hideInput()
        when (v.id) {
            R.id.back -> {
                finish()
            }

            // The three protocol links open the same web activity and differ only in the title and
            // tag extras passed to it.
            R.id.protocols2 -> {
                val intent = Intent(this, MyProtocolWebActivity::class.java)
                intent.putExtra("titles", "房源上传协议")
                intent.putExtra("tag", "up")
                startActivity(intent)
            }

            R.id.ys2 -> {
                val intent = Intent(this, MyProtocolWebActivity::class.java)
                intent.putExtra("titles", "隐私协议")
                intent.putExtra("tag", "serve")
                startActivity(intent)
            }

            R.id.serivce02s  -> {
                val intent = Intent(this, MyProtocolWebActivity::class.java)
                intent.putExtra("titles", "示例平台服务协议")
                intent.putExtra("tag", "privacy")
                startActivity(intent)
            }

            // Both views in a pair open the same picker request, because a pick refills the pair
            // together, at most two images.
            R.id.idCard01,R.id.idCard02 -> {
                val imagePicker = ImagePicker.getInstance()
                imagePicker.isMultiMode = true
                imagePicker.selectLimit = 2
                val intent = Intent(this, ImageGridActivity::class.java)
                startActivityForResult(intent, 1005)
            }

            R.id.licenceIcon1,R.id.licenceIcon2 -> {
                val imagePicker = ImagePicker.getInstance()
                imagePicker.isMultiMode = true
                imagePicker.selectLimit = 2
                val intent = Intent(this, ImageGridActivity::class.java)
                startActivityForResult(intent, 1006)
            }

            R.id.licenceIcon3,R.id.licenceIcon4 -> {
                val imagePicker = ImagePicker.getInstance()
                imagePicker.isMultiMode = true
                imagePicker.selectLimit = 2
                val intent = Intent(this, ImageGridActivity::class.java)
                startActivityForResult(intent, 1007)
            }


            R.id.showJoinAddress3 -> {
                val pv = ShowAddressUtil.getInstance().showPickerView(context)
                pv.setmOnAddressSelectListener(this)
            }

            // Validation runs in order and stops at the first missing value with a toast: name,
            // phone, WeChat id, address, ID images, licence images. Authentication images are
            // optional. userAddress can only be set by the address picker or by getData.
            R.id.toPublish -> {
                name = findViewById<EditText>(R.id.nameEt2).text.toString()
                if (name.isEmpty()) {
                    toast(this, "请输入姓名")
                    return
                }
                phone = findViewById<EditText>(R.id.thePhoneEt2).text.toString()
                if (phone.isEmpty()) {
                    toast(this, "请输入手机号")
                    return
                }
                weiXin = findViewById<EditText>(R.id.wxNumberEt2).text.toString()
                if (weiXin.isEmpty()) {
                    toast(this, "请输入微信号")
                    return
                }

                if (userAddress.isEmpty()){
                    toast(this, "请选择地址")
                    return
                }

                userImages = convertImagePath(idCardList)
                if (userImages.isEmpty()||userImages==""){
                    toast(this, "请上传身份证")
                    return
                }

                licence = convertImagePath(licenceList)
                if (licence.isEmpty()||licence==""){
                    toast(this, "请上传资格证书")
                    return
                }

                authentication = convertImagePath(uploadList)

                // A response code of 100 counts as success and shows a dialog whose dismissal
                // closes the activity; any other code shows the server message. A null result from
                // executeRequest does nothing.
                scope.launch {
                    val mResult = PublishDataHelper.toSubmitJionDatas(name,phone,weiXin,userAddress,opAddress,organization,organizationYear,licence,userImages,content,serveKind,buKind,authentication,applyType,audit,id,organizationCard)
                    val data  = executeRequest(mResult)
                    data?.let {
                        if (data.data!!.code!=100){
                            toast(this@BrokerJoiningActivity,data.data!!.msg)
                        }else{
                            val dialog  = PublishSimpleDialog(context)
                            dialog.show()
                            dialog.setOnDismissListener {
                                context.finish()
                            }
                        }
                    }
                }
            }
            }
    }

    /**
     * Joins paths with commas and drops the trailing comma, but returns "" unless the joined text,
     * trailing comma included, is longer than 5 characters. For example, ["abcdef","ghijkl"]
     * becomes "abcdef,ghijkl"; an empty list gives ""; ["abc"] gives "abc," of length 4 and so
     * returns "", which submit treats as no image.
     */
    fun convertImagePath(paths:List<String>):String{
        var paths1=""
        var builder = StringBuilder()
        for (element in paths) {
            builder.append(element + ",")
        }
        var str = builder.toString()
        if (str.length>5){
            paths1 = str.substring(0, str.length - 1)
            return paths1
        }
        return ""
    }


    override fun onDestroy() {
        // Cancelling the scope stops pending load or submit coroutines before the activity is torn
        // down, so they no longer touch its views.
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Applies a picked address only when all three parts are non-empty. userAddress becomes
     * "province city region" joined by single spaces, for example "P C R", the same format getData
     * splits back apart.
     */
    @SuppressLint("SetTextI18n")
    override fun onAddressSelect(province: String, city: String, region: String) {
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(region)) {
            theProvince = province
            theCity = city
            theRegion = region
            userAddress = theProvince +" "+ theCity +" "+ theRegion

            findViewById<EditText>(R.id.joinProvinceEt3).setText("${province}")
            findViewById<EditText>(R.id.joinCityEt3).setText("${city}")
            findViewById<TextView>(R.id.joinRegionEt3).setText("${region}")
        }
    }
}
