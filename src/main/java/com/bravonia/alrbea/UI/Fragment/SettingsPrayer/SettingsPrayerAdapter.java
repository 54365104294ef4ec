/*
 * Shows a list of SettingAlrabeeaTimes rows in a RecyclerView, each inflated from one item layout
 * and filled by its SettingViewHolder. The adapter keeps the caller's list by reference, so add,
 * addAll and clear change that same list and then ask the view to redraw. Binding a row shows its
 * title, hides a blank description or a missing icon, and draws a spacer below every row except
 * the last. Taps go to the AdapterCallback with the row's position and title.
 */
package com.bravonia.alrbea.UI.Fragment.SettingsPrayer;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Model.SettingAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SettingsPrayerAdapter extends RecyclerView.Adapter<SettingsPrayerAdapter.SettingViewHolder> {

    public static final String TAG = "SettingsAdapter";
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The caller's own list, stored without copying; getItemCount, getItem and onBind all read it
     * directly.
     */
    private List<SettingAlrabeeaTimes> arrayListItem;
    /**
     * May be null, in which case taps are ignored by the check in the click listener.
     */
    private AdapterCallback mCallback;

    public SettingsPrayerAdapter(Context context, List<SettingAlrabeeaTimes> arrayListItem, AdapterCallback callback) {
        this.context = context;
        this.arrayListItem = arrayListItem;
        this.mCallback = callback;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_list_item_settingp, parent, false);
        return new SettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return arrayListItem.size();
    }

    public void add(SettingAlrabeeaTimes item) {
        // A null item is dropped silently; otherwise it is appended at the end, so its position
        // equals the old size.
        if (null == item) return;
        int position = arrayListItem.size();
        arrayListItem.add(item);
        notifyItemInserted(position);
        notifyDataSetChanged();
    }

    public void addAll(List<SettingAlrabeeaTimes> list) {
        // Null or empty input is ignored; otherwise the new rows start at the old size, e.g. 3
        // existing rows plus 2 new ones gives inserted positions 3 and 4.
        if (null == list || list.size() == 0) return;
        int lastIndex = arrayListItem.size();
        arrayListItem.addAll(list);
        notifyItemRangeInserted(lastIndex, list.size());
        notifyDataSetChanged();
    }

    public void clear() {
        arrayListItem.clear();
        notifyDataSetChanged();
    }

    public SettingAlrabeeaTimes getItem(int position) {
        // Returns null instead of throwing for any position outside 0..size-1.
        if (position < 0 || position >= getItemCount()) return null;
        return arrayListItem.get(position);
    }

    class SettingViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout;
        private CardView iconCardView;
        private ImageView iconImageView;
        private LinearLayout titleDescriptionLinearLayout;
        private TextView titleTextView, descriptionTextView;
        private View spaceView;

        public SettingViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_LinearLayout_SettingViewHolder);
            iconCardView = itemView.findViewById(R.id.icon_CardView_SettingViewHolder);
            iconImageView = itemView.findViewById(R.id.icon_ImageView_SettingViewHolder);
            titleDescriptionLinearLayout = itemView.findViewById(R.id.titleDescription_LinearLayout_SettingViewHolder);
            titleTextView = itemView.findViewById(R.id.title_TextView_SettingViewHolder);
            descriptionTextView = itemView.findViewById(R.id.description_TextView_SettingViewHolder);
            spaceView = itemView.findViewById(R.id.space_View_SettingViewHolder);
        }

        public void onBind(final int position) {
            final SettingAlrabeeaTimes settingAlrabeeaTimes = arrayListItem.get(position);

            titleTextView.setText(settingAlrabeeaTimes.getTitle());
            descriptionTextView.setText(settingAlrabeeaTimes.getDescription());

            // Both branches set visibility because holders are reused for other rows;
            // whitespace-only text counts as empty.
            if (descriptionTextView.getText().toString().trim().isEmpty()) {
                descriptionTextView.setVisibility(View.GONE);
            } else {
                descriptionTextView.setVisibility(View.VISIBLE);
            }

            try {
                // An id of zero or below means the row has no icon, so the card is removed from
                // the layout.
                if (settingAlrabeeaTimes.getIconResourcesId() <= 0) {
                    iconCardView.setVisibility(View.GONE);
                } else {
                    iconCardView.setVisibility(View.VISIBLE);
                    Picasso.get()
                            .load(settingAlrabeeaTimes.getIconResourcesId())
                            .into(iconImageView);
                }
            } catch (Exception e) {
                // If loading the icon throws, the row still binds, only without its icon card.
                Log.e(TAG, "Error: " + e.getMessage());
                iconCardView.setVisibility(View.GONE);
                e.printStackTrace();
            }

            // The spacer separates rows, so it is hidden under the last one: with 5 items,
            // position 4 gives 5 >= 5 and hides it.
            if (position + 1 >= getItemCount()) {
                spaceView.setVisibility(View.GONE);
            } else {
                spaceView.setVisibility(View.VISIBLE);
            }

            // A new listener is set on every bind. It reports getAdapterPosition at click time,
            // which can differ from the bound position after list changes, together with the title
            // of the item bound here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mCallback) {
                        mCallback.onItemClick(getAdapterPosition(), settingAlrabeeaTimes.getTitle());
                    }
                }
            });
        }
    }
}
