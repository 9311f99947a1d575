/*
 * Runs a two-step form that publishes a property-for-sale listing (residential, shop or office) or
 * edits an existing one. initData wires the views, fills the spinners and picture grids, starts
 * the upload-token and fee requests, and then either loads a listing through editData and setData
 * or prefills contact details saved from an earlier publish. Spinner choices are kept as Chinese
 * labels in the fields ending in Sp, and publishOne turns them into API codes with textConvert
 * while it validates step one; textConvert2 does the reverse for loaded data. Picked images and
 * the video go from onActivityResult to upLoadImags, which stores each returned URL in the card
 * fields, the certification or house image list, or houseVideo. publish then rebuilds the ID card
 * list and launches submitHouseSellMessage in publishScope, which onDestroy cancels.
 */
package com.example.ft_publish

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.basesupport.utils.ShareUtils
import com.example.ft_publish.adapter.AptitudesRcAdapter
import com.example.ft_publish.adapter.HouseIvRcAdapter
import com.example.ft_publish.adapter.LeaseSupportRcAdapter
import com.example.ft_publish.beans.HouseBean
import com.example.ft_publish.dialog.PublishPayDialog
import com.example.ft_publish.dialog.SelectIvDialog
import com.example.ft_publish.net.PublishDataHelper
import com.example.ft_publish.ui.AccountExplainActivity
import com.example.ft_publish.ui.MyProtocolWebActivity
import com.example.ft_publish.utils.ShowAddressUtil
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.QNBeans
import com.example.lib_base.beans.QNReturnedBeans
import com.example.lib_base.beans.SupportDataBeans
import com.example.lib_base.dialog.LoadingVideoDialog
import com.example.lib_base.ext.loadImage
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.setVisible
import com.example.lib_base.ext.showMax
import com.example.lib_base.ext.toast
import com.example.lib_base.imagepicker.GlideImageLoader
import com.example.lib_base.imagepicker.ImageHttpPickRecyclerViewAdapter
import com.example.lib_base.imagepicker.ImagePickHttp
import com.example.lib_base.utils.PhotoUtils
import com.example.lib_base.widget.BaseSpinner
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.example.lib_wx_ability.controller.WaChatPayController
import com.example.network.executeRequest
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.jaredrummler.materialspinner.MaterialSpinner
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

import java.io.IOException
import com.kotlin.base.data.net.RetrofitFactory

/**
 * 出售房源
 */
