/*
 * Robolectric tests for the screens reached from the Me tab: matches, the message centre, follows
 * and history, reports, invoices and a provider's services. Each test seeds the shared TestServer
 * directly: house and profile post form data, and session or signIn give tokens. It then reaches a
 * screen either through fromMe, which signs in, taps a Me-tab entry and builds the started
 * activity, or through open alone. The rows helper forces a RecyclerView to lay out until a given
 * number of rows is bound. Results are checked both on screen and in the server's tables through
 * mine. The open helper stores its controller in opened, so a later step can restart the invoice
 * list.
 */
package com.example.ft_user

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.TestServer
import com.example.click
import com.example.ft_home.ui.AttorneyDetailsActivity
import com.example.ft_home.ui.BrokerInforActivity
import com.example.ft_home.ui.HouseDetailsActivity
import com.example.ft_home.ui.QiufangDetailsActivity
import com.example.ft_home.ui.ServicePersonInformationActivity
import com.example.ft_home.ui.TheReportActivity
import com.example.ft_home.ui.TheReportActivityBak
import com.example.ft_login.UserManager
import com.example.ft_main.MainScreenTest.Companion.call
import com.example.ft_main.MainScreenTest.Companion.logIn
import com.example.ft_main.MainScreenTest.Companion.session
import com.example.ft_main.MainScreenTest.Companion.started
import com.example.ft_user.dialog.PublishOkDialog
import com.example.ft_user.ui.AddedServiceActivity
import com.example.ft_user.ui.BrowsingHistoryActivity
import com.example.ft_user.ui.MakeInvoiceActivity
import com.example.ft_user.ui.MyAttentionActivity
import com.example.ft_user.ui.MyInvoiceActivity
import com.example.ft_user.ui.MyMatchingActivity
import com.example.ft_user.ui.MyMatchingInforActivity
import com.example.ft_user.ui.MyMessageActivity
import com.example.ft_user.ui.MyMessageInForActivity
import com.example.ft_user.ui.MyMessageNewActivity
import com.example.ft_user.ui.MyReportActivity
import com.example.ft_user.ui.MyServicesActivity
import com.example.texts
import com.example.type
import com.example.waitFor
import com.jaredrummler.materialspinner.MaterialSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Me tab's own corner: matches, messages, follows and history, reports, invoices, my services. */
@RunWith(RobolectricTestRunner::class)
class MyCornerTest {
    private val server = TestServer.server
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The default address for seeded houses; the matching test sets a different city on one
     * listing to keep it out of the match.
     */
    private val place = "云南省 丽江市 古城区"

    /**
     * Returns only the data element of the server's reply to a form post made with the token.
     */
    private fun post(token: String, path: String, vararg form: Pair<String, String>) = call(path, token, *form)["data"]
    /**
     * Posts a housing record with residence, the default address and a landlord role first, then
     * the caller's pairs; the tests pass pairs such as addRole caller or formType office and
     * expect them to take effect. asString returns the new record's id, which later tests use as a
     * superId.
     */
    private fun house(token: String, vararg form: Pair<String, String>) =
        post(token, "/xhouse/housing/housing/save", "formType" to "residence", "address" to place, "addRole" to "landlord", *form).asString

    /** Signs [phone] in and opens the Me tab's [entry] (once the tab is [ready]), which must start [screen]. */
    private fun <T : Activity> fromMe(phone: String, entry: Int, screen: Class<T>, ready: (UserFragment) -> Boolean = { true }): T {
        // Signs in, switches to the Me tab and polls ready on its fragment before tapping, so the
        // tap can wait on state the tab loads asynchronously.
        val main = logIn(phone)
        main.click(R.id.action_user)
        val me = main.supportFragmentManager.fragments.filterIsInstance<UserFragment>().single()
        waitFor { ready(me) }
        me.requireView().findViewById<View>(entry).performClick()
        return open(screen)
    }

    /** The [list]'s rows once it shows [count] of them. */
    private fun Activity.rows(list: Int, count: Int): List<View> {
        // Robolectric does not lay out a RecyclerView by itself, so each poll measures it and lays
        // it out 1000 by 5000. The wait ends only when the adapter reports count items and that
        // many child views are bound.
        val rc = findViewById<RecyclerView>(list)
        waitFor { rc.measure(0, 0); rc.layout(0, 0, 1000, 5000); rc.adapter?.itemCount == count && rc.childCount == count }
        return (0 until count).map { rc.getChildAt(it) }
    }

