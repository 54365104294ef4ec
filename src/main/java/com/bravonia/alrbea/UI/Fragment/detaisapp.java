/*
 * Shows an about screen whose read-only rows list the installed version name, an activation code
 * read from Hawk, and contact details, and imports custom prayer timings from a picked or
 * downloaded file. A picked file comes back through onActivityResult, which routes it by its URI
 * text to one of two sendFile overloads. Each overload reads the file into a string, reshapes it
 * into a JSON object with a "timings" key, parses it with Gson and stores it in Hawk. Each then
 * fetches this year's calendar and, on success, restarts MainActivity in a fresh task. Every step
 * shares loadingDialog: it is shown when work starts, and most exit paths dismiss it.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.bravonia.alrbea.Model.InfoOfCode;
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
import com.google.gson.Gson;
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
 * Implements SettingsAdapterCallback so that MainSettingsAdapter can report row taps back through
 * onItemClick.
 */
public class detaisapp extends AlrabeeaTimesFragment implements SettingsAdapterCallback {
    /**
     * Log tag used by every Log.e call in this class.
     */
    private static final String TAG = "GeneralSettingsFragment";
    /**
     * Request code handed to EasyPermissions by both storage-permission requests.
     */
    private static final int PERMISSION_CODE = 103;
    /**
     * onActivityResult acts only on results carrying this code, which getFile passes to
     * startActivityForResult.
     */
    public static final int RESULT_LOAD_FILE_ON_ACTIVITY_RESULT = 210;
    private View generalSettingsView;
    private RecyclerView settingItemRecyclerView;
    private MainSettingsAdapter mainSettingsAdapter;
    private Dialog loadingDialog;
    /**
     * Set by getFile and sent to the picker as EXTRA_OUTPUT; onActivityResult reads the picked
     * file from the result Intent instead.
     */
    private Uri fileUri;

    public static detaisapp newInstance() {
        return new detaisapp();
    }

