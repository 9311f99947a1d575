/*
 * Drives the home feature's news, download and web screens under Robolectric against the shared
 * in-process TestServer, and checks both what the screens show and the rows the server's tables
 * hold afterwards. The helpers chain together: account registers a phone through session, and home
 * logs that phone in on LoginActivity and builds the MainActivity it starts, with MyHomeService
 * bound. started and opened take the next Intent a screen fired and build the target activity from
 * it. publishNews seeds content as a second user before a reader logs in, so the feed has rows.
 * Asynchronous network results are awaited with waitFor on a visible condition.
 */
package com.example.ft_home

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.example.TestServer
import com.example.basesupport.utils.ShareUtils
import com.example.click
import com.example.ft_main.MainScreenTest.Companion.call
import com.example.ft_main.MainScreenTest.Companion.session
import com.example.ft_home.ui.AiWebActivity
import com.example.ft_home.ui.CommentEtActivity
import com.example.ft_home.ui.FileDownloadActivity
import com.example.ft_home.ui.ImageViewerActivity
import com.example.ft_home.ui.MyInformationInForActivity
import com.example.ft_home.ui.TheProtocolActivity
import com.example.ft_home.ui.VideoDetailActivity
import com.example.ft_login.ui.LoginActivity
import com.example.ft_main.MainActivity
import com.example.ft_main.services.MyHomeService
import com.example.lib_base.app.BaseApplication
import com.example.lib_base.utils.DownloadUtil
import com.example.type
import com.example.waitFor
import java.io.File
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NewsTest {
    /**
     * One server object serves every test, so its tables may still hold rows that other tests
     * created. The assertions therefore pick rows by title, phone or id rather than by position.
     */
    private val server = TestServer.server
    /**
     * A getter, so the property is read each time it is used; it is the server prefix for the
     * upload route and for the file URLs stored in news items.
     */
    private val base get() = System.getProperty("app.base.url")

    /** Registers [phone] through the server's routes (once) and returns a fresh token for it. */
    private fun account(phone: String) = session(phone, "用户$phone")

    /** Logs [phone] in on the login screen and opens the main screen it starts (Home tab). */
    private fun home(phone: String): HomeFragment {
        // The account must exist on the server before the login form submits this phone with the
        // password "pw".
        account(phone)
        // Empties the stored token before the login screen is built, so a token left by an earlier
        // login in this run does not carry over.
        ShareUtils.putString("token", "")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        waitFor { login.findViewById<View>(R.id.et_phone) != null }
        login.type(R.id.et_phone, phone)
        login.type(R.id.et_password, "pw")
        login.click(R.id.loginBtn)
        // The Intent the login screen fired is reused to build MainActivity, so the main screen
        // receives exactly the extras the login passed.
        val started = started(login)
        val app = RuntimeEnvironment.getApplication()
        // Robolectric does not start real services, so the MyHomeService component is mapped to
        // the binder from a fresh instance's onBind(null); the main screen's bindService calls
        // then connect to it.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MyHomeService::class.java), MyHomeService().onBind(null))
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        // single() fails unless exactly one HomeFragment is attached, so this also asserts that
        // the main screen opened on the Home tab.
        return main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    }

    private fun started(from: Activity): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the Intent from the shadow's queue, so the var keeps it once
        // found; the first Intent the screen started is returned.
        waitFor { intent = shadowOf(from).nextStartedActivity; intent != null }
        return intent!!
    }

    /** Builds the screen that [from] started last, checking it is [screen]. */
    private fun <T : Activity> opened(from: Activity, screen: Class<T>): T {
        // Unlike started, this does not wait: the tap must already have started the screen, and
        // the class-name check fails if a different screen came next.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun RecyclerView.row(i: Int): View {
        // The row counts only when the adapter holds more than i items and a view holder is bound
        // at position i, meaning it is laid out and its itemView can be tapped.
        waitFor { (adapter?.itemCount ?: 0) > i && findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Another user publishes two news items, topped as other tests' may be: one with two images, one with a video uploaded to the server. */
    private fun publishNews(): Pair<String, String> {
        // The publisher uses its own phone, distinct from the reader phones 13711000002 and
        // 13711000003, so its items are never the reader's own.
        val token = account("13711000001")
        // The upload route requires the token from this route as the multipart "token" field.
        val upload = call("/xhouse/qny/token", "")["data"].asString
        OkHttpClient().newCall(Request.Builder().url("$base/upload").post(MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("token", upload).addFormDataPart("key", "news/tour.mp4")
            .addFormDataPart("file", "tour.mp4", video.toRequestBody("video/mp4".toMediaType())).build()).build()).execute().close()
        // Both images travel as one comma-separated string; the detail screen's image list is
        // expected to show one entry per URL, which is why the test expects two.
        call("/xhouse/advisory/advisory/save", token, "title" to "看房攻略", "content" to "先看采光", "images" to
            "http://cdn.example/a.jpg,http://cdn.example/b.png", "top" to "1", "money" to "", "career" to "经纪人")
        // The video item stores its video URL in the "images" field, so the image list shows it as
        // its single entry.
        call("/xhouse/advisory/advisory/save", token, "title" to "视频看房", "content" to "", "images" to
            "$base/files/news/tour.mp4", "top" to "1", "money" to "", "career" to "房东")
        // Looked up by title because the table can hold other tests' rows; the result is (text
        // item id, video item id).
        return server.table("advisory").let { rows -> rows.first { it["title"] == "看房攻略" }["id"].toString() to
            rows.first { it["title"] == "视频看房" }["id"].toString() }
    }

    @Test
    fun readNewsItemThenLikeFollowAndOpenItsImageAndVideo() {
        val (textId, videoId) = publishNews()
        val feed = home("13711000002").view!!.findViewById<RecyclerView>(R.id.homeRc)
        val reader = server.users.single { it.phone == "13711000002" }
        // Only positions 0 and 1 are read, because both items were saved with top "1"; single()
        // requires exactly one of the two to carry this title.
        val row = (0 until 2).map { feed.row(it) }.single { it.findViewById<TextView>(R.id.title).text == "看房攻略" }
        row.performClick()
        // The feed's context is the hosting MainActivity, whose queue holds the Intent that the
        // row tap started.
        val item = opened(feed.context as Activity, MyInformationInForActivity::class.java)
        waitFor { item.findViewById<TextView>(R.id.titleTv11).text == "看房攻略" }
        assertEquals("用户13711000001", item.findViewById<TextView>(R.id.nameTv).text)
        assertEquals("先看采光", item.findViewById<TextView>(R.id.contentTv).text)
        // myInfosTv joins the career, the name and the phone that publishNews saved for the
        // poster.
        assertEquals("我是 经纪人 用户13711000001 13711000001", item.myInfosTv.text)
        assertEquals("0", item.findViewById<TextView>(R.id.zanAmount).text)
        val images = item.findViewById<RecyclerView>(R.id.zxInforIvRc)
        assertEquals(2, images.adapter!!.itemCount)

        item.click(R.id.zanLayout)
        waitFor { item.findViewById<TextView>(R.id.zanAmount).text == "1" }
        assertEquals("已点赞", ShadowToast.getTextOfLatestToast())
        item.click(R.id.sclayout)
        waitFor { ShadowToast.getTextOfLatestToast() == "已关注" }
        // Following from a news item stores the item's id, not the poster's user id, as superUser.
        // The same tap also records a collect row of readType "keep" for the item.
        assertTrue(server.table("attention").any { it["superUser"] == textId && it["addUser"] == reader.id })
        assertTrue(server.table("collect").any { it["superId"] == textId && it["readType"] == "keep" && it["addUser"] == reader.id })

        images.row(0).findViewById<View>(R.id.iv).performClick()
        // The first image tap passes the first URL of the comma-separated list as the viewer's
        // "avator_large" extra.
        assertEquals("http://cdn.example/a.jpg", opened(item, ImageViewerActivity::class.java).intent.getStringExtra("avator_large"))
        item.click(R.id.fxLayout)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(item).nextStartedActivity.action)

        item.click(R.id.plLayout)
        val comment = opened(item, CommentEtActivity::class.java)
        comment.type(R.id.inforEt, "采光不错")
        comment.click(R.id.toPublishs)
        // The comment screen finishes itself after a successful publish; waiting for that ensures
        // the comment is stored before the item is reopened.
        waitFor { comment.isFinishing }

        // Reopened, the item shows this user's like, follow and comment as the server stored them.
        val again = Robolectric.buildActivity(MyInformationInForActivity::class.java, item.intent).setup().get()
        // A new activity built from the same Intent loads its state from the server again.
        // collectType and giveType become "1" once that load sees this reader's follow and like.
        waitFor { again.collectType == "1" }
        assertEquals("1", again.giveType)
        assertEquals("1", again.findViewById<TextView>(R.id.zanAmount).text)
        assertEquals("评价 (1)", again.findViewById<TextView>(R.id.pjTv).text)

        // The video item: its one entry opens the player on the video-cache proxy's url of the video.
        val videoItem = Robolectric.buildActivity(MyInformationInForActivity::class.java,
            Intent(item, MyInformationInForActivity::class.java).putExtra("id", videoId)).setup().get()
        videoItem.findViewById<RecyclerView>(R.id.zxInforIvRc).row(0).findViewById<View>(R.id.iv).performClick()
        val player = opened(videoItem, VideoDetailActivity::class.java)
        assertEquals("$base/files/news/tour.mp4", player.browse_video)
        val proxyUrl = player.videoView.jzDataSource.currentUrl.toString()
        assertTrue(proxyUrl.startsWith("http://127.0.0.1:"))
        // Read as the player would: the proxy fetches the video from the server and caches it.
        assertArrayEquals(video, OkHttpClient().newCall(Request.Builder().url(proxyUrl).build()).execute().body!!.bytes())
        // The cache is keyed by the original server URL, not by the proxy URL.
        waitFor { BaseApplication.getProxy(player)!!.isCached(player.browse_video) }
    }

    /** FileProvider keeps an authority's roots for the whole run, but each test has its own external storage. */
    @Before @After
    fun forgetFileProviderRoots() = FileProvider::class.java.getDeclaredField("sCache")
        .run { isAccessible = true; (get(null) as MutableMap<*, *>).clear() }

    @Test
    fun downloadListedFilesAndOpenThemButNotAMissingOne() {
        // On a device /sdcard is the external storage that the FileProvider's "Download/" path names.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"))
        // 13711000003 is a reader phone that no other test in this class logs in with.
        val home = home("13711000003")
        home.view!!.findViewById<View>(R.id.download).performClick()
        val screen = opened(home.requireActivity(), FileDownloadActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.downloadRc)
        assertEquals("房屋租赁合同", list.row(0).findViewById<TextView>(R.id.titleTvs).text)

        screen.click(R.id.sfLayout)
        // Tapping sfLayout only opens a confirmation dialog; its inforTv text is the only thing
        // checked.
        assertEquals("确定下载这个文件吗", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.inforTv).text)

        // Without the storage permission a tap asks for it and downloads nothing.
        list.row(0).performClick()
        // The permission dialog is shown and nothing is started, because no storage permission has
        // been granted yet.
        assertTrue(screen.permissionCaremaDialog.isShowing)
        assertNull(shadowOf(screen).nextStartedActivity)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

        // Each tap downloads a file into /sdcard/Download, then opens it with ACTION_VIEW on a
        // content URI. That URI is built from the provider authority and the "download" path name,
        // and the saved bytes must match the server's copy under down/<name>.
        for ((i, name) in listOf("lease-contract.txt", "sale-contract.txt").withIndex()) {
            list.row(i).performClick()
            val view = started(screen)
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals("content://com.example.coolroom.provider/download/$name", view.data.toString())
            assertArrayEquals(server.files["down/$name"]!!, File("/sdcard/Download/$name").readBytes())
        }
        // A listed file the server does not have: nothing is saved or opened.
        list.row(2).performClick()
        // The private okHttpClient of the DownloadUtil singleton is read by reflection. Waiting
        // until its dispatcher has no running calls means the failed request has finished before
        // the test asserts that nothing happened.
        val client = DownloadUtil::class.java.getDeclaredField("okHttpClient").run { isAccessible = true; get(DownloadUtil.get()) }
        waitFor { (client as OkHttpClient).dispatcher.runningCallsCount() == 0 }
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(File("/sdcard/Download/entrust.txt").exists())

        // The code's other download path, through CDownload, saves and opens the same way.
        File("/sdcard/Download/lease-contract.txt").delete()
        // beginDownLoad is a suspend function, so runBlocking runs it to completion; it returns
        // the path it saved to.
        val saved = runBlocking { screen.beginDownLoad("$base/files/down/lease-contract.txt") }
        assertEquals("/sdcard/Download/lease-contract.txt", saved)
        assertEquals(Intent.ACTION_VIEW, started(screen).action)
        listOf("lease-contract.txt", "sale-contract.txt").forEach { File("/sdcard/Download/$it").delete() }
    }

    @Test
    fun aiPageLoadsTheDictionaryUrlAndProtocolPageShowsItsTitle() {
        val ai = Robolectric.buildActivity(AiWebActivity::class.java).setup().get()
        // The page URL is loaded asynchronously, so the test waits until the shadow WebView has
        // recorded a load.
        waitFor { shadowOf(ai.protocolWebView).lastLoadedUrl != null }
        assertEquals("http://cdn.example/ai/index.html", shadowOf(ai.protocolWebView).lastLoadedUrl)
        assertEquals("AI服务", ai.titleTv.text)

        // The protocol screen shows the "titles" extra as its title.
        val protocol = Robolectric.buildActivity(TheProtocolActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), TheProtocolActivity::class.java).putExtra("titles", "用户协议")).setup().get()
        assertEquals("用户协议", protocol.titleTv.text)
    }

    companion object {
        /**
         * 64 × 1024 = 65536 bytes, each byte being its index mod 251 (so byte 251 is 0 again). The
         * same array is uploaded by publishNews and compared after the proxy read.
         */
        val video = ByteArray(64 * 1024) { (it % 251).toByte() }
    }
}
