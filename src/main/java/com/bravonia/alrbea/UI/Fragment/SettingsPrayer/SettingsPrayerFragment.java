/*
 * A settings menu screen that builds its rows from string-array resources and sends each tap, by
 * row position, to another settings fragment, an external app or an update check. The update check
 * reads this app's installed version and asks the server for the latest app info. If the server's
 * version is higher, it asks the user to confirm and checks storage permissions. It then downloads
 * the APK behind a progress dialog and opens the package installer only when the file's signing
 * certificates match this app's. initView creates loadingDialog and linerProgressDialog before
 * setupSettings uses loadingDialog, so that order must hold. Play update info passed to onSuccess
 * either starts an immediate update flow or marks a flexible update as needed.
 */
package com.bravonia.alrbea.UI.Fragment.SettingsPrayer;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.APIs.AlrabeeaTimesRequests;
import com.bravonia.alrbea.APIs.ConstantsOfApp;
import com.bravonia.alrbea.Enum.ViewsAlrabeeaTimes;
import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Interface.OnCompleteListener;
import com.bravonia.alrbea.Interface.OnProgress;
import com.bravonia.alrbea.Interface.OnSuccessful;
import com.bravonia.alrbea.Model.AppInfo;
import com.bravonia.alrbea.Model.InfoOfCode;
import com.bravonia.alrbea.Model.SettingAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Service.GPSTracker;
import com.bravonia.alrbea.UI.Activity.BaseAppCompatActivity;
import com.bravonia.alrbea.UI.Activity.Country.CountryActivity;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.Activity.SettingsLandscapeActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.Fragment.MainSettingsFrag;
import com.bravonia.alrbea.UI.Fragment.PrayersTimesSettingsFragment;
import com.bravonia.alrbea.UI.Fragment.SettingAds;
import com.bravonia.alrbea.UI.Fragment.SettingsAthkarsFragment;
import com.bravonia.alrbea.Utils;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The same instance is the adapter's click callback, the listener for Play update info and the
 * handler for EasyPermissions results, so all three kinds of event arrive in this class.
 */
public class SettingsPrayerFragment extends AlrabeeaTimesFragment implements AdapterCallback, OnSuccessListener<AppUpdateInfo>, EasyPermissions.PermissionCallbacks {
    private static final String TAG = "SettingsFragment";
    private View mainSettingsView;
    private DatabaseReference mDatabase;
    public static final String ACTION_EXIT_KIOSK_MODE = "com.teamviewer.quicksupport.market.EXIT_KIOSK_MODE";
    public static final String ACTION_INSTALL_COMPLETE = "com.teamviewer.quicksupport.market.INSTALL_COMPLETE";
    private DevicePolicyManager mDpm;
    private RecyclerView settingItemRecyclerView;
    private SettingsPrayerAdapter settingsAdapter;
    private Dialog loadingDialog;
    private GPSTracker gpsTracker = null;
    private TextView textViewProgressDialog;
    private ProgressBar progressBarProgressDialog;
    private Dialog linerProgressDialog;
    /**
     * Request code given to EasyPermissions when storage access is requested before an APK
     * download.
     */
    private static final int PERMISSION_CODE = 1000;
    private int ACCESS_COARSE_FINE_LOCATION_REQUEST_CODE = 102;
    private int versionCode = 73;
    private View mDecorView;
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * Request code passed to startUpdateFlowForResult when a Play update flow is started.
     */
    public static final int REQUEST_CODE = 1234;
    private Task<AppUpdateInfo> appUpdateInfoTask;
    /**
     * onSuccess sets this to true when an update is available but only the flexible type is
     * allowed; initView sets it back to false each time the view is built.
     */
    private boolean mNeedsFlexibleUpdate;

    public SettingsPrayerFragment() {
    }

    @NonNull
    public static SettingsPrayerFragment newInstance() {
        return new SettingsPrayerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainSettingsView = inflater.inflate(R.layout.fragment_main_settings, container, false);
        initView();
        SetParameter();
        SetAction();
        return mainSettingsView;
    }

