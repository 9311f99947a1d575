/*
 * Robolectric tests that drive the profile, phone-change, gold-recharge and membership-renewal
 * screens against the shared TestServer, checking both what the screens show and what the server
 * stored. Each test uses its own phone number, so each lookup with single in the server's users
 * finds exactly one match. meTab registers the account, logs in on the login screen and opens the
 * Me tab. From there, each tap that starts a screen is followed by opened, which builds that
 * activity from the Intent the app really started. Orders stay unpaid until confirmPaid calls the
 * server's confirm route, so tests check the state both before and after payment.
 */
package com.example.ft_user

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.TestServer
import com.example.basesupport.utils.ShareUtils
import com.example.click
import com.example.ft_main.MainScreenTest.Companion.call
import com.example.ft_main.MainScreenTest.Companion.session
import com.example.ft_login.ui.LoginActivity
import com.example.ft_main.MainActivity
import com.example.ft_main.services.MyHomeService
import com.example.ft_user.ui.ChangeNameActivity
import com.example.ft_user.ui.ChangePhoneActivity
import com.example.ft_user.ui.JoinRenewActivity
import com.example.ft_user.ui.MyGoldInforActivity
import com.example.ft_user.ui.MyGoldRechargeListActivity
import com.example.ft_user.ui.PayGoldActivity
import com.example.ft_user.ui.UserCenterActivity
import com.example.ft_user.ui.UserPayActivity
import com.example.type
import com.example.waitFor
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * The tests read this server's users, orders, smsCodes and files directly to check what the
     * app sent, not only what the screens show.
     */
    private val server = TestServer.server

    /** Registers [phone] through the server's routes (once) and returns a fresh token for it. */
    private fun account(phone: String) = session(phone, "用户$phone")

    /** Logs [phone] in on the login screen and shows the Me tab of the main screen it opens. */
    private fun meTab(phone: String): ActivityController<MainActivity> {
        // The account must exist on the server before the login below can find the phone.
        account(phone)
        // Empties the saved token so the app is signed out before this login; the token it holds
        // afterwards comes from this login.
        ShareUtils.putString("token", "")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The phone field may appear only after setup returns, so typing waits for it.
        waitFor { login.findViewById<View>(R.id.et_phone) != null }
        login.type(R.id.et_phone, phone)
        login.type(R.id.et_password, "pw")
        login.click(R.id.loginBtn)
        val app = RuntimeEnvironment.getApplication()
        // Robolectric does not run real service binding: this makes any bindService for
        // MyHomeService get the binder of a directly built instance, and it must be set before
        // MainActivity is set up.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MyHomeService::class.java), MyHomeService().onBind(null))
        // MainActivity is built from the Intent the login screen started, so any extras the login
        // put on it reach the main screen.
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java)).setup()
        main.get().click(R.id.action_user)
        return main
    }

    /** The next screen the app starts that is [screen] (WeChat's stand-in starts its own screens in between). */
    private fun started(screen: Class<*>): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes each Intent it returns, so the loop keeps the last one seen
        // and replaces it when a newer one arrives. Intents for other screens are passed over: if
        // the login starts another screen and then MainActivity, the first poll holds the other
        // screen and a later poll holds MainActivity.
        waitFor { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: intent
            intent?.component?.className == screen.name }
        return intent!!
    }

    /**
     * Starts the screen the app launched, from the app's own Intent, and runs it through setup.
     */
    private fun <T : Activity> opened(screen: Class<T>): T = Robolectric.buildActivity(screen, started(screen)).setup().get()

    private fun RecyclerView.row(i: Int): View {
        // A row is ready only once the adapter holds more than i items and that position is laid
        // out; findViewHolderForAdapterPosition gives null for rows not yet laid out.
        waitFor { (adapter?.itemCount ?: 0) > i && findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** WeChat's notice to the server that the caller's only order is paid: only a test gives it. */
    private fun confirmPaid(order: stubserver.Order) = OkHttpClient().newCall(Request.Builder()
        .url("${System.getProperty("app.base.url")}/stub/pay/confirm?prepayid=${order.id}").build()).execute().close()

    /** The gallery as the profile screen reads it: a MediaStore row whose DATA column is the picture's path. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        // Every query, whatever its uri, projection or selection, answers the same single row
        // holding the temp picture's path.
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(picture.path)) }
        // The other operations are not used by the profile screen and do nothing.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun changeAvatarAndNameOnTheProfile() {
        val main = meTab("13714000001").get()
        val user = server.users.single { it.phone == "13714000001" }
        main.click(R.id.showUserCenter)
        val profile = opened(UserCenterActivity::class.java)
        // Waits for the loaded phone and for a non-empty qnToken before the avatar is changed
        // below.
        waitFor { profile.findViewById<TextView>(R.id.phoneTv).text == "13714000001" && profile.qnToken.isNotEmpty() }
        assertEquals("用户13714000001", profile.findViewById<TextView>(R.id.nameTv).text)

        // Granted up front so the album path does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        profile.click(R.id.changePortrait)
        profile.mChangePortraitDialog.toPhotoAlbum.performClick()
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        // Tapping the album starts a picker for a result; the test answers it with RESULT_OK and a
        // media URI, as a real gallery would.
        val pick = shadowOf(profile).nextStartedActivityForResult
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/1")))
        // The stored avatar is a URL under this prefix; the rest of it is the key of the uploaded
        // bytes in server.files, so finding avatar-bytes there proves the picture's content was
        // uploaded.
        waitFor { user.head.startsWith("http://qiniu.sample-estate.example/") }
        assertEquals("avatar-bytes", String(server.files[user.head.removePrefix("http://qiniu.sample-estate.example/")]!!))
        waitFor { ShadowToast.getTextOfLatestToast() == "修改成功" }

        profile.click(R.id.changeName)
        val name = opened(ChangeNameActivity::class.java)
        // An empty name is rejected with a toast before anything is sent.
        name.click(R.id.toChange)
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast())
        name.type(R.id.et_name, "王小明")
        name.click(R.id.toChange)
        // The name screen finishes itself once the change succeeds, and the server's user already
        // holds the new name.
        waitFor { name.isFinishing }
        assertEquals("王小明", user.username)
        waitFor { profile.findViewById<TextView>(R.id.nameTv).text == "王小明" }
    }

    @Test
    fun changePhoneNeedsTheCodesSentToBothPhones() {
        val main = meTab("13714000002").get()
        val user = server.users.single { it.phone == "13714000002" }
        main.click(R.id.showUserCenter)
        opened(UserCenterActivity::class.java).click(R.id.changePhone)
        val screen = opened(ChangePhoneActivity::class.java)
        // Submitting with an empty old phone and asking for a code without one are each refused
        // with their own toast.
        screen.click(R.id.toPhone)
        assertEquals("请输入原电话号码", ShadowToast.getTextOfLatestToast())
        screen.click(R.id.count_down_buttons_old)
        assertEquals("请输入原手机号", ShadowToast.getTextOfLatestToast())

        // Drops any code left for this phone, so the wait below sees only a code that this screen
        // requested.
        server.smsCodes.remove("13714000002")
        screen.type(R.id.et_phones_old, "13714000002")
        screen.click(R.id.count_down_buttons_old)
        screen.type(R.id.myPhone, "13714000003")
        screen.click(R.id.count_down_buttons)
        // Both phones must have received a code before the form can be filled in.
        waitFor { server.smsCodes["13714000002"] != null && server.smsCodes["13714000003"] != null }
        screen.type(R.id.et_verifications_old, server.smsCodes["13714000002"]!!)
        // A right code for the old phone with a wrong one for the new phone gives 验证码错误, and the
        // server keeps the old number.
        screen.type(R.id.et_verifications, "wrong")
        screen.click(R.id.toPhone)
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertEquals("13714000002", user.phone)

        screen.type(R.id.et_verifications, server.smsCodes["13714000003"]!!)
        screen.click(R.id.toPhone)
        waitFor { ShadowToast.getTextOfLatestToast() == "修改成功" }
        assertEquals("13714000003", user.phone)
    }

    @Test
    fun rechargeIsCreditedOnlyWhenPaidAndShowsInBothHistories() {
        val main = meTab("13714000004").get()
        val user = server.users.single { it.phone == "13714000004" }
        main.click(R.id.rechargeLayout)
        val recharge = opened(PayGoldActivity::class.java)
        // Paying with no package chosen is refused.
        recharge.click(R.id.toPay)
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast())
        recharge.findViewById<RecyclerView>(R.id.mGoldPriceRc).row(0).performClick()
        recharge.click(R.id.toPay)
        val pay = opened(UserPayActivity::class.java)
        // The first package costs 10 yuan; paying for it creates an order with status 0 and
        // credits no gold yet.
        assertEquals("10", pay.findViewById<TextView>(R.id.moneyTv).text)
        pay.click(R.id.toPay)
        val order = server.orders.single { it.userId == user.id }
        assertEquals(0, order.status)
        assertEquals(0, user.gold)

        confirmPaid(order)
        // Confirming the 10-yuan order credits 100 gold, at 10 gold per yuan.
        assertEquals(100, user.gold)
        main.click(R.id.showGold)
        val ledger = opened(MyGoldInforActivity::class.java).findViewById<RecyclerView>(R.id.mGoldInforRc).row(0)
        assertEquals("充值", ledger.findViewById<TextView>(R.id.titleTv).text)
        assertEquals("+100", ledger.findViewById<TextView>(R.id.goldTv).text)
        // The recharge screen's title-bar right text opens the list of past recharges.
        recharge.click(R.id.layout_right_tv)
        val records = opened(MyGoldRechargeListActivity::class.java)
        assertEquals("充值100金币", records.findViewById<RecyclerView>(R.id.mGoldRechargeListRc).row(0)
            .findViewById<TextView>(R.id.titleTv).text)
        // Both totals are shown with one decimal: 100 gold and 10 yuan.
        assertEquals("余额:100.0金币", records.allGoldTv.text)
        assertEquals("总充值:10.0元", records.allPriceTv.text)
    }

    @Test
    fun renewingTheMembershipExtendsItOncePaid() {
        // Saving a lawyer application for this account gives the user the 律师 tag that the Me tab
        // shows with the membership end.
        call("/xhouse/apple/attorneyApply/save", account("13714000005"), "applyType" to "lawyer", "name" to "王律师")
        val controller = meTab("13714000005")
        val main = controller.get()
        val user = server.users.single { it.phone == "13714000005" }
        // With no end date yet, the tag reads 律师 到期.
        waitFor { main.findViewById<TextView>(R.id.tag6).text == "律师 到期" }
        // The code hides the renewal entry once the profile has loaded; its listener still opens the screen.
        main.click(R.id.xfLayout)
        val renew = opened(JoinRenewActivity::class.java)
        // The yearly plan shows 300 to pay, with ￥600 as the second price.
        waitFor { renew.findViewById<TextView>(R.id.yearTv).text == "300" }
        assertEquals("￥600", renew.findViewById<TextView>(R.id.yearSimpleTv).text)
        renew.click(R.id.yearLayout)
        renew.click(R.id.toPays)
        val order = server.orders.single { it.userId == user.id }
        // Choosing the yearly plan makes a renew order for service r3 costing 300, and the end
        // date stays empty until it is paid.
        assertEquals(listOf("renew", "r3", "300"), listOf(order.type, order.serviceId, order.money))
        assertNull(user.pastTime)

        confirmPaid(order)
        // Once paid, the end date is today plus one calendar year, in yyyy-MM-dd form.
        val end = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().apply { add(Calendar.YEAR, 1) }.time)
        assertEquals(end, user.pastTime)
        // The main screen is paused and resumed, after which its tag is expected to show the new
        // end date.
        controller.pause().resume()
        waitFor { main.findViewById<TextView>(R.id.tag6).text == "律师 $end" }
    }

    companion object {
        /**
         * One temp file per test run, holding the text avatar-bytes and deleted when the JVM
         * exits; Gallery's static query reaches it through this companion.
         */
        val picture: File by lazy { File.createTempFile("avatar", ".png").apply { writeText("avatar-bytes"); deleteOnExit() } }
    }
}
