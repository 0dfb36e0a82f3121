/*
 * Hosts the UnityPlayer view and bridges the Unity game to XYGameSDK. Input events and lifecycle
 * callbacks go to UnityPlayer and the SDK. The game calls the public U3DSDK* methods, which switch
 * to the UI thread, split comma-separated argument strings and call the SDK. SDK results return to
 * the game through UnitySendMessage to the object named by _u3dName. State is shared through
 * fields and a cache: isInit, set when SDK init succeeds, gates login. The static mainActivity is
 * the context for SDK calls. A cached "isInit" entry decides whether the player view is attached
 * at once or only after the init callback.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.org.afinal.simplecache.ACache;
import com.tencent.mm.opensdk.utils.Log;
import com.xy.group.XYGameSDK;
import com.xy.group.xysdk.callback.RealNameResultListener;
import com.xy.group.xysdk.callback.XYAdResultListener;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.pay.MPayInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends Activity implements
        IUnityPlayerLifecycleEvents {
    /**
     * Created in onCreate; every forwarding method below assumes onCreate has already run.
     */
    protected UnityPlayer mUnityPlayer;
    private String TAG = "Unity3D_MainActivity";

    private boolean isDebug = false;

    private static final String _u3dName = "XYAndroidPlatform";
    /**
     * Becomes true only in the init onSuccess callback and is never reset; U3DSDKLogin refuses to
     * log in while it is false.
     */
    private boolean isInit = false;
    private String appkey = "YOUR_APP_KEY";
    /**
     * Static, so it holds the most recently created instance; SDK calls, Toasts and ad requests
     * use it as their Activity.
     */
    private static Activity mainActivity;
    /**
     * Built once when SDK init succeeds, then appended to the init message sent to the game.
     */
    private String deviceAndPackageInfo;
    /**
     * Written by the load callbacks in loadingAd: true after a successful load, false after a
     * failed one.
     */
    private boolean isLoadSuc = false;
    /**
     * Worked example: the first three consecutive failures see counts 0, 1 and 2 and each
     * schedules a retry 10 s later; the fourth sees 3 and stops, so one run of failures makes at
     * most four load attempts over about 30 s.
     */
    private static final int MAX_AD_LOAD_RETRIES = 3;
    private static final long AD_LOAD_RETRY_DELAY_MS = 10000;
    /**
     * One counter for all site ids. After the limit is reached, later failures schedule nothing
     * until some load succeeds and resets it to 0.
     */
    private int adLoadRetries = 0;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events skip normal dispatch; down and up events still reach
        // onKeyDown and onKeyUp, which also inject them into the player.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Hook for subclasses to change the "unity" command-line extra; the default returns it
     * unchanged, including null.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The possibly rewritten value is stored back into the intent so that code reading the
        // "unity" extra later sees the updated command line.
        String cmdLine = updateUnityCommandLineArguments(getIntent()
                .getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        // Both static references are set before the player is built and before
        // getDeviceAndPackageInfo calls into DeviceInfoManager.
        DeviceInfoManager.mainActivity = this;
        mainActivity = this;
        mUnityPlayer = new UnityPlayer(mainActivity);
        // The setting defaults to true, so the window goes full screen unless the player settings
        // turn it off.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true)) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
        // The player view is attached here only if a previous SDK init succeeded
        ACache mCache = ACache.get(this);
        String result = mCache.getAsString("isInit");
        // On a first launch the cache has no entry, so nothing is shown until the init onSuccess
        // callback attaches the view.
        if (result != null) {
            setContentView(mUnityPlayer);
            mUnityPlayer.requestFocus();
        }

        // Init runs asynchronously; every later step of startup, including telling the game,
        // happens in this listener.
        XYGameSDK.getInstance().initSDK(this, appkey, new XYResultListener() {

            @Override
            public void onSuccess(Bundle data) {
                Log.i("jill", "mainActivity-->init onSuccess");
                isInit = true;
                Log.d(TAG, "init onSuccess");
                ACache mCache = ACache.get(mainActivity);
                String result = mCache.getAsString("isInit");

                // Only the first successful init on a device reaches this branch, so the view is
                // attached and "open_game" tracked once; later launches attached the view in
                // onCreate and skip it.
                if (result == null) {
                    setContentView(mUnityPlayer);
                    mUnityPlayer.requestFocus();
                    trackEvent("open_game");
                }
                // Only whether the entry exists is ever checked, never its value.
                mCache.put("isInit", "1");
                String appName = getAppName(getApplicationContext());
                deviceAndPackageInfo = getDeviceAndPackageInfo();
                // appName is joined straight to deviceAndPackageInfo, which starts with a comma,
                // so the fields stay comma-separated; a null appName appears as the text "null".
                sendMessageToU3d("U3D_initCallBack", "1,初始化完成|" + appName + deviceAndPackageInfo + ",xingyou,0");
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure no message goes to the game and isInit stays false, so later login
                // calls only show a Toast.
                Log.i("jill", "mainActivity-->init fail");
            }
        });

        // A logout started by the SDK is reported to the game with the same method and message as
        // the account switch under code 9995.
        XYGameSDK.getInstance().setBackToLoginListener(new XYResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                Log.i("jill", "重置?户登录状态，回到游戏登录界?");
                sendMessageToU3d("U3D_logoutCallBack", "1,注销成功");

            }

            @Override
            public void onFail(int i, String s) {

            }
        });

        // getString throws JSONException if any of the four keys is missing; that case is caught
        // and only printed.
        XYGameSDK.getInstance().setRealNameCallback(new RealNameResultListener() {
            @Override
            public void onRealNameResult(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    String identify = object.getString("identify");
                    String birthday = object.getString("birthday");
                    String age = object.getString("age");
                    String sex = object.getString("sex");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Calling the override below at the end of onCreate forces the configuration's fontScale
        // back to 1.
        getResources();
    }

    /**
     * Applies only from API 21. The layout extends under a transparent status bar, and the
     * navigation bar is painted black.
     */
    private void initWindows() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent makes later getIntent calls return this one instead of the
        // launch intent.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
        XYGameSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The player is destroyed before the framework teardown and the SDK's own onDestroy.
        mUnityPlayer.destroy();
        super.onDestroy();
        XYGameSDK.getInstance().onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        XYGameSDK.getInstance().onStop();
        // When resizable windows are allowed, the player pauses on stop and resumes on start.
        // Otherwise onPause and onResume do it, so exactly one pair of callbacks drives the
        // player. A visible but unfocused window in split screen therefore keeps running.
        if (!MultiWindowSupport.getAllowResizableWindow(this))
            return;
        mUnityPlayer.pause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        XYGameSDK.getInstance().onStart();
        if (!MultiWindowSupport.getAllowResizableWindow(this))
            return;
        mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        XYGameSDK.getInstance().onPause();

        // Mirror of the onStop check: here the player pauses only when resizable windows are not
        // allowed.
        if (MultiWindowSupport.getAllowResizableWindow(this))
            return;

        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XYGameSDK.getInstance().onResume();
        if (MultiWindowSupport.getAllowResizableWindow(this))
            return;
        mUnityPlayer.resume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Of all trim levels, only TRIM_MEMORY_RUNNING_CRITICAL reaches the player, the same call
        // onLowMemory makes.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // When the player unloads, the task is sent to the background instead of being finished.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
    }

    /**
     * 创建Dialog弹窗
     */
    private Dialog ExitDialog(Context context) {
        // The positive button has an empty handler, so the dialog just closes and the game
        // continues; the negative button ends the whole process.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.app_icon);
        builder.setTitle("退出游戏");
        builder.setMessage("您离开了谁来与我继续征战天下？");
        builder.setPositiveButton("继续征战", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                android.os.Process.killProcess(android.os.Process.myPid());
                finish();
            }
        });

        return builder.create();
    }

    public int getResId(String name, String type) {
        // For example getResId("app_icon", "mipmap"). The call returns 0 when no such resource
        // exists.
        return getApplicationContext().getResources().getIdentifier(name, type, getApplicationContext().getPackageName());
    }

    public String getAppName(Context context) {
        try {
            // labelRes is 0 when the manifest label is a literal string; getString(0) then throws,
            // and the catch returns null.
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The install time is in milliseconds since the epoch; any lookup failure returns 0.
     */
    public long getFirstInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

        /**
         * Every resource lookup passes through here. A system font scale such as 1.3 is reset to 1
         * in place, so text is not enlarged by the user's font-size setting.
         */
        @Override
        public Resources getResources() {
            Resources res = super.getResources();
            if (res != null && res.getConfiguration().fontScale != 1){
                Configuration configuration = res.getConfiguration();
                configuration.fontScale = 1; //Set to system font size 1
                res.updateConfiguration(configuration,res.getDisplayMetrics());
            }
            return res;
        }

    private String getDeviceAndPackageInfo() {

        String[] gameInfo = DeviceInfoManager.getPackageInfo();

        String[] deviceInfo = DeviceInfoManager.getDeviceInfo();

        String handsetId = DeviceInfoManager.getDeviceUdid();
        String macId = DeviceInfoManager.getMacid();

        // Yields seven fields, each led by a comma:
        // ",<udid>,<pkg0>,<pkg1>,android,<dev0>,<dev1>,<mac>". Both arrays need at least two
        // elements, or indexing throws.
        String result = "," + handsetId +
                "," + gameInfo[0] +
                "," + gameInfo[1] +
                "," + "android" +
                "," + deviceInfo[0] +
                "," + deviceInfo[1] +
                "," + macId;
        if (isDebug) Log.v(TAG, result);
        return result;
    }

    /**
     * Shows an ad in the given mode. On reward or close it loads the next ad for the same site and
     * type with mode "load", so one is ready for the next request.
     */
    private void playingAd(final String site_id, final String adv_type, final String mode) {

        XYGameSDK.getInstance().Advertising(mainActivity, site_id, adv_type, mode, new XYAdResultListener() {
                    @Override
                    public void onRewarded() {
                        Log.d(TAG, "MainActivity---->onRewarded");
                        loadingAd(site_id, adv_type, "load");
                    }

                    @Override
                    public void onFail(int code, String s) {
                        Log.d(TAG, "MainActivity---->onFail");

                    }

                    @Override
                    public void onAdClose(int code) {
                        Log.d(TAG, "MainActivity---->onAdClose");
                        loadingAd(site_id, adv_type, "load");

                    }

                    @Override
                    public void onAdClicked(int code) {
                        Log.d(TAG, "MainActivity---->onAdClicked");

                    }

                    @Override
                    public void onAdLeave(int code) {
                        Log.d(TAG, "MainActivity---->onAdLeave");
                    }

                    @Override
                    public void onAdFail(int code) {
                        Log.d(TAG, "MainActivity---->onAdFail");

                    }

                    @Override
                    public void onAdLoadSuccess(int slotType) {
                    }

                    @Override
                    public void onAdLoadFail(int slotType) {
                    }

                    @Override
                    public void onAdShow(int code) {
                        Log.d(TAG, "MainActivity---->onAdShow");
                    }
                }
        );
    }

    /**
     * Only the two load callbacks act here: success records the result and clears the retry count,
     * and failure may schedule a retry.
     */
    private void loadingAd(final String site_id, final String adv_type, final String mode) {

        XYGameSDK.getInstance().Advertising(mainActivity, site_id, adv_type, mode, new XYAdResultListener() {
                    @Override
                    public void onRewarded() {
                    }

                    @Override
                    public void onFail(int code, String s) {
                    }

                    @Override
                    public void onAdClose(int code) {
                    }

                    @Override
                    public void onAdClicked(int code) {
                    }

                    @Override
                    public void onAdLeave(int code) {
                    }

                    @Override
                    public void onAdFail(int code) {
                    }

                    @Override
                    public void onAdLoadSuccess(int slotType) {
                        Log.d(TAG, "MainActivity---->onAdLoadSuccess");
                        isLoadSuc = true;
                        adLoadRetries = 0;
                    }

                    @Override
                    public void onAdLoadFail(int slotType) {
                        Log.d(TAG, "MainActivity---->onAdLoadFail");
                        isLoadSuc = false;
                        // This retries the same load with the same arguments after a delay, at most
                        // MAX_AD_LOAD_RETRIES times in a row; a successful load resets the count.
                        if (adLoadRetries++ < MAX_AD_LOAD_RETRIES) {
                            // The retry is posted to the main looper, so the repeated SDK request
                            // runs on the UI thread like the original calls.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadingAd(site_id, adv_type, mode);
                                }
                            }, AD_LOAD_RETRY_DELAY_MS);
                        }
                    }

                    @Override
                    public void onAdShow(int code) {
                    }
                }
        );
    }


    /**
     * The first argument of UnitySendMessage is the GameObject name and the second the script
     * method on it; the message is always a single string.
     */
    private void sendMessageToU3d(String method, String message) {
        if (isDebug) {
            Log.v(TAG, "sendMessageToU3d---callback---data:" + message);
        }
        UnityPlayer.UnitySendMessage(_u3dName, method, message);
    }

    /**
     * Events are only written to the log here; no SDK call is made.
     */
    private void trackEvent(String event) {
        Log.d(TAG, "trackEvent:" + event);
    }

    public void U3DSDKInit() {
        this.runOnUiThread(new Runnable() {
            public void run() {


            }
        });
    }

    public void U3DSDKExit() {
        Log.v(TAG, "U3DSDKExit!!!");
        this.runOnUiThread(new Runnable() {
            public void run() {

                // Only a successful exit callback ends the process with System.exit(0); on failure
                // the game keeps running.
                XYGameSDK.getInstance().exit(mainActivity, new XYResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        System.exit(0);
                    }

                    @Override
                    public void onFail(int i, String s) {

                    }
                });

            }
        });
    }

    /**
     * args[0] selects the action. For example, "9997,siteA,typeB" plays an ad and
     * "9998,siteA,typeB" loads one. Codes 9999, 9996, 8000 and 8001 do nothing. Any other code is
     * treated as a role report.
     */
    public void U3DSDKExtraFuntion(final String arg) {
        if (isDebug) Log.v(TAG, "U3DSDKSubmitExtendData!!!");
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Java's split drops trailing empty strings, so a message ending in empty fields
                // yields a shorter array, and later index reads can throw.
                String[] args = arg.split(",");
                if (isDebug) Log.v(TAG, "U3DSDKExtraFuntion!----->" + arg);

                if (args[0].equals("9999") || args[0].equals("9996")) {
                } else if (args[0].equals("9997")) {

                    // 9997 plays the ad through playingAd; 9998 only loads it.
                    playingAd(args[1], args[2], "play");

                } else if (args[0].equals("9998")) {
                    loadingAd(args[1], args[2], "load");

                } else if (args[0].equals("9995")) {
                    XYGameSDK.getInstance().changeAccount(mainActivity, new XYResultListener() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            Log.i("jill", "onMainActivity--->主动切换账号成功，重置游戏状态，回到游戏登陆界?");
                            sendMessageToU3d("U3D_logoutCallBack", "1,注销成功");

                        }

                        @Override
                        public void onFail(int i, String s) {
                            Log.i("jill", "onMainActivity 主动切换账号失败-->" + i + "/" + s);
                        }
                    });
                }
                else if(args[0].equals("9990")){
                    // args[1] must be a full URI; startActivity throws if no app can handle
                    // ACTION_VIEW for it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(args[1]));
                    startActivity(intent);
                    Log.d(TAG, "打開瀏覽器成功");
                }
                else if (args[0].equals("8000") || args[0].equals("8001")) {
                } else if (args[0].equals("8002")) {
                    // args[1] is the event name, which is only logged by trackEvent.
                    trackEvent(args[1]);
                }
                else if(args[0].equals("8099")){
                    XYGameSDK.getInstance().realName(mainActivity, new RealNameResultListener() {
                        @Override
                        public void onRealNameResult(String s) {

                        }
                    });

                }
                else if(args[0].equals("8098")){
                    // Takes no arguments; only the code in args[0] matters.
                    XYGameSDK.getInstance().startGame();
                }
                else {
                    // Role reports need at least 13 fields, because index 12 is read. Example:
                    // "1,s1,ServerA,r9,Hero,20,100,3,x,Guild,y,<time>,ext" reports entering the
                    // game. Codes other than 1, 2, 3 and 8 build this map but make no SDK call.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("roleId",args[3]);
                    map.put("roleName",args[4]);
                    map.put("roleLevel",args[5]);
                    map.put("serverId",args[1]);
                    map.put("serverName",args[2]);
                    map.put("balance",args[6]);
                    map.put("vip",args[7]);
                    map.put("partyName",args[9]);
                    map.put("extra",args[12]);
                    map.put("timeCreate",args[11]);
                    map.put("timeLevelUp","-1");

                    if (args[0].equals("2")) {
                        XYGameSDK.getInstance().createRoleInfo(map);

                    } else if (args[0].equals("1")) {
                        XYGameSDK.getInstance().enterGameInfo(map);
                    } else if (args[0].equals("3")) {
                        XYGameSDK.getInstance().upgradeRoleInfo(map);

                    }
                    else if (args[0].equals("8")) {
                        XYGameSDK.getInstance().fixRoleNameInfo(map);

                    }
                }
                // Every call, whatever its code, logs the raw argument string at error level.
                Log.e(TAG, arg);
            }
        });
    }

    public void U3DSDKLogin() {
        if (isDebug) Log.v(TAG, "U3DSDKLogin!!!");
        this.runOnUiThread(new Runnable() {
            public void run() {
                // isInit is read on the UI thread, after the init callback has set it.
                if (isInit) {
                    XYGameSDK.getInstance().login(mainActivity, new XYResultListener() {
                        @Override
                        public void onSuccess(Bundle data) {

                            // Bundle.getString returns null for absent keys, which then appears as
                            // "null" in the message to the game.
                            String cchid = data.getString("cchid");

                            String appid = data.getString("appid");
                            String login_token = data.getString("login_token");
                            String login_uinfo = data.getString("login_uinfo");

                            // uid stays 0 when login_uinfo cannot be parsed or has no "uid", and
                            // login still reports success.
                            long uid = 0;

                            try {
                                JSONObject json = new JSONObject(login_uinfo);
                                uid = json.getLong("uid");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Example message: "1,<status>,c1,a1,tok,12345", with fields cchid,
                            // appid, login_token and uid in that order.
                            sendMessageToU3d("U3D_loginCallBack", "1,登陆成功," + cchid + "," + appid + "," + login_token + "," + uid);
                            Log.i("jill", "mainActivity--->login onSuccess");

                        }

                        @Override
                        public void onFail(int code, String msg) {

                            Log.i("jill", "mainActivity--->login Fail");
                        }
                    });
                } else {
                    Toast.makeText(mainActivity, "请init成功后再调用登录", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void U3DSDKLogout() {
        this.runOnUiThread(new Runnable() {
            public void run() {


            }
        });
        if (isDebug) Log.v(TAG, "U3DSDKLogout!!!");
    }

    public void U3DSDKPay(final String arg) {
        if (isDebug) Log.v(TAG, "U3DSDKPay!!!");
        this.runOnUiThread(new Runnable() {
            public void run() {
                // Needs at least 14 fields, and args[0] is not read. Index 1 is the amount and 2
                // the currency. Indices 3 and 4 are the server id and name, and 5 and 6 the role
                // id and name. Index 7 is the extra data, and 8 to 11 the product id, name, count
                // and description. Index 12 is the role level and 13 the order id.
                String[] args = arg.split(",");

                MPayInfo info = new MPayInfo();

                info.setCurrenty(args[2]);

                // parseFloat and the parseInt calls below throw NumberFormatException on malformed
                // text, and nothing here catches it.
                info.setDmoney(Float.parseFloat(args[1]));
                info.setDoid(args[13]);
                info.setDrid(args[5]);
                info.setDrname(args[6]);
                info.setDrlevel(Integer.parseInt(args[12]));
                info.setDsid(args[3]);
                info.setDsname(args[4]);
                info.setProductId(args[8]);
                info.setProductName(args[9]);
                info.setProductNum(Integer.parseInt(args[10]));
                info.setProductDesc(args[11]);
                info.setNotify_url("");
                info.setDext(args[7]);

                // Pay results are only logged; nothing is sent back to the game from either
                // callback.
                XYGameSDK.getInstance().pay(mainActivity, info, new XYResultListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        Log.i("jill", "pay-->pay onSuccess");
                    }

                    @Override
                    public void onFail(int i, String s) {
                        Log.i("jill", "pay-->pay fail");
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The framework's handling runs first, then the SDK sees the same result so its own flows
        // can finish.
        XYGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on unchanged so the SDK can continue requests it started.
        XYGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Completes the set of lifecycle callbacks forwarded to the SDK, alongside start, resume,
        // pause, stop and destroy.
        XYGameSDK.getInstance().onRestart();
    }
}
