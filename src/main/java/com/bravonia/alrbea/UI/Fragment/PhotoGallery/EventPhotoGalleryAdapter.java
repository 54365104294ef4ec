/*
 * RecyclerView adapter that shows a list of EventAlrabeeaTimes, one row per event, with its name,
 * a thumbnail from its first photo, an optional progress overlay and optional settings and delete
 * buttons. The list passed to the constructor is kept by reference, so add, remove, addAll,
 * setItem and clear change the caller's list too. Each holder binds one position, and taps are
 * reported through AdapterCallback as the position plus a tag string telling whether the row, the
 * settings button or the delete button was hit. The three display flags are fixed at construction
 * and apply to every row alike.
 */
package com.bravonia.alrbea.UI.Fragment.PhotoGallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Interface.OnSuccessful;
import com.bravonia.alrbea.Model.EventAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EventPhotoGalleryAdapter extends RecyclerView.Adapter<EventPhotoGalleryAdapter.EventPhotoGalleryHolder> {

    private Context context;
    AdapterCallback mCallback;
    private List<EventAlrabeeaTimes> arrayListItem;
    private LayoutInflater layoutInflater;
    /**
     * Set only by the constructors; the five-argument constructor leaves isImageFullScreen false.
     */
    private boolean isShowSettingsLayout, isShowProgressBar, isImageFullScreen;

    /**
     * Besides naming the adapter, this is the tag sent when a whole row is tapped.
     */
    public static final String TAG = "PhotoGalleryAdapter";
    public static final String DELETE_BUTTON_TAG = "deleteButton";
    public static final String SETTINGS_BUTTON_TAG = "settingsButton";

    public EventPhotoGalleryAdapter(Context context, List<EventAlrabeeaTimes> arrayListItem, AdapterCallback mCallback, boolean isShowSettingsLayout, boolean isShowProgressBar) {
        this.context = context;
        this.arrayListItem = arrayListItem;
        this.mCallback = mCallback;
        this.isShowSettingsLayout = isShowSettingsLayout;
        this.isShowProgressBar = isShowProgressBar;
        this.isImageFullScreen = false;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public EventPhotoGalleryAdapter(Context context, List<EventAlrabeeaTimes> arrayListItem, AdapterCallback mCallback, boolean isShowSettingsLayout, boolean isShowProgressBar, boolean isImageFullScreen) {
        this.context = context;
        this.arrayListItem = arrayListItem;
        this.mCallback = mCallback;
        this.isShowSettingsLayout = isShowSettingsLayout;
        this.isShowProgressBar = isShowProgressBar;
        this.isImageFullScreen = isImageFullScreen;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public EventPhotoGalleryAdapter.EventPhotoGalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_list_item_photo, parent, false);
        return new EventPhotoGalleryHolder(view);
    }

    @Override
    public void onBindViewHolder(EventPhotoGalleryAdapter.EventPhotoGalleryHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return arrayListItem.size();
    }

    /**
     * A null item is ignored. The new item goes at the old size, so a list of 3 gets it at
     * position 3, and the full refresh after the insert notice rebinds every visible row.
     */
    public void add(EventAlrabeeaTimes photoGallery) {
        if (photoGallery == null) {
            return;
        }
        int position = arrayListItem.size();
        arrayListItem.add(photoGallery);
        notifyItemInserted(position);
        notifyDataSetChanged();
    }

    /**
     * Positions outside 0 to size minus 1 are ignored rather than throwing.
     */
    public void remove(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        arrayListItem.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * A null or empty list changes nothing. The inserted range starts at the old size: with 2 rows
     * and 3 new items, positions 2, 3 and 4 are announced.
     */
    public void addAll(List<EventAlrabeeaTimes> photoArrayList) {
        if (photoArrayList == null || photoArrayList.size() == 0) {
            return;
        }
        int size = arrayListItem.size();
        arrayListItem.addAll(photoArrayList);
        notifyItemRangeInserted(size, photoArrayList.size());
        notifyDataSetChanged();
    }

    /**
     * Returns null for a position out of range instead of throwing.
     */
    public EventAlrabeeaTimes getItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return arrayListItem.get(position);
    }

    public void clear() {
        arrayListItem.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null when the list is empty.
     */
    public EventAlrabeeaTimes getLastItem() {
        if (getItemCount() == 0) {
            return null;
        }
        return arrayListItem.get(arrayListItem.size() - 1);
    }

    /**
     * Ignores an out-of-range position or a null item; only the changed row is rebound.
     */
    public void setItem(int position, EventAlrabeeaTimes photo) {
        if (position < 0 || position >= getItemCount() || photo == null) {
            return;
        }
        arrayListItem.set(position, photo);
        notifyItemChanged(position);

    }

    class EventPhotoGalleryHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView;
        private ImageView photoImageView;
        private Button settingsButton, deleteButton;
        private View spaceView;
        private FrameLayout progressBarFrameLayout;

        /**
         * Built once per holder: images are cached in memory and on disk, and EXIF orientation is
         * applied.
         */
        private DisplayImageOptions options;

        public EventPhotoGalleryHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.name_TextView_PhotoGalleryHolder);
            photoImageView = itemView.findViewById(R.id.photo_ImageView_PhotoGalleryHolder);
            settingsButton = itemView.findViewById(R.id.settings_Button_PhotoGalleryHolder);
            deleteButton = itemView.findViewById(R.id.delete_Button_PhotoGalleryHolder);
            spaceView = itemView.findViewById(R.id.space_View_PhotoGalleryHolder);
            progressBarFrameLayout = itemView.findViewById(R.id.progressBar_FrameLayout_PhotoGalleryHolder);

            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }

        public void onBind(int position) {

            EventAlrabeeaTimes photo = arrayListItem.get(position);
            // The name view is cleared as well as hidden, so a recycled holder never shows the
            // last event's name.
            if (photo.getNameEvent().isEmpty()) {
                nameTextView.setVisibility(View.GONE);
                nameTextView.setText("");
            } else {
                nameTextView.setVisibility(View.VISIBLE);
                nameTextView.setText(photo.getNameEvent());
            }
            // The overlay starts from the adapter flag; the image branches below may hide it again
            // once an image is set.
            if (isShowProgressBar) {
                progressBarFrameLayout.setVisibility(View.VISIBLE);
            } else {
                progressBarFrameLayout.setVisibility(View.GONE);
            }
            // Full-screen rows fill the parent's height but never shrink below height_image_item;
            // other rows use that fixed height.
            if (isImageFullScreen) {
                photoImageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                photoImageView.setMinimumHeight((int) context.getResources().getDimension(R.dimen.height_image_item));
            } else {
                photoImageView.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.height_image_item);
            }

            // The settings button, the delete button and the spacer all follow isShowSettingsLayout.
            if (isShowSettingsLayout) {
                settingsButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.VISIBLE);
            } else {
                settingsButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                spaceView.setVisibility(View.GONE);
            }
            // The layout params were changed in place rather than through setLayoutParams, so a
            // new layout pass has to be requested here.
            photoImageView.requestLayout();
            // With no photo, or no image data, nothing is loaded and the image is cleared, so a
            // recycled holder shows no other event's thumbnail. The click listeners below are set
            // on every bind.
            if (photo.getPhotoAlrabeeaTimesList().size() <= 0) {
                photoImageView.setImageDrawable(null);
            } else if (!photo.getPhotoAlrabeeaTimesList().get(0).getImageBase64().isEmpty()) {
                ImageLoader.getInstance().displayImage("file://" + photo.getPhotoAlrabeeaTimesList().get(0).getImageUrl(), photoImageView, options);
                progressBarFrameLayout.setVisibility(View.GONE);
            } else if (!photo.getPhotoAlrabeeaTimesList().get(0).getImageUrl().isEmpty()) {
                // Otherwise a non-empty imageUrl is loaded through Utils, and the overlay is
                // hidden only when that load reports success; a failure leaves it showing.
                Utils.setPhotoWithCallBack(context, photoImageView, photo.getPhotoAlrabeeaTimesList().get(0).getImageUrl(), new OnSuccessful() {
                    @Override
                    public void onSuccessful(boolean isSuccessful) {
                        if (isSuccessful) {
                            progressBarFrameLayout.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                photoImageView.setImageDrawable(null);
            }

            // Each listener keeps the position from this bind; the full refresh after add, remove
            // and addAll rebinds rows so positions match the list again.
            settingsButton.setOnClickListener(view -> {
                if (mCallback != null) {
                    mCallback.onItemClick(position, SETTINGS_BUTTON_TAG);
                }
            });
            deleteButton.setOnClickListener(view -> {
                if (mCallback != null) {
                    mCallback.onItemClick(position, DELETE_BUTTON_TAG);
                }
            });

            // A tap anywhere else on the row reports TAG for that position.
            itemView.setOnClickListener(view -> {
                if (mCallback != null) {
                    mCallback.onItemClick(position, TAG);
                }
            });


        }
    }
}
