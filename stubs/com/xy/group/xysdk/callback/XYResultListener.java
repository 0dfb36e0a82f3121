/*
 * Stand-in for the XY game SDK (the aggregator: sign-in, billing and ad service, not served by a
 * registry): the answer to an SDK call.
 */
package com.xy.group.xysdk.callback;

import android.os.Bundle;

public interface XYResultListener {
    void onSuccess(Bundle data);

    void onFail(int code, String msg);
}
