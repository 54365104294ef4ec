/*
 * Checks how the app starts: from the launcher, from a boot broadcast, and at the activation-code
 * step. Tests run under Robolectric with a paused looper. setUp starts the stub servers, takes
 * this test's application, grants it the user permissions and empties FileProvider's path cache.
 * runSplashFromLauncher stands in for the user. It steps the looper, takes each activity the
 * splash screen starts, grants what was asked, returns a result where one is expected and records
 * install requests. It stops once InitialSetupActivity is started. The stub data folder comes from
 * the stub.data.dir system property, which one test points at an empty folder for its run.
 */
package com.bravonia.alrbea.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bravonia.alrbea.jobs.Screens.idle;
import static com.bravonia.alrbea.jobs.Screens.step;
import static com.bravonia.alrbea.jobs.Screens.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bravonia.alrbea.APIs.ConstantsOfApp;
import com.bravonia.alrbea.BroadcastReceiver.BootUpReceiver;
import com.bravonia.alrbea.Enum.AzkarTheme;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.InitialSetupActivity;
import com.bravonia.alrbea.UI.Activity.SplashScreen;
import com.bravonia.alrbea.Utils;
import com.bravonia.alrbea.run.HostSupport;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Issue 9: start from the launcher, autostart on boot and the activation step. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartUpJobTest {

    /**
     * The application of the running test, taken fresh in setUp.
     */
    private Application app;

    /**
     * Runs before each test. Every test relies on the servers being up and the permissions granted
     * before any activity is built.
     */
    @Before
    public void setUp() {
        HostSupport.startServers();
        app = RuntimeEnvironment.getApplication();
        HostSupport.grantUserPermissions(app);
        // FileProvider keeps the roots of the first test's app folders; each test has new ones.
        try {
            // sCache is FileProvider's private static map of path roots, so it is cleared by
            // reflection. If the field cannot be found or read, setUp fails with an AssertionError
            // rather than letting the test run with roots from an earlier test.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void launcherStartRunsTheSplashStepsThenTheInitialSetup() {
        // The returned list holds the last path segment of each install request, in the order the
        // splash screen made them.
        List<String> installs = runSplashFromLauncher();

        // No newer version is served, so only the support app and its add-on are installed.
        assertEquals(Arrays.asList("teamviewer.apk", "team.apk"), installs);
        // Both downloads must have left non-empty files in the app's download folder.
        assertTrue(new File(Utils.getDownloadPath(), "teamviewer.apk").length() > 0);
        assertTrue(new File(Utils.getDownloadPath(), "team.apk").length() > 0);
        AzkarTheme theme = Utils.getCurrentAzkarTheme();
        // The served folder is the stub data folder (default stubs/data) plus storage/azkar/ and
        // the theme's ordinal, so ordinal 0 gives stubs/data/storage/azkar/0. File names are
        // compared as sets because File.list gives no order.
        File served = new File(System.getProperty("stub.data.dir", "stubs/data"), "storage/azkar/" + theme.ordinal());
        assertEquals(new HashSet<>(Arrays.asList(served.list())), new HashSet<>(Arrays.asList(theme.getDir().list())));
        assertTrue(theme.isDownloaded());
    }

    @Test
    public void newerServedVersionIsDownloadedAndInstalledBeforeTheAppExits() {
        // -1 means no exit was caught; a caught exit overwrites it with its status.
        AtomicInteger exitStatus = new AtomicInteger(-1);
        try {
            // The app ends its process after the update's install request; the test JVM must stay.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkPermission(Permission perm, Object context) {
                }

                @Override
                public void checkExit(int status) {
                    if (!splashRunning(Thread.currentThread())) return;
                    exitStatus.set(status);
                    throw new SecurityException("the test keeps the JVM");
                }
            });
        } catch (UnsupportedOperationException e) {
            // A JDK that refuses setSecurityManager makes the test skipped, not failed.
            assumeTrue("this JDK cannot stop System.exit", false);
        }
        // A served version 2 makes the splash screen see a newer version. It is reset in finally
        // so later tests see none again.
        stubserver.StubServer.setAppVersion(2, "2.0", "https://times-portal.example/download/files/alrbea.apk");
        List<String> installs;
        try {
            installs = runSplashFromLauncher();
        } finally {
            stubserver.StubServer.resetAppVersion();
            // The splash thread may still be on its way to System.exit: the guard stays until it ends.
            long end = System.currentTimeMillis() + 60_000;
            // For up to 60 seconds, while any thread still runs SplashScreen code, screenActive is
            // held true and the looper is stepped so that thread can go on to its exit. Only then
            // is the guard removed.
            while (Thread.getAllStackTraces().keySet().stream().anyMatch(StartUpJobTest::splashRunning) && System.currentTimeMillis() < end) {
                SplashScreen.screenActive.set(true);
                step();
            }
            System.setSecurityManager(null);
        }
        // The update must be the first install request, and the caught exit status must be 0.
        assertEquals("alrbea.apk", installs.get(0));
        assertEquals(0, exitStatus.get());
        // The update lands in the app's output files folder, not in the download path.
        assertTrue(new File(Utils.getOutputFilesForApp(app), "alrbea.apk").length() > 0);
    }

    @Test
    public void bootBroadcastStartsTheSplashScreenInANewTask() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // The manifest must resolve the boot broadcast to BootUpReceiver first.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(boot, 0);
        assertEquals(BootUpReceiver.class.getName(), receivers.get(0).activityInfo.name);
        app.sendBroadcast(boot);
        idle();
        // A start from a receiver has no task of its own, hence the check for
        // FLAG_ACTIVITY_NEW_TASK.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void activationCodeIsAskedForAndTheRefusalKeepsTheScreen() {
        // Every device has an id; the host's settings provider starts without one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a7e21b4d680");
        // setup() takes the activity through create, start and resume, so the views below are laid
        // out.
        ActivityController<InitialSetupActivity> controller = Robolectric.buildActivity(InitialSetupActivity.class).setup();
        InitialSetupActivity activity = controller.get();
        // The screen opens on the code step, with the location step hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.code_LinearLayout_InitialSetupActivity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.location_LinearLayout_InitialSetupActivity).getVisibility());
        TextView message = activity.findViewById(R.id.message_TextView_InitialSetupActivity);
        View activate = activity.findViewById(R.id.activate_Button_InitialSetupActivity);

        // A tap with an empty code field only shows the enter-code prompt.
        activate.performClick();
        assertEquals(activity.getString(R.string.setup_enter_code), message.getText().toString());

        ((EditText) activity.findViewById(R.id.code_EditText_InitialSetupActivity)).setText("ABCD-1234");
        activate.performClick();
        // The button stays disabled while the code request is out. It comes back once the stub
        // server's refusal is handled, and that refusal's text is then shown.
        assertFalse(activate.isEnabled());
        waitFor("activate enabled", activate::isEnabled);
        assertTrue(message.getText().toString().contains("كود التفعيل غير صحيح"));
        // After a refusal no code info is stored, nothing is started and the screen stays open.
        assertNull(Hawk.get(ConstantsOfApp.INFO_OF_CODE_KEY, null));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /**
     * Starts the launcher activity as the device does and plays the user's part until the splash
     * screen starts InitialSetupActivity: each system screen it opens is granted and left again.
     * Returns the files of the install requests, in order.
     */
    private List<String> runSplashFromLauncher() {
        // The launcher intent is resolved for this package as the home screen would. The activity
        // is then built with that same intent aimed at the resolved class.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        assertEquals(SplashScreen.class.getName(), launcher.activityInfo.name);
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class,
                launch.setClassName(app, launcher.activityInfo.name)).setup();
        SplashScreen splash = controller.get();
        ShadowActivity shadow = shadowOf(splash);
        List<String> installs = new ArrayList<>();
        // Two-minute limit. Each pass steps the looper once and looks at the next started activity
        // without taking it.
        long end = System.currentTimeMillis() + 120_000;
        while (System.currentTimeMillis() < end) {
            step();
            Intent next = shadow.peekNextStartedActivity();
            if (next == null) continue;
            // An intent counts as started for a result only if the same object heads the
            // for-result queue. Both queues are then taken, so the next pass does not see it
            // again.
            ShadowActivity.IntentForResult forResult = shadow.peekNextStartedActivityForResult();
            boolean wantsResult = forResult != null && forResult.intent == next;
            shadow.getNextStartedActivity();
            if (wantsResult) shadow.getNextStartedActivityForResult();
            // Reaching InitialSetupActivity ends the walk, and the splash screen must already be
            // finishing.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(InitialSetupActivity.class.getName())) {
                assertTrue(splash.isFinishing());
                return installs;
            }
            if (Intent.ACTION_INSTALL_PACKAGE.equals(next.getAction())) {
                // Only the file name is kept; for example a data URI ending in files/x.apk gives
                // "x.apk".
                installs.add(next.getData().getLastPathSegment());
                // The installer covers the screen only after the app has started to wait for it.
                waitFor("splash closed", () -> !SplashScreen.screenActive.get());
            }
            // The splash screen is left as if another screen covered it: paused and stopped,
            // permissions granted, RESULT_OK returned to a for-result start, then restarted and
            // resumed.
            controller.pause().stop();
            HostSupport.grantUserPermissions(app);
            if (wantsResult) shadow.receiveResult(next, Activity.RESULT_OK, null);
            controller.restart().resume();
        }
        // On timeout the error names the install requests so far and the stack of each thread
        // still in SplashScreen code.
        StringBuilder where = new StringBuilder();
        Thread.getAllStackTraces().forEach((thread, frames) -> {
            if (splashRunning(thread)) where.append(Arrays.toString(frames));
        });
        throw new AssertionError("InitialSetupActivity not started; install requests: " + installs + "; splash at " + where);
    }

    /**
     * A prefix match on the class name also counts SplashScreen's nested and anonymous classes,
     * such as SplashScreen$1.
     */
    private static boolean splashRunning(Thread thread) {
        return Arrays.stream(thread.getStackTrace()).anyMatch(frame -> frame.getClassName().startsWith(SplashScreen.class.getName()));
    }

    @Test
    public void overlayGrantedOnItsSettingsScreenLetsTheStartGoOn() {
        // With the support apps already installed and overlays refused, the first thing the splash
        // screen opens is the overlay settings screen.
        installSupportApps();
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        SplashScreen splash = controller.get();
        // adjustDisplayScale puts the screen at the reference 160 dpi with a font scale of 1.15.
        assertEquals(1.15f, splash.getResources().getDisplayMetrics().scaledDensity, 0.001f);
        Intent overlay = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The user grants and goes back; that screen answers RESULT_CANCELED all the same.
        controller.pause().stop();
        ShadowSettings.setCanDrawOverlays(true);
        // Only the permission itself changed. The splash screen must go on even though the result
        // code is RESULT_CANCELED.
        shadowOf(splash).receiveResult(overlay, Activity.RESULT_CANCELED, null);
        controller.restart().resume();
        // The rest of the start runs after resume returns, so the screen is not finishing yet;
        // waitFor then waits until it is.
        assertFalse(splash.isFinishing());
        waitFor("start ended", splash::isFinishing);
        assertEquals(InitialSetupActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyAzkarFolderInStorageDoesNotHoldTheStart() throws Exception {
        // Storage holds no files for the azkar theme, and the support apps are installed already.
        File data = Files.createTempDirectory("stub-data").toFile();
        // An empty theme folder under a fresh temporary data folder; mkdirs must create it.
        assertTrue(new File(data, "storage/azkar/" + Utils.getCurrentAzkarTheme().ordinal()).mkdirs());
        installSupportApps();
        String saved = System.getProperty("stub.data.dir");
        // The stub server reads this property, so it serves from the empty folder until the
        // property is restored in finally.
        System.setProperty("stub.data.dir", data.getPath());
        try {
            // No install request is made, and the splash screen still reaches the initial setup.
            assertEquals(new ArrayList<String>(), runSplashFromLauncher());
        } finally {
            System.setProperty("stub.data.dir", saved);
        }
        // With no files served, the theme must stay marked as not downloaded.
        assertFalse(Utils.getCurrentAzkarTheme().isDownloaded());
    }

    /**
     * Registers both packages with the shadow package manager so the app finds them installed.
     * Only packageName is set.
     */
    private void installSupportApps() {
        for (String pkg : new String[]{"com.teamviewer.quicksupport.market", "com.teamviewer.quicksupport.addon.aosp14"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }
}
