/*
 * A no-argument function object that builds a new AptitudesRcAdapter on each call.
 */
package com.example.ft_publish

import com.example.ft_publish.adapter.AptitudesRcAdapter

internal object AptitudesRcAdapterFactory:()->AptitudesRcAdapter{
    override fun invoke(): AptitudesRcAdapter {
        return AptitudesRcAdapter()
    }
}
