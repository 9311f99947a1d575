/*
 * A singleton zero-argument function object whose invoke returns a newly constructed
 * HouseIvRcAdapter each time.
 */
package com.example.ft_publish.ui

import com.example.ft_publish.adapter.HouseIvRcAdapter
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * 功能：租房信息页 - 懒加载创建 HouseIvRcAdapter
 */
internal object LeaseHouseMessageActivityHouseIvAdapterInit : Lambda<HouseIvRcAdapter>(0),
    Function0<HouseIvRcAdapter> {
    /**
     * Nothing is kept between calls, so repeated calls give distinct adapters.
     */
    override fun invoke(): HouseIvRcAdapter {
        return HouseIvRcAdapter()
    }
}
