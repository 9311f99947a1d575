/*
 * Builds a request from the need-lease activity's form fields through PublishDataHelper, runs it
 * with executeRequest on the given scope, and reacts to the reply. A reply code of 100 caches the
 * uploader's contact details as JSON and shows a completion dialog whose dismissal closes the
 * activity. Any other code shows the server message as a toast. The returned id is not stored and
 * no payment step follows.
 */
package com.example.ft_publish.ui

import com.example.basesupport.utils.ShareUtils
import com.example.ft_publish.dialog.PublishSimpleDialog
import com.example.ft_publish.net.PublishDataHelper
import com.example.lib_base.ext.toast
import com.example.network.executeRequest
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * 功能：租房 - 提交房源配置数据
 */
suspend fun PublishNeedLeaseHouseActivity.submitHouseData(scope: CoroutineScope) {
    val bean = PublishDataHelper.toSubmitHouseDatasReturnSimpleRes(
        addRole,            //角色
        houseCount,
        username,
        gender,
        phone,              //用户电话
        weiXin,             //微信号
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
    // A null result from executeRequest skips everything, so nothing is cached or shown.
    scope.executeRequest(bean)?.let {
        // Success means data.code equals 100, not a success flag; code 200, for example, goes to
        // the toast branch.
        if (it.data.code == 100) {
            // Both submit paths write the same key with the same field names.
            val json = JSONObject()
            json.putOpt("LATEST_UPLOAD_USER_INFO_UPLOADUSER",this.uploaderName)
            json.putOpt("LATEST_UPLOAD_USER_INFO_GENDER",this.gender)
            json.putOpt("LATEST_UPLOAD_USER_INFO_USERNAME",this.username)
            json.putOpt("LATEST_UPLOAD_USER_INFO_PHONE",this.phone)
            json.putOpt("LATEST_UPLOAD_USER_INFO_WEIXIN",this.weiXin)
            json.putOpt("LATEST_UPLOAD_USER_INFO_PUBLIC",this.showPhone)
            ShareUtils.putString("LATEST_UPLOAD_USER_INFO",json.toString())
            val dialog = PublishSimpleDialog(context)
            dialog.show()
            dialog.setOnDismissListener {
                context.finish()
            }
        } else toast(this,it.data.msg)
    }
}