    /**
     * The order matters: initView looks up views inside the inflated layout, and SetParameter
     * needs the adapter that initView creates.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        generalSettingsView = inflater.inflate(R.layout.fragment_prayer_times_settings, container, false);
        initView();
        SetParameter();
        SetAction();
        return generalSettingsView;
    }

    private void initView() {
        settingItemRecyclerView = generalSettingsView.findViewById(R.id.settingItem_RecyclerView_PrayerTimesSettingsFragment);
        loadingDialog = Utils.initLoadingDialog(getAppCompatActivity());
        // The adapter starts with an empty list; setupGeneralSettings adds the rows once it is
        // attached.
        mainSettingsAdapter = new MainSettingsAdapter(getContext(), new ArrayList<>(), this);
    }

    private void SetParameter() {
        SettingsActivity.setTextTitle(getString(R.string.about_app));
        // The adapter is attached before any rows exist, so each add call goes through the adapter
        // itself.
        settingItemRecyclerView.setAdapter(mainSettingsAdapter);
        setupGeneralSettings();
    }

    private void setupGeneralSettings() {
        // Hawk.get with a default returns null when no "infoOfCode" entry has been stored.
        InfoOfCode infoOfCode = Hawk.get("infoOfCode", null);
        String[] BaseGenaralSettings = getResources().getStringArray(R.array.general_settings);
        PackageManager manager = getAppCompatActivity().getPackageManager();
        PackageInfo info = null;
        try {
            // Flags 0 asks for basic package data only; NameNotFoundException skips every add
            // below, so the list stays empty.
            info = manager.getPackageInfo(getAppCompatActivity().getPackageName(), 0);
            String VERSION_NAME = info.versionName;
            int VERSION_CODE = info.versionCode;
            // Each row pairs a title string with a TEXT_VIEW value, so the screen only displays
            // text.
            SubSettingAlrabeeaTimes appVersionRow = new SubSettingAlrabeeaTimes(
                    getString(R.string.app_version),
                    ViewsAlrabeeaTimes.TEXT_VIEW,
                    VERSION_NAME
                    ,true);
            appVersionRow.setisShowSpace(true);
            mainSettingsAdapter.add(appVersionRow);

            // The code row shows the stored InfoOfCode's code next to the version row.
            SubSettingAlrabeeaTimes appCodeRow = new SubSettingAlrabeeaTimes(
                    getString(R.string.app_code),
                    ViewsAlrabeeaTimes.TEXT_VIEW,
                    infoOfCode.getCode(),
                    true);
            appCodeRow.setisShowSpace(true);
            mainSettingsAdapter.add(appCodeRow);

            // The value shows an email and a phone number separated by "  -  ".
            SubSettingAlrabeeaTimes contactUsRow = new SubSettingAlrabeeaTimes(
                    getString(R.string.contact_us),
                    ViewsAlrabeeaTimes.TEXT_VIEW,
                    "contact@support.example" + "  -  "
                            +"+10000000000",
                   true);
            contactUsRow.setisShowSpace(true);
            mainSettingsAdapter.add(contactUsRow);
        } catch (PackageManager.NameNotFoundException e) {
        }

    }

    /**
     * Left empty, so tapping a row does nothing on this screen.
     */
    @Override
    public void onItemClick(ViewsAlrabeeaTimes viewsAlrabeeaTimes, int i, int i2, String value) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs before the checks, so the superclass sees every result, including those with other
        // request codes.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getData() != null
                && requestCode == RESULT_LOAD_FILE_ON_ACTIVITY_RESULT && resultCode == Activity.RESULT_OK) {
            // The picked URI is logged at error level so it can be seen in the log.
            Log.e(TAG, "data.getData().toString: " + data.getData().toString());
            String pathTextFile;
            // URIs ending in txt or text, in any case, go to the Intent-based import. Anything
            // else is resolved to a file path first.
            if (Utils.getValueWithoutNull(data.getData().toString()).toLowerCase().endsWith("txt")
                    || Utils.getValueWithoutNull(data.getData().toString()).toLowerCase().endsWith("text")) {
                // sendFile receives the whole Intent because it checks the URI string for a json
                // extension as well as txt. For example, ".../days.TXT" lowercases to end in "txt"
                // and comes here, while a URI ending in "json" takes the else path and is read as
                // plain text.
                sendFile(data);
            } else {
                // Both branches resolve the URI of the picked file returned in data, a content URI
                // on Nougat and later.
                if (Utils.isNougatOrHigher()) {
                    pathTextFile = getRealPathFromURI(getAppCompatActivity(), data.getData());
                } else {
                    pathTextFile = getRealPathFromURI(getAppCompatActivity(), data.getData());
                }
                // pathTextFile can be empty when the provider has no usable data column;
                // sendFile(String) stops on an empty or null path.
                Log.e(TAG, "path: " + pathTextFile);
                sendFile(pathTextFile);
            }
        }
    }

    /**
     * No listeners are attached here; row taps arrive through onItemClick.
     */
    private void SetAction() {
    }

    /**
     * Needs both storage permissions. When one is missing it only asks for them, and nothing in
     * this method runs the action after they are granted.
     */
    private void goToFileStorage(boolean isExcel) {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getAppCompatActivity(), perms)) {
            if (isExcel) {
                openExcel();
            } else {
                getFile();
            }
        } else {
            EasyPermissions.requestPermissions(getAppCompatActivity(), getString(R.string.get_pic_msg), PERMISSION_CODE, perms);
        }
    }

    /**
     * Copies the bundled template from assets into an output file, then asks Utils to open it in
     * an outside app.
     */
    private void openExcel() {
        try {
            loadingDialog.show();
            InputStream is = getAppCompatActivity().getAssets().open("files/preyer_time_template.xlsx");
            File file = Utils.getOutputFiles(getAppCompatActivity(), "preyer_time_template.xlsx");
            IOUtils.copyStream(is, new FileOutputStream(file));
            // The file is checked only after the copy; if it does not exist, the user gets the
            // generic failure alert.
            if (file.exists()) {
                Utils.openExcel(getAppCompatActivity(), file);
                loadingDialog.dismiss();
            } else {
                Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                loadingDialog.dismiss();
            }
        } catch (IOException e) {
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
            Log.e(TAG, "Error: " + e.getMessage());
            e.printStackTrace();
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds an ACTION_GET_CONTENT request limited to text/plain files. From Nougat on, the target
     * is a FileProvider URI for files/file_<timestamp>.txt in internal storage, with read and
     * write grants; earlier versions use a plain file URI.
     */
    private void getFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        if (Utils.isNougatOrHigher()) {
            File targetFolder = new File(getAppCompatActivity().getFilesDir(), "files");
            File targetFile = new File(targetFolder, "file_" + Utils.getDateTimeNowWithFileName() + ".txt");
            fileUri = FileProvider.getUriForFile(getAppCompatActivity(), "com.alrbea.prayer.fileprovider", targetFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(Utils.getOutputMediaFile(getAppCompatActivity(), null));
        }
        // The target goes out as EXTRA_OUTPUT; onActivityResult reads the picked file from data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.setType("text/plain");
        // The picked file returns to this fragment's onActivityResult under
        // RESULT_LOAD_FILE_ON_ACTIVITY_RESULT.
        startActivityForResult(intent, RESULT_LOAD_FILE_ON_ACTIVITY_RESULT);
    }

    /**
     * Decides from the URI text whether the file is JSON or plain text, finds a readable path,
     * then runs the shared parse-store-fetch pipeline.
     */
    private void sendFile(Intent data) {
        try {
            loadingDialog.show();
            // Every branch below either sets this flag again or returns, so its starting value
            // never reaches the read.
            boolean isJsonFile = true;
            String filePath = "";
            if (data == null || data.getData() == null) {
                Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                loadingDialog.dismiss();
                return;
            }
            // The File wraps the URI string only so its path and name can be inspected as text.
            final File file = new File(data.getData().toString());
            if (file.getPath().contains("storage")) {
                // Cuts everything before "storage" and decodes %2F, so
                // ".../storage%2Femulated%2F0%2Fdays.txt" becomes "storage/emulated/0/days.txt".
                filePath = file.getPath().substring(file.getPath().indexOf("storage")).replace("%2F", "/");
                Log.e(TAG, "filePath: " + filePath);
                // The extension is the text after the last dot. A path with no dot makes
                // substring(-1) throw, and the outer catch turns that into the failure alert.
                String ext = filePath.substring(filePath.lastIndexOf(".")).replace(".", "");
                if (Utils.getValueWithoutNull(ext).toLowerCase().endsWith("json")) {
                    isJsonFile = true;
                } else if (Utils.getValueWithoutNull(ext).toLowerCase().endsWith("txt")
                        || Utils.getValueWithoutNull(ext).toLowerCase().endsWith("text")) {
                    isJsonFile = false;
                } else {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.this_file_extension_is_not_supported));
                    loadingDialog.dismiss();
                    return;
                }
            } else {
                // With no "storage" in the URI, the extension comes from the File name, and
                // ImageFilePath resolves the real path afterwards.
                if (Utils.getValueWithoutNull(file.getName()).toLowerCase().endsWith("json")) {
                    isJsonFile = true;
                } else if (Utils.getValueWithoutNull(file.getName()).toLowerCase().endsWith("txt")
                        || Utils.getValueWithoutNull(file.getName()).toLowerCase().endsWith("text")) {
                    isJsonFile = false;
                } else {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.this_file_extension_is_not_supported));
                    loadingDialog.dismiss();
                    return;
                }
                filePath = ImageFilePath.getPath(getAppCompatActivity(), data.getData());
            }
            // Stops when neither branch produced a path, before any read is attempted.
            if (Utils.getValueWithoutNull(filePath).isEmpty()) {
                Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                loadingDialog.dismiss();
                return;
            }
            String json;
            // JSON files are read as raw UTF-8 bytes; txt and text files are read line by line,
            // with each line ending in "\n".
            if (isJsonFile) {
                json = loadJSONFromStorage(getAppCompatActivity(), filePath);
            } else {
                json = loadTextFromStorage(getAppCompatActivity(), filePath);
            }
            // Stops on an empty read, for example a text file whose read failed at the first line.
            if (Utils.getValueWithoutNull(json).isEmpty()) {
                Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                loadingDialog.dismiss();
                return;
            }
            // Removes a trailing empty Month object. Text ending "},\n\t{\n\t\t\"Month\":
            // \"\"\n\t}" loses its Month line, leaving "},\n\t{\t}". The three checks then cut the
            // last "}", then "{", then ",", leaving "}". A closing "]" after the object stops
            // those three cuts.
            if (json.contains(",\n\t{\n\t\t\"Month\": \"\"\n\t}")) {
                json = json.trim().replaceAll("\n\t\t\"Month\": \"\"\n", "").trim();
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
            // A bare array without a "timings": key, checked in any case, is wrapped as
            // {"timings": ...} so it fits TimingsAlrabeeaTimesList. A byte-order mark right after
            // a space is then dropped.
            if (!json.trim().toLowerCase().contains("\"timings\":")) {
                json = "{\n" +
                        "\t\"timings\": " + json.trim() + "\n" +
                        "}";
                json = json.replaceAll(" \ufeff", " ");
            }
            Gson gson = new GsonBuilder().create();
            // Every "aa" becomes "am" and every "pp" becomes "pm" anywhere in the text before
            // parsing, so "5:10 aa" reads as "5:10 am".
            TimingsAlrabeeaTimesList timingsAlrabeeaTimesList = gson.fromJson(json.trim().replaceAll("aa", "am").replaceAll("pp", "pm"), TimingsAlrabeeaTimesList.class);
            // The timings and the isCustom flag are stored before the request, so they stay stored
            // even if the request fails.
            Hawk.put("timingsAlrabeeaTimesList", timingsAlrabeeaTimesList);
            Hawk.put("isCustom", true);
            // fixed coordinates with calculation method 4 and school 0
            AlrabeeaTimesRequests.getPrayerTimesThisYear("http://api.aladhan.com/v1/calendar",
                    21.435957100000000000,
                    39.706461200000000000,
                    4,
                    0,
                    Utils.getEnglishDateTime("yyyy"), true, new OnCompleteListener<PrayerApi, String>() {
                        @Override
                        public void onSuccess(PrayerApi response) {
                            // Dismissed first, so the dialog closes even when the response is
                            // null.
                            loadingDialog.dismiss();
                            if (response != null) {
                                // The response is stored under the key from getKeyPrayerApi. The
                                // update time is recorded only when January has at least one
                                // entry.
                                Hawk.put(Utils.getKeyPrayerApi(), response);
                                if (response != null
                                        && response.getPrayerList() != null
                                        && response.getPrayerList().getJanuary().size() > 0) {
                                    Hawk.put("lastUpdateDataPrayerTime", System.currentTimeMillis());
                                }
                                Intent i = new Intent(getAppCompatActivity(), MainActivity.class);
                                // CLEAR_TASK together with NEW_TASK starts MainActivity as the
                                // only activity, and finish then closes this host activity.
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                getAppCompatActivity().finish();
                                Utils.showSuccessAlert(getAppCompatActivity(), getString(R.string.file_was_downloaded_successfully));
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            // A null error skips the alert, but the dialog is still dismissed.
                            if (error instanceof String) {
                                Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), "" + error);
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
     * Treats its argument as a file path and always reads it line by line, with no extension
     * check. It is used for non-text picks and for downloaded output, and otherwise matches the
     * Intent overload.
     */
    private void sendFile(String pathTextFile) {
        try {
            Log.e(TAG, "pathTextFile: " + pathTextFile);
            loadingDialog.show();
            // The explicit null check comes before the helper check, so a null path stops here.
            if (pathTextFile == null || Utils.getValueWithoutNull(pathTextFile).isEmpty()) {
                Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                loadingDialog.dismiss();
                return;
            }
            // Line-based reading rebuilds line ends as "\n", which the Month pattern below relies
            // on.
            String json = loadTextFromStorage(getAppCompatActivity(), pathTextFile);
            Log.e(TAG, "json: " + json);
            if (Utils.getValueWithoutNull(json).isEmpty()) {
                Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                loadingDialog.dismiss();
                return;
            }
            // Same trailing empty Month trim as in the Intent overload.
            if (json.contains(",\n\t{\n\t\t\"Month\": \"\"\n\t}")) {
                json = json.trim().replaceAll("\n\t\t\"Month\": \"\"\n", "").trim();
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
            // Same "timings" wrapping as in the Intent overload.
            if (!json.trim().toLowerCase().contains("\"timings\":")) {
                json = "{\n" +
                        "\t\"timings\": " + json.trim() + "\n" +
                        "}";
                json = json.replaceAll(" \ufeff", " ");
            }
            Gson gson = new GsonBuilder().create();
            TimingsAlrabeeaTimesList timingsAlrabeeaTimesList = gson.fromJson(json.trim().replaceAll("aa", "am").replaceAll("pp", "pm"), TimingsAlrabeeaTimesList.class);
            // A parsed object whose list is null throws here, and the catch below shows the
            // failure alert.
            Log.e(TAG, "timingsAlrabeeaTimesList: " + timingsAlrabeeaTimesList.getTimingsAlrabeeaTimesList().toString());
            Hawk.put("timingsAlrabeeaTimesList", timingsAlrabeeaTimesList);
            // Stored before the request, as in the Intent overload.
            Hawk.put("isCustom", true);
            // fixed coordinates with calculation method 4 and school 0
            AlrabeeaTimesRequests.getPrayerTimesThisYear("http://api.aladhan.com/v1/calendar",
                    21.435957100000000000,
                    39.706461200000000000,
                    4,
                    0,
                    Utils.getEnglishDateTime("yyyy"), true, new OnCompleteListener<PrayerApi, String>() {
                        @Override
                        public void onSuccess(PrayerApi response) {
                            // The dialog closes before the null check, as in the Intent overload.
                            loadingDialog.dismiss();
                            if (response != null) {
                                Hawk.put(Utils.getKeyPrayerApi(), response);
                                if (response != null
                                        && response.getPrayerList() != null
                                        && response.getPrayerList().getJanuary().size() > 0) {
                                    Hawk.put("lastUpdateDataPrayerTime", System.currentTimeMillis());
                                }
                                // Restarts MainActivity as the only activity, as in the Intent
                                // overload.
                                Intent i = new Intent(getAppCompatActivity(), MainActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                getAppCompatActivity().finish();
                                Utils.showSuccessAlert(getAppCompatActivity(), getString(R.string.file_was_downloaded_successfully));
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            // As in the Intent overload, a null error only dismisses the dialog.
                            if (error instanceof String) {
                                Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), "" + error);
                            }
                            loadingDialog.dismiss();
                        }
                    });
        } catch (Exception e) {
            // Covers parse, substring and null errors from this pipeline.
            loadingDialog.dismiss();
            e.printStackTrace();
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
        }
    }

    /**
     * Returns "" for a null context or an empty name, and null on IOException. Otherwise it reads
     * the file in one read into a buffer sized by available() and decodes it as UTF-8.
     */
    public String loadJSONFromStorage(final Context context, String fileName) {
        if (context == null || Utils.getValueWithoutNull(fileName).isEmpty())
            return "";
        String json = null;
        try {
            File file = new File(fileName);
            InputStream inputStream = new FileInputStream(file);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Returns "" for a null context or an empty name. It reads with FileReader's default charset,
     * and readLine strips "\r", so CRLF files come back with plain "\n" endings. An IOException is
     * swallowed and the text read so far is returned.
     */
    public String loadTextFromStorage(final Context context, String fileName) {
        if (context == null || Utils.getValueWithoutNull(fileName).isEmpty())
            return "";
        StringBuilder text = new StringBuilder();
        try {
            File file = new File(fileName);
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
        }
        return text.toString();
    }

    /**
     * Returns the URI's own path when the query gives no cursor. Otherwise it returns the DATA
     * column of the first row. A missing column or an empty cursor throws inside the try, is
     * logged, and leaves "" as the result.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        String res = "";
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            res = contentUri.getPath();
        } else {
            // The result of moveToFirst is not checked; an empty cursor fails at getString and is
            // caught below.
            cursor.moveToFirst();
            try {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                res = cursor.getString(column_index);
            } catch (Exception e) {
                Log.e(TAG, "getRealPathFromURI Error: " + e.getMessage());
                e.printStackTrace();
            }
            cursor.close();
        }
        return res;
    }

    /**
     * Same permission gate as goToFileStorage, but it continues to getPrayFileInfo when both
     * permissions are held.
     */
    private void getPrayFileInfoAndGetPermissions() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getAppCompatActivity(), perms)) {
            getPrayFileInfo();
        } else {
            EasyPermissions.requestPermissions(getAppCompatActivity(), getString(R.string.permission_to_allow_access_to_memory_to_store_the_application),
                    PERMISSION_CODE, perms);
        }
    }

    /**
     * Asks the files endpoint for a file name. A non-empty name goes on to download with the
     * dialog still showing; an empty name closes the dialog without an alert.
     */
    private void getPrayFileInfo() {
        loadingDialog.show();
        AlrabeeaTimesRequests.getPrayFileInfo(getAppCompatActivity(), "https://prayer-files.example/en/api/files", new OnCompleteListener<PrayFileInfo, Object>() {

            @Override
            public void onSuccess(PrayFileInfo prayFileInfo) {
                if (prayFileInfo == null) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                    loadingDialog.dismiss();
                } else if (!prayFileInfo.getFile().isEmpty()) {
                    downloadTextFileByAndroidNetworking(prayFileInfo.getFile());
                } else {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFail(Object o) {
                // A null failure gets the generic message; anything else is shown through its
                // string form.
                if (o == null) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                } else {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), "" + o);
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Downloads the named file and passes the callback's output to sendFile(String), which treats
     * it as a file path to read.
     */
    private void downloadTextFileByAndroidNetworking(String filename) {
        AlrabeeaTimesRequests.downloadTextFileByAndroidNetworking(getAppCompatActivity(), "https://prayer-files.example/download/files", filename, new OnCompleteListener<String, Object>() {
            @Override
            public void onSuccess(String output) {
                // An empty output shows the alert here; sendFile is not called for it.
                if (Utils.getValueWithoutNull(output).isEmpty()) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                } else {
                    sendFile(output);
                }
            }

            @Override
            public void onFail(Object o) {
                // Failure text follows the same null rule as getPrayFileInfo, and the dialog
                // opened there is dismissed here.
                if (o == null) {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.try_again));
                } else {
                    Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), "" + o);
                }
                loadingDialog.dismiss();
            }
        });
    }
}
