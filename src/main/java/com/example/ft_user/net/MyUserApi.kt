/*
 * Declares the user-area HTTP endpoints as a Retrofit service. They cover gold balance and
 * records, advertisements and their pricing, house listings, reports, profile edits, invoices,
 * complaints, join applications, messages, follows, likes and logout. Retrofit generates the
 * implementation, and each suspend function sends one request, so it must be called from a
 * coroutine. GET methods put their arguments in the query string. POST methods are
 * @FormUrlEncoded, which Retrofit requires before @Field parameters are allowed, and send their
 * arguments as form fields. Results come back as BaseBean<T> when the caller needs data, or as
 * SimpleBaseBean when only the outcome matters. No state is shared between methods.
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
import com.example.lib_base.net.base.BaseBean
import com.example.lib_base.net.base.SimpleBaseBean

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every path starts with "/", so Retrofit resolves it from the host root and drops any path
 * segment in the base URL. Some paths are shared on purpose. loadByUid backs both suMyGoldData and
 * suUsersData, and each method reads the same response into a different bean. core/user/edit backs
 * suEditIconData and suEditNameData, and each sends only its one field. suCancelAttention and
 * suCancelZan undo their POST counterparts with GET and query parameters. Nearly every argument is
 * a String passed through unchanged. The one exception is page in suHouseActiveMsgData, which is
 * an Int, while suFidAllMsgData takes its page as a String.
 */
interface MyUserApi {
    // 我的金币
    @GET("/xhouse/core/user/loadByUid")
    suspend fun suMyGoldData(@Query("uid") uid: String): BaseBean<UsersBeans>

    // 我的金币列表
    @GET("/xhouse/order/gold/loadList")
    suspend fun suMyGoldListData(): BaseBean<MutableList<GoldsBeans>>

    // 金币记录
    @GET("/xhouse/log/log/loadList")
    suspend fun suGoldListData(): BaseBean<MutableList<GoldsListBeanss>>

    // 我的广告
    @GET("/xhouse/advisory/advisory/loadList")
    suspend fun suMyAdListData(): BaseBean<MutableList<MyAdListBeans>>


    // 提交广告
    @FormUrlEncoded
    @POST("/xhouse/Advertising/advertising/save")
    suspend fun suAdvertisementData(
        @Field("place") place: String,
        @Field("formShape") formShape: String,

        @Field("showDay") showDay: String,
        @Field("showWeek") showWeek: String,
        @Field("showMonth") showMonth: String,
        @Field("top") top: String,

        @Field("title") title: String,
        @Field("content") content: String,
        @Field("images") images: String,

        @Field("money") money: String,
        @Field("audit") audit: String,
        @Field("id") id: String,

        @Field("startDate") startDate: String,
        @Field("endDate") endDate: String
    ): SimpleBaseBean

    // 续费广告
    @FormUrlEncoded
    @POST("/xhouse/Advertising/advertising/renew")
    suspend fun suRenewData(
        @Field("showDay") showDay: String,
        @Field("showWeek") showWeek: String,
        @Field("showMonth") showMonth: String,
        @Field("money") money: String,
        @Field("id") id: String
    ): SimpleBaseBean

    // 广告费金额
    @GET("/xhouse/price/price/loadOne")
    suspend fun suAdvertisementMoneyData(
        @Query("place") place: String,
        @Query("formShape") formShape: String,
        @Query("top") top: String,
        @Query("day") day: String,
        @Query("week") week: String,
        @Query("month") month: String
    ): BaseBean<GoldMoney>


    // 删除广告
    @FormUrlEncoded
    @POST("/xhouse/advisory/advisory/del")
    suspend fun suDeleteAdvisory(
        @Field("id") id: String
    ): SimpleBaseBean


    // 我的房源
    @GET("/xhouse/housing/housing/loadList")
    suspend fun suMyHouseListData(
        @Query("shape") shape: String
    ): BaseBean<MutableList<MyHousesBeans>>

    // 删除房源
    @FormUrlEncoded
    @POST("/xhouse/housing/housing/del")
    suspend fun suDeleteHouseData(
        @Field("id") id: String
    ): SimpleBaseBean

