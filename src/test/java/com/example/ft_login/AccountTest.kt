/*
 * Drives the login, register and forgot-password screens under Robolectric against TestServer, and
 * checks both what the screens show (toasts, dialogs, started activities) and what the server
 * recorded (users, smsCodes, tokens, files). fromLogin opens a screen the way a user reaches it:
 * it clicks an entry on LoginActivity and builds the activity from the intent that click started.
 * register and login fill and submit forms through the type and click helpers and return the
 * screen without waiting. Each test uses its own phone numbers, and waitFor polls until the
 * asynchronous result shows up on the screen, on the server or in ShareUtils storage.
 */
package com.example.ft_login

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.example.TestServer
import com.example.basesupport.utils.ShareUtils
import com.example.click
import com.example.ft_home.net.DataHelper as HomeDataHelper
import com.example.ft_login.ui.ForgetPasswordActivity
import com.example.ft_login.ui.LoginActivity
import com.example.ft_login.ui.RegisterActivity
import com.example.ft_main.MainActivity
import com.example.lib_base.net.base.NetResult
import com.example.type
import com.example.waitFor
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val server = TestServer.server

    @Before
    fun grant() {
        // Runs before every test so that screens which check camera or storage permissions behave
        // as if the user had allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    /** The gallery as the register screen reads it: a MediaStore row whose DATA column is the file's path. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the uri, projection, selection and sort order and always answers one row whose
         * only column holds picture's path, so any content URI under the authority registered in
         * register resolves to that file.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(picture.path)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /** Opens the screen that the login screen's [entry] starts, as a user would get there. */
    private fun <T : android.app.Activity> fromLogin(entry: Int, screen: Class<T>): T {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitFor { login.findViewById<View>(entry) != null }
        login.click(entry)
        // The next started intent is taken from the login screen's shadow and is compared by class
        // name, so a click that opened some other screen fails here instead of later.
        val started = shadowOf(login).nextStartedActivity
        assertEquals(screen.name, started.component!!.className)
        // Builds the target from the very intent LoginActivity produced, so any extras it carries
        // reach the new screen.
        return Robolectric.buildActivity(screen, started).setup().get()
    }

    /**
     * Returns as soon as register is clicked; callers wait for isFinishing, a toast or a dialog to
     * learn the outcome. The verification code typed is the one the server stored for phone after
     * the send-code click, so the test never has to guess it.
     */
    private fun register(name: String, phone: String, password: String, withAvatar: Boolean = false): RegisterActivity {
        val screen = fromLogin(R.id.showRegisterActive, RegisterActivity::class.java)
        screen.type(R.id.et_name, name)
        screen.type(R.id.et_phone, phone)
        screen.click(R.id.count_down_button)
        waitFor { server.smsCodes[phone] != null }
        if (withAvatar) {
            // The avatar is picked only once the screen's qnToken is filled in.
            waitFor { screen.qnToken.isNotEmpty() }
            // Registers Gallery under the authority "media", which the URI passed back below
            // points at.
            Robolectric.setupContentProvider(Gallery::class.java, "media")
            screen.click(R.id.uploadPortrait)
            val pick = shadowOf(screen).nextStartedActivityForResult
            // Answers the pending pick request with RESULT_OK and a media URI, the way the system
            // picker returns a chosen image.
            shadowOf(screen).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                Intent().setData(Uri.parse("content://media/external/images/media/1")))
            // Passes once portrait holds an address under the upload host, that is, once the
            // upload has finished.
            waitFor { screen.portrait.startsWith("http://qiniu.sample.example/") }
        }
        screen.type(R.id.et_verification, server.smsCodes[phone]!!)
        screen.type(R.id.et_password, password)
        screen.type(R.id.et_password_next, password)
        screen.click(R.id.icon_clearance_agreement_layout)
        screen.click(R.id.registerBtn)
        return screen
    }

    private fun login(phone: String, password: String): LoginActivity {
        // Clears the stored token before the screen opens, so a non-empty token seen afterwards
        // can only come from this login.
        ShareUtils.putString("token", "")
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitFor { screen.findViewById<View>(R.id.et_phone) != null }
        screen.type(R.id.et_phone, phone)
        screen.type(R.id.et_password, password)
        screen.click(R.id.loginBtn)
        return screen
    }

    @Test
    fun registerWithAvatarThenTakenPhoneGivesTheDialog() {
        val empty = fromLogin(R.id.showRegisterActive, RegisterActivity::class.java)
        empty.click(R.id.registerBtn)
        // With every field empty, the first check to fail is the nickname.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast())
        empty.type(R.id.et_name, "小王"); empty.type(R.id.et_phone, "13900000001")
        empty.type(R.id.et_password, "pw-1"); empty.type(R.id.et_password_next, "pw-2")
        empty.click(R.id.registerBtn)
        // Name and phone are now filled but the two passwords differ, so the mismatch toast comes
        // before any server call.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast())

        val screen = register("小王", "13900000001", "pw-1", withAvatar = true)
        waitFor { screen.isFinishing }
        // single also proves that exactly one account exists for the number after the first
        // registration.
        val user = server.users.single { it.phone == "13900000001" }
        assertEquals("小王", user.username)
        // The server keeps uploads keyed by the part of the head URL after the upload host, and
        // the bytes stored must equal the picture file's text.
        assertEquals(picture.readText(), String(server.files[user.head.removePrefix("http://qiniu.sample.example/")]!!))

        // A second registration with the same phone number must end in the error dialog, not a new
        // account.
        register("小李", "13900000001", "pw-2")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("该手机号码已注册!", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.inforTv).text)
        // The failed attempt left the number with still just its one account.
        assertEquals(1, server.users.count { it.phone == "13900000001" })
    }

    @Test
    fun sendCodeCountsDownAndOnlyThatCodeIsAccepted() {
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitFor { screen.findViewById<View>(R.id.et_phone) != null }
        screen.click(R.id.count_down_button)
        waitFor { ShadowToast.getTextOfLatestToast() == "请输入手机号" }
        screen.type(R.id.et_phone, "13900000002")
        screen.click(R.id.count_down_button)
        waitFor { server.smsCodes["13900000002"] != null }
        // Advances the main looper by 1.2 s of simulated time so the countdown's ticks run without
        // the test sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200))
        assertFalse(screen.findViewById<View>(R.id.count_down_button).isEnabled)
        assertEquals("58 s", screen.findViewById<TextView>(R.id.count_down).text.toString())

        val wrong = fromLogin(R.id.showRegisterActive, RegisterActivity::class.java)
        wrong.type(R.id.et_name, "小张"); wrong.type(R.id.et_phone, "13900000002")
        // Picks "000000" unless the server happened to send exactly that code, and "111111"
        // otherwise, so the typed code is always wrong.
        wrong.type(R.id.et_verification, "000000".takeIf { it != server.smsCodes["13900000002"] } ?: "111111")
        wrong.type(R.id.et_password, "pw"); wrong.type(R.id.et_password_next, "pw")
        wrong.click(R.id.icon_clearance_agreement_layout)
        wrong.click(R.id.registerBtn)
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // A rejected code must not create an account.
        assertTrue(server.users.none { it.phone == "13900000002" })
    }

    @Test
    fun logInStoresTheSessionAndOpensTheMainScreen() {
        val registered = register("小赵", "13900000003", "pw-3")
        waitFor { registered.isFinishing }
        login("13900000003", "nope")
        waitFor { ShadowToast.getTextOfLatestToast() == "密码错误" }
        // The failed login leaves the token that login() cleared untouched.
        assertEquals("", ShareUtils.getString("token"))

        val screen = login("13900000003", "pw-3")
        waitFor { ShareUtils.getString("token").isNotEmpty() }
        val user = server.users.single { it.phone == "13900000003" }
        // server.tokens maps a session token to a user id, so this checks the stored token belongs
        // to the account that just signed in.
        assertEquals(user.id, server.tokens[ShareUtils.getString("token")])
        assertEquals("13900000003", ShareUtils.getString("phones"))
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun encryptedLoginWhenTheAppConfigKeyIsStored() {
        val registered = register("小钱", "13900000004", "pw-4")
        waitFor { registered.isFinishing }
        // Fetches the app config straight from the data helper; the cast fails the test if the
        // call did not succeed.
        val config = runBlocking { HomeDataHelper.loginConfig() } as NetResult.Success
        ShareUtils.putString("encryptionInfo_key", config.data.encryptionInfo.secretKey)
        ShareUtils.putString("encryptionInfo_keyid", config.data.encryptionInfo.keyId)
        ShareUtils.putString("encryptionInfo_version", config.data.encryptionInfo.version)
        // The finally block clears the stored key even when the login assertions fail, so the
        // setting does not carry into other tests.
        try {
            login("13900000004", "pw-4")
            waitFor { ShareUtils.getString("token").isNotEmpty() }
            // Besides the token, the signed-in user's id must be stored under "id".
            assertEquals(server.users.single { it.phone == "13900000004" }.id, ShareUtils.getString("id"))
        } finally {
            ShareUtils.putString("encryptionInfo_key", "")
        }
    }

    @Test
    fun resetPasswordReplacesTheOldOne() {
        val registered = register("小孙", "13900000005", "old-pw")
        waitFor { registered.isFinishing }
        val screen = fromLogin(R.id.showForgetPasswordActive, ForgetPasswordActivity::class.java)
        screen.type(R.id.et_phones, "13900000005")
        screen.click(R.id.submitBtn)
        // Submitting with only the phone filled stops at the missing-code toast.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        // Drops the code left over from registration, so the wait below passes only once this
        // screen's own send-code request has reached the server.
        server.smsCodes.remove("13900000005")
        screen.click(R.id.count_down_buttons)
        waitFor { server.smsCodes["13900000005"] != null }
        screen.type(R.id.et_verifications, server.smsCodes["13900000005"]!!)
        screen.type(R.id.et_passwords, "new-pw")
        // The confirmation is deliberately mistyped to make the mismatch toast appear before the
        // real submission.
        screen.type(R.id.et_password_nexts, "new-pv")
        screen.click(R.id.submitBtn)
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast())
        screen.type(R.id.et_password_nexts, "new-pw")
        screen.click(R.id.submitBtn)
        waitFor { screen.isFinishing }

        // After the reset the old password is refused and only the new one yields a token.
        login("13900000005", "old-pw")
        waitFor { ShadowToast.getTextOfLatestToast() == "密码错误" }
        login("13900000005", "new-pw")
        waitFor { ShareUtils.getString("token").isNotEmpty() }
    }

    companion object {
        /**
         * Created once, on first use, as a temp file holding known text; Gallery hands out its
         * path and the avatar test compares the uploaded bytes with its contents.
         */
        val picture: File by lazy {
            File.createTempFile("avatar", ".png").apply { writeText("avatar-bytes") }
        }
    }
}
