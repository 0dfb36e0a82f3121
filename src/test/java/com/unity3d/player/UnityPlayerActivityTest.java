package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @Before
    public void setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "udid42");
    }

    /** What the game's scripts received, oldest first. */
    static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.type == Log.INFO) messages.add(item.msg);
        }
        return messages;
    }

    static UnityPlayerActivity launch() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void initSendsLabelAndDeviceFields() {
        launch();
        String mac = ((android.net.wifi.WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        assertEquals("XYAndroidPlatform.U3D_initCallBack(1,初始化完成|XY Game,udid42,com.unity3d.player,1.0,android,"
                        + Build.MODEL + "," + Build.VERSION.RELEASE + "," + mac + ",xingyou,0)",
                unityMessages().get(0));
    }
}
