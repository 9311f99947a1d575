/*
 * Wraps the user-module endpoints of MyUserApi in suspend functions that each send one request and
 * turn the raw reply into a NetResult. A single MyUserApi proxy is built from RetrofitFactory when
 * the object is first touched, and every method shares it. Replies that carry data go through
 * handleResponse and come back as the typed payload. Replies that only report success go through
 * simpleHandleResponse and come back as SimpleBaseBean. Most methods run inside callRequest, but
 * the ones declared before toSubmitJionDatas, and suMyTCList, call the API directly and let any
 * exception propagate to the caller.
 */
package com.example.ft_user.net

import com.example.ft_home.beans.AllServiceBeans
import com.example.ft_home.beans.InformationBeans
import com.example.ft_user.bean.AdvisoryPayIdsBean
import com.example.ft_user.bean.GoldRechargeListBeans
import com.example.ft_user.bean.GoldsListBeanss
import com.example.ft_user.bean.InvoiceListBean
import com.example.ft_user.bean.JoinPayListBean
import com.example.ft_user.bean.MsgCountBeans
import com.example.ft_user.bean.MyHousesBeans
import com.example.ft_user.bean.MyMatchBeans
import com.example.ft_user.bean.MyReportDataBean
import com.example.ft_user.bean.ServiceListBeans
import com.example.ft_user.bean.TcListBeans
import com.example.ft_user.bean.UserDataBeans
import com.example.ft_user.bean.UserSimpleData
import com.example.lib_base.beans.AllTypeBeans
import com.example.lib_base.beans.GoldMoney
import com.example.lib_base.beans.GoldsBeans
import com.example.lib_base.beans.HouseDataBean
import com.example.lib_base.beans.JoinListBeans
import com.example.lib_base.beans.MyAdListBeans
import com.example.lib_base.beans.UsersBeans
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.net.base.SimpleBaseBean
import com.example.lib_base.net.base.callRequest
import com.example.lib_base.net.base.handleResponse
import com.example.lib_base.net.base.simpleHandleResponse
import com.kotlin.base.data.net.RetrofitFactory

object UserDataHelp {
    /**
     * Created once, on first access to UserDataHelp, from RetrofitFactory.instance. Every function
     * below uses this same proxy, so any change to the Retrofit setup reaches all of them.
     */
    val userApi = RetrofitFactory.instance.create(MyUserApi::class.java)
    /**
     * Gives Java callers a method named userApi(). The JvmName keeps this function from clashing
     * on the JVM with getUserApi, the getter Kotlin generates for the property above. Both return
     * the same instance.
     */
    @JvmName("userApi") fun getUserApi() = userApi

    //用户模块
    suspend fun suAdvertisementData(
        place: String,
        formShape: String,
        showDay: String,
        showWeek: String,
        showMonth: String,
        top: String,
        title: String,
        content: String,
        images: String,
        money: String,
        audit: String,
        id: String,
        startDate: String,
        endDate: String
    ):
            NetResult<SimpleBaseBean> {
        // Fourteen Strings are passed positionally, in the same order as this function's
        // parameters. Swapping two of them still compiles, so keep the order matched to
        // MyUserApi.suAdvertisementData. This call is not wrapped in callRequest, so an exception
        // thrown here reaches the caller unchanged.
        val bean = userApi.suAdvertisementData(
            place,
            formShape,
            showDay,
            showWeek,
            showMonth,
            top,
            title,
            content,
            images,
            money,
            audit,
            id,
            startDate,
            endDate
        )
        // The reply has no payload, so simpleHandleResponse turns it into a NetResult of
        // SimpleBaseBean.
        return simpleHandleResponse(bean)
    }

    /**
     * Sends the placement fields together with day, week and month counts, and gets back a single
     * GoldMoney value through handleResponse.
     */
    suspend fun suAdvertisementMoney(
        place: String,
        formShape: String,
        top: String,
        day: String,
        week: String,
        month: String
    ): NetResult<GoldMoney> {
        val bean =
            userApi.suAdvertisementMoneyData(place, formShape, top, day, week, month)
        return handleResponse(bean)
    }

