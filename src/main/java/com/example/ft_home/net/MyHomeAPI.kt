/*
 * Declares the home module's HTTP endpoints as a Retrofit service interface, and Retrofit
 * generates its implementation at runtime. GET methods carry their arguments as URL query
 * parameters. Each POST is marked form-url-encoded and sends its @Field arguments as form body
 * pairs. Calls that fetch data decode into BaseBean wrappers around the payload type. The like,
 * unlike, comment, collect, search-update and report calls decode into SimpleBaseBean, which takes
 * no payload type parameter. The contact-unlock call and the order status check both return
 * PayStatusBean, so one type can read the results of both.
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
import com.example.lib_base.net.base.BaseBean
import com.example.lib_base.net.base.SimpleBaseBean

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every method is a suspend function, so with Retrofit's coroutine support the call suspends
 * instead of blocking the caller, and a non-2xx HTTP status throws HttpException instead of
 * returning a body. Most paths start with a slash, which Retrofit resolves against the host of the
 * base URL and so drops any path segment the base URL has. The suHouseDetailsDara path has no
 * leading slash and is resolved relative to the base URL instead.
 */
interface MyHomeAPI {
    /**
     * 轮播列表
     */
    @GET("/xhouse/api/banner/loadPageList")
    suspend fun suGGList(): BaseBean<List<BannersBeans>?>

    /**
     * 根据位置获取启动页
     */
    @GET("/xhouse/Advertising/advertising/loadByHome")
    suspend fun loadSplashByHome(): BaseBean<BannersBeans?>

    /***
     * 首页动态滚动
     */
    @GET("/xhouse/houmeCount/homeCount/selectCount")
    suspend fun suHomeDynamicData(): BaseBean<List<DynamicBeans>?>

    /**
     * 房屋列表
     */
    @GET("/xhouse/housing/housing/loadPageList")
    suspend fun suHouseActiveData(
        @Query("page") page: Int,
        @Query("limit") limit: String?,
        @Query("addRole") addRole: String?,
        @Query("formShape") formShape: String?,
        @Query("place") place: String?,
        @Query("formType") formType: String?,
        @Query("address") address: String?,
        @Query("moneyStr") moneyStr: String?,
        @Query("unitStr") unitStr: String?,
        @Query("distance") distance: String?,
        @Query("areaStr") areaStr: String?,
        @Query("houseForm") houseForm: String?,
        @Query("longitude") longitude: String?,
        @Query("latitude") latitude: String?,
        @Query("content") content: String?
    ): BaseBean<List<HouseDataBean>?>

    /**
     * 房屋详情
     */
    @GET("xhouse/housing/housing/loadById")
    suspend fun suHouseDetailsDara(
        @Query("id") id: String
    ): BaseBean<HouseDetailsMainBean?>

    /**
     * 文章列表
     */
    @GET("/xhouse/advisory/advisory/loadPageList")
    suspend fun suInformation(
        @Query("page") page: Int,
        @Query("limit") limit: String
    ): BaseBean<List<InformationBeans>?>

    /**
     * Every parameter here, page included, is a nullable String. Retrofit leaves a query parameter
     * out of the URL when its value is null, so callers can pass null for any filter they leave
     * unset. The same holds for the filters of suHouseActiveData above, where only page is a
     * non-null Int. The reply is a single AllServiceBeans, not a list.
     */
    @GET("/xhouse/apple/attorneyApply/loadPageList")
    suspend fun suFidAllData(
        @Query("page") page: String?,
        @Query("limit") limit: String?,
        @Query("applyType") applyType: String?,
        @Query("favorable") favorable: String?,
        @Query("userAddress") userAddress: String?,
        @Query("serveKind") serveKind: String?,
        @Query("userId") userId: String?
    ): BaseBean<AllServiceBeans?>

    /**
     * 房主名下房源
     */
    @GET("/xhouse/housing/housing/loadListByUserId")
    suspend fun suBrokerHouseList(
        @Query("userId") userId: String
    ): BaseBean<List<HouseDataBean>?>

    /**
     * Takes no arguments; the price configuration comes back as one nullable AppPriceConfigBean
     * inside the BaseBean wrapper.
     */
    @GET("/xhouse/api/common/getAppPriceConfig")
    suspend fun getAppPriceConfig(
    ): BaseBean<AppPriceConfigBean?>

    /**
     * Sent as a GET, so serviceId and serviceType travel as query parameters in the URL rather
     * than in a form body, and the reply is decoded as ViewMsgCountBeans.
     */
    @GET("/xhouse/api/common/saveBusinessRecord")
    suspend fun saveBusinessRecord(
        @Query("serviceId") serviceId: String,
        @Query("serviceType") serviceType: String
    ): BaseBean<ViewMsgCountBeans?>


