/*
 * Backs a RecyclerView of options where each row shows one item as either a check box or a radio
 * button, chosen by the view type given to the constructor, and only the first row also shows the
 * dialog title and description. A single adapter-wide position records which radio row is checked.
 * Choosing a radio row writes a "method" value to shared preferences and rebinds every row, so
 * only the stored position stays checked. Choosing position 12 also opens an xls file picker,
 * turns the first sheet into a timings list stored with Hawk, then fetches a yearly prayer
 * calendar and restarts MainActivity on success.
 */
package com.bravonia.alrbea.UI.CustomView;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.APIs.AlrabeeaTimesRequests;
import com.bravonia.alrbea.Enum.PrayerMethod;
import com.bravonia.alrbea.Enum.ViewsAlrabeeaTimes;
import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Interface.OnCompleteListener;
import com.bravonia.alrbea.Model.PrayerApi;
import com.bravonia.alrbea.Model.PrayerSystemsSchools;
import com.bravonia.alrbea.Model.TimingsAlrabeeaTimesList;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.MainActivity;
import com.bravonia.alrbea.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obsez.android.lib.filechooser.ChooserDialog;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.json.JSONObject;

public class OptionChooseAdapter extends RecyclerView.Adapter<OptionChooseAdapter.OptionChooseViewHolder> {



    public static final String TAG = "OptionChooseAdapter";


    private Context context;

    private LayoutInflater layoutInflater;
    /**
     * Holds the caller's list itself rather than a copy, so the add and clear methods below also
     * change that list.
     */
    private List<Object> arrayListItem;
    private AdapterCallback mCallback;
    private ViewsAlrabeeaTimes viewsAlrabeeaTimes;
    private String titleDialog, descriptionDialog;
    /**
     * Only stored and returned here; nothing in this adapter reads it.
     */
    private int id;
    /**
     * Index of the checked radio row, where -1 means none. Only the radio listener in onBind sets
     * it.
     */
    private int positionRadioButtonChecked;
    /**
     * One-shot request to uncheck rows on the next bind. Check box rows leave it set, so every
     * bound box is unchecked, while the first bound radio row clears it again.
     */
    private boolean isCheckAllFalse = false;

