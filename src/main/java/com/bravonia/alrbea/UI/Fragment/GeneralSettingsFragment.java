/*
 * Builds the general settings screen as a list of rows and reacts to row clicks by opening system
 * settings screens or by loading a custom yearly prayer timetable. The timetable comes from a text
 * or JSON file that is either picked on the device (getFile, then onActivityResult) or downloaded
 * (getPrayFileInfo, then downloadTextFileByAndroidNetworking). Both routes end in one of the two
 * sendFile overloads, which clean the text, wrap it under a "timings" key and parse it with Gson.
 * They then store it with Hawk, request the calculated prayer times for the current year, and
 * restart MainActivity on success. The shared loadingDialog stays visible across these
 * asynchronous steps, and fileUri carries the picker's output Uri from getFile to
 * onActivityResult.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.APIs.AlrabeeaTimesRequests;
import com.bravonia.alrbea.Enum.ViewsAlrabeeaTimes;
import com.bravonia.alrbea.Interface.OnCompleteListener;
import com.bravonia.alrbea.Interface.SettingsAdapterCallback;
import com.bravonia.alrbea.Model.ImageFilePath;
import com.bravonia.alrbea.Model.PrayFileInfo;
import com.bravonia.alrbea.Model.PrayerApi;
import com.bravonia.alrbea.Model.SubSettingAlrabeeaTimes;
import com.bravonia.alrbea.Model.TimingsAlrabeeaTimesList;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.MainActivity;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.Fragment.MainSettings.MainSettingsAdapter;
import com.bravonia.alrbea.Utils;
import com.google.android.gms.common.util.IOUtils;
import com.google.gson.GsonBuilder;
import com.orhanobut.hawk.Hawk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Passes itself to MainSettingsAdapter as the SettingsAdapterCallback, so row clicks from the list
 * arrive in onItemClick.
 */
public class GeneralSettingsFragment extends AlrabeeaTimesFragment implements SettingsAdapterCallback {

    /**
     * Shown at the start of each long operation and dismissed on every exit path; in the download
     * route it stays up across both network calls and into sendFile, which shows it again.
     */
    private Dialog loadingDialog;
    private View generalSettingsView;
    private MainSettingsAdapter mainSettingsAdapter;
    private RecyclerView settingItemRecyclerView;

    /**
     * Used by both permission requests, so a permission result cannot tell which feature asked for
     * it.
     */
    private static final int PERMISSION_CODE = 103;
    /**
     * The only request code that onActivityResult acts on; getFile starts the file picker with it.
     */
    public static final int RESULT_LOAD_FILE_ON_ACTIVITY_RESULT = 210;
    private static final String TAG = "GeneralSettingsFragment";

    /**
     * Set in getFile before the picker starts and read back in onActivityResult when the picked
     * Uri does not end in a text extension.
     */
    private Uri fileUri;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * one must stay.
     */
    public GeneralSettingsFragment() {
    }

    public static GeneralSettingsFragment newInstance() {
        GeneralSettingsFragment fragment = new GeneralSettingsFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        generalSettingsView = inflater.inflate(R.layout.fragment_prayer_times_settings, container, false);

        // initView must run first because SetParameter attaches the adapter and the recycler view
        // that initView creates.
        initView();
        SetParameter();
        SetAction();
        return generalSettingsView;
    }

    private void initView() {
        settingItemRecyclerView = generalSettingsView.findViewById(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment);

        loadingDialog = Utils.initLoadingDialog(getAppCompatActivity());

        // The adapter starts empty and is filled by setupGeneralSettings; passing this makes
        // clicks call onItemClick.
        mainSettingsAdapter = new MainSettingsAdapter(getContext(), new ArrayList<SubSettingAlrabeeaTimes>(), this);
    }

    private void SetParameter() {
        SettingsActivity.setTextTitle(getString(R.string.general_settings_title));

        settingItemRecyclerView.setAdapter(mainSettingsAdapter);

        // setup general settings
        setupGeneralSettings();
    }