    /**
     * first() throws if no server user has this phone, so a typo fails here.
     */
    private fun userId(phone: String) = server.users.first { it.phone == phone }.id
    /**
     * Server rows of a table whose addUser is this phone's user id, in the table's order.
     */
    private fun mine(table: String, phone: String) = server.table(table).filter { it["addUser"] == userId(phone) }
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** A join application of [type] by [phone]: its id. */
    private fun profile(phone: String, type: String, name: String): String {
        // Posts the application, then returns the first apply row for the user; a second
        // application by the same phone would still give the first one's id.
        post(session(phone), "/xhouse/apple/attorneyApply/save", "applyType" to type, "name" to name, "username" to name)
        return server.table("apply").first { it["userId"] == userId(phone) }["id"] as String
    }

    /** Signs [phone] in as the login screen leaves it (the session in the app's store). */
    private fun signIn(phone: String) = session(phone).also { UserManager.save("", userId(phone), it) }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * The controller of the most recent open call, so a test can later pause, stop and restart
     * that screen.
     */
    private var opened: ActivityController<*>? = null
    /**
     * Builds the screen from the intent that was started for it, runs setup through create, start
     * and resume, records the controller and returns the activity.
     */
    private fun <T : Activity> open(screen: Class<T>) = Robolectric.buildActivity(screen, started(screen)).also { opened = it }.setup().get()

    @Test
    fun aRequestAndAListingMatchFromBothSides() {
        val renter = session("13716000001")
        val landlord = session("13716000002")
        // The renter asks to lease a residence at the default address, as a caller.
        house(renter, "formShape" to "lease", "addRole" to "caller", "username" to "李女士", "phone" to "13716000001", "weiXin" to "li-wx")
        // This landlord listing is the only one that should match: it has the same type and
        // address as the request.
        house(landlord, "formShape" to "rent", "username" to "王先生", "phone" to "13716000002", "weiXin" to "wang-wx")
        // Office type, so it must not match the residence request.
        house(landlord, "formShape" to "rent", "formType" to "office")
        // Another city, so it must not match either.
        house(landlord, "formShape" to "rent", "address" to "广东省 广州市 天河区")

        val matches = fromMe("13716000001", R.id.matching, MyMatchingActivity::class.java)
        val row = matches.rows(R.id.MyMatchingRc, 1).single()
        // One match row, showing the landlord's name and residence-rent content.
        assertEquals("王先生" to "住宅出租", row.text(R.id.userName) to row.text(R.id.content))
        row.findViewById<View>(R.id.mAddWX).performClick()
        // The WeChat button opens a dialog whose copy button puts the landlord's WeChat id on the
        // clipboard.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mCopying).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("wang-wx", clipboard.primaryClip!!.getItemAt(0).text)
        row.findViewById<View>(R.id.mToIM).performClick()
        assertEquals("在线聊天服务未接入", toast())
        row.findViewById<View>(R.id.mTelephoneCounseling).performClick()
        // The phone button starts a dial intent carrying the matched listing's phone.
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:13716000002", dial.action to dial.dataString)
        row.findViewById<View>(R.id.toDetail).performClick()
        val detail = open(MyMatchingInforActivity::class.java)
        assertEquals(listOf("房东房源", "姓: 王先生", "微信号: wang-wx", "电话: 13716000002"),
            listOf(R.id.contentTv, R.id.nameTv2, R.id.wxTv2, R.id.phoneTv2).map { detail.text(it) })

        // The landlord, signed in, sees the renter's lease request as the one match from the other
        // side.
        val other = fromMe("13716000002", R.id.matching, MyMatchingActivity::class.java).rows(R.id.MyMatchingRc, 1).single()
        assertEquals("李女士" to "住宅求租", other.text(R.id.userName) to other.text(R.id.content))
    }

