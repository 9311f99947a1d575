/*
 * Submits a house-for-sale listing as a suspend extension on HouseSellMessageActivity, sending
 * every form value from the activity in one suSubmitHouseDataReturnPubId call. On success it
 * stores the returned id, caches the uploader's contact details, then shows either the fee dialog
 * or a confirmation dialog; on failure it only toasts the reply's message.
 */
package com.example.ft_publish

import android.text.TextUtils
import com.example.basesupport.utils.ShareUtils
import com.example.ft_publish.dialog.PublishSimpleDialog
import com.example.ft_publish.net.MyPublishAPI
import com.example.lib_base.ext.toast
import com.kotlin.base.data.net.RetrofitFactory
import org.json.JSONObject

suspend fun HouseSellMessageActivity.submitHouseSellMessage(){
    val diff = RetrofitFactory.getInstance().create(MyPublishAPI::class.java)
    val bean = diff.suSubmitHouseDataReturnPubId(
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
        // Writes the server's id back to the activity, so a later call of this function sends it
        // as the id argument.
        id = bean.data as String
        val jsonObject = JSONObject()
        jsonObject.putOpt("LATEST_UPLOAD_USER_INFO_UPLOADUSER", uploaderName)
        jsonObject.putOpt("LATEST_UPLOAD_USER_INFO_GENDER", gender)
        jsonObject.putOpt("LATEST_UPLOAD_USER_INFO_USERNAME", username)
        jsonObject.putOpt("LATEST_UPLOAD_USER_INFO_PHONE", phone)
        jsonObject.putOpt("LATEST_UPLOAD_USER_INFO_WEIXIN", weiXin)
        jsonObject.putOpt("LATEST_UPLOAD_USER_INFO_PUBLIC", showPhone)
        // Caches the uploader fields as one JSON string under a single key; putOpt leaves out any
        // field whose value is null.
        ShareUtils.putString("LATEST_UPLOAD_USER_INFO", jsonObject.toString())
        // The fee dialog shows only when payFlag is not 1 and the fee parses above zero: "30"
        // shows it, while "0" or an empty string falls to the else branch.
        if (payFlag != 1 && !TextUtils.isEmpty(upload_housing_money) && upload_housing_money
                .toDouble() > 0){
            mPayDialog.show()
            mPayDialog.showTitle("支付${upload_housing_money}元提示")
            mPayDialog.showPrice("1.用于挂牌费:此次线上支付,则后期持续免费;\n" +
                    "2.用于展示费:突破地域限制,让卖房更快成交;\n" +
                    "3.用于联系费:房东预留电话,房客直联到房东;\n" +
                    "4.用于推广费:自媒体上推广,增强房源曝光度;\n" +
                    "5.降低交易成本:前期支付后,则后期省中介费.\n")
        }else {
            val dialog = PublishSimpleDialog(context)
            dialog.show()
            // However the confirmation dialog is closed, the activity is finished.
            dialog.setOnDismissListener {
                context.finish()
            }
        }
    }else toast(bean.msg)
}
