/*
 * Each method takes the Context to start the screen from and, for screens tied to one entry, that
 * entry's id; ThePublishProvider forwards its calls here once ARouter has injected an
 * implementation.
 */
package com.example.lib_base.provider.publish

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The publish module's screens for other modules, found through ARouter at
 * RouteConstant.PUBLISH_PROVIDER (implemented by ft_publish's PublishProviderImpl).
 */
interface PublishProvider : IProvider {

    fun showHouseProtocol(context: Context)

    fun showCoolRoomProtocol(context: Context)

    fun showSecretProtocol(context: Context)

    fun showJoinActive(context: Context, id: String)

    /**
     * ThePublishProvider.showTcActive passes id, content and aim here in this same order.
     */
    fun showTCActive(context: Context, id: String, content: String, aim: String)

    fun showSellHouseActive(context: Context, id: String)

    fun showRentHouseActive(context: Context, id: String)

    fun showLeaseActive(context: Context, id: String)

    fun showBuyActive(context: Context, id: String)

    fun showProtocol(context: Context, tag: String, title: String)

    fun showLawyerActive(context: Context, id: String)

    fun showBrokerActive(context: Context, id: String)
}
