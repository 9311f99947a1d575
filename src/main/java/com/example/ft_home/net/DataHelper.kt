/*
 * Gives the home feature one entry point for its network calls, each a suspend function that
 * returns a NetResult of the expected bean type. Every method wraps its work in callRequest. Some
 * methods call the shared homeApi proxy directly and convert the reply with handleResponse. Others
 * delegate to a same-named Request helper. Callers need no setup and no call order, because the
 * only state is the proxy built when the object is first used.
 */
package com.example.ft_home.net

import com.example.ft_home.beans.AllServiceBeans
import com.example.ft_home.beans.AppPriceConfigBean
import com.example.ft_home.beans.BannersBeans
import com.example.ft_home.beans.DictTypeBeans
import com.example.ft_home.beans.DownBeans
import com.example.ft_home.beans.EncryptionInfo
import com.example.ft_home.beans.HouseDetailsMainBean
import com.example.ft_home.beans.InformationBeans
import com.example.ft_home.beans.MyZXBeans
import com.example.ft_home.beans.PayStatusBean
import com.example.ft_home.beans.ReportCountBeans
import com.example.ft_home.beans.SerachBeanss
import com.example.ft_home.beans.ServiceInforBeans
import com.example.ft_home.beans.TCBeans
import com.example.ft_home.beans.ViewMsgCountBeans
import com.example.lib_base.beans.CommentDataBeans
import com.example.lib_base.beans.DynamicBeans
import com.example.lib_base.beans.HouseDataBean
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.net.base.SimpleBaseBean
import com.example.lib_base.net.base.callRequest
import com.example.lib_base.net.base.handleResponse
import com.kotlin.base.data.net.RetrofitFactory

object DataHelper {

    /**
     * Built once from RetrofitFactory.instance when DataHelper is first accessed. Every method
     * that calls the API directly reuses this single MyHomeAPI proxy.
     */
    val homeApi = RetrofitFactory.instance.create(MyHomeAPI::class.java)


    /**
     * Takes no arguments and yields a single BannersBeans, while suGGList returns a list of the
     * same bean type.
     */
    suspend fun loadSplashByHome(): NetResult<BannersBeans> = callRequest { loadSplashByHomeRequest() }

    suspend fun loginConfig(): NetResult<EncryptionInfo> = callRequest { loginConfigRequest() }

    /**
     * The page is an Int here, but the limit is passed as a String.
     */
    suspend fun informationData(page: Int, limit: String): NetResult<List<InformationBeans>> =
        callRequest { informationDataRequest(page, limit) }

    /**
     * Every filter after page is a String and is forwarded by position to suHouseActiveData.
     * Reordering these parameters, or the arguments on the call below, would still compile but
     * would send values such as longitude and latitude to the wrong fields.
     */
    suspend fun houseActiveData(
        page: Int, limit: String, addRole: String, formShape: String, place: String, formType: String, address: String,
        moneyStr: String, unitStr: String, distance: String, areaStr: String, houseForm: String, longitude: String, latitude: String, content: String
    ): NetResult<List<HouseDataBean>> =
        callRequest {
            homeApi.suHouseActiveData(page, limit, addRole, formShape, place, formType, address, moneyStr, unitStr, distance, areaStr, houseForm, longitude, latitude, content).handleResponse()
        }

    /**
     * Pairs with toCancelAttention. Both take the target superId, but the second argument is
     * collectType here and readType there.
     */
    suspend fun toAttention(superId: String, collectType: String): NetResult<SimpleBaseBean> =
        callRequest { toAttentionRequest(superId, collectType) }

    suspend fun toCancelAttention(superId: String, readType: String): NetResult<SimpleBaseBean> =
        callRequest { toCancelAttentionRequest(superId, readType) }

    suspend fun toComment(superId: String, content: String): NetResult<SimpleBaseBean> =
        callRequest { toCommentRequest(superId, content) }

    /**
     * The like and unlike calls take the same superId and type, so a toggle can reuse its
     * arguments for either direction.
     */
    suspend fun toZan(superId: String, type: String): NetResult<SimpleBaseBean> = callRequest { toZanRequest(superId, type) }

