/*
 * Stand-in for the XY game SDK (the aggregator: sign-in, billing and ad service, not served by a
 * registry): the raw answer of the login server.
 */
package com.xy.group.xysdk.callback;

public interface MLoginListener {
    void data(String result, String message);
}
