/*
 * RecyclerView adapter that shows SettingAlrabeeaTimes rows, each with a title, an optional
 * description, an optional icon and a spacer below every row but the last. The list passed to the
 * constructor is kept as is, so add, addAll and clear change the caller's list and then refresh
 * the view. A tap on a row reports its current adapter position and title to the AdapterCallback,
 * which decides what the choice means.
 */
package com.bravonia.alrbea.UI.Fragment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Model.SettingAlrabeeaTimes;
import com.bravonia.alrbea.R;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.SettingViewHolder> {

    public static final String TAG = "SettingsAdapter";

    private Context context;
    private LayoutInflater layoutInflater;

    private List<SettingAlrabeeaTimes> arrayListItem;

    /**
     * May be null, in which case clicks are ignored.
     */
    private AdapterCallback mCallback;

    public FontAdapter(Context context, List<SettingAlrabeeaTimes> arrayListItem, AdapterCallback adapterCallback) {
        this.context = context;
        this.arrayListItem = arrayListItem;

        this.mCallback = adapterCallback;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public FontAdapter.SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_list_item_cheak, parent, false);
        return new FontAdapter.SettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FontAdapter.SettingViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return arrayListItem.size();
    }

    /**
     * A null item is dropped. The full refresh after notifyItemInserted also rebinds the old last
     * row, whose spacer must become visible now that it is no longer last.
     */
    public void add(SettingAlrabeeaTimes item) {
        if (item == null) return;

        int position = arrayListItem.size();
        arrayListItem.add(item);
        notifyItemInserted(position);

        notifyDataSetChanged();
    }

    /**
     * Null or empty lists return early without notifying. For example, with 3 rows and 2 added,
     * rows 3 and 4 are inserted and the full refresh restores the spacer on row 2.
     */
    public void addAll(List<SettingAlrabeeaTimes> itemList) {
        if (itemList == null || itemList.size() == 0) return;

        int startPosition = arrayListItem.size();
        arrayListItem.addAll(itemList);
        notifyItemRangeInserted(startPosition, itemList.size());

        notifyDataSetChanged();
    }

    public void clear() {
        this.arrayListItem.clear();

        notifyDataSetChanged();
    }

    /**
     * Returns null for any position outside 0 to getItemCount() - 1 instead of throwing.
     */
    public SettingAlrabeeaTimes getItem(int position) {
        if (position < 0 || position >= getItemCount()) return null;
        return arrayListItem.get(position);
    }

    /**
     * An inner class, so that onBind can read the adapter's list and item count.
     */
    class SettingViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout;
        private CardView iconCardView;
        private ImageView iconImageView;
        private LinearLayout titleDescriptionLinearLayout;
        private TextView titleTextView;
        private TextView descriptionTextView;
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

        public void onBind(int position) {
            SettingAlrabeeaTimes settingAlrabeeaTimes = arrayListItem.get(position);
            titleTextView.setText(settingAlrabeeaTimes.getTitle());
            // Visibility is reset to VISIBLE first because a recycled row may still be GONE from
            // an earlier blank description.
            descriptionTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setText(settingAlrabeeaTimes.getDescription());

            if(descriptionTextView.getText().toString().trim().isEmpty()) {
                descriptionTextView.setVisibility(View.GONE);
            }
            try {
                // An id of zero or less means no icon, and FontFragment passes 0 for every row
                // except the selected one. If setting the image throws, the icon is hidden and the
                // row still binds.
                if (settingAlrabeeaTimes.getIconResourcesId() <= 0) {
                    iconCardView.setVisibility(View.GONE);
                } else {
                    // A recycled row may have had the icon hidden.
                    iconCardView.setVisibility(View.VISIBLE);
                    iconImageView.setImageResource(settingAlrabeeaTimes.getIconResourcesId());
                }
            } catch (Exception ex) {
                Log.e(TAG, "Error: " + ex.getMessage());
                iconCardView.setVisibility(View.GONE);
                ex.printStackTrace();
            }

            // Hides the spacer on the last row only. With 8 rows, position 7 gives 7 + 1 >= 8 and
            // hides it, while position 6 shows it.
            if (position + 1 >= getItemCount()) {
                spaceView.setVisibility(View.GONE);
            } else {
                spaceView.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        // The position is read at click time, so it follows the row's current
                        // place after inserts. The title was captured when the row was bound.
                        mCallback.onItemClick(getAdapterPosition(), settingAlrabeeaTimes.getTitle());
                    }
                }
            });
        }
    }
}
