/*
 * A function object that builds a new LeaseSupportRcAdapter on every invocation.
 */
package com.example.ft_publish.ui

import com.example.ft_publish.adapter.LeaseSupportRcAdapter

class SupportRcAdapterProvider : () -> LeaseSupportRcAdapter {
    override fun invoke(): LeaseSupportRcAdapter = LeaseSupportRcAdapter()
}
