/*
 * Stand-in for the XY game SDK (the aggregator: sign-in, billing and ad service, not served by a
 * registry): the events of an ad.
 */
package com.xy.group.xysdk.callback;

public interface XYAdResultListener {
    void onRewarded();

    void onFail(int code, String msg);

    void onAdClose(int code);

    void onAdClicked(int code);

    void onAdLeave(int code);

    void onAdFail(int code);

    void onAdLoadSuccess(int slotType);

    void onAdLoadFail(int slotType);

    void onAdShow(int code);
}
