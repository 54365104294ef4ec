/*
 * Runs the launch sequence: each onResume re-enters a permission chain (write settings, overlay,
 * unknown-app installs, then runtime permissions), and once all of it passes, main starts a single
 * background thread. That thread either waits for internet or refreshes premium data from
 * Firebase, fetches the current azkar theme files, checks for and installs a newer app build,
 * fetches and installs two extra APKs when their packages are absent, then opens
 * InitialSetupActivity. The worker blocks by polling flags that asynchronous callbacks set, and
 * screenActive is the static flag that lets an install wait until this screen resumes. All status
 * text goes to one TextView through runOnUiSafe.
 */
package com.bravonia.alrbea.UI.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.bravonia.alrbea.APIs.AlrabeeaTimesRequests;
import com.bravonia.alrbea.APIs.ConstantsOfApp;
import com.bravonia.alrbea.AppController;
import com.bravonia.alrbea.Enum.AzkarTheme;
import com.bravonia.alrbea.Interface.OnCompleteListener;
import com.bravonia.alrbea.Model.AppInfo;
import com.bravonia.alrbea.Model.InfoOfCode;
import com.bravonia.alrbea.Model.PremiumUserModel;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.sufficientlysecure.rootcommands.Shell;
import org.sufficientlysecure.rootcommands.command.SimpleCommand;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashScreen extends BaseAppCompatActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    /**
     * Static flags are shared by every instance; overlayPermissionResultReturned starts true and
     * the rest start false. onActivityResult sets the first three, while screenActive is set by
     * onResume and cleared by installApkWithoutRoot.
     */
    public static AtomicBoolean overlayPermissionResultReturned = new AtomicBoolean(true);
    public static AtomicBoolean packagePermissionResultReturned = new AtomicBoolean(false);
    public static AtomicBoolean packageInstallerResultReturned = new AtomicBoolean(false);
    public static AtomicBoolean downloadCompleted = new AtomicBoolean(false);
    public static AtomicBoolean screenActive = new AtomicBoolean(false);
    /**
     * Each counter allows at most three trips to its settings screen: the post-increment compares
     * the old value, so 0, 1 and 2 launch the screen and from 3 on the chain moves past that step.
     */
    int writeSettingsCounter = 0, canDrawOverlaysCounter = 0;
    Dialog packagePermissionDialog = null;
    /**
     * mainStarted keeps main to one run per instance even though onResume, and with it
     * checkPermissions and onPermissionsGranted, runs on every return to the screen;
     * installSourcesAsked tells the launcher callback that a cancel came from the install-sources
     * screen.
     */
    boolean mainStarted = false, installSourcesAsked = false;
    /**
     * Volatile counters shared between Firebase callbacks and the blocked worker in
     * checkAzkarDownloaded: downloadCount is the files still pending and failedCount the failures
     * of the current attempt.
     */
    volatile int downloadCount = 0, failedCount = 0;
    private TextView textView;
    /**
     * appInfo and appPath carry results from the request callbacks in checkAppVersion to the
     * waiting worker thread; they are read only after the matching flag turns true.
     */
    AppInfo appInfo;
    String appPath;
    FirebaseStorage storage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adjustDisplayScale();
        setContentView(R.layout.splashscreen);
        textView = findViewById(R.id.dateNow_TextView_MainActivity12);
        textView.setText(Utils.getString(this, R.string.initializing));
        storage = FirebaseStorage.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the screen as in front again, which releases the wait loop in
        // installApkWithoutRoot; the permission chain then runs again so that a grant made in a
        // settings screen is noticed.
        screenActive.set(true);
        checkPermissions();
    }

    void alert() {
        Toast.makeText(this, "الرجاء منح الصلاحيات الضرورية ليعمل التطبيق بصورة سليمة", Toast.LENGTH_LONG).show();
    }

    // Registered once, before the activity starts: androidx refuses a registration after that.
    // The write-settings and overlay screens answer RESULT_CANCELED even after a grant, and onResume
    // checks again then; only a cancel from the install-sources screen ends the app.
    private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK)
            checkPermissions();
        else if (installSourcesAsked)
            finish();
    });

    private void checkPermissions() {
        // Skipped when AppController.isRockchipRotatedByProperty is true. The return makes the
        // rest of the chain wait for the next checkPermissions call; if launch throws, the empty
        // catch lets the chain fall through to the next check.
        if (!AppController.isRockchipRotatedByProperty && !Settings.System.canWrite(this) && writeSettingsCounter++ < 3) {
            alert();
            try {
                launcher.launch(new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
                return;
            } catch (Exception e) {

            }
        }
        // Same pattern as the write-settings step, with its own three-try counter.
        if (!AppController.isRockchipRotatedByProperty && !android.provider.Settings.canDrawOverlays(this) && canDrawOverlaysCounter++ < 3) {
            alert();
            try {
                launcher.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())));
                return;
            } catch (Exception e) {

            }
        }
        // Only from API 26 up, and with no counter, so it comes back on every resume until the
        // grant is given; a non-OK result from this screen finishes the activity through the
        // launcher callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            intent.setData(Uri.parse(String.format("package:%s", getPackageName())));

            installSourcesAsked = true;
            launcher.launch(intent);
            return;
        }
        Logger.i("Settings.System.canWrite: " + Settings.System.canWrite(this));
        Logger.i("Settings.canDrawOverlays: " + android.provider.Settings.canDrawOverlays(this));
        // The runtime set depends on the API level: 33 and up asks for the three media-read
        // permissions in place of external storage, 30 to 32 asks for storage read and write, and
        // both of these add QUERY_ALL_PACKAGES; below 30 it is location, storage and camera only.
        String[] required = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.QUERY_ALL_PACKAGES,
                Manifest.permission.CAMERA,
        } : Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.QUERY_ALL_PACKAGES,
                Manifest.permission.CAMERA,
        } : new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        };
        // When everything is already held, onPermissionsGranted is called directly with code 0 and
        // an empty list, which only calls main; otherwise EasyPermissions asks with code 1 and
        // answers through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, required)) {
            onPermissionsGranted(0, new ArrayList<>());
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    "الرجاء منح الصلاحيات الضرورية ليعمل التطبيق بصورة سليمة",
                    1,
                    required);
        }
    }

    /**
     * Any exception from getPackageInfo, such as the package being absent, counts as not
     * installed.
     */
    public boolean isAppInstalled(String packageName) {
        try {
            getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Posts to the UI thread and swallows any exception the runnable throws, so a UI update sent
     * from the worker can't crash the app; the caller does not wait for the runnable to run.
     */
    public void runOnUiSafe(Runnable runnable) {
        runOnUiThread(() -> {
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void createFolderIfMissing(String filePath, String fileName) {
        File file = new File(filePath);
        createFolderIfMissing(file);
    }

    /**
     * mkdirs also creates missing parents; its result is not checked, so a failure shows up only
     * later, when the download writes into the folder.
     */
    public void createFolderIfMissing(File file) {
        if (!file.exists())
            file.mkdirs();
    }

    /**
     * Blocks the calling thread until a download attempt ends, then starts over while the target
     * file is still absent, so it returns only once filePath/fileName exists or an exception
     * escapes. It is called from the worker thread in main, because its wait loop sleeps in 100 ms
     * steps.
     */
    public void downloadFileSync(String url, String filePath, String fileName) {
        try {
            do {
                // Reset before each attempt, since both onDownloadComplete and onError set it to
                // true.
                downloadCompleted.set(false);
                createFolderIfMissing(filePath, fileName);
                runOnUiSafe(() -> textView.setText(Utils.getString(this, R.string.download_started)));
                PRDownloader.download(url, filePath, fileName)
                        .build()
                        .setOnProgressListener(progress -> {
                            // Percent of bytes received so far: 2,500,000 of 10,000,000 bytes
                            // gives 25.0, shown as "%25.00" after the progress label.
                            final float percent = (float) progress.currentBytes / progress.totalBytes * 100.0F;
                            runOnUiSafe(() -> textView.setText(Utils.getString(this, R.string.download_progress) + " %" + String.format("%.2f", percent)));
                        }).start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                runOnUiSafe(() -> textView.setText(Utils.getString(getBaseContext(), R.string.download_completed)));

                                downloadCompleted.set(true);
                            }

                            @Override
                            public void onError(com.downloader.Error error) {
                                if (error.getConnectionException() != null)
                                    error.getConnectionException().printStackTrace();
                                runOnUiSafe(() -> textView.setText(Utils.getString(getBaseContext(), R.string.download_failed)));
                                // An error also ends the wait; the outer do-while then decides
                                // whether to retry by checking whether the file exists.
                                downloadCompleted.set(true);
                            }
                        });
                while (!downloadCompleted.get())
                    Thread.sleep(100);
            } while (!new File(filePath, fileName).exists());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both APK paths sit under Utils.getDownloadPath(); main checks these same paths after the
     * download to decide whether to install.
     */
    static String getTeamViewerQuickSupportApkPath() {
        return Utils.getDownloadPath() + "/teamviewer.apk";
    }

    static String getTeamViewerQuickSupportAddOnApkPath() {
        return Utils.getDownloadPath() + "/team.apk";
    }

    public void downloadTeamViewerQuickSupportAddOn() {
        String teamViewerQuickSupportPath = getTeamViewerQuickSupportAddOnApkPath();
        // The download is skipped when any file already exists at the path, so an earlier download
        // is reused without checking its content.
        if (!new File(teamViewerQuickSupportPath).exists()) {
            String teamApkUrl = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/teamapk%2Fteam.apk?alt=media&token=YOUR_DOWNLOAD_TOKEN";
            String teamViewerQuickSupportDirectory = Utils.getDownloadPath();
            String teamViewerQuickSupportFileName = "team.apk";
            downloadFileSync(teamApkUrl, teamViewerQuickSupportDirectory, teamViewerQuickSupportFileName);
        }
    }

    public void downloadTeamViewerQuickSupport() {
        String teamViewerQuickSupportPath = getTeamViewerQuickSupportApkPath();
        if (!new File(teamViewerQuickSupportPath).exists()) {
            String teamViewerQuickSupportUrl = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/teamapk%2Fteamviewer_quicksupport.apk?alt=media&token=YOUR_DOWNLOAD_TOKEN";
            String teamViewerQuickSupportDirectory = Utils.getDownloadPath();
            String teamViewerQuickSupportFileName = "teamviewer.apk";
            downloadFileSync(teamViewerQuickSupportUrl, teamViewerQuickSupportDirectory, teamViewerQuickSupportFileName);
        }
    }

    /**
     * Request codes 1, 2 and 11 each set their own static flag; the wifi settings screen that main
     * opens uses code 0, which none of them match.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            packagePermissionDialog.dismiss();
            packagePermissionResultReturned.set(true);
        } else if (requestCode == 2) {
            packageInstallerResultReturned.set(true);
        } else if (requestCode == 11) {
            overlayPermissionResultReturned.set(true);
        }
    }

    /**
     * mainStarted makes this a single run per instance; the work goes on a new thread because
     * every step below blocks in polling loops.
     */
    void main() {
        if (mainStarted)
            return;
        mainStarted = true;
        new Thread(() -> {
            try {
                InfoOfCode infoOfCode = Hawk.get("infoOfCode", null);
                // Without a stored code the device must reach the internet before anything else,
                // so wifi settings open and connectivity is polled every 2 s. With a code, premium
                // data is refreshed instead and connectivity is not awaited here.
                if (infoOfCode == null || infoOfCode.getCode().isEmpty()) {
                    if (!isConnected()) {
                        runOnUiSafe(() -> textView.setText("لا يوجد إتصال بالإنترنت"));
                        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
                        while (!isConnected())
                            Thread.sleep(2000);
                    }
                } else
                    updatePremiumSettings();
                // Order matters: azkar files first, then a possible app update (which exits the
                // process if it installs), then the two extra APKs, and only then the next
                // activity.
                checkAzkarDownloaded();
                checkAppVersion();
                if (!isAppInstalled("com.teamviewer.quicksupport.market")) {
                    runOnUiSafe(() -> textView.setText(Utils.getString(this, R.string.downloading_teamViewer)));
                    downloadTeamViewerQuickSupport();
                    // Each extra APK is installed only if its download left a file at the expected
                    // path.
                    if (new File(getTeamViewerQuickSupportApkPath()).exists())
                        installApk(getTeamViewerQuickSupportApkPath());
                }
                if (!isAppInstalled("com.teamviewer.quicksupport.addon.aosp14")) {
                    runOnUiSafe(() -> textView.setText(Utils.getString(this, R.string.downloading_teamViewer)));
                    downloadTeamViewerQuickSupportAddOn();
                    if (new File(getTeamViewerQuickSupportAddOnApkPath()).exists())
                        installApk(getTeamViewerQuickSupportAddOnApkPath());
                }
                // Starting the next activity and finishing must run on the UI thread; an exception
                // anywhere above skips this and leaves the error text on screen.
                runOnUiSafe(() -> {
                    startActivity(new Intent(this, InitialSetupActivity.class));
                    finish();
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                runOnUiSafe(() -> textView.setText(Utils.getString(this, R.string.exception)));
            }
        }).start();
    }

    /**
     * Blocks until the server's app info arrives; a failed request, a server version not above the
     * installed versionCode, or a failed download each return quietly. Example: installed 41 and
     * server 42 lead to a download, an install, then System.exit(0).
     */
    private void checkAppVersion() {
        if (!isConnected())
            return;
        int appVersionCode;

        // One flag serves both requests, so it is cleared again before the download starts.
        AtomicBoolean resultLoaded = new AtomicBoolean(false);
        runOnUiSafe(() -> textView.setText(Utils.getString(this, R.string.checking_app_version)));
        try {
            appVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            if (appVersionCode < 1)
                return;
            AlrabeeaTimesRequests.getAppInfo(this, ConstantsOfApp.GET_APP_INFO, new OnCompleteListener<AppInfo, Object>() {
                @Override
                public void onSuccess(AppInfo appInfo) {
                    SplashScreen.this.appInfo = appInfo;
                    resultLoaded.set(true);
                }

                @Override
                public void onFail(Object o) {
                    SplashScreen.this.appInfo = null;
                    resultLoaded.set(true);
                }
            });
            while (!resultLoaded.get())
                Thread.sleep(100);
            if (appInfo == null)
                return;
            if (appInfo.getVersion() <= appVersionCode)
                return;
            runOnUiSafe(() -> textView.setText(Utils.getString(this, R.string.updateing_app_to_the_last_version)));
            resultLoaded.set(false);
            AlrabeeaTimesRequests.downloadApkFileByAndroidNetworking(this, appInfo, new OnCompleteListener<String, Object>() {
                @Override
                public void onSuccess(String path) {
                    SplashScreen.this.appPath = path;
                    resultLoaded.set(true);
                }

                @Override
                public void onFail(Object o) {
                    SplashScreen.this.appPath = null;
                    resultLoaded.set(true);
                }
            }, progress -> {

            }, 0);
            while (!resultLoaded.get())
                Thread.sleep(100);
            if (appPath == null)
                return;
            installApk(appPath);
            // The process exits once installApk returns; on the non-root path that happens only
            // after this screen resumes.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void installApk(String filePath) {
        // Root is tried first through Utils.hasRootPermission; otherwise the system installer is
        // shown and the worker waits for it.
        if (Utils.hasRootPermission())
            installApkWithRoot(filePath);
        else
            installApkWithoutRoot(filePath);
    }

    private void installApkWithRoot(String filePath) {
        try {
            Shell shell = Shell.startRootShell();
            // pm install -r replaces an existing install, and the && starts this activity only if
            // the install succeeds; waitForFinish blocks the worker until the shell command ends.
            shell.add(new SimpleCommand("pm install -r " + filePath + " && am start -n com.alrbea.prayer/" + SplashScreen.class.getCanonicalName())).waitForFinish();
            shell.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void installApkWithoutRoot(String filePath) {
        Intent intent = getIntentForApkInstall(filePath);
        try {
            startActivity(intent);
            // Cleared only after startActivity, so the wait ends at the next onResume; if
            // startActivity throws, the flag is left as it was and no wait happens.
            screenActive.set(false);
            // wait until the installer returns to this screen
            while (!screenActive.get())
                Thread.sleep(1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private Intent getIntentForApkInstall(String path) {
        Intent intent;
        Uri uri;
        // The authority must match a FileProvider declared for the app and the file must lie in a
        // path it exposes, or getUriForFile throws; the read grant lets the installer open the
        // content URI.
        uri = FileProvider.getUriForFile(this, "com.alrbea.prayer.fileprovider", new File(path));
        intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Runs only when a code is stored. The locally stored premium user is read before the fetch so
     * its icon URL can be compared with the new record.
     */
    private void updatePremiumSettings() {
        runOnUiSafe(() -> textView.setText(Utils.getString(getBaseContext(), R.string.downloading_file)));
        try {
            InfoOfCode infoOfCode = Hawk.get("infoOfCode", null);
            DatabaseReference ref = FirebaseDatabase.getInstance()
                    .getReference().child("premium_devices_new");
            StorageReference refIcons = FirebaseStorage.getInstance().getReference().child("custom_icons");
            PremiumUserModel user = Utils.getPremiumUser();
            Utils.getPremiumUserCustomIcon();
            // Each Firebase task is awaited for up to 60 s by waitForTask; a timeout or failure
            // skips the remaining steps and keeps what was stored before.
            Task<DataSnapshot> task = ref.child(infoOfCode.getCode()).get();
            if (waitForTask(task, 60000)) {
                PremiumUserModel newUser = task.getResult().getValue(PremiumUserModel.class);
                Utils.setPremiumUser(newUser);
                // The cached icon is deleted when either record is missing or the icon URL
                // changed; the new record is stored just before this check, even when it is null.
                if (newUser == null || user == null || !newUser.customIconUrl.contentEquals(user.customIconUrl))
                    Utils.deletePremiumUserCustomIcon();
                // Only the first item listed under custom_icons/<userCode> is downloaded, into the
                // app's data directory, and its name is saved only when that download succeeds.
                if (newUser != null && !newUser.iconRemoved && !newUser.customIconUrl.isEmpty()) {
                    Task<ListResult> imageRefTask = refIcons.child(newUser.userCode).listAll();
                    if (waitForTask(imageRefTask, 60000)) {
                        ListResult imageRef = imageRefTask.getResult();
                        if (imageRef.getItems().size() != 0) {
                            StorageReference currentImageRef = imageRef.getItems().get(0);
                            File local = new File(getApplicationInfo().dataDir, currentImageRef.getName());
                            Task<FileDownloadTask.TaskSnapshot> currentTask = currentImageRef.getFile(local);
                            if (waitForTask(currentTask, 60000)) {
                                Utils.setPremiumUserCustomIcon(currentImageRef.getName());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block shows the completed text whether or not any step succeeded.
            runOnUiSafe(() -> textView.setText(Utils.getString(getBaseContext(), R.string.download_completed)));
        }
    }

    /**
     * Polls every 100 ms and gives up after timeOut ms, so 60000 ms allows 600 checks. On timeout
     * it returns isSuccessful of an unfinished task, which is false; an interruption also gives
     * false.
     */
    private boolean waitForTask(Task task, long timeOut) {
        int internalTimeOut = 0;
        int step = 100;
        try {
            while (!task.isComplete()) {
                Thread.sleep(step);
                internalTimeOut += step;
                if (internalTimeOut >= timeOut)
                    break;
            }
            return task.isSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing when the current theme reports itself downloaded. Otherwise each attempt lists
     * the theme's storage folder, downloads every item into theme.getDir(), and waits in 500 ms
     * steps until the callbacks mark the attempt done.
     */
    private void checkAzkarDownloaded() {
        AtomicBoolean attemptDone = new AtomicBoolean(false);
        AzkarTheme theme = Utils.getCurrentAzkarTheme();
        if (!theme.isDownloaded()) {
            StorageReference ref = FirebaseStorage.getInstance().getReference()
                    .child(ConstantsOfApp.AzkarRef + theme.ordinal());
            // retry until every file of the theme is downloaded
            while (!attemptDone.get() || failedCount != 0) {
                // Both are reset at the start of each attempt, so a retry downloads every file
                // again, not only the ones that failed.
                failedCount = 0;
                attemptDone.set(false);

                ref.listAll().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        List<StorageReference> list = task.getResult().getItems();
                        // downloadCount is set before any file download starts and each completion
                        // decrements it; the attempt ends at 0. Example: 3 files with one failure
                        // end at downloadCount 0 and failedCount 1, so the outer loop runs again.
                        downloadCount = list.size();
                        // An empty folder has nothing to wait for.
                        if (downloadCount == 0)
                            attemptDone.set(true);
                        for (StorageReference item : list) {
                            File file = new File(theme.getDir(), item.getName());
                            Utils.createFile(file);
                            item.getFile(file).addOnCompleteListener(fileTask -> {
                                downloadCount--;

                                if (!fileTask.isSuccessful())
                                    failedCount++;
                                if (downloadCount == 0) {
                                    attemptDone.set(true);
                                }
                            });
                        }
                    } else {
                        // A failed listing counts as one failure, so the outer loop lists the
                        // folder again.
                        attemptDone.set(true);
                        failedCount = 1;
                    }
                });
                while (!attemptDone.get()) {
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reports connected only when an active network exists and a request to a fixed web address
     * answers 200 within the connect timeout; any exception, such as a timeout, gives false.
     * Android forbids network calls on the main thread, so from there this would always end in the
     * catch and return false.
     */
    public boolean isConnected() {
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppController.baseContext.getSystemService(AppController.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = connectivityManager.getActiveNetworkInfo();
            if (nInfo != null && nInfo.isConnected()) {
                HttpURLConnection urlc = (HttpURLConnection)
                        (new URL("http://www.google.com/").openConnection());
                urlc.setRequestProperty("User-Agent", "test");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(10000); // 10 s.
                urlc.connect();
                if (urlc.getResponseCode() == 200) {
                    connected = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on, so that EasyPermissions calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // mainStarted guards main, so later resumes that pass the chain again do not start a
        // second worker.
        main();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denied permission finishes this activity.
        finish();
    }
}
