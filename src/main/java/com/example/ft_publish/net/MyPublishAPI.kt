/*
 * Declares the Retrofit endpoints the publishing screens call: form-encoded POSTs that save house
 * listings, items, advisory posts, join applications and disclose records, and GETs that load a
 * listing or join application by id plus the app price config. Each parameter maps one-to-one onto
 * a form field or query parameter under the name in its annotation, so renaming a Kotlin parameter
 * is harmless but changing an annotation string changes what the server receives. The house, join
 * and disclose saves carry an id field next to their content, and the house and join records each
 * have a matching loadById GET returning the same kind of record.
 */
package com.example.ft_publish.net

import com.example.ft_home.beans.AppPriceConfigBean
import com.example.ft_publish.beans.HouseBean
import com.example.ft_publish.beans.JoinDataBeans
import com.example.ft_publish.beans.PublishInfoBean
import com.example.lib_base.net.base.BaseBean
import com.example.lib_base.net.base.SimpleBaseBean

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MyPublishAPI {
    /**
     * The name field is sent as "ss" when a caller omits it; unlike every other member here, this
     * one is declared without suspend.
     */
    @FormUrlEncoded
    @POST("/xhouse/qny/token")
    fun suQNToken(@Field("name") name: String = "ss"): BaseBean<String>

    /**
     * Posts 38 non-null fields to the same save path as suSubmitHouseDataReturnSimpleRes; the two
     * differ only in parameter nullability and in reading the response as BaseBean<String> instead
     * of SimpleBaseBean.
     */
    @FormUrlEncoded
    @POST("/xhouse/housing/housing/save")
    suspend fun suSubmitHouseDataReturnPubId(
        @Field("addRole") addRole: String,
        @Field("houseCount") houseCount: String,
        @Field("username") username: String,
        @Field("gender") gender: String,
        @Field("phone") phone: String,
        @Field("weiXin") weiXin: String,
        @Field("cardImages") cardImages: String,
        @Field("address") address: String,
        @Field("road") road: String,
        @Field("site") site: String,
        @Field("estate") estate: String,
        @Field("houseForm") houseForm: String,
        @Field("houseType") houseType: String,
        @Field("area") area: String,
        @Field("areaEnd") areaEnd: String,
        @Field("money") money: String,
        @Field("moneyEnd") moneyEnd: String,
        @Field("property") property: String,
        @Field("payType") payType: String,
        @Field("fixed") fixed: String,
        @Field("orientation") orientation: String,
        @Field("lift") lift: String,
        @Field("houseFloor") houseFloor: String,
        @Field("floor") floor: String,
        @Field("fitment") fitment: String,
        @Field("segmentation") segmentation: String,
        @Field("business") business: String,
        @Field("mating") mating: String,
        @Field("certification") certification: String,
        @Field("houseImages") houseImages: String,
        @Field("houseVideo") houseVideo: String,
        @Field("content") content: String,
        @Field("audit") audit: String,
        @Field("formShape") formShape: String,
        @Field("formType") formType: String,
        @Field("id") id: String,
        @Field("showPhone") showPhone: String,
        @Field("uploaderName") uploaderName: String,
    ): BaseBean<String>

    @FormUrlEncoded
    @POST("/xhouse/housing/housing/save")
    suspend fun suSubmitHouseDataReturnSimpleRes(
        @Field("addRole") addRole: String?,
        @Field("houseCount") houseCount: String?,
        @Field("username") username: String?,
        @Field("gender") gender: String?,
        @Field("phone") phone: String?,
        @Field("weiXin") weiXin: String?,
        @Field("cardImages") cardImages: String?,
        @Field("address") address: String?,
        @Field("road") road: String?,
        @Field("site") site: String?,
        @Field("estate") estate: String?,
        @Field("houseForm") houseForm: String?,
        @Field("houseType") houseType: String?,
        @Field("area") area: String?,
        @Field("areaEnd") areaEnd: String?,
        @Field("money") money: String?,
        @Field("moneyEnd") moneyEnd: String?,
        @Field("property") property: String?,
        @Field("payType") payType: String?,
        @Field("fixed") fixed: String?,
        @Field("orientation") orientation: String?,
        @Field("lift") lift: String?,
        @Field("houseFloor") houseFloor: String?,
        @Field("floor") floor: String?,
        @Field("fitment") fitment: String?,
        @Field("segmentation") segmentation: String?,
        @Field("business") business: String?,
        @Field("mating") mating: String?,
        @Field("certification") certification: String?,
        @Field("houseImages") houseImages: String?,
        @Field("houseVideo") houseVideo: String?,
        @Field("content") content: String?,
        @Field("audit") audit: String?,
        @Field("formShape") formShape: String?,
        @Field("formType") formType: String?,
        @Field("id") id: String?,
        @Field("showPhone") showPhone: String?,
        @Field("uploaderName") uploaderName: String?,
    ): SimpleBaseBean

    /**
     * The id travels as a query parameter and must be non-null; the listing comes back inside
     * BaseBean as a HouseBean.
     */
    @GET("/xhouse/housing/housing/loadById")
    suspend fun suHouseData(
        @Query("id") id: String
    ): BaseBean<HouseBean>

    /**
     * Takes no input; the response bean type comes from the ft_home module.
     */
    @GET("/xhouse/api/common/getAppPriceConfig")
    suspend fun getAppPriceConfig(): BaseBean<AppPriceConfigBean>

    /**
     * Five nullable fields, each left out of the body when null; unlike the house, join and
     * disclose saves, no id field is sent.
     */
    @FormUrlEncoded
    @POST("/xhouse/apple/item/save")
    suspend fun suGoodData(
        @Field("name") name: String?,
        @Field("money") money: String?,
        @Field("image") image: String?,
        @Field("content") content: String?,
        @Field("detailed") detailed: String?,
    ): SimpleBaseBean

    /**
     * The only save here whose response is typed with a payload bean, PublishInfoBean, rather than
     * a String or SimpleBaseBean.
     */
    @FormUrlEncoded
    @POST("/xhouse/advisory/advisory/save")
    suspend fun suInformationData(
        @Field("title") title: String?,
        @Field("content") content: String?,
        @Field("images") images: String?,
        @Field("top") top: String?,
        @Field("money") money: String?,
        @Field("career") career: String?
    ): BaseBean<PublishInfoBean>

    /**
     * Seventeen nullable fields, including audit and id as in the house save; the record it saves
     * can be read back with suJoinData.
     */
    @FormUrlEncoded
    @POST("/xhouse/apple/attorneyApply/save")
    suspend fun suSubmitJoinData(
        @Field("name") name: String?,
        @Field("phone") phone: String?,
        @Field("weiXin") weiXin: String?,
        @Field("userAddress") userAddress: String?,
        @Field("opAddress") opAddress: String?,
        @Field("organization") organization: String?,
        @Field("organizationYear") organizationYear: String?,
        @Field("licence") licence: String?,
        @Field("userImages") userImages: String?,
        @Field("content") content: String?,
        @Field("serveKind") serveKind: String?,
        @Field("buKind") buKind: String?,
        @Field("authentication") authentication: String?,
        @Field("applyType") applyType: String?,
        @Field("audit") audit: String?,
        @Field("id") id: String?,
        @Field("organizationCard") organizationCard: String?,
    ): SimpleBaseBean

    /**
     * Loads one join application by a non-null id as a query parameter.
     */
    @GET("/xhouse/apple/attorneyApply/loadById")
    suspend fun suJoinData(
        @Query("id") id: String
    ): BaseBean<JoinDataBeans>

    /**
     * content, aim and id are the same three values PublishProviderImpl.showTCActive hands to
     * PublishTauntActivity as extras.
     */
    @FormUrlEncoded
    @POST("/xhouse/disclose/disclose/save")
    suspend fun suTCData(
        @Field("content") content: String?,
        @Field("aim") aim: String?,
        @Field("audit") audit: String?,
        @Field("id") id: String?
    ): SimpleBaseBean
}
