package com.example.ft_main.wxapi

import android.app.Activity
import android.os.Bundle
import com.example.lib_base.ext.loge
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The screen WeChat opens in the app's package to hand back a payment result (what
 * lib_wx_annotations' PayEntryGenerator would generate). The app's screens take no result from
 * it: they read whether an order is paid from the server (checkOrderStatus, checkBatchOrderStatus,
 * the gold balance), so it only logs the answer and closes.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        loge("aassaas", "WXPayEntryActivity onResp errCode ${resp.errCode}")
    }
}
