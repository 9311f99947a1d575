/*
 * Shows and edits the signed-in user's profile: initData wires the click listeners, starts an
 * OkHttp fetch of a Qiniu upload token, loads the profile in a coroutine and listens on the sticky
 * "newName" bus channel. Changing the avatar runs click, then permission check, then dialog, then
 * a gallery pick with request code 2. onActivityResult then resolves the file path, previews it
 * with Glide and passes it to upLoadImags. That method puts the file to Qiniu with qnToken, turns
 * the returned key into a public URL and hands it to uploadIcon, which saves it to the profile.
 * qnToken is set asynchronously and must be non-empty before an upload starts. Coroutines run in
 * uiScope, which is cancelled in onDestroy.
 */
package com.example.ft_user.ui

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.example.basesupport.utils.ShareUtils
import com.example.ft_user.R
import com.example.ft_user.dialog.ChangePortraitDialog
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.QNBeans
import com.example.lib_base.beans.QNReturnedBeans
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.toast
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.utils.LiveDataBus
import com.example.network.executeRequest
import com.google.gson.Gson
import com.google.gson.JsonParseException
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
import com.kotlin.base.data.net.RetrofitFactory

class UserCenterActivity : BaseActivity(), View.OnClickListener, ChangePortraitDialog.OnPhotoAlbumClickListener, Observer<String> {
    override fun initContentLayoutId(): Int = R.layout.activity_user_center
    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv) }
    val mChangePortraitDialog: ChangePortraitDialog by lazy {
        ChangePortraitDialog(this, this)
    }

    /**
     * Set by onActivityResult to the local file path of the image just picked.
     */
    var portrait: String = ""

    /**
     * Alias of this, used as the Glide context inside the coroutine in getUserData.
     */
    var context: UserCenterActivity = this

    /**
     * Main-dispatcher scope, so the launched coroutines can touch views directly; cancelling it in
     * onDestroy drops responses that arrive after the screen is gone.
     */
    private val uiScope = MainScope()

    override fun initData() {
        super.initData()
        titleTv.text = "个人资料"
        back.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.changePortrait).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.changeName).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.changePhone).setOnClickListener(this)
        // Runs in the background; the profile load below does not depend on it.
        findQNTokens()
        getUserData()
        // Registers this activity as the channel's observer; each name posted there reaches
        // onChanged.
        LiveDataBus.get().with("newName").observerSticky(this, this, false)

    }

    /**
     * Builds the profile request from the "id" stored in ShareUtils and runs it; only a Success
     * result fills the avatar, name and phone views, and any other result leaves them unchanged
     * with no message.
     */
    fun getUserData() {
        uiScope.launch {
            val id = ShareUtils.getString("id")
            val suUserData = UserDataHelp.suUserData(id)
            val executeRequest = executeRequest(suUserData)

            if (executeRequest is NetResult.Success) {
                Glide.with(context).load(executeRequest.data.head).into(findViewById<CircleImageView>(R.id.mPortrait))
                findViewById<TextView>(R.id.nameTv).text = executeRequest.data.username
                findViewById<TextView>(R.id.phoneTv).text = executeRequest.data.phone
            }
        }
    }


    /**
     * Request code 2 must match the check in onActivityResult, or the picked image is ignored.
     */
    private fun goPhotoAlbum() {
        startActivityForResult(
            Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            ), 2
        )
    }

    override fun onPhotoAlbumClick() {
        goPhotoAlbum()
    }

    /**
     * Stays empty until a token response parses; it is written on an OkHttp callback thread.
     */
    var qnToken: String = ""

    // Fetches the upload token used for image uploads to Qiniu
    fun findQNTokens() {
        val client = OkHttpClient()
        val formBody = FormBody.Builder().add("name", "ss").build()
        val request = Request.Builder().post(formBody)
            .url(RetrofitFactory.onServer("http://app.sample-estate.example/xhouse/qny/token"))
            .header("Content-Type", "application/json").build()
        // Runs asynchronously; both callbacks run off the main thread, so they only log and store
        // the token.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                "qnyaas".loge(e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                // The body can be read only once, so the string is kept for logging and parsing.
                val string = response.body?.string()
                "aaaaa".loge("token response length: " + (string?.length ?: 0))
                // A missing or empty body leaves any earlier token in place.
                if (!string.isNullOrEmpty()) {
                    // Malformed JSON is logged and the callback returns without changing qnToken.
                    val nQBeans = try {
                        Gson().fromJson(string, QNBeans::class.java)
                    } catch (e: JsonParseException) {
                        "qnyaas".loge(e.toString())
                        return
                    }
                    qnToken = nQBeans.data
                    "aaaaa".loge("token set: " + qnToken.isNotEmpty())
                }
            }
        })

    }


    /**
     * With no token yet, it starts a new fetch, shows a retry toast and drops this upload, so the
     * user must pick the image again.
     */
    fun upLoadImags(path: String, tagss: Int) {
        if (qnToken.isEmpty()) {
            findQNTokens()
            toast("上传失败，请重试")
            return
        }
        UploadManager().put(path, null, qnToken,
            { key, info, response ->
                if (response == null) {
                    "aaaaa111111111111".loge("upload failed: " + info)
                    return@put
                }
                // The returned key is appended to the fixed host, so a key "abc" gives the host
                // followed by "abc".
                val response1 = Gson().fromJson(response.toString(), QNReturnedBeans::class.java)
                val files = "http://qiniu.sample-estate.example/" + response1.key
                "aaaaa111111111111".loge(files + ":::" + info)
                uploadIcon(files)
            }, null)
    }

    /**
     * Only request code 2 with RESULT_OK is handled; the image's file path is read from the
     * MediaStore DATA column.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Resolve the file path of the picked image, show it and upload it
            val uri = data?.data
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            val actualimagecursor =
                if (uri != null)
                    contentResolver.query(uri, proj, null, null, null)
                else null
            val actual_image_column_index: Int =
                if (actualimagecursor?.moveToFirst() == true) actualimagecursor.getColumnIndex(proj[0]) else -1
            val img_path: String? =
                if (actual_image_column_index >= 0) actualimagecursor?.getString(actual_image_column_index) else null
            actualimagecursor?.close()
            // Without a path, nothing is previewed or uploaded.
            if (img_path == null) {
                super.onActivityResult(requestCode, resultCode, data)
                return
            }
            this.portrait = img_path
            // The preview shows at once, before the upload finishes or even if it fails.
            Glide.with(this).load(img_path).into(findViewById<CircleImageView>(R.id.mPortrait))
            upLoadImags(img_path, 1)
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Saves the uploaded image URL to the profile and toasts the server's message, but only on
     * Success.
     */
    fun uploadIcon(icon: String) {
        uiScope.launch {
            val suEditData = UserDataHelp.suEditData(icon)
            val executeRequest = executeRequest(suEditData)
            if (executeRequest is NetResult.Success) {
                toast(executeRequest.data.msg)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> finish()
            R.id.changePortrait -> {
                // The dialog opens only when the BaseActivity check returns false.
                if (!needOpenPermissionDialog()) {
                    mChangePortraitDialog.show()
                }
            }
            R.id.changeName -> {
                startActivity(Intent(this, ChangeNameActivity::class.java))
            }
            R.id.changePhone -> {
                startActivity(Intent(this, ChangePhoneActivity::class.java))
            }
        }
    }

    /**
     * Receives names posted on "newName", including a sticky value posted before registration.
     */
    override fun onChanged(t: String) {
        findViewById<TextView>(R.id.nameTv).text = t
    }

    override fun onDestroy() {
        // Cancelled before super so no profile coroutine updates views during teardown.
        uiScope.cancel()
        super.onDestroy()
    }


}