    /**
     * Loads the UsersBeans for userid through the suMyGoldData endpoint. Like the calls above it,
     * it runs outside callRequest.
     */
    suspend fun userInfor(userid: String): NetResult<UsersBeans> {
        val bean = userApi.suMyGoldData(userid)
        return handleResponse(bean)
    }

    /**
     * Sends no filter, and the server decides which GoldsBeans come back.
     */
    suspend fun goldList(): NetResult<List<GoldsBeans>> {
        val bean = userApi.suMyGoldListData()
        return handleResponse(bean)
    }

    suspend fun goldRechargeList(): NetResult<GoldRechargeListBeans> {
        val bean = userApi.suGoldRechargeListData()
        return handleResponse(bean)
    }

    suspend fun suMyAdList(): NetResult<List<MyAdListBeans>> {
        val bean = userApi.suMyAdListData()
        return handleResponse(bean)
    }

    /**
     * userId is the only argument sent for the join list.
     */
    suspend fun suMyJoinList(userId: String): NetResult<List<JoinListBeans>> {
        val bean = userApi.suJoinListData(userId)
        return handleResponse(bean)
    }

    /**
     * Seventeen positional String arguments. Keep them in the order MyUserApi.suSubmitJoinData
     * declares, because a mismatch would not fail to compile.
     */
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
    ):
            NetResult<SimpleBaseBean> {
        // The request and its conversion run together as the callRequest block. The block's last
        // expression, the converted NetResult, is what callRequest works with and returns.
        return callRequest {
            val bean = userApi.suSubmitJoinData(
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
            simpleHandleResponse(bean)
        }
    }

    /**
     * Unlike its neighbours, this call runs outside callRequest, so exceptions from the request
     * are not routed through it.
     */
    suspend fun suMyTCList(): NetResult<List<TcListBeans>> {
        val bean = userApi.suTCListData()
        return handleResponse(bean)
    }

    /**
     * Positional like the other submit calls. The order content, aim, audit, id must follow
     * MyUserApi.suTCData.
     */
    suspend fun toTCData(
        content: String,
        aim: String,
        audit: String,
        id: String
    ): NetResult<SimpleBaseBean> {
        return callRequest {
            val bean = userApi.suTCData(content, aim, audit, id)
            simpleHandleResponse(bean)
        }
    }

    /**
     * Deletes through suDeleteTCData, the same record family that toTCData writes and suMyTCList
     * reads.
     */
    suspend fun toDeleteData(id: String): NetResult<SimpleBaseBean> {
        return callRequest {
            val bean = userApi.suDeleteTCData(id)
            simpleHandleResponse(bean)
        }

    }

    /**
     * shap is forwarded unchanged as the only filter for the house list.
     */
    suspend fun toMyHouseListData(shap: String): NetResult<List<MyHousesBeans>> {
        return callRequest {
            val bean = userApi.suMyHouseListData(shap)
            handleResponse(bean)
        }
    }

    /**
     * Uses the dedicated delete endpoint. toDeleteHouseData2 below goes through suSubmitHouseData
     * instead.
     */
    suspend fun toDeleteHouseData(id: String): NetResult<SimpleBaseBean> {
        return callRequest {
            val bean = userApi.suDeleteHouseData(id)
            simpleHandleResponse(bean)
        }
    }

    /**
     * Takes the record down: saves it with audit "3".
     */
    suspend fun toDeleteHouseData2(id: String): NetResult<SimpleBaseBean> {
        return callRequest {
            val bean = userApi.suSubmitHouseData("3", id)
            simpleHandleResponse(bean)
        }
    }

    suspend fun toInformationListData(): NetResult<List<InformationBeans>> {
        return callRequest {
            val bean = userApi.suInformationListData()
            handleResponse(bean)
        }
    }

    /**
     * Fetches one InformationBeans by id. toInformationListData above returns the same type inside
     * a List.
     */
    suspend fun toInformationData(id: String): NetResult<InformationBeans> {
        return callRequest {
            val bean = userApi.suInformationInforData(id)
            handleResponse(bean)
        }
    }

    /**
     * readType is forwarded unchanged, and the reply is a single AllTypeBeans rather than a list.
     */
    suspend fun toAllTypeListData(readType: String): NetResult<AllTypeBeans> {
        return callRequest {
            val bean = userApi.suAllTypeData(readType)
            handleResponse(bean)
        }
    }

    /**
     * The cancel call names its second argument readType, while toAttention uses collectType. Each
     * is passed through exactly as given.
     */
    suspend fun toCancelAttention(superId: String, readType: String): NetResult<SimpleBaseBean> {
        return callRequest {
            val bean = userApi.suCancelAttention(superId, readType)
            simpleHandleResponse(bean)
        }
    }

    suspend fun toAttention(superId: String, collectType: String): NetResult<SimpleBaseBean> {
        return callRequest {
            val bean = userApi.suAttention(superId, collectType)
            simpleHandleResponse(bean)
        }
    }

    /**
     * toZan and toCancelZan send the same superId and type pair and differ only in the endpoint
     * they call.
     */
    suspend fun toZan(superId: String, type: String): NetResult<SimpleBaseBean> {
        return callRequest {
            val bean = userApi.suZan(superId, type)
            simpleHandleResponse(bean)
        }
    }

    suspend fun toCancelZan(superId: String, type: String): NetResult<SimpleBaseBean> {
        return callRequest {
            val bean = userApi.suCancelZan(superId, type)
            simpleHandleResponse(bean)
        }
    }

    /**
     * Sends no arguments, and the reply only signals success or failure.
     */
    suspend fun suClearData(): NetResult<SimpleBaseBean> {
        return callRequest {
            val bean = userApi.suClearData()
            simpleHandleResponse(bean)
        }
    }

    suspend fun suMatchingData(): NetResult<MyMatchBeans> {
        return callRequest {
            val bean = userApi.suMatchingData()
            handleResponse(bean)
        }
    }

    suspend fun suSimpleData(): NetResult<UserSimpleData> {
        return callRequest {
            val bean = userApi.suMySimpleData()
            handleResponse(bean)
        }
    }

    /**
     * uid selects whose data is loaded. suSimpleData above sends no id at all.
     */
    suspend fun suUserData(uid: String): NetResult<UserDataBeans> {
        return callRequest {
            val bean = userApi.suUsersData(uid)
            handleResponse(bean)
        }
    }

    /**
     * Only the icon is changed here, through suEditIconData. The name has its own call below.
     */
    suspend fun suEditData(icon: String): NetResult<SimpleBaseBean> {
        return callRequest {
            val bean = userApi.suEditIconData(icon)
            simpleHandleResponse(bean)
        }
    }

    suspend fun suEditNameData(name: String): NetResult<SimpleBaseBean> {
        return callRequest {
            val bean = userApi.suEditNameData(name)
            simpleHandleResponse(bean)
        }
    }

    suspend fun suEditPhoneData(
        oldPhone: String,
        oldCode: String,
        newPhone: String,
        newCode: String
    ): NetResult<SimpleBaseBean> {
        return callRequest {
            // The old phone and its code come first, followed by the new phone and its code, all
            // in a single request.
            val bean = userApi.suEditPhoneData(
                oldPhone,
                oldCode,
                newPhone,
                newCode
            )
            simpleHandleResponse(bean)
        }
    }

    suspend fun suServiceUpData(
        images: String,
        name: String,
        money: String,
        content: String,
        audit: String,
        id: String,
        detailed: String
    ): NetResult<SimpleBaseBean> {
        return callRequest {
            // Seven Strings are passed positionally, with detailed after id, matching the
            // parameter order of MyUserApi.suServiceUpdata.
            val bean = userApi.suServiceUpdata(
                images,
                name,
                money,
                content,
                audit,
                id,
                detailed
            )
            simpleHandleResponse(bean)
        }
    }

    suspend fun suServiceList(): NetResult<ServiceListBeans> {
        return callRequest {
            val bean = userApi.suServiceListData()
            handleResponse(bean)
        }
    }

    /**
     * Eleven positional Strings, forwarded unchanged. Keep them aligned with MyUserApi.suInvoiceUpdata.
     */
    suspend fun suInvoice(
        riseType: String,
        rise: String,
        duty: String,
        money: String,
        address: String,
        content: String,
        invoiceId: String,
        account: String,
        accountBank: String,
        phone: String,
        type: String
    ): NetResult<SimpleBaseBean> {
        return callRequest {
            val bean = userApi.suInvoiceUpdata(
                riseType,
                rise,
                duty,
                money,
                address,
                content,
                invoiceId,
                account,
                accountBank,
                phone,
                type
            )
            simpleHandleResponse(bean)
        }
    }

    /**
     * Each returned report can be removed by id with suDeleteOneReport.
     */
    suspend fun suReport(): NetResult<List<MyReportDataBean>> {
        return callRequest {
            val bean = userApi.suReportListData()
            handleResponse(bean)
        }
    }

    suspend fun suDeleteOneReport(id: String): NetResult<SimpleBaseBean> {
        return callRequest {
            val bean = userApi.suDeleteReportOne(id)
            simpleHandleResponse(bean)
        }
    }

    suspend fun suLogout(): NetResult<SimpleBaseBean> {
        return callRequest {
            // The fixed value "1" is always sent, and callers cannot change it.
            val bean = userApi.suLogout("1")
            simpleHandleResponse(bean)
        }
    }

    /**
     * Calls suGoldListData and returns GoldsListBeanss. This is a different endpoint and type from
     * goldList above.
     */
    suspend fun suGoldDatas(): NetResult<List<GoldsListBeanss>> {
        return callRequest {
            val bean = userApi.suGoldListData()
            handleResponse(bean)
        }
    }

    suspend fun suJoinPayListData(): NetResult<List<JoinPayListBean>> {
        return callRequest {
            val bean = userApi.suJoinPayListData()
            handleResponse(bean)
        }
    }

    suspend fun suInvoiceListData(): NetResult<List<InvoiceListBean>> {
        return callRequest {
            val bean = userApi.suInvoiceListData()
            handleResponse(bean)
        }
    }

    suspend fun toDeleteAdvisory(id: String): NetResult<SimpleBaseBean> {
        return callRequest {
            val bean = userApi.suDeleteAdvisory(id)
            simpleHandleResponse(bean)
        }
    }

    /**
     * Sends the service id and type, and returns the AdvisoryPayIdsBean from the reply through
     * handleResponse.
     */
    suspend fun checkBatchOrderStatus(serviceId: String, type: String) :NetResult<AdvisoryPayIdsBean> {
        return callRequest {
            val bean = userApi.checkBatchOrderStatus(serviceId, type)
            handleResponse(bean)
        }
    }
    suspend fun houseActiveMsgData(
        page: Int,
        limit: String,
        formShape: String,
        source: String
    ): NetResult<List<HouseDataBean>> {
        return callRequest {
            // source is sent before formShape, which is the reverse of this method's parameter
            // order. Keep that swap in mind when editing either signature. page stays an Int here.
            val bean = userApi.suHouseActiveMsgData(page, limit, source, formShape)
            handleResponse(bean)
        }
    }

    suspend fun fidAllMsgData(
        page: String,
        limit: String,
        applyType: String,
        source: String
    ): NetResult<AllServiceBeans> {
        return callRequest {
            // As in houseActiveMsgData, source goes ahead of applyType. Here page is a String, not
            // an Int.
            val bean = userApi.suFidAllMsgData(page, limit, source, applyType)
            handleResponse(bean)
        }
    }

    /**
     * Takes no arguments, and all counts come back together in one MsgCountBeans.
     */
    suspend fun getMsgCount(): NetResult<MsgCountBeans> {
        return callRequest {
            val bean = userApi.getMsgCount()
            handleResponse(bean)
        }
    }
}
