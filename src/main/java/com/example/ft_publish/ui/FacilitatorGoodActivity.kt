/*
 * Lets the user publish a service or goods item: they enter a name, price and description, pick
 * one picture, and submit. On startup the screen fetches an upload token over HTTP. A picked image
 * is sent with that token through the Qiniu upload SDK, and the resulting link is stored in
 * goodImg. Publishing checks every field, sends it through PublishDataHelper on a main-thread
 * coroutine, and closes the screen once the success dialog is dismissed. The steps must happen in
 * order: the token arrives, then the upload finishes, then the user publishes.
 */
package com.example.ft_publish.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.ft_publish.R
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.QNBeans
import com.example.lib_base.beans.QNReturnedBeans
import com.example.lib_base.ext.loadImage
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.toast
import com.example.lib_base.imagepicker.GlideImageLoader
import com.example.network.executeRequest
import com.example.ft_publish.dialog.PublishSimpleDialog
import com.example.ft_publish.net.PublishDataHelper
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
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
import okhttp3.Response
import com.kotlin.base.data.net.RetrofitFactory

/**
 * Registers itself as the click listener for every tappable view, so all taps are handled by
 * onClick's when-branches.
 */
class FacilitatorGoodActivity : BaseActivity(), View.OnClickListener {
    val back: RelativeLayout by lazy {
        findViewById<RelativeLayout>(R.id.back);
    }
    val titleTv: TextView by lazy {
        findViewById<TextView>(R.id.title_tv);
    }

    /**
     * Holds the activity so code inside anonymous callbacks and the coroutine can reach it,
     * because there `this` means the inner object.
     */
    var context = this;

    @Volatile
    var qnToken: String = "";

    /**
     * Cancelled in onDestroy, so an unfinished publish request cannot show its dialog on a
     * destroyed activity.
     */
    private val publishScope = MainScope()

    override fun onDestroy() {
        publishScope.cancel()
        super.onDestroy()
    }

    override fun initContentLayoutId(): Int {
        return R.layout.activity_facilitator_good;
    }

    /**
     * ImagePicker is a shared singleton, so these settings persist; onClick switches multi mode
     * off again before each pick.
     */
    private fun initImagePicker() {
        val imagePicker = ImagePicker.getInstance();
        imagePicker.imageLoader = GlideImageLoader();
        //显示拍照按钮
        imagePicker.isShowCamera = true;
        //是否允许裁剪
        imagePicker.isCrop = false;
        //多选模式
        imagePicker.isMultiMode = true;
    }

    /**
     * Filled from the EditTexts only when publish is tapped; goodImg is set solely by the upload
     * callback.
     */
    var goodName: String = "";
    var goodPrice: String = "";
    var goodDesc: String = "";         //商家描述
    var goodImg: String = "";
    var applyType: String = "facilitator";  //申请类型
    var audit: String = "";
    var id: String = "";
    var organizationCard: String = "";

    /**
     * Stays -1 unless the starting intent passes "tag"; a value of 1 also reads an "id" extra.
     */
    var tag: Int = -1;

    override fun initData() {
        initImagePicker();
        super.initData()
        titleTv.setText("上传服务或商品")

        loadData();

        findViewById<TextView>(R.id.goodSerP).setOnClickListener(this);
        findViewById<TextView>(R.id.goodPrivacyP).setOnClickListener(this);
        back.setOnClickListener(this);
        findViewById<RelativeLayout>(R.id.toPublish).setOnClickListener(this);


        findViewById<ImageView>(R.id.goodImg01).setOnClickListener(this);

        // Runs asynchronously, so the user can pick an image before the token has arrived.
        findQNTokens();
    }

    fun loadData() {
        tag = intent.getIntExtra("tag", -1);
        if (tag == 1) {
            // If the "id" extra is absent, toString() on the null result gives the text "null"
            // rather than null.
            id = intent.getStringExtra("id").toString();

        }
    }

    fun findQNTokens() {
        var client = OkHttpClient()
        val formBodyBuilder = FormBody.Builder()
        formBodyBuilder.add("name", "ss");
        val requestBody = formBodyBuilder.build();
        var request =
            Request.Builder().post(requestBody).url(RetrofitFactory.onServer("http://app.showroom.example/xhouse/qny/token"))
                .header("Content-Type", "application/json")
                .build()
        // enqueue delivers both callbacks off the main thread, which is why the failure toast is
        // posted with runOnUiThread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                loge("qnyaas", e.toString());
                runOnUiThread {
                    toast(context, "获取上传凭证失败，请稍后重试")
                }
            }

