/*
 * Exercises the home feature's broker, lawyer and service-provider screens under Robolectric
 * against the shared TestServer. It creates profiles through the join form's route, then drives
 * the list, filter, detail, follow, comment and booking flows. Each user gets a fresh phone from
 * nextPhone, while the server's tables keep rows from earlier tests, so rows are always found by
 * text or id. started drains the application's started-activity queue until an Intent for the
 * wanted screen appears, open builds that screen, and fromHome logs in, taps a home tile and opens
 * the result, keeping the MainActivity in main. The view helpers walk the view tree to find lists,
 * rows, pickers and buttons by text.
 */
package com.example.ft_home

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.example.TestServer
import com.example.basesupport.utils.ShareUtils
import com.example.click
import com.example.ft_main.MainScreenTest
import com.example.ft_main.MainScreenTest.Companion.session
import com.example.post
import com.example.ft_home.adapter.ImageAdapter11
import com.example.ft_home.fragments.ServiceFragment
import com.example.ft_home.ui.AttorneyDetailsActivity
import com.example.ft_home.ui.BrokerHouseActivity
import com.example.ft_home.ui.BrokerInforActivity
import com.example.ft_home.ui.CommentEtActivity
import com.example.ft_home.ui.FindAttorneyActivity
import com.example.ft_home.ui.FindBrokerActivity
import com.example.ft_home.ui.FindBrokerInForActivity
import com.example.ft_home.ui.ImageViewerActivity
import com.example.ft_home.ui.MoreCommentActivity
import com.example.ft_home.ui.ServicePersonInformationActivity
import com.example.ft_home.ui.ServiceProviderActivity
import com.example.ft_main.MainActivity
import com.example.ft_main.wxapi.WXPayEntryActivity
import com.example.ft_user.ui.MyAttentionActivity
import com.example.lib_menu.DropDownMenu
import com.example.texts
import com.example.type
import com.example.waitFor
import com.google.android.material.tabs.TabLayout
import com.kennyc.view.MultiStateView
import com.youth.banner.Banner
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ProvidersTest {
    /**
     * The shared server whose tables (apply, attention, collect, item) and orders list the
     * assertions read directly.
     */
    private val server = TestServer.server
    /**
     * A getter, because the application object is read from RuntimeEnvironment each time it is
     * used.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    companion object {
        // The counter is incremented before formatting, and %05d pads it to five digits: the first
        // call gives 13710000001 and the twelfth gives 13710000012.
        private var phones = 0
        /** This helper's phone numbers: 13710000001, 13710000002, ... */
        fun nextPhone() = "137100%05d".format(++phones)
    }

    /** A new user registered and logged in through the server's routes; returns the session token. */
    private fun newUser() = session(nextPhone())

    /** Another user joins as [type] through the join form's route; returns the new profile's id. */
    private fun profile(type: String, name: String, address: String, serveKind: String = "", token: String = newUser()): String {
        // Every profile gets the phone 13800138000, the WeChat id "wx-<name>", two licence images,
        // the organization "<name> 事务所", 5 years and the card "ZY-<name>". The same address is
        // used for both address fields. The tests later read these values back on the detail
        // screens.
        post("/xhouse/apple/attorneyApply/save", token, "name" to name, "phone" to "13800138000",
            "weiXin" to "wx-$name", "userAddress" to address, "opAddress" to address, "organization" to "$name 事务所",
            "organizationYear" to "5", "licence" to "http://img.example/$name-1.png,http://img.example/$name-2.png",
            "userImages" to "http://img.example/$name.png", "content" to "$name 的介绍", "serveKind" to serveKind,
            "buKind" to "个人", "authentication" to "", "applyType" to type, "audit" to "", "id" to "", "organizationCard" to "ZY-$name")
        // Names are unique across these tests, so the first apply row with this name is the
        // profile just created.
        return server.table("apply").first { it["name"] == name }["id"] as String
    }

    /**
     * Each call registers another new user who follows the profile with type "attorney", so every
     * call adds one attention row from a distinct user.
     */
    private fun like(id: String) = post("/xhouse/attention/attention/save", newUser(), "superUser" to id, "type" to "attorney")

    /** Logs in on the login screen as a new user and opens the main screen it starts. */
    private fun logIn() = MainScreenTest.logIn(nextPhone())

    /** The next screen the app starts that is [screen], as an Intent. */
    private fun started(screen: Class<*>): Intent {
        var next: Intent? = null
        // Each poll pops the next queued Intent; the elvis keeps the last one popped when the
        // queue is empty. Intents for other screens queued before the wanted one are discarded.
        waitFor { next = shadowOf(app).nextStartedActivity ?: next; next?.component?.className == screen.name }
        return next!!
    }

    private fun <T : Activity> open(screen: Class<T>): T = Robolectric.buildActivity(screen, started(screen)).setup().get()

    /**
     * Set only by fromHome; a test that reads main before calling fromHome would fail with an
     * uninitialized-property error.
     */
    private lateinit var main: MainActivity

    /** Taps the home tile [tile] of a freshly logged-in user and opens the screen it starts. */
    private fun <T : Activity> fromHome(tile: Int, screen: Class<T>): T {
        main = logIn()
        main.click(tile)
        return open(screen)
    }

    /**
     * Returns a String so results compare with String literals; a CharSequence would not equal
     * one.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * The user id stored under "id" in ShareUtils, matched against the addUser columns as the
     * current user.
     */
    private fun me() = ShareUtils.getString("id")
    /**
     * Counts this user's collect rows of readType "keep" for the profile: 1 after a follow and 0
     * again after an unfollow.
     */
    private fun follows(id: String) = server.table("collect").count { it["addUser"] == me() && it["superId"] == id && it["readType"] == "keep" }

    /** Writes [text] as a comment on the comment screen the app has just started. */
    private fun comment(text: String) {
        // The comment screen must already have been started by a tap; open takes its Intent from
        // the queue.
        val screen = open(CommentEtActivity::class.java)
        screen.type(R.id.inforEt, text)
        screen.click(R.id.toPublishs)
        // The screen finishes after a successful publish, so the comment is stored before the
        // caller looks for it.
        waitFor { screen.isFinishing }
    }

    /**
     * Only children currently attached to the RecyclerView are returned, not every adapter item.
     * The tall h2000dp screen lets more rows be attached at once.
     */
    private fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }
    /**
     * Waits until some attached row contains the text, then returns the first such row.
     */
    private fun RecyclerView.row(text: String): View { waitFor { rows().any { text in it.texts() } }; return rows().first { text in it.texts() } }
    /** Taps the entry labelled [label] in the [column]th list of [panel]. */
    private fun tap(panel: View, column: Int, label: String) = panel.all().filterIsInstance<RecyclerView>()[column].row(label).performClick()
    /** Picks province, city and district in the broker list's region panel. */
    private fun region(menu: DropDownMenu, vararg names: String) {
        // The first tab opens the region panel, and the names are tapped in its lists 0, 1 and 2
        // in order (province, city, district).
        menu.tabMenuView.getChildAt(0).performClick()
        names.forEachIndexed { column, name -> tap(menu, column, name) }
    }
    /** Sets the open picker's columns to [values] and taps its submit button [submit]. */
    private fun pick(submit: String, vararg values: Int) {
        // Searches the view tree of the newest dialog, not the activity.
        val views = ShadowDialog.getLatestDialog().window!!.decorView.all()
        // zip pairs the pickers with the values in tree order; any extra pickers or extra values
        // are left out.
        views.filterIsInstance<NumberPicker>().zip(values.toList()).forEach { (column, value) -> column.value = value }
        views.filterIsInstance<Button>().first { it.text == submit }.performClick()
    }
    /**
     * A pre-order walk: the view itself, then each child's subtree in child order.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    @Test
    fun findABrokerByRegionAndRating() {
        // best gets one follower through like and 乙经纪 none, which decides their places in the
        // rating order.
        val best = profile("broker", "甲经纪", "广东省 广州市 天河区")
        profile("broker", "乙经纪", "广东省 广州市 天河区")
        like(best)
        val screen = fromHome(R.id.mBroker, FindBrokerActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.mFindBrokerRc)
        val menu = screen.findViewById<DropDownMenu>(R.id.mDropDownMenu)
        fun names() = list.rows().map { it.findViewById<TextView>(R.id.title).text.toString() }
        // Waits for a known row before filtering, so the first load has finished.
        list.row("经纪人: 乙经纪")
        // Region: a district keeps its own brokers only (no other test puts a broker there).
        region(menu, "广东省", "广州市", "天河区")
        // Compared sorted, because only the set of brokers in the district is checked here, not
        // their order.
        waitFor { names().sorted() == listOf("经纪人: 乙经纪", "经纪人: 甲经纪").sorted() }
        // Rating order: the liked broker first from high to low, last from low to high.
        menu.tabMenuView.getChildAt(1).performClick()
        tap(menu, 3, "由高到低")
        // Passes only if 甲经纪 is present and comes before 乙经纪; if 乙经纪 is missing, the range is
        // empty and the check fails.
        waitFor { names().indexOf("经纪人: 甲经纪") in 0 until names().indexOf("经纪人: 乙经纪") }
        menu.tabMenuView.getChildAt(1).performClick()
        tap(menu, 3, "由低到高")
        waitFor { names().indexOf("经纪人: 乙经纪") in 0 until names().indexOf("经纪人: 甲经纪") }
        // A region with no broker shows the empty view.
        region(menu, "上海市", "上海市", "黄浦区")
        waitFor { screen.findViewById<MultiStateView>(R.id.mMultiStateView2).viewState == MultiStateView.ViewState.EMPTY }
        // The load-more handler is called directly. With an empty region it shows the "no more
        // data" toast.
        screen.onLoadMore(screen.findViewById(R.id.mSmartRefreshLayout1))
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast())
        // Returns to the district with both brokers so the refresh below has rows to reload.
        region(menu, "广东省", "广州市", "天河区")
        // A pull to refresh reloads the first page in place of the rows shown (region and order kept).
        screen.onRefresh(screen.findViewById(R.id.mSmartRefreshLayout1))
        // Reads the adapter's data rather than the views. The low-to-high order chosen last still
        // applies, so the unliked 乙经纪 comes first, and there are exactly two entries, with no
        // duplicates.
        waitFor { screen.mFindBrokerAdapter.mDataList.map { it.name } == listOf("乙经纪", "甲经纪") }
        val row = list.row("经纪人: 甲经纪")
        // Row actions: WeChat id to copy, the dialer, the broker's houses, the details.
        row.findViewById<View>(R.id.mAddWX).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mCopying).performClick()
        // The copy button puts the broker's WeChat id on the system clipboard.
        assertEquals("wx-甲经纪", (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text)
        row.findViewById<View>(R.id.mTelephoneCounseling).performClick()
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).nextStartedActivity.action)
        row.findViewById<View>(R.id.jjfy).performClick()
        // The broker-houses screen receives the apply row's userId, the owner's user id, rather
        // than the profile id.
        assertEquals(server.table("apply").first { it["id"] == best }["userId"], started(BrokerHouseActivity::class.java).getStringExtra("id"))
        row.performClick()
        // The details screen, by contrast, receives the profile id itself.
        assertEquals(best, started(FindBrokerInForActivity::class.java).getStringExtra("id"))
    }

    @Test
    fun viewABrokerFollowContactAndComment() {
        val id = profile("broker", "丙经纪", "江苏省 南京市 鼓楼区")
        fromHome(R.id.mBroker, FindBrokerActivity::class.java).findViewById<RecyclerView>(R.id.mFindBrokerRc).row("经纪人: 丙经纪").performClick()
        // The controller is kept so the test can drive the screen's lifecycle after commenting.
        val details = Robolectric.buildActivity(FindBrokerInForActivity::class.java, started(FindBrokerInForActivity::class.java)).setup()
        val screen = details.get()
        waitFor { screen.text(R.id.name) == "经纪人: 丙经纪" }
        assertEquals("地址: 江苏省 南京市 鼓楼区", screen.text(R.id.addressTv))
        screen.click(R.id.gzLayout1)
        waitFor { screen.text(R.id.gzTv1) == "已关注" }
        // The follow is stored as exactly one keep row for this user and profile.
        assertEquals(1, follows(id))
        screen.click(R.id.phoneLayout)
        // The phone shown is the fixed number that profile submits.
        assertEquals("tel:13800138000", shadowOf(app).nextStartedActivity.dataString)
        screen.click(R.id.showWx11)
        assertEquals("wx-丙经纪", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.text11).text.toString())
        screen.click(R.id.commentEt11)
        comment("靠谱的经纪人")
        // Replays leaving and returning to the details screen; the comment list must show the new
        // comment after resume.
        details.pause().stop().restart().start().resume()
        screen.findViewById<RecyclerView>(R.id.commentRc11).row("靠谱的经纪人")
        // The follow state survives the lifecycle replay.
        assertEquals("已关注", screen.text(R.id.gzTv1))
        screen.click(R.id.moreComment11)
        val more = open(MoreCommentActivity::class.java)
        more.findViewById<RecyclerView>(R.id.myCommentRc).row("靠谱的经纪人")
        // The followed broker is on the Follows tab, which opens the other broker-details screen.
        main.click(R.id.action_housing)
        val followed = open(MyAttentionActivity::class.java).findViewById<RecyclerView>(R.id.mJJRRc).row("经纪人: 丙经纪")
        followed.findViewById<View>(R.id.mToIM).performClick()
        assertEquals("在线聊天服务未接入", ShadowToast.getTextOfLatestToast())
        followed.performClick()
        val other = open(BrokerInforActivity::class.java)
        // BrokerInforActivity shows the id it received as a toast, which proves this screen gets
        // the profile id.
        assertEquals(id, ShadowToast.getTextOfLatestToast())
        other.click(R.id.commentEt)
        assertEquals(id, started(CommentEtActivity::class.java).getStringExtra("id"))
        other.click(R.id.moreComment)
        open(MoreCommentActivity::class.java)
        // Tapping follow again on the first details screen unfollows, which removes the keep row.
        screen.click(R.id.gzLayout1)
        waitFor { screen.text(R.id.gzTv1) == "关注" }
        assertEquals(0, follows(id))
    }

    @Test
    fun findALawyerComputeFeesAndPickARegion() {
        val id = profile("lawyer", "丁一", "广东省 广州市 天河区")
        profile("lawyer", "戊二", "北京市 北京市 朝阳区")
        val screen = fromHome(R.id.findAttorney, FindAttorneyActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.attorneyRc)
        // Waits for a known lawyer so the count below is taken after the first load.
        list.row("戊二律师")
        // Pulling down reloads the list: a lawyer approved meanwhile shows, and no one twice.
        val shown = list.adapter!!.itemCount
        profile("lawyer", "庚四", "四川省 成都市 武侯区")
        screen.onRefresh(screen.findViewById(R.id.mSmartRefreshLayout2))
        waitFor { list.adapter!!.itemCount == shown + 1 }
        list.row("庚四律师")
        // The row text joins the address, two spaces and the card number from the join form.
        assertTrue(list.row("丁一律师").texts().contains("广东省 广州市 天河区  执业证号: ZY-丁一"))
        assertTrue(screen.text(R.id.contentssTv1).startsWith("律师费用说明\n买卖"))
        // Sale: 150 (万) at 0.5% is 7500 yuan, plus 2000 for the assistant unless that is turned off.
        screen.type(R.id.buysell_percent_et, "150")
        assertEquals("费用比例0.5%,法律费用7500元", screen.text(R.id.buysell_percent_hint_tv))
        assertEquals("委托律师助理代办2000.0元/套。费用总计：9500.0元", screen.text(R.id.buysell_percent_hint_count_tv))
        // Turning the assistant off drops the 2000, so the total equals the legal fee of 7500.
        screen.click(R.id.mDBNot)
        assertEquals("委托律师助理代办2000.0元/套。费用总计：7500元", screen.text(R.id.buysell_percent_hint_count_tv))
        // A number it can't read leaves the last result.
        screen.type(R.id.buysell_percent_et, ".")
        assertEquals("费用比例0.5%,法律费用7500元", screen.text(R.id.buysell_percent_hint_tv))
        // Rent: 3000 a month at 20% is 600.
        screen.type(R.id.broker_percent_et, "3000")
        assertEquals("费用比例20.0%,法律费用600元", screen.text(R.id.broker_percent_hint_tv))
        assertEquals("委托律师助理代办2000.0元/套。费用总计：2600.0元", screen.text(R.id.broker_percent_hint_count_tv))
        screen.click(R.id.mDBNot2)
        assertEquals("委托律师助理代办2000.0元/套。费用总计：600元", screen.text(R.id.broker_percent_hint_count_tv))
        // Region picker: province and city (广东省 is the fourth province, 广州市 its first city).
        screen.click(R.id.qyLayout)
        pick("确定", 3, 0)
        assertEquals("广东省", screen.text(R.id.qyTvs))
        // userAddress joins the province and city with no space, unlike the addresses stored on
        // profiles.
        assertEquals("广东省广州市", screen.userAddress)
        // The list reloads for the region: the lawyer in 北京市 goes, 丁一 stays.
        waitFor { list.rows().none { "戊二律师" in it.texts() } }
        val row = list.row("丁一律师")
        row.findViewById<View>(R.id.mAddWX).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mCopying).performClick()
        // Here only the copy toast is checked, not the clipboard content.
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        row.findViewById<View>(R.id.mTelephoneCounseling).performClick()
        assertEquals("tel:13800138000", shadowOf(app).nextStartedActivity.dataString)
        row.performClick()
        // The lawyer details screen receives the profile id.
        assertEquals(id, started(AttorneyDetailsActivity::class.java).getStringExtra("id"))
    }

    @Test
    fun viewALawyerFollowCallAndComment() {
        val id = profile("lawyer", "己三", "浙江省 杭州市 西湖区")
        // One follower, so the zx11 field below reads "1".
        like(id)
        fromHome(R.id.findAttorney, FindAttorneyActivity::class.java).findViewById<RecyclerView>(R.id.attorneyRc).row("己三律师").performClick()
        val details = Robolectric.buildActivity(AttorneyDetailsActivity::class.java, started(AttorneyDetailsActivity::class.java)).setup()
        val screen = details.get()
        waitFor { screen.text(R.id.name3) == "己三律师" }
        // nx shows organizationYear 5 and zx11 shows the one follow from like; the other fields
        // echo the join form's values.
        assertEquals(listOf("地址:浙江省 杭州市 西湖区", "0", "5", "1", "执业证号：ZY-己三", "执业机构：己三 事务所", "从业时间：5",
            "联系电话：13800138000", "己三 的介绍"),
            listOf(R.id.address3, R.id.hpNumber, R.id.nx, R.id.zx11, R.id.zyCode, R.id.zyjg, R.id.time, R.id.phones, R.id.infors).map { screen.text(it) })
        screen.click(R.id.icon04)
        // icon04 opens the second licence image in the viewer.
        assertEquals("http://img.example/己三-2.png", open(ImageViewerActivity::class.java).intent.getStringExtra("avator_large"))
        screen.click(R.id.gzLayout3)
        waitFor { screen.text(R.id.gzTv3) == "已关注" }
        assertEquals(1, follows(id))
        screen.click(R.id.toPhones)
        assertEquals("tel:13800138000", shadowOf(app).nextStartedActivity.dataString)
        screen.click(R.id.showWx)
        assertEquals("wx-己三", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.text11).text.toString())
        screen.click(R.id.commentEt3)
        comment("专业的律师")
        // Back on the details: the comment shows, and the visit is in the browse records as a lawyer.
        details.pause().stop().restart().start().resume()
        screen.findViewById<RecyclerView>(R.id.commentRc).row("专业的律师")
        // The visit is stored as a collect row of readType "record" and collectType "lawyer",
        // separate from the keep row of a follow.
        waitFor { server.table("collect").any { it["addUser"] == me() && it["superId"] == id && it["readType"] == "record" && it["collectType"] == "lawyer" } }
        screen.click(R.id.moreComment3)
        open(MoreCommentActivity::class.java).findViewById<RecyclerView>(R.id.myCommentRc).row("专业的律师")
        screen.click(R.id.gzLayout3)
        waitFor { screen.text(R.id.gzTv3) == "关注" }
        assertEquals(0, follows(id))
    }

    /** The list of the provider screen's category page [kind], once that page is shown. */
    private fun ServiceProviderActivity.page(kind: String): ServiceFragment {
        // Selects the tab whose text equals kind; first() fails if no tab carries that category.
        findViewById<TabLayout>(R.id.service_tab).let { tabs -> (0 until tabs.tabCount).first { tabs.getTabAt(it)!!.text == kind }.let { tabs.getTabAt(it)!!.select() } }
        // Two frames once the pager's scroll time is over: its last step, then its end, which takes down the pages
        // out of reach.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        repeat(2) { findViewById<ViewPager>(R.id.service_vp).computeScroll() }
        shadowOf(Looper.getMainLooper()).idle()
        // Waits until the fragment whose "tag" argument equals kind has a view. The fragment is
        // returned even if its view is later taken down.
        waitFor { supportFragmentManager.fragments.any { it.arguments?.getString("tag") == kind && it.view != null } }
        return supportFragmentManager.fragments.first { it.arguments?.getString("tag") == kind } as ServiceFragment
    }
    /**
     * Reads the adapter's data rather than its views, so it keeps working after the page's view is
     * destroyed.
     */
    private fun ServiceFragment.names() = mServiceFragmentRcAdapter!!.mDataList.map { it.name }

    @Test
    fun browseProvidersByCategoryAndRegion() {
        // Two cleaning providers in different provinces and one mover, so the category and region
        // filters can each drop a row.
        profile("facilitator", "庚保洁", "广东省 广州市 天河区", "保洁")
        profile("facilitator", "辛保洁", "天津市 天津市 和平区", "保洁")
        val movers = profile("facilitator", "壬搬家", "广东省 广州市 越秀区", "搬家")
        val screen = fromHome(R.id.mServiceProvider, ServiceProviderActivity::class.java)
        val cleaning = screen.page("保洁")
        waitFor { cleaning.names().containsAll(listOf("庚保洁", "辛保洁")) }
        // The cleaning page lists only the "保洁" service kind.
        assertTrue("壬搬家" !in cleaning.names())
        // The region goes to the pages on screen and to the pages opened later.
        screen.click(R.id.qyLayout)
        // Province index 2 is 天津市, as the next assertion shows; the city at index 0 is picked with
        // it.
        pick("确定", 2, 0)
        assertEquals("天津市", screen.text(R.id.cityTv))
        // The cleaning page, already on screen, refilters to the Tianjin provider only.
        waitFor { cleaning.names() == listOf("辛保洁") }
        val moving = screen.page("搬家")
        // The moving page, opened after the region was set, starts with that region and shows its
        // empty view.
        waitFor { moving.requireView().findViewById<MultiStateView>(R.id.mMultiStateViews1).viewState == MultiStateView.ViewState.EMPTY }
        screen.click(R.id.qyLayout)
        // Index 3 is 广东省 (see the lawyer test), where the mover is.
        pick("确定", 3, 0)
        waitFor { moving.names() == listOf("壬搬家") }
        // Per row: follow, like, comment, share, details.
        fun row() = moving.requireView().findViewById<RecyclerView>(R.id.serviceFragmentRc).row("壬搬家")
        // The row is looked up again before each tap, since an action may rebind the rows.
        row().findViewById<View>(R.id.sclayout).performClick()
        // Both the server's keep row and the adapter's attentionType must reflect the follow.
        waitFor { follows(movers) == 1 && moving.mServiceFragmentRcAdapter!!.mDataList[0].attentionType == "1" }
        row().findViewById<View>(R.id.zanLayout).performClick()
        waitFor { row().findViewById<TextView>(R.id.zanAmount).text == "1" }
        // The like is an attention row whose superUser is the provider id, with type "attorney";
        // single() requires exactly one.
        assertEquals("attorney", server.table("attention").single { it["superUser"] == movers && it["addUser"] == me() }["type"])
        row().findViewById<View>(R.id.plLayout).performClick()
        // The comment screen gets the provider id.
        assertEquals(movers, started(CommentEtActivity::class.java).getStringExtra("id"))
        row().findViewById<View>(R.id.fxLayout).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        row().performClick()
        // The details screen gets the provider id as well.
        assertEquals(movers, started(ServicePersonInformationActivity::class.java).getStringExtra("id"))
    }

    @Test
    fun providerPagesTakenDownStillTakeARegionAndKeepOneCopyOfTheirRows() {
        profile("facilitator", "丑保洁", "浙江省 杭州市 西湖区", "保洁")
        profile("facilitator", "寅保洁", "四川省 成都市 武侯区", "保洁")
        val screen = fromHome(R.id.mServiceProvider, ServiceProviderActivity::class.java)
        // Opening two more pages takes down the cleaning page's view, which the assertion below
        // confirms.
        val cleaning = screen.page("保洁")
        screen.page("搬家")
        screen.page("装修")
        assertTrue(cleaning.view == null)
        // The region reaches the taken-down cleaning page too, and returning to it shows its rows once.
        screen.click(R.id.qyLayout)
        // The province at index 5 keeps only 丑保洁, and the taken-down page still receives this
        // region.
        pick("确定", 5, 0)
        waitFor { cleaning.names() == listOf("丑保洁") }
        // Returning rebuilds the cleaning page's view.
        screen.page("保洁")
        screen.click(R.id.qyLayout)
        pick("确定", 6, 0)
        // After the rebuild, a second region change still leaves exactly one row.
        waitFor { cleaning.names() == listOf("寅保洁") }
        // The page's region adapter still holds five entries after the rebuild, so its list was
        // not filled a second time.
        assertEquals(5, cleaning.mQYAdapter.mDataList.size)
    }

    @Test
    fun viewAProviderBookAnItemAndLeaveItUnpaid() {
        // The owner's token is reused for both the profile and the item, so the item belongs to
        // this provider.
        val owner = newUser()
        val id = profile("facilitator", "癸家居", "江苏省 南京市 玄武区", "家居", owner)
        post("/xhouse/apple/item/save", owner, "name" to "沙发清洗", "money" to "50", "image" to "http://img.example/sofa.png",
            "content" to "上门清洗", "detailed" to "", "audit" to "", "id" to "")
        // The server links the item to the provider's profile id through facilitatorId.
        val item = server.table("item").single { it["facilitatorId"] == id }["id"]
        val list = fromHome(R.id.mServiceProvider, ServiceProviderActivity::class.java).page("家居")
        list.requireView().findViewById<RecyclerView>(R.id.serviceFragmentRc).row("癸家居").performClick()
        val screen = open(ServicePersonInformationActivity::class.java)
        // The title shows the organization name that the join form built.
        waitFor { screen.text(R.id.titles) == "癸家居 事务所" }
        assertEquals(listOf("服务类型：家居", "癸家居 的介绍"), listOf(R.id.serviceType, R.id.contentTv).map { screen.text(it) })
        // The visit record of collectType "facilitator" already exists once the title has loaded.
        assertTrue(server.table("collect").any { it["addUser"] == me() && it["superId"] == id && it["readType"] == "record" && it["collectType"] == "facilitator" })
        screen.click(R.id.gzLayout)
        waitFor { screen.text(R.id.gzTv) == "已关注" && follows(id) == 1 }
        screen.click(R.id.toPhone)
        assertEquals("tel:13800138000", shadowOf(app).nextStartedActivity.dataString)
        // Licence pictures: two banner pages; a tap shows the picture large.
        val pages = screen.findViewById<Banner<String, ImageAdapter11>>(R.id.serviceBanner)
        // One banner page per licence URL.
        assertEquals(2, pages.realCount)
        // Waits until the banner's inner RecyclerView has laid out a page before tapping it.
        waitFor { pages.viewPager2.getChildAt(0).let { it is RecyclerView && it.childCount > 0 } }
        (pages.viewPager2.getChildAt(0) as RecyclerView).getChildAt(0).performClick()
        assertEquals("http://img.example/癸家居-1.png", started(ImageViewerActivity::class.java).getStringExtra("avator_large"))
        // Booking: the item's time (year, month, day, hour), then the pay dialog; the Alipay choice still pays by WeChat.
        val prices = screen.findViewById<RecyclerView>(R.id.mServicePriceRc)
        val price = prices.row("沙发清洗")
        // The price row shows the item's money with its unit.
        assertTrue(price.texts().contains("50元/平米"))
        price.findViewById<View>(R.id.yuyue).performClick()
        // The picker columns are set, in order, to year, month, day and hour; the submit button
        // "去支付" opens the pay dialog.
        pick("去支付", 2027, 3, 15, 10)
        val pay = ShadowDialog.getLatestDialog()
        pay.findViewById<View>(R.id.zfbLayouts).performClick()
        pay.findViewById<View>(R.id.toPay).performClick()
        // Only create() runs on the WeChat pay screen built from the Intent; the order is read
        // from the server afterwards.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, started(WXPayEntryActivity::class.java)).create()
        val order = server.orders.single { it.userId == me() }
        // The item's id fills both serviceId and itemId. make is the picked time with a
        // zero-padded month, and status is expected to be 0.
        assertEquals(listOf("item", item, id, item, "沙发清洗", "50", "上门清洗", "2027年03月15日 10时", 0),
            listOf(order.type, order.serviceId, order.facilitatorId, order.itemId, order.name, order.money, order.content, order.make, order.status))
    }
}