    /**
     * Both dialogs must exist before the adapter is built, because setupSettings shows and
     * dismisses loadingDialog while it reads the package info. The host activity must be a
     * BaseAppCompatActivity, or the cast for the GPS tracker throws ClassCastException.
     */
    private void initView() {
        settingItemRecyclerView = mainSettingsView.findViewById(R.id.settingItem_RecyclerView_SettingsActivity);
        loadingDialog = Utils.initLoadingDialog(getAppCompatActivity());
        initLinerProgressDialog();
        settingsAdapter = new SettingsPrayerAdapter(getContext(), setupSettings(), this);
        gpsTracker = new GPSTracker((BaseAppCompatActivity) requireActivity());
        mNeedsFlexibleUpdate = false;
    }

    private void SetParameter() {
        // The title is set through a static method on whichever settings activity matches the
        // current orientation, landscape or portrait.
        if (Utils.isLandscape(getAppCompatActivity()))
        {
            SettingsLandscapeActivity.setTextTitle(getString(R.string.the_settings));
        } else {
            SettingsActivity.setTextTitle(getString(R.string.the_settings));
        }
        settingItemRecyclerView.setAdapter(settingsAdapter);
        // The update manager is created here but is only used later, by startUpdate.
        appUpdateManager = AppUpdateManagerFactory.create(requireActivity());
    }

