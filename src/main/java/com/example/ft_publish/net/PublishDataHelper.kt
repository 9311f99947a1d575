/*
 * Sends user-entered publishing forms (listings, join applications, posts, goods, local posts) to
 * the server and fetches the publish price configuration, all through one shared API service. Each
 * suspend method passes its arguments straight to the matching call on publishApi inside a
 * callRequest block. The value of the block's last expression, a handleResponse or
 * simpleHandleResponse call, becomes the method's NetResult. None of these methods validates or
 * converts its arguments, so null strings reach the API call unchanged.
 */
package com.example.ft_publish.net

import com.example.ft_home.beans.AppPriceConfigBean
import com.example.ft_publish.beans.PublishInfoBean
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.net.base.SimpleBaseBean
import com.example.lib_base.net.base.callRequest
import com.example.lib_base.net.base.handleResponse
import com.example.lib_base.net.base.simpleHandleResponse
import com.kotlin.base.data.net.RetrofitFactory

/**
 * As a Kotlin object, it is initialized on first access, and its state is shared by every caller.
 */
object PublishDataHelper {
    /**
     * Built once during object initialization and reused by every request method below, so all of
     * them go through the same service instance.
     */
    val publishApi: MyPublishAPI =
        RetrofitFactory.getInstance().create(MyPublishAPI::class.java)
    /**
     * The JvmName keeps this function's JVM signature apart from the property getter, which
     * already compiles to getPublishApi. Java callers therefore see both getPublishApi() and
     * publishApi(), and both return the same instance.
     */
    @JvmName("publishApi") fun getPublishApi() = publishApi

    //提交房源信息
    suspend fun toSubmitHouseDatasReturnSimpleRes(
        addRole: String?,
        houseCount: String?,
        username: String?,
        gender: String?,
        phone: String?,
        weiXin: String?,
        cardImages: String?,
        address: String?,
        road: String?,
        site: String?,
        estate: String?,
        houseForm: String?,
        houseType: String?,
        area: String?,
        areaEnd: String?,
        money: String?,
        moneyEnd: String?,
        property: String?,
        payType: String?,
        fixed: String?,
        orientation: String?,
        lift: String?,
        houseFloor: String?,
        floor: String?,
        fitment: String?,
        segmentation: String?,
        business: String?,
        mating: String?,
        certification: String?,
        houseImages: String?,
        houseVideo: String?,
        content: String?,
        audit: String?,
        formShape: String?,
        formType: String?,
        id: String?,
        showPhone: String?,
        uploaderName: String?
    ): NetResult<SimpleBaseBean> {
        // Callers must invoke this from a coroutine, because the method is suspend and the request
        // runs inside the callRequest block.
        return callRequest {
            // Thirty-eight String? values are passed by position. Swapping two parameters here or
            // in the API declaration compiles without error but sends each value under the wrong
            // field.
            val res = publishApi.suSubmitHouseDataReturnSimpleRes(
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

            // The block's result comes from this call. Submission endpoints that return no payload
            // use simpleHandleResponse and produce SimpleBaseBean.
            simpleHandleResponse(res)
        }
    }

    //提交加盟信息
    suspend fun toSubmitJionDatas(
        name: String?,
        phone: String?,
        weiXin: String?,
        userAddress: String?,
        opAddress: String?,
        organization: String?,
        organizationYear: String?,
        licence: String?,
        userImages: String?,
        content: String?,
        serveKind: String?,
        buKind: String?,
        authentication: String?,
        applyType: String?,
        audit: String?,
        id: String?,
        organizationCard: String?
    ): NetResult<SimpleBaseBean> {
        return callRequest {
            // The argument order must match suSubmitJoinData's parameter order, since all
            // seventeen values share the type String?.
            val res = publishApi.suSubmitJoinData(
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
            )

            // Like the house submission, this endpoint is read only as a SimpleBaseBean result.
            simpleHandleResponse(res)
        }
    }

    //提交资讯
    suspend fun toInformationData(
        title: String?,
        content: String?,
        images: String?,
        top: String?,
        money: String?,
        career: String?
    ): NetResult<PublishInfoBean> {
        return callRequest {
            // Only this submission is typed with a payload bean, PublishInfoBean, rather than
            // SimpleBaseBean.
            val res = publishApi.suInformationData(
                title,
                content,
                images,
                top,
                money,
                career
            )

            // Uses handleResponse instead of simpleHandleResponse, matching the typed
            // NetResult<PublishInfoBean> return.
            handleResponse(res)
        }
    }

    //提交商品
    suspend fun toGoodData(
        name: String?,
        money: String?,
        image: String?,
        content: String?,
        detailed: String?,
    ): NetResult<SimpleBaseBean> {
        return callRequest {
            // The five values go through in declared order. A null price or image is passed
            // unchanged.
            val res = publishApi.suGoodData(
                name,
                money,
                image,
                content,
                detailed
            )

            simpleHandleResponse(res)
        }
    }

    //提交同城
    suspend fun toTCData(
        content: String?,
        aim: String?,
        audit: String?,
        id: String?
    ): NetResult<SimpleBaseBean> {
        return callRequest {
            // The four arguments keep their declared order: content, aim, audit, id.
            val res = publishApi.suTCData(content, aim, audit, id)

            simpleHandleResponse(res)
        }
    }


    //获取发布价格
    suspend fun getAppPriceConfig(): NetResult<AppPriceConfigBean> {
        return callRequest {
            // Takes no parameters, so the result depends only on the server's current
            // configuration.
            val res = publishApi.getAppPriceConfig()

            // Typed like toInformationData, this returns NetResult<AppPriceConfigBean> through
            // handleResponse.
            handleResponse(res)
        }
    }

}
