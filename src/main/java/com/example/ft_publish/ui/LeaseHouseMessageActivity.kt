/*
 * Runs a two-step form for publishing a new rental listing or editing an existing one. Step one
 * collects contact, address, property, facility and media fields, and step two holds the
 * agreements and the publish button. Spinners keep their choices as display labels in the fields
 * ending in Sp. textConvert turns those labels into server codes when step one is accepted, and
 * textConvert2 turns loaded codes back into labels. Images and the video are picked through
 * activities started for a result and uploaded with the Qiniu UploadManager, using the token from
 * findQNTokens; the returned URLs collect in list and string fields that are later joined with
 * commas. In edit mode (tag 1) the listing is loaded and setData fills every view, while a new
 * listing starts from contact details stored through ShareUtils.
 */
package com.example.ft_publish.ui

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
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
import com.example.ft_publish.R
import com.example.ft_publish.adapter.AptitudesRcAdapter
import com.example.ft_publish.adapter.HouseIvRcAdapter
import com.example.ft_publish.adapter.LeaseSupportRcAdapter
import com.example.ft_home.beans.AppPriceConfigBean
import com.example.ft_publish.beans.HouseBean
import com.example.ft_publish.dialog.PublishPayDialog
import com.example.ft_publish.net.PublishDataHelper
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
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager

import java.io.IOException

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
import com.kotlin.base.data.net.RetrofitFactory

/**
 * Serves as its own click listener, address-picker callback, image-grid callback (ImagePickHttp)
 * and pay-dialog listener. All of those events therefore land in methods of this class, and they
 * share its mutable fields.
 */
