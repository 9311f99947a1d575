// Stand-in for com.tencent.mm.opensdk.modelbase.BaseReq (not served): a request the app sends to
// WeChat with IWXAPI.sendReq.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    /** Comes back unchanged in the response. */
    public String transaction;
    public String openId;

    /** One of ConstantsAPI.COMMAND_*. */
    public abstract int getType();
}
