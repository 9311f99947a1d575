/*
 * A screen for composing and publishing an information post: the user picks a career from a
 * spinner, a top slot, a content type (text, image-text or video), a title and body text, and
 * optional images or a video. Picked media are uploaded to Qiniu storage with a token fetched at
 * start, and each returned key becomes a URL in uploadIvs. On publish the fields are checked. Text
 * and image-text posts go straight to PublishDataHelper.toInformationData. A video post first
 * opens the pay dialog, whose confirm callback OnpayInfo submits the post and then starts payment
 * with the price loaded by getData. All coroutines run in mainScope, which onDestroy cancels.
 */
package com.example.ft_publish.ui

import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.ft_publish.R
import com.example.ft_publish.adapter.OverHeadRcAdapter
import com.example.ft_publish.adapter.PublishIvssAdapter
import com.example.ft_publish.beans.OverHeadBean
import com.example.ft_publish.dialog.PublishPayDialog
import com.example.ft_publish.dialog.PublishSimpleDialog
import com.example.ft_publish.dialog.SelectIvDialog
import com.example.ft_publish.net.PublishDataHelper
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.QNBeans
import com.example.lib_base.beans.QNReturnedBeans
import com.example.lib_base.dialog.LoadingVideoDialog
import com.example.lib_base.ext.loadImage
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.showMax
import com.example.lib_base.ext.toast
import com.example.lib_base.imagepicker.GlideImageLoader
import com.example.lib_base.imagepicker.ImageHttpPickRecyclerViewAdapter
import com.example.lib_base.imagepicker.ImagePickHttp
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.utils.PhotoUtils
import com.example.lib_base.widget.BaseSpinner
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.example.lib_wx_ability.controller.WaChatPayController
import com.example.network.executeRequest
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.jaredrummler.materialspinner.MaterialSpinner
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager

import java.io.IOException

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

/**
 * The activity is its own listener: onClick handles every registered view, openPickImage serves
 * the image grid adapter through ImagePickHttp, and OnpayInfo is the confirm callback of
 * mPayDialog.
 */
