package com.example.ft_user.net

import com.example.lib_base.net.base.handleResponse
import com.example.lib_base.net.base.simpleHandleResponse

/**
 * Thin suspend wrappers over userApi, so each must run inside a coroutine; every result is
 * nullable.
 */
object UserDataHelp {
    /**
     * Only this call returns a typed bean through handleResponse; the others use
     * simpleHandleResponse and yield String?.
     */
    suspend fun toMyHouseListData(shap: String): ListHouseListBean? {
        return userApi.suMyHouseListData(shap).handleResponse()
    }

    suspend fun toSubmitJionDatas(
        name: String,
        phone: String,
        weiXin: String,
        userAddress: String,
        opAddress: String,
        organization: String,
        organizationYear: String,
        licence: String,
        userImages: String,
        content: String,
        serveKind: String,
        buKind: String,
        authentication: String,
        applyType: String,
        audit: String,
        id: String,
        organizationCard: String
    ): String? {
        // All arguments are Strings passed by position, so their order must match suSubmitJoinData
        // exactly; a swap still compiles.
        return userApi.suSubmitJoinData(
            name,
            phone,
            weiXin,
            userAddress,
            opAddress,
            organization,
            organizationYear,
            licence,
            userImages,
            content,
            serveKind,
            buKind,
            authentication,
            applyType,
            audit,
            id,
            organizationCard
        ).simpleHandleResponse()
    }

    suspend fun toTCData(
        content: String, aim: String, audit: String, id: String
    ): String? {
        return userApi.suTCData(content, aim, audit, id).simpleHandleResponse()
    }

    suspend fun toZan(superId: String, type: String): String? {
        return userApi.suZan(superId, type).simpleHandleResponse()
    }

}
