/*
 * Drives the house-for-sale and house-for-rent publish screens end to end under Robolectric
 * against the TestServer backend, then checks what they did. Each test opens a screen from the
 * Publish tab, fills it in, answers the pickers it launches, and checks the validation toasts, the
 * stored housing row, the uploaded files and the pay order. fromPublishTab relies on started to
 * find the screen's Intent in the application's started-activity queue and builds the Activity
 * from it, because Robolectric never launches started activities itself. Photo uploads chain tap
 * on a grid's add cell with pick, which returns an ImagePicker result to the same screen. The
 * video pick works only after the Videos provider is registered under the "media" authority, and
 * it reads the lazily created file in the companion.
 */
package com.example.ft_publish

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.TestServer
import com.example.basesupport.utils.ShareUtils
import com.example.click
import com.example.ft_main.MainScreenTest.Companion.call
import com.example.ft_main.MainScreenTest.Companion.logIn
import com.example.ft_main.wxapi.WXPayEntryActivity
import com.example.ft_publish.dialog.PublishSimpleDialog
import com.example.ft_publish.ui.LeaseHouseMessageActivity
import com.example.lib_base.provider_impl.publish.ThePublishProvider
import com.example.type
import com.example.waitFor
import com.jaredrummler.materialspinner.MaterialSpinner
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Each test publishes under its own phone number, so a lookup by phone in the shared housing table
 * finds exactly one row, which `single` requires.
 */
@RunWith(RobolectricTestRunner::class)
class PublishHouseTest {
    /**
     * The fake backend the app talks to; the tests read its tables, stored files and orders to see
     * what the screens sent.
     */
    private val server = TestServer.server

    @Before
    fun grant() {
        // Granted before every test so that the screens' camera and storage permission checks
        // succeed and the pickers can open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    /** The gallery's video as the sale screen reads it: a MediaStore row whose DATA column is the file's path. */
    class Videos : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores the projection, selection and sort order and always returns one row, so any Uri
         * under this authority resolves to the test video's path.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf(video.path)) }
        /**
         * Nothing writes through this provider, so the write methods return null or zero.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /** Logs [phone] in and opens the screen that the Publish tab's [entry] starts. */
    private fun <T : Activity> fromPublishTab(phone: String, entry: Int, screen: Class<T>): T {
        // logIn returns the main screen with the session already stored, so the publish screen can
        // load its token and fee.
        val main = logIn(phone)
        // entry is a view on the Publish tab, so the tab is selected first.
        main.click(R.id.action_publish)
        main.click(entry)
        // The screen is built from the exact Intent the app started and is then set up (created,
        // started and resumed), so it receives the extras the app put in.
        return Robolectric.buildActivity(screen, started(screen)).setup().get()
    }

    /** The screen the app started that is [screen] (not the pickers it opened). */
    private fun started(screen: Class<*>): Intent {
        var found: Intent? = null
        // Drains the queue until the first Intent for screen and discards the pickers and other
        // screens started before it; waitFor retries while the Intent has not been queued yet. For
        // a queue of picker, screen, other, the picker is dropped and screen is returned.
        waitFor { found = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .firstOrNull { it.component?.className == screen.name }; found != null }
        // Also drops anything queued after the match, so a later call to started cannot pick up a
        // stale Intent from this step.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        return found!!
    }

    /** Answers the image picker that [screen] opened last with [files], as ImageGridActivity does. */
    private fun pick(screen: Activity, vararg files: File) {
        // The request must come from the tap that opened the picker, because receiveResult replays
        // its request code into the screen's onActivityResult.
        val request = shadowOf(screen).nextStartedActivityForResult
        // Each ImageItem has only its path set, and that path is all the screen needs to upload
        // the file.
        shadowOf(screen).receiveResult(request.intent, ImagePicker.RESULT_CODE_ITEMS, Intent().putExtra(
            ImagePicker.EXTRA_RESULT_ITEMS, ArrayList(files.map { f -> ImageItem().apply { path = f.path } })))
    }

    /** Taps cell [index] of a grid (by default the last, an image grid's add cell). */
    private fun tap(screen: Activity, grid: Int, index: Int = -1) {
        val rc = screen.findViewById<RecyclerView>(grid)
        // RecyclerView creates no view holders until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition would return null.
        rc.measure(0, 0); rc.layout(0, 0, 1000, 1000)
        // A negative index selects the last adapter position: a grid holding two photos plus its
        // add cell has itemCount 3, so position 2 is tapped.
        rc.findViewHolderForAdapterPosition(if (index < 0) rc.adapter!!.itemCount - 1 else index)!!.itemView.performClick()
    }

    /**
     * The order matters: pick answers the request that the tap just started.
     */
    private fun addPhotos(screen: Activity, grid: Int, vararg files: File) {
        tap(screen, grid)
        pick(screen, *files)
    }

    /** Chooses [label] in a MaterialSpinner's drop-down (the list leaves out the item shown). */
    private fun Activity.choose(spinner: Int, label: String) {
        val s = findViewById<MaterialSpinner>(spinner)
        val index = s.getItems<Any>().indexOf(label)
        // The open drop-down leaves out the selected item, so entries after it move up one row.
        // With items A, B, C and A selected, C (index 2) is row 1; with B selected, A (index 0)
        // stays row 0.
        val row = if (index > s.selectedIndex) index - 1 else index
        s.listView.performItemClick(null, row, row.toLong())
    }

    /** Opens the address picker and confirms its first province, city and district. */
    private fun pickAddress(screen: Activity, button: Int) {
        screen.click(button)
        // Collects every Button in the dialog's view tree, depth first in child order.
        fun buttons(v: View): List<Button> = if (v is Button) listOf(v)
            else if (v is ViewGroup) (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) } else emptyList()
        // The confirm button is taken to be the last Button in tree order, and the picker's
        // default choice is the first province, city and district.
        buttons(ShadowDialog.getLatestDialog().window!!.decorView).last().performClick()
    }

