/*
 * Gives any module plain calls into the publish module without depending on it at compile time.
 * Every method forwards its arguments to the PublishProvider held in mPublishProvider, which
 * ARouter's injector fills from RouteConstant.PUBLISH_PROVIDER.
 */
package com.example.lib_base.provider_impl.publish

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.example.lib_base.provider.publish.PublishProvider

/**
 * mPublishProvider is set when this object is first accessed, before any call can run. Six
 * calls here go by other names than PublishProvider's (showHouseProtocolActive ->
 * showHouseProtocol, showTcActive -> showTCActive, showHouseSellMessageActive ->
 * showSellHouseActive, showRantHouseMessageActive -> showRentHouseActive, ...).
 */
object ThePublishProvider {

    @JvmField
    var mPublishProvider: PublishProvider? = null

    /**
     * Does nothing while mPublishProvider is null.
     */
    fun showHouseProtocolActive(context: Context) {
        mPublishProvider?.showHouseProtocol(context)
    }

    fun showCoolRoomProtocolActive(context: Context) {
        mPublishProvider?.showCoolRoomProtocol(context)
    }

    fun showSecretProtocolActive(context: Context) {
        mPublishProvider?.showSecretProtocol(context)
    }

    fun showProtocol(context: Context, tag: String, title: String) {
        mPublishProvider?.showProtocol(context, tag, title)
    }

    fun showLeaseActive(context: Context, id: String) {
        mPublishProvider?.showLeaseActive(context, id)
    }

    fun showBuyActive(context: Context, id: String) {
        mPublishProvider?.showBuyActive(context, id)
    }

    /**
     * The arguments go through in the same order: id, content, aim.
     */
    fun showTcActive(context: Context, id: String, content: String, aim: String) {
        mPublishProvider?.showTCActive(context, id, content, aim)
    }

    fun showLawyerActive(context: Context, id: String) {
        mPublishProvider?.showLawyerActive(context, id)
    }

    fun showBrokerActive(context: Context, id: String) {
        mPublishProvider?.showBrokerActive(context, id)
    }

    fun showJoinActive(context: Context, id: String) {
        mPublishProvider?.showJoinActive(context, id)
    }

    fun showHouseSellMessageActive(context: Context, id: String) {
        // The forwarders add no checks, so an empty id reaches the publish screen as it is.
        mPublishProvider?.showSellHouseActive(context, id)
    }

    fun showRantHouseMessageActive(context: Context, id: String) {
        mPublishProvider?.showRentHouseActive(context, id)
    }

    /**
     * Runs on the object's first use, so ARouter.init must already have run, or
     * ARouter.getInstance throws.
     */
    init {
        ARouter.getInstance().inject(this)
    }
}
