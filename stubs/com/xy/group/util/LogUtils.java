/*
 * Stand-in for the XY game SDK (the aggregator: sign-in, billing and ad service, not served by a
 * registry): the SDK's log, under the tag "XYSDK".
 */
package com.xy.group.util;

import android.util.Log;

public class LogUtils {
    public static void d(String msg) {
        Log.d("XYSDK", msg);
    }
}
