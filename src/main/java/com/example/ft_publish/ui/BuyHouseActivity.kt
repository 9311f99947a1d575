/*
 * Collects a property-purchase listing in a form, starting either from the uploader details last
 * saved in shared preferences or, when opened with tag 1, from a record fetched by id. Spinner
 * listeners and click handlers store Chinese display labels in the *Sp fields, while
 * changeHouseType switches which sections of the layout show for the residence, shop and office
 * forms. On submit, onClick checks the required fields, maps each label to its request code
 * through textConvert, joins the chosen facilities with getMatingData and hands the activity to
 * OnClickSubmitter inside a MainScope coroutine. textConvert2 reverses the mapping when setData
 * loads a record, and onDestroy cancels the scope so neither the load nor the submit outlives the
 * screen.
 */
package com.example.ft_publish.ui

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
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
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.jaredrummler.materialspinner.MaterialSpinner
import kotlinx.android.synthetic.main.activity_buy_house.*
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Acts as its own click listener for every clickable view and as the receiver of the address
 * picker's result, so onClick and onAddressSelect both write into the same form fields below.
 */
class BuyHouseActivity : BaseActivity(), View.OnClickListener,
    ShowAddressUtil.OnAddressSelectListener{

    /**
     * Passed to the address picker as its context.
     */
    var context = this
    /**
     * Both the edit-mode load and the submit run in this main-thread scope, and onDestroy cancels
     * it.
     */
    private val scope = MainScope()

    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv) }

    /**
     * Each option list is handed to its spinner in initData, and setData replaces most of them
     * with a copy that puts the stored label first.
     */
    var houseTypeData = mutableListOf("住宅购买","商铺购买","写字楼购买")
    var propertyTypeData = mutableListOf("商品房", "经济适用房", "公房", "小产权房")
    var timeTypeData = mutableListOf("70年","50年","40年")
    var orientationTypeData = mutableListOf("东","南","西","北")
    var elevatorData = mutableListOf("有","无")
    var decorationData = mutableListOf("精装修", "一般装", "未装修")
    var isMan: Boolean = true
    var typeData = mutableListOf("商业街店铺", "写字楼配套", "社区底商", "临街门面", "档口摊位", "购物百货中心", "其他")
    var frontageData = mutableListOf("是","否")
    var mOfficesTypeData = mutableListOf("纯写字楼", "商业综合体", "商务公寓", "商务酒店")
    /**
     * The adapter shows mSupportData, and clicks flip isSelect on those same objects, so the
     * selection lives in the list entries themselves rather than in the adapter.
     */
    val mSupportRcAdapter: LeaseSupportRcAdapter by lazy { LeaseSupportRcAdapter() }
    //配套设施
    val mSupportData: List<SupportDataBeans> = mutableListOf(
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
        SupportDataBeans("办公家具", false))

    /**
     * Filled only together by onAddressSelect or by splitting a loaded address, so the three parts
     * always come from the same source.
     */
    var theProvince = ""
    var theCity = ""
    var theRegion = ""

    var qnToken = ""
    var addRole = "caller"
    var houseCount = ""
    var username = ""
    var uploaderName = ""
    /**
     * Gender and showPhone are kept as the strings "1" and "0", and the handlers below compare
     * against those exact strings.
     */
    var gender = "1"
    var showPhone = "1"
    var phone = ""
    var weiXin = ""
    var idCardList = mutableListOf<String>()
    var cardImages = ""

    var address = ""
    var road = ""   //路名
    var site = ""   //位置
    var estate = ""  //小区名
    var houseForm = "" //户型
    var houseType = ""  //房型
    var houseTypeSp = ""  //房型spinner
    var area = ""           //面积
    var areaEnd = ""        //结束面积
    var money = ""          //起始价格
    var moneyEnd = ""       //结束价格
    var property = ""       //产权类型（参数）
    /**
     * Each *Sp default matches the first entry of its spinner's list, so a spinner the user never
     * touches still yields a label that textConvert can map on submit.
     */
    var propertySp = "商品房"    //产权类型（中文）
    var payType = ""        //付款方式
    var fixed = "70"              //产权年限
    var fixedSp = "70年"              //产权年限(中文)
    var orientation = ""    //朝向(参数)
    var orientationSp = "东"    //朝向(中文)
    var lift = ""           //电梯(0,1)
    var liftSp = "有"           //电梯(中文)
    var houseFloor = ""     //几层

    var floor = ""          //总层高
    var fitment = ""        //装修 general perfect none
    var fitmentSp= "精装修"        //装修(中文)
    /**
     * Written from the frontage spinner, where "是" gives "1" and anything else gives "0"; the
     * default "1" matches that spinner's first entry.
     */
    var segmentation = "1"    //是否分割/临街 1是 0否
    var business = ""        //商业
    var mating = ""      //配套设施
    var certification = ""           //认证
    var certificationList = mutableListOf<String>()
    var houseImages = ""           //房屋图片
    var houseImagesList = mutableListOf<String>()
    var houseVideo = ""           //视频
    var content = ""
    var audit = ""


    var formShape = "buy"           //出租或者出售 rent/buy
    var formType = "residence"           //房源类型 residence/office/store
    var formTypeSp = "住宅购买"           //房源类型(中文)
    var id = ""
    /**
     * Decides on submit whether the shared estateEt3 text is stored as estate (residence) or as
     * site (shop and office).
     */
    var isResidence = true
    /**
     * Read from the launching intent; 1 means edit mode and any other value, including the default
     * -1, means a new listing.
     */
    var tag = -1
    override fun initContentLayoutId(): Int {
        return R.layout.activity_buy_house
    }

    /**
     * Every spinner and listener is set up before the mode branch at the end, because setData and
     * initUserInfo write into those same views.
     */
    override fun initData() {
        super.initData()
        tag = intent.getIntExtra("tag",-1)
        titleTv.text = "购买房源"
        back.setOnClickListener(this)
        toPublish.setOnClickListener(this)
        showAddress2.setOnClickListener(this)

        houseTypeSpinner.setData(houseTypeData)
        houseTypeSpinner.setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any?>{
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any?
            ) {
                // The spinner passes a Chinese label, so changeHouseType takes its final else
                // branch and only reconfigures the layout.
                changeHouseType(item.toString())
            }

        } )

        mMan1.setOnClickListener(this)
        mWoman1.setOnClickListener(this)
        checkToPublic.setOnClickListener(this)

        // These listeners store only the displayed label; conversion to a request code waits until
        // submit.
        propertyTypeSpinner1.setData(propertyTypeData)
        propertyTypeSpinner1.setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any?>{
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any?
            ) {
                propertySp = item.toString()
            }
        })

        timeTypeSpinner1.setData(timeTypeData)
        timeTypeSpinner1.setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any?>{
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any?
            ) {
                fixedSp = item.toString()
            }
        })

        orientationTypeSpinner1.setData(orientationTypeData)
        orientationTypeSpinner1.setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any?>{
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any?
            ) {
                orientationSp = item.toString()
            }
        })


        elevatorSpinner1.setData(elevatorData)
        elevatorSpinner1.setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any?>{
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any?
            ) {
                liftSp = item.toString()
            }
        })

        decorationSpinner1.setData(decorationData)
        decorationSpinner1.setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any?>{
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any?
            ) {
                fitmentSp = item.toString()
            }
        } )

        mBuyTypeSpinner.setData(typeData)
        mBuyTypeSpinner.setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any?>{
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any?
            ) {
                houseTypeSp = item.toString()
            }
        } )

        buyFrontageSpinner.setData(frontageData)
        buyFrontageSpinner.setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any?>{
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any?
            ) {
                // Only the exact label "是" counts as yes, so the spinner position is irrelevant
                // even when setData adds a duplicate first entry.
                val value = item.toString()
                if (value == "是"){
                    segmentation = "1"
                }else{
                    segmentation = "0"
                }
            }
        } )

        // The office-type spinner writes the same houseTypeSp field as the shop-type spinner, so
        // the last one changed wins on submit.
        mBuyOfficesTypeSpinner.setData(mOfficesTypeData)
        mBuyOfficesTypeSpinner.setOnItemSelectedListener(object : MaterialSpinner.OnItemSelectedListener<Any?>{
            override fun onItemSelected(
                view: MaterialSpinner?,
                position: Int,
                id: Long,
                item: Any?
            ) {
                houseTypeSp = item.toString()
            }
        } )
        // The facilities grid must have its adapter before setData, which refreshes it when
        // loading an office record.
        initInfrastructureRc()

        // Edit mode skips the saved uploader details and waits for the fetched record instead.
        if(tag == 1){
            id = intent.getStringExtra("id").toString()
            editData()
        }else{
            initUserInfo()
        }

    }

    /**
     * Prefills the contact part of the form from JSON saved under LATEST_UPLOAD_USER_INFO; nothing
     * changes when that entry is empty.
     */
    private fun initUserInfo() {
        val userInfo = ShareUtils.getString("LATEST_UPLOAD_USER_INFO")
        if (!TextUtils.isEmpty(userInfo)){
            val jsonObject = JSONObject(userInfo)

            username = jsonObject.optString("LATEST_UPLOAD_USER_INFO_USERNAME")
            uploaderName = jsonObject.optString("LATEST_UPLOAD_USER_INFO_UPLOADUSER")
            // optString returns an empty string for a missing key, so an absent gender falls to
            // the female branch below and an absent flag leaves the phone unchecked.
            gender = jsonObject.optString("LATEST_UPLOAD_USER_INFO_GENDER")
            phone = jsonObject.optString("LATEST_UPLOAD_USER_INFO_PHONE")
            weiXin = jsonObject.optString("LATEST_UPLOAD_USER_INFO_WEIXIN")

            showPhone = jsonObject.optString("LATEST_UPLOAD_USER_INFO_PUBLIC")
            if (showPhone == "1"){
                checkToPublicView.setBackgroundResource(R.drawable.publish_csfy_icon_xq)
            }else{
                checkToPublicView.setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            }

            // Each gender branch sets the flag, both layout icons and the gender string together
            // so they never disagree.
            if (gender == "1"){
                isMan = true
                mManLayout1.setBackgroundResource(R.drawable.publish_csfy_icon_xq)
                mWomanLayout1.setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
                this.gender = "1"
            }else{
                isMan = false
                mWomanLayout1.setBackgroundResource(R.drawable.publish_csfy_icon_xq)
                mManLayout1.setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
                this.gender = "0"
            }

            uploadUserNameEt.setText(uploaderName)
            userNameEts2.setText(username)
            phoneEt2.setText(phone)
            wxEt2.setText(weiXin)
        }
    }


    /**
     * Any failure, including a network error or a result that is not a HouseBean, is logged and
     * shown in a toast, and the form keeps what it already shows.
     */
    fun editData(){
        // Runs on the main thread through scope; if the activity is destroyed first, the
        // cancellation is caught below without a toast.
        scope.launch {
            try {
                val result = PublishDataHelper.publishApi.suHouseData(id)
                // The response's data is cast to HouseBean; a failed cast lands in the catch like
                // any other error.
                setData(result.data as HouseBean)
            }catch (e:Exception){
                loge("asjsaksa",e.toString())
                if (e !is CancellationException) toast("加载失败")
            }
        }
    }

    /**
     * Copies a fetched record into the fields and views, converting stored codes to the Chinese
     * labels the spinners show.
     */
    fun setData(data:HouseBean){
        this.showPhone = data.showPhone
        this.uploaderName = data.uploaderName
        if (this.showPhone == "1"){
            checkToPublicView.setBackgroundResource(R.drawable.publish_csfy_icon_xq)
        }else{
            checkToPublicView.setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
        }
        uploadUserNameEt.setText(this.uploaderName)

        // Must run before the estate and site fields are filled, because changeHouseType clears
        // both and empties estateEt3; it also sets formTypeSp, which the checks below read.
        changeHouseType(data.formType)

        if (data.gender.equals("1")){
            isMan = true
            mManLayout1.setBackgroundResource(R.drawable.publish_csfy_icon_xq)
            mWomanLayout1.setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            this.gender = "1"
        }else{
            isMan = false
            mWomanLayout1.setBackgroundResource(R.drawable.publish_csfy_icon_xq)
            mManLayout1.setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
            this.gender = "0"
        }

        userNameEts2.setText(data.username)
        phoneEt2.setText(data.phone)
        wxEt2.setText(data.weiXin)

        // The same text box holds the estate name for a residence and the site for other types,
        // matching the split used on submit.
        if (TextUtils.equals(formTypeSp,"住宅购买")){
            if (data.estate!=null){
                this.estate = data.estate
                estateEt3.setText(estate)
            }
        }else{
            if (data.site!=null){
                this.site = data.site
                estateEt3.setText(site)
            }
        }

        this.address = data.address
        // Expects the "province city region" form built by onAddressSelect; for example "A B C"
        // fills the three boxes, while fewer than three parts leaves them as they were.
        val region = data.address.split(" ")
        if (region.size >= 3){
            theProvince = region[0]
            theCity = region[1]
            theRegion = region[2]
            provinceEt2.setText(theProvince)
            cityEt2.setText(theCity)
            regionEt2.setText(theRegion)
        }

        this.houseForm = data.houseForm
        if (!TextUtils.isEmpty(data.houseForm)){
            // A form like "3室2厅" splits into "3" and "2厅", giving 3 rooms and 2 halls; text
            // without exactly one "室" leaves both boxes unchanged.
            val string = data.houseForm.split("室")
            if (string.size == 2){
                houseFormEt03.setText(string[0])
                houseFormEt04.setText(string[1].replace("厅",""))
            }
        }
        areaEts.setText(data.area.toString())
        areaEndEts.setText(data.areaEnd.toString())
        moneyEts.setText(data.money.toString())
        moneyEndEts.setText(data.moneyEnd.toString())
        houseFloorEt3.setText(data.houseFloor.toString())
        floorEt3.setText(data.floor.toString())


        //value 转换成文字
        propertySp = textConvert2(data.property)
        // The stored label goes first so the spinner opens showing it, at the cost of a duplicate
        // entry; the same pattern repeats for each spinner below.
        propertyTypeData = mutableListOf(propertySp,"商品房", "经济适用房", "公房", "小产权房")
        propertyTypeSpinner1.setData(propertyTypeData)

        //value 转换成文字
        fixed = data.fixed.toString()
        fixedSp = textConvert2(data.fixed.toString())
        timeTypeData = mutableListOf(fixedSp,"70年","50年","40年")
        timeTypeSpinner1.setData(timeTypeData)
        //value 转换成文字
        orientationSp = textConvert2(data.orientation)
        orientationTypeData = mutableListOf(orientationSp,"东","南","西","北")
        orientationTypeSpinner1.setData(orientationTypeData)
        //value 转换成文字
        liftSp = textConvert2(data.lift)
        elevatorData = mutableListOf(liftSp,"有","无")
        elevatorSpinner1.setData(elevatorData)
        //value 转换成文字
        fitmentSp = textConvert2(data.fitment)
        decorationData = mutableListOf(fitmentSp,"精装修", "一般装", "未装修")
        decorationSpinner1.setData(decorationData)
        //商铺类型
        houseTypeSp = textConvert2(data.houseType)
        typeData = mutableListOf(houseTypeSp,"商业街店铺", "写字楼配套", "社区底商", "临街门面", "档口摊位", "购物百货中心", "其他")
        mBuyTypeSpinner.setData(typeData)

        houseTypeSp = textConvert2(data.houseType)
        mOfficesTypeData = mutableListOf(houseTypeSp,"纯写字楼", "商业综合体", "商务公寓", "商务酒店")
        mBuyOfficesTypeSpinner.setData(mOfficesTypeData)

        // For example, a stored 1 gives the list "是","是","否", so the first entry shows yes.
        if (data.segmentation != null){
            this.segmentation = data.segmentation.toString()
            if (data.segmentation == 1){
                frontageData = mutableListOf("是","是","否")
            }else{
                frontageData = mutableListOf("否","是","否")
            }
            buyFrontageSpinner.setData(frontageData)

        }

        this.mating = data.mating
        // Facility flags are restored only for office records: each entry is selected exactly when
        // its name appears in the comma-separated string, and every other flag is cleared.
        if (formTypeSp == "写字楼购买"){
            if (!TextUtils.isEmpty(mating)){
                val strings = mating.split(",")
                for (datum in mSupportData) {
                    if (strings.contains(datum.name)){
                        datum.isSelect = true
                    }else{
                        datum.isSelect = false
                    }
                }
                mSupportRcAdapter.notifyDataSetChanged()
            }
        }

    }


    /**
     * Takes either a stored code ("residence", "store", "office") from setData or a Chinese label
     * from the spinner, and ends with formTypeSp holding the label.
     */
    fun changeHouseType(item:String){
        // For a code, the matching label is put first in the type spinner's list so it shows as
        // chosen.
        if (item == "residence"){
            formTypeSp = "住宅购买"
            houseTypeData = mutableListOf("住宅购买","住宅购买","商铺购买", "写字楼购买")
            houseTypeSpinner.setData(houseTypeData)
            buyTagTv.text = "小区名"

        }else if (item == "store"){
            formTypeSp = "商铺购买"
            houseTypeData = mutableListOf("商铺购买","住宅购买","商铺购买", "写字楼购买")
            houseTypeSpinner.setData(houseTypeData)
            buyTagTv.text = "路名"

        }else if (item == "office"){
            formTypeSp = "写字楼购买"
            houseTypeData = mutableListOf("写字楼购买","住宅购买","商铺购买", "写字楼购买")
            houseTypeSpinner.setData(houseTypeData)
            buyTagTv.text = "路名"
        }else{
            // A spinner label is stored as it is and the list is left alone.
            formTypeSp = item
        }
        // Switching type always discards the earlier estate and site text.
        site = ""
        estate = ""
        // Each type shows its own sections: the room layout for a residence, the shop type and
        // frontage for a shop, and the office type, frontage and facilities for an office.
        if (formTypeSp == "住宅购买"){
            houseType = ""
            buyTagTv.text = "小区名"
            estateEt3.setText("")
            estateEt3.setHint("请输入小区名")
            isResidence = true
            buyHXLayout.setVisible(true)
            mBuyType.setVisible(false)
            buyFrontageLayout.setVisible(false)
            mBuyOfficesType.setVisible(false)
            buyInfrastructureLayout.setVisible(false)
        }else if (formTypeSp == "商铺购买"){
            houseType = "street"
            buyTagTv.text = "路    名:"
            estateEt3.setText("")
            estateEt3.setHint("请输入地址")
            isResidence = false
            buyHXLayout.setVisible(false)
            mBuyType.setVisible(true)
            buyFrontageLayout.setVisible(true)
            buyTagTv1.text = "是否临街"
            mBuyOfficesType.setVisible(false)
            buyInfrastructureLayout.setVisible(false)
        }else if (formTypeSp == "写字楼购买"){
            houseType = "write"
            buyTagTv.text = "路    名:"
            estateEt3.setText("")
            estateEt3.setHint("请输入地址")
            isResidence = false
            buyHXLayout.setVisible(false)
            mBuyType.setVisible(false)
            buyFrontageLayout.setVisible(true)
            buyTagTv1.text = "是否分割"
            mBuyOfficesType.setVisible(true)
            buyInfrastructureLayout.setVisible(true)

            // Reloads the same mSupportData objects, so facility selections survive switching away
            // and back.
            mSupportRcAdapter.clear()
            mSupportRcAdapter.add(mSupportData)
        }
    }


    /**
     * Maps a display label to the code sent on submit; for example "70年" gives "70", and any label
     * not listed gives an empty string.
     */
    fun textConvert(tag:String):String{
        return when(tag){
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
            "商铺购买" -> "store"
            "住宅购买" -> "residence"
            "写字楼购买" -> "office"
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
            else -> ""
        }
    }

    /**
     * Reverse of textConvert for loaded records; for example "perfect" gives "精装修", and an unknown
     * code gives an empty string.
     */
    fun textConvert2(tag:String):String{
        return when(tag){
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
            "store" -> "商铺购买"
            "residence" -> "住宅购买"
            "office" -> "写字楼购买"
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
            else -> ""
        }
    }

    /**
     * Four facilities per row; tapping one flips its isSelect flag and redraws the whole list.
     */
    fun initInfrastructureRc(){
        buyInfrastructureRc.layoutManager = GridLayoutManager(this,4)
        buyInfrastructureRc.adapter = mSupportRcAdapter
        mSupportRcAdapter.add(mSupportData)
        mSupportRcAdapter.setListener(object : SimpleRecyclerAdapter.AdapterListenerImpl<SupportDataBeans>(){
            override fun onItemClick(
                holder: SimpleRecyclerAdapter.ViewHolder<*>?,
                data: SupportDataBeans
            ) {
                super.onItemClick(holder, data)
                if (data.isSelect){
                    data.isSelect = false
                }else{
                    data.isSelect = true
                }

                mSupportRcAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Every click first hides the soft keyboard, then acts on the view's id.
     */
    override fun onClick(view: View) {
        hideInput()
        when(view.id){
            R.id.back -> finish()
            R.id.toPublish -> {
                // Uploader name, WeChat id, estate or site, area, price and floors are optional;
                // only name, phone, address and room layout are checked, in that order, and the
                // first failure shows a toast and stops the submit.
                uploaderName = uploadUserNameEt.text.toString()

                username = userNameEts2.text.toString()
                if (username.isEmpty()){
                    username = ""
                    toast(this,"请填写姓名")
                    return
                }

                phone = phoneEt2.text.toString()
                if (phone.isEmpty()){
                    phone = ""
                    toast(this,"请填写手机号")
                    return
                }

                weiXin = wxEt2.text.toString()
                if (weiXin.isEmpty()){
                    weiXin = ""
                }

                // Address is filled only by onAddressSelect or a loaded record, so it stays empty
                // until the picker returns all three parts.
                if (address.isEmpty() || address == ""){
                    toast(this,"请添加地址")
                    return
                }

                if (isResidence){
                    estate = estateEt3.text.toString()
                    if (estate.isEmpty()){
                        estate = ""
                    }
                }else{
                    site = estateEt3.text.toString()
                    if (site.isEmpty()){
                        site = ""
                    }
                }


                // Room layout is rebuilt from the two boxes; for example "3" and "2" give "3室2厅".
                houseForm = houseFormEt03.text.toString() + "室" + houseFormEt04.text.toString() + "厅"
                if (houseForm.isEmpty() || houseForm == ""){
                    houseForm = ""
                    toast(this,"请填写户型")
                    return
                }


                area = areaEts.text.toString()
                if (area.isEmpty()){
                    area = ""
                }

                areaEnd = areaEndEts.text.toString()
                if (areaEnd.isEmpty()){
                    areaEnd = ""
                }

                money = moneyEts.text.toString()
                if (money.isEmpty()){
                    money = ""
                }

                moneyEnd = moneyEndEts.text.toString()
                if (moneyEnd.isEmpty()){
                    moneyEnd = ""
                }

                houseFloor = houseFloorEt3.text.toString()
                floor = floorEt3.text.toString()

                // Codes are derived only at this point, so the request always reflects the
                // spinners' current labels.
                property = textConvert(propertySp)
                fixed = textConvert(fixedSp)
                orientation = textConvert(orientationSp)
                lift = textConvert(liftSp)
                fitment = textConvert(fitmentSp)
                houseType = textConvert(houseTypeSp)
                formType = textConvert(formTypeSp)
                mating = getMatingData()
                // The OnClickSubmitter call runs inside the activity's scope, which gets cancelled
                // when the screen is destroyed.
                scope.launch {
                    OnClickSubmitter(this@BuyHouseActivity).submit(this)
                }
            }
            R.id.mMan1 -> {
                isMan = true
                mManLayout1.setBackgroundResource(R.drawable.publish_csfy_icon_xq)
                mWomanLayout1.setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
                this.gender = "1"
            }
            R.id.mWoman1 -> {
                isMan = false
                mWomanLayout1.setBackgroundResource(R.drawable.publish_csfy_icon_xq)
                mManLayout1.setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
                this.gender = "0"
            }
            R.id.checkToPublic -> {
                // Toggles between "1" and "0"; any other value, such as an empty one from the
                // saved details, becomes "0".
                if (showPhone == "0"){
                    showPhone = "1"
                    checkToPublicView.setBackgroundResource(R.drawable.publish_csfy_icon_xq)
                }else{
                    showPhone = "0"
                    checkToPublicView.setBackgroundResource(R.drawable.publish_csfy_icon_wxq)
                }
            }
            //选择地址
            R.id.showAddress2 -> {
                // The picker reports back through onAddressSelect, since this activity registers
                // itself as the listener.
                ShowAddressUtil.getInstance().showPickerView(context).setmOnAddressSelectListener(this)
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops a load or submit still running, so neither touches the views after the
        // activity is gone.
        scope.cancel()
        super.onDestroy()
    }

    /**
     * A selection missing any of the three parts is ignored and the earlier address stays.
     */
    override fun onAddressSelect(province: String, city: String, region: String) {
        if (!TextUtils.isEmpty(province)
            && !TextUtils.isEmpty(city)
            && !TextUtils.isEmpty(region)
        ) {
            this.theProvince = province
            this.theCity = city
            this.theRegion = region

            // Parts are joined with single spaces, the form setData later splits on.
            address =  "$theProvince $theCity $theRegion"

            provinceEt2.setText(province)
            cityEt2.setText(city)
            regionEt2.setText(region)
        }
    }

    /**
     * Joins the names of selected facilities with commas; for example "宽带" and "水" selected give
     * "宽带,水", and nothing selected gives an empty string.
     */
    fun getMatingData():String{
        val stringBuilder = StringBuilder()
        for (datum in mSupportRcAdapter.mDataList) {
            if (datum.isSelect){
                stringBuilder.append(datum.name+",")
            }
        }
        var string = stringBuilder.toString()
        // Drops the trailing comma left by the loop; a single selection such as "水," becomes "水".
        if (string.length > 1){
            string = string.substring(0,string.length-1)
            return string
        }else{
            return ""
        }

    }
}
