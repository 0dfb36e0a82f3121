/*
 * Stand-in for the MuMu channel SDK (its sign-in and billing service, not served by a registry):
 * the application base that the channel asks for.
 */
package com.netease.yofun.external;

import android.app.Application;

public class BaseApplication extends Application {
}
