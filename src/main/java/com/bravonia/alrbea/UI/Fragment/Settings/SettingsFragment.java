/*
 * Builds the top-level settings screen as a grid of tiles and sends each tap to a sub-screen,
 * another installed app, a sync confirmation, an update check or a soft restart. onCreateView runs
 * initView, SetParameter and SetAction in that order, and the order matters: initView creates the
 * adapter and the dialogs that the later steps and the tap handlers use. The update tile runs a
 * chain: getAppInfo asks the server, then a confirm dialog, checkPermissionsAndDownloadApkFile,
 * downloadApkFile and installApk, all sharing loadingDialog and the linear progress dialog. A
 * separate Play in-app update path runs through onSuccess and startUpdate on appUpdateManager.
 */
package com.bravonia.alrbea.UI.Fragment.Settings;

import android.Manifest;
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
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.bravonia.alrbea.MyExceptionHandler;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Service.GPSTracker;
import com.bravonia.alrbea.UI.Activity.BaseAppCompatActivity;
import com.bravonia.alrbea.UI.Activity.Country.CountryActivity;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.Fragment.MainSettingsFrag;
import com.bravonia.alrbea.UI.Fragment.MorningOrEvening;
import com.bravonia.alrbea.UI.Fragment.PhotoGallery.PhotoGalleriesSettingFragment;
import com.bravonia.alrbea.UI.Fragment.PrayersTimesSettingsFragment;
import com.bravonia.alrbea.UI.Fragment.SettingAds;
import com.bravonia.alrbea.UI.Fragment.SettingsAthkarsFragment;
import com.bravonia.alrbea.UI.Fragment.detaisapp;
import com.bravonia.alrbea.Utils;
import com.downloader.PRDownloader;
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
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the adapter's tap callback (onItemClick) and as the success listener for an
 * AppUpdateInfo lookup (onSuccess).
 */
public class SettingsFragment extends AlrabeeaTimesFragment implements AdapterCallback , OnSuccessListener<AppUpdateInfo> {
    // constants for permission result
    private static final int PERMISSION_CODE = 1000;
    public static final String            ACTION_EXIT_KIOSK_MODE = "com.teamviewer.quicksupport.market.EXIT_KIOSK_MODE";
    public static final String            ACTION_INSTALL_COMPLETE = "com.teamviewer.quicksupport.market.INSTALL_COMPLETE";
    private DatabaseReference            mDatabase;
    private View mDecorView;
    private DevicePolicyManager mDpm;

    private AppUpdateManager appUpdateManager;
    private Task<AppUpdateInfo> appUpdateInfoTask;
    private InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * Passed to startUpdateFlowForResult so the outcome of the Play update flow comes back tagged
     * with this request code.
     */
    public static final int REQUEST_CODE = 1234;
    /**
     * Set true only when an update is available and FLEXIBLE is allowed but IMMEDIATE is not;
     * initView resets it to false every time the view is built.
     */
    private boolean mNeedsFlexibleUpdate;

    /**
     * Shared by setupSettings, tile 7 and getAppInfo; every exit path of those flows must dismiss
     * it, or the screen stays blocked.
     */
    private Dialog loadingDialog;
    private RecyclerView settingItemRecyclerView ;
    private SettingsAdapter settingsAdapter ;
    private static final String TAG = "SettingsFragment";
    private View mainSettingsView;
    /**
     * Built in initView from the host activity, which must be a BaseAppCompatActivity or the cast
     * throws ClassCastException.
     */
    GPSTracker gpsTracker=null;
    private int ACCESS_COARSE_FINE_LOCATION_REQUEST_CODE = 102;
    /**
     * Non-cancellable dialog that shows APK download progress; its text and bar are kept in the
     * two fields below so onProgress can update them.
     */
    private Dialog linerProgressDialog;
    private TextView textViewProgressDialog;
    private ProgressBar progressBarProgressDialog;
    private int versionCode = 73 ;



