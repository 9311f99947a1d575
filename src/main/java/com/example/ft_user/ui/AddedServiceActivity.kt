/*
 * Runs a form for adding or editing a listed service, made of name, price, content, detailed text
 * and one picture. initData wires the click listeners and starts an asynchronous request for a
 * Qiniu upload token stored in qnToken. When the "tag" extra is 1, it also pre-fills the fields,
 * the image URL and the id from the launching intent. Tapping the icon opens the gallery,
 * onActivityResult turns the picked Uri into a file path, and upLoadImags sends that file to Qiniu
 * and sets image from the returned key. Submit checks each field, then posts everything through
 * one coroutine in scope, which onDestroy cancels.
 */
package com.example.ft_user.ui

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.ft_user.R
import com.example.ft_user.dialog.PublishOkDialog
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.QNBeans
import com.example.lib_base.beans.QNReturnedBeans
import com.example.lib_base.ext.loadImage
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.showMax
import com.example.lib_base.ext.toast
import com.example.network.executeRequest
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager

import java.io.IOException

import kotlinx.coroutines.Job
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

class AddedServiceActivity : BaseActivity(), View.OnClickListener {

    /**
     * Mode read from the intent: 1 pre-fills the form for editing, and any other value, including
     * the default -1, leaves it blank.
     */
    var tag = 0
    val back by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv by lazy { findViewById<TextView>(R.id.title_tv) }
    /**
     * Remote picture URL; it stays empty until an edit-mode prefill or a finished upload sets it,
     * and submit refuses to proceed while it is empty.
     */
    var image: String = ""
    var name: String = ""
    var money: String = ""
    var content: String = ""
    var audit: String = ""
    /**
     * Stays empty for a new service; edit mode copies it from the intent, and it is sent unchanged
     * with the submission.
     */
    var id: String = ""
    var detailed: String = ""
    var context = this
    /**
     * Main-thread scope that owns the submit coroutine, so cancelling it in onDestroy also stops a
     * pending submission.
     */
    private val scope = MainScope()
    /**
     * Holds the running submission so that a second tap on submit can be ignored while the first
     * is still active.
     */
    private var submitJob: Job? = null
    override fun initContentLayoutId(): Int {
        return R.layout.activity_added_service
    }