class PublishInformationActivity : BaseActivity(), View.OnClickListener, SelectIvDialog.OnSelectPhotoClickListener,
    ImagePickHttp, PublishPayDialog.OnPayListener {

    /**
     * Shows the preview of a picked video after request 66, and is also the click target that
     * opens the video gallery.
     */
    val videoImg: ImageView by lazy {
        findViewById<ImageView>(R.id.publish_video)
    }

    override fun onPhotoAlbumClick() {
    }

    override fun onTakePicture() {
    }

    override fun initContentLayoutId() = R.layout.activity_publish_information

    val back: RelativeLayout by lazy {
        findViewById<RelativeLayout>(R.id.back)
    }
    val titleTv: TextView by lazy {
        findViewById<TextView>(R.id.title_tv)
    }

    /**
     * Holds one OverHeadBean per entry of mOverHeadData, and only one of them is selected at a
     * time.
     */
    val mOverHeadRcAdapter: OverHeadRcAdapter by lazy {
        OverHeadRcAdapter()
    }

    /**
     * Slot titles; the picked slot's number, found by stripping the shared prefix, becomes top.
     */
    val mOverHeadData = mutableListOf("顶置1", "顶置2", "顶置3", "顶置4", "顶置5")
    var infoTypeData: MutableList<String> = mutableListOf("房东", "律师", "服务商", "房客", "访客")

    /**
     * The default equals the first spinner entry, so a career is sent even if the spinner is never
     * touched.
     */
    var career: String = "房东"

    /**
     * Kept so that callbacks and coroutines can reach the activity where this would mean the
     * anonymous object.
     */
    var context = this

    /**
     * These fields are filled by the publish click and read again by OnpayInfo, so the pay flow
     * submits the values checked at click time.
     */
    var publishTitle: String = ""
    var content: String = ""
    var images: String = ""
    var top: String = ""
    var money: String = ""
    /**
     * Filled on a background thread by findQNTokens; until then upLoadImags passes an empty
     * string.
     */
    var qnToken: String = ""

    /**
     * Matches the video state that initData selects on start; onClick changes it to "文字" or "图文".
     */
    var infoType: String = "视频"


    /**
     * 选择图片适配器
     */
    private var mImagePickRecyclerViewAdapter: ImageHttpPickRecyclerViewAdapter? = null
    val mPublishIvssAdapter: PublishIvssAdapter by lazy {
        PublishIvssAdapter()
    }
    /**
     * Shown and dismissed only for tag 6 (video) uploads in upLoadImags.
     */
    val mLoadingVideoDialog: LoadingVideoDialog by lazy {
        LoadingVideoDialog(this)
    }

    /**
     * Price text from the app config; it is put in the pay dialog message and passed as the amount
     * to beginPay. If the config request fails it stays empty.
     */
    var lawyer_release_video = ""

    var payId = ""

    /**
     * Runs on the main thread, so results of executeRequest can touch views directly.
     */
    private val mainScope = MainScope()

    /**
     * Configures the shared ImagePicker singleton; selectLimit is set later in openPickImage just
     * before the grid opens.
     */
    private fun initImagePicker() {
        val imagePicker: ImagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = GlideImageLoader() //设置图片加载器
        imagePicker.isShowCamera = true //显示拍照按钮
        imagePicker.isCrop = false //不允许裁剪（单选才有效）
        imagePicker.isMultiMode = true
    }

    /**
     * The token request is started here, before any upload can be picked, so it can finish while
     * the form is being filled.
     */
    override fun initData() {
        super.initData()
        /**
         * 选择图片
         */
        initImagePicker()


        titleTv.text = "发布资讯"
        back.setOnClickListener(this)

        initoverheadRc()


        findViewById<RelativeLayout>(R.id.toPublish).setOnClickListener(this)
        findQNTokens()

        val contents = findViewById<EditText>(R.id.contents)
        contents.showMax()
        findViewById<TextView>(R.id.protocol).setOnClickListener(this)
        findViewById<TextView>(R.id.services2).setOnClickListener(this)
        findViewById<TextView>(R.id.ys5).setOnClickListener(this)
        findViewById<ImageView>(R.id.publish_video).setOnClickListener(this)
        //资讯内容选择
        findViewById<LinearLayout>(R.id.pub_info_txt_layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.pub_info_img_layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.pub_info_video_layout).setOnClickListener(this)
        findViewById<TextView>(R.id.pub_info_txt).isSelected = false
        findViewById<TextView>(R.id.pub_info_img).isSelected = false
        // This initial state mirrors the video branch of onClick, so the view state and infoType
        // agree from the start.
        findViewById<TextView>(R.id.pub_info_video).isSelected = true
        findViewById<LinearLayout>(R.id.publish_img_video_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.publish_img_layout).visibility = View.GONE
        /**
         * 初始化选择图片的控件
         */
        findViewById<RecyclerView>(R.id.publishInformationRc).layoutManager = GridLayoutManager(this, 3)

        mImagePickRecyclerViewAdapter = ImageHttpPickRecyclerViewAdapter(
            this@PublishInformationActivity,
            this@PublishInformationActivity
        )
        // Three images, the same as the selectLimit that openPickImage sets.
        mImagePickRecyclerViewAdapter!!.setMaxImgSize(3)
        findViewById<RecyclerView>(R.id.publishInformationRc).adapter = mImagePickRecyclerViewAdapter

        findViewById<BaseSpinner>(R.id.infoTypeSpinner).setData(infoTypeData)
        findViewById<BaseSpinner>(R.id.infoTypeSpinner).setOnItemSelectedListener(object :
            MaterialSpinner.OnItemSelectedListener<Any> {
            override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {

                // The spinner passes Any, so career takes the item's string form.
                career = item.toString()
            }
        })


        getData()
    }

    /**
     * Loads the price config. Only a NetResult.Success updates lawyer_release_video, and any other
     * result is ignored.
     */
    fun getData() {

        mainScope.launch {
            val bean = executeRequest(PublishDataHelper.getAppPriceConfig())
            if (bean is NetResult.Success) {
                lawyer_release_video = bean.data.lawyer_release_video
            }

        }
    }

    /**
     * Five grid columns put the five slots in one row. A click clears every bean, marks the
     * clicked one and redraws the whole list, which makes the choice single-select.
     */
    fun initoverheadRc() {

        findViewById<RecyclerView>(R.id.overheadRc).layoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.overheadRc).adapter = mOverHeadRcAdapter
        mOverHeadRcAdapter.add(OverHeadBean(mOverHeadData[0], false))
        mOverHeadRcAdapter.add(OverHeadBean(mOverHeadData[1], false))
        mOverHeadRcAdapter.add(OverHeadBean(mOverHeadData[2], false))
        mOverHeadRcAdapter.add(OverHeadBean(mOverHeadData[3], false))
        mOverHeadRcAdapter.add(OverHeadBean(mOverHeadData[4], false))
        mOverHeadRcAdapter.listener = object : SimpleRecyclerAdapter.AdapterListenerImpl<OverHeadBean>() {
            override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: OverHeadBean) {
                super.onItemClick(holder, data)
                mOverHeadRcAdapter.mDataList.forEach {

                    it.isSelected = false

                }
                data.isSelected = true
                // For example, the title "顶置3" gives top = "3".
                top = data.title.removePrefix("顶置")
                mOverHeadRcAdapter.notifyDataSetChanged()
            }

        }


    }

    /**
     * Posts a form with one name field through a separate OkHttpClient. Both callbacks run on an
     * OkHttp background thread, so the failure toast is posted with runOnUiThread. A body that
     * Gson cannot parse is logged and leaves qnToken unchanged.
     */
    fun findQNTokens() {

        val client = OkHttpClient()
        val body: RequestBody = FormBody.Builder().add("name", "ss").build()
        val request: Request =
            Request.Builder().post(body).url(RetrofitFactory.onServer("http://app.host.example/xhouse/qny/token"))
                .header("Content-Type", "application/json").build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                loge("qnyaas", e.toString())
                runOnUiThread { toast(context, "获取上传凭证失败，请重试") }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // The body can be read only once, so it is kept in aas for both the log and the
                // parse.
                val aas = response.body?.string()
                loge("coolroomtag", if (aas.isNullOrEmpty()) "token response empty" else "token response received")
                if (!aas.isNullOrEmpty()) {

                    val getToken = try {
                        Gson().fromJson<QNBeans>(aas.toString(), QNBeans::class.java)
                    } catch (e: JsonParseException) {
                        loge("qnyaas", e.toString())
                        return
                    }
                    qnToken = getToken.data

                }
            }
        })
    }

    /**
     * Turns a gallery result into a file path by querying the MediaStore DATA column for the
     * returned URI. data must not be null, and the query must return a row; otherwise the !!
     * operators throw.
     */
    fun findPath(data: Intent?): String {
        val imageUri: Uri? = data!!.data
        var imgPath: String
        val proj =
            arrayOf(MediaStore.Images.Media.DATA) //选择图片数据的路径，查询相册需要的字符串数组  要获取哪些列，每一列代表什么
        val cursor =
            if (imageUri != null) contentResolver.query(imageUri, proj, null, null, null) else null //使用Content Resolver查询卡上的相片
        cursor?.moveToFirst()
        val columnIndex = cursor?.getColumnIndex(proj[0])!!
        imgPath = cursor?.getString(columnIndex)!! // 路径
        cursor?.close()

        return imgPath
    }


    /**
     * tag 1 marks an image upload and tag 6 a video upload; tag 6 also shows and hides the loading
     * dialog. The completion handler adds the file's public URL to uploadIvs, so the order of that
     * list follows the order in which uploads finish, not the order in which they started.
     */
    fun upLoadImags(path: String, tag: Int) {
        if (tag == 6) {

            mLoadingVideoDialog.show()
        }
        val uploadManager = UploadManager()
        var myKey: String? = null
        loge("coolroomtag", "path is $path")
        // Only .avi and .mov ignore case, so "clip.MOV" gets a key while "clip.MP4" does not. A
        // null key leaves the stored name to the storage service.
        if (path.endsWith(".mp4") || path.endsWith(".avi", true) || path.endsWith(
                ".mov",
                true
            )
        ) {
            // The key is the current millisecond count plus ".mp4" for every matched extension, so
            // a .mov file is stored under a name ending in .mp4.
            myKey = "${System.currentTimeMillis()}.mp4"
        }

        uploadManager.put(path, myKey, qnToken,
            UpCompletionHandler { key, info, response ->

                loge("coolroomtag", response.toString())

                // No JSON body came back, so nothing is added to the list; the dialog is closed
                // for videos so it does not stay on screen.
                if (response == null) {
                    if (tag == 6) {
                        mLoadingVideoDialog.dismiss()
                    }
                    return@UpCompletionHandler
                }

                val getToken = Gson().fromJson<QNReturnedBeans>(response.toString(), QNReturnedBeans::class.java)
                // The public URL is the fixed storage host followed by the key from the upload
                // response.
                val keys = "http://qiniu.host.example/${getToken.key}"

                when (tag) {
                    1 -> {
                        // The adapter gets the whole list each time, so the grid shows every
                        // uploaded image so far.
                        uploadIvs.add(keys)
                        mImagePickRecyclerViewAdapter!!.setData(uploadIvs)
                    }

                    2 -> {

                    }

                    6 -> {

                        uploadIvs.add(keys)
                        mLoadingVideoDialog.dismiss()
                    }


                }
            }, null
        )
    }


    private fun goPhotoAlbum(code: Int) {
        // The result comes back to onActivityResult under the given code; code 1 is resolved with
        // findPath.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(intent, code)
    }


    /**
     * URLs of the finished uploads. Images and the video share this list, and convertImagePath
     * joins it when the post is published.
     */
    val uploadIvs = mutableListOf<String>()
    val uploadVideoIvs = mutableListOf<String>()
    /**
     * Request codes: 1 is a gallery photo, 11 a camera photo, 66 a video, and 1004 the ImagePicker
     * grid. Any other code goes only to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {


        //选择文件
        if (requestCode == 1 && resultCode == RESULT_OK) {
            var path = findPath(data)
            mPublishIvssAdapter.add(path)
            upLoadImags(path, 1)

        } else if (requestCode == 11 && resultCode == RESULT_OK) { //拍照
            // The camera result carries no data, so the photo URI is read back from PhotoUtils.
            val uri = PhotoUtils().getPhotoUri(this)

            val path = PhotoUtils.getFilePathFromURI(context, uri)
            mPublishIvssAdapter.add(path)
            upLoadImags(path, 1)
        } else if (requestCode == 66 && resultCode == RESULT_OK) {
            // Unlike findPath, a missing URI or an empty cursor gives a null path here, and then
            // nothing is uploaded.
            val videoUri: Uri? = data?.data

            val proj = arrayOf(MediaStore.Video.Media.DATA)

            val cursor: Cursor? = videoUri?.let {
                contentResolver.query(it, proj, null, null, null)
            }

            // 将光标移至开头
            val path = if (cursor != null && cursor.moveToFirst()) {
                // 根据索引值获取视频路径
                cursor.getString(cursor.getColumnIndex(proj[0]))
            } else null
            cursor?.close()
            path?.apply {

                loadImage(videoImg, path)
                // Clearing first makes a new video replace any earlier image or video URL.
                uploadIvs.clear()
                upLoadImags(this, 6)
            }

        }
        else if (requestCode == 1004 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {  //选择图片
            // selectImages lasts across picks, so camera shots can be added to an earlier gallery
            // selection.
            if (selectImages == null) {
                selectImages = ArrayList<ImageItem>()
            }

            val serializableExtra =
                (data!!.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>?)!!


            val fromCamera = data.getBooleanExtra("fromCamera", false)
            // A camera shot is appended unless the limit is reached: with limit 3 and two images
            // held, one shot makes three, and the next shot only shows the toast. A gallery result
            // replaces the whole selection.
            if (fromCamera) {

                if (selectImages!!.size == ImagePicker.getInstance().selectLimit) {
                    toast(this, "已超出图片数量限制")
                    return
                }
                selectImages!!.addAll(serializableExtra)
            } else {
                selectImages = serializableExtra
            }


            // Every selected image is uploaded again, including ones uploaded before, and the list
            // is refilled as the uploads finish.
            uploadIvs.clear()
            selectImages!!.forEach {
                val path = it.path

                upLoadImags(path, 1)

            }
        }

        // The early return at the limit check skips this call.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The three type buttons set infoType, mark one label and choose which media layout is shown;
     * text hides both.
     */
    override fun onClick(view: View) {

        when (view.id) {
            R.id.pub_info_txt_layout -> {
                infoType = "文字"
                findViewById<TextView>(R.id.pub_info_txt).isSelected = true
                findViewById<TextView>(R.id.pub_info_img).isSelected = false
                findViewById<TextView>(R.id.pub_info_video).isSelected = false
                findViewById<LinearLayout>(R.id.publish_img_video_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.publish_img_layout).visibility = View.GONE
            }
            R.id.pub_info_img_layout -> {
                infoType = "图文"
                findViewById<TextView>(R.id.pub_info_txt).isSelected = false
                findViewById<TextView>(R.id.pub_info_img).isSelected = true
                findViewById<TextView>(R.id.pub_info_video).isSelected = false
                findViewById<LinearLayout>(R.id.publish_img_layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.publish_img_video_layout).visibility = View.GONE
            }
            R.id.pub_info_video_layout -> {
                infoType = "视频"
                findViewById<TextView>(R.id.pub_info_txt).isSelected = false
                findViewById<TextView>(R.id.pub_info_img).isSelected = false
                findViewById<TextView>(R.id.pub_info_video).isSelected = true
                findViewById<LinearLayout>(R.id.publish_img_video_layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.publish_img_layout).visibility = View.GONE
            }
            R.id.back -> {
                finish()
            }
            R.id.ys5 -> {
                val toProtocol = Intent(this, MyProtocolWebActivity::class.java)
                toProtocol.putExtra("titles", "隐私协议")
                toProtocol.putExtra("tag", "privacy")
                startActivity(toProtocol)
            }
            R.id.protocol -> {
                val toProtocol = Intent(this, MyProtocolWebActivity::class.java)
                toProtocol.putExtra("titles", "房源上传协议")
                toProtocol.putExtra("tag", "up")
                startActivity(toProtocol)
            }
            R.id.services2 -> {
                val toProtocol = Intent(this, MyProtocolWebActivity::class.java)
                toProtocol.putExtra("titles", "示例平台服务协议")
                toProtocol.putExtra("tag", "serve")
                startActivity(toProtocol)
            }
            R.id.publish_video -> {
                if (!needOpenPermissionDialog()) {

                    val intent = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                    startActivityForResult(intent, 66)

                }

            }
            R.id.mIv -> {
            }
            // Checks run in order: career, title, then the type rules. The first check that fails
            // shows a toast and stops.
            R.id.toPublish -> {
                if (career.isEmpty()) {
                    toast(this, "请选择职业")
                    return
                }

                publishTitle = findViewById<EditText>(R.id.titles).text.toString()

                if (publishTitle.isEmpty()) {
                    toast(this, "请输入标题")
                    return
                }

                content = findViewById<EditText>(R.id.contents).text.toString()

                // images changes only when something was uploaded, so an earlier joined value
                // stays if the list has since been cleared.
                if (uploadIvs.size > 0) {
                    images = convertImagePath(uploadIvs)
                }

                if (infoType == "文字" && content.isEmpty()) {
                    toast(this, "请输入文字内容")
                    return
                }

                if (infoType == "图文" && content.isEmpty() && images.isEmpty()) {
                    toast(this, "内容 图片请至少选填一项")
                    return
                }

                // A video post needs body text or an uploaded file; submission waits until the
                // user confirms in the pay dialog, which calls OnpayInfo.
                if (infoType == "视频") {
                    if (content.isEmpty() && images.isEmpty()) {
                        toast(this, "内容 视频请至少选填一项")
                        return
                    }
                    mPayDialog.show()
                    val format = String.format("发布视频资讯需要收费%s", lawyer_release_video)
                    mPayDialog.showPrice(format)
                } else {

                    // Text and image-text posts are sent at once; the activity finishes when the
                    // success dialog is dismissed. A failed request shows nothing.
                    mainScope.launch {
                        val bean = executeRequest(
                            PublishDataHelper.toInformationData(
                                publishTitle,
                                content,
                                images,
                                top,
                                money,
                                career
                            )
                        )

                        if (bean is NetResult.Success) {
                            val publishSimpleDialog = PublishSimpleDialog(context)
                            publishSimpleDialog.show()
                            publishSimpleDialog.setOnDismissListener {
                                context.finish()
                            }
                        }

                    }
                }


            }
        }

    }


    /**
     * Joins the paths with commas and drops the trailing one, but only if the joined text,
     * trailing comma included, is longer than five characters. For example, ["ab", "cd"] gives
     * "ab,cd," (6), so the result is "ab,cd"; ["abcd"] gives "abcd," (5), so the result is "".
     */
    fun convertImagePath(paths: List<String>): String {
        val stringBuilder = StringBuilder()
        paths.forEach {
            val data = "${it},"
            stringBuilder.append(data)
        }

        var strings = stringBuilder.toString()
        return if (strings.length > 5) {

            strings = strings.substring(0, strings.length - 1)

            strings
        } else {
            ""
        }
    }


    /**
     * Called by ImageHttpPickRecyclerViewAdapter through ImagePickHttp. The grid opens only when
     * needOpenPermissionDialog returns false, and its result comes back under code 1004 with at
     * most three items.
     */
    override fun openPickImage(eachImageItem: String?, recycleViewId: Int) {
        if (!needOpenPermissionDialog()) {


            /**
             * 打开相册
             */
            val imagePicker: ImagePicker = ImagePicker.getInstance()

            imagePicker.isMultiMode = true
            imagePicker.selectLimit = 3

            val intent1 = Intent(this, ImageGridActivity::class.java)
            startActivityForResult(intent1, 1004)
        }
    }


    /**
     * Null until the first grid result; it holds the image items across later picks.
     */
    private var selectImages: ArrayList<ImageItem>? = null


    override fun onDestroy() {
        // The scope is cancelled before super runs, so pending publish or config requests do not
        // reach a destroyed activity.
        mainScope.cancel()
        super.onDestroy()
    }

    val mPayDialog: PublishPayDialog by lazy {
        PublishPayDialog(this, this)
    }

    /**
     * Sends the same fields as the direct publish. On success the activity finishes first, then
     * payment starts with the new post's id, the "lawyerVideo" type and lawyer_release_video as
     * the amount.
     */
    override fun OnpayInfo() {
        mainScope.launch {
            val bean = executeRequest(
                PublishDataHelper.toInformationData(
                    publishTitle,
                    content,
                    images,
                    top,
                    money,
                    career
                )
            )

            if (bean is NetResult.Success) {
                context.finish()
                var id = bean.data.id
                WaChatPayController.beginPay(
                    id,
                    "lawyerVideo",
                    "",
                    "",
                    "",
                    lawyer_release_video,
                    "",
                    ""
                )

            }

        }
    }


}
