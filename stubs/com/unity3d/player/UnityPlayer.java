/*
 * Stand-in for the Unity engine's player view (the engine is not rebuilt here). It shows as a plain
 * black view, logs under the tag "Unity" what the game's scripts would receive, and logs the
 * lifecycle calls that the activity forwards to it.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    static final String TAG = "Unity";

    private final Bundle settings = new Bundle();

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setFocusable(true);
    }

    /** Delivers a message to a method of a GameObject in the game's scene. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // The message is only logged here. In Unity it goes to the engine, which calls that method
        // on the named GameObject.
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }

    public Bundle getSettings() {
        return settings;
    }

    public boolean injectEvent(InputEvent event) {
        return true;
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void newIntent(Intent intent) {
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void lowMemory() {
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }
}
