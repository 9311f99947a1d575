/*
 * Drives the remaining publish screens end to end under Robolectric against TestServer: buy and
 * rent requests, lawyer, broker and service-provider applications, provider goods, news, rants and
 * the notice pages. signIn registers and logs in through the server's routes, stores the session
 * in ShareUtils, connects MyHomeService and leaves main on the Publish tab. fromPublishTab then
 * taps an entry, and opened builds the Activity from the Intent that started finds. Most tests
 * publish, wait for the success dialog through published and find the stored row by the signed-in
 * user. They then reopen that record through ThePublishProvider and check that the edit changed
 * the same row and added none. Images come from pickImages, and the video comes from the Gallery
 * provider once it is registered.
 */
package com.example.ft_publish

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
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.TestServer
import com.example.basesupport.utils.ShareUtils
import com.example.click
import com.example.ft_main.MainActivity
import com.example.ft_main.services.MyHomeService
import com.example.ft_main.wxapi.WXPayEntryActivity
import com.example.ft_publish.dialog.PublishPayDialog
import com.example.ft_publish.dialog.PublishSimpleDialog
import com.example.ft_publish.ui.AccountExplainActivity
import com.example.ft_publish.ui.BrokerJoiningActivity
import com.example.ft_publish.ui.BuyHouseActivity
import com.example.ft_publish.ui.ExplainActivity
import com.example.ft_publish.ui.FacilitatorActivity
import com.example.ft_publish.ui.FacilitatorGoodActivity
import com.example.ft_publish.ui.MyProtocolWebActivity
import com.example.ft_publish.ui.PublishInformationActivity
import com.example.ft_publish.ui.PublishNeedLeaseHouseActivity
import com.example.ft_publish.ui.PublishTauntActivity
import com.example.ft_publish.ui.TheLawyerJoinedActivity
import com.example.ft_user.ui.PrivacyAgreementActivity
import com.example.ft_user.ui.UserAgreementActivity
import com.example.lib_base.provider_impl.publish.ThePublishProvider
import com.example.texts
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
 * Every test signs in with its own phone number, so lookups by user id in the shared tables find
 * exactly one row.
 */
@RunWith(RobolectricTestRunner::class)
class PublishOtherTest {
    private val server = TestServer.server
    /**
     * Set by signIn; fromPublishTab and the ThePublishProvider calls need it, so signIn has to run
     * first.
     */
    private lateinit var main: MainActivity