    /**
     * 根据类型查询字典集合
     */
    @GET("/xhouse/core/dict/loadByType")
    suspend fun loadByType(@Query("type") serviceId: String): BaseBean<List<DictTypeBeans>?>

    /*房源联系锁定*/
    @FormUrlEncoded
    @POST("/xhouse/api/unlock/housing")
    suspend fun housingContactLock(@Field("id") id: String): BaseBean<PayStatusBean?>

    /*房源联系锁定(余额支付)*/
    @FormUrlEncoded
    @POST("/xhouse/api/unlock/housingBalance")
    suspend fun housingBalance(@Field("id") id: String): BaseBean<Any?>

    /**支付状态查询*/
    @FormUrlEncoded
    @POST("/xhouse/order/pay/checkOrderStatus")
    suspend fun checkOrderStatus(
        @Field("serviceId") serviceId: String,
        @Field("type") type: String
    ): BaseBean<PayStatusBean?>

    /*登录配置加密信息*/
    @GET("/xhouse/api/common/getAppConfig")
    suspend fun loginConfig():BaseBean<EncryptionInfo?>


    /**
     * 监管类别统计
     */
    @GET("/xhouse/price/astrict/loadList")
    suspend fun suReportNumber(): BaseBean<ReportCountBeans?>

    /**
     * 文章详情
     */
    @GET("/xhouse/advisory/advisory/loadById")
    suspend fun suZXInfor(@Query("id") id: String): BaseBean<MyZXBeans?>

    /**
     * 房屋点赞
     */
    @FormUrlEncoded
    @POST("/xhouse/attention/attention/save")
    suspend fun suZan(
        @Field("superUser") superUser: String,
        @Field("type") type: String
    ): SimpleBaseBean

    /**
     * 房屋取消点赞
     */
    @GET("/xhouse/attention/attention/delByPo")
    suspend fun suCancelZan(
        @Query("superUser") superUser: String,
        @Query("type") type: String
    ): SimpleBaseBean

    /**
     * 房屋评论
     */
    @FormUrlEncoded
    @POST("/xhouse/rating/rating/save")
    suspend fun suComment(
        @Field("superId") superId: String,
        @Field("content") content: String
    ): SimpleBaseBean

    /**
     * 房屋评论数据
     */
    @GET("/xhouse/rating/rating/loadList")
    suspend fun suCommentData(
        @Query("superId") superId: String,
    ): BaseBean<List<CommentDataBeans>?>

    /**
     * 房屋收藏
     */
    @FormUrlEncoded
    @POST("/xhouse/collect/collect/save")
    suspend fun suAttention(
        @Field("superId") superId: String,
        @Field("collectType") collectType: String
    ): SimpleBaseBean

    /**
     * 取消收藏
     */
    @GET("/xhouse/collect/collect/dropByPo")
    suspend fun suCancelAttention(
        @Query("superId") superId: String,
        @Query("readType") readType: String
    ): SimpleBaseBean

    /**
     * Takes no arguments and returns a nullable list of SerachBeanss; suUpDataSearch and
     * suUpDataClear below post to the same search path prefix.
     */
    @GET("/xhouse/search/search/loadList")
    suspend fun suSerchList(): BaseBean<List<SerachBeanss>?>

    /**
     * 更新搜索数据
     */
    @FormUrlEncoded
    @POST("/xhouse/search/search/save")
    suspend fun suUpDataSearch(
        @Field("search") search: String
    ): SimpleBaseBean

    @FormUrlEncoded
    @POST("/xhouse/search/search/delByUserId")
    suspend fun suUpDataClear(
        @Field("search") search: String
    ): SimpleBaseBean

    /**
     * 申请详情
     */
    @GET("/xhouse/apple/attorneyApply/loadById")
    suspend fun suServiceInfor(
        @Query("id") id: String
    ): BaseBean<ServiceInforBeans?>

    /**
     * 下载地址
     */
    @GET("/xhouse/file/fileDown/loadList")
    suspend fun suDownLoadList(

    ): BaseBean<List<DownBeans>?>

    /**
     * 热门投诉举报列表
     */
    @GET("/xhouse/disclose/disclose/loadPageList")
    suspend fun suTCHomes(

    ): BaseBean<List<TCBeans>>

    /**
     * 投诉举报提交
     */
    @FormUrlEncoded
    @POST("/xhouse/report/report/save")
    suspend fun suReportPublish(
        @Field("causeq") causeq: String,
        @Field("content") content: String,
        @Field("superUser") superUser: String,
        @Field("superId") superId: String,
        @Field("reportType") reportType: String,
    ): SimpleBaseBean

}