class LeaseHouseMessageActivity : BaseActivity(), View.OnClickListener,
    ShowAddressUtil.OnAddressSelectListener, ImagePickHttp, PublishPayDialog.OnPayListener {
    override fun initContentLayoutId(): Int = R.layout.activity_lease_house_message

    /**
     * Refers to this activity, for use inside lambdas and anonymous objects whose own receiver is
     * something else, such as the coroutine in editData and the OkHttp callback.
     */
    var context: LeaseHouseMessageActivity = this
    /**
     * Main-thread coroutine scope for the listing load, the price config request and the submit
     * call. onDestroy cancels it, which stops any of them still running.
     */
    private val scope = MainScope()

    /**
     * Called back through PublishPayDialog.OnPayListener. Starts the payment for this listing's id
     * with upload_housing_money, which keeps its initial "" until the price config request
     * launched at the end of initData has returned.
     */
    override fun OnpayInfo() {
        WaChatPayController.beginPay(id, "housingPay", "", "", "", upload_housing_money, "", "")
    }

    // 图片资质   adapter
    var mImageFczPickRecyclerViewAdapter: ImageHttpPickRecyclerViewAdapter? = null

    // 图片房源   adapter
    var mImagePickRecyclerViewAdapter: ImageHttpPickRecyclerViewAdapter? = null

    /**
     * Built on first access, with this activity passed for both constructor arguments. The
     * activity is also the OnPayListener, which is how OnpayInfo is reached.
     */
    val mPayDialog: PublishPayDialog by lazy {
        PublishPayDialog(
            this,
            this
        )
    }

    /**
     * Configures the shared ImagePicker singleton: Glide loader, camera tile, no cropping and
     * multi-select. Every later launch changes isMultiMode, and the grids also change selectLimit,
     * on this same instance, so each launch sets the mode it needs just before starting
     * ImageGridActivity.
     */
    private fun initImagePicker() {
        val mImagePicker = ImagePicker.getInstance()
        mImagePicker.imageLoader = GlideImageLoader() //设置图片加载器
        mImagePicker.isShowCamera = true //显示拍照按钮
        mImagePicker.isCrop = false
        mImagePicker.isMultiMode = true //设置多选模式
    }

    /**
     * Resolved on first access, which must come after the layout from initContentLayoutId has been
     * inflated.
     */
    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv) }


    // 房屋类型SpinnerData
    var houseTypeData: MutableList<String> = mutableListOf("住宅出租", "商铺出租", "写字楼出租")

    // 付款类型SpinnerData
    var payTypeData1: MutableList<String> = mutableListOf("付一", "付二", "付三")
    /**
     * payTypeSp1 and payTypeSp2 hold one choice from each list. They are joined into payType, so
     * "付二" and "押一" give "付二押一".
     */
    var payTypeData2: MutableList<String> = mutableListOf("押一", "押二", "押三")

    // 产权类型SpinnerData
    var propertyTypeData: MutableList<String> = mutableListOf("商品房", "经济适用房", "公房", "小产权房")

    // 年限类型SpinnerData
    var timeTypeData: MutableList<String> = mutableListOf("40年", "50年", "70年")

    // 朝向类型SpinnerData
    var orientationTypeData: MutableList<String> = mutableListOf("东", "南", "西", "北")

    // 电梯类型SpinnerData
    var elevatorData: MutableList<String> = mutableListOf("有", "无")

    // 装修类型SpinnerData
    var decorationData: MutableList<String> = mutableListOf("精装修", "一般装", "未装修")

    /**
     * Shown only while a video upload (tags 6) is in flight and dismissed by that upload's
     * completion handler, on success and on a null response.
     */
    val loadVideo: LoadingVideoDialog by lazy { LoadingVideoDialog(this) }

    // 住宅配套
    val mSupportData: MutableList<SupportDataBeans> = mutableListOf(
        SupportDataBeans("宽带", false),
        SupportDataBeans("电视", false),
        SupportDataBeans("洗衣机", false),
        SupportDataBeans("水", false),
        SupportDataBeans("空调", false),
        SupportDataBeans("电梯", false),
        SupportDataBeans("供暖", false),
        SupportDataBeans("电", false),
        SupportDataBeans("冰箱", false),
        SupportDataBeans("热水器", false),
        SupportDataBeans("燃气", false),
        SupportDataBeans("床", false)
    )


    /**
     * Office facility list. changeHouseType swaps the facility grid between this list and
     * mSupportData. For shops the grid is hidden but keeps its last list, and getMatingData still
     * reads that list.
     */
    val mInfrastructureSupportData: MutableList<SupportDataBeans> = mutableListOf(
        SupportDataBeans("宽带", false),
        SupportDataBeans("有线电视", false),
        SupportDataBeans("电话", false),
        SupportDataBeans("水", false),
        SupportDataBeans("中央空调", false),
        SupportDataBeans("电梯", false),
        SupportDataBeans("集中供暖", false),
        SupportDataBeans("电", false),
        SupportDataBeans("免费车位", false),
        SupportDataBeans("员工餐厅", false),
        SupportDataBeans("安全监控", false),
        SupportDataBeans("办公家具", false)
    )

    // 类型SpinnerData
    var typeData: MutableList<String> =
        mutableListOf("商业街店铺", "写字楼配套", "社区底商", "临街门面", "档口摊位", "购物百货中心", "其他")

    // 是否临街SpinnerData
    var frontageData: MutableList<String> = mutableListOf("是", "否")

    // 类型SpinnerData
    var mOfficesTypeData: MutableList<String> =
        mutableListOf("纯写字楼", "商业综合体", "商务公寓", "商务酒店")


    /**
     * Screen setup: shows step one, reads the addRole and tag extras, starts the upload-token
     * request, wires the listeners and spinners and builds the three grids. It then either loads
     * the listing (tag 1) or prefills the contact fields. The price config request runs last and
     * completes independently of the rest.
     */
    override fun initData() {
        super.initData()
        findViewById<LinearLayout>(R.id.publish_lease_step_one).isVisible = true
        findViewById<LinearLayout>(R.id.publish_lease_step_two).isVisible = false
        initImagePicker()
        // Starting role from the caller. setData replaces it in edit mode, and the broker and
        // landlord taps replace it later.
        addRole = (intent.getStringExtra("addRole") as String?).toString()
        // Defaults to -1 when the extra is absent; only the value 1 selects edit mode below.
        tag = intent.getIntExtra("tag", -1)

        titleTv.text = "出租房源"
        findQNTokens()


        back.setOnClickListener(this)
        findViewById<TextView>(R.id.coolRoomServiceProtocol).setOnClickListener(this)
        findViewById<TextView>(R.id.privacyProtocol).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toLeasePublish).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toLeaseNext).setOnClickListener(this)
        findViewById<ImageView>(R.id.idCard01).setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.showAddress1).setOnClickListener(this)
        findViewById<ImageView>(R.id.videoIv1).setOnClickListener(this)
        findViewById<EditText>(R.id.houseEt1).showMax()
        findViewById<RelativeLayout>(R.id.toLeasePublish).setOnClickListener(this)

        // A pick passes a label such as "商铺出租" to changeHouseType. That label matches none of the
        // code branches there, so it is used as formTypeSp directly.
        findViewById<BaseSpinner>(R.id.houseTypeSpinner).setData(houseTypeData)
        findViewById<BaseSpinner>(R.id.houseTypeSpinner).setOnItemSelectedListener(
            MaterialSpinner.OnItemSelectedListener<Any?> { view, position, id, item ->
                changeHouseType(item.toString())
            })

        findViewById<LinearLayout>(R.id.mBroker).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mLandlord).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mMan).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.mWoman).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.checkToPublic).setOnClickListener(this)
        // The payment spinners only store their labels here; toLeaseNext combines them into
        // payType.
        findViewById<BaseSpinner>(R.id.payTypeSpinner1).setData(payTypeData1)
        findViewById<BaseSpinner>(R.id.payTypeSpinner1).setOnItemSelectedListener(
            MaterialSpinner.OnItemSelectedListener<Any?> { view, position, id, item ->
                payTypeSp1 = item.toString()
            })

        findViewById<BaseSpinner>(R.id.payTypeSpinner2).setData(payTypeData2)
        findViewById<BaseSpinner>(R.id.payTypeSpinner2).setOnItemSelectedListener(
            MaterialSpinner.OnItemSelectedListener<Any?> { view, position, id, item ->
                payTypeSp2 = item.toString()
            })

        findViewById<BaseSpinner>(R.id.leasePropertyTypeSpinner).setData(propertyTypeData)
        findViewById<BaseSpinner>(R.id.leasePropertyTypeSpinner).setOnItemSelectedListener(
            MaterialSpinner.OnItemSelectedListener<Any?> { view, position, id, item ->
                propertySp = item.toString()
            })

        findViewById<BaseSpinner>(R.id.leaseTimeTypeSpinner).setData(timeTypeData)
        findViewById<BaseSpinner>(R.id.leaseTimeTypeSpinner).setOnItemSelectedListener(
            MaterialSpinner.OnItemSelectedListener<Any?> { view, position, id, item ->
                fixedSp = item.toString()
            })

        findViewById<BaseSpinner>(R.id.leaseOrientationTypeSpinner).setData(orientationTypeData)
        findViewById<BaseSpinner>(R.id.leaseOrientationTypeSpinner).setOnItemSelectedListener(
            MaterialSpinner.OnItemSelectedListener<Any?> { view, position, id, item ->
                orientationSp = item.toString()
            })

        findViewById<BaseSpinner>(R.id.leaseElevatorSpinner).setData(elevatorData)
        findViewById<BaseSpinner>(R.id.leaseElevatorSpinner).setOnItemSelectedListener(
            MaterialSpinner.OnItemSelectedListener<Any?> { view, position, id, item ->
                liftSp = item.toString()
            })

        findViewById<BaseSpinner>(R.id.leaseDecorationSpinner).setData(decorationData)
        findViewById<BaseSpinner>(R.id.leaseDecorationSpinner).setOnItemSelectedListener(
            MaterialSpinner.OnItemSelectedListener<Any?> { view, position, id, item ->
                fitmentSp = item.toString()
            })

        // mTypeSpinner1 (shops) and mOfficesTypeSpinner1 (offices) both write houseTypeSp.
        // changeHouseType shows only one of them for a given type and resets houseTypeSp to that
        // type's default.
        findViewById<BaseSpinner>(R.id.mTypeSpinner1).setData(typeData)
        findViewById<BaseSpinner>(R.id.mTypeSpinner1).setOnItemSelectedListener(
            MaterialSpinner.OnItemSelectedListener<Any?> { view, position, id, item ->
                houseTypeSp = item.toString()
            })

        // Stores "1" for "是" and "0" for any other item. For offices, changeHouseType relabels
        // this same row as "是否分割".
        findViewById<BaseSpinner>(R.id.frontageSpinner1).setData(frontageData)
        findViewById<BaseSpinner>(R.id.frontageSpinner1).setOnItemSelectedListener(
            MaterialSpinner.OnItemSelectedListener<Any?> { view, position, id, item ->
                if (item.toString() == "是") {
                    segmentation = "1"
                } else {
                    segmentation = "0"
                }
            })


        findViewById<BaseSpinner>(R.id.mOfficesTypeSpinner1).setData(mOfficesTypeData)
        findViewById<BaseSpinner>(R.id.mOfficesTypeSpinner1).setOnItemSelectedListener(
            MaterialSpinner.OnItemSelectedListener<Any?> { view, position, id, item ->
                houseTypeSp = item.toString()
            })


        // The grids are built before the edit branch below, because setData fills both image
        // adapters and the facility adapter.
        initAptitudesRc()
        initHouseIvRc()
        initLeaseSupportRc()





        // Edit mode: the id extra names the listing both for loading it and for the later payment
        // in OnpayInfo.
        if (tag == 1) {
            id = intent.getStringExtra("id").toString()
            editData()
        } else {
            initUserInfo()
        }


        // Only a non-null result from executeRequest updates upload_housing_money. Otherwise the
        // field keeps its value.
        scope.launch {
            val result = PublishDataHelper.getAppPriceConfig()
            executeRequest(result)?.let {
                val appPriceConfigBean: AppPriceConfigBean = it.data
                upload_housing_money = appPriceConfigBean.upload_housing_money
            }
        }

    }


    /**
     * Prefills the contact fields of a new listing from the JSON text saved under
     * LATEST_UPLOAD_USER_INFO, and does nothing when none is stored. optString gives "" for an
     * absent key, so a missing PUBLIC value shows the option unselected. Any gender other than "1"
     * selects woman.
     */
    private fun initUserInfo() {
        val latestUploadUserInfo =
            ShareUtils.getString("LATEST_UPLOAD_USER_INFO")
        if (!TextUtils.isEmpty(latestUploadUserInfo)) {
            val jsonObject = JSONObject(latestUploadUserInfo)


            /**
             *     * USERNAME
             *     * UPLOADUSER
             *     * GENDER
             *     * PHONE
             *     * WEIXIN
             *     * PUBLIC
             */

            username =
                jsonObject.optString("LATEST_UPLOAD_USER_INFO_USERNAME")

            uploaderName =
                jsonObject.optString("LATEST_UPLOAD_USER_INFO_UPLOADUSER")

            gender =
                jsonObject.optString("LATEST_UPLOAD_USER_INFO_GENDER")

            phone =
                jsonObject.optString("LATEST_UPLOAD_USER_INFO_PHONE")

            weiXin =
                jsonObject.optString("LATEST_UPLOAD_USER_INFO_WEIXIN")

            showPhone =
                jsonObject.optString("LATEST_UPLOAD_USER_INFO_PUBLIC")

            if (showPhone == "1") {
                findViewById<RelativeLayout>(R.id.checkToPublicView)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_xq)
            } else {
                findViewById<RelativeLayout>(R.id.checkToPublicView)
                    .setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            }

            if (gender == "1") {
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

            // Only the contact text fields are prefilled; the address, images and house details
            // start empty.
            findViewById<EditText>(R.id.uploadUserNameEt).setText(uploaderName)
            findViewById<EditText>(R.id.userNameEts1).setText(username)
            findViewById<EditText>(R.id.phoneEt1).setText(phone)
            findViewById<EditText>(R.id.wxEt1).setText(weiXin)


        }


    }


    /**
     * Loads the listing for id and fills the form; a failure is logged and shown in a toast, and
     * the form stays as initialised. It must run after the recycler setup, because setData uses
     * both image adapters with !!.
     */
    fun editData() {
        scope.launch {
            try {
                val data = PublishDataHelper.getPublishApi().suHouseData(id)
                setData(data.data)
            } catch (e: Exception) {
                loge("asjsaksa", e.toString())
                if (e !is CancellationException) toast(context, "加载失败")
            }
        }
    }


    /**
     * Copies a loaded listing into the fields and views. changeHouseType must run before the
     * estate/site branch, because that branch reads the formTypeSp it sets. It must also run
     * before estateEt1 is filled, because it clears that field. Each spinner list is rebuilt with
     * the loaded label at index 0, in front of the usual choices, so that label appears twice in
     * the list.
     */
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

        findViewById<EditText>(R.id.uploadUserNameEt).setText(uploaderName)


        // Any role other than "landlord" is treated as broker, and addRole is normalised to one of
        // the two values.
        addRole = data.addRole
        if (addRole == "landlord") {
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

        // 房屋类型切换
        changeHouseType(data.formType)

        findViewById<EditText>(R.id.houseCountEt1).setText("${data.houseCount}")
        findViewById<EditText>(R.id.userNameEts1).setText(data.username)

        // A gender other than "1" becomes "0", the same rule the mMan and mWoman taps follow.
        if (data.gender == "1") {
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
        findViewById<EditText>(R.id.phoneEt1).setText(data.phone)
        findViewById<EditText>(R.id.wxEt1).setText(data.weiXin)


        road = data.road
        findViewById<EditText>(R.id.roadEt1).setText(road.toString())
        // Residential listings keep the name in estate and other types keep it in site; both are
        // shown in estateEt1.
        if (formTypeSp == "住宅出租") {
            estate = data.estate
            findViewById<EditText>(R.id.estateEt1).setText(estate.toString())
        } else {
            site = data.site
            findViewById<EditText>(R.id.estateEt1).setText(site.toString())
        }
        findViewById<EditText>(R.id.areaEt1).setText("${data.area}")
        findViewById<EditText>(R.id.moneyEt1).setText("${data.money}")
        findViewById<EditText>(R.id.houseFloorEt1).setText("${data.houseFloor}")
        findViewById<EditText>(R.id.floorEt1).setText("${data.floor}")
        findViewById<EditText>(R.id.houseEt1).setText("${data.content}")

        // "3室2厅" splits on "室" into "3" and "2厅", and the "厅" is then dropped, giving 3 and 2.
        // Text without "室" splits into one part and leaves both fields untouched.
        houseForm = data.houseForm
        if (!TextUtils.isEmpty(data.houseForm)) {
            val split = data.houseForm.split("室")
            if (split.size == 2) {
                findViewById<EditText>(R.id.houseFormEt01).setText(split[0])
                findViewById<EditText>(R.id.houseFormEt02).setText(
                    split.get(1).replace("厅", "")
                )
            }
        }
        // houseTypeSp is derived from data.houseType here and again before typeData below, so both
        // type spinners get the loaded label first. For example, "hotel" gives a list that starts
        // "商务酒店","纯写字楼". An unknown code becomes "" and puts an empty entry first.
        houseTypeSp = textConvert2(data.houseType)
        mOfficesTypeData = mutableListOf(
            houseTypeSp,
            "纯写字楼",
            "商业综合体",
            "商务公寓",
            "商务酒店"
        )
        findViewById<BaseSpinner>(R.id.mOfficesTypeSpinner1).setData(mOfficesTypeData)

        propertySp = textConvert2(data.property)
        propertyTypeData = mutableListOf(
            propertySp,
            "商品房",
            "经济适用房",
            "公房",
            "小产权房"
        )
        findViewById<BaseSpinner>(R.id.leasePropertyTypeSpinner).setData(propertyTypeData)


        // data.fixed goes through toString before conversion, so 70 becomes "70" and then "70年".
        fixedSp = textConvert2(data.fixed.toString())
        timeTypeData = mutableListOf(
            fixedSp,
            "40年",
            "50年",
            "70年"
        )
        findViewById<BaseSpinner>(R.id.leaseTimeTypeSpinner).setData(timeTypeData)


        orientationSp = textConvert2(data.orientation)
        orientationTypeData = mutableListOf(
            orientationSp,
            "东",
            "南",
            "西",
            "北"
        )
        findViewById<BaseSpinner>(R.id.leaseOrientationTypeSpinner).setData(orientationTypeData)


        liftSp = textConvert2(data.lift)
        elevatorData = mutableListOf(
            liftSp,
            "有",
            "无"
        )
        findViewById<BaseSpinner>(R.id.leaseElevatorSpinner).setData(elevatorData)

        fitmentSp = textConvert2(data.fitment)
        decorationData = mutableListOf(
            fitmentSp,
            "精装修",
            "一般装",
            "未装修"
        )
        findViewById<BaseSpinner>(R.id.leaseDecorationSpinner).setData(decorationData)

        // segmentation keeps the server flag as text, and the frontage list starts with "是" for 1
        // and "否" for any other value.
        segmentation = data.segmentation.toString()

        if (data.segmentation == 1) {
            frontageData = mutableListOf("是", "是", "否")
        } else {
            frontageData = mutableListOf("否", "是", "否")
        }

        findViewById<BaseSpinner>(R.id.frontageSpinner1).setData(
            frontageData
        )

        // Only a four-character value is split, such as "付一押一" into "付一" and "押一". Other lengths
        // leave both spinners and their defaults as they were.
        if (data.payType.length == 4) {
            payTypeSp1 = data.payType.substring(0, 2)
            payTypeSp2 = data.payType.substring(2, 4)
            payTypeData1 = mutableListOf(payTypeSp1, "付一", "付二", "付三")
            findViewById<BaseSpinner>(R.id.payTypeSpinner1).setData(
                payTypeData1
            )
            payTypeData2 = mutableListOf(payTypeSp2, "押一", "押二", "押三")
            findViewById<BaseSpinner>(R.id.payTypeSpinner2).setData(
                payTypeData2
            )
        }

        houseTypeSp = textConvert2(data.houseType)
        typeData = mutableListOf(
            houseTypeSp, "商业街店铺",
            "写字楼配套",
            "社区底商",
            "临街门面",
            "档口摊位",
            "购物百货中心",
            "其他"
        )
        findViewById<BaseSpinner>(R.id.mTypeSpinner1).setData(
            typeData
        )

        // cardImages holds front and back URLs separated by a comma. Splitting always yields at
        // least one part, so an empty value sets cardImgRenxiang to "", and publishing then asks
        // for the front image again.
        cardImages = data.cardImages
        loge("111sssss", cardImages)
        val imgs = cardImages.split(",")
        if (imgs.size > 0) {
            findViewById<ImageView>(R.id.idCard01).loadImage(imgs[0])
            cardImgRenxiang = imgs[0]
        }
        if (imgs.size > 1) {
            cardImgGuohui = imgs[1]
            findViewById<ImageView>(R.id.idCard02).loadImage(imgs[1])
        }

        // The loaded URLs are appended to certificationList, which later uploads extend and which
        // openPickImage removes from.
        certification = data.certification
        val split1 = certification.split(",")
        certificationList.addAll(split1)
        mImageFczPickRecyclerViewAdapter!!.setData(split1)


        // houseImagesList starts from the loaded URLs; toLeaseNext joins it back into houseImages.
        houseImages = data.houseImages
        val split2 = houseImages.split(",")
        houseImagesList.addAll(split2)
        mImagePickRecyclerViewAdapter!!.setData(houseImagesList)

        houseVideo = data.houseVideo
        if (!TextUtils.isEmpty(houseVideo)) {
            findViewById<ImageView>(R.id.videoIv1).loadImage(houseVideo)
        }

        // Expects the "province city region" form that onAddressSelect builds. Fewer than three
        // space-separated parts leave the address views empty, but address itself is still set.
        address = data.address
        val split = data.address.split(" ")
        if (split.size >= 3) {
            theProvince = split[0]
            theCity = split[1]
            theRegion = split[2]

            findViewById<EditText>(R.id.provinceEt1).setText(theProvince)
            findViewById<EditText>(R.id.cityEt1).setText(theCity)
            findViewById<EditText>(R.id.regionEt1).setText(theRegion)
        }
        // Marks each facility whose name appears in the comma list. Only residential and office
        // listings update the grid; shop listings leave it as changeHouseType left it.
        mating = data.mating
        if (!TextUtils.isEmpty(mating)) {
            val split = mating.split(",")
            if (formTypeSp == "住宅出租") {
                for (beans in mSupportData) {
                    beans.isSelect = split.contains(beans.name)
                }

                mLeaseSupportRcAdapter.clear()
                mLeaseSupportRcAdapter.add(mSupportData)
            } else if (formTypeSp == "写字楼出租") {
                for (beans in mInfrastructureSupportData) {
                    beans.isSelect = split.contains(beans.name)
                }
                mLeaseSupportRcAdapter.clear()
                mLeaseSupportRcAdapter.add(mInfrastructureSupportData)
            }


        }


    }


    /**
     * Boolean mirror of addRole, set alongside it by setData and by the role taps.
     */
    var isBroker: Boolean = false
    /**
     * Copied from the loaded listing in setData.
     */
    var payFlag = 0
    var upload_housing_money = ""


    /**
     * Accepts either a server code ("residence", "store", "office") or a display label from the
     * spinner. A code sets the matching label and rebuilds the type spinner with that label first.
     * Anything else is taken as the label itself. The label then decides the address prompt, which
     * rows are visible and which facility list the grid shows; an unrecognised label changes only
     * formTypeSp, site and estate.
     */
    fun changeHouseType(item: String) {
        if (item == "residence") {
            formTypeSp = "住宅出租"
            houseTypeSp = ""
            houseTypeData =
                mutableListOf("住宅出租", "住宅出租", "商铺出租", "写字楼出租")
            findViewById<BaseSpinner>(R.id.houseTypeSpinner).setData(houseTypeData)
        } else if (item == "store") {
            formTypeSp = "商铺出租"
            houseTypeData =
                mutableListOf("商铺出租", "住宅出租", "商铺出租", "写字楼出租")
            findViewById<BaseSpinner>(R.id.houseTypeSpinner).setData(houseTypeData)
            houseTypeSp = "商业街店铺"
        } else if (item == "office") {
            formTypeSp = "写字楼出租"
            houseTypeSp = "纯写字楼"
            houseTypeData =
                mutableListOf("写字楼出租", "住宅出租", "商铺出租", "写字楼出租")
            findViewById<BaseSpinner>(R.id.houseTypeSpinner).setData(houseTypeData)
        } else {
            formTypeSp = item
        }
        // Both names are cleared on every switch, so a typed name is dropped; setData refills the
        // field after calling this.
        site = ""
        estate = ""
        if (formTypeSp == "住宅出租") {
            houseTypeSp = ""
            findViewById<TextView>(R.id.myAddressTag1).text = "小区名:"
            findViewById<EditText>(R.id.estateEt1).setText("")
            findViewById<EditText>(R.id.estateEt1).hint = "请输入小区名"

            // isResidence decides in toLeaseNext whether estateEt1 goes to estate or to site, and
            // whether the room and hall fields are required.
            isResidence = true
            findViewById<RelativeLayout>(R.id.hxLayout5).setVisible(true)
            // 类型
            findViewById<RelativeLayout>(R.id.mType1).setVisible(false)
            // 是否临街
            findViewById<RelativeLayout>(R.id.frontageLayout1).setVisible(false)
            // 经营方向和行业
            findViewById<LinearLayout>(R.id.tmtLayout1).setVisible(false)

            findViewById<LinearLayout>(R.id.ptss).setVisible(true)
            // 写字楼类型
            findViewById<RelativeLayout>(R.id.mOfficesType1).setVisible(false)
            findViewById<TextView>(R.id.ptTv).text = "配套设施"
            // The grid is cleared before the list is added, so it shows one facility list rather
            // than both.
            mLeaseSupportRcAdapter.clear()
            mLeaseSupportRcAdapter.add(mSupportData)
        } else if (formTypeSp == "商铺出租") {
            houseTypeSp = "商业街店铺"
            isResidence = false
            findViewById<TextView>(R.id.myAddressTag1).text = "地   址:"
            findViewById<EditText>(R.id.estateEt1).setText("")
            findViewById<EditText>(R.id.estateEt1).hint = "请输入地址"
            findViewById<TextView>(R.id.tagTv1).text = "是否临街"
            findViewById<RelativeLayout>(R.id.hxLayout5).setVisible(false)
            // 类型
            findViewById<RelativeLayout>(R.id.mType1).setVisible(true)
            // 是否临街
            findViewById<RelativeLayout>(R.id.frontageLayout1).setVisible(true)
            // 经营方向和行业
            findViewById<LinearLayout>(R.id.tmtLayout1).setVisible(true)

            findViewById<LinearLayout>(R.id.ptss).setVisible(false)
            // 写字楼类型
            findViewById<RelativeLayout>(R.id.mOfficesType1).setVisible(false)
        } else if (formTypeSp == "写字楼出租") {
            isResidence = false
            houseTypeSp = "纯写字楼"
            findViewById<TextView>(R.id.myAddressTag1).text = "地   址:"
            findViewById<EditText>(R.id.estateEt1).setText("")
            findViewById<EditText>(R.id.estateEt1).hint = "请输入地址"

            findViewById<RelativeLayout>(R.id.hxLayout5).setVisible(false)
            // 类型
            findViewById<RelativeLayout>(R.id.mType1).setVisible(false)
            // 是否临街
            findViewById<TextView>(R.id.tagTv1).text = "是否分割"
            findViewById<RelativeLayout>(R.id.frontageLayout1).setVisible(true)
            // 经营方向和行业
            findViewById<LinearLayout>(R.id.tmtLayout1).setVisible(false)

            findViewById<LinearLayout>(R.id.ptss).setVisible(true)
            // 写字楼类型
            findViewById<RelativeLayout>(R.id.mOfficesType1).setVisible(true)
            findViewById<TextView>(R.id.ptTv).text = "写字楼配套"
            mLeaseSupportRcAdapter.clear()
            mLeaseSupportRcAdapter.add(mInfrastructureSupportData)
        }
    }


    /**
     * Mirrors gender: true goes with "1" and false with "0".
     */
    var isMan: Boolean = true

    // 图片资质
    val mAptitudesRcAdapter: AptitudesRcAdapter by lazy { AptitudesRcAdapter() }

    // 房源图片
    val mHouseIvRcAdapter: HouseIvRcAdapter by lazy { HouseIvRcAdapter() }

    // 配套设施
    val mLeaseSupportRcAdapter: LeaseSupportRcAdapter by lazy { LeaseSupportRcAdapter() }


    /**
     * Parts of address, set by onAddressSelect or split from a loaded address in setData.
     */
    var theProvince: String = ""
    var theCity: String = ""
    var theRegion: String = ""


    /**
     * Upload token written by the OkHttp callback in findQNTokens and read by each upLoadImags
     * call when that call starts. It stays "" until a reply with data has arrived.
     */
    var qnToken: String = ""


    /**
     * Three-column grid for up to 4 qualification images. The adapter reports taps through
     * openPickImage together with this RecyclerView's id, which is how the two image grids are
     * told apart.
     */
    fun initAptitudesRc() {
        findViewById<RecyclerView>(R.id.mLeaseAptitudesRc).layoutManager =
            GridLayoutManager(this, 3)

        mImageFczPickRecyclerViewAdapter =
            ImageHttpPickRecyclerViewAdapter(this, this, R.id.mLeaseAptitudesRc)
        mImageFczPickRecyclerViewAdapter!!.setMaxImgSize(4)
        findViewById<RecyclerView>(R.id.mLeaseAptitudesRc).adapter =
            mImageFczPickRecyclerViewAdapter

    }

    /**
     * Three-column grid for up to 9 house images, reporting to openPickImage with the
     * mLeaseHouseIvRc id.
     */
    fun initHouseIvRc() {
        findViewById<RecyclerView>(R.id.mLeaseHouseIvRc).layoutManager =
            GridLayoutManager(this, 3)
        mImagePickRecyclerViewAdapter =
            ImageHttpPickRecyclerViewAdapter(this, this, R.id.mLeaseHouseIvRc)
        mImagePickRecyclerViewAdapter!!.setMaxImgSize(9)
        findViewById<RecyclerView>(R.id.mLeaseHouseIvRc).adapter =
            mImagePickRecyclerViewAdapter

    }

    /**
     * Four-column facility grid. It is filled with the residential list first, matching the
     * initial formTypeSp.
     */
    fun initLeaseSupportRc() {
        findViewById<RecyclerView>(R.id.mLeaseSupportRc).layoutManager =
            GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.mLeaseSupportRc).adapter =
            mLeaseSupportRcAdapter
        mLeaseSupportRcAdapter.add(mSupportData)

        mLeaseSupportRcAdapter.setListener(object :
            SimpleRecyclerAdapter.AdapterListenerImpl<SupportDataBeans>() {
            override fun onItemClick(
                holder: SimpleRecyclerAdapter.ViewHolder<*>?,
                data: SupportDataBeans
            ) {
                super.onItemClick(holder, data)
                // Flips the tapped item's flag and redraws the whole grid. getMatingData later
                // reads these flags.
                if (data.isSelect) {
                    data.isSelect = false
                } else {
                    data.isSelect = true
                }
                mLeaseSupportRcAdapter.notifyDataSetChanged()
            }
        })
    }


    // add 参数
    var addRole = "landlord"
    /**
     * These fields hold the form values. toLeaseNext fills most of them from the views, setData
     * fills them in edit mode, and until then they keep the values shown here.
     */
    var houseCount = ""
    var username = ""
    var uploaderName = ""
    /**
     * gender is "1" or "0"; showPhone is "1" when the phone is shown publicly and "0" when it is
     * not.
     */
    var gender = "1"
    var showPhone = "1"
    var phone = ""
    var weiXin = ""


    // cardImages
    var idCardList: MutableList<String> = mutableListOf()
    /**
     * cardImgRenxiang (required at publish) and cardImgGuohui (optional) are joined in that order
     * into cardImages.
     */
    var cardImages = ""
    var cardImgRenxiang = ""
    var cardImgGuohui = ""

    // address
    var address = ""
    var road = ""
    var site = ""
    var estate = ""
    var houseForm = ""
    var houseType = ""
    /**
     * Label counterpart of houseType. Which type spinner sets it depends on the listing type.
     */
    var houseTypeSp = ""
    var area = ""
    var areaEnd = ""

    // money
    var money = ""
    var moneyEnd = ""

    // property
    var property = ""
    /**
     * propertySp holds what the spinner shows; toLeaseNext converts it with textConvert, so "公房"
     * becomes property "common". The other label and code pairs below work the same way.
     */
    var propertySp = "商品房"

    // pay
    var payType = "付一押一"
    /**
     * payType is simply payTypeSp1 followed by payTypeSp2, with no conversion.
     */
    var payTypeSp1 = "付一"
    var payTypeSp2 = "押一"

    // fixde
    var fixed = "40"
    /**
     * fixedSp "40年" converts to fixed "40".
     */
    var fixedSp = "40年"

    // orientation
    var orientation = ""
    var orientationSp = "东"

    // lift
    var lift = ""
    var liftSp = "有"

    // houseFloor
    var houseFloor = ""
    var floor = ""

    // fitment
    var fitment = ""
    var fitmentSp = "精装修"


    /**
     * "1" or "0", set from the frontage spinner or from the loaded listing.
     */
    var segmentation = "1"

    /**
     * business is read from hyEt1 in toLeaseNext; mating is the comma list from getMatingData.
     */
    var business = ""
    var mating = ""


    // certification
    var certification = ""
    /**
     * Uploaded qualification URLs, in the order their uploads finish. upLoadImags (tags 2) adds to
     * it, openPickImage removes from it, and it is joined into certification at step one and again
     * at publish.
     */
    var certificationList: MutableList<String> = mutableListOf()

    // houseImages
    var houseImages = ""
    /**
     * Uploaded house image URLs, grown by upLoadImags (tags 3) and shrunk by openPickImage.
     * toLeaseNext refuses to advance while it is empty.
     */
    var houseImagesList: MutableList<String> = mutableListOf()

    // houseVideo
    var houseVideo = ""

    // content
    var content = ""

    // isAudit
    var audit = ""

    // formShape
    var formShape = "rent"
    // formType
    var formType = "residence"
    /**
     * formType holds the code ("residence") and formTypeSp the label ("住宅出租"). changeHouseType
     * sets the label, and toLeaseNext derives the code from it.
     */
    var formTypeSp = "住宅出租"


    // id
    var id = ""

    /**
     * Starts true, matching the residential default of formTypeSp; changeHouseType updates it for
     * each known type.
     */
    var isResidence = true

    /**
     * -1 for a new listing and 1 for editing, read from the caller's extra.
     */
    var tag: Int = -1

    /**
     * Maps a server code to the label the spinners show. Empty input and unknown codes return "".
     * For example, "west" gives "西", "70" gives "70年" and "1" gives "有".
     */
    fun textConvert2(tag: String): String {
        var typeName = ""
        if (TextUtils.isEmpty(
                tag
            )
        ) {
            return ""
        }
        when (tag) {
            "comm" -> {
                typeName = "商品房"
            }
            "econ" -> {
                typeName = "经济适用房"
            }
            "common" -> {
                typeName = "公房"
            }
            "limited" -> {
                typeName = "小产权房"
            }
            "east" -> {
                typeName = "东"
            }
            "south" -> {
                typeName = "南"
            }
            "west" -> {
                typeName = "西"
            }
            "north" -> {
                typeName = "北"
            }
            "1" -> {
                typeName = "有"
            }
            "0" -> {
                typeName = "无"
            }
            "perfect" -> {
                typeName = "精装修"
            }
            "general" -> {
                typeName = "一般装"
            }
            "none" -> {
                typeName = "未装修"
            }
            "store" -> {
                typeName = "商铺出租"
            }
            "residence" -> {
                typeName = "住宅出租"
            }
            "office" -> {
                typeName = "写字楼出租"
            }
            "40" -> {
                typeName = "40年"
            }
            "50" -> {
                typeName = "50年"
            }
            "70" -> {
                typeName = "70年"
            }
            "street" -> {
                typeName = "商业街店铺"
            }
            "office" -> {
                typeName = "写字楼配套"
            }
            "community" -> {
                typeName = "社区底商"
            }
            "facade" -> {
                typeName = "临街门面"
            }
            "booth" -> {
                typeName = "档口摊位"
            }
            "shopping" -> {
                typeName = "购物百货中心"
            }
            "else" -> {
                typeName = "其他"
            }
            "write" -> {
                typeName = "纯写字楼"
            }
            "synthesis" -> {
                typeName = "商业综合体"
            }
            "lodging" -> {
                typeName = "商务公寓"
            }
            "hotel" -> {
                typeName = "商务酒店"
            }
            else -> {
                typeName
            }

        }
        return typeName
    }

    /**
     * Reverse of textConvert2, used when step one is accepted. An empty or unrecognised label
     * returns "", and that becomes the stored code.
     */
    fun textConvert(tag: String): String {
        var typeName = ""
        if (TextUtils.isEmpty(
                tag
            )
        ) {
            return ""
        }
        when (tag) {
            "商品房" -> {
                typeName = "comm"
            }
            "经济适用房" -> {
                typeName = "econ"
            }
            "公房" -> {
                typeName = "common"
            }
            "小产权房" -> {
                typeName = "limited"
            }
            "东" -> {
                typeName = "east"
            }
            "南" -> {
                typeName = "south"
            }
            "西" -> {
                typeName = "west"
            }
            "北" -> {
                typeName = "north"
            }
            "有" -> {
                typeName = "1"
            }
            "无" -> {
                typeName = "0"
            }
            "精装修" -> {
                typeName = "perfect"
            }
            "一般装" -> {
                typeName = "general"
            }
            "未装修" -> {
                typeName = "none"
            }
            "商铺出租" -> {
                typeName = "store"
            }
            "住宅出租" -> {
                typeName = "residence"
            }
            "写字楼出租" -> {
                typeName = "office"
            }
            "40年" -> {
                typeName = "40"
            }
            "50年" -> {
                typeName = "50"
            }
            "70年" -> {
                typeName = "70"
            }
            "商业街店铺" -> {
                typeName = "street"
            }
            "写字楼配套" -> {
                typeName = "office"
            }
            "社区底商" -> {
                typeName = "community"
            }
            "临街门面" -> {
                typeName = "facade"
            }
            "档口摊位" -> {
                typeName = "booth"
            }
            "购物百货中心" -> {
                typeName = "shopping"
            }
            "其他" -> {
                typeName = "else"
            }
            "纯写字楼" -> {
                typeName = "write"
            }
            "商业综合体" -> {
                typeName = "synthesis"
            }
            "商务公寓" -> {
                typeName = "lodging"
            }
            "商务酒店" -> {
                typeName = "hotel"
            }
            else -> {
                return typeName
            }
        }
        return typeName
    }

    /**
     * Starts the system gallery with ACTION_PICK on external images; the picked item comes back to
     * onActivityResult under the given code.
     */
    private fun goPhotoAlbum(code: Int) {
        startActivityForResult(
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            code
        )
    }

    var isFistCardIv = true

    var certificationTag = 0

    var houseImagesTag = 0


    /**
     * Every tap first hides the keyboard. Role, gender and public-phone taps update both their
     * field and the xq or wxq background pair, so the view and the value stay in step.
     */
    override fun onClick(view: View) {
        hideInput()
        when (view.id) {
            R.id.back -> {
                // Back from step two returns to step one without losing any entered data; back
                // from step one closes the screen.
                if (findViewById<LinearLayout>(R.id.publish_lease_step_two).isVisible) {
                    findViewById<LinearLayout>(R.id.publish_lease_step_two).isVisible = false
                    findViewById<LinearLayout>(R.id.publish_lease_step_one).isVisible = true
                } else {
                    finish()
                }
            }
            R.id.mBroker -> {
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

                // Any value other than "0" switches to "0", including the "" that initUserInfo can
                // leave.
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


            // Opens the picker in single-select mode for one ID side. The setting stays on the
            // shared instance until the next launch changes it.
            R.id.idCard01 -> {
                if (!needOpenPermissionDialog()) {
                    val mImagePicker = ImagePicker.getInstance()
                    mImagePicker.isMultiMode = false //设置多选模式
                    startActivityForResult(Intent(this, ImageGridActivity::class.java), 1001)
                }
            }

            R.id.idCard02 -> {
                if (!needOpenPermissionDialog()) {
                    val mImagePicker = ImagePicker.getInstance()
                    mImagePicker.isMultiMode = false //设置多选模式
                    startActivityForResult(Intent(this, ImageGridActivity::class.java), 1002)
                }
            }
            // The chosen province, city and region arrive in onAddressSelect.
            R.id.showAddress1 -> {
                ShowAddressUtil.getInstance().showPickerView(context)
                    .setmOnAddressSelectListener(this)
            }

            // Request 66 is handled in onActivityResult, which resolves the picked video to a file
            // path and uploads it.
            R.id.videoIv1 -> {
                if (!needOpenPermissionDialog()) {
                    startActivityForResult(
                        Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        ), 66
                    )
                }
            }


            // Each agreement page gets a title and a tag string in its intent.
            R.id.uploadProtocol -> {
                val intent = Intent(this, MyProtocolWebActivity::class.java)
                intent.putExtra("titles", "房源上传协议")
                intent.putExtra("tag", "up")
                startActivity(intent)
            }

            R.id.coolRoomServiceProtocol -> {
                val intent = Intent(this, MyProtocolWebActivity::class.java)
                intent.putExtra("titles", "示例网服务协议")
                intent.putExtra("tag", "serve")
                startActivity(intent)
            }

            R.id.privacyProtocol -> {
                val intent = Intent(this, MyProtocolWebActivity::class.java)
                intent.putExtra("titles", "隐私协议")
                intent.putExtra("tag", "privacy")
                startActivity(intent)
            }

            // Publishing requires only the front ID image. Everything else was checked in
            // toLeaseNext before step two became visible.
            R.id.toLeasePublish -> {
                if (TextUtils.isEmpty(cardImgRenxiang)) {
                    toast(this, "请选择身份证正面图片")
                    return
                }
                idCardList.clear()
                idCardList.add(cardImgRenxiang)
                if (!TextUtils.isEmpty(cardImgGuohui)) {
                    idCardList.add(cardImgGuohui)
                }
                // A front image alone gives one URL; with both images the result is "front,back".
                cardImages = convertImagePath(idCardList)
                certification = convertImagePath(certificationList)


                loge(
                    "imagess",
                    "身份证:${cardImages} ::: 资质iv: ${certification} :::房子iv " + houseImages
                )
                loge("OkHttp", "houseForm:${houseForm}")

                // Runs inside scope, so onDestroy cancels a submit that is still in progress.
                scope.launch {
                    context.submitLeaseHouseMessage()
                }
            }

            // Reads step one into the fields and checks them in order. The first missing item
            // shows a toast and returns, so the screen stays on step one with the values read so
            // far kept.
            R.id.toLeaseNext -> {
                uploaderName = findViewById<EditText>(R.id.uploadUserNameEt).text.toString()
                houseCount = findViewById<EditText>(R.id.houseCountEt1).text.toString()
                username = findViewById<EditText>(R.id.userNameEts1).text.toString()
                if (username.isEmpty()) {
                    username = ""
                    toast(this, "请填写姓名")
                    return
                }
                phone = findViewById<EditText>(R.id.phoneEt1).text.toString()
                if (phone.isEmpty()) {
                    phone = ""
                    toast(this, "请填写手机号")
                    return
                }
                weiXin = findViewById<EditText>(R.id.wxEt1).text.toString()
                if (weiXin.isEmpty()) {
                    weiXin = ""
                }
                if (address.isEmpty() || address == "") {
                    toast(this, "请添加地址")
                    return
                }
                road = findViewById<EditText>(R.id.roadEt1).text.toString()
                if (road.isEmpty()) {
                    road = ""
                }
                if (isResidence) {
                    estate = findViewById<EditText>(R.id.estateEt1).text.toString()
                    if (estate.isEmpty()) {
                        estate = ""
                    }
                } else {
                    site = findViewById<EditText>(R.id.estateEt1).text.toString()
                    if (site.isEmpty()) {
                        site = ""
                    }
                }
                // Always built as rooms + "室" + halls + "厅", so 3 and 2 give "3室2厅" and 3 alone
                // gives "3室厅". The form is rejected only for a residence with both parts empty.
                houseForm =
                    findViewById<EditText>(R.id.houseFormEt01).text.toString() + "室" + findViewById<EditText>(
                        R.id.houseFormEt02
                    ).text.toString() + "厅"
                if (isResidence && findViewById<EditText>(R.id.houseFormEt01).text.isEmpty() && findViewById<EditText>(R.id.houseFormEt02).text.isEmpty()) {
                    houseForm = ""
                    toast(this, "请填写户型")
                    return
                }
                area = findViewById<EditText>(R.id.areaEt1).text.toString()
                if (area.isEmpty()) {
                    area = ""
                }
                money = findViewById<EditText>(R.id.moneyEt1).text.toString()
                if (money.isEmpty() || money == "") {
                    money = ""
                    toast(this, "请填写月租金")
                    return
                }
                // Spinner labels are converted here, while the text fields were read above. A
                // label without a mapping becomes "".
                payType = payTypeSp1 + payTypeSp2

                fixed = textConvert(fixedSp)


                orientation = textConvert(orientationSp)

                lift = textConvert(liftSp)

                houseFloor = findViewById<EditText>(R.id.houseFloorEt1).text.toString()
                floor = findViewById<EditText>(R.id.floorEt1).text.toString()

                fitment = textConvert(fitmentSp)

                // Facilities and image URLs are taken from the grid and the upload lists, not from
                // any text field.
                mating = getMatingData()
                certification = convertImagePath(certificationList)
                houseImages = convertImagePath(houseImagesList)
                if (houseImages.isEmpty() || houseImages == "") {
                    toast(this, "请选择房屋图片")
                    return
                }
                content = findViewById<EditText>(R.id.houseEt1).text.toString()

                if (content.isEmpty() || content == "") {
                    toast(this, "请添加房屋信息描述")
                    return
                }
                formType = textConvert(formTypeSp)
                houseType = textConvert(houseTypeSp)
                business = findViewById<EditText>(R.id.hyEt1).text.toString()
                property = textConvert(propertySp)
                // The area check comes last, after every conversion, so those fields are already
                // updated when it fails.
                if (area.isEmpty() || area == "") {
                    toast(this, "请输入建筑面积")
                    return
                }
                findViewById<LinearLayout>(R.id.publish_lease_step_one).setVisible(false)
                findViewById<LinearLayout>(R.id.publish_lease_step_two).setVisible(true)
            }


        }
    }

    /**
     * Joins the paths with commas and drops the trailing comma. For example, "a" and "b" build
     * "a,b," and return "a,b". Any result of 5 or fewer characters, counting the trailing comma,
     * returns "", and so does an empty list.
     */
    fun convertImagePath(paths: List<String>): String {
        var cursor = "";
        paths.forEach {
            cursor = cursor + it + ","
        }

        if (cursor.length > 5) {
            cursor = cursor.substring(0, cursor.length - 1)
            return cursor
        }
        return ""
    }

    /**
     * Accepts the selection only when all three parts are non-empty. address is built with single
     * spaces so that setData can split it again.
     */
    override fun onAddressSelect(province: String, city: String, region: String) {
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(region)) {
            theProvince = province
            theCity = city
            theRegion = region
            address = "$theProvince $theCity $theRegion"

            findViewById<EditText>(R.id.provinceEt1).setText(province)
            findViewById<EditText>(R.id.cityEt1).setText(city)
            findViewById<EditText>(R.id.regionEt1).setText(region)
        }
    }

    // 配套设置
    fun getMatingData(): String {
        // Joins the names of the items selected in the grid's current list, so "宽带" and "水" give
        // "宽带,水". Nothing selected gives "".
        var cursor = ""
        mLeaseSupportRcAdapter.mDataList.forEach {
            if (it.isSelect) {
                cursor = cursor + it.name + ","
            }
        }
        if (cursor.length > 1) {
            cursor = cursor.substring(0, cursor.length - 1)
            return cursor
        }
        return ""
    }


    /**
     * Called by an image grid with its RecyclerView id. A null item opens the picker, and a
     * non-null item is removed from the matching list, after which the grid is reset from that
     * list.
     */
    override fun openPickImage(eachImageItem: String?, recycleViewId: Int) {
        if (recycleViewId == R.id.mLeaseAptitudesRc) {
            if (eachImageItem == null) {
                if (!needOpenPermissionDialog()) {
                    val mImagePicker = ImagePicker.getInstance()
                    mImagePicker.isMultiMode = true //设置多选模式
                    // The limit is the room left in the grid: with 3 qualification images present,
                    // only 1 more can be picked.
                    mImagePicker.selectLimit = 4 - certificationList.size
                    startActivityForResult(Intent(this, ImageGridActivity::class.java), 1000)
                }
            } else {
                certificationList.remove(eachImageItem)
                mImageFczPickRecyclerViewAdapter!!.setData(certificationList)
            }
        } else if (recycleViewId == R.id.mLeaseHouseIvRc) {
            if (eachImageItem == null) {
                if (!needOpenPermissionDialog()) {
                    val mImagePicker = ImagePicker.getInstance()
                    mImagePicker.isMultiMode = true //设置多选模式
                    mImagePicker.selectLimit = 9 - houseImagesList.size
                    startActivityForResult(Intent(this, ImageGridActivity::class.java), 1004)
                }
            } else {
                houseImagesList.remove(eachImageItem)
                mImagePickRecyclerViewAdapter!!.setData(houseImagesList)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        loge("009si", "resultCode--- $resultCode--requestCode-- $requestCode")
        // The picker returns its chosen items with result code RESULT_CODE_ITEMS, not RESULT_OK,
        // so every picker branch tests for it. Request code 1004 (house images) is a separate
        // parameter and unrelated to that result code.
        if (requestCode == 1001 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Only a single returned item updates the front ID view and starts its upload; any
            // other count is ignored.
            val extra_result_items =
                data!!.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>

            if (extra_result_items.size == 1) {
                findViewById<ImageView>(R.id.idCard01).loadImage(extra_result_items[0].path)
                upLoadImags(extra_result_items[0].path, 1001)
            }
        } else if (requestCode == 1002 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            val extra_result_items =
                data!!.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>

            if (extra_result_items.size == 1) {
                findViewById<ImageView>(R.id.idCard02).loadImage(extra_result_items.get(0).path)
                upLoadImags(
                    extra_result_items[0].path,
                    1002
                )
            }

        } else if (requestCode == 1000 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            val extra_result_items =
                data!!.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
            // Each image is uploaded on its own, so URLs reach certificationList as their uploads
            // finish, not in the order they were picked.
            extra_result_items.forEach {
                upLoadImags(it.path, 2)
            }
        } else if (requestCode == 1004 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            val extra_result_items =
                data!!.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
            extra_result_items.forEach {
                upLoadImags(it.path, 3)
            }
        } else if (requestCode == 66 && resultCode == Activity.RESULT_OK) {

            // Resolves the picked video's content URI to a file path through the MediaStore DATA
            // column. A missing URI, cursor or row leaves the path null, and nothing is uploaded.
            val uri: Uri? = data?.data
            val projection = arrayOf(MediaStore.Video.Media.DATA)
            val contentResolver = contentResolver
            val cursor: Cursor? = uri?.let { contentResolver.query(it, projection, null, null, null) }
            val picturePath = if (cursor != null && cursor.moveToFirst()) {
                val columnIndex: Int = cursor.getColumnIndex(projection[0])
                cursor.getString(columnIndex) // 视频文件绝对路径
            } else null

            cursor?.close()
            if (picturePath != null) {
                findViewById<ImageView>(R.id.videoIv1).loadImage(picturePath)
                upLoadImags(picturePath, 6)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Uploads a local file with a new UploadManager and the current qnToken, leaving the key to
     * the service. tags routes the result: 1001 is the front ID, 1002 the back ID, 2 a
     * qualification image, 3 a house image and 6 the video. The two grids are reset after each
     * added URL.
     */
    fun upLoadImags(path: String, tags: Int) {
        val uploadManager = UploadManager()
        if (tags == 6) {
            loadVideo.show()
        }
        uploadManager.put(
            path,
            null,
            qnToken,
            UpCompletionHandler { key, info, res ->
                if (res == null) {
                    // A null response ends the callback. Only the video dialog is closed, and no
                    // field or list changes.
                    if (tags == 6) {
                        loadVideo.dismiss()
                    }
                    return@UpCompletionHandler
                }
                val qnBean =
                    Gson().fromJson(res.toString(), QNReturnedBeans::class.java)
                // The stored URL is a fixed media prefix plus the key from the upload response.
                val beans = "https://media.example/" + qnBean.key
                if (tags == 1001) {
                    cardImgRenxiang = beans
                } else if (tags == 1002) {
                    cardImgGuohui = beans
                } else if (tags == 2) {
                    certificationList.add(beans)
                    mImageFczPickRecyclerViewAdapter!!.setData(certificationList)
                } else if (tags == 3) {
                    houseImagesList.add(beans)
                    mImagePickRecyclerViewAdapter!!.setData(houseImagesList)
                } else if (tags == 6) {
                    loadVideo.dismiss()
                    val qnBean =
                        Gson().fromJson(res.toString(), QNReturnedBeans::class.java)
                    val beans = "https://media.example/" + qnBean.key
                    houseVideo = beans
                }
            }, null
        )
    }

    /**
     * Returns the file path of a picked image from the MediaStore DATA column. data must be
     * non-null and the query must return a row, or the !! checks throw.
     */
    fun findPath(data: Intent?): String {
        val uri = data!!.data
        val filePathColumn = arrayOf<String>(MediaStore.Images.Media.DATA)
        val cursor =
            if (uri != null) contentResolver.query(
                uri,
                filePathColumn,
                null,
                null,
                null
            ) else null
        cursor!!.moveToFirst()
        val columnIndex = cursor.getColumnIndex(filePathColumn[0])
        val picturePath = cursor.getString(columnIndex)
        cursor.close()
        return picturePath
    }


    /**
     * Fetches the upload token asynchronously. OkHttp runs onResponse on a background thread, so
     * qnToken is written off the main thread. A failed request shows a toast, and a failed or empty
     * reply leaves qnToken "".
     */
    fun findQNTokens() {
        // Sends a form body with a single name field, and the target address is passed through
        // RetrofitFactory.onServer.
        val client = OkHttpClient()
        val body = FormBody.Builder().add("name", "ss").build()
        client.newCall(
            Request.Builder().post(body).url(RetrofitFactory.onServer("https://api.example/qny/token"))
                .header("Content-Type", "application/json").build()
        ).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                loge("qnyaas", e.toString())
                runOnUiThread { toast(context, "获取上传凭证失败，请重试") }
            }

            override fun onResponse(call: Call, response: Response) {
                val result = response.body?.string()
                if (!result.isNullOrEmpty()) {
                    val tokenData = try {
                        Gson().fromJson(result, QNBeans::class.java)
                    } catch (e: JsonParseException) {
                        loge("qnyaas", e.toString())
                        return
                    }
                    // Only the data field of the reply is kept; uploads started before this line
                    // runs use the earlier value.
                    qnToken = tokenData.data
                }
            }
        })
    }

    val videoLoading: LoadingVideoDialog by lazy { LoadingVideoDialog(this) }

    /**
     * Cancelling scope also ends an editData load. That load's CancellationException is logged but
     * shows no toast.
     */
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

}
