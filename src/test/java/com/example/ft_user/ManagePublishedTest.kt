/*
 * Drives the screens where a signed-in user manages what they have published, against the
 * in-process TestServer. Each test registers its own user with the app's endpoints, seeds records
 * by posting forms directly, opens a list from My publications and waits until its rows are laid
 * out. It then acts on those rows and checks both the screen and the server's tables and orders.
 * Posting needs the token that signIn stores, so signIn comes first in every test. Nearly every
 * check polls with waitFor, because the screens load their data asynchronously.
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
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.TestServer
import com.example.basesupport.utils.ShareUtils
import com.example.click
import com.example.ft_main.MainActivity
import com.example.ft_main.services.MyHomeService
import com.example.ft_publish.PublishFragment
import com.example.ft_publish.ui.BrokerJoiningActivity
import com.example.ft_publish.ui.BuyHouseActivity
import com.example.ft_publish.ui.LeaseHouseMessageActivity
import com.example.ft_publish.ui.PublishNeedLeaseHouseActivity
import com.example.ft_publish.ui.PublishTauntActivity
import com.example.ft_user.dialog.PublishOkDialog
import com.example.ft_user.ui.DealHouseActivity
import com.example.ft_user.ui.ModificationAdvActivity
import com.example.ft_user.ui.MyPublishActivity
import com.example.ft_user.ui.MyTsukkomiActivity
import com.example.ft_user.ui.PayGoldActivity
import com.example.ft_user.ui.PublishAdvertisingActivity
import com.example.ft_user.ui.PublishJoinListActivity
import com.example.ft_user.ui.PublishRentAndSaleActivity
import com.example.ft_user.ui.RenewalOfAdvertisingActivity
import com.example.lib_base.dialog.RechargeDialog
import com.example.type
import com.example.ft_login.UserManager
import com.example.texts
import com.example.waitFor
import com.jaredrummler.materialspinner.MaterialSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ManagePublishedTest {
    private val server = TestServer.server
    /**
     * A getter, so each use reads the current application rather than one captured when the field
     * was first set.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** A form POST as the app makes it, with the signed-in user's token; answers the reply's data. */
    private fun post(path: String, vararg form: Pair<String, String>) = com.example.post(path, ShareUtils.getString("token"), *form)["data"]

    /** Registers [phone] and signs in as it, keeping the session as the login screen does. */
    private fun signIn(phone: String): stubserver.StubServer.User {
        // Registering needs the code the server recorded when the SMS was requested; the !! fails
        // if no code was recorded for this phone.
        post("/xhouse/note/send", "phone" to phone)
        post("/xhouse/core/user/reg", "phone" to phone, "username" to "用户$phone", "head" to "", "password" to "pw",
            "code" to server.smsCodes[phone]!!)
        // The cast fails if the login reply's data is not a map; its refresh, id and token feed
        // the session below.
        val login = post("/xhouse/sys/login", "loginName" to phone, "authCode" to "pw", "checkMode" to "1") as Map<*, *>
        UserManager.save(login["refresh"].toString(), login["id"].toString(), login["token"].toString())
        // single requires that the phone is registered once, which is why each test uses its own
        // number.
        return server.users.single { it.phone == phone }
    }

    /** Buys the 100-gold package with WeChat pay, which only a test may mark paid. */
    private fun recharge() {
        val order = post("/xhouse/order/pay/wxpayParams", "oid" to "g1", "type" to "gold", "money" to "10") as Map<*, *>
        // Without this confirm call the order stays unpaid, so the user's gold is not raised.
        post("/stub/pay/confirm", "prepayid" to order["prepayid"].toString())
    }

    /**
     * Rows are matched on addUser, or on userId when a row has no addUser; the order is the
     * table's, and the tests below depend on it.
     */
    private fun rows(table: String, user: stubserver.StubServer.User) = server.table(table).filter {
        (it["addUser"] ?: it["userId"]) == user.id }

    private fun started(screen: Class<*>): Intent {
        // nextStartedActivity hands out each intent once, so the last one seen is kept while
        // earlier, unrelated intents are skipped.
        var last: Intent? = null
        waitFor { last = shadowOf(app).nextStartedActivity ?: last; last?.component?.className == screen.name }
        // last is non-null once the condition has held, since it must name the screen's class.
        return last!!
    }

    private fun openMain(): MainActivity {
        // Answers MainActivity's binding to MyHomeService with the binder of a fresh service
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MyHomeService::class.java), MyHomeService().onBind(null))
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Opens the list that My publications' [entry] starts. */
    private fun <T : Activity> fromMyPublish(entry: Int, screen: Class<T>): T {
        // A new hub and a new list are built on each call, so calling again shows data freshly
        // loaded from the server.
        Robolectric.buildActivity(MyPublishActivity::class.java).setup().get().click(entry)
        return Robolectric.buildActivity(screen, started(screen)).setup().get()
    }

    /** The [list]'s rows once it shows [count] of them. */
    private fun Activity.rowsOf(list: Int, count: Int): List<View> {
        val rc = findViewById<RecyclerView>(list)
        // There is no window to lay the list out, so each poll measures it and lays it out in a
        // 1000 by 3000 area. Children exist only after layout. Both counts must match before the
        // rows are returned.
        waitFor { rc.measure(0, 0); rc.layout(0, 0, 1000, 3000); rc.adapter!!.itemCount == count && rc.childCount == count }
        return (0 until count).map { rc.getChildAt(it) }
    }

    private fun View.tap(id: Int) = findViewById<View>(id).performClick()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Confirms the dialog showing [message]. */
    private fun confirm(message: String) {
        val dialog = ShadowDialog.getLatestDialog()
        // Checks the message first, so confirming the wrong dialog fails instead of passing
        // silently.
        assertEquals(message, dialog.findViewById<TextView>(R.id.inforTv).text.toString())
        dialog.findViewById<View>(R.id.ok).performClick()
    }

    /**
     * The list position is the item's index in getItems less one; an item at index 0 would give
     * position -1.
     */
    private fun choose(spinner: MaterialSpinner, item: String) =
        spinner.listView.performItemClick(null, spinner.getItems<Any>().indexOf(item) - 1, 0)

    /** The gallery as the picker's result is read: a MediaStore row whose DATA column is a file's path. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply {
                addRow(arrayOf(File.createTempFile("advert", ".png").apply { writeText(uri.toString()) }.path)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun meTabOpensEachListOfMyPublications() {
        signIn("13715000001")
        val main = openMain()
        main.click(R.id.action_user)
        // The user tab's view exists only after the click above has shown the fragment.
        main.supportFragmentManager.fragments.first { it is UserFragment }.requireView().tap(R.id.showMyPublish)
        val hub = Robolectric.buildActivity(MyPublishActivity::class.java, started(MyPublishActivity::class.java)).setup().get()
        assertEquals("我的发布", hub.findViewById<TextView>(R.id.title_tv).text.toString())
        // Each entry's click must start exactly one activity, because the very next started intent
        // is what gets checked.
        mapOf(R.id.showAdvertising to PublishAdvertisingActivity::class.java, R.id.showJoin to PublishJoinListActivity::class.java,
            R.id.rentAndSale to PublishRentAndSaleActivity::class.java, R.id.deal to DealHouseActivity::class.java,
            R.id.mTsukkomi to MyTsukkomiActivity::class.java).forEach { (entry, screen) ->
            hub.click(entry)
            assertEquals(screen.name, shadowOf(hub).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun saleAndRentListingsArePaidForTakenDownEditedAndDeleted() {
        val user = signIn("13715000002")
        // An empty id and audit make the server store a new listing.
        post("/xhouse/housing/housing/save", "formShape" to "sell", "formType" to "residence", "estate" to "阳光小区",
            "houseForm" to "3室2厅", "area" to "100", "money" to "200", "address" to "广东省 深圳市 南山区", "houseImages" to "", "id" to "", "audit" to "")
        post("/xhouse/housing/housing/save", "formShape" to "rent", "formType" to "residence", "estate" to "海景花园",
            "houseForm" to "1室1厅", "area" to "40", "money" to "3000", "address" to "广东省 深圳市 福田区", "houseImages" to "", "id" to "", "audit" to "")
        // The rent listing, posted second, comes first in these rows.
        val (rent, sell) = rows("housing", user).map { it["id"].toString() }
        var list = fromMyPublish(R.id.rentAndSale, PublishRentAndSaleActivity::class.java)
        var row = list.rowsOf(R.id.mRentAndSaleRc, 2)
        // Neither listing is paid yet, so both rows offer to pay.
        assertEquals(listOf("支付", "支付"), row.map { it.text(R.id.mSoldOutActionTv) })
        // Row 0 is the rent listing: its money of 3000 is shown as 3000.0元/月.
        assertEquals("3000.0元/月", row[0].text(R.id.money))

        // Pay the listing fee: the WeChat stand-in leaves it unpaid until the test marks the order paid.
        waitFor { (list as PublishRentAndSaleActivity).upload_housing_money.isNotEmpty() }
        row[1].tap(R.id.mSoldOut)
        // Exactly one housingPay order must exist, for the sell listing, with money 10.
        val order = server.orders.single { it.userId == user.id && it.type == "housingPay" }
        assertEquals(sell to "10", order.serviceId to order.money)
        // The order's id serves as the prepayid that marks it paid.
        post("/stub/pay/confirm", "prepayid" to order.id)

        // A fresh list, so the now-paid sell listing offers take-down instead of pay.
        list = fromMyPublish(R.id.rentAndSale, PublishRentAndSaleActivity::class.java)
        row = list.rowsOf(R.id.mRentAndSaleRc, 2)
        assertEquals("下架", row[1].text(R.id.mSoldOutActionTv))
        row[1].tap(R.id.mSoldOut)
        confirm("确定下架房源吗?")
        // Housing rows keep audit as the string 3; an int would never match, and waitFor would
        // keep polling.
        waitFor { rows("housing", user).single { it["id"] == sell }["audit"] == "3" }
        // The rows are fetched again, because the list reloads after the take-down.
        row = list.rowsOf(R.id.mRentAndSaleRc, 2)

        row[0].tap(R.id.mModification)
        assertEquals(rent, started(LeaseHouseMessageActivity::class.java).getStringExtra("id"))

        row[1].tap(R.id.mDelete)
        confirm("确定删除房源吗?")
        // Waits for the list to shrink to the one listing left.
        list.rowsOf(R.id.mRentAndSaleRc, 1)
        assertEquals(listOf(rent), rows("housing", user).map { it["id"] })
    }

    @Test
    fun buyAndRentRequestsAreTakenDownEditedAndDeleted() {
        val user = signIn("13715000003")
        post("/xhouse/housing/housing/save", "formShape" to "buy", "username" to "求购人", "houseForm" to "2室1厅", "id" to "", "audit" to "")
        post("/xhouse/housing/housing/save", "formShape" to "lease", "username" to "求租人", "houseForm" to "1室", "id" to "", "audit" to "")
        // The lease request, posted second, comes first.
        val (lease, buy) = rows("housing", user).map { it["id"].toString() }
        val list = fromMyPublish(R.id.deal, DealHouseActivity::class.java)
        var row = list.rowsOf(R.id.mDealHouseRc, 2)
        // The row labels follow the same order, so index 0 is the lease request.
        assertEquals(listOf("求租房源", "求购房源"), row.map { it.text(R.id.typeTv) })

        row[0].tap(R.id.mSoldOut)
        confirm("确定下架吗?")
        waitFor { rows("housing", user).single { it["id"] == lease }["audit"] == "3" }
        row = list.rowsOf(R.id.mDealHouseRc, 2)

        row[0].tap(R.id.mModification)
        // Editing opens the form that matches the request's kind and passes its id.
        assertEquals(lease, started(PublishNeedLeaseHouseActivity::class.java).getStringExtra("id"))
        row[1].tap(R.id.mModification)
        assertEquals(buy, started(BuyHouseActivity::class.java).getStringExtra("id"))

        row[1].tap(R.id.mDelete)
        confirm("确定删除吗?")
        list.rowsOf(R.id.mDealHouseRc, 1)
        assertEquals(listOf(lease), rows("housing", user).map { it["id"] })
    }

    @Test
    fun rantsAreTakenDownEditedAndDeleted() {
        val user = signIn("13715000004")
        post("/xhouse/disclose/disclose/save", "content" to "房东不退押金", "aim" to "landlord", "audit" to "", "id" to "")
        post("/xhouse/disclose/disclose/save", "content" to "中介乱收费", "aim" to "broker", "audit" to "", "id" to "")
        val list = fromMyPublish(R.id.mTsukkomi, MyTsukkomiActivity::class.java)
        var row = list.rowsOf(R.id.mTsukkomiRc, 2)
        // The broker rant, posted second, is listed first.
        assertEquals("中介乱收费", row[0].text(R.id.contentTv))

        row[0].tap(R.id.mSoldOut)
        confirm("确定下架吗?")
        // Disclose rows keep audit as the number 3, unlike housing rows.
        waitFor { rows("disclose", user)[0]["audit"] == 3 }
        row = list.rowsOf(R.id.mTsukkomiRc, 2)
        // The label is polled too, since the reloaded row may not show it at once.
        waitFor { row[0].text(R.id.xjTv) == "已下架" }
        row[1].tap(R.id.mModification)
        val edit = started(PublishTauntActivity::class.java)
        // The edit form gets the landlord rant's id, content and aim as extras.
        assertEquals(listOf(rows("disclose", user)[1]["id"], "房东不退押金", "landlord"),
            listOf("id", "content", "aim").map { edit.getStringExtra(it) })

        row[1].tap(R.id.mDelete)
        confirm("确定删除吗?")
        list.rowsOf(R.id.mTsukkomiRc, 1)
        assertEquals(listOf("中介乱收费"), rows("disclose", user).map { it["content"] })
    }

    @Test
    fun joinApplicationIsEditedAndRevoked() {
        val user = signIn("13715000005")
        post("/xhouse/apple/attorneyApply/save", "name" to "王经纪", "applyType" to "broker", "serveKind" to "二手房",
            "userImages" to "", "licence" to "", "audit" to "", "id" to "")
        // join is the row object held by the server, so reading it later shows updates made in
        // place.
        val join = rows("apply", user).single()
        val list = fromMyPublish(R.id.showJoin, PublishJoinListActivity::class.java)
        val row = list.rowsOf(R.id.mPublishJoinRc, 1)[0]
        assertEquals("王经纪", row.text(R.id.title))

        row.tap(R.id.mModification)
        assertEquals(join["id"], started(BrokerJoiningActivity::class.java).getStringExtra("id"))

        row.tap(R.id.mCancel)
        confirm("确定撤销加盟吗")
        // Revoking must set the stored row's audit to 3 and show the 已撤销 toast.
        waitFor { join["audit"] == 3 && ShadowToast.getTextOfLatestToast() == "已撤销" }
        assertEquals("撤销", list.rowsOf(R.id.mPublishJoinRc, 1)[0].text(R.id.types))
    }

    @Test
    fun newsItemsAreTakenDownPaidForEditedAndDeleted() {
        val user = signIn("13715000006")
        post("/xhouse/advisory/advisory/save", "title" to "开盘啦", "content" to "新楼盘开盘", "images" to "", "top" to "", "money" to "0", "career" to "")
        post("/xhouse/advisory/advisory/save", "title" to "看房视频", "content" to "带你看房", "images" to "http://cdn.example/tour.mp4",
            "top" to "", "money" to "0", "career" to "")
        // Unlike the housing tables, the advisory rows come back in posting order, so the text
        // item comes before the video item.
        val (text, video) = rows("advisory", user)
        val list = fromMyPublish(R.id.showAdvertising, PublishAdvertisingActivity::class.java)
        val row = list.rowsOf(R.id.mPublishAdvertisingRc, 2)
        // The unpaid video item offers to pay, once the paid ids are checked.
        waitFor { row[1].findViewById<View>(R.id.mPay).visibility == View.VISIBLE && list.lawyer_release_video.isNotEmpty() }
        row[1].tap(R.id.mPay)
        // Paying for the video creates a lawyerVideo order for its id with money 10; the order is
        // not confirmed here.
        assertEquals(video["id"] to "10", server.orders.single { it.userId == user.id && it.type == "lawyerVideo" }.let { it.serviceId to it.money })

        row[0].tap(R.id.mSoldOut)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "提交成功,等待审核" }
        // text is the stored row, so its audit reads 3 once the take-down has gone through.
        assertEquals("3", text["audit"])

        row[1].tap(R.id.mModification)
        val edit = Robolectric.buildActivity(ModificationAdvActivity::class.java, started(ModificationAdvActivity::class.java)).setup().get()
        assertEquals("看房视频", edit.text(R.id.titles))

        row[0].tap(R.id.mDel)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "删除成功" }
        list.rowsOf(R.id.mPublishAdvertisingRc, 1)
        // Only the video item is left, compared as the whole stored row.
        assertEquals(listOf(video), rows("advisory", user))
    }

    @Test
    fun advertisementWithTooLittleGoldOffersRechargeThenIsPublishedWithGold() {
        val user = signIn("13715000007")
        val main = openMain()
        main.click(R.id.action_publish)
        main.supportFragmentManager.fragments.first { it is PublishFragment }.requireView().tap(R.id.publishAdvertising)
        val ad = Robolectric.buildActivity(ModificationAdvActivity::class.java, started(ModificationAdvActivity::class.java)).setup().get()
        // A new user has 0 gold and a price of 0 until the form is filled; the form also waits for
        // qnToken.
        waitFor { ad.qnToken.isNotEmpty() && ad.text(R.id.myGoldTv) == "0" && ad.text(R.id.moneyTv) == "0" }
        ad.type(R.id.titles, "旺铺招租")
        ad.type(R.id.infotEt, "临街旺铺")
        ad.type(R.id.times, "2")
        choose(ad.findViewById(R.id.spinner7), "周")
        // Two weeks at 30 gold a week gives 60, and three weeks gives 90.
        waitFor { ad.text(R.id.moneyTv) == "60" }
        // Another count is priced as it is typed.
        ad.type(R.id.times, "3")
        waitFor { ad.text(R.id.moneyTv) == "90" }
        ad.type(R.id.times, "2")
        waitFor { ad.text(R.id.moneyTv) == "60" }

        // The end date through the time picker: a year on.
        ad.click(R.id.pubAdvEndDay)
        // The indices follow the picker dialog's view tree: the first picker in its third child is
        // raised by one, and the third view of its first child accepts the choice. The expected
        // text shows that this moves the end date a year on.
        val picker = (ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout)
        (picker.getChildAt(2) as LinearLayout).getChildAt(0).let { (it as NumberPicker).value += 1 }
        (picker.getChildAt(0) as LinearLayout).getChildAt(2).performClick()
        val end = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().apply { add(Calendar.YEAR, 1) }.time)
        assertEquals(end, ad.text(R.id.pubAdvEndDay))

        // Ten pictures picked: the tenth is refused.
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        repeat(10) {
            ad.click(R.id.selectResource)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.ivSelect).performClick()
            // Each round returns a new uri, numbered by the round, as the picker's result.
            shadowOf(ad).receiveResult(shadowOf(ad).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().setData(Uri.parse("content://media/external/images/media/$it")))
        }
        assertEquals("只能上传9个资源", ShadowToast.getTextOfLatestToast())
        // The tenth pick is refused with a toast, leaving exactly nine resources.
        waitFor { ad.ivData.size == 9 }

        ad.click(R.id.toPublish)
        // With 0 gold the 60-gold price leads to the recharge dialog, whose OK opens
        // PayGoldActivity, and nothing is stored.
        confirm("本次广告发布需支付60金币")
        waitFor { ShadowDialog.getLatestDialog() is RechargeDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        started(PayGoldActivity::class.java)
        assertTrue(rows("advisory", user).isEmpty())

        // After the recharge gives 100 gold, the same publish goes through.
        recharge()
        ad.click(R.id.toPublish)
        confirm("本次广告发布需支付60金币")
        waitFor { ShadowDialog.getLatestDialog() is PublishOkDialog }
        assertEquals(listOf("发布成功"), texts(ShadowDialog.getLatestDialog()))
        val stored = rows("advisory", user).single()
        // Two weeks are stored as showWeek 2, the end date as picked, and audit as the string 1.
        assertEquals(listOf("inform", 2, "旺铺招租", end, "1"), listOf("place", "showWeek", "title", "endDate", "audit").map { stored[it] })
        // Every one of the nine comma-separated image urls must name a file uploaded to the
        // server.
        assertTrue(stored["images"].toString().split(",").let { it.size == 9 && it.all { url -> server.files.containsKey(url.removePrefix("http://cdn.example/")) } })
        // 100 gold less the 60 paid leaves 40.
        assertEquals(40, user.gold)
    }

    @Test
    fun renewingAnAdvertisementTakesGoldAndMovesItsEndDate() {
        val user = signIn("13715000008")
        recharge()
        post("/xhouse/Advertising/advertising/save", "place" to "inform", "showDay" to "1", "showWeek" to "0", "showMonth" to "0",
            "title" to "周末看房团", "content" to "报名从速", "images" to "", "audit" to "", "id" to "", "endDate" to "2099-01-01")
        val list = fromMyPublish(R.id.showAdvertising, PublishAdvertisingActivity::class.java)
        list.rowsOf(R.id.mPublishAdvertisingRc, 1)[0].tap(R.id.mReNew)
        val renew = Robolectric.buildActivity(RenewalOfAdvertisingActivity::class.java, started(RenewalOfAdvertisingActivity::class.java)).setup().get()
        // The one-day advert leaves 95 of the 100 recharged gold.
        waitFor { renew.text(R.id.goldTv) == "95" && renew.text(R.id.payTv) == "0" }

        renew.type(R.id.yueEt, "1")
        // One month costs 100, more than the 95 held, so paying is refused with 金币余额不足.
        waitFor { renew.text(R.id.payTv) == "100" }
        renew.click(R.id.topays)
        waitFor { ShadowToast.getTextOfLatestToast() == "金币余额不足" }

        renew.type(R.id.yueEt, "")
        waitFor { renew.text(R.id.payTv) == "0" }
        renew.type(R.id.zhouEt, "1")
        // One week costs 30; clearing the month first makes 30 the whole price.
        waitFor { renew.text(R.id.payTv) == "30" }
        renew.click(R.id.topays)
        waitFor { ShadowToast.getTextOfLatestToast() == "续费成功" && renew.isFinishing }
        // 95 less 30 leaves 65.
        assertEquals(65, user.gold)
        // Renewing for one week moves the stored end date seven days later.
        assertEquals("2099-01-08", rows("advisory", user).single()["endDate"])
    }
}
