/*
 * Robolectric tests that drive UnityPlayerActivity through its U3DSDK entry points. They check
 * what reaches three places: the game, seen as INFO lines under the Unity log tag; the channel,
 * through its log tags and the HubAction read by reflection; and the platform, through toasts,
 * dialogs and started intents. setUp gives the device an ANDROID_ID before each test, because the
 * init message carries it. Robolectric resets ShadowLog between tests but not static singletons
 * such as Api, so a test that changes Api restores it.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;

import com.netease.yofun.external.Api;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.UserInfo;
import com.xy.mmsdk.MuMuSDKHelper;
import com.xy.mmsdk.MuMuSplashActivity;
import com.xy.sdk.qdsdk.XYSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @Before
    public void setUp() {
        // The init message carries this id as its third comma field, which
        // initSendsLabelAndDeviceFields checks.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "udid42");
    }

    /** Log messages under tag, oldest first. */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the game's scripts received, oldest first. */
    static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Only INFO entries count: UnitySendMessage logs at INFO, while the player's pause,
            // resume and destroy lines are DEBUG.
            if (item.type == Log.INFO) messages.add(item.msg);
        }
        return messages;
    }

    static String lastUnityMessage() {
        List<String> messages = unityMessages();
        // Throws IndexOutOfBoundsException when nothing has been sent yet.
        return messages.get(messages.size() - 1);
    }

    static UnityPlayerActivity launch() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Runs the tasks the launch posted to the main looper, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The channel's side: the HubAction that MuMuSDKHelper registered with it. */
    static HubAction channel() throws Exception {
        // Renaming MuMuSDKHelper's private mAction breaks this with NoSuchFieldException. Calling
        // onLogin or onLogout on the result imitates an answer from the channel.
        Field action = MuMuSDKHelper.class.getDeclaredField("mAction");
        action.setAccessible(true);
        return (HubAction) action.get(MuMuSDKHelper.getInstance());
    }

    static boolean playerShown(UnityPlayerActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The player counts as shown only when it is the single child of the content frame.
        return content.getChildCount() == 1 && content.getChildAt(0) instanceof UnityPlayer;
    }

    @Test
    public void splashHandsOnToTheGame() {
        MuMuSplashActivity splash = Robolectric.buildActivity(MuMuSplashActivity.class).setup().get();
        // runToEndOfTasks moves the clock past the splash's delayed start of the game activity,
        // which idle would not run.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void initSendsLabelAndDeviceFields() {
        UnityPlayerActivity activity = launch();
        String mac = activity.getApplicationContext().getSystemService(WifiManager.class)
                .getConnectionInfo().getMacAddress();
        // The model, release and MAC are read at run time, so the expected line follows whatever
        // device Robolectric emulates.
        assertEquals("XYAndroidPlatform.U3D_initCallBack(1,初始化完成|XY Game,udid42,com.unity3d.player,1.0,android,"
                        + Build.MODEL + "," + Build.VERSION.RELEASE + "," + mac + ",xingyou,0)",
                lastUnityMessage());
        assertTrue(playerShown(activity));
    }

    @Test
    public void secondLaunchShowsThePlayerInOnCreate() {
        launch();
        assertEquals(Arrays.asList("trackEvent:open_game"), filter(logs("Unity3D_MainActivity"), "trackEvent"));
        UnityPlayerActivity second = launch();
        assertTrue(playerShown(second));
        // Only a first launch attaches the view in the init callback and tracks "open_game".
        assertEquals(1, filter(logs("Unity3D_MainActivity"), "trackEvent").size());
    }

    /**
     * Keeps order and duplicates; the match is a case-sensitive substring test.
     */
    static List<String> filter(List<String> messages, String part) {
        List<String> found = new ArrayList<>();
        for (String message : messages) {
            if (message.contains(part)) found.add(message);
        }
        return found;
    }

    @Test
    public void loginSendsTheChannelsUidAndToken() throws Exception {
        UnityPlayerActivity activity = launch();
        activity.U3DSDKLogin();
        shadowOf(Looper.getMainLooper()).idle();
        // Api.login answers at once with the stored guest uid and a fresh random token, so only
        // the prefix before those two fields is fixed.
        assertTrue(lastUnityMessage().startsWith("XYAndroidPlatform.U3D_loginCallBack(1,登陆成功,mumu,YOUR_APP_KEY,"));

        // The expected line below ends with the token and then the uid, the reverse of UserInfo's
        // constructor order.
        channel().onLogin(0, "ok", new UserInfo("123456789", "tok-1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("XYAndroidPlatform.U3D_loginCallBack(1,登陆成功,mumu,YOUR_APP_KEY,tok-1,123456789)",
                lastUnityMessage());

        // A failed channel login sends nothing to the game.
        int sent = unityMessages().size();
        channel().onLogin(1, "cancelled", new UserInfo("123456789", "tok-2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, unityMessages().size());
        assertTrue(logs("jill").contains("mainActivity--->login Fail"));
    }

    @Test
    public void loginBeforeInitOnlyShowsTheToast() throws Exception {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class);
        Field appkey = UnityPlayerActivity.class.getDeclaredField("appkey");
        appkey.setAccessible(true);
        // The field is set through the controller before setup, so onCreate already sees the empty
        // appkey; init then sends nothing and the player stays hidden.
        appkey.set(controller.get(), "");
        UnityPlayerActivity activity = controller.setup().get();
        assertTrue(unityMessages().isEmpty());
        assertFalse(playerShown(activity));

        activity.U3DSDKLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请init成功后再调用登录", ShadowToast.getTextOfLatestToast());
        assertFalse(logs("XYSDK").contains("XY ---> onLogin"));
    }

    @Test
    public void payReachesTheChannelInCentsAndAnswersByItsResult() {
        UnityPlayerActivity activity = launch();
        // The price 6.0 must arrive as 600 cents in all three PayInfo prices. gem60, "60 Gems",
        // the count 1, CNY, ext and order-1 map to their own fields, and notifyUrl stays empty.
        String order = "0,6.0,CNY,1,S1,r100,Hero,ext,gem60,60 Gems,1,60 gems,10,order-1";
        activity.U3DSDKPay(order);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("pay gameOrderId=order-1 goodsId=gem60 goodsName=60 Gems goodsCount=1"
                + " goodsPrice=600 orderPrice=600 actualPrice=600 currency=CNY notifyUrl= reserved=ext"), logs("MuMuApi"));
        // Billing answers unpaid by default, so the first payment takes the fail path.
        assertEquals(Arrays.asList("pay-->pay fail"), filter(logs("jill"), "pay-->"));

        Api.getInstance().setPaid(true);
        try {
            activity.U3DSDKPay(order);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Api is a singleton held in a static field that outlives this test, so paid goes back
            // to false even when the payment throws.
            Api.getInstance().setPaid(false);
        }
        assertEquals(Arrays.asList("pay-->pay fail", "pay-->pay onSuccess"), filter(logs("jill"), "pay-->"));

        // A payload that lacks keys fails the payment.
        XYSDK.getInstance().pay("{\"gameOrderId\":\"order-2\"}");
        assertEquals(Arrays.asList("pay-->pay fail", "pay-->pay onSuccess", "pay-->pay fail"),
                filter(logs("jill"), "pay-->"));
    }

    @Test
    public void roleReportsReachTheirRoleCalls() {
        UnityPlayerActivity activity = launch();
        HashMap<String, String> map = new HashMap<>();
        map.put("roleId", "r100");
        map.put("roleName", "Hero");
        map.put("roleLevel", "10");
        map.put("serverId", "1");
        map.put("serverName", "S1");
        map.put("balance", "50");
        map.put("vip", "3");
        map.put("partyName", "Guild");
        map.put("extra", "ext");
        map.put("timeCreate", "1700000000");
        map.put("timeLevelUp", "-1");
        // Each role code must reach the XYSDK call named beside it. The payload's x and y are
        // absent from the expected map, and timeLevelUp is -1 whatever is sent.
        String[][] codes = {{"1", "enterGameInfo"}, {"2", "createRoleInfo"}, {"3", "upgradeRoleInfo"},
                {"8", "fixRoleNameInfo"}};
        for (String[] code : codes) {
            // Clearing before each code lets the assertion compare the whole XYSDK log rather than
            // a filtered part.
            ShadowLog.clear();
            activity.U3DSDKExtraFuntion(code[0] + ",1,S1,r100,Hero,10,50,3,x,Guild,y,1700000000,ext");
            assertEquals(Arrays.asList("role report " + code[1] + " " + map, "XY ---> " + code[1]), logs("XYSDK"));
        }
        // Any other code builds the map and sends nothing.
        ShadowLog.clear();
        activity.U3DSDKExtraFuntion("5,1,S1,r100,Hero,10,50,3,x,Guild,y,1700000000,ext");
        assertTrue(logs("XYSDK").isEmpty());
    }

    @Test
    public void switchAccountAndChannelLogoutSendLogout() throws Exception {
        UnityPlayerActivity activity = launch();
        activity.U3DSDKExtraFuntion("9995");
        shadowOf(Looper.getMainLooper()).idle();
        // The callback must arrive after idle, whereas the channel's onLogout below must reach the
        // game synchronously, with no idle in between.
        assertEquals("XYAndroidPlatform.U3D_logoutCallBack(1,注销成功)", lastUnityMessage());

        int sent = unityMessages().size();
        channel().onLogout();
        assertEquals(sent + 1, unityMessages().size());
        assertEquals("XYAndroidPlatform.U3D_logoutCallBack(1,注销成功)", lastUnityMessage());
    }

    @Test
    public void exitEndsTheProcessOnlyWhenConfirmed() {
        UnityPlayerActivity activity = launch();
        SecurityManager previous = System.getSecurityManager();
        // Allowing every permission but exit turns System.exit into a catchable SecurityException,
        // so the test JVM keeps running and the old manager can be restored. On Java 18 and later
        // this call throws UnsupportedOperationException unless the JVM runs with
        // java.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.U3DSDKExit();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Cancelling the channel's quit dialog must leave the activity running.
            assertFalse(activity.isFinishing());

            activity.U3DSDKExit();
            try {
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                fail("the process should have exited");
            } catch (SecurityException e) {
                // The message carries the exit status, so this checks for exit(0).
                assertEquals("exit 0", e.getMessage());
            }
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void adsAreLoadedAndPlayed() {
        UnityPlayerActivity activity = launch();
        activity.U3DSDKExtraFuntion("9998,site1,reward");
        assertEquals(Arrays.asList("MainActivity---->onAdLoadSuccess"), filter(logs("Unity3D_MainActivity"), "---->"));

        ShadowLog.clear();
        activity.U3DSDKExtraFuntion("9997,site1,reward");
        // The reward and the close each load the next ad.
        assertEquals(Arrays.asList("MainActivity---->onAdShow", "MainActivity---->onRewarded",
                        "MainActivity---->onAdLoadSuccess", "MainActivity---->onAdClose",
                        "MainActivity---->onAdLoadSuccess"), filter(logs("Unity3D_MainActivity"), "---->"));
        assertEquals(Arrays.asList("ad play site1 reward", "ad load site1 reward", "ad load site1 reward"),
                filter(logs("XYSDK"), "ad "));

        // Offline, a failed load is retried a few times, not without end.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ShadowLog.clear();
        activity.U3DSDKExtraFuntion("9998,site1,reward");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(4, filter(logs("XYSDK"), "ad load").size());
    }

    @Test
    public void otherExtraFunctionsReachTheSdk() {
        UnityPlayerActivity activity = launch();
        // 8099 and 8098 must reach XYSDK's realName and startGame, 9990 opens its URL with an
        // ACTION_VIEW intent, and 8002 passes the rest as a trackEvent name.
        activity.U3DSDKExtraFuntion("8099");
        assertEquals(1, filter(logs("XYSDK"), "realName -> ").size());
        activity.U3DSDKExtraFuntion("8098");
        assertTrue(logs("XYSDK").contains("startGame"));

        activity.U3DSDKExtraFuntion("9990,https://example.com/news");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/news"), view.getData());

        activity.U3DSDKExtraFuntion("8002,level_up");
        assertTrue(logs("Unity3D_MainActivity").contains("trackEvent:level_up"));
    }

    @Test
    public void resourcesKeepFontScaleOne() {
        // Even with the configuration's font scale at 2, the activity must report 1. getResId must
        // give 0 for a name that has no resource.
        RuntimeEnvironment.setFontScale(2f);
        UnityPlayerActivity activity = launch();
        assertEquals(R.mipmap.app_icon, activity.getResId("app_icon", "mipmap"));
        assertEquals(0, activity.getResId("no_such_icon", "mipmap"));
        assertEquals(1f, activity.getResources().getConfiguration().fontScale, 0f);
    }

    @Test
    public void pauseAndResumeFollowTheMultiWindowRule() {
        ActivityController<UnityPlayerActivity> single = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        ShadowLog.clear();
        single.pause();
        assertEquals(Arrays.asList("pause"), filter(logs("Unity"), "pause"));
        single.stop();
        // Outside multi-window mode, stop after pause must not pause the player a second time.
        assertEquals(1, filter(logs("Unity"), "pause").size());

        ActivityController<UnityPlayerActivity> multi = Robolectric.buildActivity(UnityPlayerActivity.class);
        // Multi-window mode is set before setup so the activity sees it from onCreate on. In that
        // mode the player pauses on stop and resumes on start, not on pause and resume.
        shadowOf(multi.get()).setInMultiWindowMode(true);
        multi.setup();
        ShadowLog.clear();
        multi.pause();
        assertTrue(filter(logs("Unity"), "pause").isEmpty());
        multi.stop();
        assertEquals(Arrays.asList("pause"), filter(logs("Unity"), "pause"));
        multi.start();
        assertEquals(Arrays.asList("resume"), filter(logs("Unity"), "resume"));
        // The SDK is told each step as it happens.
        assertEquals(Arrays.asList("lifecycle onPause", "lifecycle onStop", "lifecycle onStart"),
                filter(logs("XYSDK"), "lifecycle"));
    }
}
