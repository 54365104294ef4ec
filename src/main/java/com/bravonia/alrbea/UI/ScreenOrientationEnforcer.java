/*
 * Applies the app's configured rotation, a Surface.ROTATION value from Utils.getAppOrientation, to
 * the device. start chooses one of three routes: writing the persist.sys.rotation property,
 * attaching an invisible zero-size overlay window that requests a screen orientation, or writing
 * the system accelerometer and user-rotation settings. setOrientationRoot writes the same settings
 * through a root shell instead. The only state is the overlay: the view and window manager are
 * created from AppController.baseContext in the constructor, and isStarted tracks whether the view
 * is attached so that startLocaly and stop pair up.
 */
package com.bravonia.alrbea.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.bravonia.alrbea.AppController;
import com.bravonia.alrbea.Utils;
import com.orhanobut.logger.Logger;

import org.sufficientlysecure.rootcommands.Shell;
import org.sufficientlysecure.rootcommands.command.Command;
import org.sufficientlysecure.rootcommands.command.SimpleCommand;

public class ScreenOrientationEnforcer {

    /**
     * Both are built from AppController.baseContext in the constructor, so that context must be
     * set before an instance is created.
     */
    private final WindowManager windowManager;
    private final View view;

    /**
     * True only while the overlay view is attached; startLocaly sets it after a successful
     * addView, and stop clears it.
     */
    boolean isStarted = false;

    public ScreenOrientationEnforcer() {
        windowManager = (WindowManager) AppController.baseContext.getSystemService(Context.WINDOW_SERVICE);
        view = new View(AppController.baseContext);
    }

    int getSettingOrientation(){
        return Utils.getAppOrientation();
    }

    int getWindowOrientation(){
        WindowManager mngr = (WindowManager)AppController.baseContext.getSystemService(Context.WINDOW_SERVICE);
        return mngr.getDefaultDisplay().getRotation();
    }

    /**
     * The check compares the configured value with the current display rotation, so the two must
     * use the same rotation constants.
     */
    public boolean isOrientationApplied(){
        boolean res = getSettingOrientation() == getWindowOrientation();
        Log.i("ScreenOrientationEnforcer","isOrientationApplied: "+res);
        Log.i("ScreenOrientationEnforcer","isRooted: "+AppController.isRooted);
        return res;
    }

    public void start(){
        int orientation = Utils.getAppOrientation();
        //Tablet case
        if(AppController.isLandscapeDevice()){
            // On landscape-native devices rotations 0 and 90 swap, and so do 180 and 270.
            if(orientation == Surface.ROTATION_0)
                orientation = Surface.ROTATION_90;
            else if(orientation == Surface.ROTATION_90)
                orientation = Surface.ROTATION_0;
            else if(orientation == Surface.ROTATION_180)
                orientation = Surface.ROTATION_270;
            else if(orientation == Surface.ROTATION_270)
                orientation = Surface.ROTATION_180;
        }

        // The property stores degrees, the rotation index times 90, so ROTATION_270 (3) is written
        // as "270".
        if( AppController.isRockchipRotatedByProperty){
            Logger.i("persist.sys.rotation value : " + Utils.getSystemProperties("persist.sys.rotation"));
            Utils.setSystemProperties("persist.sys.rotation", String.valueOf(orientation*90));
            Logger.i("persist.sys.rotation value after Edit : " + Utils.getSystemProperties("persist.sys.rotation"));

        }
        else if( AppController.isRockchipRotatedByOverlay){
            // generateLayout reads Utils.getAppOrientation again when building the overlay, so the
            // landscape-device swap above does not reach this route.
            try {
                startLocaly();
            }catch (Exception e){e.printStackTrace();}
        }
        else {
            try {
                // Each setting is written only when it differs, and writing needs permission to
                // modify system settings; any failure is logged and start returns normally.
                if (Settings.System.getInt(AppController.baseContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 0) //must be off (default is 0)
                    Settings.System.putInt(AppController.baseContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);

                if (Settings.System.getInt(AppController.baseContext.getContentResolver(), Settings.System.USER_ROTATION, 0) != orientation) {
                    Settings.System.putInt(AppController.baseContext.getContentResolver(), Settings.System.USER_ROTATION, orientation);
                }
            }
            catch (Exception e){Logger.e(e,"Failed to set roatation");}
        }
    }

    /**
     * Writes the unswapped configured value through root and then reports whether the display now
     * matches; shell errors are printed, and the check still runs.
     */
    public boolean setOrientationRoot(){
        try {
            final Shell rootShell = Shell.startRootShell();
            Command command = new SimpleCommand("su");
            rootShell.add(command).waitForFinish();
            command = new SimpleCommand("settings put system accelerometer_rotation 0");
            rootShell.add(command).waitForFinish();
            command = new SimpleCommand("settings put system user_rotation "+getSettingOrientation());
            rootShell.add(command).waitForFinish();
            rootShell.close();
        }catch (Exception e){e.printStackTrace();}

        return isOrientationApplied();
    }

    /**
     * An attached view is removed before it is added again, so calling this twice re-applies the
     * layout instead of adding a second overlay; if addView fails, isStarted stays false.
     */
    public void startLocaly(){
        try{
            WindowManager.LayoutParams lp = generateLayout();
            if(isStarted)stop();

            windowManager.addView(view, lp);
            view.setVisibility(View.VISIBLE);
            isStarted = true;
        }catch (Exception e){e.printStackTrace();isStarted = false;}
    }

    /**
     * Reruns the full start, which re-reads the configured orientation and chooses the route
     * again.
     */
    public void update(){
        start();
    }

    /**
     * Does nothing if the view is not attached, and clears isStarted even when removeView throws.
     */
    public void stop(){
        if(!isStarted) return;

        try{
            windowManager.removeView(view);
        }catch (Exception e){e.printStackTrace();}
        isStarted = false;
    }

    /**
     * The overlay type depends on the API level: TYPE_APPLICATION_OVERLAY from Android O onwards
     * and TYPE_SYSTEM_ALERT before. The window cannot take focus or touches and is zero-size and
     * fully transparent, so only its screenOrientation has any effect, and a value outside the
     * four rotations leaves that field at its default.
     */
    private WindowManager.LayoutParams generateLayout(){
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        lp.width = 0; lp.height = 0;
        lp.format = PixelFormat.TRANSPARENT;
        lp.alpha = 0.0F;
        switch (Utils.getAppOrientation()){
            case Surface.ROTATION_0:
                lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_90:
                lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Surface.ROTATION_270:
                lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
        }

        return lp;
    }

    /**
     * Opens the system overlay-permission screen for this package with request code 11; true means
     * only that the screen was launched, not that permission was granted.
     */
    public static boolean requestOverlayDrawPermission(Activity activity){
        try {
            Intent intent = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 11);
            return true;
        }catch (Exception e){e.printStackTrace();}

        return false;
    }

    /**
     * Reports true when the permission check throws an Exception.
     */
    public static boolean canDrawOverlayViews(){
        try {
            return Settings.canDrawOverlays(AppController.baseContext);
        }catch (Exception e){e.printStackTrace();}
        return true;
    }
}