    /**
     * Returns null when no dialog exists, when the latest dialog is hidden or when it has no
     * title_tv, so waitFor keeps polling until the matching dialog is showing.
     */
    private fun latestDialogTitle() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(R.id.title_tv)?.text?.toString()

    /**
     * EditText extends TextView, so this reads form fields and labels alike.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun publishAResidenceForSaleAsksTheListingFee() {
        val screen = fromPublishTab("13712000001", R.id.publish_house_sell_message, HouseSellMessageActivity::class.java)
        // The upload token and the listing fee both arrive from the server asynchronously, and
        // uploads and the fee prompt depend on them.
        waitFor { screen.qnToken.isNotEmpty() && screen.upload_housing_money.isNotEmpty() }
        // A look at the shop fields first: the residence keeps no shop category.
        screen.choose(R.id.houseTypeSpinner, "商铺出售")
        screen.choose(R.id.houseTypeSpinner, "写字楼出售")
        // For the office type the infrastructure section is shown and the estate field asks for an
        // address.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.infrastructureLayout).visibility)
        assertEquals("请输入地址", screen.findViewById<EditText>(R.id.estateEt).hint)
        screen.choose(R.id.houseTypeSpinner, "住宅出售")
        // Switching back to residence hides the section again, and the stored row later has an
        // empty houseType.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.infrastructureLayout).visibility)
        // These two taps produce gender "0" and showPhone "0" in the stored row.
        screen.click(R.id.mWoman)
        screen.click(R.id.checkToPublic)
        screen.type(R.id.uploadUserNameEt, "小张")
        screen.type(R.id.userNameEts, "张三")
        screen.type(R.id.phoneEt, "13712000001")
        screen.type(R.id.wxEt, "zs-wx")
        screen.type(R.id.estateEt, "阳光小区")
        screen.type(R.id.houseFormEt, "3")
        screen.type(R.id.houseFormEt2, "2")
        screen.choose(R.id.orientationTypeSpinner, "南")
        // The screen validates in a fixed order, price, then house photos, then address, and
        // raises a toast for the first field missing.
        screen.click(R.id.toNext)
        assertEquals("请填写售价", ShadowToast.getTextOfLatestToast())
        screen.type(R.id.moneyEt, "120")
        screen.click(R.id.toNext)
        assertEquals("请选择房屋图片", ShadowToast.getTextOfLatestToast())
        addPhotos(screen, R.id.mHouseIvRc, photo("a"), photo("b"))
        // Uploads finish asynchronously, so the test waits until the screen's list holds both
        // results before going on.
        waitFor { screen.houseImagesList.size == 2 }
        addPhotos(screen, R.id.mAptitudesRc, photo("cert"))
        waitFor { screen.certificationList.size == 1 }
        // Registered before the tap so that the screen's query on the returned content Uri
        // resolves to the test video file.
        Robolectric.setupContentProvider(Videos::class.java, "media")
        screen.click(R.id.videoIv)
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://media/external/video/media/1")))
        // The loading dialog is already showing when the result returns, and it stays up until the
        // upload sets houseVideo.
        assertTrue(screen.videoLoading.isShowing)
        waitFor { screen.houseVideo.isNotEmpty() && !screen.videoLoading.isShowing }
        screen.type(R.id.houseEt, "采光好")
        screen.click(R.id.toNext)
        assertEquals("请添加地址", ShadowToast.getTextOfLatestToast())
        pickAddress(screen, R.id.showAddress)
        // The picker's default choice fills the three address fields, which are later sent joined
        // by spaces as the address.
        assertEquals("北京市/北京市/东城区", listOf(R.id.provinceEt, R.id.cityEt, R.id.regionEt).joinToString("/") { screen.text(it) })
        screen.type(R.id.areaEt, "89")
        screen.click(R.id.toNext)
        // Passing every check on page one reveals page two, where the identity card photos are
        // collected.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.publish_step_two).visibility)
        screen.click(R.id.toPublish)
        assertEquals("请选择身份证正面图片", ShadowToast.getTextOfLatestToast())
        screen.click(R.id.idCard1)
        pick(screen, photo("id"))
        waitFor { screen.cardImgRenxiang.isNotEmpty() }
        screen.click(R.id.idCard2)
        pick(screen, photo("id-back"))
        waitFor { screen.cardImgGuohui.isNotEmpty() }
        screen.click(R.id.toPublish)
        // The row already exists once the fee prompt appears, so the server is checked here before
        // the fee is paid.
        waitFor { latestDialogTitle() == "支付10元提示" }

        val row = server.table("housing").single { it["phone"] == "13712000001" }
        val cdn = "https://qiniu.house-listing.example/"
        // Labels become codes: for example "3" and "2" are sent as houseForm "3室2厅", the
        // orientation becomes "south", and area and money are stored as Long. payFlag is 0 because
        // nothing has been paid.
        assertEquals(listOf("sell", "residence", "landlord", "张三", "0", "0", "zs-wx", "小张", "北京市 北京市 东城区", "阳光小区",
            "3室2厅", 89L, 120L, "south", "采光好", 0, ""),
            listOf("formShape", "formType", "addRole", "username", "gender", "showPhone", "weiXin", "uploaderName", "address",
                "estate", "houseForm", "area", "money", "orientation", "content", "payFlag", "houseType").map { row[it] })
        // houseImages holds a comma-separated list; the other fields may also hold lists, so every
        // value is split again below.
        val keys = (row["houseImages"] as String).split(",") + row["certification"] + row["houseVideo"] + row["cardImages"]
        // The two house photos upload at once and are listed as they finish.
        assertEquals(setOf("photo-a", "photo-b", "photo-cert", "video", "photo-id", "photo-id-back"),
            keys.flatMap { (it as String).split(",") }.map { String(server.files[it.removePrefix(cdn)]!!) }.toSet())

        // Confirming the fee starts the pay screen; only its creation is driven here.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        Robolectric.buildActivity(WXPayEntryActivity::class.java, started(WXPayEntryActivity::class.java)).create()
        // The order is tied to this listing's id. Nothing confirms the payment in this test, so
        // its status stays 0.
        assertEquals(listOf("housingPay" to 0), server.orders.filter { it.serviceId == row["id"] }.map { it.type to it.status })

        // The publisher's details are kept and filled in the next time.
        val next = fromPublishTab("13712000001", R.id.publish_house_sell_message, HouseSellMessageActivity::class.java)
        assertEquals(listOf("小张", "张三", "13712000001", "zs-wx"),
            listOf(R.id.uploadUserNameEt, R.id.userNameEts, R.id.phoneEt, R.id.wxEt).map { next.text(it) })
        assertEquals("0" to "0", next.gender to next.showPhone)
    }

    @Test
    fun publishAShopForRent() {
        val screen = fromPublishTab("13712000002", R.id.mLeaseHouseMessage, LeaseHouseMessageActivity::class.java)
        waitFor { screen.qnToken.isNotEmpty() && screen.upload_housing_money.isNotEmpty() }
        // Shop-for-rent shows the tmtLayout1 section and hides ptss.
        screen.choose(R.id.houseTypeSpinner, "商铺出租")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tmtLayout1).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ptss).visibility)
        screen.click(R.id.mBroker)
        screen.type(R.id.userNameEts1, "李四")
        screen.type(R.id.phoneEt1, "13712000002")
        // The lease screen checks the address before the rent, the reverse of the sale screen's
        // order.
        screen.click(R.id.toLeaseNext)
        assertEquals("请添加地址", ShadowToast.getTextOfLatestToast())
        pickAddress(screen, R.id.showAddress1)
        screen.type(R.id.estateEt1, "人民路8号")
        screen.type(R.id.houseFormEt01, "1")
        screen.type(R.id.houseFormEt02, "0")
        screen.click(R.id.toLeaseNext)
        assertEquals("请填写月租金", ShadowToast.getTextOfLatestToast())
        screen.type(R.id.moneyEt1, "5000")
        // The two spinners are stored together as one payType, "付三押二".
        screen.choose(R.id.payTypeSpinner1, "付三")
        screen.choose(R.id.payTypeSpinner2, "押二")
        screen.choose(R.id.mTypeSpinner1, "临街门面")
        // "否" is stored as segmentation 0 and the frontage type as houseType "facade".
        screen.choose(R.id.frontageSpinner1, "否")
        screen.type(R.id.hyEt1, "餐饮")
        addPhotos(screen, R.id.mLeaseHouseIvRc, photo("shop"))
        waitFor { screen.houseImagesList.size == 1 }
        screen.type(R.id.houseEt1, "临街旺铺")
        screen.type(R.id.areaEt1, "60")
        screen.click(R.id.toLeaseNext)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.publish_lease_step_two).visibility)
        // Only the front identity card photo is needed before the lease publishes.
        screen.click(R.id.idCard01)
        pick(screen, photo("id"))
        waitFor { screen.cardImgRenxiang.isNotEmpty() }
        screen.click(R.id.toLeasePublish)
        waitFor { latestDialogTitle() == "支付10元提示" }

        val row = server.table("housing").single { it["phone"] == "13712000002" }
        // On this screen the typed street goes to site and estate stays empty.
        assertEquals(listOf("rent", "broker", "store", "facade", "人民路8号", "", "付三押二", 0L, "餐饮", 5000L, 60L, "1室0厅"),
            listOf("formShape", "addRole", "formType", "houseType", "site", "estate", "payType", "segmentation", "business", "money", "area",
                "houseForm").map { row[it] })
        assertTrue((row["houseImages"] as String).startsWith("https://media.example/"))

        // Opens the listing for editing by id, as the app's provider does.
        ThePublishProvider.showRantHouseMessageActive(screen, row["id"] as String)
        val edit = Robolectric.buildActivity(LeaseHouseMessageActivity::class.java, started(LeaseHouseMessageActivity::class.java))
            .setup().get()
        // The edit screen fills its fields from a server fetch, so the test waits until the rent
        // shows up.
        waitFor { edit.text(R.id.moneyEt1) == "5000" }
        // Spinners show labels again, not the stored codes, and the region field shows the last
        // part of the stored address.
        assertEquals(listOf("商铺出租", "临街门面", "付三", "押二", "否", "人民路8号", "东城区"),
            listOf(R.id.houseTypeSpinner, R.id.mTypeSpinner1, R.id.payTypeSpinner1, R.id.payTypeSpinner2, R.id.frontageSpinner1,
                R.id.estateEt1, R.id.regionEt1).map { edit.text(it) })
    }

    /** The form fields the publish screens send, all "" but [set]. */
    private fun listing(vararg set: Pair<String, String>) = ("addRole houseCount username gender phone weiXin cardImages address " +
        "road site estate houseForm houseType area areaEnd money moneyEnd property payType fixed orientation lift houseFloor floor " +
        "fitment segmentation business mating certification houseImages houseVideo content audit formShape formType id showPhone " +
        "uploaderName").split(" ").map { it to (set.toMap()[it] ?: "") }.toTypedArray()