    // 房源简易信息
    @GET("/xhouse/housing/housing/selectStatistics")
    suspend fun suMySimpleData(): BaseBean<UserSimpleData>

    // 匹配动态
    @GET("/xhouse/housing/housing/matching")
    suspend fun suMatchingData(): BaseBean<MyMatchBeans>

    // 自己的报备订单
    @GET("/xhouse/report/report/loadList")
    suspend fun suReportListData(): BaseBean<MutableList<MyReportDataBean>>

    // 删除报备订单
    @FormUrlEncoded
    @POST("/xhouse/report/report/del")
    suspend fun suDeleteReportOne(
        @Field("id") id: String
    ): SimpleBaseBean

    // 资料数据
    @GET("/xhouse/core/user/loadByUid")
    suspend fun suUsersData(
        @Query("uid") uid: String
    ): BaseBean<UserDataBeans>

    // 编辑头像
    @FormUrlEncoded
    @POST("/xhouse/core/user/edit")
    suspend fun suEditIconData(
        @Field("head") head: String
    ): SimpleBaseBean

    // 编辑用户名
    @FormUrlEncoded
    @POST("/xhouse/core/user/edit")
    suspend fun suEditNameData(
        @Field("username") username: String
    ): SimpleBaseBean

    // 编辑手机号
    @FormUrlEncoded
    @POST("/xhouse/core/user/editPhone")
    suspend fun suEditPhoneData(
        @Field("oldPhone") oldPhone: String,
        @Field("oldCode") oldCode: String,
        @Field("newPhone") newPhone: String,
        @Field("newCode") newCode: String
    ): SimpleBaseBean

    // 发布房源
    @FormUrlEncoded
    @POST("/xhouse/housing/housing/save")
    suspend fun suSubmitHouseData(
        @Field("audit") audit: String,
        @Field("id") id: String
    ): SimpleBaseBean

    // 我的消息数量
    @GET("/xhouse/api/common/getMsgCount")
    suspend fun getMsgCount(): BaseBean<MsgCountBeans>

    // 清空
    @GET("/xhouse/collect/collect/dropByAll")
    suspend fun suClearData(): SimpleBaseBean

    // 我最近浏览的
    @GET("/xhouse/collect/collect/loadList")
    suspend fun suAllTypeData(
        @Query("readType") readType: String
    ): BaseBean<AllTypeBeans>

    // 加盟申请列表
    @GET("/xhouse/apple/attorneyApply/loadList")
    suspend fun suJoinListData(
        @Query("userId") userId: String
    ): BaseBean<MutableList<JoinListBeans>>

    // 服务
    @GET("/xhouse/apple/item/loadList")
    suspend fun suServiceListData(): BaseBean<ServiceListBeans>

    // 编辑服务
    @FormUrlEncoded
    @POST("/xhouse/apple/item/save")
    suspend fun suServiceUpdata(
        @Field("image") image: String,
        @Field("name") name: String,
        @Field("money") money: String,
        @Field("content") content: String,
        @Field("audit") audit: String,
        @Field("id") id: String,
        @Field("detailed") detailed: String
    ): SimpleBaseBean



    // 发票
    @GET("/xhouse/invoice/invoice/loadList")
    suspend fun suInvoiceListData(): BaseBean<MutableList<InvoiceListBean>>

    // 开发票信息
    @FormUrlEncoded
    @POST("/xhouse/invoice/openInvoice/save")
    suspend fun suInvoiceUpdata(
        @Field("riseType") riseType: String,
        @Field("rise") rise: String,
        @Field("duty") duty: String,
        @Field("money") money: String,
        @Field("address") address: String,
        @Field("content") content: String,
        @Field("invoiceId") invoiceId: String,
        @Field("account") account: String,
        @Field("accountBank") accountBank: String,
        @Field("phone") phone: String,
        @Field("type") type: String
    ): SimpleBaseBean


    // 续费记录
    @GET("/xhouse/order/renew/loadList")
    suspend fun suJoinPayListData(): BaseBean<MutableList<JoinPayListBean>>