    @NonNull
    private List<SettingAlrabeeaTimes> setupSettings() {
        List<SettingAlrabeeaTimes> settingAlrabeeaTimes = new ArrayList<>();
        String[] settingsApplication = getResources().getStringArray(R.array.settings_title);
        String[] settingsApplicationDescription = getResources().getStringArray(R.array.settings_description);
        InfoOfCode infoOfCode = Hawk.get("infoOfCode", null);
        // When nothing is stored under the Hawk key infoOfCode, the description from the resource
        // is kept.
        if (infoOfCode != null){
            settingsApplicationDescription[settingsApplicationDescription.length - 2] = infoOfCode.getCode();
        }
        try {
            // The loading dialog is shown and dismissed within this one synchronous block, on
            // success and on both catch paths, so it does not stay open.
            loadingDialog.show();
            PackageManager manager = getAppCompatActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    getAppCompatActivity().getPackageName(),
                    0);
            String appVersionName = info.versionName;
            int versionCode = info.versionCode;
            loadingDialog.dismiss();
            // If the package lookup fails, this slot keeps its resource text and the alert is
            // shown, but the list is still built.
            settingsApplicationDescription[settingsApplicationDescription.length - 3] = appVersionName;
        } catch (PackageManager.NameNotFoundException e) {
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
            Log.e(TAG, "Error: " + e.getMessage());
            e.printStackTrace();
            loadingDialog.dismiss();
        } catch (Exception e) {
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
            Log.e(TAG, "Error: " + e.getMessage());
            e.printStackTrace();
            loadingDialog.dismiss();
        }
        List<Integer> icons = setupSettingsIconArray(settingsApplicationDescription.length);
        for (int i = 0; i < settingsApplication.length; i++) {
            settingAlrabeeaTimes.add(new SettingAlrabeeaTimes(settingsApplication[i], settingsApplicationDescription[i], icons.get(i)));
        }
        return settingAlrabeeaTimes;
    }

    @NonNull
    private List<Integer> setupSettingsIconArray(int numberOfItemsSettings) {
        List<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.ic_settings_black_24dp);
        icons.add(R.drawable.ic_view_message);
        icons.add(R.drawable.ic_athker);
        icons.add(R.drawable.ic_prayer_time);
        icons.add(R.drawable.ic_update);
        icons.add(R.drawable.ic_version_number);
        icons.add(R.drawable.ic_app_code);
        icons.add(R.drawable.ic_app_code);
        icons.add(R.drawable.ic_call_us);
        icons.add(R.drawable.imagepicker_ic_back);
        return icons;
    }

    private void SetAction() {
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability()
                == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
        } else if (appUpdateInfo.installStatus() != InstallStatus.DOWNLOADED) {
            if (appUpdateInfo.updateAvailability()
                    == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    mNeedsFlexibleUpdate = true;
                }
            }
        }
    }

    @Override
    public void onItemClick(int position, String title) {
        settingsAdapter.getItem(position);
        switch (position) {
            case 0:
                Utils.loadFragment(MainSettingsFrag.newInstance(), getAppCompatActivity(), 0);
                break;
            case 1:
                Utils.loadFragment(SettingAds.newInstance(), getAppCompatActivity(), 0);
                break;
            case 2:
                Utils.loadFragment(SettingsAthkarsFragment.newInstance(), getAppCompatActivity(), 0);
                break;
            case 3:
                Utils.loadFragment(PrayersTimesSettingsFragment.newInstance(), getAppCompatActivity(), 0);
                break;
            case 4: {
                // getLaunchIntentForPackage returns null when that package is not installed, so
                // the tap is ignored; FLAG_ACTIVITY_NEW_TASK starts the other app in its own task.
                Intent i = getContext().getPackageManager().getLaunchIntentForPackage("com.teamviewer.quicksupport.market");
                if (i != null) {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
                break;
            }
            case 5:
                System.out.println("jhghgjg");
                try {
                    // The dialog stays showing after this block succeeds; getAppInfo shows it
                    // again and dismisses it on each of its own paths.
                    loadingDialog.show();
                    PackageManager manager = getAppCompatActivity().getPackageManager();
                    PackageInfo info = manager.getPackageInfo(
                            getAppCompatActivity().getPackageName(),
                            0);
                    String appVersionName = info.versionName;
                    int versionCode = info.versionCode;
                    // The installed version code from PackageInfo is what getAppInfo compares with
                    // the version reported by the server.
                    getAppInfo(versionCode, appVersionName);
                } catch (PackageManager.NameNotFoundException e) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                    Log.e(TAG, "Error: " + e.getMessage());
                    e.printStackTrace();
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                    Log.e(TAG, "Error: " + e.getMessage());
                    e.printStackTrace();
                    loadingDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Launches the same external package as row 4, and dismisses the loading dialog whether or not
     * a launch intent was found.
     */
    private void openQuickSupport() {
        System.out.println("jjj");
        getContext().getAssets();
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.teamviewer.quicksupport.market");
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            loadingDialog.dismiss();
        }
        loadingDialog.dismiss();
    }

    /**
     * Compares the installed version with the server's. For example, server version 75 against
     * installed 73 asks the user whether to download the new version, while 73 against 73, or a
     * lower server version, shows the no-updates message instead.
     */
    private void getAppInfo(int versionCode, String appVersionName) {
        loadingDialog.show();
        // Rejected before the network call. The loading dialog is dismissed on every path,
        // including both callbacks, unless the screen was left before the answer came.
        if (versionCode < 1 || Utils.getValueWithoutNull(appVersionName).isEmpty()) {
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
            loadingDialog.dismiss();
            return;
        }
        AlrabeeaTimesRequests.getAppInfo(getAppCompatActivity(), ConstantsOfApp.GET_APP_INFO, new OnCompleteListener<AppInfo, Object>() {
            @Override
            public void onSuccess(AppInfo appInfo) {
                // The screen may have been left while the request ran.
                if (!isAdded()) return;
                // A null AppInfo is treated as a failure even though it arrives on the success
                // callback.
                if (appInfo == null) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                } else if (appInfo.getVersion() > versionCode) {
                    // The prompt puts the server's app name in quotes between two string
                    // resources, and only a confirmed answer leads on to the permission check and
                    // the download.
                    Utils.initConfirmDialog(getAppCompatActivity(), 0, getString(R.string.alert), getString(R.string.there_is_a_new_version) + " \"" + appInfo.getName() + "\" " + getString(R.string.do_you_want_to_download_it), true, true, new OnSuccessful() {
                        @Override
                        public void onSuccessful(boolean success) {
                            if (success) {
                                checkPermissionsAndDownloadApkFile(appInfo);
                            }
                        }
                    });
                } else {
                    Utils.initMessageDialog(getAppCompatActivity(), 0, getString(R.string.alert), getString(R.string.there_is_no_updates_currently), true, null);
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onFail(Object errorKey) {
                // The screen may have been left while the request ran.
                if (!isAdded()) return;
                // When an error key is given, its string form becomes the alert message; otherwise
                // the generic try-again text is shown.
                if (errorKey == null) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                } else {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), "" + errorKey);
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Downloads at once when both storage permissions are already held. Otherwise it requests them
     * under PERMISSION_CODE, and the answer comes back through onPermissionsGranted or
     * onPermissionsDenied.
     */
    private void checkPermissionsAndDownloadApkFile(AppInfo appInfo) {
        String[] permissionsStorage = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(getAppCompatActivity(), permissionsStorage)) {
            downloadApkFile(appInfo);
        } else {
            EasyPermissions.requestPermissions(getAppCompatActivity(), getString(R.string.permission_to_allow_access_to_memory_to_store_the_application), PERMISSION_CODE, permissionsStorage);
        }
    }

    /**
     * Shows the non-cancelable progress dialog and fetches the APK through AlrabeeaTimesRequests,
     * passing the Hawk value idown, or 0 when unset, as the last argument. The dialog is dismissed
     * on each callback path. An empty or null file path counts as a failure, and only a non-empty
     * path is handed to installApk.
     */
    private void downloadApkFile(@Nullable AppInfo appInfo) {
        linerProgressDialog.show();
        if (appInfo == null) {
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
            linerProgressDialog.dismiss();
            return;
        }
        AlrabeeaTimesRequests.downloadApkFileByAndroidNetworking(getAppCompatActivity(), appInfo, new OnCompleteListener<String, Object>() {
            @Override
            public void onSuccess(String filePath) {
                // The progress dialog is closed before the installer is opened, so it does not
                // stay on screen after the download ends.
                linerProgressDialog.dismiss();
                if (Utils.getValueWithoutNull(filePath).isEmpty()) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                } else {
                    installApk(filePath);
                }
            }

            @Override
            public void onFail(Object errorKey) {
                if (errorKey == null) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                } else {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), "" + errorKey);
                }
                linerProgressDialog.dismiss();
            }
        }, new OnProgress() {
            @Override
            public void onProgress(int progress) {
                // Each progress value is shown as plain text, for example 42, and the same value
                // is set on the bar.
                textViewProgressDialog.setText(String.valueOf(progress));
                progressBarProgressDialog.setProgress(progress);
            }
        }, Hawk.get("idown", 0));
    }

    /**
     * Downloads through the system DownloadManager instead: it deletes any file already at the
     * destination, enqueues the download to that file URI and registers a receiver for
     * download-complete broadcasts. When a broadcast arrives, the receiver checks the file's
     * signature first. It then opens the file with ACTION_VIEW, using the MIME type
     * DownloadManager reports for this downloadId, and finishes the activity. The receiver
     * unregisters itself in both branches.
     */
    private void downloadAndInstallApk(String apkUrl, String destinationFilePath) {
        Uri uri = Uri.parse("file://" + destinationFilePath);
        File file = new File(destinationFilePath);
        if (file.exists()) file.delete();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setDescription("now update");
        request.setTitle(getString(R.string.app_name));
        request.setDestinationUri(uri);
        final DownloadManager manager = (DownloadManager) getAppCompatActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        final long downloadId = manager.enqueue(request);
        BroadcastReceiver onComplete = new BroadcastReceiver() {
            public void onReceive(Context ctxt, Intent intent) {
                // The signature check runs before anything is opened, so a file not signed the
                // same way as this app never reaches the installer.
                if (!hasOwnSignature(destinationFilePath)) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                    getAppCompatActivity().unregisterReceiver(this);
                    return;
                }
                Intent install = new Intent(android.content.Intent.ACTION_VIEW);
                install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                install.setDataAndType(uri, manager.getMimeTypeForDownloadedFile(downloadId));
                startActivity(install);

                getAppCompatActivity().unregisterReceiver(this);
                // The hosting activity is finished once the install screen has been started.
                getAppCompatActivity().finish();
            }
        };
        getAppCompatActivity().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Returns true only if the archive and the installed app each report at least one signature
     * and the two sets of signatures are equal, so their order does not matter. An unreadable
     * archive, an empty set on either side or a failed lookup all return false. For example, an
     * app signed with {A} and an archive signed with {A} gives true, while an archive signed with
     * {A, B} gives false.
     */
    private boolean hasOwnSignature(String filePath) {
        PackageManager manager = getAppCompatActivity().getPackageManager();
        PackageInfo archiveInfo = manager.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo ownInfo = manager.getPackageInfo(getAppCompatActivity().getPackageName(), PackageManager.GET_SIGNATURES);
            if (ownInfo.signatures == null || ownInfo.signatures.length == 0) {
                return false;
            }
            Set<Signature> ownSignatures = new HashSet<>(Arrays.asList(ownInfo.signatures));
            return ownSignatures.equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Error: " + e.getMessage());
            return false;
        }
    }

    /**
     * Rejects any file that fails hasOwnSignature, then opens the package installer with a
     * FileProvider content URI and read permission. If starting that throws, it tries once more
     * with a raw file URI, and only a failure of this second attempt is shown to the user.
     */
    private void installApk(String filePath) {
        Log.d(TAG, "filePath: " + filePath);

        if (!hasOwnSignature(filePath)) {
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
            return;
        }

        // getUriForFile throws if the authority or the file's directory is not set up for a
        // FileProvider; that call is outside the try below, so the exception goes up to the
        // caller.
        Uri contentUri = FileProvider.getUriForFile(getAppCompatActivity(), "com.alrbea.prayer.fileprovider", new File(filePath));
        if (contentUri == null) {
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
            return;
        }
        try {
            Intent newintent = new Intent(Intent.ACTION_VIEW);
            newintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            newintent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            startActivity(newintent);
        } catch (Exception e) {
            Log.e(TAG, "Exception1 installApk Error: " + e.getMessage());
            try {
                Intent newintent = new Intent(Intent.ACTION_VIEW);
                newintent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                newintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                newintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(newintent);
            } catch (ActivityNotFoundException e1) {
                Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                Log.e(TAG, "ActivityNotFoundException installApk Error: " + e1.getMessage());
                e1.printStackTrace();
            } catch (Exception e1) {
                Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                Log.e(TAG, "Exception2 installApk Error: " + e1.getMessage());
                e1.printStackTrace();
            }
        }
    }

    /**
     * Builds the non-cancelable download dialog once and keeps its text and bar views in fields,
     * so that the progress callback in downloadApkFile can update them; it must run before any
     * download shows the dialog.
     */
    public void initLinerProgressDialog() {
        View view = LayoutInflater.from(getAppCompatActivity()).inflate(R.layout.layout_dialog_liner_progress_bar, null, false);
        textViewProgressDialog = view.findViewById(R.id.progress_TextView_LinerProgressDialog);
        progressBarProgressDialog = view.findViewById(R.id.progress_ProgressBar_LinerProgressDialog);
        linerProgressDialog = new Dialog(getAppCompatActivity(), R.style.LoadingDialogStyle);
        linerProgressDialog.setContentView(view);
        linerProgressDialog.setCancelable(false);
    }

    /**
     * Offers the choices from location_detection_Methods. Choice 0 asks the GPS tracker for the
     * location, and choice 1 opens CountryActivity with a message resource to show when it
     * finishes. Other choices, or an unsuccessful result, do nothing.
     */
    private void showMapsView() {
        Log.e(TAG, "showMapsView");
        List<String> list = new ArrayList<>();
        list.addAll(Arrays.asList(getResources().getStringArray(R.array.location_detection_Methods)));
        Utils.initShowMapsViewDialog(getAppCompatActivity(), ViewsAlrabeeaTimes.RADIO_BUTTON, list, getString(R.string.define_location_for_one_time), getString(R.string.app_need_your_permission_to_get_location), new OnSuccessful<Integer>() {
            @Override
            public void onSuccessful(boolean success, Integer location) {
                if (success) {
                    switch (location) {
                        case 0:
                            locationAutomatic();
                            break;
                        case 1:
                            Intent intent = new Intent(getAppCompatActivity(), CountryActivity.class);
                            intent.putExtra("messageAfterFinishResourcesId", R.string.your_location_has_been_successfully_updated);
                            startActivity(intent);
                            break;
                    }
                }
            }
        }).show();
    }

    /**
     * Starts the Play update flow for the given type with REQUEST_CODE on a newly created thread;
     * a SendIntentException is only printed, and the user sees nothing.
     */
    private void startUpdate(AppUpdateInfo appUpdateInfo, int appUpdateType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, appUpdateType, requireActivity(), REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void locationAutomatic() {
        // Both arguments to getLocation are null, so no callback or extra data is given for the
        // result.
        gpsTracker.getLocation(null, null);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent dataIntent) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        requestLocationUpdates();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

        Toast.makeText(requireContext(), "فشل منح الصلاحيات", Toast.LENGTH_LONG).show();

    }

    public void requestLocationUpdates() {

    }
}
