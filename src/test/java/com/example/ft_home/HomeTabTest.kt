/*
 * Robolectric tests of the home tab on the main screen. Each test stores data on the shared stub
 * server through call, using a token from session, then opens the app with logIn. It drives the
 * HomeFragment's views and checks what they show, or what the server's tables hold afterwards.
 * Network work finishes off the main thread, so results are awaited with waitFor, and frames
 * advances the looper clock so delayed posts and animations run. Each test signs in with its own
 * numbers, but counts over a whole table also include earlier tests' rows, so expected counts are
 * read from the server.
 */
package com.example.ft_home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.TestServer
import com.example.basesupport.utils.ShareUtils
import com.example.ft_home.adapter.ReacentAddressAdapter
import com.example.ft_home.dialog.MyLiveDialog
import com.example.ft_home.ui.AllAddressActivity
import com.example.ft_home.ui.CommentEtActivity
import com.example.ft_home.ui.FileDownloadActivity
import com.example.ft_home.ui.FindAttorneyActivity
import com.example.ft_home.ui.FindBrokerActivity
import com.example.ft_home.ui.HouseMainActivity
import com.example.ft_home.ui.PublishedNoticeActivity
import com.example.ft_home.ui.QiufangActivity
import com.example.ft_home.ui.SearchActivity
import com.example.ft_home.ui.ServiceProviderActivity
import com.example.ft_main.MainActivity
import com.example.ft_main.MainScreenTest.Companion.call
import com.example.ft_main.MainScreenTest.Companion.logIn
import com.example.ft_main.MainScreenTest.Companion.session
import com.example.ft_main.MainScreenTest.Companion.started
import com.example.lib_base.dialog.PermissionDialog
import com.example.lib_base.widget.SideBar
import com.example.texts
import com.example.waitFor
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.youth.banner.Banner
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    /**
     * Reading it in this field initializer starts the stub server and sets app.base.url before any
     * test body runs.
     */
    private val server = TestServer.server

    private fun MainActivity.home() = supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    private fun HomeFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    /**
     * Advances the main looper's clock by 100 ms and runs what falls due. waitFor alone only runs
     * what is already due.
     */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    /** Pulls the feed down (refresh) or up (load more), as a finger would, once the layout is at rest. */
    private fun HomeFragment.pull(up: Boolean) {
        val layout = requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        // Waiting for None first keeps a new pull from arriving while an earlier refresh or load
        // is still settling.
        waitFor { frames(); layout.state == RefreshState.None }
        if (up) layout.autoLoadMore() else layout.autoRefresh()
    }
    private fun news(token: String, title: String) = call("/xhouse/advisory/advisory/save", token, "title" to title,
        "content" to "内容", "images" to "", "top" to "", "money" to "", "career" to "房东")["data"].asJsonObject["id"].asString

    @Test
    fun countersShowWhatTheServerStores() {
        // Another user stores two sell listings, one rent listing and one lawyer application, so
        // each of those counters has rows behind it. The expected values come from the server's
        // tables, since earlier tests may have stored rows too.
        val other = session("13707000011")
        for (shape in listOf("sell", "sell", "rent"))
            call("/xhouse/housing/housing/save", other, "formShape" to shape, "formType" to "residence", "money" to "90", "area" to "30")
        call("/xhouse/apple/attorneyApply/save", other, "applyType" to "lawyer", "name" to "王律师", "userAddress" to "北京市 北京市 东城区")
        // Counts rows with the given value whose audit field reads "1", returned as a string to
        // compare with the counter text; for example, three audited sell rows give "3".
        fun stored(table: String, key: String, value: String) =
            server.table(table).count { it[key] == value && it["audit"].toString() == "1" }.toString()

        val home = logIn("13707000012").home()
        // The counters arrive from the network, so these three are awaited together before the
        // broker counter is read.
        waitFor { home.text(R.id.sellTv) == stored("housing", "formShape", "sell") && home.text(R.id.rentTv) ==
            stored("housing", "formShape", "rent") && home.text(R.id.lawyerTv) == stored("apply", "applyType", "lawyer") }
        assertEquals(stored("apply", "applyType", "broker"), home.text(R.id.brokerTv))
        // more sell listings were added today than yesterday: up
        assertEquals(Color.parseColor("#FF7934"), home.requireView().findViewById<TextView>(R.id.sellTv).currentTextColor)
    }

    @Test
    fun feedPagesToTheEndRefreshesAndShowsTheBanner() {
        val other = session("13707000013")
        val ids = (1..6).map { news(other, "资讯$it") }
        // Audited advisory rows in the whole table, this test's six and any earlier ones: the
        // number the feed should reach once fully paged.
        val total = server.table("advisory").count { it["audit"] == "1" }
        val home = logIn("13707000014").home()
        val adapter = home.mHomeAdapter!!
        waitFor { adapter.itemCount == 5 }
        waitFor { home.imags.size == 3 }
        assertEquals(3, home.requireView().findViewById<Banner<*, *>>(R.id.banner).realCount)

        // Each pass loads one more page and waits until rows were added. For example, with 12 rows
        // in all, the count grows from 5 to 10 and then to 12 in two passes.
        while (adapter.itemCount < total) {
            val before = adapter.itemCount
            home.pull(up = true)
            waitFor { frames(); adapter.itemCount > before }
        }
        // One more load past the end must show the no-more-data toast and add nothing.
        home.pull(up = true)
        waitFor { frames(); ShadowToast.getTextOfLatestToast() == "没有更多数据了" }
        assertEquals(total, adapter.itemCount)
        assertTrue(adapter.mDataList.map { it.id }.containsAll(ids))

        // A refresh returns the list to a single first page of five rows, and that page must
        // include the item just posted.
        news(other, "资讯三")
        home.pull(up = false)
        waitFor { frames(); adapter.itemCount == 5 && adapter.mDataList.any { it.title == "资讯三" } }
    }

    @Test
    fun followLikeCommentAndShareAFeedItemThenUndo() {
        val id = news(session("13707000015"), "可关注的资讯")
        val main = logIn("13707000016")
        val user = server.users.single { it.phone == "13707000016" }
        val home = main.home()
        val adapter = home.mHomeAdapter!!
        waitFor { adapter.mDataList.any { it.id == id } }
        // This index is reused after the refresh below, which checks that the same item is back at
        // it.
        val pos = adapter.mDataList.indexOfFirst { it.id == id }
        val list = home.requireView().findViewById<RecyclerView>(R.id.homeRc)
        fun tap(part: Int, toast: String) {
            // The row may not be bound yet, so frames run until the list has a holder at that
            // position.
            waitFor { frames(); list.findViewHolderForAdapterPosition(pos) != null }
            list.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(part).performClick()
            waitFor { ShadowToast.getTextOfLatestToast() == toast }
            // Clearing the toast keeps the next tap's wait from being met by this tap's message.
            ShadowToast.reset()
        }
        fun follows() = server.table("collect").count { it["addUser"] == user.id && it["superId"] == id && it["readType"] == "keep" }
        fun likes() = server.table("attention").count { it["addUser"] == user.id && it["superUser"] == id }

        tap(R.id.sclayout, "已关注")
        assertEquals(1, follows())
        tap(R.id.sclayout, "已取消关注")
        assertEquals(0, follows())
        assertEquals("0", adapter.mDataList[pos].collectType)
        tap(R.id.zanLayout, "已点赞")
        assertEquals(1, likes())
        assertEquals("1", adapter.mDataList[pos].giveType)
        // Followed again so that, after the refresh, both flags should read "1".
        tap(R.id.sclayout, "已关注")

        // pulled again, the row shows what the server stored for this user
        val shown = adapter.mDataList[pos]
        home.pull(up = false)
        // !== demands a new object with the same id, so the row really came from the reload and
        // not from the old list.
        waitFor { frames(); adapter.mDataList.getOrNull(pos)?.let { it !== shown && it.id == id } == true }
        waitFor { frames(); list.findViewHolderForAdapterPosition(pos)?.itemView?.findViewById<TextView>(R.id.zanAmount)?.text == "1" }
        assertEquals("1" to "1", adapter.mDataList[pos].collectType to adapter.mDataList[pos].giveType)
        tap(R.id.zanLayout, "已取消点赞")
        assertEquals(0, likes())
        assertEquals("0", list.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<TextView>(R.id.zanAmount).text)

        // The comment button opens CommentEtActivity with the item id; the share button then
        // starts a chooser intent.
        list.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.plLayout).performClick()
        assertEquals(id, started(CommentEtActivity::class.java).getStringExtra("id"))
        list.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.fxLayout).performClick()
        val share = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
    }

    @Test
    fun pickACityBySearchByTheIndexAndByLocation() {
        val main = logIn("13707000017")
        val home = main.home()
        fun cities() = home.requireView().findViewById<View>(R.id.addressLayout).performClick().let {
            Robolectric.buildActivity(AllAddressActivity::class.java, started(AllAddressActivity::class.java)).setup()
        }
        val bySearch = cities()
        // Submitting the field with the IME search action picks the typed city and closes the
        // screen.
        bySearch.get().findViewById<EditText>(R.id.et_search).apply { setText("苏州市") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(bySearch.get().isFinishing)
        waitFor { home.text(R.id.mProvinceTv) == "苏州市" }
        bySearch.pause().stop().destroy()

        val screen = cities().get()
        val recent = screen.findViewById<RecyclerView>(R.id.recentRc).adapter as ReacentAddressAdapter
        // Entry 0 is empty here; after the location flow below, it holds the located city.
        assertEquals(listOf("", "苏州市"), recent.mDataList)
        frames()
        val bar = screen.findViewById<SideBar>(R.id.mSideBar)
        // A touch at 18.5/26 of the bar's height lands in the middle of band 18, counting from 0,
        // if the bar is split into 26 equal bands. The next wait expects the S group to be
        // reached.
        bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
            MotionEvent.ACTION_DOWN, bar.width / 2f, bar.height * 18.5f / 26, 0))
        val ranks = screen.findViewById<RecyclerView>(R.id.rankAddressRc)
        var city: View? = null
        waitFor {
            frames()
            // Searches only the rows laid out now, taking the first city of the S group once it is
            // on screen.
            city = (0 until ranks.childCount).map { ranks.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.rankTv).text == "S" }
                ?.findViewById<RecyclerView>(R.id.rankCityRc)?.getChildAt(0)
            city != null
        }
        val name = city!!.findViewById<TextView>(R.id.cityTv).text.toString()
        city!!.performClick()
        assertTrue(screen.isFinishing)
        waitFor { home.text(R.id.mProvinceTv) == name }

        val located = cities().get()
        located.findViewById<View>(R.id.layout_right_tv).performClick()
        val ask = ShadowDialog.getLatestDialog() as PermissionDialog
        // After the app's own permission dialog, the test grants the permission and delivers the
        // result by hand, because Robolectric records the request but does not answer it.
        ask.ok.performClick()
        val request = shadowOf(located).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        located.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // The expected city comes from the app.location.city system property, or 北京市 when it is
        // unset.
        val here = System.getProperty("app.location.city", "北京市")
        val nearby = located.findViewById<RecyclerView>(R.id.recentRc).adapter as ReacentAddressAdapter
        waitFor { nearby.mDataList[0] == here }
        assertEquals(here, ShareUtils.getString("lastLocationCity"))
        waitFor { frames(); located.findViewById<RecyclerView>(R.id.recentRc).getChildAt(0) != null }
        located.findViewById<RecyclerView>(R.id.recentRc).getChildAt(0).performClick()
        waitFor { home.text(R.id.mProvinceTv) == here }
    }

    @Test
    fun eachHomeTileOpensItsScreen() {
        val home = logIn("13707000018").home()
        // Stored before any tile is tapped, so each listing intent should carry these coordinates.
        ShareUtils.putString("lastLatitude", "31.3")
        ShareUtils.putString("lastLongitude", "120.6")
        // Taps a tile, takes the intent that started the given screen and builds that screen with
        // it, so a screen that cannot start with those extras fails the test.
        fun open(tile: Int, screen: Class<out android.app.Activity>): Intent {
            home.requireView().findViewById<View>(tile).performClick()
            val intent = started(screen)
            Robolectric.buildActivity(screen, intent).setup()
            return intent
        }
        // Each entry holds a tile, a screen, then the expected place, title, formType and type
        // extras; formType is empty for the last two tiles.
        val houses = listOf(
            Triple(R.id.houseMainList, HouseMainActivity::class.java, listOf("residence", "住宅", "residence", "residence")),
            Triple(R.id.shopLayout, HouseMainActivity::class.java, listOf("store", "商铺", "store", "store")),
            Triple(R.id.officeLayout, HouseMainActivity::class.java, listOf("office", "写字楼", "office", "office")),
            Triple(R.id.lowHouseLayout, HouseMainActivity::class.java, listOf("brokerHouse", "经纪房", "", "brokerHouse")),
            Triple(R.id.qiufangLayout, QiufangActivity::class.java, listOf("brokerHouse", "求房信息", "", "brokerHouse")))
        for ((tile, screen, extras) in houses) {
            val intent = open(tile, screen)
            assertEquals(extras + listOf("31.3", "120.6"),
                listOf("place", "title", "formType", "type", "latitude", "longitude").map { intent.getStringExtra(it) })
        }
        open(R.id.download, FileDownloadActivity::class.java)
        open(R.id.mPublishedNotice, PublishedNoticeActivity::class.java)
        open(R.id.mServiceProvider, ServiceProviderActivity::class.java)
        open(R.id.findAttorney, FindAttorneyActivity::class.java)
        open(R.id.mBroker, FindBrokerActivity::class.java)
        open(R.id.et_search, SearchActivity::class.java)
        assertEquals("", open(R.id.addressLayout, AllAddressActivity::class.java).getStringExtra("fist"))

        home.requireView().findViewById<View>(R.id.zbLayout).performClick()
        val live = ShadowDialog.getLatestDialog() as MyLiveDialog
        assertTrue(live.isShowing)
        // The live tile shows a dialog with exactly these two texts, and its close button
        // dismisses it.
        assertEquals(listOf("本功能暂未开放,敬请期待!", "关闭"), texts(live))
        live.close.performClick()
        assertFalse(live.isShowing)
    }
}
