/*
 * Logs users in through the real login screen and then exercises MainActivity: the tab bar, the
 * back-to-exit toast, recreation, the unread badge and the update dialog. Users are set up
 * straight on the server by session and call, which POST forms over OkHttp with a token header.
 * logIn combines that setup with the UI login, takes the intent the login screen started and
 * builds MainActivity from it. settle waits until the app's own OkHttp client is idle and its
 * answers have reached the main thread, for checks that something did not appear.
 */
package com.example.ft_main

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.TestServer
import com.example.basesupport.utils.ShareUtils
import com.example.click
import com.example.ft_home.HomeFragment
import com.example.ft_home.dialog.UpdateDialog
import com.example.ft_login.ui.LoginActivity
import com.example.ft_main.services.MyHomeService
import com.example.ft_publish.PublishFragment
import com.example.ft_user.UserFragment
import com.example.ft_user.ui.MyAttentionActivity
import com.example.ft_user.ui.MyMessageNewActivity
import com.example.texts
import com.example.type
import com.example.waitFor
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.kotlin.base.data.net.RetrofitFactory
import java.time.Duration
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val server = TestServer.server

    @Test
    fun loginOpensTheMainScreenOnHome() {
        val main = logIn("13707000001")
        val tabs = main.findViewById<ViewGroup>(R.id.lay_container)
        // The home fragment is the one whose view is the last child added to lay_container.
        val home = main.fragments.single { it.view === tabs.getChildAt(tabs.childCount - 1) }
        assertTrue(home is HomeFragment && !home.isHidden)
    }

    @Test
    fun tabsShowTheirFragmentOrOpenTheirScreenAndBackTwiceExits() {
        val main = logIn("13707000002")
        // Clicks a tab, idles the main looper so pending fragment transactions run, checks the
        // tab's label is selected and returns the one fragment left visible; single fails if none
        // or several are visible.
        fun showing(tab: Int, label: Int): Fragment {
            main.click(tab)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(main.findViewById<TextView>(label).isSelected)
            return main.fragments.single { !it.isHidden }
        }
        assertTrue(showing(R.id.action_publish, R.id.action_publish_tv) is PublishFragment)
        assertFalse(main.findViewById<TextView>(R.id.action_home_tv).isSelected)
        assertTrue(showing(R.id.action_user, R.id.action_user_tv) is UserFragment)
        assertTrue(showing(R.id.action_home, R.id.action_home_tv) is HomeFragment)

        // These two tabs start another screen instead of switching fragments; setting each one up
        // checks that it opens from the intent it was started with.
        main.click(R.id.action_housing)
        val follows = started(MyAttentionActivity::class.java)
        assertEquals("keep", follows.getStringExtra("tag"))
        Robolectric.buildActivity(MyAttentionActivity::class.java, follows).setup()
        main.click(R.id.action_message)
        Robolectric.buildActivity(MyMessageNewActivity::class.java, started(MyMessageNewActivity::class.java)).setup()

        // The first back press only shows the toast; the second one finishes the screen.
        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)

        // Recreated, as on rotation, the screen shows its restored tabs one at a time and adds none beside them.
        val again = Robolectric.buildActivity(MainActivity::class.java, main.intent).setup().recreate().get()
        again.click(R.id.action_user)
        shadowOf(Looper.getMainLooper()).idle()
        // Only fragments in lay_container that are not hidden are counted, and single requires
        // exactly one, so a second copy added on recreation would fail the test.
        assertTrue(again.supportFragmentManager.fragments.single { it.id == R.id.lay_container && !it.isHidden } is UserFragment)
    }

    @Test
    fun badgeShowsTheUnreadCountAndHidesAtZero() {
        logIn("13707000003")
        val other = session("13707000004")
        // A second user saves a sale listing; the response's data field is the listing id used
        // below.
        val house = call("/xhouse/housing/housing/save", other, "formShape" to "sell", "formType" to "residence",
            "estate" to "小区", "money" to "100", "area" to "50")["data"].asString
        val main = logIn("13707000003")
        val badge = main.findViewById<TextView>(R.id.msgCountTv)
        waitFor { badge.visibility == View.VISIBLE }
        // After another login the badge shows one unread item for the first user.
        assertEquals("1", badge.text.toString())

        // Records the first user's visit to that listing with their stored token; after the next
        // login the badge must be gone.
        call("/xhouse/api/common/saveBusinessRecord", ShareUtils.getString("token"), "serviceId" to house, "serviceType" to "housing")
        val again = logIn("13707000003")
        // The badge is checked for being hidden, so the test must let all requests and their
        // answers finish first.
        settle()
        assertEquals(View.GONE, again.findViewById<TextView>(R.id.msgCountTv).visibility)
    }

    @Test
    fun aNewerVersionAsksToUpdateAndTheSameVersionDoesNot() {
        val app = RuntimeEnvironment.getApplication()
        // The first upgrade entry in the server's config; its value is a JSON string, kept so the
        // finally block can restore it.
        val android = server.config.getAsJsonObject("dicts").getAsJsonArray("dict_app_upgrade_config")[0].asJsonObject
        val installed = android["value"].asString
        try {
            logIn("13707000005")
            settle()
            assertNull(ShadowDialog.getLatestDialog())

            android.addProperty("value", """{"version":"1.0.1","forceFlag":true}""")
            val main = logIn("13707000005")
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog() as UpdateDialog
            assertEquals(listOf("有新版本1.0.1可以下载，请前往应用市场下载", "取消", "立即更新"), texts(dialog))
            // A forced update marks the main screen's forceUpdate.
            assertTrue(main.forceUpdate)

            android.addProperty("value", """{"version":"1.0.2","forceFlag":false}""")
            val optional = logIn("13707000005")
            waitFor { ShadowDialog.getLatestDialog() !== dialog && ShadowDialog.getLatestDialog()?.isShowing == true }
            val later = ShadowDialog.getLatestDialog() as UpdateDialog
            // The optional update shows a different cancel label, and cancelling closes the dialog
            // without finishing the screen.
            assertEquals("下次再说", later.mCancelTv.text.toString())
            later.mCancel.performClick()
            assertFalse(later.isShowing)
            assertFalse(optional.isFinishing)

            // Versions compare part by part as numbers: 1.10.0 is newer than an installed 1.9.0.
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.9.0"
            android.addProperty("value", """{"version":"1.10.0","forceFlag":false}""")
            logIn("13707000005")
            waitFor { ShadowDialog.getLatestDialog() !== later && ShadowDialog.getLatestDialog()?.isShowing == true }
        } finally {
            android.addProperty("value", installed)
            // Resets the installed version name changed above, whatever happened in the test.
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0.0"
        }
    }

    companion object {
        /**
         * A getter, so the system property is read again on every call and fails with a null error
         * if it is not set.
         */
        private val base get() = System.getProperty("app.base.url")!!

        /** Calls a route of the server as the app does (form fields, the `token` header) and answers its JSON. */
        fun call(path: String, token: String, vararg form: Pair<String, String>): JsonObject {
            val request = Request.Builder().url(base + path).header("token", token)
                .post(FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()).build()
            // use closes the response once its body has been parsed; a response without a body
            // fails at body!!.
            return OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        }

        /** Registers [phone] (password "pw", [name]) unless the server knows it, and signs in through the server: the session token. */
        fun session(phone: String, name: String = "用户${phone.takeLast(2)}"): String {
            val server = TestServer.server
            // Registers only when the server has no account for phone, so calling session twice
            // for one number is harmless.
            if (server.users.none { it.phone == phone }) {
                // The send-code request makes the server record a code for phone, which the
                // registration request then supplies.
                call("/xhouse/note/send", "", "phone" to phone)
                call("/xhouse/core/user/reg", "", "phone" to phone, "username" to name, "head" to "",
                    "password" to "pw", "code" to server.smsCodes[phone]!!)
            }
            // Signs in with the password "pw" set at registration and returns the token from the
            // data object of the answer.
            return call("/xhouse/sys/login", "", "loginName" to phone, "authCode" to "pw", "checkMode" to "321")["data"]
                .asJsonObject["token"].asString
        }

        /** The next screen the app started, which must be [screen]. */
        fun started(screen: Class<*>): Intent {
            // Takes the next intent the application started, so each call consumes one; a null
            // intent fails the class-name assertion.
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(screen.name, intent?.component?.className)
            return intent
        }

        /**
         * Logs [phone] in on the login screen (registering it first) and opens the main screen it starts; Android would
         * create the bound MyHomeService, here its binder is registered for it.
         */
        fun logIn(phone: String): MainActivity {
            // Makes sure the account exists on the server before the UI login.
            session(phone)
            // Clears any stored session so the screen performs a fresh login.
            ShareUtils.putString("token", "")
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            waitFor { login.findViewById<View>(R.id.et_phone) != null }
            login.type(R.id.et_phone, phone)
            login.type(R.id.et_password, "pw")
            login.click(R.id.loginBtn)
            var intent: Intent? = null
            // Login is asynchronous, so the started intent is polled for until it appears.
            waitFor { intent = shadowOf(login).nextStartedActivity; intent != null }
            assertEquals(MainActivity::class.java.name, intent!!.component!!.className)
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, MyHomeService::class.java), MyHomeService().onBind(null))
            // Building from the login screen's own intent passes any extras it set on to
            // MainActivity.
            return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        }

        /** Waits until the app has no HTTP call in flight and the main thread has run what the answers posted. */
        fun settle() {
            // Reads the private retrofit field of RetrofitFactory.instance by reflection to get
            // the OkHttp client the app actually uses.
            val retrofit = RetrofitFactory::class.java.getDeclaredField("retrofit").apply { isAccessible = true }
                .get(RetrofitFactory.instance) as Retrofit
            val client = retrofit.callFactory() as OkHttpClient
            // Done only when no call is running or queued on that client's dispatcher.
            waitFor { client.dispatcher.runningCallsCount() == 0 && client.dispatcher.queuedCallsCount() == 0 }
            // Then gives the main looper 50 ms of simulated time to run the callbacks the answers
            // posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }
}
