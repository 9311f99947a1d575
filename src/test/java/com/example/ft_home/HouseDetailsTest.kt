/*
 * Robolectric tests that drive the house details screen and the screens it leads to against the
 * stub server. Each test seeds data over HTTP with post: fresh users from newUser, listings from
 * house, and comments, uploads or applications. It then signs the app in with signIn, builds
 * screens through Robolectric and polls with waitFor until the asynchronous loads have reached the
 * views before asserting. Seeding goes through the owner's token rather than the app session, so
 * it can happen before signIn. signIn must run before any screen opens, because those screens call
 * the server as whoever UserManager last saved. open builds the owner's house list, taps the row
 * and returns a controller for the details screen it started.
 */
package com.example.ft_home

import android.app.Activity
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.example.TestServer
import com.example.click
import com.example.ft_main.MainScreenTest.Companion.session
import com.example.post
import com.example.ft_home.adapter.CommentListAdapter
import com.example.ft_home.adapter.MainHouseAdapter
import com.example.ft_home.ui.AttorneyDetailsActivity
import com.example.ft_home.ui.BrokerHouseActivity
import com.example.ft_home.ui.CommentEtActivity
import com.example.ft_home.ui.HouseDetailsActivity
import com.example.ft_home.ui.ImageViewerActivity
import com.example.ft_home.ui.MoreCommentActivity
import com.example.ft_login.UserManager
import com.example.ft_user.ui.MyAttentionActivity
import com.example.ft_user.ui.PayGoldActivity
import com.example.lib_base.app.BaseApplication
import com.example.texts
import com.example.type
import com.example.waitFor
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import javax.imageio.ImageIO
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class HouseDetailsTest {
    private val server = TestServer.server
    /**
     * A getter, so each read returns the application Robolectric set up for the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    companion object {
        // Lives in the companion, so it keeps counting across every test method of this class in
        // one JVM and newUser never repeats a phone. Its prefix differs from HouseListTest's, so
        // users from the two classes get different phones.
        private var phones = 0
        /** This helper's phone numbers: 13709000001, 13709000002, ... */
        fun nextPhone() = "137090%05d".format(++phones)
    }

    /** A new user registered and logged in through the server's routes; returns the session token. */
    private fun newUser() = session(nextPhone())

    /**
     * Maps the token to a user id through the server's token table, then finds that user; first
     * throws NoSuchElementException if nothing matches.
     */
    private fun user(token: String): StubServer.User = server.users.first { it.id == server.tokens[token] }

    /** The app's session is a new user's, who has bought [gold] packages of 100 gold through WeChat pay. */
    private fun signIn(gold: Int = 0): StubServer.User {
        // The viewer is a brand-new user, so a test's gold and unlock checks only see what this
        // test did.
        val token = newUser()
        // One order and one confirmation per package, so gold = 1 gives 100 gold and gold = 0
        // leaves the balance untouched.
        repeat(gold) {
            // The pay route's data map carries the prepayid that the confirmation route needs to
            // settle the order.
            val order = post("/xhouse/order/pay/wxpayParams", token, "oid" to "g1", "type" to "gold", "money" to "10")["data"] as Map<*, *>
            post("/stub/pay/confirm", "", "prepayid" to order["prepayid"] as String)
        }
        // From here on the app's screens call the server with this token, so the viewer is this
        // user and not the listing's owner.
        UserManager.save("", user(token).id, token)
        return user(token)
    }

    /** A listing by the owner of [token], near the stand-in location (39.915, 116.404); returns its id. */
    private fun house(token: String, estate: String, shape: String, money: String, showPhone: String, vararg more: Pair<String, String>) =
        post("/xhouse/housing/housing/save", token, "id" to "", "addRole" to "landlord", "formType" to "residence", "formShape" to shape,
            "estate" to estate, "road" to "花园路", "address" to "北京市 北京市 东城区", "money" to money, "area" to "100",
            "houseForm" to "3室2厅", "orientation" to "south", "houseFloor" to "5", "floor" to "18", "fitment" to "perfect",
            "fixed" to "70", "username" to "王房东", "phone" to "13900139000", "weiXin" to "wx-wang", "content" to "$estate 南北通透",
            "showPhone" to showPhone, "latitude" to "39.915", "longitude" to "116.404", *more)["data"] as String

    /** The row of [list] that shows [text], once it is there. */
    private fun RecyclerView.row(text: String): View {
        // Looks only at children that are laid out now, so the caller must scroll the row into
        // view first; texts() gives the strings shown in a row, and a substring match is enough.
        fun find() = (0 until childCount).map { getChildAt(it) }.firstOrNull { v -> v.texts().any { text in it } }
        // Each poll advances the main looper by 20 ms, so posted layout passes and network
        // callbacks get to run between checks.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); find() != null }
        // Searches again once waitFor's condition has held, so it returns the row that was found
        // then.
        return find()!!
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Opens the house [estate] from its owner's list of houses, as a user taps it there, and waits for its details. */
    private fun open(ownerToken: String, estate: String): ActivityController<HouseDetailsActivity> {
        // The list screen gets the owner's server-side id as its "id" extra and loads that user's
        // listings.
        val list = Robolectric.buildActivity(BrokerHouseActivity::class.java,
            Intent(app, BrokerHouseActivity::class.java).putExtra("id", user(ownerToken).id)).setup().get()
        val houses = list.findViewById<RecyclerView>(R.id.houseRc11)
        // The adapter's data list fills in asynchronously, so the next line polls it instead of
        // reading it once.
        val rows = (houses.adapter as MainHouseAdapter).mDataList
        waitFor { rows.any { it.estate == estate } }
        // Scrolls the row onto the screen, because row() only searches children that are attached.
        houses.scrollToPosition(rows.indexOfFirst { it.estate == estate })
        houses.row(estate).performClick()
        // The details screen is built from the intent the list really started, so it gets whatever
        // extras the row's click handler put there.
        val controller = Robolectric.buildActivity(HouseDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        // Waits for both the title and the unlock price to be filled, so callers can read fields
        // from either load right away.
        waitFor { controller.get().text(R.id.titleContent).isNotEmpty() && controller.get().unlock_housing_money.isNotEmpty() }
        return controller
    }

    /**
     * For tests that need only the activity; commentTwiceThenReadAllComments uses open because it
     * needs the controller to pause and resume.
     */
    private fun details(ownerToken: String, estate: String) = open(ownerToken, estate).get()

    /** The screen [from] started, built as Android would. */
    private fun <T : Activity> opened(from: Activity, screen: Class<T>): T {
        // Pops the oldest started intent that has not been consumed; if from started nothing, the
        // component is null and the assertion below fails.
        val intent = shadowOf(from).nextStartedActivity
        // Compares class names, so the test fails here with a clear message if the tap led to a
        // different screen.
        assertEquals(screen.name, intent.component?.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    @Test
    fun detailsShowTheHouseItsFirstCommentsAndRecordTheVisit() {
        val owner = newUser()
        val rent = house(owner, "花园小区", "rent", "3000", "1")
        val saleId = house(owner, "东桥公寓", "sell", "120", "0")
        // Three comments from three different fresh users, so the count below has to reach 3.
        listOf("采光好", "交通方便", "价格合适").forEach { post("/xhouse/rating/rating/save", newUser(), "superId" to rent, "content" to it) }
        signIn()
        val screen = details(owner, "花园小区")
        assertEquals("房屋详情", screen.text(R.id.title_tv))
        assertEquals("3000元/月", screen.text(R.id.moneyTv))
        assertEquals(listOf("3室2厅", "100m²", "南", "5 (共18层)", "精装修", "70年", "花园路-花园小区"),
            listOf(R.id.houseFormTv, R.id.areaTv, R.id.orientationTv, R.id.lcTv, R.id.zxTv, R.id.cqTv, R.id.xqTv).map { screen.text(it) })
        // The publisher line joins the name, address, road and source into one string with fixed
        // spacing.
        assertEquals("发布人 王房东 北京市 北京市 东城区 花园路   房东房源", screen.text(R.id.fbrTv))
        // The listing was saved with showPhone "1", so the call button shows; the sale below used
        // "0" and hides it.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.toCall).visibility)
        waitFor { screen.text(R.id.pjTv) == "评价（3）" }
        // The header counts all 3 comments, but the details screen lists only the first 2.
        assertEquals(2, screen.mCommentAdapter.itemCount)

        val sale = details(owner, "东桥公寓")
        assertEquals("120/万", sale.text(R.id.moneyTv))
        // Unit price is total over area: 120万 over 100 m² gives 1.2万 per square metre.
        assertEquals("1.2万/平", sale.text(R.id.unit_price_tv))
        assertEquals(View.GONE, sale.findViewById<View>(R.id.toCall).visibility)
        waitFor { sale.text(R.id.pjTv) == "评价（0）" }
        // Both visits are in the browsing history, the latest first, until it is cleared.
        val history = Robolectric.buildActivity(MyAttentionActivity::class.java,
            Intent(app, MyAttentionActivity::class.java).putExtra("tag", "record")).setup().get()
        // Each details visit is recorded as it opens, so the second house opened, the sale, comes
        // first.
        waitFor { history.mAttentionHouseResourceAdapter.mDataList.map { it.id } == listOf(saleId, rent) }
        history.click(R.id.clear)
        // Clearing asks for confirmation first; the list only empties after the dialog's ok is
        // tapped.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        waitFor { history.mAttentionHouseResourceAdapter.mDataList.isEmpty() }
    }

    @Test
    fun nearbyPlacesOfTheChosenCategory() {
        val owner = newUser()
        house(owner, "花园雅苑", "rent", "2800", "0")
        signIn()
        val screen = details(owner, "花园雅苑")
        // Names of the nearby places for the category selected now, read from the adapter rather
        // than from views.
        fun places() = screen.mMapInforAdapter.mDataList.map { it.name }
        waitFor { places().isNotEmpty() }
        // With no category tapped, the screen shows the transport category, as the next assertion
        // checks.
        assertEquals(listOf("花园路地铁站( 地铁1号线 )", "花园路口公交站( 2路、60路、82路 )", "东桥地铁站( 地铁1号线、5号线 )"), places())
        assertEquals("交通", screen.mMapInforAdapter.mDataList[0].tag)
        // Each place must lie between 1 and 1000 m from the house; toInt truncates any fraction
        // first.
        assertTrue(screen.mMapInforAdapter.mDataList.all { it.distance.toInt() in 1..1000 })

        val types = screen.findViewById<RecyclerView>(R.id.typeRc)
        // Tapping a category reloads the places, and the wait below only ends when the new list
        // has replaced the old one.
        types.row("教育").performClick()
        waitFor { places() == listOf("花园路小学", "新星幼儿园", "东桥中学") }
        // single also fails if a second category is still marked, so the selection moves instead
        // of adding up.
        assertTrue(screen.mHouseDetailsTypeAdapter.mDataList.single { it.isSelect }.name == "教育")
        types.row("休闲").performClick()
        waitFor { places() == listOf("花园路电影院", "河畔公园", "东桥体育中心") }
    }

    @Test
    fun unlockTheContactWithGoldAndItStaysUnlocked() {
        val owner = newUser()
        house(owner, "河畔家园", "rent", "2500", "1")
        val viewer = signIn(gold = 1)
        val screen = details(owner, "河畔家园")
        // "0" here means the contact is not yet unlocked for this viewer; the screen fetches it
        // after it opens.
        waitFor { screen.payContactStatus == "0" }
        screen.click(R.id.showWx)
        assertTrue(screen.mPayConatctDialog.isShowing)
        // The unlock price of 20 gold is shown before any charge.
        assertEquals("解锁联系方式需要收费20金币", screen.mPayConatctDialog.payDescTv.text.toString())
        screen.mPayConatctDialog.mOk.performClick()
        waitFor { screen.mWXDialog.isShowing }
        assertEquals("wx-wang", screen.mWXDialog.mTextTv.text.toString())
        screen.mWXDialog.mCopying.performClick()
        assertEquals("wx-wang", (app.getSystemService(ClipboardManager::class.java)).primaryClip!!.getItemAt(0).text)
        // The viewer started with one 100-gold package: 100 − 20 = 80.
        assertEquals(80, viewer.gold)
        // The charge shows up in the gold log as a negative entry against the viewer.
        assertTrue(server.table("goldLog").any { it["addUser"] == viewer.id && it["gold"] == "-20" })

        // Reopened, the contact is open: the call goes straight to the dialer and costs nothing more.
        val again = details(owner, "河畔家园")
        // Now "1", so tapping call below dials at once without the pay dialog.
        waitFor { again.payContactStatus == "1" }
        again.click(R.id.toCall)
        val dial = shadowOf(again).nextStartedActivity
        // Comparing the action and the data as one pair reports both values if either differs.
        assertEquals(Intent.ACTION_DIAL to "tel:13900139000", dial.action to dial.dataString)
        again.click(R.id.showIms)
        assertEquals("在线聊天服务未接入", ShadowToast.getTextOfLatestToast())
        // Still 80: the second visit charged nothing.
        assertEquals(80, viewer.gold)
    }

    @Test
    fun tooLittleGoldOffersTheRechargeScreen() {
        val owner = newUser()
        house(owner, "西园小筑", "sell", "90", "1")
        // signIn() with no packages, so the balance is 0 and the 20-gold unlock cannot be paid.
        val viewer = signIn()
        val screen = details(owner, "西园小筑")
        waitFor { screen.payContactStatus == "0" }
        screen.click(R.id.toCall)
        // The pay dialog is confirmed; with no gold the server refuses and the screen switches to
        // the recharge dialog.
        screen.mPayConatctDialog.mOk.performClick()
        waitFor { screen.mGoRechargeDialog.isShowing }
        assertEquals("余额不足,是否立即充值?", screen.mGoRechargeDialog.payDescTv.text.toString())
        assertEquals("确认", screen.mGoRechargeDialog.okTxt.text.toString())
        screen.mGoRechargeDialog.mOk.performClick()
        opened(screen, PayGoldActivity::class.java)
        assertEquals(0, viewer.gold)
        // No unlock row was written for the viewer, so the failed attempt left the contact locked.
        assertTrue(server.table("unlock").none { it["addUser"] == viewer.id })
    }

    @Test
    fun commentTwiceThenReadAllComments() {
        val owner = newUser()
        val id = house(owner, "柳树苑", "rent", "1800", "0")
        signIn()
        val controller = open(owner, "柳树苑")
        val screen = controller.get()
        // Every call taps the comment box again and builds the form from the intent that tap
        // started.
        fun form() = screen.click(R.id.commentEt).let { opened(screen, CommentEtActivity::class.java) }
        val empty = form()
        // Publishing an empty form only shows a toast and starts nothing.
        empty.click(R.id.toPublishs)
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast())
        for (text in listOf("楼层好", "离地铁近")) {
            val comment = form()
            comment.type(R.id.inforEt, text)
            comment.click(R.id.toPublishs)
            // The form closes itself once the server has accepted the comment.
            waitFor { comment.isFinishing }
            assertEquals("评论成功", ShadowToast.getTextOfLatestToast())
        }
        // The server returns the newest comment first, so the second comment leads.
        assertEquals(listOf("离地铁近", "楼层好"), server.table("rating").filter { it["superId"] == id }.map { it["content"] })

        // Pausing and resuming the still-open screen makes it reload its comment count.
        controller.pause().resume()
        waitFor { screen.text(R.id.pjTv) == "评价（2）" }
        screen.click(R.id.moreComment)
        val all = opened(screen, MoreCommentActivity::class.java)
        assertEquals("评价", all.text(R.id.title_tv))
        val list = all.findViewById<RecyclerView>(R.id.myCommentRc)
        // The full list keeps the same newest-first order as the server.
        waitFor { (list.adapter as CommentListAdapter).mDataList.map { it.content } == listOf("离地铁近", "楼层好") }
    }

    @Test
    fun theVideoStopsForPayAfterSixtySeconds() {
        val owner = newUser()
        val id = house(owner, "北湖花园", "sell", "300", "0", "houseVideo" to "http://video.example/house/tour.mp4")
        val viewer = signIn()
        // The platform's player: a ten-minute video that shows its first frame at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0).apply {
            // Rendering-start info fires 100 ms into playback, which the player takes as its first
            // frame.
            scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0) } }
        val screen = details(owner, "北湖花园")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.fangwu_video).visibility)
        val player = screen.videoView
        // The player is handed the proxied form of the listing's video URL, not the raw URL.
        assertEquals(BaseApplication.getProxy(app)!!.getProxyUrl("http://video.example/house/tour.mp4"), player.jzDataSource.currentUrl)
        // "0" here means the video has not been paid for, so the sixty-second limit applies.
        waitFor { screen.payStatus == "0" }

        player.startButton.performClick()
        // Not on Wi-Fi: the player asks first, and the user goes on.
        ShadowAlertDialog.getLatestAlertDialog()?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        waitFor { player.textureView != null }
        // The screen hands the player its surface, as the display does once the video view is drawn.
        player.textureView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 640, 360)
        // Advances the looper in 50 ms steps until the player reports that it is playing.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); player.state == Jzvd.STATE_PLAYING }
        var watched = 0L
        // Each poll advances one virtual second and records the position while the state is still
        // playing, so watched holds the last position before the stop.
        waitFor(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            if (player.state == Jzvd.STATE_PLAYING) watched = player.currentPositionWhenPlaying
            screen.mPayDialog.isShowing
        }
        // More than 60,000 ms were played, and playback is no longer running once the pay dialog
        // appears.
        assertTrue(watched > 60_000 && player.state != Jzvd.STATE_PLAYING)
        assertEquals("该视频需要支付金额5才能继续播放", screen.mPayDialog.payDescTv.text.toString())

        screen.mPayDialog.mOk.performClick()
        waitFor { server.orders.any { it.userId == viewer.id && it.serviceId == id && it.type == "browsingVideo" } }
        // A status of 0: the order exists but tapping ok has not paid it.
        assertEquals(0, server.orders.single { it.serviceId == id }.status)
    }

    @Test
    fun aTapOnAHousePhotoShowsItLarge() {
        val owner = newUser()
        house(owner, "银杏苑", "sell", "90", "0", "houseImages" to "http://img.example/yx-1.png,http://img.example/yx-2.png")
        signIn()
        val screen = details(owner, "银杏苑")
        val pages = screen.findViewById<Banner<String, BannerAdapter<String, *>>>(R.id.banner)
        // ViewPager2 keeps its pages in an inner RecyclerView, which is its first child.
        val list = pages.viewPager2.getChildAt(0) as RecyclerView
        waitFor { list.findViewHolderForAdapterPosition(pages.viewPager2.currentItem) != null }
        list.findViewHolderForAdapterPosition(pages.viewPager2.currentItem)!!.itemView.performClick()
        // The first image of the comma-separated list is on the first page, and the viewer gets
        // its URL in "avator_large".
        assertEquals("http://img.example/yx-1.png", opened(screen, ImageViewerActivity::class.java).intent.getStringExtra("avator_large"))
    }

    @Test
    fun openALicenceImageFullSize() {
        val lawyer = newUser()
        val base = System.getProperty("app.base.url")
        // A 400 × 300 PNG encoded in memory, so the viewer can be checked against a known shape.
        val picture = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", it) }
        // The upload route needs a token from this route, sent as a form field together with the
        // key.
        val upload = post("/xhouse/qny/token", "")["data"] as String
        // The multipart upload stores the picture under key licence/li.png, which the server then
        // serves from $base/files/licence/li.png; the response is closed at once because only the
        // stored file matters.
        OkHttpClient().newCall(Request.Builder().url("$base/upload").post(MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("token", upload).addFormDataPart("key", "licence/li.png")
            .addFormDataPart("file", "li.png", picture.toByteArray().toRequestBody("image/png".toMediaType())).build()).build()).execute().close()
        post("/xhouse/apple/attorneyApply/save", lawyer, "applyType" to "lawyer", "name" to "李律师", "phone" to "13900139001",
            "userAddress" to "北京市 北京市 东城区", "licence" to "$base/files/licence/li.png", "content" to "房产律师")
        signIn()
        // The application row's id opens the details screen; first throws if the save route stored
        // nothing for the lawyer.
        val id = server.table("apply").first { it["userId"] == user(lawyer).id }["id"] as String
        val details = Robolectric.buildActivity(AttorneyDetailsActivity::class.java,
            Intent(app, AttorneyDetailsActivity::class.java).putExtra("id", id)).setup().get()
        waitFor { details.images.isNotEmpty() }
        details.click(R.id.icon03)
        val viewer = opened(details, ImageViewerActivity::class.java)
        assertEquals("$base/files/licence/li.png", viewer.intent.getStringExtra("avator_large"))
        // The server's 400 x 300 picture replaces the placeholder.
        val image = viewer.findViewById<ImageView>(R.id.mImageViewZoom)
        // Checks only the aspect ratio, 400 × 3 = 1200 = 300 × 4, so a scaled decode of the same
        // picture still passes while a placeholder of another shape does not.
        waitFor { (image.drawable as? BitmapDrawable)?.bitmap?.let { it.width * 3 == it.height * 4 } == true }
        viewer.click(R.id.zoomIn)
        // After one zoom in, zoom in is disabled and zoom out is enabled.
        assertEquals(false to true, viewer.zoomIn.isEnabled to viewer.zoomOut.isEnabled)
        viewer.click(R.id.back)
        assertTrue(viewer.isFinishing)
    }
}
