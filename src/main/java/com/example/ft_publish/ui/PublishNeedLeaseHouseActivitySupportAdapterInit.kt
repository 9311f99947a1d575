/*
 * A singleton zero-argument function object that returns a newly constructed LeaseSupportRcAdapter
 * every time invoke runs.
 */
package com.example.ft_publish.ui

import com.example.ft_publish.adapter.LeaseSupportRcAdapter
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * 功能：求租发布页 - 懒加载创建 LeaseSupportRcAdapter
 */
internal object PublishNeedLeaseHouseActivitySupportAdapterInit : Lambda<LeaseSupportRcAdapter>(0),
    Function0<LeaseSupportRcAdapter> {
    /**
     * Nothing is cached, so each call yields a distinct adapter instance.
     */
    override fun invoke(): LeaseSupportRcAdapter {
        return LeaseSupportRcAdapter()
    }
}
