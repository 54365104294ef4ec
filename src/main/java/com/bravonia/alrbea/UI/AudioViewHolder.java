/*
 * Holds the views of one audio list row. Bind stores the row's position, selection flag and IAudio
 * item, replaces the play-button and row click listeners, and then repaints the row. Selected rows
 * get a tinted background and other rows white, the button shows pause while playing and play
 * otherwise, and the title comes from the item's name.
 */
package com.bravonia.alrbea.UI;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Enum.IAudio;
import com.bravonia.alrbea.R;

public class AudioViewHolder extends RecyclerView.ViewHolder {
    /**
     * The index last passed to Bind; it starts at 0 until the first bind.
     */
    public int position = 0;
    TextView tv_title;
    ImageButton ib_play;
    ViewGroup container;
    IAudio audio;
    boolean selected = false;

    public AudioViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View root) {
        container = root.findViewById(R.id.container);
        tv_title = root.findViewById(R.id.tv_title);
        ib_play = root.findViewById(R.id.ib_play);

    }
    /**
     * Every call replaces both listeners and all state, so a recycled holder keeps nothing from
     * its previous row; audio must not be null, because load calls getName on it.
     */
    public void Bind(int pos, boolean play, boolean selected, IAudio audio, View.OnClickListener playClickListener, View.OnClickListener containerClickListener) {
        position = pos;
        ib_play.setOnClickListener(playClickListener);
        container.setOnClickListener(containerClickListener);
        this.selected = selected;
        this.audio = audio;
        load( play);
    }

    private void load( boolean play) {
        if (selected) {
            container.setBackgroundColor(Color.parseColor("#4001A0C6"));
        }else {
            container.setBackgroundColor(Color.WHITE);
        }
        if (play) {
            ib_play.setImageResource(R.drawable.ic_baseline_pause_24);
        }else {
            ib_play.setImageResource(R.drawable.ic_baseline_play_arrow_24);
        }
        tv_title.setText(audio.getName());

    }


}
