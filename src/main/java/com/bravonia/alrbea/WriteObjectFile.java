/*
 * Helper bound to one Context. It builds today's Gregorian and Umm al-Qura date object and caches
 * it in Hawk, restyles TextViews placed in RelativeLayouts, and serializes an object to external
 * storage before uploading it to Firebase Storage behind a loading dialog. datenew also publishes
 * the date parts through public static fields that stay set for other code to read. The stream and
 * dialog fields are instance state shared by writeObject, its upload callbacks and showFailure.
 */
package com.bravonia.alrbea;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravonia.alrbea.Model.DateAlrabeeaTimes;
import com.bravonia.alrbea.Model.GregorianAlrabeeaTimes;
import com.bravonia.alrbea.Model.HijriDateAlrabeeaTimes;
import com.bravonia.alrbea.Model.MonthAlrabeeaTimes;
import com.bravonia.alrbea.Model.WeekdayAlrabeeaTimes;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;

public class WriteObjectFile {

    private Object outputObject;
    private Map<String, ?> themedetails;

    private FileOutputStream fileOut;
    private ObjectOutputStream objectOut;
    private ObjectInputStream objectIn;

    private String filePath;

    private FileInputStream fileIn;

    private Context parent;
    private Calendar prayerDate;

    private DateAlrabeeaTimes dateAlrabeeaTimes;
    private DateAlrabeeaTimes dateAlrabeeaTimesh;
    /**
     * Static, shared by all instances and overwritten by each datenew call. month is 1-based
     * (parsed from "MM"), while monthh is the zero-based Calendar.MONTH of the Hijri date.
     */
    public static int month = 0, day = 0, year = 0, monthh = 0, dayh = 0, yearh = 0;
    public static String monthhn = "";
    public static String monthhE = "";
    private Dialog loadingDialog;
    private Dialog linerProgressDialog;


    public WriteObjectFile(Context context) {
        this.parent = context;
    }

    public Object readObject(String objectName) {
        return outputObject;
    }

    public DateAlrabeeaTimes datenew() {

        prayerDate = Calendar.getInstance();
        // If parsing fails, the static fields keep their previous values, which are all 0 before
        // the first successful run.
        try {
            year = Integer.parseInt(Utils.getEnglishDateTime("yyyy"));
            month = Integer.parseInt(Utils.getEnglishDateTime("MM"));
            day = Integer.parseInt(Utils.getEnglishDateTime("dd"));
        } catch (Exception e) {
        }
        dateAlrabeeaTimes = new DateAlrabeeaTimes();
        // GregorianCalendar months are zero-based, so "03" parses to 3 and becomes index 2.
        Calendar cal = new GregorianCalendar(year, month - 1, day);
        Calendar dateOfPrayer = new UmmalquraCalendar();
        // Setting the same instant on the Umm al-Qura calendar gives the Hijri year, month and day
        // fields read below.
        dateOfPrayer.setTime(cal.getTime());

        yearh = dateOfPrayer.get(Calendar.YEAR);
        monthh = dateOfPrayer.get(Calendar.MONTH);
        monthhn = dateOfPrayer.getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("ar"));
        System.out.println("Day5");