    private void setupGeneralSettings() {
        // The array must hold at least three entries, otherwise the indexing below throws
        // ArrayIndexOutOfBoundsException.
        String[] titles = getResources().getStringArray(R.array.general_settings);

        SubSettingAlrabeeaTimes sub = new SubSettingAlrabeeaTimes(titles[0], ViewsAlrabeeaTimes.TEXT_VIEW, "", true);
        mainSettingsAdapter.add(sub);
        sub = new SubSettingAlrabeeaTimes(titles[1], ViewsAlrabeeaTimes.TEXT_VIEW, "", true);
        mainSettingsAdapter.add(sub);
        sub = new SubSettingAlrabeeaTimes(titles[2], ViewsAlrabeeaTimes.TEXT_VIEW, "", true);
        mainSettingsAdapter.add(sub);
    }

    private void SetAction() {
    }

    @Override
    public void onItemClick(ViewsAlrabeeaTimes viewsAlrabeeaTimes, final int vId, int adapterPosition, String title) {
        // vId 0 opens the general system settings, 1 the date settings, 2 the Wi-Fi settings, and
        // 3 starts the permission check and the timetable download.
        if (vId == 0) {
            // Request code 0 is ignored by onActivityResult, so returning from these system
            // screens triggers nothing here.
            startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
        } else if (vId == 1) {
            startActivityForResult(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS), 0);
        } else if (vId == 2) {
            startActivityForResult(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS), 0);
        } else if (vId == 3) {
            getPrayFileInfoAndGetPermissions();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a successful picker result that carries a Uri; cancelled picks and other
        // request codes fall through silently.
        if (data != null && data.getData() != null && requestCode == RESULT_LOAD_FILE_ON_ACTIVITY_RESULT && resultCode == Activity.RESULT_OK) {
            Log.e(TAG, "data.getData().toString: " + data.getData().toString());
            // A Uri such as ".../notes.txt" goes to the Intent overload, which reads the Uri
            // itself; any other Uri falls back to the output Uri stored in fileUri.
            if (Utils.getValueWithoutNull(data.getData().toString()).toLowerCase().endsWith("txt") || Utils.getValueWithoutNull(data.getData().toString()).toLowerCase().endsWith("text")) {
                sendFile(data);
            } else {
                String path;
                if (Utils.isNougatOrHigher()) {
                    // On Nougat and later, fileUri is a FileProvider Uri, so only its path part is
                    // parsed back into a Uri before the content resolver lookup.
                    path = getRealPathFromURI(getAppCompatActivity(), Uri.parse(fileUri.getPath()));
                } else {
                    path = getRealPathFromURI(getAppCompatActivity(), fileUri);
                }
                Log.e(TAG, "path: " + path);
                sendFile(path);
            }
        }
    }

    /**
     * isExcel selects between copying the spreadsheet template and picking a text file. Without
     * permissions, only the request is made and nothing else runs here.
     */
    private void goToFileStorage(boolean isExcel) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getAppCompatActivity(), permissions)) {
            if (isExcel) {
                openExcel();
            } else {
                getFile();
            }
        } else {
            EasyPermissions.requestPermissions(getAppCompatActivity(), getString(R.string.get_pic_msg), PERMISSION_CODE, permissions);
        }
    }

    private void openExcel() {
        try {
            loadingDialog.show();

            // Copies the bundled spreadsheet template out of the app assets into an output file so
            // that an external app can open it.
            InputStream prayerTimeExcelTemplate = getAppCompatActivity().getAssets().open("files/preyer_time_template.xlsx");
            File fileDest;
            String outputFileName = "preyer_time_template.xlsx";
            fileDest = Utils.getOutputFiles(getAppCompatActivity(), outputFileName);
            IOUtils.copyStream(prayerTimeExcelTemplate, new FileOutputStream(fileDest));

            // Checked after the copy so that a missing destination shows the failure alert instead
            // of opening a file that does not exist.
            if (!fileDest.exists()) {
                Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                loadingDialog.dismiss();
                return;
            }

            Utils.openExcel(getAppCompatActivity(), fileDest);

            loadingDialog.dismiss();
        } catch (IOException e) {
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
            Log.e(TAG, "Error: " + e.getMessage());
            e.printStackTrace();
            loadingDialog.dismiss();
        }
    }

    private void getFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        // From Nougat on, a file Uri cannot be handed to another app, so a FileProvider Uri is
        // built for a timestamped name under the app's files/files directory and read/write grants
        // are added.
        if (Utils.isNougatOrHigher()) {
            File direct = new File(getAppCompatActivity().getFilesDir(), "files");
            File fileDest = new File(direct, "file_" + Utils.getDateTimeNowWithFileName() + ".txt");

            // The authority string must match the provider declared in the manifest, or
            // getUriForFile throws IllegalArgumentException.
            fileUri = FileProvider.getUriForFile(getAppCompatActivity(), "com.alrbea.prayer.fileprovider", fileDest);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(Utils.getOutputMediaFile(getAppCompatActivity(), null));
        }

        // The output Uri is passed as EXTRA_OUTPUT and is also kept in fileUri for
        // onActivityResult.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.setType("text/plain");
        startActivityForResult(intent, RESULT_LOAD_FILE_ON_ACTIVITY_RESULT);
    }

    /**
     * Turns the picked Uri into a readable path, chooses the text or JSON reader by extension, and
     * then runs the same cleanup, parse, store and network request as the String overload.
     */
    private void sendFile(Intent data) {
        try {
            loadingDialog.show();

            if (data == null || data.getData() == null) {
                Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                loadingDialog.dismiss();
                return;
            }

            String pathTextFile;
            File file;
            boolean isTxt = false;

            // The Uri string is wrapped in a File only to use getPath and getName on it; nothing
            // is opened through this object.
            file = new File(data.getData().toString());

            if (file.getPath().contains("storage")) {
                pathTextFile = file.getPath().substring(file.getPath().indexOf("storage")).replace("%2F", "/");
                Log.e(TAG, "filePath: " + pathTextFile);

                // Takes the text after the last dot, so "a.txt" gives "txt"; a path with no dot
                // makes substring throw, and the catch below reports it.
                String extension = pathTextFile.substring(pathTextFile.lastIndexOf(".")).replace(".", "");

                if (Utils.getValueWithoutNull(extension).toLowerCase().endsWith("json")) {
                    isTxt = false;
                } else if (Utils.getValueWithoutNull(extension).toLowerCase().endsWith("txt") || Utils.getValueWithoutNull(extension).toLowerCase().endsWith("text")) {
                    isTxt = true;
                } else {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.this_file_extension_is_not_supported));
                    loadingDialog.dismiss();
                    return;
                }
            } else {
                // For other Uris the extension is judged from the last segment of the Uri, and the
                // path is then resolved through ImageFilePath.
                if (Utils.getValueWithoutNull(file.getName()).toLowerCase().endsWith("json")) {
                    isTxt = false;
                } else if (Utils.getValueWithoutNull(file.getName()).toLowerCase().endsWith("txt") || Utils.getValueWithoutNull(file.getName()).toLowerCase().endsWith("text")) {
                    isTxt = true;
                } else {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.this_file_extension_is_not_supported));
                    loadingDialog.dismiss();
                    return;
                }
                
                pathTextFile = ImageFilePath.getPath(getAppCompatActivity(), data.getData());
            }

            // An empty resolved path stops here with the retry alert before any read is attempted.
            if (Utils.getValueWithoutNull(pathTextFile).isEmpty()) {
                Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                loadingDialog.dismiss();
                return;
            }

            String json;

            // Text files are read line by line with "\n" endings, while JSON files are read as raw
            // UTF-8 bytes.
            if (isTxt) {
                json = loadTextFromStorage(getAppCompatActivity(), pathTextFile);
            } else {
                json = loadJSONFromStorage(getAppCompatActivity(), pathTextFile);
            }

            if (Utils.getValueWithoutNull(json).isEmpty()) {
                Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                loadingDialog.dismiss();
                return;
            }

            // Detects a trailing object whose only field is an empty "Month", a layout that holds
            // tabs and "\n" endings.
            if (json.contains(",\n" +
                    "\t{\n" +
                    "\t\t\"Month\": \"\"\n" +
                    "\t}")) {
                // Removes every empty Month line, so a tail ",\n\t{\n\t\t\"Month\": \"\"\n\t}"
                // becomes ",\n\t{\t}".
                json = json.trim().replaceAll("\n" +
                        "\t\t\"Month\": \"\"\n", "").trim();

                // The three trims below then peel off the trailing "}", "{" and ",", each only
                // when the text ends with it, so "...},\n\t{\t}" ends as "...}".
                if (json.trim().endsWith("}")) {
                    json = json.trim().substring(0, json.lastIndexOf("}")).trim();
                }

                if (json.trim().endsWith("{")) {
                    json = json.trim().substring(0, json.lastIndexOf("{")).trim();
                }

                if (json.trim().endsWith(",")) {
                    json = json.trim().substring(0, json.lastIndexOf(",")).trim();
                }
            }

            // The check is case-insensitive; text without a "timings" key is taken to be the bare
            // list and wrapped as {"timings": ...} so that it matches TimingsAlrabeeaTimesList.
            if (!json.trim().toLowerCase().contains("\"timings\":")) {
                json = "{\n" +
                        "\t\"timings\": " + json.trim() + "\n" +
                        "}";
                // Drops a U+FEFF byte-order-mark character that follows a space inside the wrapped
                // text, keeping the space.
                json = json.replaceAll(" \uFEFF", " ");
            }

            // Every "aa" becomes "am" and every "pp" becomes "pm" anywhere in the text, keys
            // included, before Gson parses it; for example "05:10 pp" becomes "05:10 pm".
            TimingsAlrabeeaTimesList timingsAlrabeeaTimesList = new GsonBuilder().create().fromJson(json.trim().replaceAll("aa", "am").replaceAll("pp", "pm"), TimingsAlrabeeaTimesList.class);

            // The parsed timetable and the isCustom flag are stored before the request, so they
            // stay saved even when the request below fails.
            Hawk.put("timingsAlrabeeaTimesList", timingsAlrabeeaTimesList);
            Hawk.put("isCustom", true);

            // Requests the calculated prayer times for the current year, given as an English-digit
            // "yyyy" string, with fixed arguments; loadingDialog is dismissed in either callback.
            AlrabeeaTimesRequests.getPrayerTimesThisYear("http://api.aladhan.com/v1/calendar", 21.4359571, 39.7064612, 4, 0, Utils.getEnglishDateTime("yyyy"), true, new OnCompleteListener<PrayerApi, String>() {
                @Override
                public void onSuccess(PrayerApi result) {
                    loadingDialog.dismiss();
                    if (result != null) {
                        Hawk.put(Utils.getKeyPrayerApi(), result);
                        // The update timestamp is stored only when the January list is non-empty,
                        // while the result itself is stored whenever it is non-null.
                        if (result != null && result.getPrayerList() != null && result.getPrayerList().getJanuary().size() > 0) {
                            Hawk.put("lastUpdateDataPrayerTime", System.currentTimeMillis());
                        }

                        // Restarts MainActivity in a new cleared task and finishes the hosting
                        // activity so that the main screen reloads the stored data.
                        Intent intent = new Intent(getAppCompatActivity(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        getAppCompatActivity().finish();

                        Utils.showSuccessAlert(getAppCompatActivity(), getString(R.string.file_was_downloaded_successfully));
                    }
                }

                @Override
                public void onFail(String result) {
                    // Any non-null message passes this check; a null message shows no alert and
                    // only dismisses the dialog.
                    if (result instanceof String) {
                        Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), "" + result);
                    }

                    loadingDialog.dismiss();
                }
            });
        } catch (Exception e) {
            loadingDialog.dismiss();
            e.printStackTrace();
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
        }
    }

    /**
     * Reads the given path as a text file and runs the same cleanup, parse, store, request and
     * restart steps as the Intent overload; it is called both from onActivityResult and after a
     * download.
     */
    private void sendFile(String pathTextFile) {
        try {
            Log.e(TAG, "pathTextFile: " + pathTextFile);
            loadingDialog.show();

            if (pathTextFile == null || Utils.getValueWithoutNull(pathTextFile).isEmpty()) {
                Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                loadingDialog.dismiss();
                return;
            }

            // Reading line by line turns "\r\n" endings into "\n", which lets the Month pattern
            // below match files saved with either ending.
            String json = loadTextFromStorage(getAppCompatActivity(), pathTextFile);
            Log.e(TAG, "json: " + json);

            if (Utils.getValueWithoutNull(json).isEmpty()) {
                Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                loadingDialog.dismiss();
                return;
            }

            // Same empty-Month cleanup as in the Intent overload: the empty lines are removed,
            // then a trailing "}", "{" and "," are trimmed in that order.
            if (json.contains(",\n" +
                    "\t{\n" +
                    "\t\t\"Month\": \"\"\n" +
                    "\t}")) {
                json = json.trim().replaceAll("\n" +
                        "\t\t\"Month\": \"\"\n", "").trim();

                if (json.trim().endsWith("}")) {
                    json = json.trim().substring(0, json.lastIndexOf("}")).trim();
                }

                if (json.trim().endsWith("{")) {
                    json = json.trim().substring(0, json.lastIndexOf("{")).trim();
                }

                if (json.trim().endsWith(",")) {
                    json = json.trim().substring(0, json.lastIndexOf(",")).trim();
                }
            }

            // Same wrapping step as in the Intent overload: text without a "timings" key is
            // wrapped under one, and a byte-order mark after a space is dropped.
            if (!json.trim().toLowerCase().contains("\"timings\":")) {
                json = "{\n" +
                        "\t\"timings\": " + json.trim() + "\n" +
                        "}";
                json = json.replaceAll(" \uFEFF", " ");
            }

            // Same "aa" to "am" and "pp" to "pm" replacement over the whole text before parsing.
            TimingsAlrabeeaTimesList timingsAlrabeeaTimesList = new GsonBuilder().create().fromJson(json.trim().replaceAll("aa", "am").replaceAll("pp", "pm"), TimingsAlrabeeaTimesList.class);
            Log.e(TAG, "timingsAlrabeeaTimesList: " + timingsAlrabeeaTimesList.getTimingsAlrabeeaTimesList().toString());

            Hawk.put("timingsAlrabeeaTimesList", timingsAlrabeeaTimesList);
            Hawk.put("isCustom", true);

            // Same request and callbacks as in the Intent overload: the result is stored, then
            // MainActivity is restarted.
            AlrabeeaTimesRequests.getPrayerTimesThisYear("http://api.aladhan.com/v1/calendar", 21.4359571, 39.7064612, 4, 0, Utils.getEnglishDateTime("yyyy"), true, new OnCompleteListener<PrayerApi, String>() {
                @Override
                public void onSuccess(PrayerApi result) {
                    loadingDialog.dismiss();
                    if (result != null) {
                        Hawk.put(Utils.getKeyPrayerApi(), result);
                        if (result != null && result.getPrayerList() != null && result.getPrayerList().getJanuary().size() > 0) {
                            Hawk.put("lastUpdateDataPrayerTime", System.currentTimeMillis());
                        }

                        Intent intent = new Intent(getAppCompatActivity(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        getAppCompatActivity().finish();

                        Utils.showSuccessAlert(getAppCompatActivity(), getString(R.string.file_was_downloaded_successfully));
                    }
                }

                @Override
                public void onFail(String result) {
                    if (result instanceof String) {
                        Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), "" + result);
                    }

                    loadingDialog.dismiss();
                }
            });
        } catch (Exception e) {
            loadingDialog.dismiss();
            e.printStackTrace();
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
        }
    }

    public String loadJSONFromStorage(Context mContext, String filePath) {
        // Returns "" for a null context or an empty path, but null when reading fails; callers
        // pass the result through getValueWithoutNull, which handles both.
        if (mContext == null || Utils.getValueWithoutNull(filePath).isEmpty()) return "";

        String json = null;

        try {
            File f = new File(filePath);
            InputStream is = new FileInputStream(f);

            // The buffer is sized from available() and filled by a single read, and the bytes are
            // decoded as UTF-8 without changing line endings.
            int size = is.available();
            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public String loadTextFromStorage(Context mContext, String filePath) {
        // Returns "" for a null context or an empty path; a read error is swallowed, so the text
        // read up to that point is returned.
        if (mContext == null || Utils.getValueWithoutNull(filePath).isEmpty()) return "";

        StringBuilder text = new StringBuilder();

        try {
            File file = new File(filePath);

            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            // readLine strips each line ending and a single "\n" is appended, so the result always
            // ends with a newline when the file has any line.
            while ((line = reader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }

            reader.close();
        } catch (IOException e) {
        }

        // An unreadable file yields "", which the sendFile callers treat as a failure.
        return text.toString();
    }

    // get file path
    public String getRealPathFromURI(Context context, Uri contentUri) {
        String result;
        // Falls back to the Uri's own path when the resolver returns no cursor.
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            // Only the first row is read, and the DATA column holds the file path; any exception
            // from reading it, such as a missing column, yields "".
            cursor.moveToFirst();
            int idx = 0;
            try {
                idx = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                result = cursor.getString(idx);
            } catch (Exception e) {
                Log.e(TAG, "getRealPathFromURI Error: " + e.getMessage());
                result = "";
                e.printStackTrace();
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Asks for read and write storage access before the download; when access is not yet granted,
     * only the request is made.
     */
    private void getPrayFileInfoAndGetPermissions() {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getAppCompatActivity(), permissions)) {
            getPrayFileInfo();
        } else {
            EasyPermissions.requestPermissions(getAppCompatActivity(), getString(R.string.permission_to_allow_access_to_memory_to_store_the_application), PERMISSION_CODE, permissions);
        }
    }

    /**
     * The dialog shown here stays up through the file-info call and, on success, through the
     * download and the parse in sendFile.
     */
    private void getPrayFileInfo() {
        loadingDialog.show();

        AlrabeeaTimesRequests.getPrayFileInfo(getAppCompatActivity(), "https://prayer-files.example/en/api/files", new OnCompleteListener<PrayFileInfo, Object>() {
            @Override
            public void onSuccess(PrayFileInfo result) {
                if (result != null) {
                    // A non-empty file name starts the download; an empty one just closes the
                    // dialog with no message.
                    if (!result.getFile().isEmpty()) {
                        downloadTextFileByAndroidNetworking(result.getFile());
                    } else {
                        loadingDialog.dismiss();
                    }
                } else {
                    // A null result shows the retry alert instead of starting the download.
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFail(Object result) {
                // A null failure value shows the generic retry text, otherwise the value's string
                // form is shown.
                if (result == null) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                } else {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), "" + result);
                }

                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Downloads the named timetable file; the success value is treated as a local file path
     * because sendFile(String) reads it from storage.
     */
    private void downloadTextFileByAndroidNetworking(String fileName) {
        AlrabeeaTimesRequests.downloadTextFileByAndroidNetworking(getAppCompatActivity(), "https://prayer-files.example/download/files", fileName, new OnCompleteListener<String, Object>() {
            @Override
            public void onSuccess(String result) {
                // An empty or null path shows the retry alert and ends the flow; otherwise
                // sendFile takes over and dismisses the dialog itself.
                if (Utils.getValueWithoutNull(result).isEmpty()) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                    loadingDialog.dismiss();
                } else {
                    sendFile(result);
                }
            }

            @Override
            public void onFail(Object result) {
                // A null failure value shows the generic retry text, otherwise its string form is
                // shown, and the dialog is closed in both cases.
                if (result == null) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                } else {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), "" + result);
                }

                loadingDialog.dismiss();
            }
        });
    }
}