    override fun initData() {
        super.initData()
        titleTv.text = "添加上架服务"
        back.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toSubmit).setOnClickListener(this)
        findViewById<ImageView>(R.id.icon).setOnClickListener(this)
        findQNTokens()
        findViewById<EditText>(R.id.mReceivingEt).showMax()
        findViewById<EditText>(R.id.inforEt).showMax()
        tag = intent.getIntExtra("tag", -1)
        if (tag == 1) {
            // Each getStringExtra result goes through toString, so an absent extra becomes the
            // four-letter text null instead of an empty value.
            findViewById<EditText>(R.id.serviceName).setText(
                intent.getStringExtra("title").toString()
            )
            findViewById<EditText>(R.id.mReceivingEt).setText(
                intent.getStringExtra("content").toString()
            )

            findViewById<EditText>(R.id.inforEt).setText(
                intent.getStringExtra("detailed").toString()
            )

            findViewById<EditText>(R.id.priceEt).setText(
                intent.getStringExtra("money").toString()
            )

            image = intent.getStringExtra("image").toString()
            Glide.with(this)
                .load(image)
                .into(findViewById<ImageView>(R.id.icon))

            findViewById<ImageView>(R.id.icon).loadImage(image)
            id = intent.getStringExtra("id").toString()
        }

    }

    /**
     * Written from the OkHttp worker thread once the token response arrives; upLoadImags reads
     * whatever value is there when it is called.
     */
    var qnToken: String = ""

    // Requests the upload token used for image uploads to Qiniu storage
    fun findQNTokens() {
        val okHttpClient = OkHttpClient()
        val body = FormBody.Builder()
            .add("name", "ss")
            .build()
        val request = Request.Builder()
            .post(body)
            .url(RetrofitFactory.onServer("http://app.service.example/xhouse/qny/token"))
            .header("Content-Type", "application/json").build()
        // enqueue returns at once and runs the callback on a background thread, so the token may
        // still be empty just after initData.
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                "qnyaas".loge(e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                val string = response.body?.string()
                // A null or empty body leaves qnToken unchanged, and a body Gson cannot parse is
                // only logged.
                if ((string != null) && string.isNotEmpty()) {
                    val qnBeans = try {
                        Gson().fromJson(string, QNBeans::class.java)
                    } catch (e: JsonParseException) {
                        "qnyaas".loge(e.toString())
                        return
                    }
                    qnToken = qnBeans.data
                }
            }

        })
    }

    private fun goPhotoAlbum(code: Int) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // The result comes back to onActivityResult under the same request code; the icon click
        // uses 1.
        startActivityForResult(intent, code)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> finish()
            R.id.icon -> {
                goPhotoAlbum(1)
            }
            // Fields are checked in a fixed order: name, price, content, detailed text, then
            // image. The first empty one shows its toast and stops the submit.
            R.id.toSubmit -> {
                name = findViewById<EditText>(R.id.serviceName).text.toString()
                if (name.isEmpty()) {
                    toast("请输入服务名称")
                    return
                }
                money = findViewById<EditText>(R.id.priceEt).text.toString()
                if (money.isEmpty()) {
                    toast("请输入价格")
                    return
                }
                content = findViewById<EditText>(R.id.mReceivingEt).text.toString()
                if (content.isEmpty()) {
                    toast("请输入内容")
                    return
                }
                detailed = findViewById<EditText>(R.id.inforEt).text.toString()
                if (detailed.isEmpty()) {
                    toast("请输入详细介绍")
                    return
                }
                if (image.isEmpty()) {
                    toast("请上传服务或商品图片")
                    return
                }
                // A second tap while the previous job is active does nothing; once that job
                // completes or is cancelled, a new submit is allowed.
                if (submitJob?.isActive == true) return
                submitJob = scope.launch {
                    // Only a non-null result from executeRequest shows the success dialog;
                    // otherwise the screen stays open.
                    executeRequest(
                        UserDataHelp.suServiceUpData(
                            image,
                            name,
                            money,
                            content,
                            audit,
                            id,
                            detailed
                        )
                    )?.let {
                        val dialog = PublishOkDialog(context)
                        dialog.show()
                        // Closing the success dialog also closes this screen.
                        dialog.setOnDismissListener {
                            finish()
                        }
                    }
                }
            }
        }
    }

    fun upLoadImags(path: String, tagss: Int) {
        val uploadManager = UploadManager()
        // Passes a null key and null options; the stored key is read back from the response JSON
        // afterwards.
        uploadManager.put(
            path,
            null,
            qnToken,
            UpCompletionHandler { key, info, response ->
                if (response == null) {
                    toast("图片上传失败")
                    return@UpCompletionHandler
                }
                // The response object is turned back into text so Gson can map it to
                // QNReturnedBeans.
                val fromJson = Gson().fromJson(response.toString(), QNReturnedBeans::class.java)
                // Only tagss 1 updates image; any other value uploads the file but leaves image
                // untouched.
                if (tagss == 1) {
                    image = "http://qiniu.service.example/${fromJson.key}"
                }
            }, null
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val photoUri = data?.data
            val filePathColumns = arrayOf(MediaStore.Images.Media.DATA)
            // A result with no data Uri gives a null cursor, and the later path check then skips
            // both the preview and the upload.
            val mCursor: Cursor? = photoUri?.let {
                contentResolver.query(
                    it,
                    filePathColumns,
                    null,
                    null,
                    null
                )
            }
            // The DATA column holds the file path; an empty cursor yields a null path.
            val photoPath = if (mCursor != null && mCursor.moveToFirst()) {
                val photoPathIndex = mCursor.getColumnIndex(filePathColumns[0])
                mCursor.getString(photoPathIndex)
            } else null
            // The cursor is closed before the path is used, whether or not a row was found.
            mCursor?.close()
            if (photoPath != null) {
                Glide.with(this)
                    .load(photoPath)
                    .into(findViewById<ImageView>(R.id.icon))
                // The preview shows at once, but image changes only when the upload completes, so
                // a submit made before then still sees the earlier value.
                upLoadImags(photoPath, 1)
            }

        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Cancelling before super ensures the submit coroutine does not later show a dialog on a
        // destroyed activity.
        scope.cancel()
        super.onDestroy()
    }

}
