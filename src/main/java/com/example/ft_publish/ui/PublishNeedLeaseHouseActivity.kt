/*
 * Drives the form for publishing or editing a house-lease listing in three categories: residence,
 * shop and office. Each spinner stores its chosen Chinese label in a matching *Sp field, and the
 * text fields are only read when publish is tapped; textConvert then turns the labels into the
 * codes that are sent, and textConvert2 turns codes back into labels when a listing is loaded.
 * changeHouseType switches the visible sections and what the shared address-line field means, and
 * both the house-type spinner and setData go through it. With tag 1 the listing is fetched by id
 * and shown through setData; otherwise the last uploader's contact details are restored from
 * ShareUtils. Loading and publishing run in a MainScope that onDestroy cancels.
 */
package com.example.ft_publish.ui

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.basesupport.utils.ShareUtils
import com.example.ft_publish.R
import com.example.ft_publish.adapter.LeaseSupportRcAdapter
import com.example.ft_publish.beans.HouseBean
import com.example.ft_publish.net.PublishDataHelper
import com.example.ft_publish.utils.ShowAddressUtil
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.SupportDataBeans
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.setVisible
import com.example.lib_base.ext.toast
import com.example.lib_base.widget.BaseSpinner
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.jaredrummler.materialspinner.MaterialSpinner

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Acts as its own click listener for the buttons and as the address picker's callback, so the form
 * state lives in the fields below.
 */
class PublishNeedLeaseHouseActivity : BaseActivity(), View.OnClickListener, ShowAddressUtil.OnAddressSelectListener {

