// Stand-in for com.tencent.mm.opensdk.openapi.IWXAPI (not served): the app's handle on WeChat,
// made by WXAPIFactory. See WXAPIFactory for how the stand-in answers.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Sends req to WeChat; the answer comes later through the app's wxapi entry activity. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer out of the Intent that started an entry activity and hands it to handler.onResp. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
