/*
 * Stand-in for the XY game SDK (the aggregator: sign-in, billing and ad service, not served by a
 * registry): the application's init parameters; nothing here reads any.
 */
package com.xy.group.xysdk.model.init;

public class InitParams {
}