    /**
     * Takes no arguments and puts nothing in a Bundle; all state is built when the view is
     * created.
     */
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mainSettingsView = inflater.inflate(R.layout.fragment_main_settings, container, false);
        // initView must run before SetParameter, which installs the settingsAdapter that initView
        // creates.
        initView();
        SetParameter();
        SetAction();
        return mainSettingsView;
    }

    private void initView() {
        settingItemRecyclerView = mainSettingsView.findViewById(R.id.settingItem_RecyclerView_SettingsActivity);
        // Three columns in landscape and two in portrait; the count is fixed when the view is
        // created.
        if (Utils.isLandscape()){
            settingItemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }else{
            settingItemRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }

        // Must be created before setupSettings runs two lines below, because setupSettings shows
        // and dismisses this dialog.
        loadingDialog=Utils.initLoadingDialog(getAppCompatActivity());
        initLinerProgressDialog();
        // The tile list is read from resources here, once per view creation; tapping a tile
        // reports its index in this list.
        settingsAdapter = new SettingsAdapter(getContext(), setupSettings(), this);
        // The cast needs the host to be a BaseAppCompatActivity; requireActivity also throws if
        // the fragment is not attached.
        gpsTracker=new GPSTracker((BaseAppCompatActivity) requireActivity());
        mNeedsFlexibleUpdate = false;
    }

    private void SetParameter() {
        // Static calls on SettingsActivity set and reveal the shared title bar for this screen.
        SettingsActivity.setTextTitle(getString(R.string.the_settings));
        SettingsActivity.showTitle();
        settingItemRecyclerView.setAdapter(settingsAdapter);

        // Created here and read later by startUpdate on a background thread.
        appUpdateManager = AppUpdateManagerFactory.create(requireActivity());

    }

    /**
     * Builds one SettingAlrabeeaTimes per title, pairing title f with description f and icon f.
     * The list order decides which onItemClick case a tile fires, so reordering the resource
     * arrays changes where each tile leads.
     */
    private List<SettingAlrabeeaTimes> setupSettings() {
        List<SettingAlrabeeaTimes> settingAlrabeeaTimesArrayList = new ArrayList<>();
        String[] settingTitles = getResources().getStringArray(R.array.settings_title);
        String[] settingDescriptions = getResources().getStringArray(R.array.settings_description);
        // Hawk returns null when nothing is stored under "infoOfCode".
        InfoOfCode infoOfCode = Hawk.get("infoOfCode", null);
        // A failed package lookup shows the fail alert and dismisses the dialog, but the method
        // still goes on to build and return the tile list.
        try {
            loadingDialog.show();
            PackageInfo packageInfo = getAppCompatActivity().getPackageManager().
                    getPackageInfo(getAppCompatActivity().getPackageName(), 0);
            String version = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            loadingDialog.dismiss();
        } catch (PackageManager.NameNotFoundException e) {
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
            Log.e(TAG, "Error: "+e.getMessage() );
            e.printStackTrace();
            loadingDialog.dismiss();

        } catch (Exception e) {
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
            Log.e(TAG, "Error: "+e.getMessage() );
            e.printStackTrace();
            loadingDialog.dismiss();

        }

        // The icon list always holds ten entries, whatever length is passed. So settings_title may
        // have at most ten items and settings_description at least as many items as
        // settings_title; otherwise get(f) or the array access throws an index exception.
        List<Integer> setupSettingsIcon = setupSettingsIconArray(settingDescriptions.length) ;
        for ( int f = 0 ; f < settingTitles.length ; f++ ){
            settingAlrabeeaTimesArrayList.add(new SettingAlrabeeaTimes(settingTitles[f], settingDescriptions[f], setupSettingsIcon.get(f)));
        }
        return settingAlrabeeaTimesArrayList ;
    }


    /**
     * Icon order matches the onItemClick cases. For example, index 0 (homesetting) is the tile
     * that opens MainSettingsFrag, and index 9 (restart_icon) is the tile that calls
     * restartAppSoftly.
     */
    private List<Integer> setupSettingsIconArray(int length) {
        List<Integer> setupIcon = new ArrayList<>() ;
        setupIcon.add(R.drawable.homesetting);
        setupIcon.add(R.drawable.ad);
        setupIcon.add(R.drawable.gelery);
        setupIcon.add(R.drawable.acker);
        setupIcon.add(R.drawable.timeprymer);
        setupIcon.add(R.drawable.control);
        setupIcon.add(R.drawable.synches);
        setupIcon.add(R.drawable.downlod);
        setupIcon.add(R.drawable.details);
        setupIcon.add(R.drawable.restart_icon);
        return setupIcon ;
    }


    /**
     * Picks an action from the update state. An update already in progress is resumed as
     * IMMEDIATE. An available update that is not yet downloaded starts IMMEDIATE if that type is
     * allowed, or else only sets mNeedsFlexibleUpdate. For example, UPDATE_AVAILABLE with only
     * FLEXIBLE allowed sets the flag and starts no flow. Every other state does nothing.
     */
    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            // If an in-app update is already running, resume the update.
            startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
        } else if (appUpdateInfo.installStatus() != InstallStatus.DOWNLOADED
                && appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
            }
            else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)){
                mNeedsFlexibleUpdate = true;
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    /**
     * position is the tile's index in the list from setupSettings, and the cases 0 to 9 follow the
     * icon order. Any other position falls through the switch and nothing happens.
     */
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
                Utils.loadFragment(new PhotoGalleriesSettingFragment(), getAppCompatActivity(), 0);
                break;
            case 3:
                Utils.loadFragment(SettingsAthkarsFragment.newInstance(), getAppCompatActivity(), 0);
                break;
            case 4:
                Utils.loadFragment(PrayersTimesSettingsFragment.newInstance(), getAppCompatActivity(), 0);
                break;
            case 5:
                // Launches another installed app by package name. If that app is absent,
                // getLaunchIntentForPackage returns null and the tap does nothing. NEW_TASK opens
                // it in its own task.
                String SHP_PKG_NAME = "com.teamviewer.quicksupport.market";
                Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(SHP_PKG_NAME);
                if (intent != null) {intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case 6:
                // Only a positive answer in the confirmation dialog opens MorningOrEvening;
                // cancelling leaves this screen as it is.
                Utils.initConfirmDialogbackup(getAppCompatActivity(), 0, "مزامنة",
                        " "+"مزامنة"+" \""+"\" ",true, true, new OnSuccessful() {
                            @Override
                            public void onSuccessful(boolean isSuccess) {
                                if (isSuccess){
                                    Utils.loadFragment(MorningOrEvening.newInstance(), getAppCompatActivity(), 0);
                                }
                            }
                        });

                break;
            case 7:
                // Reads the installed versionCode and versionName and hands both to getAppInfo for
                // comparison with the server. getAppInfo's callbacks dismiss the loading dialog
                // shown here; the catch blocks dismiss it if the lookup throws.
                try {
                    loadingDialog.show();
                    PackageInfo packageInfo = getAppCompatActivity().getPackageManager().
                            getPackageInfo(getAppCompatActivity().getPackageName(), 0);
                    String version = packageInfo.versionName;
                    getAppInfo(packageInfo.versionCode, version);
                } catch (PackageManager.NameNotFoundException e) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                    Log.e(TAG, "Error: "+e.getMessage() );
                    e.printStackTrace();
                    loadingDialog.dismiss();

                } catch (Exception e) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                    Log.e(TAG, "Error: "+e.getMessage() );
                    e.printStackTrace();
                    loadingDialog.dismiss();

                }
                break;
            case 8:
                Utils.loadFragment(detaisapp.newInstance(), getAppCompatActivity(), 0);
                break;
            case 9:
                // Restarts the app through MyExceptionHandler rather than opening a fragment.
                MyExceptionHandler.restartAppSoftly();
                break;
        }
    }

    /**
     * version is the installed integer code, compared against the server's; versionWithDots is the
     * display name, checked only for emptiness.
     */
    private void getAppInfo(int version, String versionWithDots) {
        loadingDialog.show();
        // Rejects before any network call. For example, a versionCode of 0, or a null or empty
        // versionName, shows the fail alert and returns.
        if (version < 1 || Utils.getValueWithoutNull(versionWithDots).isEmpty()) {
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
            loadingDialog.dismiss();
            return;
        }
        // Asynchronous; the callbacks run after the request finishes, possibly once the user has
        // left, hence the isAdded checks.
        AlrabeeaTimesRequests.getAppInfo(getAppCompatActivity(), ConstantsOfApp.GET_APP_INFO, new OnCompleteListener<AppInfo, Object>() {
            @Override
            public void onSuccess(AppInfo result) {
                // The screen may have been left while the request ran.
                if (!isAdded()) return;
                // A null result is treated the same as a failed request.
                if (result == null) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));

                } else if (result.getVersion()>version) {


                    // Prompts only when the server's version is strictly greater. For example,
                    // installed 40 against server 41 asks to download, while server 40 or lower
                    // shows the no-updates message.
                    Utils.initConfirmDialog(getAppCompatActivity(), 0, getString(R.string.alert),
                            getString(R.string.there_is_a_new_version) + " \"" + result.getName() + "\" " + getString(R.string.do_you_want_to_download_it), true, true, new OnSuccessful() {
                                @Override
                                public void onSuccessful(boolean isSuccess) {
                                    if (isSuccess) {
                                        // The download begins only after the user confirms, and
                                        // goes through the permission check first.
                                        checkPermissionsAndDownloadApkFile(result);
                                    }
                                }
                            });
                } else {
                    Utils.initMessageDialog(getAppCompatActivity(), 0, getString(R.string.alert), getString(R.string.there_is_no_updates_currently), true, null);
                }
                // Reached on all three result branches, so the dialog shown at the start of
                // getAppInfo is closed once the answer is handled.
                loadingDialog.dismiss();

            }

            @Override
            public void onFail(Object msg) {
                // The screen may have been left while the request ran.
                if (!isAdded()) return;

                // With no message from the request layer, a generic retry text is shown; otherwise
                // the message is shown through string concatenation.
                if (msg == null) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));

                } else {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), msg + "");

                }
                loadingDialog.dismiss();

            }
        });
    }

    /**
     * Storage read and write permissions are needed before the APK is written. When they are
     * missing, the method only raises the request on the activity under PERMISSION_CODE and does
     * not start the download itself.
     */
    private void checkPermissionsAndDownloadApkFile(AppInfo appInfo) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getAppCompatActivity(), permissions)) {
            downloadApkFile(appInfo);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(getAppCompatActivity(),
                    getString(R.string.permission_to_allow_access_to_memory_to_store_the_application),
                    PERMISSION_CODE, permissions);
        }
    }

    /**
     * The progress dialog appears before the null check, so the null branch must dismiss it again
     * before returning.
     */
    private void downloadApkFile(AppInfo appInfo) {
        linerProgressDialog.show();
        if (appInfo == null) {
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
            linerProgressDialog.dismiss();
            return;
        }
        // The last argument is the download id stored in Hawk under "idown", or 0 when none is
        // stored; the same id is paused on failure below.
        AlrabeeaTimesRequests.downloadApkFileByAndroidNetworking(getAppCompatActivity(), appInfo, new OnCompleteListener<String, Object>() {
            @Override
            public void onSuccess(String filePath) {
                linerProgressDialog.dismiss();
                // A null or empty path counts as a failed download: the stored download is paused
                // and an alert is shown instead of installing.
                if (Utils.getValueWithoutNull(filePath).isEmpty()) {
                    PRDownloader.pause(Hawk.get("idown", 0));
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));

                } else {
                    installApk(filePath);
                }
            }

            @Override
            public void onFail(Object msg) {
                PRDownloader.pause(Hawk.get("idown", 0));
                if (msg == null)
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                else
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), msg + "");
                linerProgressDialog.dismiss();
            }
        }, new OnProgress() {
            @Override
            public void onProgress(int progress) {
                // Shows the raw progress number as text and moves the bar by the same value.
                textViewProgressDialog.setText(String.valueOf(progress));
                progressBarProgressDialog.setProgress(progress);
            }
        }, Hawk.get("idown", 0));
    }

    /**
     * A DownloadManager-based alternative to downloadApkFile. It deletes any file already at Dir
     * so the new download can be written there, enqueues the request, and registers a receiver
     * that opens the installer when a download completes.
     */
    private void downloadAndInstallApk(String downloadUrl, String Dir) {
        // instantiate the DownloadManager
        Uri uri = Uri.parse("file://" + Dir);
        File file=new File(Dir);
        if (file.exists()){
            file.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setDescription("now update");
        request.setTitle(getString(R.string.app_name));

        request.setDestinationUri(uri);

        final DownloadManager manager = (DownloadManager) getAppCompatActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        final long downloadId = manager.enqueue(request);

        // set BroadcastReceiver to install app when download is complete
        BroadcastReceiver onComplete = new BroadcastReceiver() {
            public void onReceive(Context ctxt, Intent intent) {
                // Install app
                Intent promptInstall = new Intent(Intent.ACTION_VIEW);
                promptInstall.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The MIME type comes from DownloadManager for the enqueued downloadId, so the
                // installer gets the type reported for that file.
                promptInstall.setDataAndType(uri, manager.getMimeTypeForDownloadedFile(downloadId));
                startActivity(promptInstall);
                // Unregistering makes the receiver fire once; after that the host activity is
                // finished.
                getAppCompatActivity().unregisterReceiver(this);
                getAppCompatActivity().finish();
            }
        };


        // Registered on the activity rather than the fragment, so it stays live even if this
        // fragment's view goes away.
        getAppCompatActivity().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
    /**
     * First tries a content URI from FileProvider with read permission granted to the installer.
     * If starting that intent throws, it retries with a plain file URI, and shows an alert if that
     * also fails.
     */
    private void installApk(String filePath) {
        Log.d(TAG, "filePath: " + filePath);
        // The authority string must match a FileProvider declared for the app, and the file must
        // lie inside that provider's configured paths.
        Uri outputFileUri = FileProvider.getUriForFile(getAppCompatActivity(), "com.alrbea.prayer.fileprovider", new File(filePath));
        if (outputFileUri == null) {
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));

        } else {
            Intent intent;
            try {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(outputFileUri, "application/vnd.android.package-archive");
                startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "Exception1 installApk Error: " + e.getMessage());
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    // Fallback with a raw file URI; where the platform blocks file URIs passed to
                    // other apps, the exception lands in the general catch below.
                    intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                    Log.e(TAG, "ActivityNotFoundException installApk Error: " + exception.getMessage());
                    exception.printStackTrace();
                } catch (Exception exception) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                    Log.e(TAG, "Exception2 installApk Error: " + exception.getMessage());
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Built once per view creation from initView. It cannot be cancelled, so the user cannot
     * dismiss it with back while a download runs.
     */
    public void initLinerProgressDialog() {
        // Inflated with a null parent because the dialog takes ownership of the view through
        // setContentView.
        View convertView = LayoutInflater.from(getAppCompatActivity()).inflate(R.layout.layout_dialog_liner_progress_bar, null, false);
        textViewProgressDialog = convertView.findViewById(R.id.progress_TextView_LinerProgressDialog);
        progressBarProgressDialog = convertView.findViewById(R.id.progress_ProgressBar_LinerProgressDialog);

        linerProgressDialog = new Dialog(getAppCompatActivity(), R.style.LoadingDialogStyle);
        linerProgressDialog.setContentView(convertView);
        linerProgressDialog.setCancelable(false);

    }

    /**
     * Offers the location detection methods from resources. Index 0 reads the location
     * automatically through gpsTracker, and index 1 opens CountryActivity with a message resource
     * id to show when it finishes.
     */
    private void showMapsView() {
        Log.e(TAG, "showMapsView");

        List<String> locationDetectionMethods = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.location_detection_Methods)));

        Utils.initShowMapsViewDialog(getAppCompatActivity(), ViewsAlrabeeaTimes.RADIO_BUTTON, locationDetectionMethods,
                getString(R.string.define_location_for_one_time),
                getString(R.string.app_need_your_permission_to_get_location), new OnSuccessful<Integer>() {

                    @Override
                    public void onSuccessful(boolean isSuccess, Integer index) {
                        if (isSuccess) {
                            switch (index) {
                                case 0:
                                    locationAutomatic();
                                    break;
                                case 1:
                                    Intent countryActivity = new Intent(getAppCompatActivity(), CountryActivity.class);
                                    countryActivity.putExtra("messageAfterFinishResourcesId", R.string.your_location_has_been_successfully_updated);
                                    startActivity(countryActivity);
                                    break;
                            }

                        }

                    }
                }).show();
    }
    /**
     * Runs startUpdateFlowForResult on a new thread. requireActivity is evaluated on that thread,
     * so it throws IllegalStateException if the fragment has been detached by the time the thread
     * runs.
     */
    private void startUpdate(final AppUpdateInfo appUpdateInfo, int appUpdateType) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // SendIntentException is only printed; the user gets no alert if the update
                    // flow cannot start.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, appUpdateType, requireActivity(), REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();

                }
            }
        }).start();
    }


    /**
     * Calls getLocation with both arguments null.
     */
    private void locationAutomatic() {
        gpsTracker.getLocation(null, null);
    }

    /**
     * Called last in onCreateView and registers no listeners; tile taps reach onItemClick through
     * the adapter callback instead.
     */
    private void SetAction() {


    }

}
