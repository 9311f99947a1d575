/*
 * Sends the house listing held in BuyHouseActivity's fields to the server and handles the reply.
 * On code 100 it saves the uploader's contact fields as one JSON string in shared storage, shows a
 * confirmation dialog, and finishes the screen once that dialog is dismissed. Any other code shows
 * the server's message as a toast.
 */
package com.example.ft_publish.ui

import com.example.basesupport.utils.ShareUtils
import com.example.ft_publish.dialog.PublishSimpleDialog
import com.example.ft_publish.net.PublishDataHelper
import com.example.lib_base.ext.toast
import com.example.network.executeRequest

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

class OnClickSubmitter(private val activity: BuyHouseActivity) {
    /**
     * Must run inside a coroutine. All activity fields are read when the call starts, so later
     * edits are not sent.
     */
    suspend fun submit(scope: CoroutineScope) {
        val data = PublishDataHelper.toSubmitHouseDatasReturnSimpleRes(
                activity.addRole, activity.houseCount, activity.username, activity.gender,
                activity.phone, activity.weiXin, activity.cardImages, activity.address,
                activity.road, activity.site, activity.estate, activity.houseForm,
                activity.houseType, activity.area, activity.areaEnd, activity.money,
                activity.moneyEnd, activity.property, activity.payType, activity.fixed,
                activity.orientation, activity.lift, activity.houseFloor,
                activity.floor, activity.fitment, activity.segmentation,
                activity.business, activity.mating, activity.certification, activity.houseImages,
                activity.houseVideo, activity.content, activity.audit, activity.formShape,
                activity.formType, activity.id, activity.showPhone, activity.uploaderName)
        // A null result from executeRequest skips both branches, so the user sees no feedback at
        // all.
        scope.executeRequest(data)?.let {
            if (it.data.code == 100) {
                // Remember the uploader's contact details for the next submission
                val json = JSONObject()
                // putOpt ignores null values, so a missing field simply leaves its key out of the
                // saved JSON.
                json.putOpt("LATEST_UPLOAD_USER_INFO_UPLOADUSER", activity.uploaderName)
                json.putOpt("LATEST_UPLOAD_USER_INFO_GENDER", activity.gender)
                json.putOpt("LATEST_UPLOAD_USER_INFO_USERNAME", activity.username)
                json.putOpt("LATEST_UPLOAD_USER_INFO_PHONE", activity.phone)
                json.putOpt("LATEST_UPLOAD_USER_INFO_WEIXIN", activity.weiXin)
                json.putOpt("LATEST_UPLOAD_USER_INFO_PUBLIC", activity.showPhone)
                ShareUtils.putString("LATEST_UPLOAD_USER_INFO", json.toString())
                val dialog = PublishSimpleDialog(activity.context)
                dialog.show()
                // The activity is not finished here. It closes only when the user dismisses this
                // dialog.
                dialog.setOnDismissListener(SubmitDismissListener(activity))
            } else activity.toast(it.data.msg)
        }
    }
}
