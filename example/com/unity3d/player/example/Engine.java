/*
 * Drives the app from a plain main method. main passes the calls file path to play through the
 * system property "calls" and runs play under Robolectric's JUnit runner. play launches the
 * package's launcher activity, lets its delayed tasks run, and starts each explicit intent that
 * follows, keeping the last activity it started. Each call line names a public method of that
 * activity, which is invoked by reflection with the line's words as String arguments. After every
 * step, report prints only what is new, using three counters as cursors into Robolectric's
 * recorded logs, toasts and dialogs.
 */
package com.unity3d.player.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the Unity engine's part (the engine is not rebuilt): starts the app under Robolectric as a
 * device would, then makes each call of a calls file on the running game activity and prints what
 * comes back. It is no test and asserts nothing; see the README for how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Engine {
    /** Framework and Robolectric log tags that aren't the app's own. */
    private static final List<String> HOST_TAGS = Arrays.asList("LifecycleMonitor", "OverlayConfig");
    /**
     * Cursors into ShadowLog's log list and ShadowDialog's shown dialogs, plus the toast count
     * already printed; report advances them so nothing is printed twice.
     */
    private int logsSeen;
    private int toastsSeen;
    private int dialogsSeen;

    public static void main(String[] args) {
        // JUnit calls the test method with no arguments, so the system property is how the path
        // reaches play.
        System.setProperty("calls", args.length > 0 ? args[0] : "example/calls.txt");
        Result result = JUnitCore.runClasses(Engine.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status is 1 when play threw, for example when a call names no public method.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device has an id; Robolectric's has none until one is set.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0e21b7d468");
        System.out.println("application " + app.getClass().getName());
        Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The splash starts the game activity when it ends.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        // report runs first so that component-less intents at the head of the queue are printed
        // and removed; start would throw on their null component.
        report(app);
        Intent next;
        // getNextStartedActivity removes each intent, so the loop ends once no start is pending;
        // activity ends as the last one started.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            activity = start(next);
            report(app);
        }
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String call = line.trim();
            if (call.isEmpty() || call.startsWith("#")) continue;
            String name = call.split(" ", 2)[0];
            // Throws IllegalArgumentException when the activity has no public method of that name,
            // which ends play.
            Method method = findMethod(activity, name);
            String rest = call.substring(name.length()).trim();
            int count = method.getParameterCount();
            // A limit of count keeps the rest whole for a one-parameter method, so "U3DSDKPay
            // 0,6.0,CNY" passes the single argument "0,6.0,CNY". Every argument is a String, so
            // invoke throws when a parameter has another type or the rest has fewer words than
            // parameters.
            Object[] arguments = count == 0 ? new Object[0] : rest.split(" ", count);
            System.out.println("> " + call);
            // An exception thrown by the called method comes back wrapped in
            // InvocationTargetException and ends play.
            method.invoke(activity, arguments);
            // idle runs only tasks already due on the main looper, without moving the clock, so
            // work the call posted with a delay stays queued.
            shadowOf(Looper.getMainLooper()).idle();
            report(app);
        }
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; for an implicit intent getComponent() is null and this
        // line throws.
        System.out.println("start activity " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible, as a
        // launch would.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Method findMethod(Activity activity, String name) {
        // getMethods lists public methods, inherited ones included; among overloads the first one
        // returned wins, and that order is not fixed.
        for (Method method : activity.getClass().getMethods()) {
            if (method.getName().equals(name)) return method;
        }
        throw new IllegalArgumentException("no method " + name);
    }

    /** Prints what happened since the last report. */
    private void report(Application app) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            ShadowLog.LogItem item = logs.get(logsSeen);
            if (HOST_TAGS.contains(item.tag)) {
                continue;
            } else if (item.tag.equals("Unity") && item.msg.contains("(")) {
                System.out.println("  Unity receives " + item.msg);
            } else {
                System.out.println("  log " + item.tag + ": " + item.msg);
            }
        }
        // Only the latest toast's text is printed, even when several were shown since the last
        // report.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  toast " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            AlertDialog dialog = (AlertDialog) dialogs.get(dialogsSeen);
            System.out.println("  dialog " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                    + " [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()
                    + "] [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        }
        Intent started;
        // Stops at the first intent that names a component and leaves it queued, so play's loop
        // can start it.
        while ((started = shadowOf(app).peekNextStartedActivity()) != null && started.getComponent() == null) {
            System.out.println("  activity started " + shadowOf(app).getNextStartedActivity());
        }
    }
}