    suspend fun toCancelZan(superId: String, type: String): NetResult<SimpleBaseBean> =
        callRequest { toCancelZanRequest(superId, type) }

    suspend fun toHouseDetails(id: String): NetResult<HouseDetailsMainBean> = callRequest { toHouseDetailsRequest(id) }

    /**
     * Calls the API directly instead of through a Request helper, returning the comment list for
     * the given id.
     */
    suspend fun findCommentData(id: String): NetResult<List<CommentDataBeans>> =
        callRequest { homeApi.suCommentData(id).handleResponse() }

    /**
     * Unlike informationData, the page is a String here, and the paging and filter values are
     * forwarded unchanged in this order.
     */
    suspend fun fidAllData(
        page: String, limit: String, applyType: String, favorable: String, userAddress: String,
        serveKind: String, userId: String
    ): NetResult<AllServiceBeans> =
        callRequest { homeApi.suFidAllData(page, limit, applyType, favorable, userAddress, serveKind, userId).handleResponse() }

    suspend fun suServiceInfor(id: String): NetResult<ServiceInforBeans> = callRequest { suServiceInforRequest(id) }

    suspend fun suZX(id: String): NetResult<MyZXBeans> = callRequest { suZXRequest(id) }

    suspend fun suDynamicData(): NetResult<List<DynamicBeans>> = callRequest { suDynamicDataRequest() }

    suspend fun suBrokerHouses(id: String): NetResult<List<HouseDataBean>> = callRequest { suBrokerHousesRequest(id) }

    suspend fun suDownLoad(): NetResult<List<DownBeans>> = callRequest { suDownLoadRequest() }

    suspend fun suReportNumber(): NetResult<ReportCountBeans> = callRequest { suReportNumberRequest() }

    /**
     * The five report fields are all Strings and are forwarded in this exact order, so swapping
     * any two would still compile.
     */
    suspend fun suReportPublish(causeq: String, content: String, superUser: String, superId: String, reportType: String): NetResult<SimpleBaseBean> =
        callRequest { suReportPublishRequest(causeq, content, superUser, superId, reportType) }

    /**
     * Sends one search string. The list and clear calls below take no arguments.
     */
    suspend fun suUpDataSearch(search: String): NetResult<SimpleBaseBean> = callRequest { suUpDataSearchRequest(search) }

    suspend fun suSerchList(): NetResult<List<SerachBeanss>> = callRequest { suSerchListRequest() }

    suspend fun serchClear(): NetResult<SimpleBaseBean> = callRequest { serchClearRequest() }

    suspend fun suGGList(): NetResult<List<BannersBeans>> = callRequest { suGGListRequest() }

    suspend fun suTCList(): NetResult<List<TCBeans>> = callRequest { suTCListRequest() }

    /**
     * 获取应用价格配置
     */
    suspend fun getAppPriceConfig(): NetResult<AppPriceConfigBean> = callRequest { homeApi.getAppPriceConfig().handleResponse() }

    /**
     * 检查订单状态
     * @param type 业务类型
     */
    suspend fun checkOrderStatus(serviceId: String, type: String): NetResult<PayStatusBean> =
        callRequest { homeApi.checkOrderStatus(serviceId, type).handleResponse() }


    /**
     * Returns a ViewMsgCountBeans rather than the plain SimpleBaseBean used by the other write
     * calls, so callers receive data back from the save.
     */
    suspend fun saveBusinessRecord(serviceId: String, serviceType: String): NetResult<ViewMsgCountBeans> =
        callRequest { saveBusinessRecordRequest(serviceId, serviceType) }


    suspend fun loadByType(type: String): NetResult<List<DictTypeBeans>> = callRequest { loadByTypeRequest(type) }

    /**
     * Yields the same PayStatusBean type as checkOrderStatus, so callers can handle both results
     * with one code path.
     */
    suspend fun housingContactLock(id: String): NetResult<PayStatusBean> = callRequest { housingContactLockRequest(id) }

}