            override fun onResponse(call: Call, response: Response) {

                val json = response.body?.string();
                // A null or empty body leaves qnToken unchanged.
                if (!json.isNullOrEmpty()) {
                    val tokenData: QNBeans = try {
                        Gson().fromJson(
                            json, QNBeans::class.java
                        )
                    } catch (e: JsonParseException) {
                        loge("qnyaas", e.toString());
                        // Bad JSON is only logged, and qnToken keeps its previous value.
                        return
                    }
                    qnToken = tokenData.data
                }

            }
        })
    }

    /**
     * Uploads the file with a null key and uses whatever token is current. The completion handler
     * reads "key" from the JSON response and appends it to the fixed base address; a key of "abc"
     * gives that base followed by "abc". Only tagss 1003 stores the link.
     */
    fun upLoadImags(path: String, tagss: Int) {
        val uploadManager = UploadManager();

        uploadManager.put(path, null, qnToken,
            { key, info, response -> //response包含hash、key等信息，具体字段取决于上传策略的设置
                if (response == null) return@put
                val mQNReturned: QNReturnedBeans =
                    Gson().fromJson(response.toString(), QNReturnedBeans::class.java)
                val imgLink = "http://qiniu.showroom.example/" + mQNReturned.key

                if (tagss == 1003) {
                    goodImg = imgLink
                }

            }, null
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // 1003 matches the request code used when the picker is launched from onClick.
        if (requestCode == 1003 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            val images =
                data!!.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
            if (images != null && images.size == 1) {
                // The preview appears straight away, before the upload has finished.
                findViewById<ImageView>(R.id.goodImg01).loadImage(images.get(0).path);

                upLoadImags(images.get(0).path, 1003);

            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(view: View) {
        // Hides the keyboard first for every tap, whichever view it was.
        hideInput();
        when (view.id) {
            R.id.back -> {
                this.finish();
            }
            R.id.goodSerP -> {
                //服务协议
                val protocolIntent = Intent(this, MyProtocolWebActivity::class.java)
                protocolIntent.putExtra("titles", "示例网服务协议")
                protocolIntent.putExtra("tag", "serve")
                startActivity(protocolIntent)
            }
            R.id.goodPrivacyP -> {
                //隐私协议
                val protocolIntent = Intent(this, MyProtocolWebActivity::class.java)
                protocolIntent.putExtra("titles", "隐私协议")
                protocolIntent.putExtra("tag", "privacy")
                startActivity(protocolIntent)
            }
            R.id.goodImg01 -> {
                //添加图片
                ImagePicker.getInstance().isMultiMode = false;
                val intent1 = Intent(this, ImageGridActivity::class.java)
                startActivityForResult(intent1, 1003)
            }
            R.id.toPublish -> {
                // Checks run in order: name, price, description, then image. The first empty one
                // shows a toast and stops. Price is only checked for being non-empty.
                goodName = findViewById<EditText>(R.id.goodNameEt).text.toString();
                //名称
                if (goodName.isNullOrEmpty()) {
                    toast(this, "请输入名称")
                    return;
                }
                //价格
                goodPrice = findViewById<EditText>(R.id.goodPriceEt).text.toString();
                //价格
                if (goodPrice.isNullOrEmpty()) {
                    toast(this, "请输入价格")
                    return;
                }
                //描述
                goodDesc = findViewById<EditText>(R.id.goodDescEt).text.toString();
                //简介
                if (goodDesc.isNullOrEmpty()) {
                    toast(this, "请输入简介")
                    return;
                }
                //图片
                if (TextUtils.isEmpty(this.goodImg)) {
                    toast(this, "请上传照片")
                    return;
                }
                publishScope.launch {
                    var mNetResult =
                        PublishDataHelper.toGoodData(goodName, goodPrice, goodImg, goodDesc, "");
                    // Only a non-null result from executeRequest opens the dialog; a null result
                    // shows nothing and keeps the screen open.
                    executeRequest(mNetResult)?.let {
                        var mPublishSimpleDialog = PublishSimpleDialog(context)
                        mPublishSimpleDialog.show()
                        // The screen is finished only once the dialog is dismissed.
                        mPublishSimpleDialog.setOnDismissListener {
                            context.finish()
                        }
                    }
                }
            }
        }
    }
}
