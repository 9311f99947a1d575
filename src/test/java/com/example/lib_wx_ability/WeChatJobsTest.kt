package com.example.lib_wx_ability

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.TestServer
import com.example.basesupport.utils.ShareUtils
import com.example.ft_home.ui.MyInformationInForActivity
import com.example.ft_login.ui.BindCodeActivity
import com.example.ft_login.ui.LoginActivity
import com.example.ft_main.MainActivity
import com.example.ft_main.R
import com.example.ft_main.wxapi.WXEntryActivity
import com.example.ft_main.wxapi.WXPayEntryActivity
import com.example.ft_user.net.UserDataHelp
import com.example.ft_user.ui.PayGoldActivity
import com.example.ft_user.ui.UserPayActivity
import com.example.lib_base.net.base.NetResult
import com.example.click
import com.example.type
import com.example.waitFor
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import com.example.ft_home.net.DataHelper as HomeData

@RunWith(RobolectricTestRunner::class)
class WeChatJobsTest {
    private val server = TestServer.server

    @After
    fun resetStandIn() {
        System.clearProperty("app.wechat.account")
        WXAPIFactory.payResult = BaseResp.ErrCode.ERR_USER_CANCEL
    }

    /** The next activity the app starts that [match]es (the WeChat stand-in's answers land here too). */
    private fun started(match: (Intent) -> Boolean): Intent {
        var last: Intent? = null
        // nextStartedActivity removes what it returns, so the last Intent seen is kept until a
        // newer one replaces it; Intents that do not match are passed over.
        waitFor { last = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: last; last?.let(match) == true }
        return last!!
    }

    private fun started(screen: Class<*>) = started { it.component?.className == screen.name }

    /** Taps the login screen's WeChat button as the stand-in [account]; the app's entry screen takes WeChat's answer. */
    private fun signInWithWeChat(account: String) {
        System.setProperty("app.wechat.account", account)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitFor { login.findViewById<View>(R.id.wxLoginBtn) != null }
        login.click(R.id.wxLoginBtn)
        // Only create() is run on the entry screen, which gets WeChat's answer from the started
        // Intent.
        Robolectric.buildActivity(WXEntryActivity::class.java, started(WXEntryActivity::class.java)).create()
    }

    /** A new WeChat account lands on BindCodeActivity and binds [phone] with the SMS code. */
    private fun bindNewAccount(account: String, phone: String) {
        signInWithWeChat(account)
        val bind = Robolectric.buildActivity(BindCodeActivity::class.java, started(BindCodeActivity::class.java)).setup().get()
        // The phone is checked before the code: an empty form asks for the phone, and a phone
        // without a code asks for the code.
        bind.click(R.id.submitBtn9)
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast())
        bind.type(R.id.et_phones9, phone)
        bind.click(R.id.submitBtn9)
        assertEquals("请填验证码", ShadowToast.getTextOfLatestToast())
        bind.click(R.id.count_down_buttons9)
        waitFor { server.smsCodes[phone] != null }
        bind.type(R.id.et_verifications9, server.smsCodes[phone]!!)
        bind.click(R.id.submitBtn9)
        // Reaching MainActivity means the binding was accepted.
        started(MainActivity::class.java)
    }

    /**
     * The token saved on the device maps to a user id in server.tokens; single fails if no user,
     * or more than one, has that id.
     */
    private fun loggedInUser() = server.users.single { it.id == server.tokens[ShareUtils.getString("token")] }

    @Test
    fun newWeChatAccountBindsAPhoneAndOpensTheMainScreen() {
        bindNewAccount("wx-new", "13600000001")
        assertEquals("13600000001" to "openid-wx-new", loggedInUser().let { it.phone to it.openid })
    }

    @Test
    fun knownWeChatAccountLogsStraightIn() {
        bindNewAccount("wx-again", "13600000002")
        // Signing out and signing in again with the same WeChat account must reach MainActivity as
        // the phone bound earlier.
        ShareUtils.putString("token", "")
        signInWithWeChat("wx-again")
        started(MainActivity::class.java)
        assertEquals("13600000002", loggedInUser().phone)
    }

    /** A signed-in user picks the first gold package on the recharge screen and pays with WeChat. */
    private fun payForFirstGoldPackage(): StubServer.User {
        // The user and its token token-<id> are put straight into the server and the device,
        // skipping login.
        val user = StubServer.User(server.nextId(), "", "payer", "", "").also { server.users += it }
        server.tokens["token-${user.id}"] = user.id
        ShareUtils.putString("token", "token-${user.id}")
        val gold = Robolectric.buildActivity(PayGoldActivity::class.java).setup().get()
        val packages = gold.findViewById<RecyclerView>(R.id.mGoldPriceRc)
        // Waits until the package list has laid out at least one row, then taps the first.
        waitFor { packages.childCount > 0 }
        packages.getChildAt(0).performClick()
        gold.click(R.id.toPay)
        val pay = Robolectric.buildActivity(UserPayActivity::class.java, started(UserPayActivity::class.java)).setup().get()
        pay.click(R.id.toPay)
        Robolectric.buildActivity(WXPayEntryActivity::class.java, started(WXPayEntryActivity::class.java)).create()
        return user
    }

    @Test
    fun weChatPayLeftUnpaidLeavesTheOrderUnpaid() {
        val user = payForFirstGoldPackage()
        // With the default cancelled result, the order stays at status 0, the status query for g1
        // reports 0, and no gold is credited.
        assertEquals(0, server.orders.single { it.userId == user.id }.status)
        assertEquals("0", runBlocking { (HomeData.checkOrderStatus("g1", "gold") as NetResult.Success).data.status })
        assertEquals(0, user.gold)
    }

    @Test
    fun weChatPayMarkedPaidCreditsTheGold() {
        WXAPIFactory.payResult = BaseResp.ErrCode.ERR_OK
        val user = payForFirstGoldPackage()
        // WeChat's notice to the server that the order is paid: only a test gives it.
        val order = server.orders.single { it.userId == user.id }
        OkHttpClient().newCall(Request.Builder()
            .url("${System.getProperty("app.base.url")}/stub/pay/confirm?prepayid=${order.id}").build()).execute().close()
        assertEquals(100, user.gold)
        // The batch query for the comma-separated list g1,g2, lists only g1.
        assertEquals(listOf("g1"), runBlocking { (UserDataHelp.checkBatchOrderStatus("g1,g2,", "gold") as NetResult.Success).data.ids })
    }

    @Test
    fun sharingANewsItemOpensTheChooserWithTheLink() {
        val news = Robolectric.buildActivity(MyInformationInForActivity::class.java, Intent().putExtra("id", "1")).setup().get()
        news.click(R.id.fxLayout)
        // Sharing starts a chooser, whose wrapped Intent carries the shared text; the assertion
        // uses that text as its message so a failure shows it.
        val chooser = started { it.action == Intent.ACTION_CHOOSER }
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains(System.getProperty("app.base.url")!!))
    }
}
