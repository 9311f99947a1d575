/*
 * Robolectric tests that drive the Me tab of MainActivity against the shared TestServer. Each test
 * first seeds server records through the call and session helpers. It then signs in through logIn
 * and uses meTab to reach the single UserFragment's view, and checks that view's labels, the
 * intents its entries start, and clipboard, toast and dialog output. Last, it checks the stored
 * session and the server's answers. After every test, letRequestsLand runs settle so that late
 * main-thread responses cannot reach the next test's set-up.
 */
package com.example.ft_user

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.example.TestServer
import com.example.basesupport.utils.ShareUtils
import com.example.ft_login.ui.LoginActivity
import com.example.ft_main.MainActivity
import com.example.ft_main.MainScreenTest.Companion.call
import com.example.ft_main.MainScreenTest.Companion.logIn
import com.example.ft_main.MainScreenTest.Companion.session
import com.example.ft_main.MainScreenTest.Companion.settle
import com.example.ft_main.MainScreenTest.Companion.started
import com.example.ft_publish.ui.MyProtocolWebActivity
import com.example.ft_user.dialog.ClearCacheDialog
import com.example.ft_user.ui.MyAttentionActivity
import com.example.ft_user.ui.MyGoldInforActivity
import com.example.ft_user.ui.MyInvoiceActivity
import com.example.ft_user.ui.MyMatchingActivity
import com.example.ft_user.ui.MyMessageActivity
import com.example.ft_user.ui.MyPublishActivity
import com.example.ft_user.ui.MyReportActivity
import com.example.ft_user.ui.MyServicesActivity
import com.example.ft_user.ui.PayGoldActivity
import com.example.ft_user.ui.UserCenterActivity
import com.example.lib_base.dialog.SimpleMessageDialogOne
import com.example.texts
import com.example.waitFor
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    private val server = TestServer.server

    /**
     * Signs the phone in, taps the bottom bar's user action and returns the activity with the Me
     * tab's root view; single() fails if zero or more than one UserFragment is attached, and
     * requireView() fails if that fragment has no view yet.
     */
    private fun meTab(phone: String): Pair<MainActivity, View> {
        val main = logIn(phone)
        main.findViewById<View>(R.id.action_user).performClick()
        return main to main.supportFragmentManager.fragments.filterIsInstance<UserFragment>().single().requireView()
    }

    /**
     * Reads a TextView's text under this view as a String; a missing id fails here rather than
     * giving an empty value.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun meTabShowsMyCountsGoldNameAndIdentity() {
        // The token comes from the same phone that meTab signs in below, so every record seeded
        // here belongs to the user whose Me tab is checked.
        val token = session("13707000021")
        // Two housing records, one sell and one buy, are what the wait below expects tag1 to count
        // as "2".
        for (shape in listOf("sell", "buy")) call("/xhouse/housing/housing/save", token, "formShape" to shape, "formType" to "office")
        // The new advisory's id is read from data.id so the collect below can point at it as its
        // superId.
        val news = call("/xhouse/advisory/advisory/save", token, "title" to "t", "content" to "c")["data"].asJsonObject["id"].asString
        call("/xhouse/collect/collect/save", token, "superId" to news, "collectType" to "facilitator")
        // A lawyer application gives the user the identity that tag6 is expected to show.
        call("/xhouse/apple/attorneyApply/save", token, "applyType" to "lawyer", "name" to "张律师")

        val (_, me) = meTab("13707000021")
        // The tab's figures arrive asynchronously, so this polls until the counts and the gold
        // label have all landed before anything exact is asserted.
        waitFor { me.text(R.id.tag1) == "2" && me.text(R.id.tag6) == "律师 到期" && me.text(R.id.goldsTv).isNotEmpty() }
        assertEquals(listOf("1", "0"), listOf(me.text(R.id.tag4), me.text(R.id.tag5)))
        assertEquals("金币: 0", me.text(R.id.goldsTv))
        // The expected name pairs with the phone's last two digits, as 22 does in the next test.
        assertEquals("用户21", me.text(R.id.userName))
    }

    @Test
    fun eachEntryOpensItsScreen() {
        val (main, me) = meTab("13707000022")
        // Waiting for the name makes sure the tab's profile request has answered before any entry
        // is tapped.
        waitFor { me.text(R.id.userName) == "用户22" }
        // Taps an entry, takes the intent it started for the given screen and builds that screen
        // from the intent, so each entry is shown to launch, not only to send an intent.
        fun open(entry: Int, screen: Class<out Activity>): Intent {
            me.findViewById<View>(entry).performClick()
            return started(screen).also { Robolectric.buildActivity(screen, it).setup() }
        }
        open(R.id.showGold, MyGoldInforActivity::class.java)
        open(R.id.rechargeLayout, PayGoldActivity::class.java)
        open(R.id.showUserCenter, UserCenterActivity::class.java)
        open(R.id.showMyPublish, MyPublishActivity::class.java)
        open(R.id.matching, MyMatchingActivity::class.java)
        open(R.id.mMessages, MyMessageActivity::class.java)
        // The follows entry and the history entry open the same screen and differ only in the tag
        // extra, "keep" or "record".
        assertEquals("keep", open(R.id.myAttention, MyAttentionActivity::class.java).getStringExtra("tag"))
        assertEquals("record", open(R.id.mBrowsingHistory, MyAttentionActivity::class.java).getStringExtra("tag"))
        open(R.id.myReport, MyReportActivity::class.java)
        open(R.id.mMyInvoice, MyInvoiceActivity::class.java)
        // The services entry passes an empty tag.
        assertEquals("", open(R.id.myServices, MyServicesActivity::class.java).getStringExtra("tag"))
        // Each entry is paired with its expected titles and tag; the two privacy entries both
        // expect the same pair.
        for ((entry, protocol) in listOf(R.id.mUserAgreement to ("用户协议" to "user"),
                R.id.mPrivacyAgreement to ("隐私协议" to "privacy"), R.id.ysxy to ("隐私协议" to "privacy"))) {
            val intent = open(entry, MyProtocolWebActivity::class.java)
            assertEquals(protocol, intent.getStringExtra("titles") to intent.getStringExtra("tag"))
        }
        assertEquals(View.GONE, me.findViewById<View>(R.id.xfLayout).visibility)

        // Tapping the contact entry puts the contact address on the clipboard and shows a toast.
        me.findViewById<View>(R.id.contact_v).performClick()
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("contact@support.example", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        // This entry opens a one-button notice dialog instead of a screen.
        me.findViewById<View>(R.id.showZB).performClick()
        val notice = ShadowDialog.getLatestDialog() as SimpleMessageDialogOne
        assertEquals("本功能暂未开放,敬请期待!", notice.inforTv.text)
    }

    /** The main screen's requests answer on the main thread: let them land before the next test's set-up. */
    @After
    fun letRequestsLand() = settle()

    @Test
    fun clearCacheEmptiesTheCacheFolders() {
        val (main, me) = meTab("13707000023")
        // Without a mounted state externalCacheDir can be null, and the !! below would throw.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val kept = listOf(main.cacheDir, main.externalCacheDir!!)
        // Each folder gets one nested file and one top-level file, so clearing must recurse and
        // the check below also needs the folder itself to remain.
        kept.forEach { File(it, "images/a.jpg").apply { parentFile!!.mkdirs() }.writeText("x"); File(it, "b.tmp").writeText("y") }
        me.findViewById<View>(R.id.mClearCache).performClick()
        kept.forEach { assertTrue(it.isDirectory && it.listFiles()!!.isEmpty()) }
        // After clearing, the latest dialog must be a ClearCacheDialog that is still showing, with
        // a single line of text.
        assertTrue(ShadowDialog.getLatestDialog() is ClearCacheDialog && ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf("缓存已清除"), texts(ShadowDialog.getLatestDialog()))
    }

    @Test
    fun logOutAndCancelTheAccountEndTheSession() {
        // The same sign-in, exit and check sequence runs once for each of the two exit buttons.
        for (exit in listOf(R.id.logOut, R.id.zhuxiaoOut)) {
            val (main, me) = meTab("13707000024")
            // The token is kept before exiting so the last step can show the server no longer
            // accepts it.
            val token = ShareUtils.getString("token")
            me.findViewById<View>(exit).performClick()
            // Exiting clears the stored token asynchronously, so this waits for it to be empty.
            waitFor { ShareUtils.getString("token").isEmpty() }
            // The toast text is checked only for the log-out button.
            if (exit == R.id.logOut) assertEquals("退出成功", ShadowToast.getTextOfLatestToast())
            // The stored id and refresh values must be emptied along with the token.
            assertEquals(listOf("", ""), listOf(ShareUtils.getString("id"), ShareUtils.getString("refresh")))
            started(LoginActivity::class.java)
            assertTrue(main.isFinishing)
            // A 401 for the old token shows the exit also ended the session on the server, not
            // only in local storage.
            assertEquals(401, call("/xhouse/housing/housing/selectStatistics", token)["code"].asInt)
        }
    }
}
