// Stand-in for com.tencent.mm.opensdk.openapi.IWXAPIEventHandler (not served): what the app's wxapi
// entry activities implement to get WeChat's answers from IWXAPI.handleIntent.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
