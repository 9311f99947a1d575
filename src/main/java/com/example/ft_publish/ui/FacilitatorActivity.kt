/*
 * Drives a form for applying as a service provider: it collects contact details, a region, the
 * service and business kinds, and two sets of photos, then submits them through PublishDataHelper.
 * When started with tag 1, it first loads an existing record by id and fills the text fields,
 * spinners and image slots from it. Photos are picked through ImagePicker or the system album or
 * camera, previewed in two slots per set, and uploaded to Qiniu with the token that findQNTokens
 * fetches at start. Each upload's resulting URL goes into licenceList or uploadList, and
 * convertImagePath joins those lists into comma strings on submit. A successful submit shows a
 * dialog that closes the screen when dismissed, and the load and submit coroutines run in a
 * MainScope that onDestroy cancels.
 */
package com.example.ft_publish.ui

import android.app.Activity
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
import com.example.ft_publish.dialog.SelectIvDialog
import com.example.ft_publish.net.PublishDataHelper
import com.example.ft_publish.utils.ShowAddressUtil
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.QNBeans
import com.example.lib_base.beans.QNReturnedBeans
import com.example.lib_base.ext.loadImage
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.toast
import com.example.lib_base.imagepicker.GlideImageLoader
import com.example.lib_base.utils.PhotoUtils
import com.example.lib_base.widget.BaseSpinner
import com.example.network.executeRequest
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.jaredrummler.materialspinner.MaterialSpinner
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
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
import okhttp3.Response
import org.json.JSONObject
import com.kotlin.base.data.net.RetrofitFactory

/**
 * Acts as its own click listener for every registered view and as the address picker's callback,
 * so onClick and onAddressSelect receive those events here.
 */
class FacilitatorActivity : BaseActivity(), View.OnClickListener, ShowAddressUtil.OnAddressSelectListener {


    override fun initContentLayoutId(): Int {
        return R.layout.activity_facilitator
    }

    /**
     * Resolved lazily on first access, so findViewById runs only once the content layout is in
     * place.
     */
    val back : RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv : TextView by lazy { findViewById(R.id.title_tv) }

    /**
     * Choices for the service-kind spinner; loadData replaces this list with one that puts the
     * loaded record's kind first.
     */
    var serviceTypeData : MutableList<String> = mutableListOf("保洁", "家政", "搬家",
        "建材", "家居", "装修", "其他")
    /**
     * Choices for the business-form spinner; loadData replaces it the same way.
     */
    var serviceTypeData2 : MutableList<String> = mutableListOf("公司", "个人")

    /**
     * Alias of this activity, passed wherever a Context or Activity is needed by dialogs, pickers
     * and the camera helper.
     */
    var  context : FacilitatorActivity = this

    /**
     * Qiniu upload token, written from the OkHttp callback in findQNTokens and read by upLoadImags
     * each time an upload starts.
     */
    var qnToken: String = ""

    /**
     * Main-thread scope for the load and submit coroutines; onDestroy cancels it so running
     * requests stop with the screen.
     */
    private val scope = MainScope()

    /**
     * Region parts from the address picker or the loaded record; userAddress is built from them as
     * province, city and region separated by single spaces.
     */
    var theProvince = ""
    var theCity = ""
    var theRegion = ""

    var name = ""//姓名
    var phone = ""//手机号
    var weiXin = ""//微信号
    var userAddress = ""//居住地址
    var opAddress = ""//经营地址
    var organization = ""//机构名称
    var organizationYear = ""//机构注册年限
    var licence = ""//营业执照或服务者资格证书
    /**
     * URLs of uploaded licence images, filled by uploads with tag 2 and by loadData, and joined
     * into licence on submit.
     */
    var licenceList = mutableListOf<String>()//营业执照或服务者资格证书集合
    /**
     * Its size picks the preview slot for single album or camera ID picks when tag is not 1.
     */
    var idCardList = mutableListOf<String>()
    /**
     * URLs of uploaded staff or ID photos, filled by uploads with tag 3 and by loadData, and
     * joined into userImages on submit.
     */
    var uploadList = mutableListOf<String>()
    var userImages = ""//服务人员照片或身份证或 门头照主页展示使用）
    var content = ""//服务内容
    /**
     * These defaults match the first entries of serviceTypeData and serviceTypeData2; spinner
     * selections overwrite them.
     */
    var serveKind = "保洁"//保洁  家政  搬家  建材  家居  装修 其他 服务类型
    var buKind = "公司"//公司 个人  经营形式
    var authentication = ""//实名认证
    var applyType = "facilitator"//申请类型传字符串"facilitator"固定不变
    var audit = ""//审核状态
    /**
     * Stays empty for a new application; loadData sets it from the intent when tag is 1, and
     * submit sends it along.
     */
    var id = ""//我的服务商信息id 修改传数据id号
    var organizationCard = ""//机构信用代码

