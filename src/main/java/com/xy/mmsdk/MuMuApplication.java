/*
 * Application subclass whose constructor and onCreate only defer to BaseApplication.
 */
package com.xy.mmsdk;

import com.netease.yofun.external.BaseApplication;

public class MuMuApplication extends BaseApplication {
    public MuMuApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
