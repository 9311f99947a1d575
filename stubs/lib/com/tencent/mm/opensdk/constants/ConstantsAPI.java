// Stand-in for com.tencent.mm.opensdk.constants.ConstantsAPI (not served): the command types that
// BaseReq.getType() / BaseResp.getType() answer.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;
}
