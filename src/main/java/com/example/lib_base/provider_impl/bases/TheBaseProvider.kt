package com.example.lib_base.provider_impl.bases

import android.content.Context
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.toast

/**
 * Chat with a landlord, broker, lawyer or service provider runs on an outside IM service whose
 * SDK and chat screen are not part of this build (NetWorkConstant.SHOW_IM_BUTTON is false and
 * MainActivity.initImSdk is empty), so there is no provider to hand the call to: the user is told
 * and nothing opens.
 */
object TheBaseProvider {

    /**
     * phone and name of the person to chat with, their user id, the entry (house, lawyer, ...) id,
     * their role ("landlord", "broker", "lawyer", "facilitator") and the chat type.
     */
    fun showImActive(
        context: Context,
        phone: String,
        name: String,
        userId: String,
        id: String,
        role: String,
        type: Int
    ) {
        loge("TheBaseProvider", "IM chat not available in this build: $role $userId ($id)")
        context.toast("在线聊天服务未接入")
    }
}
