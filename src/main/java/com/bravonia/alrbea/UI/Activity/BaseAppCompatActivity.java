/*
 * Base activity for the app's screens, with two jobs. First, it offers UI setters that do nothing
 * when the view is null and otherwise post the update through safeRunOnUi, so any exception is
 * printed and dropped. Second, it adjusts the display. adjustDisplayScale compares the current
 * metrics with the reference size and density. On rooted devices it runs wm commands once per
 * process, and on other devices it rewrites this activity's resource configuration through
 * adjustLocaly. adjustRotation compares the display rotation with the app's configured orientation
 * and then applies that orientation through a root shell or the shared ScreenOrientationEnforcer.
 */
package com.bravonia.alrbea.UI.Activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravonia.alrbea.AppController;
import com.bravonia.alrbea.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.sufficientlysecure.rootcommands.Shell;
import org.sufficientlysecure.rootcommands.command.Command;
import org.sufficientlysecure.rootcommands.command.SimpleCommand;

public class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Static, so these flags are shared by every activity in the process and last as long as the
     * process; isScaleAdjusted stops the root wm commands from running a second time.
     */
    public static boolean isRotationAdjusted = false;
    public static boolean isScaleAdjusted = false;

    /**
     * runOnUiThread runs the task at once when called on the UI thread and queues it otherwise; a
     * failure inside the task is only printed, so the caller never learns that an update was lost.
     */
    public void safeRunOnUi(Runnable runnable){
        runOnUiThread(()-> {
            try{
                runnable.run();
            }catch (Exception e){e.printStackTrace();}
        });
    }

    /**
     * Same exception swallowing as safeRunOnUi, but the runnable runs on the calling thread.
     */
    public void safeRun(Runnable runnable){
        try{
            runnable.run();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Only sends an interrupt and does not join, so the thread may still be running when this
     * returns.
     */
    public static void stopThread(Thread thread){
        try {
            if (thread != null && thread.isAlive()) {
                thread.interrupt();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * A thread that has already finished is also not alive, so it passes the check, and start then
     * throws IllegalThreadStateException, which is printed and swallowed.
     */
    public static void startThread(Thread thread){
        try {
            if (thread != null && !thread.isAlive()) {
                thread.start();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * The text goes through Utils.replaceNumberWithSettings before it is shown; the
     * SpannableString overload below skips that conversion.
     */
    public void setText(TextView view, String text){
        if(view == null) return;
        safeRunOnUi(()-> view.setText(Utils.replaceNumberWithSettings(text)));
    }

    public void setText(TextView view, SpannableString text){
        if(view == null) return;
        safeRunOnUi(()-> view.setText(text));
    }
    public void setVisibility(View view, int status){
        if(view == null) return;
        safeRunOnUi(()-> view.setVisibility(status));
    }

    /**
     * Unlike setVisibility, this runs on the calling thread, so it must be called from the UI
     * thread.
     */
    public void setVisibilityNoUi(View view, int status){
        if(view == null) return;
        view.setVisibility(status);
    }

    public void setImage(ImageView view, String path){
        if(view == null) return;
        safeRunOnUi(()-> view.setImageURI(Uri.parse(path)));
    }

    /**
     * Picasso loads the file asynchronously, so the image can appear after this call has returned.
     */
    public void setImage(ImageView view, File imgFile){
        if(view == null) return;
        safeRunOnUi(()-> {
            Picasso.get().load(imgFile).into(view);
        });
    }

    public void setScaleType(ImageView view, ImageView.ScaleType scaleType){
        if(view == null) return;
        safeRunOnUi(()-> view.setScaleType(scaleType));
    }

    public void setBackgroundColor(View view, int color){
        if(view == null) return;
        safeRunOnUi(()-> view.setBackgroundColor(color));
    }

    /**
     * The existence check runs on the calling thread, and a missing file leaves the current
     * background unchanged; the image file at path becomes the background drawable.
     */
    public void setBackgroundColor(View view, String path){
        if(view == null) return;
        if (!new File(path).exists()) return;
        safeRunOnUi(()-> view.setBackground(Drawable.createFromPath(path)));
    }

    public void setTextColor(TextView tv, int color){
        if(tv == null) return;
        safeRunOnUi(()-> tv.setTextColor(color));
    }

    public  void setColorFilter(ImageView img, int color){
        if(img == null) return;
        safeRunOnUi(()-> img.setColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    /**
     * Runs directly on the calling thread and only ever sets the selected state to true.
     */
    public  void setSelected(TextView view){
        if(view == null) {
            return;
        }
        view.setSelected(true);
    }

    /**
     * Tints the view's background drawable rather than the view itself, and does nothing when
     * there is no background; SRC_IN keeps the drawable's alpha and replaces its colour.
     */
    public  void setColorFilterView(View img, int color){
        if(img == null) return;
        safeRunOnUi(()-> {
            Drawable drawable = img.getBackground();
            if (drawable != null) drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        });
    }

    public  void setImage(ImageView img, Bitmap bitmap){
        if(img == null) return;
        safeRunOnUi(()-> img.setImageBitmap(bitmap));
    }

    public  void setImageResource(ImageView img, int resource){
        if(img == null) return;
        safeRunOnUi(()-> img.setImageResource(resource));
    }



    /**
     * getTextSize is in pixels, so writing the value back as COMPLEX_UNIT_PX scales the current
     * size exactly: 20px at ratio 1.5 becomes 30px, and repeated calls compound.
     */
    public void scaleTextViewSize(float ratio, TextView tv){
        if(tv == null) return;
        float size = tv.getTextSize();
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * ratio);
    }

    public boolean isLandscape(){
        return Utils.isLandscape();
    }

    /**
     * Forces the display to the 720x1280 / 160dpi reference (root shell or locally)
     */
    public void adjustDisplayScale(){
        final int ref_width = 720; //px
        final int ref_height = 1280; //px
        final int ref_density = 160;

        Configuration config = getResources().getConfiguration();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics metricsReal = new DisplayMetrics();
        DisplayMetrics metrics = new DisplayMetrics();

        display.getRealMetrics(metricsReal);
        display.getMetrics(metrics);

        // The sides come from the app-usable metrics and ignore orientation, so a 1280x720
        // landscape screen still gives shortSide 720 and longSide 1280 and matches the reference.
        int shortSide = Math.min(metrics.widthPixels,metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels,metrics.heightPixels);

        // The physical size of the current display mode decides which way round the wm size is
        // written.
        Display.Mode mode = display.getMode();
        int realWidth = mode.getPhysicalWidth();
        int realHeight = mode.getPhysicalHeight();
        int density = metrics.densityDpi;

        //Check if support is needed
        if(shortSide == ref_width && longSide == ref_height && density == ref_density)
            return;

        if(AppController.isRooted) {
            if (isScaleAdjusted)
                return;
            // The flag is set before the commands run, so a failed attempt is not retried in this
            // process.
            isScaleAdjusted = true;
            try {
                final Shell rootShell = Shell.startRootShell();
                // Each command is waited on before the next one is added, so the size and density
                // changes are applied in order.
                Command command = new SimpleCommand("su");
                rootShell.add(command).waitForFinish();
                // A physically landscape panel gets height by width, for example a physical
                // 1920x1080 panel receives "wm size 1280x720".
                if (realWidth > realHeight)
                    command = new SimpleCommand("wm size " + ref_height + "x" + ref_width + "");
                else
                    command = new SimpleCommand("wm size " + ref_width + "x" + ref_height + "");
                rootShell.add(command).waitForFinish();
                command = new SimpleCommand("wm density " + ref_density + "");
                rootShell.add(command).waitForFinish();
                rootShell.close();
            } catch (Exception e) {e.printStackTrace();}
        }
        else{
            // The non-root fallback changes only this activity's resources, not the device
            // display.
            adjustLocaly();
        }
    }

    /**
     * Applies the app orientation when the window manager rotation differs (root shell or enforcer)
     */
    private void adjustRotation() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int orientation = wm.getDefaultDisplay().getRotation(); //Windows Manager Orientation
        int settingsOrientation = Utils.getAppOrientation();    //App Configured Orientation

        Log.i("BaseAppCompactActivity","WM Orientation: "+orientation);
        Log.i("BaseAppCompactActivity","App Orientation: "+settingsOrientation);

        // Both values are treated as Surface rotation constants; when they already match, nothing
        // is changed.
        if(orientation != settingsOrientation) {
            if (AppController.isRooted) {
                // Set before the shell runs and never reset, even if the commands fail.
                isRotationAdjusted = true;
                try {
                    final Shell rootShell = Shell.startRootShell();
                    Command command = new SimpleCommand("su");
                    rootShell.add(command).waitForFinish();
                    // Auto-rotation is turned off first, because otherwise the sensor would
                    // override the user_rotation written next.
                    command = new SimpleCommand("settings put system accelerometer_rotation 0");
                    rootShell.add(command).waitForFinish();
                    command = new SimpleCommand("settings put system user_rotation " + settingsOrientation);
                    rootShell.add(command).waitForFinish();
                    rootShell.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else{
                // Without root, the shared enforcer chooses among the property, overlay and
                // system-settings routes.
                AppController.screenOrientationEnforcer.start();
            }
        }
    }

    public void adjustLocaly(){
        Configuration config = getResources().getConfiguration();
        if(config == null)
            return;
        Log.d("TAG", "adjustDisplayScale: "+config.densityDpi);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Refills metrics with the current display values before they are read below and passed to
        // updateConfiguration.
        display.getMetrics(metrics);

        // Picks the shorter side for the current orientation; because density is forced to 160
        // below, where one dp equals one pixel, the pixel count can be used directly as a dp
        // value.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
            config.smallestScreenWidthDp = metrics.heightPixels;
        else
            config.smallestScreenWidthDp = metrics.widthPixels;

        // 160 dpi is the baseline density, and a fontScale of 1.15 makes text 15% larger than the
        // default.
        config.densityDpi = 160;
        config.fontScale = 1.15f;

        //apply changes
        getResources().updateConfiguration(config, metrics);
    }
}