    @Before
    fun grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
    }

    /**
     * The token is read at each call, so every call after signIn carries the new session.
     */
    private fun post(path: String, vararg form: Pair<String, String>) = com.example.post(path, ShareUtils.getString("token"), *form)

    /** Registers and logs in [phone] through the server's routes, keeps the session as the app does, opens the main screen. */
    private fun signIn(phone: String): String {
        // The send route records the code in server.smsCodes, and the registration below reads it
        // back, so the two calls must run in this order.
        post("/xhouse/note/send", "phone" to phone)
        post("/xhouse/core/user/reg", "phone" to phone, "username" to "用户$phone", "head" to "", "password" to "pw",
            "code" to server.smsCodes[phone]!!)
        val data = post("/xhouse/sys/login", "loginName" to phone, "authCode" to "pw", "checkMode" to "1")["data"] as Map<*, *>
        // Stored under the keys the app reads its session from, before any screen is built.
        ShareUtils.putString("token", data["token"].toString())
        ShareUtils.putString("id", data["id"].toString())
        val app = RuntimeEnvironment.getApplication()
        // Robolectric does not bind services by itself, so MyHomeService's binder is registered
        // here for the main screen's bindService to connect to.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MyHomeService::class.java), MyHomeService().onBind(null))
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.click(R.id.action_publish)
        // The user id is what the apply, housing, advisory and disclose rows are matched on.
        return data["id"].toString()
    }

    /** The next started [screen] (pickers started before it are passed over), opened as Android would. */
    private fun started(screen: Class<*>): Intent {
        var next: Intent? = null
        // Takes one Intent per waitFor attempt and drops any that are not for screen; anything
        // queued after the match stays in the queue.
        waitFor { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next?.component?.className == screen.name }
        return next!!
    }

    /**
     * Builds and sets up the screen from the Intent the app started, so it gets the record id and
     * other extras.
     */
    private fun <T : Activity> opened(screen: Class<T>): T = Robolectric.buildActivity(screen, started(screen)).setup().get()

    private fun <T : Activity> fromPublishTab(entry: Int, screen: Class<T>): T {
        main.click(entry)
        return opened(screen)
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Waits for [screen]'s success dialog; closing it closes the screen. */
    private fun published(screen: Activity) {
        // Only a showing PublishSimpleDialog counts, so a fee dialog or a dismissed one does not
        // end the wait.
        waitFor { (ShadowDialog.getLatestDialog() as? PublishSimpleDialog)?.isShowing == true }
        // The dialog's only text is the success message.
        assertEquals(listOf("发布成功"), texts(ShadowDialog.getLatestDialog()))
        // Dismissing it is what finishes the screen, which the next wait checks.
        ShadowDialog.getLatestDialog().dismiss()
        waitFor { screen.isFinishing }
    }

    /** Confirms the first province, city and district in the address picker that [button] opens. */
    private fun pickAddress(screen: Activity, button: Int) {
        screen.click(button)
        val buttons = mutableListOf<Button>()
        // Collects every Button depth first in child order; the last one is taken as the confirm
        // button.
        fun walk(v: View) { if (v is Button) buttons += v; if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) } }
        walk(ShadowDialog.getLatestDialog().window!!.decorView)
        buttons.last().performClick()
    }

    /** Taps [image], then answers the image picker it opened with new files named [names]. */
    private fun pickImages(screen: Activity, image: Int, vararg names: String) {
        // The tap opens the picker, and the request it queues is the one answered below.
        screen.click(image)
        val request = shadowOf(screen).nextStartedActivityForResult
        // Each name is used both as the temp file's prefix and as its contents.
        shadowOf(screen).receiveResult(request.intent, ImagePicker.RESULT_CODE_ITEMS, Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS,
            ArrayList(names.map { n -> ImageItem().apply { path = File.createTempFile(n, ".png").apply { writeText(n) }.path } })))
    }

    /** Picks [item] from a spinner still on its first item (its open list leaves the shown item out). */
    private fun choose(spinner: MaterialSpinner, item: String) =
        spinner.listView.performItemClick(null, spinner.getItems<Any>().indexOf(item) - 1, 0)

    private fun tapItem(screen: Activity, list: Int, index: Int) {
        val rc = screen.findViewById<RecyclerView>(list)
        // Without measure and layout the list has no children for getChildAt to return.
        rc.measure(0, 0); rc.layout(0, 0, 1000, 1000)
        // Counts laid-out children from the top, which matches adapter positions because the list
        // has just been laid out from its start.
        rc.getChildAt(index).performClick()
    }

    private fun uploaded(url: Any?, prefix: String) =
        url.toString().split(",").all { it.startsWith(prefix) && server.files.containsKey(it.removePrefix(prefix)) }

    @Test
    fun wantToBuyRequestChecksNameAndAddressThenIsEdited() {
        val userId = signIn("13713000001")
        val screen = fromPublishTab(R.id.toBuyHouse, BuyHouseActivity::class.java)
        screen.type(R.id.phoneEt2, "13713000001")
        // The name is checked before the address, each with its own toast.
        screen.click(R.id.toPublish)
        assertEquals("请填写姓名", toast())
        screen.type(R.id.userNameEts2, "买家甲")
        screen.click(R.id.toPublish)
        assertEquals("请添加地址", toast())
        pickAddress(screen, R.id.showAddress2)
        screen.type(R.id.houseFormEt03, "3"); screen.type(R.id.houseFormEt04, "2"); screen.type(R.id.moneyEts, "100")
        screen.click(R.id.toPublish)
        published(screen)
        // The want-to-buy request is stored in the housing table with formShape "buy" and addRole
        // "caller".
        val row = server.table("housing").single { it["addUser"] == userId }
        assertEquals(listOf("buy", "caller", "买家甲", "北京市 北京市 东城区", "3室2厅", 100L),
            listOf("formShape", "addRole", "username", "address", "houseForm", "money").map { row[it] })

        ThePublishProvider.showBuyActive(main, row["id"].toString())
        val edit = opened(BuyHouseActivity::class.java)
        waitFor { edit.findViewById<EditText>(R.id.userNameEts2).text.toString() == "买家甲" }
        edit.type(R.id.moneyEts, "120")
        edit.click(R.id.toPublish)
        published(edit)
        // row is read after the edit and shows the new money, and the count of 1 shows the edit
        // updated the existing record rather than adding one.
        assertEquals(120L to 1, row["money"] to server.table("housing").count { it["addUser"] == userId })
    }

    @Test
    fun wantToRentRequestChecksNameSendsTheChosenGenderThenIsEdited() {
        val userId = signIn("13713000002")
        val screen = fromPublishTab(R.id.mPublishNeedLeaseHouse, PublishNeedLeaseHouseActivity::class.java)
        screen.type(R.id.phoneEt5, "13713000002")
        screen.click(R.id.toPublish)
        assertEquals("请填写姓名", toast())
        screen.type(R.id.userNameEts5, "租客乙")
        // Choosing the woman option is stored as gender "0" and is kept by the edit below.
        screen.click(R.id.mWoman1)
        pickAddress(screen, R.id.showAddress5)
        screen.type(R.id.houseFormEt06, "2"); screen.type(R.id.houseFormEt07, "1"); screen.type(R.id.moneyEts5, "3000")
        screen.click(R.id.toPublish)
        published(screen)
        val row = server.table("housing").single { it["addUser"] == userId }
        assertEquals(listOf("lease", "caller", "租客乙", "0", "2室1厅"),
            listOf("formShape", "addRole", "username", "gender", "houseForm").map { row[it] })

        ThePublishProvider.showLeaseActive(main, row["id"].toString())
        val edit = opened(PublishNeedLeaseHouseActivity::class.java)
        waitFor { edit.findViewById<EditText>(R.id.userNameEts5).text.toString() == "租客乙" }
        edit.type(R.id.userNameEts5, "租客丙")
        edit.click(R.id.toPublish)
        published(edit)
        assertEquals("租客丙" to "0", row["username"] to row["gender"])
    }

    @Test
    fun lawyerJoinsWithLicencesAndPhotoThenEditsTheApplication() {
        val userId = signIn("13713000003")
        val screen = fromPublishTab(R.id.mTheLawyerJoined, TheLawyerJoinedActivity::class.java)
        waitFor { screen.qnToken.isNotEmpty() }
        screen.type(R.id.nameEt, "王律师"); screen.type(R.id.thePhoneEt, "13713000003"); screen.type(R.id.wxNumberEt, "wx-lawyer")
        // The two pickers fill userAddress and opAddress respectively, both with the default first
        // entries.
        pickAddress(screen, R.id.showJoinAddress)
        pickAddress(screen, R.id.showJoinAddress2)
        screen.type(R.id.organizationEt, "示例律所"); screen.type(R.id.contentEt, "专注房产纠纷")
        screen.click(R.id.toPublish)
        // Submitting without licence images is rejected before any other upload is checked.
        assertEquals("请上传许可证", toast())
        pickImages(screen, R.id.idCard11, "licence-a", "licence-b")
        pickImages(screen, R.id.icon, "portrait")
        // The licence and portrait uploads finish asynchronously; both lists must be filled before
        // submitting.
        waitFor { screen.idCardList.size == 2 && screen.userImages.isNotEmpty() }
        screen.click(R.id.toPublish)
        published(screen)
        val row = server.table("apply").single { it["userId"] == userId }
        assertEquals(listOf("lawyer", "王律师", "北京市 北京市 东城区", "北京市 北京市 东城区", "示例律所"),
            listOf("applyType", "name", "userAddress", "opAddress", "organization").map { row[it] })
        assertTrue(uploaded(row["licence"], "http://images.example/") && uploaded(row["userImages"], "http://images.example/"))
        // The two licences are stored as one comma-separated string.
        assertEquals(2, row["licence"].toString().split(",").size)

        ThePublishProvider.showLawyerActive(main, row["id"].toString())
        val edit = opened(TheLawyerJoinedActivity::class.java)
        waitFor { edit.findViewById<EditText>(R.id.nameEt).text.toString() == "王律师" }
        edit.type(R.id.wxNumberEt, "wx-new")
        edit.click(R.id.toPublish)
        published(edit)
        assertEquals("wx-new" to 1, row["weiXin"] to server.table("apply").count { it["userId"] == userId })
    }

    @Test
    fun brokerJoinsWithIdCardAndCertificatesThenEditsIt() {
        val userId = signIn("13713000004")
        val screen = fromPublishTab(R.id.mBrokerJoining, BrokerJoiningActivity::class.java)
        waitFor { screen.qnToken.isNotEmpty() }
        screen.type(R.id.nameEt2, "李经纪"); screen.type(R.id.thePhoneEt2, "13713000004"); screen.type(R.id.wxNumberEt2, "wx-broker")
        pickAddress(screen, R.id.showJoinAddress3)
        // Two images from one pick fill the identity card list, which is checked before the
        // certificate.
        pickImages(screen, R.id.idCard01, "id-front", "id-back")
        waitFor { screen.idCardList.size == 2 }
        screen.click(R.id.toPublish)
        assertEquals("请上传资格证书", toast())
        pickImages(screen, R.id.licenceIcon1, "certificate")
        waitFor { screen.licenceList.size == 1 }
        screen.click(R.id.toPublish)
        published(screen)
        val row = server.table("apply").single { it["userId"] == userId }
        assertEquals("broker" to "李经纪", row["applyType"] to row["name"])
        assertTrue(uploaded(row["userImages"], "https://qiniu.housing-portal.example/") &&
            uploaded(row["licence"], "https://qiniu.housing-portal.example/"))

        ThePublishProvider.showBrokerActive(main, row["id"].toString())
        val edit = opened(BrokerJoiningActivity::class.java)
        waitFor { edit.findViewById<EditText>(R.id.nameEt2).text.toString() == "李经纪" }
        // Captured before the edit to show that resubmitting without new picks keeps the uploaded
        // URLs unchanged.
        val images = row["userImages"] to row["licence"]
        edit.type(R.id.wxNumberEt2, "wx-broker-2")
        edit.click(R.id.toPublish)
        published(edit)
        assertEquals(listOf("wx-broker-2", images, 1), listOf(row["weiXin"], row["userImages"] to row["licence"],
            server.table("apply").count { it["userId"] == userId }))
    }

    @Test
    fun providerJoinsWithItsKindsAndLicenceThenEditsIt() {
        val userId = signIn("13713000005")
        val screen = fromPublishTab(R.id.mFacilitator, FacilitatorActivity::class.java)
        waitFor { screen.qnToken.isNotEmpty() }
        screen.type(R.id.nameEt3, "赵师傅"); screen.type(R.id.thePhoneEt3, "13713000005"); screen.type(R.id.wxNumberEt3, "wx-move")
        screen.type(R.id.gsName, "赵记搬家"); screen.type(R.id.theContentEt, "同城搬家")
        // Both spinners start on their first item, as choose requires.
        choose(screen.findViewById(R.id.serviceTypeSpinner), "搬家")
        choose(screen.findViewById(R.id.serviceTypeSpinner2), "个人")
        pickAddress(screen, R.id.showJoinAddress4)
        screen.click(R.id.toPublish)
        // This toast names the missing licence field rather than giving an instruction.
        assertEquals("营业资格证书", toast())
        pickImages(screen, R.id.licenceIcon01, "business-licence")
        pickImages(screen, R.id.idCard001, "shop-front")
        waitFor { screen.licenceList.size == 1 && screen.uploadList.size == 1 }
        screen.click(R.id.toPublish)
        published(screen)
        val row = server.table("apply").single { it["userId"] == userId }
        assertEquals(listOf("facilitator", "搬家", "个人", "赵记搬家"), listOf("applyType", "serveKind", "buKind", "organization").map { row[it] })
        assertTrue(uploaded(row["licence"], "http://qiniu.example/") && uploaded(row["userImages"], "http://qiniu.example/"))

        ThePublishProvider.showJoinActive(main, row["id"].toString())
        val edit = opened(FacilitatorActivity::class.java)
        waitFor { edit.findViewById<EditText>(R.id.nameEt3).text.toString() == "赵师傅" }
        edit.type(R.id.theContentEt, "同城搬家 长途搬家")
        edit.click(R.id.toPublish)
        published(edit)
        assertEquals(listOf("同城搬家 长途搬家", "搬家", row["licence"]), listOf(row["content"], row["serveKind"], row["licence"]))
    }

    @Test
    fun providerUploadsTwoGoodsAndAPhotoIsRequired() {
        signIn("13713000006")
        // Creates the provider application directly through the API so that the goods screen has a
        // provider to attach items to.
        post("/xhouse/apple/attorneyApply/save", "name" to "钱师傅", "phone" to "13713000006", "weiXin" to "wx-clean",
            "userAddress" to "北京市 北京市 东城区", "licence" to "http://qiniu.example/l", "serveKind" to "保洁", "buKind" to "个人",
            "applyType" to "facilitator", "id" to "")
        val providerId = server.table("apply").single { it["phone"] == "13713000006" }["id"]
        // Each good is published from a freshly opened screen, and each time the photo check comes
        // first.
        for ((name, price) in listOf("日常保洁" to "80", "深度保洁" to "200")) {
            val screen = fromPublishTab(R.id.mFacilitatorGood, FacilitatorGoodActivity::class.java)
            waitFor { screen.qnToken.isNotEmpty() }
            screen.type(R.id.goodNameEt, name); screen.type(R.id.goodPriceEt, price); screen.type(R.id.goodDescEt, "上门服务")
            screen.click(R.id.toPublish)
            assertEquals("请上传照片", toast())
            pickImages(screen, R.id.goodImg01, "good")
            waitFor { screen.goodImg.isNotEmpty() }
            screen.click(R.id.toPublish)
            published(screen)
        }
        val items = server.table("item").filter { it["facilitatorId"] == providerId }
        // The expected list puts the second good first, so items come back from the table newest
        // first.
        assertEquals(listOf("深度保洁" to "200", "日常保洁" to "80"), items.map { it["name"] to it["money"] })
        assertTrue(items.all { uploaded(it["image"], "http://qiniu.showroom.example/") })
    }

    @Test
    fun textNewsNeedsATitleAndKeepsItsTopSlot() {
        val userId = signIn("13713000007")
        val screen = fromPublishTab(R.id.publish_information_layout, PublishInformationActivity::class.java)
        // Switches the screen to text news before the content is typed.
        screen.click(R.id.pub_info_txt_layout)
        screen.type(R.id.contents, "本周二手房成交回暖")
        screen.click(R.id.toPublish)
        assertEquals("请输入标题", toast())
        screen.type(R.id.titles, "楼市周报")
        // Choosing the second top slot is stored as top "2"; text news stores empty images.
        tapItem(screen, R.id.overheadRc, 1)
        screen.click(R.id.toPublish)
        published(screen)
        val row = server.table("advisory").single { it["addUser"] == userId }
        assertEquals(listOf("楼市周报", "本周二手房成交回暖", "房东", "2", ""), listOf("title", "content", "career", "top", "images").map { row[it] })
    }

    /** The gallery as the video pick reads it: a MediaStore row whose DATA column is the file's path. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns one row with the video's path whatever is asked, so any Uri under this authority
         * resolves to the test video.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Video.Media.DATA)).apply { addRow(arrayOf(video.path)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun videoNewsAsksItsFeeThenPaysWithTheNewId() {
        val userId = signIn("13713000008")
        val screen = fromPublishTab(R.id.publish_information_layout, PublishInformationActivity::class.java)
        // The upload token and the video-news fee are loaded from the server before the fee prompt
        // can show them.
        waitFor { screen.qnToken.isNotEmpty() && screen.lawyer_release_video.isNotEmpty() }
        screen.type(R.id.titles, "看房视频")
        screen.click(R.id.toPublish)
        // Either content or a video must be given before publishing.
        assertEquals("内容 视频请至少选填一项", toast())
        // Registered before the tap so that the screen's query on the returned content Uri finds
        // the file.
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        screen.click(R.id.publish_video)
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://media/external/video/media/1")))
        waitFor { screen.uploadIvs.isNotEmpty() }
        screen.click(R.id.toPublish)
        // Video news raises a fee dialog instead of the success dialog.
        val fee = ShadowDialog.getLatestDialog() as PublishPayDialog
        assertEquals("发布视频资讯需要收费10", fee.descTv.text.toString())
        // Confirming saves the news, finishes the screen and starts the pay screen.
        fee.findViewById<View>(R.id.ok).performClick()
        waitFor { screen.isFinishing }
        // Only checks that the pay screen was started; it is not built.
        started(WXPayEntryActivity::class.java)
        val row = server.table("advisory").single { it["addUser"] == userId }
        // images holds the uploaded video's URL, not photos.
        assertTrue(row["images"].toString().let { it.endsWith(".mp4") && uploaded(it, "http://qiniu.host.example/") })
        val order = server.orders.single { it.userId == userId }
        // The order is tied to the new advisory row's id and carries the fee of "10" with status
        // 0.
        assertEquals(listOf("lawyerVideo", row["id"], "10", 0), listOf(order.type, order.serviceId, order.money, order.status))
    }

    @Test
    fun rantIsPublishedThenEdited() {
        val userId = signIn("13713000009")
        val screen = fromPublishTab(R.id.tcLayout, PublishTauntActivity::class.java)
        // Choosing the second target is stored as aim "lawyer".
        tapItem(screen, R.id.selectRc, 1)
        screen.type(R.id.inforEt, "律师收费不透明")
        screen.click(R.id.toPublishs)
        published(screen)
        val row = server.table("disclose").single { it["addUser"] == userId }
        assertEquals(listOf("律师收费不透明", "lawyer", 1), listOf(row["content"], row["aim"], row["audit"]))

        // Content and aim travel in the Intent, so the edit screen is filled without waiting for
        // the server.
        ThePublishProvider.showTcActive(main, row["id"].toString(), row["content"].toString(), row["aim"].toString())
        val edit = opened(PublishTauntActivity::class.java)
        assertEquals("律师收费不透明", edit.findViewById<EditText>(R.id.inforEt).text.toString())
        // The stored aim preselects the same item on the edit screen.
        assertTrue(edit.mOverHeadRcAdapter.mDataList[1].isSelected)
        edit.type(R.id.inforEt, "律师收费已公示")
        edit.click(R.id.toPublishs)
        published(edit)
        assertEquals(listOf("律师收费已公示", "lawyer", 1), listOf(row["content"], row["aim"], server.table("disclose").count { it["addUser"] == userId }))
    }

    @Test
    fun protocolAndNoticePagesShowTheirTitlesPagesAndTexts() {
        signIn("13713000010")
        // The notice entry opens the shared web page screen, which sets its own title and loads
        // its page.
        val notice = fromPublishTab(R.id.lsExplain, MyProtocolWebActivity::class.java)
        assertEquals("敬告律师书", notice.titleTv.text.toString())
        assertEquals("http://admin.app-host.example/web-page/user_agreement.html", shadowOf(notice.protocolWebView).lastLoadedUrl)
        // The privacy entry reuses the same web screen with another page.
        ThePublishProvider.showSecretProtocolActive(main)
        val privacy = opened(MyProtocolWebActivity::class.java)
        assertEquals("http://admin.app-host.example/web-page/privacy_policy.html", shadowOf(privacy.protocolWebView).lastLoadedUrl)

        // Built without an Intent; its text comes from the server, so the test waits for it.
        val explain = Robolectric.buildActivity(AccountExplainActivity::class.java).setup().get()
        waitFor { explain.findViewById<TextView>(R.id.inforsTv).text.startsWith("申请小号说明：") }
        // ExplainActivity with tag 3 shows the same notice title as the web screen.
        val titles = listOf(Robolectric.buildActivity(ExplainActivity::class.java, Intent().putExtra("tag", 3)).setup().get(),
            Robolectric.buildActivity(PrivacyAgreementActivity::class.java).setup().get(),
            Robolectric.buildActivity(UserAgreementActivity::class.java).setup().get())
            .map { it.findViewById<TextView>(R.id.title_tv).text.toString() }
        assertEquals(listOf("敬告律师书", "隐私协议", "用户协议"), titles)
    }

    companion object {
        /**
         * Created once so that the Gallery provider always returns the same existing file.
         */
        val video: File by lazy { File.createTempFile("house", ".mp4").apply { writeText("video-bytes") } }
    }
}