    @Test
    fun theMessageCentreCountsAndListsEachKindAndOpensItsDetails() {
        val me = session("13716000003")
        val other = session("13716000004")
        // All seeded records share one address, so each becomes a match or a notice for the first
        // user.
        val sanya = "address" to "海南省 三亚市 吉阳区"
        house(me, "formShape" to "lease", "addRole" to "caller", sanya)
        house(other, "formShape" to "rent", "estate" to "海景花园", sanya)
        house(other, "formShape" to "buy", "addRole" to "caller", sanya)
        // The lawyer and facilitator applications feed the lawyer and provider counts.
        post(other, "/xhouse/apple/attorneyApply/save", "applyType" to "lawyer", "name" to "张律师")
        val provider = session("13716000005")
        post(provider, "/xhouse/apple/attorneyApply/save", "applyType" to "facilitator", "name" to "好家政")

        logIn("13716000003").click(R.id.action_message)
        val centre = open(MyMessageNewActivity::class.java)
        // The function count is polled as a sign that the counts have loaded; then all five must
        // be "1".
        waitFor { centre.text(R.id.funcMsgCountTv).isNotEmpty() }
        assertEquals(listOf("1", "1", "1", "1", "1"), listOf(R.id.sellAndRentMsgCountTv, R.id.buyAndLeaseMsgCountTv,
            R.id.lawyerMsgCountTv, R.id.facilitatorMsgCountTv, R.id.funcMsgCountTv).map { centre.text(it) })

        // Each tab lists its kind (other tests' records too: the server is shared) and opens the first one's details.
        fun tab(tab: Int, detail: Class<*>) {
            // Tapping a tab reloads its list, so the list is laid out again until at least one row
            // is bound; the first row's click must then start that kind's detail screen.
            centre.click(tab)
            val rc = centre.findViewById<RecyclerView>(R.id.mMessageRc)
            waitFor { rc.measure(0, 0); rc.layout(0, 0, 1000, 5000); rc.childCount > 0 }
            rc.getChildAt(0).performClick()
            started(detail)
        }
        tab(R.id.action_msg_lawyer, AttorneyDetailsActivity::class.java)
        tab(R.id.action_msg_service, ServicePersonInformationActivity::class.java)
        tab(R.id.action_msg_visitor, QiufangDetailsActivity::class.java)
        tab(R.id.action_msg_house, HouseDetailsActivity::class.java)
        centre.click(R.id.action_msg_function)
        // The function tab holds two notices, and the first is the new-match one.
        assertEquals("新的匹配", centre.rows(R.id.mMessageRc, 2)[0].text(R.id.title))
        centre.rows(R.id.mMessageRc, 2)[1].performClick()
        val welcome = open(MyMessageInForActivity::class.java)
        // The notice screen loads its text asynchronously, so this polls for the welcome text.
        waitFor { welcome.text(R.id.contentTv).startsWith("欢迎使用") }

        // The old list on the Me tab shows the same notices.
        val list = fromMe("13716000003", R.id.mMessages, MyMessageActivity::class.java)
        // The first row of the older message list opens a notice that names the matched estate.
        list.rows(R.id.mMessageRc, 2)[0].performClick()
        val notice = open(MyMessageInForActivity::class.java)
        waitFor { notice.text(R.id.contentTv).contains("海景花园") }
    }

