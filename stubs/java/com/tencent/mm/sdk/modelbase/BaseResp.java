// Stand-in for the WeChat open SDK's BaseResp (com.tencent.mm.sdk.modelbase), which can't be had
// here: the answer handed to IWXAPIEventHandler.onResp.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /**
     * The SDK's BaseResp also carries errStr, transaction and openId; this stub keeps only
     * errCode.
     */
    public int errCode;

    public abstract int getType();
}
