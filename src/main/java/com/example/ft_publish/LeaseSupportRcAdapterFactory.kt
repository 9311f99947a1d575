/*
 * A no-argument function object that hands back a new LeaseSupportRcAdapter on every invocation.
 */
package com.example.ft_publish

import com.example.ft_publish.adapter.LeaseSupportRcAdapter

internal object LeaseSupportRcAdapterFactory : () -> LeaseSupportRcAdapter{
    override fun invoke(): LeaseSupportRcAdapter {
        return LeaseSupportRcAdapter()
    }
}
