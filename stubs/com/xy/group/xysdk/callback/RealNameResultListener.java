/*
 * Stand-in for the XY game SDK (the aggregator: sign-in, billing and ad service, not served by a
 * registry): the answer to a real-name check, as JSON.
 */
package com.xy.group.xysdk.callback;

public interface RealNameResultListener {
    void onRealNameResult(String data);
}