    public OptionChooseAdapter(Context context, List<Object> arrayListItem, ViewsAlrabeeaTimes viewsAlrabeeaTimes, String titleDialog, String descriptionDialog, AdapterCallback mCallback) {
        this.context = context;
        this.arrayListItem = arrayListItem;
        this.viewsAlrabeeaTimes = viewsAlrabeeaTimes;
        this.mCallback = mCallback;
        this.titleDialog = titleDialog;
        this.descriptionDialog = descriptionDialog;
        this.positionRadioButtonChecked = -1;
        this.isCheckAllFalse = false;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public OptionChooseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_list_item_option_choose, parent, false);
        return new OptionChooseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionChooseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return arrayListItem.size();
    }

    /**
     * A null item is ignored; anything else is appended, and its index is the list size before the
     * append.
     */
    public void add(Object item) {
        if (item == null) return;
        int position = arrayListItem.size();
        arrayListItem.add(item);
        notifyItemInserted(position);
        notifyDataSetChanged();
    }

    public void addAll(List<Object> items) {
        if (items == null || items.size() == 0) return;
        int position = arrayListItem.size();
        arrayListItem.addAll(items);
        notifyItemRangeInserted(position, items.size());
        notifyDataSetChanged();
    }

    /**
     * Accepts strings because the Object list takes any element type, so rows from this call reach
     * onBind as String items.
     */
    public void addStringAll(List<String> items) {
        if (items == null || items.size() == 0) return;
        int position = arrayListItem.size();
        arrayListItem.addAll(items);
        notifyItemRangeInserted(position, items.size());
        notifyDataSetChanged();
    }

    public void addPrayerSystemsSchoolsAll(List<PrayerSystemsSchools> items) {
        if (items == null || items.size() == 0) return;
        int position = arrayListItem.size();
        arrayListItem.addAll(items);
        notifyItemRangeInserted(position, items.size());
        notifyDataSetChanged();
    }

    /**
     * Leaves positionRadioButtonChecked as it is, so after a refill the row at that index shows as
     * checked again.
     */
    public void clear() {
        arrayListItem.clear();
        notifyDataSetChanged();
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPositionRadioButtonChecked() {
        return positionRadioButtonChecked;
    }

    class OptionChooseViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;
        private TextView descriptionTextView;
        private CheckBox optionCheckBox;
        private AppCompatRadioButton optionAppCompatRadioButton;

        public OptionChooseViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_TextView_OptionChooseViewHolder);
            descriptionTextView = itemView.findViewById(R.id.description_TextView_OptionChooseViewHolder);
            optionCheckBox = itemView.findViewById(R.id.option_CheckBox_OptionChooseViewHolder);
            optionAppCompatRadioButton = itemView.findViewById(R.id.option_AppCompatRadioButton_OptionChooseViewHolder);
        }

        /**
         * Reads the first sheet of an old-format (HSSF) Excel workbook, one date row per day, and
         * passes the rows to sendFile as JSON text. Any exception, such as an unreadable file or a
         * time column holding text, is only printed, and then sendFile is not called.
         */
        private void readExcelFile(Context context, String filename) {
            try {
                File file = new File(filename);
                FileInputStream fs = new FileInputStream(file);
                // Create a POI File System object
                POIFSFileSystem myFileSystem = new POIFSFileSystem(fs);
                // Create a workbook using the File System
                HSSFWorkbook myWorkBook = new HSSFWorkbook(myFileSystem);
                // Get the first sheet from workbook
                HSSFSheet mySheet = myWorkBook.getSheetAt(0);
                JSONObject jsonObject;
                List<JSONObject> list = new ArrayList<>();
                // Only rows that exist in the sheet are returned, so blank rows in between produce
                // no entries.
                Iterator<Row> rowIter = mySheet.iterator();
                while (rowIter.hasNext()) {
                    jsonObject = new JSONObject();
                    Row myRow = rowIter.next();
                    // A row without a date in its first cell, such as a header, is skipped.
                    if (myRow.getCell(0) == null || myRow.getCell(0).getCellType() != CellType.NUMERIC)
                        continue;
                    Iterator<Cell> cellIter = myRow.cellIterator();
                    while (cellIter.hasNext()) {
                        Cell myCell = cellIter.next();
                        // Columns 0 to 6 are read as the date, then Fajr, Sunrise, Dhuhr, Asr,
                        // Maghrib and Isha times; cells past column 6 are ignored.
                        if (myCell.getColumnIndex() == 0) {
                            Date inputDate = myCell.getDateCellValue();
                            //Date to Calendar
                            Calendar c = Calendar.getInstance();
                            c.setTime(inputDate);
                            // Calendar months start at zero, so a March date gives MONTH 2 and is
                            // stored as Month 3.
                            jsonObject.put("Month",c.get(c.MONTH)+1);
                            jsonObject.put("Day",c.get(c.DAY_OF_MONTH));
                        }
                        if (myCell.getColumnIndex() == 1) {
                            // Hours and minutes are joined without zero padding, so a cell holding
                            // 05:07 becomes "5:7".
                            String cellValue = myCell.getDateCellValue().getHours() + ":" + myCell.getDateCellValue().getMinutes();
                            jsonObject.put("Fajr", cellValue);
                        }
                        if (myCell.getColumnIndex() == 2) {
                            String cellValue = myCell.getDateCellValue().getHours() + ":" + myCell.getDateCellValue().getMinutes();
                            jsonObject.put("Sunrise", cellValue);
                        }
                        if (myCell.getColumnIndex() == 3) {
                            String cellValue = myCell.getDateCellValue().getHours() + ":" + myCell.getDateCellValue().getMinutes();
                            jsonObject.put("Dhuhr", cellValue);
                        }
                        if (myCell.getColumnIndex() == 4) {
                            String cellValue = myCell.getDateCellValue().getHours() + ":" + myCell.getDateCellValue().getMinutes();
                            jsonObject.put("Asr", cellValue);
                        }
                        if (myCell.getColumnIndex() == 5) {
                            String cellValue = myCell.getDateCellValue().getHours() + ":" + myCell.getDateCellValue().getMinutes();
                            jsonObject.put("Maghrib", cellValue);
                        }
                        if (myCell.getColumnIndex() == 6) {
                            String cellValue = myCell.getDateCellValue().getHours() + ":" + myCell.getDateCellValue().getMinutes();
                            jsonObject.put("Isha", cellValue);
                        }
                    }
                    // A row is added even when some time columns are empty, so its object simply
                    // lacks those keys.
                    list.add(jsonObject);
                }
                // Joining the list with a string gives JSON array text, because each JSONObject
                // prints itself as compact JSON and the list wraps them in brackets separated by
                // ", ".
                sendFile(list+"");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Parses timings JSON text into a TimingsAlrabeeaTimesList, stores it as the custom
         * timetable, then fetches the yearly calendar. The whole body sits in one try block, so a
         * parse failure stops it before anything is stored.
         */
        private void sendFile(String s) {
            try {
                Log.e(TAG, "json: "+s );
                if(Utils.getValueWithoutNull(s).isEmpty()){
                    return;
                }
                // This runs only when the text contains a tab-indented trailing object holding
                // just an empty Month entry. It removes that entry, then strips a trailing "}",
                // "{" and "," in that order, so the array is left ending on its last real object.
                if(s.contains(",\n" +
                        "\t{\n" +
                        "\t\t\"Month\": \"\"\n" +
                        "\t}")){
                    s = s.trim().replaceAll("\n" +
                            "\t\t\"Month\": \"\"\n","").trim();
                    if(s.trim().endsWith("}")){
                        s = s.trim().substring(0,s.lastIndexOf("}")).trim();
                    }
                    if(s.trim().endsWith("{")){
                        s = s.trim().substring(0,s.lastIndexOf("{")).trim();
                    }
                    if(s.trim().endsWith(",")){
                        s = s.trim().substring(0,s.lastIndexOf(",")).trim();
                    }
                }
                // Bare array text, such as the output of readExcelFile, is wrapped as the value of
                // a "timings" key so it matches the shape Gson expects for the list class.
                if(!s.trim().toLowerCase().contains("\"timings\":")) {
                    s = "{\n" +
                            "\t\"timings\": " + s.trim()+ "\n}";
                    s = s.replaceAll(" \ufeff"," ");

                }
                Gson gson;
                GsonBuilder builder = new GsonBuilder();
                gson = builder.create();
                // Every "aa" in the whole text becomes "am" and every "pp" becomes "pm" before
                // parsing.
                TimingsAlrabeeaTimesList mItem = gson.fromJson(s.trim().replaceAll("aa","am").replaceAll("pp","pm"), TimingsAlrabeeaTimesList.class);
                Log.e(TAG, "timingsAlrabeeaTimesList: "+mItem.getTimingsAlrabeeaTimesList().toString() );

                // The timetable and the isCustom flag are written before the request, so they stay
                // stored even if the request then fails.
                Hawk.put("timingsAlrabeeaTimesList", mItem);
                Hawk.put("isCustom", true);
                // Asks for the calendar of the current year, written with English digits, using
                // the fixed coordinates and numeric options given here.
                AlrabeeaTimesRequests.getPrayerTimesThisYear("http://api.aladhan.com/v1/calendar", 21.4359571, 39.7064612, 4,0, Utils.getEnglishDateTime("yyyy"), true, new OnCompleteListener<PrayerApi, String>() {
                    @Override
                    public void onSuccess(PrayerApi data) {
                        if (data != null) {
                            Hawk.put(Utils.getKeyPrayerApi(), data);
                            if (data != null) {
                                if (data.getPrayerList() != null) {
                                    // The update time is recorded only when the January list has
                                    // at least one entry.
                                    if (data.getPrayerList().getJanuary().size()>0) {
                                        Hawk.put("lastUpdateDataPrayerTime", System.currentTimeMillis());
                                    }
                                }
                            }
                            Intent intent = new Intent(context, MainActivity.class);
                            // These flags clear the existing task and start MainActivity as the
                            // only activity in a new one; the new-task flag is needed when the
                            // context is not an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFail(String data) {
                        if (data instanceof String) {
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Fills one row. Strings are shown as they are and PrayerMethod items through toString;
         * any other type shows an empty label.
         */
        public void onBind(int position) {
            Object mItem = arrayListItem.get(position);
            String item = "";
            if (mItem instanceof String) {
                item = (String) mItem;
            } else if (mItem instanceof PrayerMethod) {
                item = ((PrayerMethod) mItem).toString();
            }
            if (position == 0) {
                titleTextView.setVisibility(View.VISIBLE);
                descriptionTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(titleDialog);
                descriptionTextView.setText(descriptionDialog);
            } else {
                titleTextView.setVisibility(View.GONE);
                descriptionTextView.setVisibility(View.GONE);
            }
            // Both controls are hidden first so a recycled row never keeps the control shown for
            // its previous item.
            optionCheckBox.setVisibility(View.GONE);
            optionAppCompatRadioButton.setVisibility(View.GONE);
            switch (viewsAlrabeeaTimes) {
                case CHECK_BOX:
                    optionCheckBox.setText(item);
                    optionCheckBox.setVisibility(View.VISIBLE);
                    if (isCheckAllFalse)
                        optionCheckBox.setChecked(false);
                    break;
                case RADIO_BUTTON:
                    optionAppCompatRadioButton.setText(item);
                    optionAppCompatRadioButton.setVisibility(View.VISIBLE);
                    if (isCheckAllFalse) {
                        optionAppCompatRadioButton.setChecked(false);
                        isCheckAllFalse = false;
                    }
                    // The listener is attached before the checked state is set below. When the
                    // stored row is set checked, the listener fires, but it ignores the change
                    // because the position already matches.
                    optionAppCompatRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                // Nothing happens unless a callback was supplied and the row
                                // differs from the one already recorded.
                                if (positionRadioButtonChecked != position &&
                                        mCallback != null) {
                                    // Position 12 stores method "11" and opens a chooser limited
                                    // to xls files; the row is recorded only once a file is
                                    // picked. Cancelling leaves the earlier selection recorded,
                                    // although the next rebind resets this row's button.
                                    if (position == 12){
                                        SharedPreferences.Editor editor = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit();
                                        editor.putString("method", "11");
                                        editor.commit();
                                        new ChooserDialog(context)
                                                .withFilter(false, false, "xls")
                                                .withChosenListener(new ChooserDialog.Result() {
                                                    @Override
                                                    public void onChoosePath(String path, File pathFile) {
                                                        // The file is read inside the chooser callback, and
                                                        // the row is marked afterwards even when reading
                                                        // failed, because readExcelFile swallows its errors.
                                                        readExcelFile(context, path);
                                                        positionRadioButtonChecked = position;
                                                        // The refresh is posted to the main looper so it
                                                        // runs after this callback returns. The rebind then
                                                        // unchecks every row except the recorded one, which
                                                        // keeps the radio buttons exclusive.
                                                        new Handler(context.getMainLooper()).post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                notifyDataSetChanged();
                                                            }
                                                        });
                                                    }
                                                })
                                                .withOnCancelListener(new DialogInterface.OnCancelListener() {
                                                    public void onCancel(DialogInterface dialog) {
                                                        Log.d("CANCEL", "CANCEL");
                                                        dialog.cancel();
                                                    }
                                                })
                                                .build()
                                                .show();
                                    }else if (position == 13){
                                        // Position 13 stores method "13" and is recorded at once,
                                        // with no file involved.
                                        SharedPreferences.Editor editor = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit();
                                        editor.putString("method", "13");
                                        editor.commit();
                                        positionRadioButtonChecked = position;
                                        new Handler(context.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyDataSetChanged();
                                            }
                                        });
                                    }else{
                                        // Positions 0 to 11 store method "11"; positions above 13
                                        // do nothing at all.
                                        if(position == 0||position == 1||position == 2||position == 3||position == 4||position == 5||position == 6||position == 7||
                                        position == 8||position == 9||position == 10||position == 11){
                                            SharedPreferences.Editor editor = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit();
                                            editor.putString("method", "11");
                                            editor.commit();


                                            positionRadioButtonChecked = position;
                                            new Handler(context.getMainLooper()).post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    });
                    // Both branches are needed because a recycled button may still be checked from
                    // the row it showed before.
                    if (positionRadioButtonChecked == position) {
                        optionAppCompatRadioButton.setChecked(true);
                    } else {
                        optionAppCompatRadioButton.setChecked(false);
                    }
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * Returns null for any index outside the list instead of throwing.
     */
    public Object getItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return arrayListItem.get(position);
    }

    /**
     * Takes effect at the next bind, so callers need to trigger a rebind for it to show.
     */
    public void setCheckAllFalse(boolean checkAllFalse) {
        isCheckAllFalse = checkAllFalse;
    }


}