class HouseSellMessageActivity : BaseActivity(), View.OnClickListener,
    ShowAddressUtil.OnAddressSelectListener, ImagePickHttp,
    PublishPayDialog.OnPayListener {

    //资质上传适配器
    var mImageFczPickRecyclerViewAdapter: ImageHttpPickRecyclerViewAdapter? =
        null

    //房源图片上传适配器
    var mImagePickRecyclerViewAdapter: ImageHttpPickRecyclerViewAdapter? =
        null

    //资质图片tag
    var certificationTag = 0

    //房源图片tag
    var houseImagesTag = 0

    //经纪，房东
    var isBroker: Boolean = false

    //支付标记
    var payFlag = 0

    //上下文
    var context = this
    var imagePath = ""
    /**
     * lazy defers the lookup to first use, so this view must not be touched before the activity
     * layout has been inflated.
     */
    val back: RelativeLayout by lazy {
        findViewById(R.id.back)
    }


    val titleTv: TextView by lazy {
        findViewById(R.id.title_tv)
    }

    /**
     * The activity is passed both as the context and as the OnPayListener, so the dialog's pay
     * action calls OnpayInfo below.
     */
    val mPayDialog: PublishPayDialog by lazy {
        PublishPayDialog(this, this)
    }


    /**
     * Filled from the app price config request in initData and passed as the fee argument in
     * OnpayInfo; it stays empty until that request returns a non-null result.
     */
    var upload_housing_money = ""


    //底部类型
    var houseTypeData = mutableListOf("住宅出售", "商铺出售", "写字楼出售")

    //住宅物业类别
    var propertyTypeData = mutableListOf("商品房", "经济适用房", "公房", "小产权房")

    //居住年限
    var timeTypeData = mutableListOf("40年", "50年", "70年")

    //房屋朝向
    var orientationTypeData = mutableListOf("东", "南", "西", "北")

    //是否有电梯
    var elevatorData = mutableListOf("有", "无")

    //装修类别
    var decorationData = mutableListOf("精装修", "一般装", "未装修")

    //商铺-写字楼类别
    val typeData = mutableListOf(
        "商业街店铺", "写字楼配套",
        "社区底商", "临街门面", "档口摊位", "购物百货中心", "其他"
    )

    //是否分割
    var frontageData = mutableListOf("是", "否")

    //商务写字楼类别（写字楼-商务办公）
    var mOfficesTypeData = mutableListOf("纯写字楼", "商业综合体", "商务公寓", "商务酒店")

    //底层-配套设施
    val mSupportData = mutableListOf<SupportDataBeans>().apply {
        // Every facility starts unselected. The same objects are handed to mSupportRcAdapter in
        // initInfrastructureRc, so a tap in the grid or the matching in setData flips isSelect on
        // these instances, and getMatingData later joins the selected names.
        add(SupportDataBeans("宽带", false))
        add(SupportDataBeans("有线电视", false))
        add(SupportDataBeans("电话", false))
        add(SupportDataBeans("水", false))
        add(SupportDataBeans("中央空调", false))
        add(SupportDataBeans("电梯", false))
        add(SupportDataBeans("集中供暖", false))
        add(SupportDataBeans("电", false))
        add(SupportDataBeans("免费车位", false))
        add(SupportDataBeans("员工餐厅", false))
        add(SupportDataBeans("安全监控", false))
        add(SupportDataBeans("办公家具", false))
    }

    val mAptitudesRcAdapter: AptitudesRcAdapter by lazy { AptitudesRcAdapter() }
    val mHouseIvRcAdapter: HouseIvRcAdapter by lazy { HouseIvRcAdapter() }

    //是否选中男生
    var isMan = true

    /**
     * Created on first access in initInfrastructureRc; getMatingData reads the selection back from
     * its mDataList.
     */
    val mSupportRcAdapter: LeaseSupportRcAdapter by lazy { LeaseSupportRcAdapter() }


    //省市区
    var theProvince = ""
    /**
     * theProvince, theCity and theRegion are always set together, either by onAddressSelect or by
     * splitting the loaded address in setData.
     */
    var theCity = ""
    var theRegion = ""

    //七牛token
    var qnToken = ""

    //发布角色（房东/经纪人）
    var addRole = "landlord"

    //室
    var houseCount = ""

    //用户名，发布人
    var username = ""
    /**
     * Read from uploadUserNameEt in publishOne and restored from saved info or loaded data, so the
     * edit box and this field match only after one of those calls.
     */
    var uploaderName = ""

    //性别
    var gender = "1"

    //显示电话
    var showPhone = "1"

    //电话
    var phone = ""

    //微信
    var weiXin = ""

    //身份证图片
    var idCardList = mutableListOf<String>()
    /**
     * Comma-joined ID card image URLs; publish rebuilds it from idCardList, and setData splits it
     * back into the front and back images.
     */
    var cardImages = ""

    //身份证人像面Iv 国徽面Iv
    var cardImgRenxiang = ""
    /**
     * URL of the back of the ID card. publish requires cardImgRenxiang but adds this one only when
     * it is not empty.
     */
    var cardImgGuohui = ""

    //具体地址
    var address = ""
    /**
     * The typed road name; publishOne copies it from roadEt even when empty.
     */
    var road = ""
    /**
     * site and estate share the single estateEt input: estate holds the estate name for
     * residential listings and site the street address for shops and offices, picked by
     * isResidence in publishOne.
     */
    var site = ""
    /**
     * Cleared by changeHouseType together with site whenever the listing kind changes.
     */
    var estate = ""

    //户型
    var houseForm = ""
    //类型
    var houseType = ""
    //类型  用于编辑中改动 商铺出售 用于数据回显
    var houseTypeSp = ""

    //建筑面积
    var area = ""
    var areaEnd = ""

    //建筑售价
    var money = ""
    /**
     * Read only after money is non-empty in publishOne; an empty box leaves it as "".
     */
    var moneyEnd = ""

    //住宅--物业小区类别
    var property = ""
    /**
     * Defaults to the first entry of propertyTypeData, so textConvert still yields "comm" when the
     * spinner is never touched.
     */
    var propertySp = "商品房"

    // 付款类型
    var payType = ""

    //住宅--居住年限
    var fixed = "40"
    /**
     * fixedSp holds the label and fixed the code: publishOne maps "40年" through textConvert to
     * "40".
     */
    var fixedSp = "40年"

    //住宅--房屋朝向
    var orientation = ""
    /**
     * Like the other label defaults, "东" matches the spinner's first entry and converts to "east"
     * in publishOne.
     */
    var orientationSp = "东"

    //电梯
    var lift = ""
    /**
     * "有" converts to "1" and "无" to "0" for the lift field.
     */
    var liftSp = "有"

    //住宅--楼层
    var houseFloor = ""
    /**
     * houseFloor is the floor the unit is on and floor the value from floorEt; both are copied as
     * typed, without checks.
     */
    var floor = ""

    //装修
    var fitment = ""
    /**
     * Converted by textConvert in publishOne, e.g. "一般装" becomes "general".
     */
    var fitmentSp = "精装修"

    //是否分割
    var segmentation = "1"

    //商业 行业
    var business = ""

    //底层-配套设施
    var mating = ""

    //商铺、写字楼-资质图片
    var certification = ""
    /**
     * URLs of uploaded certification images, appended as uploads finish and shown by
     * mImageFczPickRecyclerViewAdapter; openPickImage caps a new pick at 4 minus this size.
     */
    var certificationList = mutableListOf<String>()

    //房源照
    var houseImages = ""
    /**
     * URLs of uploaded house photos, capped at 9 by openPickImage and joined into houseImages by
     * publishOne.
     */
    var houseImagesList = arrayListOf<String>()

    //视频
    var houseVideo = ""

    //房源简介
    var content = ""

    //审核信息
    var audit = ""

    //发布形式
    var formShape = "sell"

    //房源类别
    var formType = "residence" //住宅，商铺，写字楼


    /**
     * Label form of the listing kind; publishOne turns it into formType, e.g. "商铺出售" becomes
     * "store", and setData uses it to choose between estate and site.
     */
    var formTypeSp = "住宅出售" //住宅

    //编辑时的ID
    var id = ""

    //底部位置大类是否是住宅（编辑发布）
    var isResidence = true
    /**
     * Taken from the "tag" extra; -1 when the extra is missing, and 1 switches initData into edit
     * mode.
     */
    var tag = -1
    var isFistCardIv = true

    /**
     * MainScope runs its coroutines on the main thread, so the price config, the edit load and the
     * submit can touch views directly; onDestroy cancels it.
     */
    private val publishScope = MainScope()

    override fun initContentLayoutId(): Int {
        return R.layout.activity_house_sell_message
    }

    //初始化图片选择
    private fun initImagePicker() {
        // ImagePicker is a shared singleton, so these settings last for later picks; the ID card
        // buttons and openPickImage each set the mode again before opening the grid.
        val imagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = GlideImageLoader()   //设置图片加载器
        imagePicker.isShowCamera = true  //显示拍照按钮
        imagePicker.isCrop = false        //不进行裁剪
        imagePicker.setMultiMode(true) //设置为多选模式
    }

    /**
     * 初始化用户信息
     */
    private fun initUserInfo() {
        // An empty string means nothing was saved yet, and the fields keep their defaults ("1" for
        // gender and showPhone).
        val message = ShareUtils.getString("LATEST_UPLOAD_USER_INFO")
        if (!TextUtils.isEmpty(message)) {
            val info = JSONObject(message)

            //读取上次填写的信息
            username = info.optString("LATEST_UPLOAD_USER_INFO_USERNAME")
            uploaderName = info.optString("LATEST_UPLOAD_USER_INFO_UPLOADUSER")
            gender = info.optString("LATEST_UPLOAD_USER_INFO_GENDER")
            phone = info.optString("LATEST_UPLOAD_USER_INFO_PHONE")
            weiXin = info.optString("LATEST_UPLOAD_USER_INFO_WEIXIN")
            showPhone = info.optString("LATEST_UPLOAD_USER_INFO_PUBLIC")
            if (showPhone == "1") {
                findViewById<RelativeLayout>(R.id.checkToPublicView)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_xq)
            } else {
                findViewById<RelativeLayout>(R.id.checkToPublicView)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            }
            // Only the exact value "1" selects man; "0", "" or anything else selects woman.
            if (gender.equals("1")) {
                //性别男
                isMan = true
                findViewById<RelativeLayout>(R.id.mManLayout)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_xq)
                findViewById<RelativeLayout>(R.id.mWomanLayout)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            } else {
                isMan = false
                findViewById<RelativeLayout>(R.id.mWomanLayout)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_xq)
                findViewById<RelativeLayout>(R.id.mManLayout)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            }
            //发布人
            findViewById<EditText>(R.id.uploadUserNameEt).setText(uploaderName)
            //姓名
            findViewById<EditText>(R.id.userNameEts).setText(username)
            //电话
            findViewById<EditText>(R.id.phoneEt).setText(phone)
            //微信
            findViewById<EditText>(R.id.wxEt).setText(weiXin)
        }
    }

    /**
     * Order matters here: both picture grids are created by initAptitudesRc and initHouseIvRc
     * before editData runs, because setData dereferences their adapters with !!. The token request
     * starts early so it has usually finished before the first upload.
     */
    override fun initData() {
        super.initData()
        findViewById<LinearLayout>(R.id.publish_step_one).isVisible = true
        findViewById<LinearLayout>(R.id.publish_step_two).isVisible = false

        // Casting and then calling toString on a nullable value turns a missing extra into the
        // text "null", not into "" or the "landlord" default.
        addRole = (intent.getStringExtra("addRole") as String?).toString()
        tag = intent.getIntExtra("tag", -1)
        initImagePicker()

        titleTv.text = "出售房源"

        var houseEt = findViewById<EditText>(R.id.houseEt)
        houseEt.showMax()

        //返回
        back.setOnClickListener(this)

        //服务协议、隐私协议
        findViewById<TextView>(R.id.coolRoomServiceProtocol1).setOnClickListener(this)
        findViewById<TextView>(R.id.privacyProtocol1).setOnClickListener(this)

        //请求七牛token
        findQNTokens()

        //身份证图片上传
        findViewById<ImageView>(R.id.idCard1).setOnClickListener(this)
        findViewById<ImageView>(R.id.idCard2).setOnClickListener(this)

        //去发布
        findViewById<RelativeLayout>(R.id.toPublish).setOnClickListener(this)

        //下一步
        findViewById<RelativeLayout>(R.id.toNext).setOnClickListener(this)

        //房源照片选择
        findViewById<LinearLayout>(R.id.houseImageLayout).setOnClickListener(this)

        //上传视频
        findViewById<ImageView>(R.id.videoIv).setOnClickListener(this)

        //选择省市区
        findViewById<RelativeLayout>(R.id.showAddress).setOnClickListener(this)

        //住宅、商铺、写字楼选择
        findViewById<BaseSpinner>(R.id.houseTypeSpinner).setData(houseTypeData)
        // The listener passes the chosen label, e.g. "写字楼出售", to changeHouseType, which accepts
        // both labels and API codes.
        findViewById<BaseSpinner>(R.id.houseTypeSpinner).setOnItemSelectedListener(object :
            MaterialSpinner.OnItemSelectedListener<Any> {
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any?
            ) {
                changeHouseType(item.toString())
            }
        })

        //是否是中介
        findViewById<LinearLayout>(R.id.mBroker).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mLandlord).setOnClickListener(this)
        //性别
        findViewById<LinearLayout>(R.id.mMan).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mWoman).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.checkToPublic).setOnClickListener(this)

        //最终保存底部信息（住宅）
        //住宅类别
        findViewById<BaseSpinner>(R.id.propertyTypeSpinner).setData(propertyTypeData)
        // Spinner listeners here and below only record the chosen label; conversion to API codes
        // waits until publishOne.
        findViewById<BaseSpinner>(R.id.propertyTypeSpinner).setOnItemSelectedListener(object :
            MaterialSpinner.OnItemSelectedListener<Any> {
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any
            ) {
                propertySp = item.toString()
            }
        })


        //居住年限
        findViewById<BaseSpinner>(R.id.timeTypeSpinner).setData(timeTypeData)
        findViewById<BaseSpinner>(R.id.timeTypeSpinner).setOnItemSelectedListener(object :
            MaterialSpinner.OnItemSelectedListener<Any> {
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any
            ) {
                fixedSp = item.toString()
            }
        })

        //朝向
        findViewById<BaseSpinner>(R.id.orientationTypeSpinner).setData(orientationTypeData)
        findViewById<BaseSpinner>(R.id.orientationTypeSpinner).setOnItemSelectedListener(object :
            MaterialSpinner.OnItemSelectedListener<Any> {
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any
            ) {
                orientationSp = item.toString()
            }
        })

        //电梯
        findViewById<BaseSpinner>(R.id.elevatorSpinner).setData(elevatorData)
        findViewById<BaseSpinner>(R.id.elevatorSpinner).setOnItemSelectedListener(object :
            MaterialSpinner.OnItemSelectedListener<Any> {
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any
            ) {
                liftSp = item.toString()
            }
        })


        //装修
        findViewById<BaseSpinner>(R.id.decorationSpinner).setData(decorationData)
        findViewById<BaseSpinner>(R.id.decorationSpinner).setOnItemSelectedListener(object :
            MaterialSpinner.OnItemSelectedListener<Any> {
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any
            ) {
                fitmentSp = item.toString()
            }
        })


        //底部最终确定信息，商铺
        //商铺类别
        findViewById<BaseSpinner>(R.id.mTypeSpinner).setData(typeData)
        // Both the shop type spinner and the office type spinner write houseTypeSp, so the last
        // one touched wins; changeHouseType resets it to the first option of the newly shown
        // spinner.
        findViewById<BaseSpinner>(R.id.mTypeSpinner).setOnItemSelectedListener(object :
            MaterialSpinner.OnItemSelectedListener<Any> {
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any
            ) {
                houseTypeSp = item.toString()
            }
        })

        //临街
        findViewById<BaseSpinner>(R.id.frontageSpinner).setData(frontageData)
        findViewById<BaseSpinner>(R.id.frontageSpinner).setOnItemSelectedListener(object :
            MaterialSpinner.OnItemSelectedListener<Any> {
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any
            ) {
                // segmentation is stored as "1" for "是" and "0" for anything else, for both the
                // shop frontage and the office partition question that share this spinner.
                if (item.toString() == "是") {
                    segmentation = "1"
                } else {
                    segmentation = "0"
                }

            }
        })

        //商务写字楼类别（写字楼-商务办公）
        findViewById<BaseSpinner>(R.id.mOfficesTypeSpinner).setData(mOfficesTypeData)
        findViewById<BaseSpinner>(R.id.mOfficesTypeSpinner).setOnItemSelectedListener(object :
            MaterialSpinner.OnItemSelectedListener<Any> {
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any
            ) {
                houseTypeSp = item.toString()
            }
        })
        //初始化资质图片选择Rc
        initAptitudesRc()

        //初始化房源照图片Rc
        initHouseIvRc()

        //初始化配套设施Rc
        initInfrastructureRc()

        // Edit mode fetches the listing asynchronously and does not apply the saved contact
        // details; a new listing gets the saved details prefilled instead.
        if (tag == 1) {
            //编辑
            id = intent.getStringExtra("id").toString()
            editData()
        } else {
            //上次上传的信息
            initUserInfo()
        }


        //获取房源上传费用
        publishScope.launch {
            val appPriceConfig = PublishDataHelper.getAppPriceConfig()
            executeRequest(appPriceConfig)?.let {
                upload_housing_money = it.data.upload_housing_money
            }
        }
    }

    /**
     * 底部根据大类型变化显示布局（住宅，商铺，写字楼）
     * 地址、租金、类型也相应改变
     */
    fun changeHouseType(item: String) {

        //不能直接赋值使用，需要转换
        if (item.equals("residence")) {
            formTypeSp = "住宅出售"
            houseTypeData = mutableListOf("住宅出售", "住宅出售", "商铺出售", "写字楼出售")
            findViewById<BaseSpinner>(R.id.houseTypeSpinner).setData(houseTypeData)
        } else if (item.equals("store")) {
            formTypeSp = "商铺出售"
            houseTypeData = mutableListOf("商铺出售", "住宅出售", "商铺出售", "写字楼出售")
            findViewById<BaseSpinner>(R.id.houseTypeSpinner).setData(houseTypeData)
        } else if (item.equals("office")) {
            formTypeSp = "写字楼出售"
            houseTypeData = mutableListOf("写字楼出售", "住宅出售", "商铺出售", "写字楼出售")
            findViewById<BaseSpinner>(R.id.houseTypeSpinner).setData(houseTypeData)
        } else {
            // A label from the spinner is used as it is, e.g. "住宅出售". An unknown value also lands
            // here, and then none of the layout branches below match, so the visible sections stay
            // as they were.
            formTypeSp = item.toString()
        }
        //清除数据
        site = ""
        estate = ""


        // Shop: shows the shop type, frontage and tmtLayout sections, hides the residential and
        // office sections, and defaults houseTypeSp to "商业街店铺", which textConvert maps to
        // "street".
        if (item.equals("商铺出售") || item.equals("store")) {
            houseType = "street"
            findViewById<RelativeLayout>(R.id.mHouse_type).setVisible(false)
            findViewById<RelativeLayout>(R.id.mType).setVisible(true)
            findViewById<RelativeLayout>(R.id.frontageLayout).setVisible(true)
            findViewById<LinearLayout>(R.id.tmtLayout).setVisible(true)
            findViewById<RelativeLayout>(R.id.mOfficesType).setVisible(false)
            findViewById<LinearLayout>(R.id.infrastructureLayout).setVisible(false)
            findViewById<TextView>(R.id.addressTag).text = "地址"
            findViewById<EditText>(R.id.estateEt).setText("")
            findViewById<EditText>(R.id.estateEt).hint = "请输入地址"
            houseTypeSp = "商业街店铺"
            isResidence = false

            // The shared frontage spinner is relabelled per kind: "是否临街" for shops, "是否分割" for
            // offices.
            findViewById<TextView>(R.id.tagTv).text = "是否临街"
        } else if (item.equals("住宅出售") || item.equals("residence")) {
            // Residential: houseTypeSp is "", so publishOne's textConvert sends an empty
            // houseType.
            houseType = ""
            houseTypeSp = ""
            findViewById<TextView>(R.id.addressTag).text = "小区名"
            findViewById<EditText>(R.id.estateEt).setText("")
            findViewById<EditText>(R.id.estateEt).hint = "请输入小区名"
            isResidence = true

            findViewById<RelativeLayout>(R.id.mHouse_type).setVisible(true)
            findViewById<RelativeLayout>(R.id.mType).setVisible(false)
            findViewById<LinearLayout>(R.id.tmtLayout).setVisible(false)
            findViewById<RelativeLayout>(R.id.frontageLayout).setVisible(false)
            findViewById<RelativeLayout>(R.id.mOfficesType).setVisible(false)
            findViewById<LinearLayout>(R.id.infrastructureLayout).setVisible(false)
        } else if (item.equals("写字楼出售") || item.equals("office")) {
            // Office: shows the office type, the partition spinner and the facilities grid, and
            // defaults houseTypeSp to "纯写字楼", i.e. "write".
            houseType = "write"
            houseTypeSp = "纯写字楼"
            findViewById<RelativeLayout>(R.id.mType).setVisible(false)
            findViewById<TextView>(R.id.addressTag).text = "地址"
            findViewById<EditText>(R.id.estateEt).setText("")
            findViewById<EditText>(R.id.estateEt).hint = "请输入地址"
            isResidence = false
            findViewById<RelativeLayout>(R.id.mOfficesType).setVisible(true)
            findViewById<TextView>(R.id.tagTv).text = "是否分割"
            findViewById<LinearLayout>(R.id.tmtLayout).setVisible(false)
            findViewById<RelativeLayout>(R.id.frontageLayout).setVisible(true)
            findViewById<LinearLayout>(R.id.infrastructureLayout).setVisible(true)
            findViewById<RelativeLayout>(R.id.mHouse_type).setVisible(false)
        }

    }

    //编辑数据回显
    fun editData() {
        // Launched on the main thread, so setData updates views straight after the suspend call
        // returns, and an exception thrown inside setData lands in the same catch.
        // CancellationException is not toasted because it comes from cancelling publishScope in
        // onDestroy.
        publishScope.launch {
            try {
                // Failures are logged and shown in a toast, and the form stays on its defaults.
                val data = PublishDataHelper.getPublishApi().suHouseData(id)
                setData(data.data)
            } catch (e: Exception) {
                loge("asjsaksa",e.toString())
                if (e !is CancellationException) toast("加载失败")
            }

        }


    }

    /**
     * Needs both picture grids created first and calls changeHouseType before filling road, estate
     * and houseTypeSp, because changeHouseType clears estateEt and resets houseTypeSp. Each
     * spinner is refilled with the loaded label (from textConvert2) placed before its normal
     * options.
     */
    @SuppressLint("SetTextI18n")
    fun setData(data: HouseBean) {
        payFlag = data.payFlag

        showPhone = data.showPhone
        uploaderName = data.uploaderName
        if (showPhone == "1") {
            findViewById<RelativeLayout>(R.id.checkToPublicView)
                .setBackgroundResource(R.drawable.publish_csfy_icon_xq)
        } else {
            findViewById<RelativeLayout>(R.id.checkToPublicView)
                .setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
        }
        //发布人
        findViewById<EditText>(R.id.uploadUserNameEt).setText(uploaderName)


        //房东经纪人
        addRole = data.addRole
        if (addRole.equals("landlord")) {
            isBroker = false
            findViewById<RelativeLayout>(R.id.mLandlordLayout)
                .setBackgroundResource(R.drawable.publish_csfy_icon_xq)
            findViewById<RelativeLayout>(R.id.mBrokerLayout)
                .setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            addRole = "landlord"
        } else {
            isBroker = true
            findViewById<RelativeLayout>(R.id.mBrokerLayout)
                .setBackgroundResource(R.drawable.publish_csfy_icon_xq)
            findViewById<RelativeLayout>(R.id.mLandlordLayout)
                .setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            addRole = "broker"
        }

        //房源类别
        changeHouseType(data.formType)

        findViewById<EditText>(R.id.houseCountEt).setText("${data.houseCount}") //室

        //用户名
        findViewById<EditText>(R.id.userNameEts).setText(data.username)

        //男 女
        if (data.gender.equals("1")) {
            isMan = true
            findViewById<RelativeLayout>(R.id.mManLayout)
                .setBackgroundResource(R.drawable.publish_csfy_icon_xq)
            findViewById<RelativeLayout>(R.id.mWomanLayout)
                .setBackgroundResource(R.drawable.publish_csfy_icon_wxq)

            gender = "1"
        } else {
            isMan = false
            findViewById<RelativeLayout>(R.id.mWomanLayout)
                .setBackgroundResource(R.drawable.publish_csfy_icon_xq)
            findViewById<RelativeLayout>(R.id.mManLayout)
                .setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            gender = "0"
        }
        findViewById<EditText>(R.id.phoneEt).setText(data.phone)
        findViewById<EditText>(R.id.wxEt).setText(data.weiXin)

        //身份证图片
        cardImages = data.cardImages
        // split never returns an empty list, so isNotEmpty always holds: "" gives one empty entry
        // and cardImgRenxiang stays "", while "a,b" sets the front to a and the back to b.
        val split = cardImages.split(",")
        if (split.isNotEmpty()) {
            findViewById<ImageView>(R.id.idCard1).loadImage(split[0])
            cardImgRenxiang = split[0]
        }
        if (split.size > 1) {
            findViewById<ImageView>(R.id.idCard2).loadImage(split[1])
            cardImgGuohui = split[1]
        }

        //资质图片
        certification = data.certification
        // Empty pieces are dropped, so "" gives no certification images and "u1,,u2" gives two.
        // They are appended to certificationList, so later uploads add to the loaded ones.
        val split3 = certification.split(",").filter { it.isNotEmpty() }
        certificationList.addAll(split3)
        mImageFczPickRecyclerViewAdapter!!.setData(split3)


        //房源图片
        houseImages = data.houseImages
        val split2 = houseImages.split(",").filter { it.isNotEmpty() }
        houseImagesList.addAll(split2)
        mImagePickRecyclerViewAdapter!!.setData(houseImagesList)

        //视频
        houseVideo = data.houseVideo
        findViewById<ImageView>(R.id.videoIv).loadImage(houseVideo)
        //路、小区

        road = data.road
        findViewById<EditText>(R.id.roadEt).setText(road)
        // formTypeSp was set by changeHouseType above, e.g. code "residence" becomes "住宅出售", so
        // this picks which value the shared estateEt shows.
        if (formTypeSp.equals("住宅出售")) {
            estate = data.estate
            findViewById<EditText>(R.id.estateEt).setText(estate)
        } else {
            site = data.site
            findViewById<EditText>(R.id.estateEt).setText(site)
        }


        //省市区
        address = data.address
        // The address is stored as "province city region" separated by spaces, the same format
        // onAddressSelect builds. With fewer than three parts the three boxes stay blank, but
        // address is still kept, so publishOne's address check passes.
        val split1 = address.split(" ")
        if (split1.size >= 3) {
            theProvince = split1[0]
            theCity = split1[1]
            theRegion = split1[2]
            findViewById<EditText>(R.id.provinceEt).setText(theProvince)
            findViewById<EditText>(R.id.cityEt).setText(theCity)
            findViewById<EditText>(R.id.regionEt).setText(theRegion)
        }


        findViewById<EditText>(R.id.areaEt).setText("${data.area}")  //建筑面积
        findViewById<EditText>(R.id.moneyEt).setText("${data.money}") //售价
        findViewById<EditText>(R.id.houseFloorEt).setText("${data.houseFloor}")  //楼层
        findViewById<EditText>(R.id.floorEt).setText("${data.floor}")  //总层
        findViewById<EditText>(R.id.houseEt).setText(data.content.toString()) //房源简介

        // 2室 2厅
        houseForm = data.houseForm
        // "2室1厅" splits on "室" into ["2", "1厅"], filling rooms 2 and hall 1; a value without
        // exactly one "室" fills neither box.
        if (!TextUtils.isEmpty(data.houseForm)) {
            val hfStr = data.houseForm
            val split4 = hfStr.split("室")
            if (split4.size == 2) {
                findViewById<EditText>(R.id.houseFormEt).setText(split4[0]) //室
                findViewById<EditText>(R.id.houseFormEt2).setText(split4[1].replace("厅", "")) //厅
            }
        }


        //写字楼
        if (!TextUtils.isEmpty(data.houseType)) {
            houseTypeSp = textConvert2(data.houseType)
            mOfficesTypeData = mutableListOf(
                houseTypeSp,
                "纯写字楼",
                "商业综合体", "商务公寓", "商务酒店"
            )
            findViewById<BaseSpinner>(R.id.mOfficesTypeSpinner).setData(mOfficesTypeData)

        }

        //底部
        //房屋类型（住宅）
        propertySp = textConvert2(data.property)
        propertyTypeData = mutableListOf(
            propertySp,
            "商品房", "经济适用房", "公房", "小产权房"
        )
        findViewById<BaseSpinner>(R.id.propertyTypeSpinner).setData(propertyTypeData)


        //居住年限
        fixedSp = textConvert2("${data.fixed}")
        timeTypeData = mutableListOf(fixedSp, "40年", "50年", "70年")
        findViewById<BaseSpinner>(R.id.timeTypeSpinner).setData(timeTypeData)

        //房屋朝向
        orientationSp = textConvert2(data.orientation)
        orientationTypeData = mutableListOf(orientationSp, "东", "南", "西", "北")
        findViewById<BaseSpinner>(R.id.orientationTypeSpinner).setData(orientationTypeData)

        //电梯
        liftSp = textConvert2(data.lift)
        elevatorData = mutableListOf(liftSp, "有", "无")
        findViewById<BaseSpinner>(R.id.elevatorSpinner).setData(elevatorData)

        //装修
        fitmentSp = textConvert2(data.fitment)
        decorationData = mutableListOf(fitmentSp, "精装修", "一般装", "未装修")
        findViewById<BaseSpinner>(R.id.decorationSpinner).setData(decorationData)

        //商铺 -- 是否分割
        segmentation = data.segmentation.toString()
        // Only 1 puts "是" first; any other value puts "否" first, matching the "1"/"0" strings the
        // frontage listener stores.
        if (data.segmentation == 1) {
            frontageData = mutableListOf("是", "是", "否")
        } else {
            frontageData = mutableListOf("否", "是", "否")
        }
        findViewById<BaseSpinner>(R.id.frontageSpinner).setData(frontageData)
        //写字楼配套设施
        mating = data.mating
        // mating is a comma list of facility names, matched exactly against each item's name; e.g.
        // "宽带,电梯" selects those two. It is applied only for office listings, the only kind that
        // shows the grid.
        if (!TextUtils.isEmpty(mating)) {
            val split5 = mating.split(",")
            if (formTypeSp == "写字楼出售") {
                mSupportData.forEach {
                    it.isSelect = split5.contains(it.name)
                }
                mSupportRcAdapter.notifyDataSetChanged()
            }
        }


    }

    /**
     * 底部配套
     */
    fun initInfrastructureRc() {
        // Four columns. A tap toggles isSelect on the tapped item and redraws the whole grid; the
        // selection is read only when publishOne calls getMatingData.
        findViewById<RecyclerView>(R.id.infrastructureRc).layoutManager =
            GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.infrastructureRc).adapter = mSupportRcAdapter
        mSupportRcAdapter.add(mSupportData)
        mSupportRcAdapter.setListener(object :
            SimpleRecyclerAdapter.AdapterListenerImpl<SupportDataBeans>() {
            override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: SupportDataBeans) {
                super.onItemClick(holder, data)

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
     * 初始化资质图片选择Rc
     */
    fun initAptitudesRc() {
        // Three columns, at most 4 images. The activity serves as the ImagePickHttp callback, and
        // the recycler id given here comes back in openPickImage to tell the two grids apart.
        findViewById<RecyclerView>(R.id.mAptitudesRc).layoutManager =
            GridLayoutManager(this, 3)

        mImageFczPickRecyclerViewAdapter = ImageHttpPickRecyclerViewAdapter(
            this,
            this,
            R.id.mAptitudesRc
        )
        mImageFczPickRecyclerViewAdapter!!.setMaxImgSize(4)
        findViewById<RecyclerView>(R.id.mAptitudesRc).adapter =
            mImageFczPickRecyclerViewAdapter
    }

    /**
     * 初始化房源照图片Rc
     */
    fun initHouseIvRc() {
        findViewById<RecyclerView>(R.id.mHouseIvRc).layoutManager =
            GridLayoutManager(this, 3)

        // Same setup as the certification grid, but allowing up to 9 house photos and reporting
        // R.id.mHouseIvRc.
        mImagePickRecyclerViewAdapter = ImageHttpPickRecyclerViewAdapter(
            this,
            this,
            R.id.mHouseIvRc
        )
        mImagePickRecyclerViewAdapter!!.setMaxImgSize(9)
        findViewById<RecyclerView>(R.id.mHouseIvRc).adapter =
            mImagePickRecyclerViewAdapter


    }

    /**
     * 中文选项转换为接口字段值，用于提交
     */
    fun textConvert(tag: String): String {
        // Maps a spinner label to the API code sent on publish, using one table shared by all
        // spinners, e.g. "有" gives "1" and "70年" gives "70". Empty or unlisted labels give "".
        return if (TextUtils.isEmpty(tag)) {
            ""
        } else if (tag == "商品房") {
            "comm"
        } else if (tag == "经济适用房") {
            "econ"
        } else if (tag == "公房") {
            "common"
        } else if (tag == "小产权房") {
            "limited"
        } else if (tag == "东") {
            "east"
        } else if (tag == "南") {
            "south"
        } else if (tag == "西") {
            "west"
        } else if (tag == "北") {
            "north"
        } else if (tag == "有") {
            "1"
        } else if (tag == "无") {
            "0"
        } else if (tag == "精装修") {
            "perfect"
        } else if (tag == "一般装") {
            "general"
        } else if (tag == "未装修") {
            "none"
        } else if (tag == "商铺出售") {
            "store"
        } else if (tag == "住宅出售") {
            "residence"
        } else if (tag == "写字楼出售") {
            "office"
        } else if (tag == "40年") {
            "40"
        } else if (tag == "50年") {
            "50"
        } else if (tag == "70年") {
            "70"
        } else if (tag == "商业街店铺") {
            "street"
        } else if (tag == "写字楼配套") {
            "office"
        } else if (tag == "社区底商") {
            "community"
        } else if (tag == "临街门面") {
            "facade"
        } else if (tag == "档口摊位") {
            "booth"
        } else if (tag == "购物百货中心") {
            "shopping"
        } else if (tag == "其他") {
            "else"
        } else if (tag == "纯写字楼") {
            "write"
        } else if (tag == "商业综合体") {
            "synthesis"
        } else if (tag == "商务公寓") {
            "lodging"
        } else if (tag == "商务酒店") {
            "hotel"
        } else {
            ""
        }
    }

    /**
     * 接口字段值转换为中文，用于数据回显
     */
    fun textConvert2(tag: String): String {
        // Reverse of textConvert for loaded data; branches are tried from the top and the first
        // match wins, and empty or unlisted codes give "".
        return if (TextUtils.isEmpty(tag)) {
            ""
        } else if (TextUtils.equals(tag, "comm")) {
            "商品房"
        } else if (TextUtils.equals(tag, "econ")) {
            "经济适用房"
        } else if (TextUtils.equals(tag, "common")) {
            "公房"
        } else if (TextUtils.equals(tag, "limited")) {
            "小产权房"
        } else if (TextUtils.equals(tag, "east")) {
            "东"
        } else if (TextUtils.equals(tag, "south")) {
            "南"
        } else if (TextUtils.equals(tag, "west")) {
            "西"
        } else if (TextUtils.equals(tag, "north")) {
            "北"
        } else if (TextUtils.equals(tag, "1")) {
            "有"

        } else if (TextUtils.equals(tag, "0")) {
            "无"

        } else if (TextUtils.equals(tag, "perfect")) {
            "精装修"

        } else if (TextUtils.equals(tag, "general")) {
            "一般装"

        } else if (TextUtils.equals(tag, "none")) {
            "未装修"

        } else if (TextUtils.equals(tag, "store")) {
            "商铺出售"

        } else if (TextUtils.equals(tag, "residence")) {
            "住宅出售"

        } else if (TextUtils.equals(tag, "office")) {
            "写字楼出售"

        } else if (TextUtils.equals(tag, "40")) {
            "40年"

        } else if (TextUtils.equals(tag, "50")) {
            "50年"

        } else if (TextUtils.equals(tag, "70")) {
            "70年"

        } else if (TextUtils.equals(tag, "street")) {
            "商业街店铺"

        } else if (TextUtils.equals(tag, "office")) {
            "写字楼配套"

        } else if (TextUtils.equals(tag, "community")) {
            "社区底商"

        } else if (TextUtils.equals(tag, "facade")) {
            "临街门面"

        } else if (TextUtils.equals(tag, "booth")) {
            "档口摊位"

        } else if (TextUtils.equals(tag, "shopping")) {
            "购物百货中心"

        } else if (TextUtils.equals(tag, "else")) {
            "其他"

        } else if (TextUtils.equals(tag, "write")) {
            "纯写字楼"

        } else if (TextUtils.equals(tag, "synthesis")) {
            "商业综合体"

        } else if (TextUtils.equals(tag, "lodging")) {
            "商务公寓"

        } else if (TextUtils.equals(tag, "hotel")) {
            "商务酒店"

        } else {
            ""
        }
    }

    /**
     * 进入相册
     */
    private fun goPhotoAlbum(code: Int) {
        // Opens the system gallery for images; the result is delivered to onActivityResult under
        // the given request code.
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        startActivityForResult(intent, code)
    }


    /**
     * Request codes are 1001 and 1002 for the single front and back ID images, 1000 for
     * certification images, 1004 for house photos and 66 for the video. The ImagePicker grid
     * reports success with RESULT_CODE_ITEMS rather than RESULT_OK. Local previews load at once,
     * while the URLs are stored only when each upload completes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        loge("009si", "resultCode--- $resultCode--requestCode-- $requestCode")
        //身份证
        if (requestCode == 1001 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //返回已选择的图片数据
            val mImageItems = data!!.getSerializableExtra(
                ImagePicker.EXTRA_RESULT_ITEMS
            ) as ArrayList<ImageItem>
            // The ID card pickers run in single mode; any count other than exactly one image is
            // ignored.
            if (mImageItems.size == 1) {
                val path = mImageItems[0].path

                findViewById<ImageView>(R.id.idCard1).loadImage(path)
                upLoadImags(path, 1001)
            }

        } else if (requestCode == 1002 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //返回已选择的图片数据
            val mImageItems = data!!.getSerializableExtra(
                ImagePicker.EXTRA_RESULT_ITEMS
            ) as ArrayList<ImageItem>
            if (mImageItems.size == 1) {
                val path = mImageItems[0].path
                findViewById<ImageView>(R.id.idCard2).loadImage(path)
                upLoadImags(path, 1002)
            }

        } else if (requestCode == 1000 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //返回已选择的图片数据
            val mImageItems = data!!.getSerializableExtra(
                ImagePicker.EXTRA_RESULT_ITEMS
            ) as ArrayList<ImageItem>
            // Each image is uploaded separately, and the list gains entries in the order the
            // uploads finish.
            mImageItems.forEach {
                val path = it.path
                upLoadImags(path, 2)
            }
        } else if (requestCode == 1004 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //返回已选择的图片数据
            val mImageItems = data!!.getSerializableExtra(
                ImagePicker.EXTRA_RESULT_ITEMS
            ) as ArrayList<ImageItem>
            mImageItems.forEach {
                val path = it.path
                upLoadImags(path, 3)
            }
        } else if (requestCode == 66 && resultCode == Activity.RESULT_OK) {
            // The video comes from ACTION_PICK, so the content Uri is resolved to a file path
            // through the DATA column; with no Uri, no cursor or no row, nothing is uploaded.
            val uri = data?.data
            val filePathColumns = arrayOf(MediaStore.MediaColumns.DATA)
            val cursor =
                uri?.let { contentResolver.query(it, filePathColumns, null, null, null) }
            val path = if (cursor != null && cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex(filePathColumns[0]))
            } else null
            cursor?.close()
            if (path != null) {

                findViewById<ImageView>(R.id.videoIv).loadImage(path)
                upLoadImags(path, 6)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 视频上传加载框
     */
    val videoLoading: LoadingVideoDialog by lazy {
        // Shown only for video uploads (tag 6) and dismissed when that upload completes, on
        // success or failure.
        LoadingVideoDialog(this)
    }

    /**
     * 上传图片到七牛
     */
    fun upLoadImags(path: String, tagss: Int) {

        // tagss decides where the result goes: 1001 front card, 1002 back card, 2 certification
        // list, 3 house photos, 6 video. A new UploadManager is created on every call.
        loge("009si", "upload path: $path--tagss--$tagss")
        val uploadManager = UploadManager()
        if (TextUtils.isEmpty(qnToken)) {
            toast("上传失败，请重试")
            findQNTokens()
            return
        }
        if (tagss == 6) {
            videoLoading.show()
        }

        // Uses whatever qnToken holds at the time of the call. findQNTokens fills it
        // asynchronously; while it is still empty the upload is not started and the token is
        // requested again.
        uploadManager.put(path, null, qnToken, object : UpCompletionHandler {
            override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
                // A null response is treated as a failed upload; no URL is stored and only the
                // video spinner needs closing.
                if (response == null) {
                    if (tagss == 6) {
                        videoLoading.dismiss()
                    }
                    toast("上传失败，请重试")
                    return
                }
                // The returned JSON is read into QNReturnedBeans, and the stored URL is a fixed
                // host prefix followed by the returned key.
                val beans = Gson().fromJson(response.toString(), QNReturnedBeans::class.java)
                val s = "https://qiniu.house-listing.example/" + beans.key

                // Tag values not listed below are ignored after a successful upload.
                when (tagss) {
                    1001 -> {
                        cardImgRenxiang = s
                    }
                    1002 -> {
                        cardImgGuohui = s
                    }
                    1 -> {
                        if (tag == 1) {
                            if (isFistCardIv) {
                                idCardList[0] = s
                                isFistCardIv = false
                            } else {
                                if (idCardList.size > 1) {
                                    idCardList[1] = s
                                } else {
                                    idCardList.add(s)
                                }

                            }
                        } else {
                            idCardList.add(s)
                        }
                    }
                    2 -> {
                        certificationList.add(s)
                        // The adapter is given the whole list after each append, so picking two
                        // images refreshes the grid twice, growing by one image each time.
                        mImageFczPickRecyclerViewAdapter!!.setData(certificationList)
                    }
                    3 -> {
                        houseImagesList.add(s)
                        mImagePickRecyclerViewAdapter!!.setData(houseImagesList)
                    }
                    6 -> {
                        videoLoading.dismiss()
                        val beans = Gson().fromJson(response.toString(), QNReturnedBeans::class.java)
                        val s = "https://qiniu.house-listing.example/" + beans.key
                        houseVideo = s
                    }
                }
            }

        }, null)

    }

    /**
     * 查询七牛token
     */
    fun findQNTokens() {
        //创建okHttpClient对象
        val mOkHttpClient = OkHttpClient()
        //创建一个FormBody.Builder
        val builder = FormBody.Builder()
        // Posts a fixed form field and reads the token from the data field of the QNBeans reply.
        builder.add("name", "ss")//传入服务器需要的key和value
        //生成表单实体对象
        val formBody = builder.build()
        //创建一个请求
        val request = Request.Builder().post(formBody).url(RetrofitFactory.onServer("https://app.house-listing.example/xhouse/qny/token"))
            .header("Content-Type", "application/json").build()


        // enqueue runs asynchronously; a failure is only logged, qnToken stays empty, and the next
        // upLoadImags call requests it again.
        mOkHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                loge("qnyaas", e.toString())

            }

            override fun onResponse(call: Call, response: Response) {
                // Runs on an OkHttp background thread; it reads the body once and touches no
                // views, only qnToken.
                val string = response.body?.string()

                if (!string.isNullOrEmpty()) {
                    // A reply that is not valid JSON is logged and leaves the previous token in
                    // place.
                    val beans = try {
                        Gson().fromJson(string, QNBeans::class.java)
                    } catch (e: JsonParseException) {
                        loge("qnyaas", e.toString())
                        return
                    }
                    qnToken = beans.data
                }


            }

        })
    }

    /**
     * 寻找图片路径
     */
    fun findPath(data: Intent?): String {
        val uri = data!!.data
        val filePathColumns = arrayOf(MediaStore.MediaColumns.DATA)
        val cursor = uri?.let { contentResolver.query(it, filePathColumns, null, null, null) }
        cursor?.moveToFirst()
        val columnIndex = cursor?.getColumnIndex(filePathColumns[0])
        val cr: String = cursor!!.getString(columnIndex!!)
        cursor.close()
        return cr
    }


    /**
     * Joins the paths with commas and drops the trailing one, e.g. ["u1", "u2"] gives "u1,u2". A
     * joined string of five characters or fewer, including an empty list, comes back as "".
     */
    fun convertImagePath(paths: List<String>): String {
        val sb = StringBuilder()
        for (str: String in paths) {
            sb.append("$str,")
        }
        val str: String = sb.toString()
        return if (str.length > 5) {
            str.substring(0, str.length - 1)
        } else ""

    }

    override fun onClick(v: View) {
        // hideInput runs first, so the keyboard is closed whatever was tapped.
        hideInput()
        when (v.id) {
            R.id.back -> {
                // Back steps from the second page to the first, and leaves the screen only from
                // the first.
                if (findViewById<LinearLayout>(R.id.publish_step_two).isVisible) {
                    findViewById<LinearLayout>(R.id.publish_step_two).isVisible = false
                    findViewById<LinearLayout>(R.id.publish_step_one).isVisible = true
                } else {
                    finish()
                }

            }

            R.id.mBroker -> {
                // isBroker and addRole are always switched together, so the stored role matches
                // the highlighted choice.
                isBroker = true
                findViewById<RelativeLayout>(R.id.mBrokerLayout)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_xq)
                findViewById<RelativeLayout>(R.id.mLandlordLayout)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
                addRole = "broker"
            }
            R.id.mLandlord -> {
                isBroker = false
                findViewById<RelativeLayout>(R.id.mLandlordLayout)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_xq)
                findViewById<RelativeLayout>(R.id.mBrokerLayout)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
                addRole = "landlord"
            }
            R.id.mMan -> {
                isMan = true
                findViewById<RelativeLayout>(R.id.mManLayout)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_xq)
                findViewById<RelativeLayout>(R.id.mWomanLayout)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
                gender = "1"
            }
            R.id.mWoman -> {
                isMan = false
                findViewById<RelativeLayout>(R.id.mWomanLayout)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_xq)
                findViewById<RelativeLayout>(R.id.mManLayout)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
                gender = "0"
            }
            R.id.checkToPublic -> {
                // Toggles the public-phone flag: "0" becomes "1", and any other value becomes "0".
                if (showPhone == "0") {
                    showPhone = "1"
                    findViewById<RelativeLayout>(R.id.checkToPublicView)
                        .setBackgroundResource(R.drawable.publish_csfy_icon_xq)
                } else {
                    showPhone = "0"
                    findViewById<RelativeLayout>(R.id.checkToPublicView)
                        .setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
                }
            }
            R.id.applyAccountDescription -> {
                startActivity(Intent(this, AccountExplainActivity::class.java))
            }
            R.id.toNext -> {
                // Errors thrown while validating or publishing are only logged; the user stays on
                // the same step.
                try {
                    publishOne()
                } catch (e: Exception) {
                    loge("assasasaas", e.toString())
                }

            }
            R.id.toPublish -> {
                try {
                    publish()
                } catch (e: Exception) {
                    loge("assasasaas", e.toString())
                }
            }
            R.id.idCard1 -> {
                // A pick starts only when needOpenPermissionDialog returns false.
                if (!needOpenPermissionDialog()) {
                    val imagePicker = ImagePicker.getInstance()
                    // The shared picker is switched to single mode here; openPickImage switches it
                    // back to multi mode for the image grids.
                    imagePicker.isMultiMode = false //设置为单选模式
                    val intent = Intent(this@HouseSellMessageActivity, ImageGridActivity::class.java)
                    //调起图片选择
                    startActivityForResult(intent, 1001)
                }
            }
            R.id.idCard2 -> {
                if (!needOpenPermissionDialog()) {
                    val imagePicker = ImagePicker.getInstance()
                    imagePicker.isMultiMode = false //设置为单选模式

                    val intent = Intent(this@HouseSellMessageActivity, ImageGridActivity::class.java)
                    //调起图片选择
                    startActivityForResult(intent, 1002)
                }
            }
            R.id.uploadIDCard -> {
                if (!needOpenPermissionDialog())
                // 点击添加图片
                {
                    // The dialog offers the gallery through goPhotoAlbum or the camera through
                    // PhotoUtils, each with its own request code.
                    SelectIvDialog(
                        this@HouseSellMessageActivity,
                        object : SelectIvDialog.OnSelectPhotoClickListener {
                            override fun onPhotoAlbumClick() {
                                goPhotoAlbum(1)
                            }

                            override fun onTakePicture() {
                                PhotoUtils().startCamera(context, 11)
                            }
                        }).show()
                }
            }
            R.id.certificationLayout -> {

                if (!needOpenPermissionDialog())
                // 点击添加图片
                {
                    SelectIvDialog(
                        this@HouseSellMessageActivity,
                        object : SelectIvDialog.OnSelectPhotoClickListener {
                            override fun onPhotoAlbumClick() {
                                goPhotoAlbum(2)
                            }

                            override fun onTakePicture() {
                                PhotoUtils().startCamera(context,22)
                            }
                        }).show()
                }
            }
            R.id.houseImageLayout -> {

                if (!needOpenPermissionDialog()) {
                    // 点击添加图片
                    SelectIvDialog(this@HouseSellMessageActivity,
                        object : SelectIvDialog.OnSelectPhotoClickListener {
                            override fun onPhotoAlbumClick() {
                                goPhotoAlbum(3)
                            }

                            override fun onTakePicture() {
                                PhotoUtils().startCamera(context,33)
                            }
                        }).show()
                }
            }
            R.id.videoIv -> {
                // Opens the system gallery for videos; the result comes back as request code 66.
                if (!needOpenPermissionDialog()) {
                    val intent = Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    )
                    startActivityForResult(intent, 66)
                }



            }
            R.id.showAddress -> {
                // The activity registers itself as the listener, so the chosen region arrives in
                // onAddressSelect.
                val addressUtil = ShowAddressUtil.getInstance()
                addressUtil.showPickerView(context)
                    .setmOnAddressSelectListener(this)

            }
            R.id.uploadProtocol1 -> {
                // The protocol screens differ only in the "titles" and "tag" extras passed to
                // MyProtocolWebActivity.
                val intent1 = Intent(this, MyProtocolWebActivity::class.java)
                intent1.putExtra("titles", "房源上传协议")
                intent1.putExtra("tag", "up")
                startActivity(intent1)
            }

            R.id.coolRoomServiceProtocol1 -> {
                val intent1 = Intent(this, MyProtocolWebActivity::class.java)
                intent1.putExtra("titles", "示例平台服务协议")
                intent1.putExtra("tag", "serve")
                startActivity(intent1)
            }
            R.id.privacyProtocol1 -> {
                val intent1 = Intent(this, MyProtocolWebActivity::class.java)
                intent1.putExtra("titles", "隐私协议")
                intent1.putExtra("tag", "privacy")
                startActivity(intent1)
            }
        }
    }

    /**
     * 第一步选择
     */
    fun publishOne() {
        // Reads every step-one field and converts the spinner labels. Checks run in this order:
        // name, phone, layout, price, house photos, description, address, area, and the first to
        // fail shows a toast and stops. Only when all pass does the second page appear; nothing is
        // sent to the server here.
        uploaderName =
            findViewById<EditText>(R.id.uploadUserNameEt).text.toString()//发布人
        business = findViewById<EditText>(R.id.hyEt).text.toString()
        mating = getMatingData()
        // For a residential listing houseTypeSp is "", so houseType becomes "".
        houseType = textConvert(houseTypeSp)
        fixed = textConvert(fixedSp)
        houseCount = findViewById<EditText>(R.id.houseCountEt).text.toString()  //户室
        username =
            findViewById<EditText>(R.id.userNameEts).text.toString()                //用户名
        if (username.isEmpty()) {
            username = ""
            toast("请填写姓名")
            return
        }
        phone = findViewById<EditText>(R.id.phoneEt).text.toString()                    //电话
        if (phone.isEmpty()) {
            phone = ""
            toast("请填写手机号")
            return
        }
        weiXin = findViewById<EditText>(R.id.wxEt).text.toString()                      //微信
        if (weiXin.isEmpty()) {
            weiXin = ""
        }
        road = findViewById<EditText>(R.id.roadEt).text.toString()                      //路
        if (road.isEmpty()) {
            road = ""
        }

        if (isResidence) {
            estate = findViewById<EditText>(R.id.estateEt).text.toString()              //小区
            if (estate.isEmpty()) {
                estate = ""
            }
        } else {
            site = findViewById<EditText>(R.id.estateEt).text.toString()                //地址
            if (site.isEmpty()) {
                site = ""
            }
        }

        val houseFormRoom = findViewById<EditText>(R.id.houseFormEt).text.toString()
        val houseFormHall = findViewById<EditText>(R.id.houseFormEt2).text.toString()
        // Built as rooms + "室" + halls + "厅", so rooms "3" with an empty hall gives "3室厅" and
        // passes; both boxes empty resets houseForm to "" below.
        houseForm = houseFormRoom + "室" + houseFormHall + "厅"
        if (houseFormRoom.isNotEmpty() || houseFormHall.isNotEmpty()) {
            area = findViewById<EditText>(R.id.areaEt).text.toString()                  //建筑面积
            if (area.isEmpty()) {
                area = ""
            }
            money = findViewById<EditText>(R.id.moneyEt).text.toString()                //建筑售价
            if (money.isNotEmpty()) {
                moneyEnd =
                    findViewById<EditText>(R.id.moneyEndEt).text.toString()
                if (moneyEnd.isEmpty()) {
                    moneyEnd = ""
                }
                property = textConvert(propertySp)                                         //住宅物业小区类别
                orientation = textConvert(orientationSp)                                   //房屋朝向
                lift = textConvert(liftSp)                                                 //是否有电梯
                houseFloor = findViewById<EditText>(R.id.houseFloorEt).text.toString()     //楼层
                floor =  findViewById<EditText>(R.id.floorEt).text.toString()
                //转换数据类型
                fitment = textConvert(fitmentSp)                                           //装修类别
                // Only URLs of uploads that have already finished are in houseImagesList, so
                // photos still uploading are not counted.
                houseImages = convertImagePath(houseImagesList)                            //房源照片集合

                if (houseImages.isNotEmpty()) {
                    content =
                        findViewById<EditText>(R.id.houseEt).text.toString()           //房源简介特色
                    if (content.isNotEmpty()) {
                        //转换数据类型
                        formType = textConvert(formTypeSp)
                        // address is filled only by onAddressSelect or setData, so the region must
                        // be chosen with the picker or loaded from an edited listing.
                        if (address.isNotEmpty()) {
                            if (area.isNotEmpty()) {
                                findViewById<LinearLayout>(R.id.publish_step_one).setVisible(false)
                                findViewById<LinearLayout>(R.id.publish_step_two).setVisible(true)

                            } else {
                                toast("请输入建筑面积")
                            }
                        } else {
                            toast("请添加地址")
                        }
                    } else {
                        toast("请添加房屋信息描述")
                    }
                } else {
                    toast("请选择房屋图片")
                }

            } else {
                money = ""
                toast("请填写售价")
            }
        } else {
            houseForm = ""
            toast("请填写户型")
        }
    }


    /**
     * 提交
     */
    fun publish() {
        // The front image is required and the back optional. publish relies on the values
        // publishOne stored, since it is reached from the second page.
        if (TextUtils.isEmpty(cardImgRenxiang)) {
            toast("请选择身份证正面图片")
            return
        } else {
            // The list is rebuilt from the current front and back images on every call.
            idCardList.clear()
            idCardList.add(cardImgRenxiang)
            if (!TextUtils.isEmpty(cardImgGuohui)) {
                idCardList.add(cardImgGuohui)
            }
        }
        // The ID list always holds at least the front URL here, so the else branch is reached only
        // when convertImagePath returns "".
        cardImages = convertImagePath(idCardList)                                       //身份证图片集合
        if (cardImages.isNotEmpty()) {
            // Certification images are optional; an empty list gives "".
            certification = convertImagePath(certificationList)                         //资质图片
            loge(
                "imagess",
                "身份证:$cardImages ::: 资质iv: $certification :::房子iv $houseImages"
            )
            // submitHouseSellMessage runs in publishScope, which is cancelled when this activity is destroyed.
            publishScope.launch { submitHouseSellMessage() }
        } else {
            cardImages = ""
            toast("请选择身份证图片")
        }


    }


    override fun onDestroy() {
        // Cancelling before super stops pending price, edit-load and submit coroutines, so they do
        // not touch views of a destroyed activity.
        publishScope.cancel()
        super.onDestroy()
    }

    override fun OnpayInfo() {
        // Called from PublishPayDialog. It passes the listing id and the fee loaded in initData;
        // the fee is "" if the price request has not succeeded.
        WaChatPayController.beginPay(id, "housingPay", "", "", "", upload_housing_money, "", "")
    }

    override fun onAddressSelect(province: String, city: String, region: String) {
        // The choice is applied only when all three parts are non-empty; e.g. province P, city C
        // and region R give address "P C R", the format setData splits on spaces.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(region)) {
            theProvince = province
            theCity = city
            theRegion = region
            address = "$theProvince $theCity $theRegion"
            findViewById<EditText>(R.id.provinceEt).setText(province)
            findViewById<EditText>(R.id.cityEt).setText(city)
            findViewById<EditText>(R.id.regionEt).setText(region)
        }
    }


    /**
     * 获取底部配套数据
     */
    fun getMatingData(): String {
        // Joins the names of selected facilities and strips the trailing comma, e.g. "宽带,电梯,"
        // gives "宽带,电梯"; with nothing selected the result is "".
        val sb = StringBuilder()
        mSupportRcAdapter.mDataList.forEach {
            if (it.isSelect) {
                sb.append("${it.name},")
            }
        }

        return if (sb.toString().length > 1) {
            sb.toString().substring(0, sb.toString().length - 1)
        } else {
            ""
        }
    }


    override fun openPickImage(eachImageItem: String?, recycleViewId: Int) {
        // Callback from the picture grids: a null item means the add slot was tapped, while a URL
        // means that image should be removed.
        when (recycleViewId) {
            R.id.mAptitudesRc -> {
                //资质图片
                if (eachImageItem == null) {
                    // 点击添加图片
                    if (!needOpenPermissionDialog()) {
                        val imagePicker = ImagePicker.getInstance()
                        imagePicker.isMultiMode = true //设置为多选模式

                        // The pick limit is whatever room is left, e.g. one uploaded certification
                        // image allows 3 more.
                        imagePicker.selectLimit = 4 - certificationList.size
                        val intent = Intent(
                            this@HouseSellMessageActivity,
                            ImageGridActivity::class.java
                        )

                        //调起图片选择
                        startActivityForResult(intent, 1000)
                    }
                } else {
                    // remove drops the first entry equal to the tapped URL, and the grid is
                    // refreshed from the updated list.
                    certificationList.remove(eachImageItem)
                    mImageFczPickRecyclerViewAdapter!!.setData(certificationList)
                }
            }
            R.id.mHouseIvRc -> {
                //房源照片
                if (eachImageItem == null) {
                    // 点击添加图片
                    if (!needOpenPermissionDialog()) {
                        val imagePicker = ImagePicker.getInstance()
                        imagePicker.isMultiMode = true //设置为多选模式

                        // Same rule for house photos: with 7 uploaded, at most 2 more can be
                        // picked.
                        imagePicker.selectLimit = 9 - houseImagesList.size
                        val intent = Intent(
                            this@HouseSellMessageActivity,
                            ImageGridActivity::class.java
                        )
                        //调起图片选择
                        startActivityForResult(intent, 1004)
                    }

                } else {
                    houseImagesList.remove(eachImageItem)
                    mImagePickRecyclerViewAdapter!!.setData(houseImagesList)
                }
            }
            else -> {

            }
        }
    }


}