    @Test
    fun theMessageCentreFollowsAndLikesProvidersAndHousesAndReachesLawyers() {
        // Three parties are seeded for this test: a provider who also sells a house, and a lawyer
        // with WeChat and phone set.
        val provider = profile("13719000001", "facilitator", "卯家政")
        val home = house(session("13719000001"), "formShape" to "sell", "estate" to "辰龙花园")
        post(session("13719000003"), "/xhouse/apple/attorneyApply/save", "applyType" to "lawyer", "name" to "巳律师",
            "weiXin" to "si-wx", "phone" to "13719000003")
        // A different phone views them, so its follows and likes are counted on its own records.
        logIn("13719000002").click(R.id.action_message)
        val centre = open(MyMessageNewActivity::class.java)
        val rc = centre.findViewById<RecyclerView>(R.id.mMessageRc)
        // The layout manager's rows: a changed row's old view, still fading out, is not among them.
        fun find(text: String) = rc.layoutManager!!.let { rows -> (0 until rows.childCount).map { rows.getChildAt(it)!! } }
            .firstOrNull { row -> row.texts().any { text in it } }
        // Lays the list out on each poll until a row containing the text appears, then returns it;
        // callers fetch the row again after every tap because a reload may rebind the rows.
        fun row(text: String): View { waitFor { rc.measure(0, 0); rc.layout(0, 0, 1000, 5000); find(text) != null }; return find(text)!! }
        // Follow, like, then undo both, on the row showing [text] (once its tab has loaded: a tab's click reloads it).
        fun toggle(text: String, id: String) {
            // Follows are the viewer's collect rows of readType keep on this id; likes are the
            // viewer's attention rows on this id.
            fun follows() = mine("collect", "13719000002").count { it["superId"] == id && it["readType"] == "keep" }
            fun likes() = mine("attention", "13719000002").count { it["superUser"] == id }
            // Round n = 1 follows and likes; round n = 0 undoes both. Each round checks the stored
            // count against n.
            listOf(1, 0).forEach { n ->
                row(text).findViewById<View>(R.id.sclayout).performClick()
                // The toast must match the new state, a follow notice when n is 1 and an unfollow
                // notice when it is 0.
                waitFor { follows() == n && toast() == (if (n == 1) "已关注" else "已取消关注") }
                row(text).findViewById<View>(R.id.zanLayout).performClick()
                // The row's like counter must show the same n as the server.
                waitFor { likes() == n && row(text).text(R.id.zanAmount) == "$n" }
            }
        }
        toggle("辰龙花园", home)
        // Switching tabs reloads the list, and the row helper waits for the provider's row to
        // appear.
        centre.click(R.id.action_msg_service)
        toggle("卯家政", provider)
        centre.click(R.id.action_msg_lawyer)
        // The WeChat dialog shows the lawyer's WeChat id in text11.
        row("巳律师").findViewById<View>(R.id.mAddWX).performClick()
        assertEquals("si-wx", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.text11).text.toString())
        row("巳律师").findViewById<View>(R.id.mTelephoneCounseling).performClick()
        // The phone button dials the lawyer's stored phone number.
        assertEquals("tel:13719000003", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun followsAndHistoryListEachKindToggleAndClear() {
        val me = session("13716000006")
        val owner = session("13716000007")
        // Two houses: only a is followed below, but both are browsed.
        val (a, b) = listOf("观澜苑", "翠湖居").map { house(owner, "formShape" to "sell", "estate" to it) }
        val lawyer = profile("13716000008", "lawyer", "张律师")
        val provider = profile("13716000009", "facilitator", "好家政")
        val broker = profile("13716000010", "broker", "李经纪")
        // a is followed with collectType house; the lawyer, provider and broker applications are
        // each followed with collectType facilitator.
        for (id in listOf(a, lawyer, provider, broker)) post(me, "/xhouse/collect/collect/save", "superId" to id,
            "collectType" to if (id == a) "house" else "facilitator")
        // Both houses are recorded as browsed, which gives the two history rows waited for later.
        for (id in listOf(a, b)) post(me, "/xhouse/api/common/saveBusinessRecord", "serviceId" to id, "serviceType" to "housing")

        val follows = fromMe("13716000006", R.id.myAttention, MyAttentionActivity::class.java)
        assertEquals("我的关注", follows.text(R.id.title_tv))
        // Each follows list has exactly one row, and tapping it starts its detail screen with the
        // followed id as the id extra.
        for ((list, screen, id) in listOf(Triple(R.id.mHousingResourceRc, HouseDetailsActivity::class.java, a),
                Triple(R.id.mAttorneyRc, AttorneyDetailsActivity::class.java, lawyer),
                Triple(R.id.mServicePersonRc, ServicePersonInformationActivity::class.java, provider),
                Triple(R.id.mJJRRc, BrokerInforActivity::class.java, broker))) {
            follows.rows(list, 1)[0].performClick()
            assertEquals(id, started(screen).getStringExtra("id"))
        }
        fun followed() = mine("collect", "13716000006").filter { it["readType"] == "keep" }.map { it["superId"] }
        // Unfollowing from the provider row removes the provider from the stored keep follows.
        follows.rows(R.id.mServicePersonRc, 1)[0].findViewById<View>(R.id.sclayout).performClick()
        waitFor { provider !in followed() }
        // The house row keeps its own state: a tap on it unfollows it too.
        follows.rows(R.id.mHousingResourceRc, 1)[0].findViewById<View>(R.id.sclayout).performClick()
        // The same holds for the house row, whose tap sends its own unfollow.
        waitFor { a !in followed() }
        assertEquals("已取消关注", toast())
        // Liking the house row is checked through the stored attention row, not only through the
        // toast.
        follows.rows(R.id.mHousingResourceRc, 1)[0].findViewById<View>(R.id.zanLayout).performClick()
        // The earlier tap's toast may come after this one: any toast counts.
        waitFor { ShadowToast.showedToast("已点赞") }
        assertTrue(mine("attention", "13716000006").any { it["superUser"] == a })

        val history = fromMe("13716000006", R.id.mBrowsingHistory, MyAttentionActivity::class.java)
        assertEquals("我的浏览", history.text(R.id.title_tv))
        // Both history rows must be shown before clearing.
        history.rows(R.id.mHousingResourceRc, 2)
        history.click(R.id.clear)
        assertEquals("确定清空所有浏览吗?", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.title).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        waitFor { toast() == "清空成功" }
        // Clearing removes every record-type collect for this user.
        assertTrue(mine("collect", "13716000006").none { it["readType"] == "record" })

        // The older history screen, started by its intent only, asks the same before clearing.
        Robolectric.buildActivity(BrowsingHistoryActivity::class.java).setup().get().click(R.id.clear)
        // The older screen shows the same confirm title.
        assertEquals("确定清空所有浏览吗?", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun aReportNeedsItsTextAndStopsWhenTheQuotaIsUsedUp() {
        val house = house(session("13716000011"), "formShape" to "sell")
        // The reporter's session is saved as the login screen would save it, because the report
        // screen is built directly without logIn.
        signIn("13716000012")
        // Builds the older report screen for the house, picks a reason if one is given, types the
        // text and submits. The -1 offsets the reason's index in the spinner's items into a
        // position in its drop-down list.
        fun report(text: String, reason: String? = null) = Robolectric.buildActivity(TheReportActivityBak::class.java,
            Intent(app, TheReportActivityBak::class.java).putExtra("superUser", userId("13716000011"))
                .putExtra("superId", house).putExtra("reportType", "landlord")).setup().get().apply {
            val spinner = findViewById<MaterialSpinner>(R.id.reportTypeSpinner)
            reason?.let { spinner.listView.performItemClick(null, spinner.getItems<Any>().indexOf(it) - 1, 0) }
            type(R.id.houseEt1, text)
            click(R.id.toPublish)
        }
        // Empty text is refused with a toast asking for content.
        report("")
        assertEquals("请输入具体内容", toast())
        // One report is made with a chosen reason and one with the spinner's default reason. Each
        // must close the screen and show the success toast.
        for (reason in listOf("虚假房源", null)) {
            val screen = report("房源信息不实", reason)
            waitFor { screen.isFinishing }
            assertEquals("举报成功，等待审核", toast())
        }
        // The server's configured quota lets two reports through, so the third is refused and its
        // screen stays open.
        val third = report("第三次")
        waitFor { toast() == "您的举报次数用光了" }
        assertFalse(third.isFinishing)
        val reports = mine("report", "13716000012")
        // Stored reasons: the default reason, then the chosen one, as this list expects; the
        // second record must carry the house, its owner, the type and the text.
        assertEquals(listOf("传播色情", "虚假房源"), reports.map { it["causeq"] })
        assertEquals(listOf(house, userId("13716000011"), "landlord", "房源信息不实"),
            listOf("superId", "superUser", "reportType", "content").map { reports[1][it] })

        // The other report screen gives the report phone.
        Robolectric.buildActivity(TheReportActivity::class.java, Intent(app, TheReportActivity::class.java)
            .putExtra("superUser", "").putExtra("superId", house).putExtra("reportType", "landlord")).setup().get().click(R.id.tel_tv)
        // The newer report screen's phone label copies a fixed number and shows a toast saying it
        // was copied.
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("13000000000" to "已经复制举报电话", clipboard.primaryClip!!.getItemAt(0).text to toast())
    }

    @Test
    fun myReportsShowEachKindAndCanBeWithdrawnOrDeleted() {
        val house = house(session("13716000013"), "formShape" to "sell", "username" to "赵房东")
        val targets = listOf(house to "landlord", profile("13716000014", "broker", "李经纪") to "broker",
            profile("13716000015", "lawyer", "张") to "lawyer", profile("13716000016", "facilitator", "好家政") to "facilitator")
        val me = session("13716000017")
        // The quota lives in the shared server config, so it is raised to 4 just for these four
        // reports and restored in finally even if a post fails.
        val quota = server.config.getAsJsonObject("reportQuota")
        val given = quota["astrict"].asInt
        quota.addProperty("astrict", 4)
        try {
            for ((id, type) in targets) post(me, "/xhouse/report/report/save", "causeq" to "其他", "content" to "不实",
                "superUser" to "", "superId" to id, "reportType" to type)
        } finally {
            quota.addProperty("astrict", given)
        }

        val list = fromMe("13716000017", R.id.myReport, MyReportActivity::class.java)
        val rows = list.rows(R.id.mMyReportRc, 4)
        // Rows appear newest first; provider rows show the name in name, and the other kinds show
        // it in title.
        assertEquals(listOf("好家政", "张律师", "经纪人: 李经纪", "赵房东"),
            listOf(rows[0].text(R.id.name), rows[1].text(R.id.title), rows[2].text(R.id.title), rows[3].text(R.id.name)))
        // Following from the house's report row stores a keep collect for the house.
        rows[3].findViewById<View>(R.id.sclayout).performClick()
        waitFor { mine("collect", "13716000017").any { it["superId"] == house && it["readType"] == "keep" } }
        // Liking the provider's row stores an attention row on the provider's application id.
        rows[0].findViewById<View>(R.id.zanLayout).performClick()
        waitFor { ShadowToast.showedToast("已点赞") }
        assertTrue(mine("attention", "13716000017").any { it["superUser"] == targets[3].first })

        // Withdrawing the lawyer report leaves 3 rows; deleting the broker report, now at index 1,
        // leaves 2: the provider's and the house's.
        list.rows(R.id.mMyReportRc, 4)[1].findViewById<View>(R.id.mRevocation).performClick()
        list.rows(R.id.mMyReportRc, 3)[1].findViewById<View>(R.id.mDelete).performClick()
        list.rows(R.id.mMyReportRc, 2)
        assertEquals(listOf(targets[3].first, house), mine("report", "13716000017").map { it["superId"] })
    }

    @Test
    fun aPaidOrderIsInvoicedOnceWithEveryFieldFilled() {
        val token = session("13716000018")
        // The first order is confirmed through the stub payment with its prepayid; the second is
        // never confirmed, so only one row can be invoiced.
        val order = post(token, "/xhouse/order/pay/wxpayParams", "oid" to "g1", "type" to "gold", "money" to "10")
        post(token, "/stub/pay/confirm", "prepayid" to order.asJsonObject["prepayid"].asString)
        post(token, "/xhouse/order/pay/wxpayParams", "oid" to "g2", "type" to "gold", "money" to "50")

        val invoices = fromMe("13716000018", R.id.mMyInvoice, MyInvoiceActivity::class.java)
        // The list's controller is kept here because the next open call replaces opened.
        val back = opened!!
        val row = invoices.rows(R.id.mMyInvoiceRc, 1).single()
        // The row shows the recharge title, the amount 10 and an invoice action.
        assertEquals(listOf("金币充值", "10", "开票"), listOf(R.id.title, R.id.infor, R.id.kaipiao).map { row.text(it) })
        row.findViewById<View>(R.id.mMakeOutAnInvoiceLayout).performClick()
        val form = open(MakeInvoiceActivity::class.java)
        form.click(R.id.person)
        val fields = listOf(R.id.et_name to "发票抬头不能为空", R.id.number to "税号不能为空", R.id.price to "金额不能为空",
            R.id.kaihuhang to "开户行不能为空", R.id.mReceivingEt to "邮箱地址不能为空", R.id.remarksEt to "备注不能为空")
        // Each round empties one field, fills the rest with "值" plus the field id, and expects
        // that field's own message; the remark field is empty in the last round.
        for ((empty, message) in fields) {
            fields.forEach { (field, _) -> form.type(field, if (field == empty) "" else "值$field") }
            form.click(R.id.toUpData)
            assertEquals(message, toast())
        }
        // A refused submit leaves the stored invoice record for this user at billType 0.
        assertEquals("0", server.table("invoice").single { it["addUser"] == userId("13716000018") }["billType"])
        // Every field is filled after the loop, so only the remark needs a value for the submit to
        // succeed.
        form.type(R.id.remarksEt, "房租")
        form.click(R.id.toUpData)
        waitFor { toast() == "提交成功" }
        val stored = server.table("invoice").single { it["addUser"] == userId("13716000018") }
        // A successful submit sets billType to 1 and stores the person rise type, the title and
        // the remark.
        assertEquals(listOf("1", "per", "值${R.id.et_name}", "房租"), listOf("billType", "riseType", "rise", "content").map { stored[it] })

        // Restarting the list makes it fetch its rows again, so the row shows the invoiced state.
        back.pause().stop().restart()
        waitFor { invoices.rows(R.id.mMyInvoiceRc, 1)[0].text(R.id.kaipiao) == "已开票" }
        invoices.rows(R.id.mMyInvoiceRc, 1)[0].findViewById<View>(R.id.mMakeOutAnInvoiceLayout).performClick()
        // A second invoice for the same order is refused with a toast.
        assertEquals("您已开票完成", toast())
    }

    @Test
    fun aProviderAddsEditsAndTakesDownAService() {
        profile("13716000019", "facilitator", "好家政")
        // Waits until the tab's identity is facilitator, as set by the application posted just
        // before.
        val services = fromMe("13716000019", R.id.myServices, MyServicesActivity::class.java) { it.identity == "facilitator" }
        services.click(R.id.toAddedService)
        val add = open(AddedServiceActivity::class.java)
        // Each submit must name the first empty field; that field is then filled, so the next
        // submit names the next one.
        for ((field, message) in listOf(R.id.serviceName to "请输入服务名称", R.id.priceEt to "请输入价格",
                R.id.mReceivingEt to "请输入内容", R.id.inforEt to "请输入详细介绍")) {
            add.click(R.id.toSubmit)
            assertEquals(message, toast())
            add.type(field, "值$field")
        }
        // The price gets a numeric value to replace the filler text.
        add.type(R.id.priceEt, "200")
        add.click(R.id.toSubmit)
        assertEquals("请上传服务或商品图片", toast())
        // A media content provider is registered so the picked image URI resolves; then the
        // screen's qnToken must be loaded before picking.
        Robolectric.setupContentProvider(ManagePublishedTest.Gallery::class.java, "media")
        waitFor { add.qnToken.isNotEmpty() }
        add.click(R.id.icon)
        val gallery = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, gallery.action)
        // Delivers the picked image as the gallery's result, and the screen then fills image
        // asynchronously.
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/1")))
        waitFor { add.image.isNotEmpty() }
        add.click(R.id.toSubmit)
        waitFor { ShadowDialog.getLatestDialog() is PublishOkDialog }
        val item = mine("item", "13716000019").single()
        // The stored item carries the name, the price and the uploaded image value.
        assertEquals(listOf("值${R.id.serviceName}", "200", add.image), listOf(item["name"], item["money"], item["image"]))

        // The list (opened again) edits it in place and takes it down.
        val again = fromMe("13716000019", R.id.myServices, MyServicesActivity::class.java) { it.identity == "facilitator" }
        again.rows(R.id.mMyServiceRc, 1)[0].findViewById<View>(R.id.editLayout).performClick()
        val edit = open(AddedServiceActivity::class.java)
        // The edit screen opens with the stored price filled in.
        assertEquals("200", edit.text(R.id.priceEt))
        edit.type(R.id.priceEt, "260")
        edit.click(R.id.toSubmit)
        // Editing updates the same single item rather than adding one.
        waitFor { mine("item", "13716000019").single()["money"] == "260" }
        again.rows(R.id.mMyServiceRc, 1)[0].findViewById<View>(R.id.downLayout).performClick()
        waitFor { again.isFinishing }
        // Taking the item down shows a toast and sets the stored audit to "4".
        assertEquals("已下架" to "4", toast() to mine("item", "13716000019").single()["audit"])
    }
}