    /**
     * Read from the launching intent in loadData; 1 means an existing record is being edited, and
     * -1 is the default when the extra is absent.
     */
    var tag:Int = -1

    /**
     * Chooses idCard001 over idCard002 for single album or camera picks when tag is 1.
     */
    var isFistCardIv = true

    //初始化图片选择器
    private fun initImagePicker() {
        // ImagePicker is a shared singleton, so these settings, and the selectLimit set in
        // onClick, apply to every later picker launch.
        val imagePicker: ImagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = GlideImageLoader() //设置图片加载器
        imagePicker.isShowCamera = true //显示拍照按钮
        imagePicker.isCrop = false //是否裁剪
        imagePicker.isMultiMode = true //多选模式
    }

    /**
     * Order: the picker is configured, base setup runs, the record (if any) starts loading,
     * listeners are bound, and the upload token request is sent last.
     */
    override fun initData() {
        initImagePicker()
        super.initData()
        titleTv.text = "服务商加盟"
        loadData()
        back.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toPublish).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.showJoinAddress4).setOnClickListener(this)
        findViewById<ImageView>(R.id.idCard001).setOnClickListener(this)
        findViewById<ImageView>(R.id.idCard002).setOnClickListener(this)
        findViewById<ImageView>(R.id.licenceIcon01).setOnClickListener(this)
        findViewById<ImageView>(R.id.licenceIcon02).setOnClickListener(this)
        findViewById<TextView>(R.id.protocols3).setOnClickListener(this)
        findViewById<TextView>(R.id.services3).setOnClickListener(this)
        findViewById<TextView>(R.id.ys3).setOnClickListener(this)
        // Spinner selections write the chosen item's text straight into serveKind; the second
        // spinner sets buKind the same way.
        findViewById<BaseSpinner>(R.id.serviceTypeSpinner).setData(serviceTypeData)
        findViewById<BaseSpinner>(R.id.serviceTypeSpinner).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any>{
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any?
            ) {
                serveKind = item.toString()
            }
        })
        findViewById<BaseSpinner>(R.id.serviceTypeSpinner2).setData(serviceTypeData2)
        findViewById<BaseSpinner>(R.id.serviceTypeSpinner2).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any>{
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any?
            ) {
                buKind = item.toString()
            }
        })
        findQNTokens()
    }

    fun loadData(){
        // A tag of 1 means edit mode: fetch the stored application and prefill the form from it.
        tag = intent.getIntExtra("tag", -1)
        if (tag ==1){
            // toString turns a missing extra into the text "null" rather than failing.
            id = intent.getStringExtra("id").toString()
            scope.launch {
                try {
                    // Suspends on the main scope; any failure other than cancellation from
                    // onDestroy gives one toast, and fields already set before the failure stay
                    // filled.
                    val joinJson = PublishDataHelper.publishApi.suJoinData(id)
                    //填充UI
                    findViewById<EditText>(R.id.nameEt3).setText(joinJson.data.name)//姓名
                    findViewById<EditText>(R.id.thePhoneEt3).setText(joinJson.data.phone)//手机号
                    findViewById<EditText>(R.id.wxNumberEt3).setText(joinJson.data.weiXin)//微信号
                    userAddress = joinJson.data.userAddress//居住地
                    val joinAddress = joinJson.data.userAddress
                    // The stored address uses the same space-separated form that onAddressSelect
                    // builds, e.g. "A B C" splits into province A, city B and region C; fewer than
                    // three parts leaves the region fields untouched.
                    val joinAddressS = joinAddress.split(" ")
                    if (joinAddressS.size >= 3) {
                        theProvince = joinAddressS[0]
                        theCity = joinAddressS[1]
                        theRegion = joinAddressS[2]
                        findViewById<EditText>(R.id.joinProvinceEt4).setText(theProvince)//省
                        findViewById<EditText>(R.id.joinCityEt4).setText(theCity)//市
                        findViewById<EditText>(R.id.joinRegionEt4).setText(theRegion)//县
                    }
                    findViewById<EditText>(R.id.gsName).setText(joinJson.data.organization)//公司名
                    findViewById<EditText>(R.id.theContentEt).setText(joinJson.data.content)//服务说明
                    serveKind = joinJson.data.serveKind
                    buKind = joinJson.data.buKind
                    // The record's value is placed ahead of the fixed choices, and the listeners
                    // are bound again for the new data.
                    serviceTypeData = mutableListOf(joinJson.data.serveKind, "保洁", "家政", "搬家",
                        "建材", "家居", "装修", "其他")
                    serviceTypeData2 = mutableListOf(joinJson.data.buKind, "公司", "个人")
                    findViewById<BaseSpinner>(R.id.serviceTypeSpinner).setData(serviceTypeData)
                    findViewById<BaseSpinner>(R.id.serviceTypeSpinner).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any>{
                        override fun onItemSelected(
                            view: MaterialSpinner?,
                            position: Int,
                            id: Long,
                            item: Any?
                        ) {
                            serveKind = item.toString()
                        }
                    })
                    findViewById<BaseSpinner>(R.id.serviceTypeSpinner2).setData(serviceTypeData2)
                    findViewById<BaseSpinner>(R.id.serviceTypeSpinner2).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any>{
                        override fun onItemSelected(
                            view: MaterialSpinner?,
                            position: Int,
                            id: Long,
                            item: Any?
                        ) {
                            buKind = item.toString()
                        }
                    })
                    //填充营业执照照片
                    val licence = joinJson.data.licence
                    // The comma-separated URLs fill at most two preview slots, but every entry is
                    // appended to licenceList, so a submit without new picks resends them.
                    val licences = licence.split(",")
                    if (licences.isNotEmpty() and (licences.size>0)){
                        loadImage(findViewById(R.id.licenceIcon01), licences[0])
                    }
                    if (licences.size > 1){
                        loadImage(findViewById(R.id.licenceIcon02), licences[1])
                    }

                    licenceList.addAll(licences)
                    //填充身份证或服务人员照片
                    val userImage = joinJson.data.userImages
                    // Same as for licences: at most two previews, while every entry goes into
                    // uploadList for resubmission.
                    val userImages = userImage.split(",")
                    if (userImages.isNotEmpty() and (userImages.size>0)){
                        loadImage(findViewById(R.id.idCard001), userImages[0])
                    }
                    if (userImages.size > 1){
                        loadImage(findViewById(R.id.idCard002), userImages[1])
                    }

                    uploadList.addAll(userImages)

                }catch (e:Exception){
                    // Cancellation comes from scope.cancel in onDestroy, so it is not reported to
                    // the user.
                    if (e !is CancellationException) toast("加载失败")
                }
            }
        }

    }

    /**
     * Posts a form to the token endpoint with OkHttp's asynchronous enqueue. The callbacks run off
     * the main thread, so the failure toast is posted with runOnUiThread, while qnToken is
     * assigned directly.
     */
    fun findQNTokens(){
        //1.创建OKHttpclient对象
        val client = OkHttpClient()

        //2.创建form表单对象
        val formBody = FormBody.Builder()
            .add("name", "ss")
            .build()

        //3.创建请求对象 发送的请求包含请求行 请求头 请求体
        val request = Request.Builder().
        post(formBody)
            .url(RetrofitFactory.onServer("http://app.example/api/qny/token"))
            .header("Content-Type","application/json")
            .build()

        //4.发送请求获取响应
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                loge("qnyaas",e.toString())
                runOnUiThread { toast("获取上传凭证失败，请重试") }
            }

            override fun onResponse(call: Call, response: Response) {
                // An empty body or malformed JSON leaves qnToken unchanged; parse errors are only
                // logged.
                val qnsString = response.body?.string()
                if (!qnsString.isNullOrEmpty()) {
                    val qnBean: QNBeans = try {
                        Gson().fromJson(qnsString, QNBeans::class.java)
                    } catch (e: JsonParseException) {
                        loge("qnyaas", e.toString())
                        return
                    }
                    qnToken = qnBean.data
                }

            }

        })

    }

    /**
     * Resolves an album result URI to a file path by reading MediaStore's DATA column from the
     * first cursor row. The intent must be non-null, and the !! operators throw if the query
     * yields no cursor or no path.
     */
    fun findPath(data: Intent?):String{
        // 获取图片路径
        var imagePath = ""
        val selectedImage = data!!.data
        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
        val c = selectedImage?.let {
            contentResolver
                .query(
                    it, filePathColumn, null, null,
                    null
                )
        }
        c?.moveToFirst()
        val columnIndex = c?.getColumnIndex(filePathColumn[0])!!
        imagePath = c.getString(columnIndex)!!
        c.close()
        return imagePath

    }

    /**
     * Uploads a local file without giving a key, then reads the key back from the response and
     * prefixes it to build the image URL. The URL is routed by tagss: 2 goes to licenceList, 3
     * goes to uploadList, and other values store nothing. A null response is only logged.
     */
    fun upLoadImags(imagePath:String, tagss:Int){
        val uploadManager = UploadManager()
        uploadManager.put(imagePath, null, qnToken, object : UpCompletionHandler {
            override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
                if (response == null) {
                    loge("qnyaas", info.toString())
                    return
                }
                val qnReturned: QNReturnedBeans =
                    Gson().fromJson(response.toString(), QNReturnedBeans::class.java)
                val  key_Images = "http://qiniu.example/"+qnReturned.key
                when(tagss){
                    2 -> licenceList.add(key_Images)
                    3 -> uploadList.add(key_Images)
                }
            }

        }, null)

    }

    /**
     * Opens the system gallery; the request code comes back in onActivityResult to tell ID photos
     * (1) from licence photos (2).
     */
    private fun goPhotoAlbum(code: Int) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(intent, code)
    }

    //在onActivityResult()中添加图片选择处理代码
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //response to support the image selected
        if (requestCode == 10001 && resultCode == ImagePicker.RESULT_CODE_ITEMS){//支持的七牛多张营业执照 身份证
            // Request 10001 is the licence multi-pick: earlier URLs, including those from
            // loadData, are dropped, and each picked image is uploaded with tag 2. One pick resets
            // the second slot to the placeholder drawable, and two picks fill both slots.
            licenceList.clear()
            val images = data!!.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            for (imageItem in images){
                upLoadImags(imageItem.path, 2)
            }
            if (images.size == 1){
                loadImage(findViewById(R.id.licenceIcon01), images[0].path)
                findViewById<ImageView>(R.id.licenceIcon02).setImageResource(R.drawable.publish_csfy_zp)
            }
            if (images.size == 2){
                loadImage(findViewById(R.id.licenceIcon01), images[0].path)
                loadImage(findViewById(R.id.licenceIcon02), images[1].path)
            }
        }else if (requestCode == 10002 && resultCode == ImagePicker.RESULT_CODE_ITEMS){
            // Request 10002 does the same for staff or ID photos, clearing uploadList and
            // uploading with tag 3.
            uploadList.clear()
            val images = data!!.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            for (imageItem in images){
                upLoadImags(imageItem.path,3)
            }
            if (images.size == 1){
                loadImage(findViewById(R.id.idCard001), images[0].path)
                findViewById<ImageView>(R.id.idCard002).setImageResource(R.drawable.publish_csfy_zp)
            }
            if (images.size == 2){
                loadImage(findViewById(R.id.idCard001), images[0].path)
                loadImage(findViewById(R.id.idCard002), images[1].path)
            }
        }else if (requestCode == 1 && resultCode == Activity.RESULT_OK){//相册选择图片
           // Single album pick for the ID slots: in edit mode isFistCardIv chooses the slot,
           // otherwise idCardList's size does; the upload uses tag 1.
           val storePath = findPath(data)
            if (tag ==1){
                if (isFistCardIv) {
                    loadImage(findViewById(R.id.idCard001), storePath)
                    loge("imagess","111111111111")
                }else{
                    loadImage(findViewById(R.id.idCard002),storePath)
                    loge("imagess","2222222222")
                }
            }else {
                if (idCardList.size == 0) {
                    loadImage(findViewById(R.id.idCard001), storePath)
                } else
                    loadImage(findViewById(R.id.idCard002), storePath)
            }
           upLoadImags(storePath, 1)
        }else if (requestCode == 11 && resultCode == Activity.RESULT_OK){//相机选择图片
            // The camera path comes from PhotoUtils' photo URI, not from the result intent, and is
            // converted to a file path before preview and upload.
            val photoUri = PhotoUtils().getPhotoUri(this)
            val filePathFromUri = PhotoUtils.getFilePathFromURI(context, photoUri)
            if (tag ==1){
                if (isFistCardIv) {
                    loadImage(findViewById(R.id.idCard001), filePathFromUri)
                    loge("imagess","111111111111")
                }else{
                    loadImage(findViewById(R.id.idCard002),filePathFromUri)
                    loge("imagess","2222222222")
                }
            }else {
                if (idCardList.size == 0) {
                    loadImage(findViewById(R.id.idCard001), filePathFromUri)
                } else
                    loadImage(findViewById(R.id.idCard002), filePathFromUri)
            }
            upLoadImags(filePathFromUri,1)
        }else if (requestCode == 2 && resultCode == Activity.RESULT_OK){//相册选择图片 营业执照
            // Licence album pick: the image goes to the first slot while licenceList is empty and
            // to the second otherwise, e.g. after one completed upload the new image shows in
            // licenceIcon02.
            val storePath = findPath(data)
            if (licenceList.size == 0) {
                loadImage(findViewById(R.id.licenceIcon01), storePath)
            } else
                loadImage(findViewById(R.id.licenceIcon02), storePath)
            upLoadImags(storePath, 2)
        }else if (requestCode == 22 && resultCode == Activity.RESULT_OK){//相机选择图片 营业执照
            // The camera counterpart of the licence album pick, with the same slot rule and a
            // tag-2 upload.
            val photoUri = PhotoUtils().getPhotoUri(this)
            val filePathFromUri = PhotoUtils.getFilePathFromURI(context, photoUri)
            if (licenceList.size == 0) {
                loadImage(findViewById(R.id.licenceIcon01), filePathFromUri)
            } else
                loadImage(findViewById(R.id.licenceIcon02), filePathFromUri)
            upLoadImags(filePathFromUri, 2)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(view: View) {
        // hideInput runs before any branch, so the keyboard closes on every click.
        hideInput()
        when(view.id){
            R.id.back -> finish()
            R.id.showJoinAddress4->{
                // The picker reports back through onAddressSelect on this activity.
                ShowAddressUtil.getInstance().showPickerView(context).setmOnAddressSelectListener(this)

            }
            // The three agreement links open the same web activity and differ only in their title
            // and tag extras.
            R.id.protocols3 -> {
                val tent = Intent(this, MyProtocolWebActivity::class.java)
                tent.putExtra("titles", "房源上传协议")
                tent.putExtra("tag", "up")
                startActivity(tent)
            }
            R.id.services3 -> {
                val tent = Intent(this, MyProtocolWebActivity::class.java)
                tent.putExtra("titles", "示例平台服务协议")
                tent.putExtra("tag", "serve")
                startActivity(tent)
            }
            R.id.ys3 -> {
                val tent = Intent(this, MyProtocolWebActivity::class.java)
                tent.putExtra("titles", "隐私协议")
                tent.putExtra("tag", "privacy")
                startActivity(tent)
            }
            // Both licence slots open the same two-image multi-picker under request 10001, so a
            // pick replaces the whole licence set rather than one slot.
            R.id.licenceIcon01 -> {//营业执照01 点击
                //七牛上传多张。营业执照 身份证
                if (needOpenPermissionDialog()) return
                ImagePicker.getInstance().isMultiMode = true
                ImagePicker.getInstance().selectLimit = 2
                val intent = Intent(context as Activity, ImageGridActivity::class.java)
                (context as Activity).startActivityForResult(intent, 10001)
            }
            R.id.licenceIcon02 -> {//营业执照02 点击
                //七牛上传多张。营业执照 身份证
                if (needOpenPermissionDialog()) return
                ImagePicker.getInstance().isMultiMode = true
                ImagePicker.getInstance().selectLimit = 2
                val intent = Intent(context as Activity, ImageGridActivity::class.java)
                (context as Activity).startActivityForResult(intent, 10001)
            }
            // Both ID slots share request 10002, so a pick likewise replaces the whole photo set.
            R.id.idCard001 -> {
                //七牛上传多张。营业执照 身份证
                if (needOpenPermissionDialog()) return
              ImagePicker.getInstance().isMultiMode = true
                ImagePicker.getInstance().selectLimit = 2
                val intent = Intent(context as Activity, ImageGridActivity::class.java)
                (context as Activity).startActivityForResult(intent, 10002)
            }
            R.id.idCard002 -> {
                //七牛上传多张。营业执照 身份证
                if (needOpenPermissionDialog()) return
                ImagePicker.getInstance().isMultiMode = true
                ImagePicker.getInstance().selectLimit = 2
                val intent = Intent(context as Activity, ImageGridActivity::class.java)
                (context as Activity).startActivityForResult(intent, 10002)
            }
            // Offers album (request 1) or camera (request 11) for a single ID photo.
            R.id.upLoadImages -> {//身份证 select photo
                if (needOpenPermissionDialog()) return
                SelectIvDialog(this, object : SelectIvDialog.OnSelectPhotoClickListener {
                    override fun onPhotoAlbumClick() {
                        goPhotoAlbum(1)

                    }

                    override fun onTakePicture() {
                        PhotoUtils().startCamera(context, 11)

                    }

                }).show()
            }
            // Offers album (request 2) or camera (request 22) for a single licence photo.
            R.id.upLoadImages2 ->{//营业执照 select photo
                if (needOpenPermissionDialog()) return
                SelectIvDialog(this, object : SelectIvDialog.OnSelectPhotoClickListener {
                    override fun onPhotoAlbumClick() {
                        goPhotoAlbum(2)
                    }

                    override fun onTakePicture() {
                        PhotoUtils().startCamera(context, 22)
                    }

                }).show()
            }
            R.id.toPublish ->{
                // Validation stops at the first missing field with a toast; the required fields
                // are name, phone, WeChat id, address and at least one licence URL.
                name = findViewById<EditText>(R.id.nameEt3).text.toString()
                if (name.isEmpty()){
                    toast("请输入姓名")
                    return
                }
                phone = findViewById<EditText>(R.id.thePhoneEt3).text.toString()
                if (phone.isEmpty()){
                    toast("请输入手机号")
                    return
                }
                weiXin = findViewById<EditText>(R.id.wxNumberEt3).text.toString()
                if (weiXin.isEmpty()){
                    toast("请输入微信号")
                    return
                }
                if (userAddress.isEmpty()){
                    toast("请选择地址")
                    return
                }
                // convertImagePath returns an empty string when no usable URL was collected, which
                // blocks submission here.
                licence = convertImagePath(licenceList)
                if (licence.isEmpty() or(licence == "")){
                    toast("营业资格证书")
                    return
                }

                organization = findViewById<EditText>(R.id.gsName).text.toString()
                content = findViewById<EditText>(R.id.theContentEt).text.toString()
                // Organization, content and user images are optional and are sent even when empty.
                userImages = convertImagePath(uploadList)



                // The submit runs on the main scope; if executeRequest returns null, neither
                // branch below runs and the user gets no feedback.
                scope.launch {
                    val res = PublishDataHelper.toSubmitJionDatas(
                        name,
                        phone,
                        weiXin,
                        userAddress,
                        opAddress,
                        organization,
                        organizationYear,
                        licence,
                        userImages,
                        content,
                        serveKind,
                        buKind,
                        authentication,
                        applyType,
                        audit,
                        id,
                        organizationCard

                    )

                    val resBean = executeRequest(res)

                    if (resBean != null) {
                        // Code 100 means success; any other code shows the server's message and
                        // keeps the form open.
                        if (resBean.data.code != 100) {
                            toast(resBean.data.msg)
                        } else {
                            // Finishing is tied to dismissal, so the screen closes only after the
                            // user dismisses the dialog.
                            val dialog = PublishSimpleDialog(context)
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

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Updates only when all three parts are non-empty; otherwise the previous address is kept.
     */
    override fun onAddressSelect(province: String, city: String, region: String) {
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(region)) {
            theProvince = province
            theCity = city
            theRegion = region
            userAddress = "$theProvince $theCity $theRegion"
            findViewById<EditText>(R.id.joinProvinceEt4).setText(province)//省
            findViewById<EditText>(R.id.joinCityEt4).setText(city)//市
            findViewById<EditText>(R.id.joinRegionEt4).setText(region)//县
        }
    }

    /**
     * Joins paths with commas and strips the trailing comma. A joined string of five characters or
     * fewer yields an empty result: ["a.jpg"] gives "a.jpg," (6 chars), then "a.jpg", while ["ab"]
     * gives "ab," (3 chars), then "". An empty list also yields "".
     */
    fun convertImagePath(paths:List<String>):String{
        val imagePaths = StringBuilder()
        for (path in paths){
            imagePaths.append(path + ",")
        }
        val imagePath = imagePaths.toString()
        return if (imagePath.length > 5) {
            imagePath.substring(0, imagePath.length - 1)
        }else ""
    }


}
