package com.example.ft_login.ui

import android.content.Intent
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.example.basesupport.utils.ShareUtils
import com.example.ft_login.R
import com.example.ft_login.ext.countDownHandler
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.app.BaseApplication
import com.example.lib_base.beans.QNBeans
import com.example.lib_base.beans.QNReturnedBeans
import com.example.lib_base.dialog.SimpleMessageDialogOne
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.otherwise
import com.example.lib_base.ext.toast
import com.example.lib_base.ext.yes
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.provider_impl.publish.ThePublishProvider
import com.example.network.executeRequest
import com.example.network.simpleExecuteRequest
import com.example.usercenter.net.DataHelper
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager

import de.hdodenhof.circleimageview.CircleImageView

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

import org.json.JSONObject
import com.kotlin.base.data.net.RetrofitFactory

/**
 * Serves as the click listener for every control wired in initData and as the verify listener for
 * regExistDialog.
 */
class RegisterActivity : BaseActivity(), View.OnClickListener, SimpleMessageDialogOne.OnVerifyListener {
    val back: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.back) }
    val titleTv: TextView by lazy { findViewById<TextView>(R.id.title_tv) }

    override fun initContentLayoutId() = R.layout.activity_register

    /**
     * These lateinit fields are assigned in toRegister, toCode or initData; reading one before it
     * is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var name: String
    lateinit var phone: String
    lateinit var loginMobile: String
    lateinit var password: String
    lateinit var password_next: String
    var isAgreement = false
    var portrait: String = ""
    /**
     * toRegister overwrites this default with the verification field's text before the value is
     * sent.
     */
    var verification: String = "123456"

    /**
     * Stays empty until the token response arrives; it is written from OkHttp's callback thread.
     */
    var qnToken: String = ""

    /**
     * Coroutines in this scope run on the main dispatcher, so they can update views directly.
     */
    private val scope = MainScope()

    /**
     * Created lazily, so the dialog exists only once a registration result reports an already
     * registered phone.
     */
    val regExistDialog: SimpleMessageDialogOne by lazy {
        SimpleMessageDialogOne(this, "该手机号码已注册!", this)
    }

    override fun initData() {
        super.initData()
        // When the extra is present, the phone field is prefilled and locked. Otherwise only
        // loginMobile is set, and phone stays unassigned until toRegister or toCode reads the
        // field.
        intent.getStringExtra("loginMobile")?.let {
            loginMobile = it
            this.phone = it
            findViewById<EditText>(R.id.et_phone).setText(phone)
            findViewById<EditText>(R.id.et_phone).isEnabled = false
        } ?: apply {
            loginMobile = ""
        }


        back.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.count_down_button).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.icon_clearance_agreement_layout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.registerBtn).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.uploadPortrait).setOnClickListener(this)
        findViewById<TextView>(R.id.protocol).setOnClickListener(this)
        findViewById<TextView>(R.id.houseXy).setOnClickListener(this)
        findViewById<TextView>(R.id.ysxy).setOnClickListener(this)


        titleTv.text = "注册"
        // Fetching the token here gives it time to arrive before the user picks a photo.
        findQNTokens()

    }

    /**
     * Built lazily from the count-down button and its text view; the lambda it receives calls
     * sendDelayed, which queues message 1 again after 1000 ms.
     */
    private val handler: Handler by lazy {
        countDownHandler(
                findViewById<RelativeLayout>(R.id.count_down_button),
                findViewById<TextView>(R.id.count_down))
        {
            sendDelayed()
        }
    }


    /**
     * The button is disabled first, so repeated taps cannot start another countdown. The first
     * message fires after 100 ms and later ones every 1000 ms.
     */
    private fun beginCountDown(view: RelativeLayout) {
        view.isEnabled = false
        handler.sendEmptyMessageDelayed(1, 100)
    }

    private fun sendDelayed() {
        handler.sendEmptyMessageDelayed(1, 1000)
    }

    /**
     * 执行注册流程
     */
    fun toRegister() {
        // All fields are read again on each tap, so edits made after an earlier failed attempt are
        // picked up.
        name = findViewById<EditText>(R.id.et_name).text.toString()
        phone = findViewById<EditText>(R.id.et_phone).text.toString()
        verification = findViewById<EditText>(R.id.et_verification).text.toString()
        password = findViewById<EditText>(R.id.et_password).text.toString()
        password_next = findViewById<EditText>(R.id.et_password_next).text.toString()

        // Only the first failing check shows its toast before returning. The verification code
        // itself is sent as read, even if empty.
        if (name.isEmpty()) {
            toast(this, "请输入昵称"); return
        }
        if (phone.isEmpty()) {
            toast(this, "请输入手机号"); return
        }
        if (password.isEmpty()) {
            toast(this, "请输入密码"); return
        }
        if (password_next.isEmpty()) {
            toast(this, "请再次输入密码"); return
        }
        if (password != password_next) {
            toast(this, "两次输入的密码不一致"); return
        }
        if (isAgreement.not()) {
            toast(this, "请确认并接受相关协议"); return
        }



        // Clears the stored "token" string before the register request is made.
        ShareUtils.putString("token", "")

        // portrait is read when this runs. If the upload has not completed yet, it is empty.
        scope.launch {
            val result = DataHelper.toDoRegister(
                    phone, name, portrait, password, verification
            )
            // Only NetResult.Success is handled; any other result leaves the screen unchanged.
            when (val it = simpleExecuteRequest(result)) {
                is NetResult.Success -> {
                    Log.i("coolroomtag", it.data.msg)
                    // Code 165 with exactly "phone is exist" opens the dialog. Otherwise any
                    // message is toasted, and only code 100 returns RESULT_OK and closes. For
                    // example, code 100 with message "ok" toasts "ok" and then finishes.
                    if (it.data.code == 165 && TextUtils.equals(it.data.msg, "phone is exist")) {
                        regExistDialog.show()
                    } else {
                        if (!TextUtils.isEmpty(it.data.msg)) {
                            toast(this@RegisterActivity, it.data.msg)
                        }
                        if (it.data.code == 100) {
                            setResult(RESULT_OK)
                            finish()
                        }
                    }
                }
            }
        }
    }

    private fun goPhotoAlbum() {
        // The token request is asynchronous, so qnToken may still be empty when this pick's upload
        // starts.
        if (qnToken.isEmpty()) findQNTokens()
        // The picker opens only when needOpenPermissionDialog returns false.
        if (!needOpenPermissionDialog()) {
            val intent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            // Request code 2 is the value onActivityResult checks for.
            startActivityForResult(
                    intent, 2
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a cancelled pick, is ignored.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            //处理返回的图片
            val imageUri = data?.data
            //获取图片的路径：
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            // Queries the DATA column of the returned URI; a null URI yields no cursor.
            val cursor = if (imageUri != null) {
                contentResolver.query(imageUri, proj, null, null, null)
            } else {
                null
            }
            //将光标移至开头，避免越界
            val hasRow = cursor?.moveToFirst() == true
            val column_index = cursor?.getColumnIndex(proj[0]) ?: -1
            //根据列索引获取图片路径
            val path = if (hasRow && column_index >= 0) cursor?.getString(column_index) else null
            // The cursor is closed before the upload starts, because the upload needs only the
            // path string.
            cursor?.close()
            if (path != null) {
                // Clearing portrait means a registration sent before the new upload completes
                // carries no image, rather than an earlier one.
                portrait = ""
                upLoadImags(path, 1)

                // The preview loads from the local path, regardless of whether the upload
                // succeeds.
                Glide.with(this).load(path).into(findViewById<CircleImageView>(R.id.mPortrait))
            }
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 获取验证码
     */
    suspend fun toCode() {
        // Although declared suspend, this function performs the send in its own launched
        // coroutine.
        phone = findViewById<EditText>(R.id.et_phone).text.toString()
        // With an empty phone, a toast appears on the application context and no countdown starts.
        phone.isEmpty().yes {
            BaseApplication.context?.let { toast(it, "请输入手机号") }
        }.otherwise {
            val layout = findViewById<RelativeLayout>(R.id.count_down_button)
            // The countdown starts before the request, whatever the request's outcome.
            beginCountDown(layout)
            scope.launch {
                val result = DataHelper.toSendNote(phone)
                // Only a successful send is logged; other results are silently dropped.
                when (val it = executeRequest(result)) {
                    is NetResult.Success -> {
                        loge("coolroomtag", "smscode sent")
                    }
                }
            }
        }
    }

    fun findQNTokens() {
        // A new client is built on each call.
        val client = OkHttpClient()

        val formBody: FormBody = FormBody.Builder()
                .add("name", "ss")
                .build()

        val request = Request.Builder()
                .post(formBody)
                .url(RetrofitFactory.onServer("http://app.sample.example/xhouse/qny/token"))
                .header("Content-Type", "application/json")
                .build()

        // enqueue returns immediately, and the callbacks run on an OkHttp background thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                loge("qnyaas", e.toString())

            }

            // A null or empty body leaves qnToken unchanged, and a parse failure logs the error
            // and returns.
            override fun onResponse(call: Call, response: Response) {
                val json = response.body?.string()
                loge("qnyaas", "token response received")
                if (!json.isNullOrEmpty()) {
                    val data = try {
                        Gson().fromJson(json, QNBeans::class.java)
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
     * The file is uploaded with a null key. The completion handler builds the public URL from the
     * key the server returns.
     */
    fun upLoadImags(path: String, tagss: Int) {
        val uploadManager = UploadManager()
        uploadManager.put(path, null, qnToken, object : UpCompletionHandler {
            override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
                loge("qnyaas", response.toString())
                // If response is null, toString gives "null". Gson parses that as null, and the
                // next line then returns without setting portrait.
                val data = Gson().fromJson(response.toString(), QNReturnedBeans::class.java)
                var urlImg = if (data == null) return
                else "http://qiniu.sample.example/${data.key}"
                portrait = urlImg


            }

        }, null)
    }

    /**
     * Dispatches on the clicked view's id.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.protocol -> {
                ThePublishProvider.showHouseProtocolActive(this)
            }
            R.id.houseXy -> {
                ThePublishProvider.showCoolRoomProtocolActive(this)
            }
            R.id.ysxy -> {
                ThePublishProvider.showSecretProtocolActive(this)

            }
            R.id.uploadPortrait -> {
                goPhotoAlbum()
            }
            R.id.registerBtn -> {
                toRegister()
            }
            R.id.back -> {
                finish()
            }
            R.id.count_down_button -> {
                // toCode is a suspend function, so it must be called from a coroutine.
                scope.launch {
                    toCode()
                }
            }
            R.id.icon_clearance_agreement_layout -> {
                // Flips the flag and shows the matching selected or unselected background.
                isAgreement = isAgreement.not()
                isAgreement.yes {
                    (findViewById<RelativeLayout>(R.id.icon_clearance_agreement)
                            .setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.register_select)))
                }.otherwise {
                    (findViewById<RelativeLayout>(R.id.icon_clearance_agreement)
                            .setBackgroundDrawable(ContextCompat.getDrawable(this, R.mipmap.register_unselect)))
                }

            }

        }
    }

    /**
     * Verification from regExistDialog triggers no action here.
     */
    override fun onVerify() {

    }

    /**
     * Cancelling the scope stops pending requests from touching the finished activity. Removing
     * messages stops the countdown; note that this access creates the lazy handler if it was never
     * used.
     */
    override fun onDestroy() {
        scope.cancel()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
