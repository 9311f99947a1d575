/*
 * Robolectric tests of the house lists and the screens they open: the residence list with its
 * drop-down filters and paging, the house tab with its spinner, search with its history, requests
 * for houses, a broker's houses, and the follow, like, comment and share actions on a row. Each
 * test publishes data through the save route as fresh users, logs in through MainScreenTest.logIn,
 * then follows started intents with started and open. pick drives the drop-down menu by label, and
 * house or row scroll a list until the wanted entry is laid out. logIn must run before main is
 * used, since it sets that field.
 */
package com.example.ft_home

import android.app.Activity
import android.content.ClipboardManager
import android.graphics.Color
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.TestServer
import com.example.basesupport.utils.ShareUtils
import com.example.click
import com.example.ft_main.MainScreenTest
import com.example.ft_main.MainScreenTest.Companion.session
import com.example.post
import com.example.ft_home.fragments.MyHouseFragment
import com.example.ft_home.ui.AllAddressActivity
import com.example.ft_home.ui.BrokerHouseActivity
import com.example.ft_home.ui.CommentEtActivity
import com.example.ft_home.ui.FindBrokerActivity
import com.example.ft_home.ui.QiufangActivity
import com.example.ft_home.ui.QiufangDetailsActivity
import com.example.ft_home.ui.SearchActivity
import com.example.ft_home.ui.SearchInforsActivity
import com.example.ft_home.ui.HouseDetailsActivity
import com.example.ft_home.ui.HouseMainActivity
import com.example.ft_main.MainActivity
import com.example.lib_base.beans.HouseDataBean
import com.example.lib_base.widget.BaseSpinner
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.example.lib_menu.DropDownMenu
import com.example.texts
import com.example.type
import com.example.waitFor
import com.kennyc.view.MultiStateView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HouseListTest {
    private val server = TestServer.server
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set only by logIn; tests that click on main later, to open a screen a second time, must have
     * called logIn first.
     */
    private lateinit var main: MainActivity

    companion object {
        /**
         * Separate from HouseDetailsTest's counter, with a different prefix, so phones stay unique
         * across both classes.
         */
        private var phones = 0
        /** This helper's phone numbers: 13708000001, 13708000002, ... */
        fun nextPhone() = "137080%05d".format(++phones)
    }

    /** A new user registered and logged in through the server's routes; returns the session token. */
    private fun newUser() = session(nextPhone())

    /** A listing or request published through the save route as the user of [token]; returns its id. */
    private fun publish(token: String, estate: String, address: String, shape: String, money: String, area: String, form: String,
                      vararg more: Pair<String, String>): String =
        post("/xhouse/housing/housing/save", token, "id" to "", "addRole" to "landlord", "formType" to "residence", "formShape" to shape,
            "estate" to estate, "address" to address, "money" to money, "area" to area, "houseForm" to form, "fitment" to "perfect",
            "username" to "房主$estate", "phone" to "13900139000", "weiXin" to "wx-$estate", "content" to "$estate 介绍", *more)["data"] as String

    /** Logs in on the login screen as a new user and opens the main screen it starts. */
    private fun logIn(): MainActivity {
        // Logs in through the real login screen with a new phone, so the app's session is a user
        // who has published nothing.
        main = MainScreenTest.logIn(nextPhone())
        return main
    }

    /** The next screen the app starts that is [screen], as an Intent. */
    private fun started(screen: Class<*>): Intent {
        // Keeps the latest non-null intent and drops any earlier ones that started other screens;
        // the wait ends once one targets screen.
        var next: Intent? = null
        waitFor { next = shadowOf(app).nextStartedActivity ?: next; next?.component?.className == screen.name }
        return next!!
    }

    /**
     * Builds the screen from the intent the app really started, so it gets the extras that the tap
     * put there.
     */
    private fun <T : Activity> open(screen: Class<T>): T = Robolectric.buildActivity(screen, started(screen)).setup().get()

    /** The row of [this] list whose texts include [text] (exactly, or as a part), scrolled into view; null if none. */
    private fun RecyclerView.entry(text: String, exact: Boolean = false): View? = (0 until adapter!!.itemCount).firstNotNullOfOrNull { i ->
        scrollToPosition(i)
        // Holders exist only for laid-out positions, so every index is scrolled to and waited for
        // before its texts are read.
        waitFor { findViewHolderForAdapterPosition(i) != null }
        // exact needs a text equal to the label; otherwise a substring is enough. Checking stops
        // at the first matching position.
        findViewHolderForAdapterPosition(i)!!.itemView.takeIf { v -> v.texts().any { if (exact) it == text else text in it } }
    }
    private fun RecyclerView.row(text: String): View {
        var row: View? = null
        // Retries the whole scan, because the list may still be loading or refreshing when the
        // search begins.
        waitFor { row = entry(text); row != null }
        return row!!
    }
    /** Opens the [tab]th menu of [menu] and taps [labels] in its panel: plain labels (tabs, buttons) or list entries. */
    private fun pick(menu: DropDownMenu, tab: Int, vararg labels: String) {
        // Tapping the tab opens that tab's panel below the menu.
        menu.tabMenuView.getChildAt(tab).performClick()
        // Follows a fixed path through the menu's child views to the panel for this tab, so it
        // depends on that layout.
        val panel = ((menu.getChildAt(2) as ViewGroup).getChildAt(2) as ViewGroup).getChildAt(tab)
        // The view itself followed by all of its descendants, depth first.
        fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
        // Labels are tapped in order, so each tap can reveal the next level, for example province,
        // then city, then district.
        for (label in labels) {
            (panel.all().firstOrNull { it is TextView && it.text.toString() == label &&
                generateSequence(it.parent) { p -> p.parent }.none { p -> p is RecyclerView } }
                ?: panel.all().filterIsInstance<RecyclerView>().firstNotNullOf { it.entry(label, true) }).performClick()
        }
    }
    @Suppress("UNCHECKED_CAST")
    private fun beans(list: RecyclerView) = (list.adapter as SimpleRecyclerAdapter<HouseDataBean>).mDataList
    /**
     * Estate names in the adapter's order, which the tests compare against the order the server
     * returns.
     */
    private fun titles(list: RecyclerView) = beans(list).map { it.estate }
    /** The row of the house list [this] that shows the house of [estate], scrolled into view. */
    private fun RecyclerView.house(estate: String): View {
        var i = -1
        // Polls the data rather than the views until the estate appears, then scrolls to its index
        // so the holder is created.
        waitFor { i = titles(this).indexOf(estate); i >= 0 }
        scrollToPosition(i)
        waitFor { findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun browseHouseListingsWithEveryFilterAndPage() {
        val landlord = newUser()
        val broker = newUser()
        // Near the stand-in location (39.915, 116.404): about 300 m and 2 km away.
        publish(landlord, "涪城甲苑", "四川省 绵阳市 涪城区", "sell", "100", "90", "2室1厅", "latitude" to "39.9177", "longitude" to "116.404")
        publish(landlord, "涪城乙苑", "四川省 绵阳市 涪城区", "rent", "3000", "60", "1室1厅", "latitude" to "39.933", "longitude" to "116.404")
        publish(broker, "东莞丙苑", "广东省 东莞市", "sell", "250", "150", "3室2厅", "addRole" to "broker")
        publish(broker, "东莞丁铺", "广东省 东莞市", "sell", "300", "160", "3室2厅", "addRole" to "broker", "formType" to "store")
        // With location permission granted, the address screen opened next can record a location.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION")
        logIn().click(R.id.addressLayout)
        open(AllAddressActivity::class.java)
        // Waits until a latitude is saved, so the list's distance filter has a point to measure
        // from.
        waitFor { ShareUtils.getString("lastLatitude").isNotEmpty() }
        main.click(R.id.houseMainList)
        val screen = open(HouseMainActivity::class.java)
        assertEquals("住宅", screen.findViewById<TextView>(R.id.title_tv).text.toString())
        val list = screen.findViewById<RecyclerView>(R.id.houseRc)
        val menu = screen.findViewById<DropDownMenu>(R.id.mDropDownMenu)
        val state = screen.findViewById<MultiStateView>(R.id.mMultiStateView)
        // Waits for the unfiltered list to load before any filter is applied.
        list.house("涪城甲苑")
        // Region (one city's district, then another city), sale/rent, prices, distance, area and layout.
        pick(menu, 1, "四川省", "绵阳市", "涪城区")
        // Only the Fuzhou district's two houses remain, the later-published one first.
        waitFor { titles(list) == listOf("涪城乙苑", "涪城甲苑") }
        // The 1000 m limit keeps the house about 300 m away and drops the one about 2 km away.
        pick(menu, 3, "1000米内")
        waitFor { titles(list) == listOf("涪城甲苑") }
        pick(menu, 3, "不限")
        waitFor { titles(list).size == 2 }
        // Rent only: of the two houses in this district, just the rental is left.
        pick(menu, 0, "出租")
        waitFor { titles(list) == listOf("涪城乙苑") }
        assertEquals("3000元/月", list.house("涪城乙苑").findViewById<TextView>(R.id.money).text.toString())
        pick(menu, 0, "出售")
        waitFor { titles(list) == listOf("涪城甲苑") }
        pick(menu, 2, "80-100万")
        // 100万 falls in 80-100万, and the state view shows content.
        waitFor { titles(list) == listOf("涪城甲苑") && state.viewState == MultiStateView.ViewState.CONTENT }
        pick(menu, 2, "40万以下")
        // 100万 is not below 40万, so the list is empty and the state view switches to its empty
        // state.
        waitFor { titles(list).isEmpty() && state.viewState == MultiStateView.ViewState.EMPTY }
        // Unit price: 100万 over 90 m² is about 1.11万 per m², inside 1-1.5万.
        pick(menu, 2, "单价", "1-1.5万")
        waitFor { titles(list) == listOf("涪城甲苑") }
        // 90 m² falls in 90-110 m² and 2室1厅 counts as two rooms and one hall; 确定 applies the
        // choices.
        pick(menu, 4, "90-110m²", "两室一厅", "确定")
        waitFor { titles(list) == listOf("涪城甲苑") }
        // The Dongguan sale is 250万 over 150 m², about 1.67万 per m², so the unit-price filter
        // still in force excludes it.
        pick(menu, 1, "广东省", "东莞市")
        waitFor { titles(list).isEmpty() && state.viewState == MultiStateView.ViewState.EMPTY }
        // The new area and layout match the Dongguan house, but the unit-price filter still
        // excludes it.
        pick(menu, 4, "150-200m²", "三室两厅", "确定")
        waitFor { titles(list).isEmpty() && state.viewState == MultiStateView.ViewState.EMPTY }
        // Switching to total price: 250万 is above 200万; the store listing does not show on this
        // residence list.
        pick(menu, 2, "总价", "200万以上")
        waitFor { titles(list) == listOf("东莞丙苑") }
        list.house("东莞丙苑").performClick()
        // The details screen gets the listing's server-side id as its "id" extra.
        assertEquals(server.table("housing").first { it["estate"] == "东莞丙苑" }["id"], started(HouseDetailsActivity::class.java).getStringExtra("id"))
    }

    @Test
    fun pageThroughAListAndPullToRefresh() {
        val owner = newUser()
        (1..11).forEach { publish(owner, "海曙$it 号", "浙江省 宁波市 海曙区", "sell", "90", "80", "2室1厅") }
        logIn().click(R.id.houseMainList)
        val screen = open(HouseMainActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.houseRc)
        val layout = screen.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        pick(screen.findViewById(R.id.mDropDownMenu), 1, "浙江省", "宁波市", "海曙区")
        // The first page holds 10 items, newest first, so the eleventh house published leads.
        waitFor { titles(list).size == 10 && titles(list)[0] == "海曙11 号" }
        // The load-more callback is called directly instead of by swiping.
        screen.onLoadMore(layout)
        // The second page adds only the first house published, at the end.
        waitFor { titles(list).size == 11 && titles(list)[10] == "海曙1 号" }
        screen.onLoadMore(layout)
        // With every item loaded, a further load only shows the no-more-data toast.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast())
        screen.onRefresh(layout)
        // A refresh reloads only the first page, so the list falls back to 10.
        waitFor { titles(list).size == 10 }
    }

    @Test
    fun browseTheHouseTabBySpinnerAndSource() {
        val landlord = newUser()
        val broker = newUser()
        publish(landlord, "游仙商铺", "四川省 绵阳市 游仙区", "sell", "80", "50", "", "formType" to "store")
        publish(broker, "游仙旺铺", "四川省 绵阳市 游仙区", "sell", "120", "60", "", "formType" to "store", "addRole" to "broker")
        publish(landlord, "游仙租铺", "四川省 绵阳市 游仙区", "rent", "5000", "40", "", "formType" to "store")
        // The main screen holds exactly one house tab; single throws if there are none or several.
        val tab = logIn().supportFragmentManager.fragments.filterIsInstance<MyHouseFragment>().single().requireView()
        val list = tab.findViewById<RecyclerView>(R.id.houseRc1)
        val menu = tab.findViewById<DropDownMenu>(R.id.mDropDownMenu)
        val spinner = tab.findViewById<BaseSpinner>(R.id.topSpinner)
        fun choose(item: String) {
            // The spinner's list only exists once it is expanded; the matching item is then
            // clicked by its position.
            spinner.expand()
            val choices = spinner.listView
            choices.performItemClick(null, (0 until choices.adapter.count).first { choices.adapter.getItem(it) == item }, 0)
        }
        choose("商铺出售")
        list.house("游仙旺铺")
        pick(menu, 1, "四川省", "绵阳市", "游仙区")
        // Both store sales are in the district, the later one first; the rental store is not for
        // sale.
        waitFor { titles(list) == listOf("游仙旺铺", "游仙商铺") }
        // The landlord source keeps only the landlord's sale.
        pick(menu, 0, "房东房源")
        waitFor { titles(list) == listOf("游仙商铺") }
        pick(menu, 0, "经纪房源")
        waitFor { titles(list) == listOf("游仙旺铺") }
        // No broker has a rental store, so the tab shows its empty state.
        choose("经纪房出租")
        waitFor { tab.findViewById<MultiStateView>(R.id.mMultiStateViews).viewState == MultiStateView.ViewState.EMPTY }
        // Resets the source first, since the broker filter would otherwise hide the landlord's
        // rental store.
        pick(menu, 0, "不限")
        choose("商铺出租")
        waitFor { titles(list) == listOf("游仙租铺") }
    }

    @Test
    fun searchSavesHistoryShowsMatchesAndClears() {
        publish(newUser(), "翠湖雅苑", "江苏省 南京市 玄武区", "sell", "300", "120", "3室2厅")
        logIn().click(R.id.et_search)
        val search = open(SearchActivity::class.java)
        search.click(R.id.toSearchs)
        // An empty search starts no screen.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // The user who just logged in, taken as the last token the server issued.
        val me = server.tokens.values.last()
        search.type(R.id.et_search, "翠湖雅")
        search.click(R.id.toSearchs)
        val found = open(SearchInforsActivity::class.java)
        waitFor { titles(found.findViewById(R.id.houseRc)) == listOf("翠湖雅苑") }
        search.type(R.id.et_search, "没有这个词")
        search.click(R.id.toSearchs)
        val none = open(SearchInforsActivity::class.java)
        waitFor { none.findViewById<MultiStateView>(R.id.mMultiStateViews).viewState == MultiStateView.ViewState.EMPTY }
        // Both searches are stored for this user, the newest first.
        waitFor { server.table("search").filter { it["addUser"] == me }.map { it["search"] } == listOf("没有这个词", "翠湖雅") }
        // Opened again, the history comes from the server; clearing it asks first and empties it there too.
        main.click(R.id.et_search)
        val again = open(SearchActivity::class.java)
        val history = again.findViewById<RecyclerView>(R.id.searchRc)
        // Waits until the history, loaded again from the server, shows the earlier search.
        history.row("翠湖雅")
        again.click(R.id.delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "清除记录成功" }
        // The list empties on the screen as well as on the server.
        assertEquals(0, history.adapter!!.itemCount)
        assertEquals(emptyList<Any>(), server.table("search").filter { it["addUser"] == me })
    }

    @Test
    fun browseWantedRequestsAndViewOne() {
        val buyer = newUser()
        // A purchase request with every detail filled in, which the details screen below turns
        // into labels.
        publish(buyer, "求购涪城", "四川省 绵阳市 涪城区", "buy", "120", "100", "3室2厅", "addRole" to "caller", "property" to "comm",
            "orientation" to "south", "fixed" to "70", "houseFloor" to "5", "floor" to "18", "lift" to "1", "phone" to "13900000001")
        publish(newUser(), "求租东莞", "广东省 东莞市", "lease", "3000", "60", "1室1厅", "addRole" to "caller", "property" to "", "orientation" to "")
        logIn().click(R.id.qiufangLayout)
        val screen = open(QiufangActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.houseRc)
        val menu = screen.findViewById<DropDownMenu>(R.id.mDropDownMenu)
        // The row title joins "求租", the estate and the layout with no separator before the estate.
        assertEquals("求租求租东莞 1室1厅", list.house("求租东莞").findViewById<TextView>(R.id.title).text.toString())
        pick(menu, 1, "四川省", "绵阳市", "涪城区")
        waitFor { titles(list) == listOf("求购涪城") }
        // 120万 is not above 200万, so the list empties.
        pick(menu, 2, "200万以上")
        waitFor { screen.findViewById<MultiStateView>(R.id.mMultiStateView).viewState == MultiStateView.ViewState.EMPTY }
        // Puts the price range back so the request can be tapped.
        pick(menu, 2, "100-150万")
        list.house("求购涪城").performClick()
        val details = open(QiufangDetailsActivity::class.java)
        fun text(id: Int) = details.findViewById<TextView>(id).text.toString()
        waitFor { text(R.id.qiugoujiage_tv) == "120万" }
        // Saved codes become labels: property comm shows as 商品房, south as 南, and lift "1" as 有.
        assertEquals(listOf("状态：求购", "3室2厅", "100m²", "四川省 绵阳市 涪城区", "商品房", "南", "5 (共18层)", "有", "70年", "发布人 房主求购涪城"),
            listOf(R.id.qiufangStatusTv, R.id.houseFormTv, R.id.areaTv, R.id.suoshushengshi_Tv, R.id.cqLxTv, R.id.orientationTv,
                R.id.lcTv, R.id.diantiTv, R.id.cqNxTv, R.id.fbrTv).map { text(it) })
        details.click(R.id.showWx)
        // The WeChat dialog's copy button puts the publisher's id on the clipboard and confirms
        // with a toast.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mCopying).performClick()
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        assertEquals("wx-求购涪城", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        details.click(R.id.toCall)
        // Calling starts a dial intent for the request's own phone, not the default one.
        assertEquals("tel:13900000001", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun seeABrokersListedHouses() {
        val broker = newUser()
        // Registers the user as a broker with a name, so the broker list has a row to find.
        post("/xhouse/apple/attorneyApply/save", broker, "name" to "丁经纪", "phone" to "13800138001", "userAddress" to "湖北省 武汉市 江岸区",
            "opAddress" to "湖北省 武汉市 江岸区", "applyType" to "broker", "id" to "", "audit" to "")
        publish(broker, "江岸一号", "湖北省 武汉市 江岸区", "sell", "150", "100", "3室1厅", "addRole" to "broker")
        publish(broker, "江岸二号", "湖北省 武汉市 江岸区", "rent", "2500", "50", "1室1厅", "addRole" to "broker")
        // Published by another user, so it must not appear among this broker's houses.
        publish(newUser(), "江岸别家", "湖北省 武汉市 江岸区", "sell", "150", "100", "3室1厅", "addRole" to "broker")
        logIn().click(R.id.mBroker)
        // The houses button on the broker's row opens that broker's list.
        open(FindBrokerActivity::class.java).findViewById<RecyclerView>(R.id.mFindBrokerRc).row("丁经纪").findViewById<View>(R.id.jjfy).performClick()
        val houses = open(BrokerHouseActivity::class.java)
        val list = houses.findViewById<RecyclerView>(R.id.houseRc11)
        // Only this broker's two houses, the later one first.
        waitFor { titles(list) == listOf("江岸二号", "江岸一号") }
        list.house("江岸一号").performClick()
        assertEquals(server.table("housing").first { it["estate"] == "江岸一号" }["id"], started(HouseDetailsActivity::class.java).getStringExtra("id"))
        // A broker with no listed houses: the empty view.
        val empty = Robolectric.buildActivity(BrokerHouseActivity::class.java, Intent().putExtra("id", "no-such-user")).setup().get()
        waitFor { empty.findViewById<MultiStateView>(R.id.mMultiStateViews1).viewState == MultiStateView.ViewState.EMPTY }
    }

    @Test
    fun followLikeCommentAndShareAHouseInTheList() {
        val owner = newUser()
        val id = publish(owner, "关注花园", "天津市 天津市 和平区", "sell", "95", "88", "2室1厅")
        // Another user's earlier like, so the row's count starts at 1.
        post("/xhouse/attention/attention/save", newUser(), "superUser" to id, "type" to "housing")
        logIn().click(R.id.houseMainList)
        var screen = open(HouseMainActivity::class.java)
        val me = server.tokens.values.last()
        fun row() = screen.findViewById<RecyclerView>(R.id.houseRc).house("关注花园")
        fun likes() = row().findViewById<TextView>(R.id.zanAmount)
        // The row shows the one existing like.
        assertEquals("1", likes().text.toString())
        row().findViewById<View>(R.id.sclayout).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "已关注" }
        row().findViewById<View>(R.id.zanLayout).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "已点赞" && likes().text.toString() == "2" }
        // Following adds one collect row of type keep for this user.
        assertEquals(1, server.table("collect").count { it["addUser"] == me && it["superId"] == id && it["readType"] == "keep" && it["collectType"] == "house" })
        // Liking adds a second attention row for the house.
        assertEquals(2, server.table("attention").count { it["superUser"] == id })
        // Opened again, the row shows what the server stored for this user.
        main.click(R.id.houseMainList)
        screen = open(HouseMainActivity::class.java)
        // The like count's color marks the row as already liked by this user.
        assertEquals(Color.parseColor("#FF7934"), likes().currentTextColor)
        val mine = beans(screen.findViewById(R.id.houseRc)).first { it.estate == "关注花园" }
        // The server reports this user as having followed and liked the house, "1" for each.
        assertEquals(listOf("1", "1"), listOf(mine.collectType, mine.giveType))
        row().findViewById<View>(R.id.sclayout).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "已取消关注" }
        row().findViewById<View>(R.id.zanLayout).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "已取消点赞" && likes().text.toString() == "1" }
        // Unfollowing removes every collect row of this user for the house.
        assertEquals(0, server.table("collect").count { it["addUser"] == me && it["superId"] == id })
        // Unliking leaves only the other user's like.
        assertEquals(1, server.table("attention").count { it["superUser"] == id })
        row().findViewById<View>(R.id.plLayout).performClick()
        // The comment button opens the comment form with the house id.
        assertEquals(id, started(CommentEtActivity::class.java).getStringExtra("id"))
        row().findViewById<View>(R.id.fxLayout).performClick()
        // Sharing goes through the platform chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
    }
}
