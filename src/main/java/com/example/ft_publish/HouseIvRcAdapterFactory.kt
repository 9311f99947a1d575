/*
 * A no-argument function object that returns a fresh HouseIvRcAdapter each time it is invoked.
 */
package com.example.ft_publish

import com.example.ft_publish.adapter.HouseIvRcAdapter

internal object HouseIvRcAdapterFactory : () -> HouseIvRcAdapter{
    override fun invoke(): HouseIvRcAdapter {
        return HouseIvRcAdapter()
    }
}
