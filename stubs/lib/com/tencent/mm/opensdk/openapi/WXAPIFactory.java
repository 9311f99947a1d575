// Stand-in for com.tencent.mm.opensdk.openapi.WXAPIFactory (not served). WeChat can't be had here,
// so the IWXAPI it makes plays WeChat's part itself:
// - isWXAppInstalled() and registerApp(...) answer true.
// - sendReq answers asynchronously (posted to the main thread) the way WeChat does: it starts the
//   app's entry activity, <package name>.wxapi.WXEntryActivity (sign-in, share) or
//   <package name>.wxapi.WXPayEntryActivity (pay), with FLAG_ACTIVITY_NEW_TASK and the answer in the
//   Intent's extras (BaseResp.toBundle), which handleIntent reads back and hands to onResp.
//   * SendAuth.Req -> SendAuth.Resp, errCode ERR_OK, state = the request's state, code = the
//     stand-in account: System.getProperty("app.wechat.account", "wx-standin").
//   * PayReq -> PayResp, errCode = WXAPIFactory.payResult (ERR_USER_CANCEL, -2: not paid), with the
//     request's prepayId and extData.
//   * SendMessageToWX.Req -> SendMessageToWX.Resp, errCode ERR_OK.
//   Each answer carries the request's transaction. Other requests: sendReq returns false.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    /**
     * errCode of every PayResp: BaseResp.ErrCode.ERR_USER_CANCEL (-2, the user did not pay). Only
     * test code sets it, to 0 (ERR_OK, paid).
     */
    public static volatile int payResult = BaseResp.ErrCode.ERR_USER_CANCEL;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context);
    }

    private static final class StandInApi implements IWXAPI {

        private static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";

        private final Context context;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        StandInApi(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            BaseResp resp;
            String entry;
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.errCode = BaseResp.ErrCode.ERR_OK;
                auth.code = System.getProperty("app.wechat.account", "wx-standin");
                auth.state = ((SendAuth.Req) req).state;
                resp = auth;
                entry = ".wxapi.WXEntryActivity";
            } else if (req instanceof PayReq) {
                PayResp pay = new PayResp();
                pay.errCode = payResult;
                pay.prepayId = ((PayReq) req).prepayId;
                pay.extData = ((PayReq) req).extData;
                resp = pay;
                entry = ".wxapi.WXPayEntryActivity";
            } else if (req instanceof SendMessageToWX.Req) {
                resp = new SendMessageToWX.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                entry = ".wxapi.WXEntryActivity";
            } else {
                return false;
            }
            resp.transaction = req.transaction;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + entry));
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainHandler.post(() -> currentApplication().startActivity(intent));
            return true;
        }

        /**
         * WeChat, another app, answers through the system, which starts the entry activity in the
         * app's running process: the process's current Application, not necessarily the context
         * this IWXAPI was made with (the app keeps its IWXAPI in singletons, and under Robolectric
         * each test has a new Application).
         */
        private Context currentApplication() {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                return app != null ? (Context) app : context;
            } catch (ReflectiveOperationException e) {
                return context;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_COMMAND_TYPE)) {
                return false;
            }
            Bundle extras = intent.getExtras();
            BaseResp resp;
            switch (extras.getInt(EXTRA_COMMAND_TYPE)) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    resp = new SendAuth.Resp();
                    break;
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    resp = new PayResp();
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    resp = new SendMessageToWX.Resp();
                    break;
                default:
                    return false;
            }
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
