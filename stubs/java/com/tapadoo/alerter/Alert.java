// Stand-in for Alerter's com.tapadoo.alerter.Alert, written from the app's callers: the banner view
// that Alerter.show() puts on top of an activity, with a title and a text line.
package com.tapadoo.alerter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The banner shows only a title and a text line; Alerter's banner also shows an icon by default.
 */
public class Alert extends FrameLayout {
    private final TextView title;
    private final TextView text;

    public Alert(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, padding, padding, padding);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setVisibility(View.GONE);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setVisibility(View.GONE);
        column.addView(title);
        column.addView(text);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(0xFF2E7D32);
        setClickable(true);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getText() {
        return text;
    }

    /** Takes the banner off the screen; nothing happens when it is already gone. */
    void hide() {
        // Removal is immediate here, with no exit animation; Alerter's banner slides out.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
