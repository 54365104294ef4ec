/*
 * Holds the views of one event row and fills them from an Event when Bind is called.
 */
package com.bravonia.alrbea.UI.Fragment.Events;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Model.Event;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

public class EventViewHolder extends RecyclerView.ViewHolder {
    TextView tv_enabled, tv_text, tv_date;
    CardView cardView;
    /**
     * Set by Bind and left public so the list's click handler can open the event this row
     * currently shows.
     */
    public Event event;

    public EventViewHolder(@NonNull View itemView) {
        super(itemView);
        cardView = itemView.findViewById(R.id.card);
        tv_enabled = itemView.findViewById(R.id.tv_enabled);
        tv_text = itemView.findViewById(R.id.tv_text);
        tv_date = itemView.findViewById(R.id.tv_date);
    }

    @SuppressLint("SetTextI18n")
    public void Bind(Event event) {
        this.event = event;
        // The status label and card color both follow event.enabled, with one fixed color for each
        // state.
        tv_enabled.setText(Utils.getString(event.enabled ? R.string.enabled : R.string.not_enabled));
        cardView.setCardBackgroundColor(Color.parseColor(event.enabled ? "#CFECEA":"#EDD1D3"));
        tv_text.setText(event.text);

        String startMonth = event.sCal.getDisplayName(UmmalquraCalendar.MONTH,UmmalquraCalendar.LONG,Utils.getLocale());
        String endMonth = event.eCal.getDisplayName(UmmalquraCalendar.MONTH,UmmalquraCalendar.LONG,Utils.getLocale());

        // Builds two lines, "from" with the start month, day and 12-hour time, then "to" with the
        // same for the end.
        tv_date.setText(Utils.getString(R.string.from) + " " + startMonth + " " + Utils.formatUmmalquraCalendar("dd hh:mm a", event.sCal.getTime()) + "\n"  + Utils.getString(R.string.to) + " " + endMonth  + " " + Utils.formatUmmalquraCalendar("dd hh:mm a", event.eCal.getTime()));
    }
}
