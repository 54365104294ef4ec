/*
 * Drives one run of the app under Robolectric with a paused main looper. It starts the manifest's
 * launcher activity, then loops until run.seconds have passed, advancing the looper 50 ms and
 * sleeping 50 ms each turn so both the clock and background threads keep pace. Each turn it checks
 * the current activity's shadow for a newly started intent. One of the app's own activities
 * replaces the current controller after a snapshot; anything else is treated as a system screen
 * that is left and then returned from. The pending code, the snapshot index and the controller
 * carry over from turn to turn.
 */
package com.bravonia.alrbea.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.List;

/**
 * The host's part of a device start, and nothing more: the stand-in servers are started, the
 * launcher activity from the manifest is started, the permissions that a user grants on the
 * device are granted, the main looper runs in step with real time so that the app's own threads
 * run, each activity that the app starts is followed, and the visible texts and a PNG of the
 * screen are written for each activity shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class LaunchSession {

    @Test
    public void run() throws Exception {
        HostSupport.startServers();
        // A run.seconds that is not a whole number throws NumberFormatException before anything
        // starts; the defaults match those RunApp uses.
        long seconds = Long.parseLong(System.getProperty("run.seconds", "20"));
        File out = new File(System.getProperty("run.out", "target/run"));
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and providers are both set up before the launcher activity is built, so the
        // first activity already sees granted permissions and resolvable authorities.
        HostSupport.grantUserPermissions(app);
        HostSupport.installProviders(app);
        // A device has an id; the activation request sends it.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // An empty code means nothing is typed; once typed, the code is cleared so it is entered
        // only once.
        String code = System.getProperty("run.code", "");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        // The first launcher found is used; a manifest with none throws IndexOutOfBoundsException
        // here.
        ComponentName component = new ComponentName(app.getPackageName(), launchers.get(0).activityInfo.name);
        launch.setComponent(component).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ActivityController<? extends Activity> controller = start(launch);
        int shown = 0;
        // The deadline is wall-clock time: a 20-second run gets at most about 400 turns of 50 ms
        // sleep, fewer when turns spend longer.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            // idleFor advances the looper's clock and runs whatever falls due; the real sleep then
            // gives the app's own threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            Activity activity = controller.get();
            if (!code.isEmpty() && typeCode(activity, code)) code = "";
            ShadowActivity shadow = shadowOf(activity);
            Intent next = shadow.peekNextStartedActivity();
            // With no new intent the turn ends; a finishing activity is only reported, and the
            // controller still holds it.
            if (next == null) {
                if (activity.isFinishing() && !activity.isDestroyed()) {
                    System.out.println("finished: " + activity.getClass().getName());
                }
                continue;
            }
            ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
            // The for-result entry is matched to the plain one by identity, so a result is owed
            // only when both queues head with the same Intent object.
            boolean wantsResult = forResult != null && forResult.intent == next;
            // Both queues are drained so the next turn does not see this start again.
            shadow.getNextStartedActivity();
            if (wantsResult) shadow.getNextStartedActivityForResult();
            ComponentName target = next.resolveActivity(app.getPackageManager());
            // Only a target in the app's own package whose class starts with com.bravonia is built
            // as an activity; a null target, from an intent nothing resolves, goes the
            // system-screen way.
            if (target != null && app.getPackageName().equals(target.getPackageName()) && target.getClassName().startsWith("com.bravonia")) {
                // The outgoing screen is saved under the current index before the new controller
                // replaces it; the old controller is left as it is, neither paused nor destroyed.
                snapshot(activity, out, shown++);
                System.out.println("started: " + target.getClassName());
                next.setComponent(target);
                controller = start(next);
            } else {
                // A system screen covers the app: the user grants what it asks for and comes back.
                System.out.println("system screen: " + next.getAction());
                // Pausing and stopping mimic the app losing the screen, and the grants are
                // repeated so the app finds them when it comes back.
                controller.pause().stop();
                HostSupport.grantUserPermissions(app);
                // The user spends a moment on that screen before coming back.
                long back = System.currentTimeMillis() + 2000;
                while (System.currentTimeMillis() < back) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(50);
                }
                // Only a start for result gets an answer, RESULT_OK with no data, delivered
                // through the old activity's shadow before it restarts.
                if (wantsResult) shadow.receiveResult(next, Activity.RESULT_OK, null);
                controller.restart().resume();
            }
        }
        // The last screen takes the next index, so files are numbered 0, 1, 2… in the order the
        // screens were shown.
        snapshot(controller.get(), out, shown);
        controller.pause().stop().destroy();
    }

    /** The user types the activation code (-Drun.code) on the activation screen and presses the button. */
    private boolean typeCode(Activity activity, String code) {
        // Ids are looked up by name at run time; getIdentifier gives 0 when the app has no such
        // id, and then no activity ever takes the code.
        int field = activity.getResources().getIdentifier("code_EditText_InitialSetupActivity", "id", activity.getPackageName());
        View view = field == 0 ? null : activity.findViewById(field);
        // Returning false keeps the code pending, so it is tried again each turn until the field
        // is on screen.
        if (view == null || !view.isShown()) return false;
        ((TextView) view).setText(code);
        activity.findViewById(activity.getResources().getIdentifier("activate_Button_InitialSetupActivity", "id", activity.getPackageName())).performClick();
        System.out.println("typed activation code: " + code);
        return true;
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so every intent passed here must name one;
        // the launcher intent and resolved targets both do.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // setup takes the activity through create, start, postCreate, resume and visible, as a
        // real launch would.
        controller.setup();
        System.out.println("launched: " + cls.getName());
        return controller;
    }

    private void snapshot(Activity activity, File out, int index) throws Exception {
        View root = activity.getWindow().getDecorView();
        // For example, index 2 on an activity named MainActivity gives 2-MainActivity.png and
        // 2-MainActivity.txt.
        String name = index + "-" + activity.getClass().getSimpleName();
        // A decor view not yet laid out has zero size, so only the text file is written, though
        // the PNG path is still printed below.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream stream = new FileOutputStream(new File(out, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
        }
        try (PrintWriter writer = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            writeTexts(root, writer);
        }
        System.out.println("screen: " + new File(out, name + ".png"));
    }

    private void writeTexts(View view, PrintWriter writer) {
        // A view that is not VISIBLE is skipped together with all its children, as the screen
        // would hide them.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "-" : safeName(view);
            int[] xy = new int[2];
            view.getLocationOnScreen(xy);
            // Lines read like "TextView #title @0,120: Hello", giving the class, the id entry name
            // or "-", and the position on screen.
            writer.println(view.getClass().getSimpleName() + " #" + id + " @" + xy[0] + "," + xy[1] + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) writeTexts(group.getChildAt(i), writer);
        }
    }

    /**
     * Ids set in code have no resource entry and getResourceEntryName throws for them, so the bare
     * number is written instead.
     */
    private String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }
}