        dayh = dateOfPrayer.get(Calendar.DAY_OF_MONTH);
        HijriDateAlrabeeaTimes hijri = new HijriDateAlrabeeaTimes();
        hijri.setYear(yearh + "");
        hijri.setDay(dayh + "");
        MonthAlrabeeaTimes month = new MonthAlrabeeaTimes();
        month.setNumber(monthh);
        month.setAr(monthhn);
        // monthhE keeps the English name of the Hijri month.
        month.setEn(monthhE = dateOfPrayer.getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("en")));
        String monthNameAr = prayerDate.getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("ar"));
        MonthAlrabeeaTimes monthq = new MonthAlrabeeaTimes();
        // The Gregorian month number is stored 1-based, unlike the Hijri number set from monthh
        // above.
        monthq.setNumber(prayerDate.get(Calendar.MONTH) + 1);
        monthq.setAr(monthNameAr);
        monthq.setEn(prayerDate.getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("en")));
        WeekdayAlrabeeaTimes weekday = new WeekdayAlrabeeaTimes();
        weekday.setAr(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, new Locale("ar")));
        weekday.setEn(cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, new Locale("en")));
        month.setEn(cal.getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("en")));
        HijriDateAlrabeeaTimes hijri2 = new HijriDateAlrabeeaTimes();
        hijri2.setDay(dayh + "");
        hijri2.setMonth(month);
        hijri2.setYear(yearh + "");
        dateAlrabeeaTimes.setHijri(hijri2);
        GregorianAlrabeeaTimes gregorianAlrabeeaTimes = new GregorianAlrabeeaTimes();

        int monthNumber = prayerDate.get(Calendar.MONTH);
        // Day-month-year without zero padding and with a 1-based month; day 5 with month index 2
        // gives "5-3-" followed by the year.
        gregorianAlrabeeaTimes.setDate(prayerDate.get(Calendar.DAY_OF_MONTH) + "-" + (monthNumber + 1) + "-" + prayerDate.get(Calendar.YEAR));
        gregorianAlrabeeaTimes.setMonth(monthq);
        gregorianAlrabeeaTimes.setDay(prayerDate.get(Calendar.DAY_OF_MONTH) + "");
        gregorianAlrabeeaTimes.setYear(prayerDate.get(Calendar.YEAR) + "");
        gregorianAlrabeeaTimes.setWeekday(weekday);
        dateAlrabeeaTimes.setGregorian(gregorianAlrabeeaTimes);

        // Cached under "dateAlrabeeaTimesNow"; Hawk must have been initialized before this call.
        Hawk.put("dateAlrabeeaTimesNow", dateAlrabeeaTimes);
        return dateAlrabeeaTimes;
    }

    /**
     * The view's layout params must be RelativeLayout.LayoutParams or the cast throws. color is
     * hex without '#', so "FF0000" becomes "#FF0000", and an unparsable value makes parseColor
     * throw. textsize is in sp. tf 1 picks the bold Kufi font and any other value picks the
     * regular one, loaded from assets on each call.
     */
    public void putViewText(TextView textView, int rightMargin, int toMargin, int width, int height, int textsize, String color, int tf) {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) textView.getLayoutParams();
        params.topMargin = toMargin;
        params.rightMargin = rightMargin;

        // Setting the params again makes the view lay itself out with the changed margins.
        textView.setLayoutParams(params);
        textView.setTextColor(Color.parseColor("#" + color));
        textView.setTextSize(textsize);
        if (tf == 1) {
            textView.setTypeface(Typeface.createFromAsset(parent.getAssets(), "fonts/droid_arabic_kufi_bold.ttf"));
        } else {
            textView.setTypeface(Typeface.createFromAsset(parent.getAssets(), "fonts/droid_arabic_kufi.ttf"));
        }

    }

    /**
     * Same RelativeLayout cast rule; height and width are pixels or the MATCH_PARENT/WRAP_CONTENT
     * constants.
     */
    public void putViewTexthight(TextView textView, int height, int width) {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) textView.getLayoutParams();
        params.height = height;
        params.width = width;


        textView.setLayoutParams(params);


    }

    /**
     * Builds the progress dialog from its layout with LoadingDialogStyle; it is not cancelable, so
     * the back button cannot dismiss it.
     */
    public void initLinerProgressDialog() {
        final View dialogView = LayoutInflater.from(parent).inflate(R.layout.layout_dialog_liner_progress_bar, null, false);
        linerProgressDialog = new Dialog(parent, R.style.LoadingDialogStyle);
        linerProgressDialog.setContentView(dialogView);
        linerProgressDialog.setCancelable(false);

    }


    /**
     * Writes the object to bscup/<objectName> on external storage, then uploads that file. The
     * loading dialog is shown first and is dismissed when the upload ends; a failed write or upload
     * shows a fail alert when the context is an activity.
     */
    public void writeObject(Object object, String objectName) {
        FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
        loadingDialog = Utils.initLoadingDialog(parent);
        initLinerProgressDialog();
        // Shown before any file work, so it stays up during the write and until an upload listener
        // or showFailure dismisses it.
        loadingDialog.show();
        try {
            try {
                // The bscup directory must already exist; otherwise FileOutputStream throws
                // FileNotFoundException, an IOException that goes to showFailure.
                filePath = Environment.getExternalStorageDirectory() + "/bscup/" + objectName;
                fileOut = new FileOutputStream(filePath);
                objectOut = new ObjectOutputStream(fileOut);

                // The object must be Serializable; otherwise a NotSerializableException, also an
                // IOException, takes the failure path.
                objectOut.writeObject(object);
                Uri file = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/bscup/" + objectName));
                fileOut.getFD().sync();

                // The upload runs asynchronously, so its listeners fire on the main thread after
                // writeObject has returned.
                UploadTask uploadTask = firebaseStorage.getReference().putFile(file);

                // Register observers to listen for when the upload is done or if it fails
                uploadTask.addOnFailureListener(new OnFailureListener() {
                    @SuppressLint("StaticFieldLeak")
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        showFailure();
                    }
                }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @SuppressLint("StaticFieldLeak")
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                        // Success only dismisses the loading dialog; no message is shown.
                        loadingDialog.dismiss();

                    }

                });


            } catch (IOException e1) {
                e1.printStackTrace();
                showFailure();
            }
        } finally {
            // Closing the object stream also closes fileOut beneath it; this runs right after the
            // upload is queued, not after it finishes.
            if (objectOut != null) {
                try {
                    objectOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The fail alert needs an Activity, so a plain Context only gets the dialog dismissed.
     */
    private void showFailure() {
        loadingDialog.dismiss();
        if (parent instanceof Activity)
            Utils.showFailAlert((Activity) parent, Utils.getString(R.string.there_is_a_problem), Utils.getString(R.string.try_again));
    }

}
