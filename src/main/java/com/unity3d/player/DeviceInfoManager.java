/*
 * Reads facts about the package and the device through the Activity in the static mainActivity
 * field. getDeviceInfo alone reads static Build fields and works without that field.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Device and package facts for the init message. mainActivity must be set before any call.
 */
public class DeviceInfoManager {
    public static Activity mainActivity;

    /** {package name, version name}; the version name is null if the package can't be read. */
    public static String[] getPackageInfo() {
        String packageName = mainActivity.getPackageName();
        String versionName = null;
        try {
            PackageInfo info = mainActivity.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{packageName, versionName};
    }

    /** {model, Android release} */
    public static String[] getDeviceInfo() {
        return new String[]{Build.MODEL, Build.VERSION.RELEASE};
    }

    public static String getDeviceUdid() {
        // Returns whatever ANDROID_ID holds in secure settings, or null when none is set, which is
        // why the tests and Engine set one first.
        return Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The Wi-Fi MAC address, or null when Wi-Fi can't be read. */
    public static String getMacid() {
        try {
            WifiManager wifi = (WifiManager) mainActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Since Android 6 the platform gives apps the same placeholder address on every
            // device, so this value need not identify the device.
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
