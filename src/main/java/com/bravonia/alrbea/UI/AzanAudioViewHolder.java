/*
 * Displays one row of the azan audio list in a RecyclerView. Bind records the row's position,
 * attaches the two listeners supplied by the caller, and redraws the row through load. load
 * highlights the row when its position equals Utils.getCurrentAzan(), shows a pause or play icon
 * according to isPlaying, and takes the title from the AzanAudio constant at that position.
 */
package com.bravonia.alrbea.UI;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Enum.AzanAudio;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;

public class AzanAudioViewHolder extends RecyclerView.ViewHolder {

    TextView tv_title;
    ViewGroup container;
    ImageButton ib_play;
    /**
     * Rewritten on every Bind and read by load, so a recycled holder always reflects its latest
     * bound index.
     */
    public int position = 0;

    public AzanAudioViewHolder(@NonNull View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View view) {
        container = view.findViewById(R.id.container);
        tv_title = view.findViewById(R.id.tv_title);
        ib_play = view.findViewById(R.id.ib_play);
    }

    /**
     * The caller owns both click behaviours. The holder only attaches them, one to the play button
     * and one to the whole row.
     */
    public void Bind(int position, boolean isPlaying, View.OnClickListener onClickListener, View.OnClickListener containerOnClick) {
        this.position = position;
        ib_play.setOnClickListener(onClickListener);
        container.setOnClickListener(containerOnClick);
        load(isPlaying);
    }

    private void load(boolean isPlaying) {
        if (Utils.getCurrentAzan() == position) {
            // Both branches set the background, so a recycled row never keeps the highlight from
            // its previous position.
            container.setBackgroundColor(Color.parseColor("#4001A0C6"));
        } else {
            container.setBackgroundColor(Color.WHITE);
        }
        if (isPlaying) {
            ib_play.setImageResource(R.drawable.ic_baseline_pause_24);
        } else {
            ib_play.setImageResource(R.drawable.ic_baseline_play_arrow_24);
        }
        // position is used as an index into AzanAudio.values() in declaration order. A position
        // outside that range throws ArrayIndexOutOfBoundsException.
        tv_title.setText(AzanAudio.values()[position].getName());
    }
}
