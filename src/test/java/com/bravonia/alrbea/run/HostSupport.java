package com.bravonia.alrbea.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.shadows.ShadowSettings;

/** The host device's part, shared by the start command and the tests. */
public class HostSupport {

    /** Starts the stand-in servers of stubs/ (idempotent). */
    public static void startServers() {
        stubserver.StubServer.ensureStarted();
    }

    /** The system installs the manifest's content providers when the app starts; Robolectric does not. */
    @SuppressWarnings("unchecked")
    public static void installProviders(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers == null) return;
            // Each provider is built from its class name and created with its manifest info, so
            // its authority resolves through the content resolver; one name with no class aborts
            // the whole install.
            for (android.content.pm.ProviderInfo provider : info.providers)
                org.robolectric.Robolectric.buildContentProvider((Class<? extends android.content.ContentProvider>) Class.forName(provider.name)).create(provider);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a user grants on the device: the manifest's permissions and the special settings screens. */
    public static void grantUserPermissions(Application app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Overlay drawing and package installs come from settings screens, not from the requested
        // permission list, so they are granted apart and are set even when the app requests no
        // permissions.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }
}
