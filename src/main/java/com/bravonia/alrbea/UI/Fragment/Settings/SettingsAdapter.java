/*
 * Shows a list of SettingAlrabeeaTimes entries in a RecyclerView, each row with a title and an
 * optional icon, and reports row taps through AdapterCallback. The adapter keeps the list it was
 * given and changes it through add, addAll and clear, notifying RecyclerView after each change.
 * Rows are inflated once per holder and refilled by onBind for each position they are reused at. A
 * tap hands the holder's current position and the bound item's title to the callback, if one was
 * given.
 */
package com.bravonia.alrbea.UI.Fragment.Settings;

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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingViewHolder>{
    public final static String TAG = "SettingsAdapter";

    private Context context;
    /**
     * The caller's list is stored by reference, so add, addAll and clear change that same list,
     * and any change the caller makes to it directly needs a notify call before it shows.
     */
    private List<SettingAlrabeeaTimes> arrayListItem;
    /**
     * May be null, in which case row taps do nothing.
     */
    private AdapterCallback mCallback;

    private LayoutInflater layoutInflater;

    public SettingsAdapter(Context context, List<SettingAlrabeeaTimes> arrayListItem,
                           AdapterCallback mCallback) {
        this.context = context;
        this.arrayListItem = arrayListItem;
        this.mCallback = mCallback;

        // Built once from the constructor's context and reused for every row inflated.
        layoutInflater = LayoutInflater.from(context);
    }
    /**
     * Create ViewHolders
     * @param parent viewGroup
     * @param viewType view type
     * @return SettingViewHolder
     */
    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = layoutInflater.inflate
                (R.layout.layout_list_item_setting, parent, false);
        return new SettingViewHolder(view);
    }

    /**
     * Add Data in List Modules to Adapter
     * @param settingViewHolder ViewHolder
     * @param i position of the item
     */
    @Override
    public void onBindViewHolder(SettingViewHolder settingViewHolder, int i) {
        // Each holder fills its own views from the item at this position.
        settingViewHolder.onBind(i);
    }

    /**
     * Get count of item in arrayListItem
     * @return int
     */
    @Override
    public int getItemCount() {
        return arrayListItem.size();
    }

    /**
     *  Inner class SettingViewHolder
     */
    class SettingViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout contentLayout;
        private View spaceView;

        private CardView iconCardView;
        private ImageView iconImageView;
        private TextView titleTextView;
        private TextView descriptionTextView;
        private LinearLayout titleDescriptionLinearLayout;
        private ImageLoader imageLoader;

        public SettingViewHolder(View itemView){
            super(itemView);

            contentLayout = itemView.findViewById(R.id.content_LinearLayout_SettingViewHolder);

            iconCardView = itemView.findViewById(R.id.icon_CardView_SettingViewHolder);
            iconImageView = itemView.findViewById(R.id.train);
            titleDescriptionLinearLayout = itemView.findViewById(R.id.titleDescription_LinearLayout_SettingViewHolder);
            titleTextView = itemView.findViewById(R.id.title_TextView_SettingViewHolder);

            imageLoader = ImageLoader.getInstance();
        }
        public void onBind(int pos){
            // Throws if pos is outside the list, so the list must not shrink without a notify
            // call.
            SettingAlrabeeaTimes settingAlrabeeaTimes = arrayListItem.get(pos);

            titleTextView.setText(settingAlrabeeaTimes.getTitle());

            try {
                // Only a positive resource id counts as an icon; for example an id of 0 hides the
                // whole icon card.
                if (!(settingAlrabeeaTimes.getIconResourcesId() > 0))
                    iconCardView.setVisibility(View.GONE);
                else {
                    // Recycled views may have had the icon hidden
                    iconCardView.setVisibility(View.VISIBLE);
                    iconImageView.setImageResource(settingAlrabeeaTimes.getIconResourcesId());
                }

            }catch (Exception e){
                // Any failure while setting the icon is logged and the card hidden, so the row
                // still shows its title.
                Log.e(TAG, "Error: " + e.getMessage());
                iconCardView.setVisibility(View.GONE);
                e.printStackTrace();
            }

            // Set again on each bind because holders are reused; the item captured here is the one
            // bound last, while getAdapterPosition is read at tap time so it reflects inserts made
            // since the bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null){
                        mCallback.onItemClick(getAdapterPosition(), settingAlrabeeaTimes.getTitle());
                    }
                }
            });

        }
    }
    /**
     * Add item to arrayListItem
     * @param settingAlrabeeaTimes SettingAlrabeeaTimes Model
     */
    public void add(SettingAlrabeeaTimes settingAlrabeeaTimes){
        // A null item is ignored and nothing is notified.
        if (settingAlrabeeaTimes == null){
            return;
        }

        // Read before the add, so it is the index the new item lands at; with 3 items the new one
        // goes to index 3.
        int position = arrayListItem.size();
        arrayListItem.add(settingAlrabeeaTimes);
        notifyItemInserted(position);
        notifyDataSetChanged();
    }

    /**
     * Add array item to arrayListItem
     * @param settingAlrabeeaTimes list of SettingAlrabeeaTimes Models
     */
    public void addAll(List<SettingAlrabeeaTimes> settingAlrabeeaTimes){
        // Null or empty input leaves the list and the view unchanged.
        if (settingAlrabeeaTimes == null || settingAlrabeeaTimes.size() == 0){
            return;
        }
        // With 3 existing items and 2 new ones, this gives an inserted range starting at 3 with
        // count 2.
        int position = arrayListItem.size();
        arrayListItem.addAll(settingAlrabeeaTimes);
        notifyItemRangeInserted(position, settingAlrabeeaTimes.size());
        notifyDataSetChanged();
    }

    /**
     * Clear arrayListItem
     */
    public void clear(){
        arrayListItem.clear();
        notifyDataSetChanged();
    }

    /**
     * Get SettingAlrabeeaTimes
     * @param position Position of SettingAlrabeeaTimes in List arrayListItem
     * @return SettingAlrabeeaTimes, or null if position is out of range
     */
    public SettingAlrabeeaTimes getItem(int position){
        // Out-of-range positions such as -1 or the list size return null instead of throwing.
        if (position < 0 || position >= getItemCount()){
            return null;
        }
        return arrayListItem.get(position);
    }
}
