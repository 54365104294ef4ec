// Stand-in for Alerter's com.tapadoo.alerter.Alerter, written from the app's callers: builds an
// Alert banner and shows it across the top of the activity's content for a while. A new banner
// replaces the one that is showing.
package com.tapadoo.alerter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

public final class Alerter {
    private final Activity activity;
    private final Alert alert;
    private long duration = 3000;

    private Alerter(Activity activity) {
        this.activity = activity;
        this.alert = new Alert(activity);
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(CharSequence title) {
        alert.getTitle().setText(title);
        alert.getTitle().setVisibility(View.VISIBLE);
        return this;
    }

    public Alerter setText(CharSequence text) {
        alert.getText().setText(text);
        alert.getText().setVisibility(View.VISIBLE);
        return this;
    }

    public Alerter setBackgroundColorInt(int color) {
        alert.setBackgroundColor(color);
        return this;
    }

    public Alerter setBackgroundColorRes(int colorResId) {
        alert.setBackgroundColor(ContextCompat.getColor(activity, colorResId));
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        duration = milliseconds;
        return this;
    }

    /** A horizontal swipe of more than a quarter of the banner's width takes it away. */
    @SuppressLint("ClickableViewAccessibility")
    public Alerter enableSwipeToDismiss() {
        alert.setOnTouchListener(new View.OnTouchListener() {
            private float downX;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getRawX() - downX) > view.getWidth() / 4f) {
                    alert.hide();
                }
                return false;
            }
        });
        return this;
    }

    /** Shows the banner on the main thread and takes it away after the duration. */
    public Alert show() {
        activity.runOnUiThread(() -> {
            // The banner goes into the content view, below the status bar; Alerter adds it to the
            // window's decor view, so it covers the status bar.
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null || activity.isFinishing()) return;
            for (int i = content.getChildCount() - 1; i >= 0; i--) {
                if (content.getChildAt(i) instanceof Alert) {
                    content.removeViewAt(i);
                }
            }
            content.addView(alert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            new Handler(Looper.getMainLooper()).postDelayed(alert::hide, duration);
        });
        return alert;
    }
}
