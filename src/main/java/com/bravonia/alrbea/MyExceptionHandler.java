/*
 * Receives any exception that no other code caught, logs it with the thread name, and relaunches
 * the app at SplashScreen by killing the current process.
 */
package com.bravonia.alrbea;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.bravonia.alrbea.UI.Activity.SplashScreen;

/**
 * The screen runs unattended, so an uncaught error is logged and the app starts again from the
 * splash screen instead of staying closed.
 */
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "MyExceptionHandler";

    public MyExceptionHandler(Context context) {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Uncaught exception in " + thread.getName(), throwable);
        restartAppSoftly();
    }

    /**
     * Starts SplashScreen in a new task, then ends this process; the system brings the task up
     * in a fresh one.
     */
    public static void restartAppSoftly() {
        Intent intent = new Intent(AppController.baseContext, SplashScreen.class);
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // drops whatever screens the old task still held.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppController.baseContext.startActivity(intent);
        // Killing the process also drops every static field AppController set, so the relaunch
        // runs its onCreate again.
        Process.killProcess(Process.myPid());
    }
}
