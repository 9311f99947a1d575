/*
 * Sends every form field of the lease-house activity to the publish API in one suspend call, then
 * branches on the reply. On success it stores the returned id back on the activity and caches the
 * uploader's contact details as JSON in shared preferences. It then either shows a completion
 * dialog that closes the screen or opens the activity's pay dialog. On failure it only shows the
 * server message as a toast.
 */
package com.example.ft_publish.ui

import android.text.TextUtils
import com.example.basesupport.utils.ShareUtils
import com.example.ft_publish.dialog.PublishSimpleDialog
import com.example.ft_publish.net.MyPublishAPI
import com.example.lib_base.ext.toast
import com.kotlin.base.data.net.RetrofitFactory
import org.json.JSONObject

/**
 * 功能：租房 - 提交房源信息，成功后保存发布 id
 */
suspend fun LeaseHouseMessageActivity.submitLeaseHouseMessage() {

    val httpService = RetrofitFactory.instance.create(MyPublishAPI::class.java)

    val bean = httpService.suSubmitHouseDataReturnPubId(
        addRole,
        houseCount,
        username,
        gender,
        phone,
        weiXin,
        cardImages,
        address,
        road,
        site,
        estate,
        houseForm,
        houseType,
        area,
        areaEnd,
        money,
        moneyEnd,
        property,
        payType,
        fixed,
        orientation,
        lift,
        houseFloor,
        floor,
        fitment,
        segmentation,
        business,
        mating,
        certification,
        houseImages,
        houseVideo,
        content,
        audit,
        formShape,
        formType,
        id,
        showPhone,
        uploaderName
    )
    if (bean.success) {
        // Keeping the returned id on the activity means a later submission sends it back through
        // the id argument.
        this.id = bean.data as String
        // putOpt skips null values, so a null field is left out of the cached JSON rather than
        // stored.
        val json = JSONObject()
        json.putOpt("LATEST_UPLOAD_USER_INFO_UPLOADUSER",this.uploaderName)
        json.putOpt("LATEST_UPLOAD_USER_INFO_GENDER",this.gender)
        json.putOpt("LATEST_UPLOAD_USER_INFO_USERNAME",this.username)
        json.putOpt("LATEST_UPLOAD_USER_INFO_PHONE",this.phone)
        json.putOpt("LATEST_UPLOAD_USER_INFO_WEIXIN",this.weiXin)
        json.putOpt("LATEST_UPLOAD_USER_INFO_PUBLIC",this.showPhone)
        ShareUtils.putString("LATEST_UPLOAD_USER_INFO",json.toString())
        if (payFlag == 1 || TextUtils.isEmpty(upload_housing_money) || !(upload_housing_money.toDouble() > 0)) {
            val dialog = PublishSimpleDialog(context)
            dialog.show()
            // Dismissing the dialog finishes the activity, so the screen closes only after the
            // user dismisses it.
            dialog.setOnDismissListener {
                context.finish()
            }
        } else { //待支付
            mPayDialog.show()
            // The fee string goes in as stored, so "30" gives 支付30元提示.
            mPayDialog.showTitle("支付${upload_housing_money}元提示")
            mPayDialog.showPrice("1.用于挂牌费:此次线上支付,则后期持续免费;\n" +
                "2.用于展示费:突破地域限制,让卖房更快成交;\n" +
                "3.用于联系费:房东预留电话,房客直联到房东;\n" +
                "4.用于推广费:自媒体上推广,增强房源曝光度;\n" +
                "5.降低交易成本:前期支付后,则后期省中介费.\n")
        }
    } else toast(this,bean.msg)
}
