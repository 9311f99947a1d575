/*
 * Route paths in "/module/name" form, each pointing to one module's provider implementation.
 */
package com.example.lib_base.common

object RouteConstant {

    const val MAIN_PROVIDER = "/model_main/MainProviderImpl"

    const val LOGIN_PROVIDER = "/model_login/LoginProviderImpl"

    const val HOME_PROVIDER = "/model_home/HomeProviderImpl"

    const val USER_PROVIDER = "/model_user/UserProviderImpl"

    const val PUBLISH_PROVIDER = "/model_publish/PublishProviderImpl"

}
