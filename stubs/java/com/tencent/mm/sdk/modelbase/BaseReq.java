// Stand-in for the WeChat open SDK's BaseReq (com.tencent.mm.sdk.modelbase), which can't be had
// here: a request sent through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