    // 批量下单判断
    @FormUrlEncoded
    @POST("/xhouse/order/pay/checkBatchOrderStatus")
    suspend fun checkBatchOrderStatus(
        @Field("serviceId") serviceId: String,
        @Field("type") type: String
    ): BaseBean<AdvisoryPayIdsBean>



    // 投诉列表
    @GET("/xhouse/disclose/disclose/loadPageList")
    suspend fun suTCListData(): BaseBean<MutableList<TcListBeans>>

    // 提交投诉信息
    @FormUrlEncoded
    @POST("/xhouse/disclose/disclose/save")
    suspend fun suTCData(
        @Field("content") content: String,
        @Field("aim") aim: String,
        @Field("audit") audit: String,
        @Field("id") id: String
    ): SimpleBaseBean

    // 删除投诉
    @FormUrlEncoded
    @POST("/xhouse/disclose/disclose/del")
    suspend fun suDeleteTCData(
        @Field("id") id: String
    ): SimpleBaseBean



    // 提交加盟申请
    @FormUrlEncoded
    @POST("/xhouse/apple/attorneyApply/save")
    suspend fun suSubmitJoinData(
        @Field("name") name: String,
        @Field("phone") phone: String,
        @Field("weiXin") weiXin: String,
        @Field("userAddress") userAddress: String,
        @Field("opAddress") opAddress: String,
        @Field("organization") organization: String,
        @Field("organizationYear") organizationYear: String,
        @Field("licence") licence: String,
        @Field("userImages") userImages: String,
        @Field("content") content: String,
        @Field("serveKind") serveKind: String,
        @Field("buKind") buKind: String,

        @Field("authentication") authentication: String,
        @Field("applyType") applyType: String,
        @Field("audit") audit: String,
        @Field("id") id: String,
        @Field("organizationCard") organizationCard: String
    ): SimpleBaseBean



    // 金币充值明细
    @GET("/xhouse/core/user/getGoldDetail")
    suspend fun suGoldRechargeListData(): BaseBean<GoldRechargeListBeans>



    // 消息
    @GET("/xhouse/inform/inform/loadList")
    suspend fun suInformationListData(): BaseBean<MutableList<InformationBeans>>

    // 资讯详情
    @GET("/xhouse/inform/inform/loadById")
    suspend fun suInformationInforData(
        @Query("id") id: String
    ): BaseBean<InformationBeans>



    // 活跃
    @GET("/xhouse/housing/housing/loadPageList")
    suspend fun suHouseActiveMsgData(
        @Query("page") page: Int,
        @Query("limit") limit: String,
        @Query("source") source: String,
        @Query("formShape") formShape: String

    ): BaseBean<MutableList<HouseDataBean>>

    // 加盟申请分页列表
    @GET("/xhouse/apple/attorneyApply/loadPageList")
    suspend fun suFidAllMsgData(
        @Query("page") page: String,
        @Query("limit") limit: String,
        @Query("source") source: String,
        @Query("applyType") applyType: String
    ): BaseBean<AllServiceBeans>


    // 关注
    @FormUrlEncoded
    @POST("/xhouse/collect/collect/save")
    suspend fun suAttention(
        @Field("superId") superId: String,
        @Field("collectType") collectType: String
    ): SimpleBaseBean

    // 取消关注
    @GET("/xhouse/collect/collect/dropByPo")
    suspend fun suCancelAttention(
        @Query("superId") superId: String,
        @Query("readType") readType: String
    ): SimpleBaseBean

    // 点赞
    @FormUrlEncoded
    @POST("/xhouse/attention/attention/save")
    suspend fun suZan(
        @Field("superUser") superUser: String,
        @Field("type") type: String
    ): SimpleBaseBean

    // 取消点赞
    @GET("/xhouse/attention/attention/delByPo")
    suspend fun suCancelZan(
        @Query("superUser") superUser: String,
        @Query("type") type: String
    ): SimpleBaseBean


    // 退出登录
    @FormUrlEncoded
    @POST("/xhouse/sys/logout")
    suspend fun suLogout(
        @Field("id") id: String
    ): SimpleBaseBean


}