    @Test
    fun editAPaidOfficeForSaleUpdatesTheSameListing() {
        val main = logIn("13712000003")
        val token = ShareUtils.getString("token")
        // Creates a listing through the API rather than the screen; the response's data field is
        // the new listing id.
        val id = call("/xhouse/housing/housing/save", token, *listing("formShape" to "sell", "formType" to "office",
            "addRole" to "broker", "username" to "王五", "phone" to "13712000003", "gender" to "1", "showPhone" to "1",
            "address" to "上海市 上海市 徐汇区", "site" to "漕溪路1号", "houseForm" to "0室0厅", "houseType" to "hotel", "area" to "300",
            "money" to "900", "fixed" to "50", "mating" to "宽带,电", "segmentation" to "0", "content" to "整层",
            "cardImages" to "https://qiniu.house-listing.example/id1", "houseImages" to "https://qiniu.house-listing.example/h1")
        )["data"].asString
        // Creates a housing pay order for the listing; confirming its prepayid through the stub
        // route marks the listing paid, so the later edit raises no fee prompt.
        val order = call("/xhouse/order/pay/wxpayParams", token, "oid" to id, "type" to "housingPay", "money" to "10")
        call("/stub/pay/confirm", "", "prepayid" to order["data"].asJsonObject["prepayid"].asString)

        ThePublishProvider.showHouseSellMessageActive(main, id)
        val screen = Robolectric.buildActivity(HouseSellMessageActivity::class.java, started(HouseSellMessageActivity::class.java))
            .setup().get()
        waitFor { screen.text(R.id.moneyEt) == "900" }
        // Stored codes are turned back into labels: houseType "hotel" becomes its spinner label,
        // fixed 50 becomes "50年", and houseForm "0室0厅" puts "0" in the rooms field.
        assertEquals(listOf("写字楼出售", "商务酒店", "50年", "漕溪路1号", "徐汇区", "0"),
            listOf(R.id.houseTypeSpinner, R.id.mOfficesTypeSpinner, R.id.timeTypeSpinner, R.id.estateEt, R.id.regionEt,
                R.id.houseFormEt).map { screen.text(it) })
        // The comma-separated mating string preselects the matching infrastructure items.
        assertEquals(listOf("宽带", "电"), screen.mSupportRcAdapter.mDataList.filter { it.isSelect }.map { it.name })
        // Afterwards the row's mating holds only "宽带", so this tap unselects the other item.
        tap(screen, R.id.infrastructureRc, 7)
        screen.type(R.id.moneyEt, "950")
        screen.click(R.id.toNext)
        screen.click(R.id.toPublish)
        // Because the listing is paid, publishing shows the success dialog instead of the fee
        // prompt; dismissing it finishes the screen.
        waitFor { ShadowDialog.getLatestDialog() is PublishSimpleDialog }
        ShadowDialog.getLatestDialog().dismiss()
        waitFor { screen.isFinishing }

        val row = server.table("housing").single { it["phone"] == "13712000003" }
        // The id is unchanged and payFlag stays 1, so the edit updated the paid row rather than
        // creating a new one.
        assertEquals(listOf(id, 950L, "hotel", 50L, "宽带", 1),
            listOf("id", "money", "houseType", "fixed", "mating", "payFlag").map { row[it] })
    }

    companion object {
        /**
         * Created once and shared, because the nested Videos provider has to return the same path
         * that the test expects.
         */
        val video: File by lazy { File.createTempFile("video", ".mp4").apply { writeText("video") } }
        /**
         * Each call makes a new file whose contents are its own label, which the upload check
         * compares against the stored bytes.
         */
        fun photo(name: String): File = File.createTempFile("photo-$name", ".png").apply { writeText("photo-$name") }
    }
}