    /**
     * 1 opens edit mode for the listing whose id arrives in the "id" extra; any other value,
     * including the -1 default, starts a new listing prefilled from the last uploader's details.
     */
    var tag: Int = -1
    var context: PublishNeedLeaseHouseActivity = this
    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv) }
    /**
     * Option lists for the spinners. changeHouseType and setData swap several of them for lists
     * that repeat the current value at index 0, e.g. orientation "南" gives [南, 东, 南, 西, 北].
     */
    var houseTypeData = mutableListOf("住宅租赁" , "商铺租赁" , "写字楼租赁")
    var propertyTypeData = mutableListOf("合租" , "整租")
    val propertyTypeData2 = mutableListOf("商品房" , "经济适用房" , "公房" , "小产权房")
    var timeTypeData = mutableListOf("70年" , "50年" , "40年")
    var orientationTypeData = mutableListOf("东" , "南" , "西" , "北")
    var elevatorData = mutableListOf("有" , "无")
    var decorationData = mutableListOf("精装修" , "一般装" , "未装修")
    var isMan = true
    var typeData = mutableListOf("商业街店铺" , "写字楼配套" , "社区底商" , "临街门面" , "档口摊位" , "购物百货中心" , "其他")
    var frontageData = mutableListOf("是" , "否")
    var mOfficesTypeData = mutableListOf("纯写字楼" , "商业综合体" , "商务公寓" , "商务酒店")

    /**
     * Shows mSupportData as a grid of facilities that is visible only for office listings;
     * getMatingData reads the selected names back from it.
     */
    val mSupportRcAdapter: LeaseSupportRcAdapter by lazy { LeaseSupportRcAdapter() }
    val mSupportData = mutableListOf(
        SupportDataBeans("宽带" , false) ,
        SupportDataBeans("有线电视" , false) ,
        SupportDataBeans("电话" , false) ,
        SupportDataBeans("水" , false) ,
        SupportDataBeans("中央空调" , false) ,
        SupportDataBeans("电梯" , false) ,
        SupportDataBeans("集中供暖" , false) ,
        SupportDataBeans("电" , false) ,
        SupportDataBeans("免费车位" , false) ,
        SupportDataBeans("员工餐厅" , false) ,
        SupportDataBeans("安全监控" , false) ,
        SupportDataBeans("办公家具" , false)
    )

    /**
     * Set together only when all three parts are known, either from the address picker or from a
     * loaded address with at least three space-separated parts.
     */
    var theProvince = ""
    var theCity = ""
    var theRegion = ""

    var qnToken = ""
    var addRole = "caller"
    var houseCount: String = ""
    var username = ""//联系人名称
    var uploaderName = ""//上传人名称
    var gender = "1"//性别 男1  女0
    var showPhone = "1"//是否公开手机号 公开:1  不公开:0
    var phone = ""
    var weiXin = ""
    var idCardList: List<String> = ArrayList()
    var cardImages: String = ""
    /**
     * Province, city and region joined by single spaces; publishing stops with a toast while it is
     * empty, and setData splits it on the same spaces.
     */
    var address = ""
    var road: String = ""//店铺地址
    var site: String = ""//roadSite
    var estate: String = ""//小区名
    var houseForm: String = ""//户型
    var houseType: String = ""//房源类型
    var houseTypeSp = ""
    var area: String = ""//面积
    var areaEnd: String = ""
    var money: String = ""//期望金额
    var moneyEnd: String = ""
    var property: String = ""//房屋性质
    /**
     * The *Sp defaults match the first entry of their lists, so an untouched form publishes
     * property "comm", fixed "70", orientation "east", lift "1" and fitment "perfect" through
     * textConvert.
     */
    var propertySp = "商品房"
    var payType: String = ""//付款方式（元/月）
    var fixed: String = "70"//剩余年限(年)
    var fixedSp = "70年"
    var orientation: String = ""//房屋朝向:east东_south南_west西_north北
    var orientationSp = "东"
    var lift: String = ""//是否有电梯  有 1 无0
    var liftSp = "有"
    var houseFloor: String = ""//房屋楼层
    var floor: String = ""//总楼层
    var fitment: String = ""//装修方式 perfect精装修 general一般装 none未装修
    var fitmentSp = "精装修"
    /**
     * Code from the frontage spinner: "是" gives "1", anything else "0"; the default "1" matches
     * "是" being first in frontageData.
     */
    var segmentation: String = "1"//是否临街
    var business: String = ""//经营状态
    var mating: String = ""//写字楼配套
    var certification: String = ""//房源证明（房产证）
    var certificationList: List<String> = ArrayList()
    var houseImages: String = ""
    var houseImagesList: List<String> = ArrayList()
    var houseVideo: String = ""
    var content: String = ""
    var audit: String = ""
    /**
     * Stays "lease"; nothing in this class assigns it again.
     */
    var formShape = "lease"//租售形态 租赁:lease出租 :sale 出售
    var formType = "residence"//房源类型 residence住宅 store商铺 office写字楼
    /**
     * Chinese label of the current category. It picks the visible sections, the spinner read for
     * houseType on publish and whether mating is sent; textConvert turns it into formType.
     */
    var formTypeSp = "住宅租赁"
    var id = ""
    /**
     * True only for 住宅租赁. It decides whether the shared address-line field is stored as estate or
     * site, and whether the room/hall layout is required.
     */
    var isResidence = true
    /**
     * Main-thread scope, so the results of loading and publishing can touch views directly;
     * onDestroy cancels it.
     */
    private val scope = MainScope()

    override fun initContentLayoutId(): Int = R.layout.activity_publish_need_lease_house

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Wires each spinner to its *Sp field and sets up the facility grid. It then either loads the
     * listing being edited or prefills the contact fields.
     */
    override fun initData() {
        super.initData()
        tag = intent.getIntExtra("tag" , -1)
        titleTv.text = "租赁房源"
        back.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toPublish).setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.showAddress5).setOnClickListener(this)

        findViewById<BaseSpinner>(R.id.houseTypeSpinner).setData(houseTypeData)
        // Items here are labels such as "商铺租赁", so changeHouseType takes its final else branch and
        // keeps the label as formTypeSp.
        findViewById<BaseSpinner>(R.id.houseTypeSpinner).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any>{

            override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
                changeHouseType(item.toString())
            }
        })

        findViewById<LinearLayout>(R.id.mMan1).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mWoman1).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.checkToPublic).setOnClickListener(this)

        findViewById<BaseSpinner>(R.id.propertyTypeSpinner1).setData(propertyTypeData)
        // This spinner, mTypeSpinner2 and mOfficesTypeSpinner6 all write houseTypeSp. On publish,
        // houseType is read from the spinner shown for the current type.
        findViewById<BaseSpinner>(R.id.propertyTypeSpinner1).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any>{

            override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
                houseTypeSp = item.toString()
            }
        })
        findViewById<BaseSpinner>(R.id.propertyTypeSpinner2).setData(propertyTypeData2)
        findViewById<BaseSpinner>(R.id.propertyTypeSpinner2).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any>{

            override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
                propertySp = item.toString()
            }
        })
        findViewById<BaseSpinner>(R.id.timeTypeSpinner1).setData(timeTypeData)
        findViewById<BaseSpinner>(R.id.timeTypeSpinner1).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any>{

            override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
                fixedSp = item.toString()
            }
        })
        findViewById<BaseSpinner>(R.id.orientationTypeSpinner1).setData(orientationTypeData)
        findViewById<BaseSpinner>(R.id.orientationTypeSpinner1).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any>{

            override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
                orientationSp = item.toString()
            }
        })
        findViewById<BaseSpinner>(R.id.elevatorSpinner1).setData(elevatorData)
        findViewById<BaseSpinner>(R.id.elevatorSpinner1).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any>{

            override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
                liftSp = item.toString()
            }
        })
        findViewById<BaseSpinner>(R.id.decorationSpinner1).setData(decorationData)
        findViewById<BaseSpinner>(R.id.decorationSpinner1).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any>{

            override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
                fitmentSp = item.toString()
            }
        })
        findViewById<BaseSpinner>(R.id.mTypeSpinner2).setData(typeData)
        findViewById<BaseSpinner>(R.id.mTypeSpinner2).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any>{

            override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
                houseTypeSp = item.toString()
            }
        })
        // This row is captioned 是否临街 for shops and 是否分割 for offices (see changeHouseType), but
        // both write segmentation.
        findViewById<BaseSpinner>(R.id.frontageSpinner6).setData(frontageData)
        findViewById<BaseSpinner>(R.id.frontageSpinner6).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any>{

            override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
                if (item.toString() == "是") {
                    segmentation = "1"
                } else {
                    segmentation = "0"
                }
            }
        })
        findViewById<BaseSpinner>(R.id.mOfficesTypeSpinner6).setData(mOfficesTypeData)
        findViewById<BaseSpinner>(R.id.mOfficesTypeSpinner6).setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any>{

            override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: Any?) {
                houseTypeSp = item.toString()
            }
        })

        // Attaches the facility grid to its RecyclerView before any data is loaded, so setData and
        // changeHouseType find it already in place.
        initInfrastructureRc()

        if (tag == 1) {
            // toString on a missing extra gives the text "null", which is then used as the id.
            id = intent.getStringExtra("id").toString()
            editData()
        } else {
            initUserInfo()
        }
    }

    private fun initUserInfo() {
        val str = ShareUtils.getString("LATEST_UPLOAD_USER_INFO")

        // The saved value is a JSON object string. optString yields "" for a missing key, so an
        // absent gender falls into the female branch and an absent public flag shows the unchecked
        // icon.
        if (!TextUtils.isEmpty(str)) {
            val uploadUserInfo = JSONObject(str)
            username = uploadUserInfo.optString("LATEST_UPLOAD_USER_INFO_USERNAME")
            uploaderName = uploadUserInfo.optString("LATEST_UPLOAD_USER_INFO_UPLOADUSER")
            gender = uploadUserInfo.optString("LATEST_UPLOAD_USER_INFO_GENDER")
            phone = uploadUserInfo.optString("LATEST_UPLOAD_USER_INFO_PHONE")
            weiXin = uploadUserInfo.optString("LATEST_UPLOAD_USER_INFO_WEIXIN")
            showPhone = uploadUserInfo.optString("LATEST_UPLOAD_USER_INFO_PUBLIC")

            if (showPhone == "1") {
                findViewById<RelativeLayout>(R.id.checkToPublicView).setBackgroundResource(R.drawable.publish_csfy_icon_xq)
            } else {
                findViewById<RelativeLayout>(R.id.checkToPublicView).setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            }
            if (gender.equals("1")) {
                isMan = true
                findViewById<RelativeLayout>(R.id.mManLayout1).setBackgroundResource(R.drawable.publish_csfy_icon_xq)
                findViewById<RelativeLayout>(R.id.mWomanLayout1).setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            } else {
                isMan = false
                findViewById<RelativeLayout>(R.id.mWomanLayout1).setBackgroundResource(R.drawable.publish_csfy_icon_xq)
                findViewById<RelativeLayout>(R.id.mManLayout1).setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            }
            findViewById<EditText>(R.id.uploadUserNameEt).setText(uploaderName)
            findViewById<EditText>(R.id.userNameEts5).setText(username)
            findViewById<EditText>(R.id.phoneEt5).setText(phone)
            findViewById<EditText>(R.id.wxEt5).setText(weiXin)
        }
    }

    fun editData() {
        // A failed request is logged and shown in a toast, and the form stays at its defaults.
        scope.launch {
            try {
                val result = PublishDataHelper.getPublishApi().suHouseData(id)
                setData(result.data)
            } catch (e: Exception) {
                loge("asjsaksa", "$e")
                // The CancellationException check keeps the toast from showing when onDestroy
                // cancels the scope during the request.
                if (e !is CancellationException) toast("加载失败")
            }
        }
    }

    /**
     * Copies a fetched listing into the fields and widgets. Codes are turned back into labels with
     * textConvert2, and each spinner list is rebuilt with that label at its head.
     */
    fun setData(data: HouseBean) {
        showPhone = data.showPhone
        uploaderName = data.uploaderName
        if (showPhone == "1") {
            findViewById<RelativeLayout>(R.id.checkToPublicView).setBackgroundResource(R.drawable.publish_csfy_icon_xq)
        } else {
            findViewById<RelativeLayout>(R.id.checkToPublicView).setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
        }
        findViewById<EditText>(R.id.uploadUserNameEt).setText(uploaderName)

        // Must run first: it sets formTypeSp and isResidence, which the steps below read. It also
        // clears estate, site and mating, which are then refilled from data.
        changeHouseType(data.formType)

        if (data.gender.equals("1")) {
            isMan = true
            findViewById<RelativeLayout>(R.id.mManLayout1).setBackgroundResource(R.drawable.publish_csfy_icon_xq)
            findViewById<RelativeLayout>(R.id.mWomanLayout1).setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            gender = "1"
        } else {
            isMan = false
            findViewById<RelativeLayout>(R.id.mWomanLayout1).setBackgroundResource(R.drawable.publish_csfy_icon_xq)
            findViewById<RelativeLayout>(R.id.mManLayout1).setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            gender = "0"
        }
        findViewById<EditText>(R.id.userNameEts5).setText(data.username)
        findViewById<EditText>(R.id.phoneEt5).setText(data.phone)
        findViewById<EditText>(R.id.wxEt5).setText(data.weiXin)

        // Residences keep the community name in estate, shops and offices keep the road in site;
        // both are shown in estateEt5.
        if (TextUtils.equals(formTypeSp, "住宅租赁")) {
            if (data.estate != null) {
                estate = data.estate
                findViewById<EditText>(R.id.estateEt5).setText(estate)
            }
        } else {
            if (data.site != null) {
                site = data.site
                findViewById<EditText>(R.id.estateEt5).setText(site)
            }
        }
        // Mirrors the "province city region" form built by onAddressSelect, e.g. "A B C" fills
        // three fields. With fewer parts, address is still kept, so the publish check passes while
        // the three fields stay blank.
        if (data.address != null) {
            address = data.address
            val split = data.address.split(" ")
            if (split.size >= 3) {
                theProvince = split[0]
                theCity = split[1]
                theRegion = split[2]
                findViewById<EditText>(R.id.provinceEt5).setText(theProvince)
                findViewById<EditText>(R.id.cityEt5).setText(theCity)
                findViewById<EditText>(R.id.regionEt5).setText(theRegion)
            }
        }

        // Stored as rooms室halls厅: "3室2厅" splits into ["3", "2厅"], giving 3 and 2. A value without
        // exactly one 室 leaves both fields untouched.
        if (data.houseForm != null) {
            houseForm = data.houseForm
            if (!TextUtils.isEmpty(data.houseForm)) {
                val split = data.houseForm.split("室")
                if (split.size == 2) {
                    findViewById<EditText>(R.id.houseFormEt06).setText(split[0])
                    findViewById<EditText>(R.id.houseFormEt07).setText(split[1].replace("厅" , ""))
                }
            }
        }

        findViewById<EditText>(R.id.areaEts5).setText("${data.area}")
        if (data.areaEnd != null) {
            findViewById<EditText>(R.id.areaEndEts5).setText("${data.areaEnd}")
        }
        findViewById<EditText>(R.id.moneyEts5).setText("${data.money}")
        if (data.moneyEnd != null) {
            findViewById<EditText>(R.id.moneyEndEts5).setText("${data.moneyEnd}")
        }
        findViewById<EditText>(R.id.houseFloorEt5).setText("${data.houseFloor}")
        findViewById<EditText>(R.id.floorEt5).setText("${data.floor}")
        // The *Sp field already holds the loaded label, so publishing without touching the spinner
        // sends the same code back, e.g. "west" → "西" → "west". An unknown code becomes "" both
        // ways.
        propertySp = textConvert2(data.property)
        findViewById<BaseSpinner>(R.id.propertyTypeSpinner2).setData(mutableListOf(propertySp , "商品房" , "经济适用房" , "公房" , "小产权房"))
        // Relies on isResidence from changeHouseType; e.g. houseType "entire" gives [整租, 合租, 整租],
        // while other categories get the plain two options.
        propertyTypeData = if (isResidence) mutableListOf(textConvert2(data.houseType) , "合租" , "整租") else mutableListOf("合租" , "整租")
        findViewById<BaseSpinner>(R.id.propertyTypeSpinner1).setData(propertyTypeData)
        // fixed 50 gives fixedSp "50年" and the list [50年, 70年, 50年, 40年]; a value other than 40,
        // 50 or 70 becomes an empty first entry.
        fixed = "${data.fixed}"
        fixedSp = textConvert2("${data.fixed}")
        timeTypeData = mutableListOf(fixedSp , "70年" , "50年" , "40年")
        findViewById<BaseSpinner>(R.id.timeTypeSpinner1).setData(timeTypeData)
        orientationSp = textConvert2(data.orientation)
        orientationTypeData = mutableListOf(orientationSp , "东" , "南" , "西" , "北")
        findViewById<BaseSpinner>(R.id.orientationTypeSpinner1).setData(orientationTypeData)
        liftSp = textConvert2(data.lift)
        elevatorData = mutableListOf(liftSp , "有" , "无")
        findViewById<BaseSpinner>(R.id.elevatorSpinner1).setData(elevatorData)
        fitmentSp = textConvert2(data.fitment)
        decorationData = mutableListOf(fitmentSp , "精装修" , "一般装" , "未装修")
        findViewById<BaseSpinner>(R.id.decorationSpinner1).setData(decorationData)
        // textConvert2 returns "写字楼租赁" for "office", which is not a shop-type option, so the shop
        // spinner gets "写字楼配套" directly; textConvert maps that label back to "office".
        houseTypeSp = if (data.houseType == "office") "写字楼配套" else textConvert2(data.houseType)
        typeData = mutableListOf(houseTypeSp , "商业街店铺" , "写字楼配套" , "社区底商" , "临街门面" , "档口摊位" , "购物百货中心" , "其他")
        findViewById<BaseSpinner>(R.id.mTypeSpinner2).setData(typeData)

        // The office-type list gets the plain reverse mapping, e.g. "hotel" → 商务酒店, and that is
        // the value left in houseTypeSp.
        houseTypeSp = textConvert2(data.houseType)
        mOfficesTypeData = mutableListOf(houseTypeSp , "纯写字楼" , "商业综合体" , "商务公寓" , "商务酒店")
        findViewById<BaseSpinner>(R.id.mOfficesTypeSpinner6).setData(mOfficesTypeData)
        // 1 puts 是 first and any other non-null value puts 否 first; the code is copied as text,
        // e.g. 0 → "0".
        if (data.segmentation != null) {
            segmentation = "${data.segmentation}"
            if (data.segmentation == 1) {
                frontageData = mutableListOf("是" , "是" , "否")
            } else {
                frontageData = mutableListOf("否" , "是" , "否")
            }
            findViewById<BaseSpinner>(R.id.frontageSpinner6).setData(frontageData)
        }
        // Facility names are stored comma-separated, e.g. "宽带,电梯" selects those two entries and
        // clears every other one; this is applied only to office listings.
        if (data.mating != null) {
            mating = data.mating
            if (formTypeSp == "写字楼租赁") {
                val split = mating.split(",")
                mSupportData.forEach {
                    it.isSelect = split.contains(it.name)
                }
                mSupportRcAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Accepts either a category code from a loaded listing or a Chinese label from the house-type
     * spinner. A code sets formTypeSp and rebuilds the house-type spinner with that label first; a
     * label is taken as formTypeSp as it is. The second block then sets houseType, the
     * address-line caption and hint, isResidence and the visible sections.
     */
    fun changeHouseType(item: String) {
        if (item.equals("residence")) {
            houseType = "joint"
            formTypeSp = "住宅租赁"
            houseTypeData = mutableListOf("住宅租赁" , "住宅租赁" , "商铺租赁" , "写字楼租赁")
            findViewById<BaseSpinner>(R.id.houseTypeSpinner).setData(houseTypeData)
            findViewById<TextView>(R.id.myAddressTag).text = "小区名"
        } else if (item.equals("store")) {
            formTypeSp = "商铺租赁"
            houseType = "street"
            houseTypeData = mutableListOf("商铺租赁" , "住宅租赁" , "商铺租赁" , "写字楼租赁")
            findViewById<BaseSpinner>(R.id.houseTypeSpinner).setData(houseTypeData)
            findViewById<TextView>(R.id.myAddressTag).text = "路名"
        } else if (item.equals("office")) {
            formTypeSp = "写字楼租赁"
            houseType = "write"
            houseTypeData = mutableListOf("写字楼租赁" , "住宅租赁" , "商铺租赁" , "写字楼租赁")
            findViewById<BaseSpinner>(R.id.houseTypeSpinner).setData(houseTypeData)
            findViewById<TextView>(R.id.myAddressTag).text = "路名"
        } else {
            // Any other text, including an unknown code, becomes formTypeSp. If it matches none of
            // the three labels below, only mating, site and estate are cleared.
            formTypeSp = item.toString()
        }
        // Cleared on every switch so that values from another category are not sent; setData
        // refills them after calling this.
        mating = ""
        site = ""
        estate = ""
        if (formTypeSp.equals("住宅租赁")) {
            houseType = "joint"
            findViewById<TextView>(R.id.myAddressTag).text = "小区名"
            findViewById<EditText>(R.id.estateEt5).setText("")
            findViewById<EditText>(R.id.estateEt5).hint = "请输入小区名"
            isResidence = true

            findViewById<RelativeLayout>(R.id.hxLayout).setVisible(true)
            findViewById<RelativeLayout>(R.id.zllxLayout).setVisible(true)
            findViewById<RelativeLayout>(R.id.mType2).setVisible(false)
            findViewById<RelativeLayout>(R.id.frontageLayout6).setVisible(false)
            findViewById<RelativeLayout>(R.id.mOfficesType6).setVisible(false)
            findViewById<LinearLayout>(R.id.infrastructureLayout1).setVisible(false)
        } else if (formTypeSp.equals("商铺租赁")) {
            houseType = "street"
            findViewById<TextView>(R.id.myAddressTag).text = "路    名"
            findViewById<EditText>(R.id.estateEt5).setText("")
            findViewById<EditText>(R.id.estateEt5).hint = "请输入地址"
            isResidence = false

            findViewById<TextView>(R.id.tagTv6).text = "是否临街"

            findViewById<RelativeLayout>(R.id.hxLayout).setVisible(false)
            findViewById<RelativeLayout>(R.id.zllxLayout).setVisible(false)
            findViewById<RelativeLayout>(R.id.mType2).setVisible(true)
            findViewById<RelativeLayout>(R.id.frontageLayout6).setVisible(true)
            findViewById<RelativeLayout>(R.id.mOfficesType6).setVisible(false)
            findViewById<LinearLayout>(R.id.infrastructureLayout1).setVisible(false)
        } else if (formTypeSp.equals("写字楼租赁")) {
            houseType = "write"
            findViewById<TextView>(R.id.myAddressTag).text = "路    名"
            findViewById<TextView>(R.id.tagTv6).text = "是否分割"

            findViewById<EditText>(R.id.estateEt5).setText("")
            findViewById<EditText>(R.id.estateEt5).hint = "请输入地址"
            isResidence = false

            findViewById<RelativeLayout>(R.id.hxLayout).setVisible(false)
            findViewById<RelativeLayout>(R.id.zllxLayout).setVisible(false)
            findViewById<RelativeLayout>(R.id.mType2).setVisible(false)
            findViewById<RelativeLayout>(R.id.frontageLayout6).setVisible(true)
            findViewById<RelativeLayout>(R.id.mOfficesType6).setVisible(true)
            findViewById<LinearLayout>(R.id.infrastructureLayout1).setVisible(true)

            // initInfrastructureRc already added mSupportData once; clearing first keeps repeated
            // switches to 写字楼租赁 from listing the facilities twice.
            mSupportRcAdapter.clear()
            mSupportRcAdapter.add(mSupportData)
        }
    }

    /**
     * Four columns per row; the adapter starts with the twelve facilities from mSupportData, all
     * unselected.
     */
    fun initInfrastructureRc() {
        findViewById<RecyclerView>(R.id.infrastructureRc1).layoutManager = GridLayoutManager(this , 4)
        findViewById<RecyclerView>(R.id.infrastructureRc1).adapter = mSupportRcAdapter
        mSupportRcAdapter.add(mSupportData)
        mSupportRcAdapter.setListener(object : SimpleRecyclerAdapter.AdapterListenerImpl<SupportDataBeans>() {
            override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>? , data: SupportDataBeans) {
                super.onItemClick(holder , data)
                // A tap flips isSelect on the tapped item and redraws the whole list.
                if (data.isSelect) {
                    data.isSelect = false
                } else {
                    data.isSelect = true
                }
                mSupportRcAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Joins the names of the selected facilities with commas and drops the trailing one: 宽带 and 电
     * give "宽带,电,", which is returned as "宽带,电". With none selected, the builder stays empty and
     * "" is returned.
     */
    fun getMatingData(): String {
        val s = StringBuilder()

        mSupportRcAdapter.mDataList.forEach {
            if (it.isSelect) {
                s.apply {
                    append(it.name)
                    append(",")
                }
            }
        }
        var str = s.toString()
        if (str.length > 1) {
            str = str.substring(0 , str.length - 1)
        } else {
            str = ""
        }
        return str
    }

    /**
     * Maps a spinner label to the code that is published, e.g. "南" → "south", "70年" → "70". Any
     * label not listed, including "", yields "". Both 写字楼租赁 and 写字楼配套 give "office".
     */
    fun textConvert(tag: String): String {
        return when (tag) {
            "商品房" -> "comm"
            "经济适用房" -> "econ"
            "公房" -> "common"
            "小产权房" -> "limited"
            "东" -> "east"
            "南" -> "south"
            "西" -> "west"
            "北" -> "north"
            "有" -> "1"
            "无" -> "0"
            "精装修" -> "perfect"
            "一般装" -> "general"
            "未装修" -> "none"
            "商铺租赁" -> "store"
            "住宅租赁" -> "residence"
            "写字楼租赁" -> "office"
            "40年" -> "40"
            "50年" -> "50"
            "70年" -> "70"
            "商业街店铺" -> "street"
            "写字楼配套" -> "office"
            "社区底商" -> "community"
            "临街门面" -> "facade"
            "档口摊位" -> "booth"
            "购物百货中心" -> "shopping"
            "其他" -> "else"
            "纯写字楼" -> "write"
            "商业综合体" -> "synthesis"
            "商务公寓" -> "lodging"
            "商务酒店" -> "hotel"
            "合租" -> "joint"
            "整租" -> "entire"
            else -> ""
        }
    }

    /**
     * Turns a loaded code back into a label, e.g. "perfect" → "精装修"; unknown codes give "".
     * "office" resolves to 写字楼租赁, which is why setData special-cases the shop-type spinner.
     */
    fun textConvert2(tag: String): String {
        return when (tag) {
            "comm" -> "商品房"
            "econ" -> "经济适用房"
            "common" -> "公房"
            "limited" -> "小产权房"
            "east" -> "东"
            "south" -> "南"
            "west" -> "西"
            "north" -> "北"
            "1" -> "有"
            "0" -> "无"
            "perfect" -> "精装修"
            "general" -> "一般装"
            "none" -> "未装修"
            "store" -> "商铺租赁"
            "residence" -> "住宅租赁"
            "office" -> "写字楼租赁"
            "40" -> "40年"
            "50" -> "50年"
            "70" -> "70年"
            "street" -> "商业街店铺"
            "office" -> "写字楼配套"
            "community" -> "社区底商"
            "facade" -> "临街门面"
            "booth" -> "档口摊位"
            "shopping" -> "购物百货中心"
            "else" -> "其他"
            "write" -> "纯写字楼"
            "synthesis" -> "商业综合体"
            "lodging" -> "商务公寓"
            "hotel" -> "商务酒店"
            "joint" -> "合租"
            "entire" -> "整租"
            else -> ""
        }
    }

    override fun onClick(view: View) {
        hideInput()
        when (view.id) {
            R.id.back -> {
                finish()
            }
            // Checks in this order: contact name, phone, address, then the room/hall layout for
            // residences only. The first missing value shows a toast and stops the publish;
            // WeChat, area, price, floors and the address line are optional.
            R.id.toPublish -> {
                uploaderName = findViewById<EditText>(R.id.uploadUserNameEt).text.toString()
                username = findViewById<EditText>(R.id.userNameEts5).text.toString()
                if (username.isEmpty()) {
                    username = ""
                    toast(this , "请填写姓名")
                    return
                }
                phone = findViewById<EditText>(R.id.phoneEt5).text.toString()
                if (phone.isEmpty()) {
                    phone = ""
                    toast(this , "请填写手机号")
                    return
                }
                weiXin = findViewById<EditText>(R.id.wxEt5).text.toString()
                if (weiXin.isEmpty()) {
                    weiXin = ""
                }
                // address is set only by onAddressSelect or setData, never from the text fields,
                // so typing into the province fields alone does not pass this check.
                if (address.isEmpty() || address == "") {
                    toast(this , "请添加地址")
                    return
                }
                if (isResidence) {
                    estate = findViewById<EditText>(R.id.estateEt5).text.toString()
                    if (estate.isEmpty()) {
                        estate = ""
                    }
                } else {
                    site = findViewById<EditText>(R.id.estateEt5).text.toString()
                    if (site.isEmpty()) {
                        site = ""
                    }
                }
                // Built as rooms室halls厅, e.g. 3 and 2 give "3室2厅". Two empty fields give "室厅",
                // which is rejected for residences and sent as it is for other categories.
                houseForm =
                    "${findViewById<EditText>(R.id.houseFormEt06).text}室${findViewById<EditText>(R.id.houseFormEt07).text}厅"
                if (isResidence && houseForm == "室厅") {
                    houseForm = ""
                    toast(this , "请填写户型")
                    return
                }
                area = findViewById<EditText>(R.id.areaEts5).text.toString()
                if (area.isEmpty()) {
                    area = ""
                }
                areaEnd = findViewById<EditText>(R.id.areaEndEts5).text.toString()
                if (areaEnd.isEmpty()) {
                    areaEnd = ""
                }
                money = findViewById<EditText>(R.id.moneyEts5).text.toString()
                if (money.isEmpty()) {
                    money = ""
                }
                moneyEnd = findViewById<EditText>(R.id.moneyEndEts5).text.toString()
                if (moneyEnd.isEmpty()) {
                    moneyEnd = ""
                }
                houseFloor = findViewById<EditText>(R.id.houseFloorEt5).text.toString()
                floor = findViewById<EditText>(R.id.floorEt5).text.toString()

                property = textConvert(propertySp)
                fixed = textConvert(fixedSp)
                orientation = textConvert(orientationSp)
                lift = textConvert(liftSp)
                fitment = textConvert(fitmentSp)
                // E.g. for 商铺租赁 the shop-type spinner showing "临街门面" gives "facade", and for 住宅租赁
                // "整租" gives "entire".
                houseType = textConvert(findViewById<BaseSpinner>(when (formTypeSp) {
                    "商铺租赁" -> R.id.mTypeSpinner2
                    "写字楼租赁" -> R.id.mOfficesTypeSpinner6
                    else -> R.id.propertyTypeSpinner1
                }).text.toString())
                formType = textConvert(formTypeSp)
                // Facilities are sent only for offices; other categories send "" even if grid
                // items are still selected.
                mating = if (formTypeSp == "写字楼租赁") getMatingData() else ""
                // The fields above are all assigned before this launch. publishLease receives the
                // activity itself and runs in the scope that onDestroy cancels.
                scope.launch {
                    PublishLeaseUtils.publishLease(this@PublishNeedLeaseHouseActivity)
                }
            }

            // gender "1" is male and "0" is female; the two layouts swap the selected icon.
            R.id.mMan1 -> {//男
                isMan = true
                gender = "1"
                findViewById<RelativeLayout>(R.id.mManLayout1).setBackgroundResource(R.drawable.publish_csfy_icon_xq)
                findViewById<RelativeLayout>(R.id.mWomanLayout1).setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            }
            R.id.mWoman1 -> {//女
                isMan = false
                gender = "0"
                findViewById<RelativeLayout>(R.id.mWomanLayout1).setBackgroundResource(R.drawable.publish_csfy_icon_xq)
                findViewById<RelativeLayout>(R.id.mManLayout1).setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            }

            // Toggles between "1" and "0". Any other current value, such as "" from missing saved
            // info, becomes "0", so the first tap leaves the icon unchecked.
            R.id.checkToPublic -> {
                if (showPhone == "0") {
                    showPhone = "1"
                    findViewById<RelativeLayout>(R.id.checkToPublicView).setBackgroundResource(R.drawable.publish_csfy_icon_xq)
                } else {
                    showPhone = "0"
                    findViewById<RelativeLayout>(R.id.checkToPublicView).setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
                }
            }

            R.id.showAddress5 -> {//选择地址
                // The picker reports back through onAddressSelect on this activity.
                ShowAddressUtil.getInstance().showPickerView(context).setmOnAddressSelectListener(this)
            }
        }
    }

    /**
     * A pick is applied only when province, city and region are all non-empty; otherwise the
     * previous address and fields stay as they were. The joined "A B C" form is what setData later
     * splits on spaces.
     */
    override fun onAddressSelect(province: String , city: String , region: String) {
        if (!TextUtils.isEmpty(province)) {
            if (!TextUtils.isEmpty(city)) {
                if (!TextUtils.isEmpty(region)) {
                    theProvince = province
                    theCity = city
                    theRegion = region
                    address = "$theProvince $theCity $theRegion"

                    findViewById<EditText>(R.id.provinceEt5).setText(province)
                    findViewById<EditText>(R.id.cityEt5).setText(city)
                    findViewById<EditText>(R.id.regionEt5).setText(region)
                }
            }
        }
    }
}
