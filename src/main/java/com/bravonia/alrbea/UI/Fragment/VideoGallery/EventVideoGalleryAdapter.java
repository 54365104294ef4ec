/*
 * Shows events in a RecyclerView, one row per event, with the event's name and a thumbnail taken
 * from the first media entry when that entry is a video file. The adapter keeps the list passed to
 * its constructor by reference and edits it through add, addAll, remove, setItem and clear, each
 * followed by a change notification. The holder reads that same list by position on every bind.
 * Three flags fixed at construction choose whether the settings and delete buttons, the progress
 * overlay and the taller image layout are used. Button and row clicks are passed to the
 * AdapterCallback with the bound position and one of three tag strings.
 */
package com.bravonia.alrbea.UI.Fragment.VideoGallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Model.EventAlrabeeaTimes;
import com.bravonia.alrbea.Model.PhotoAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class EventVideoGalleryAdapter extends RecyclerView.Adapter<EventVideoGalleryAdapter.EventPhotoGalleryHolder> {
    /**
     * Tag sent to the callback for a click on the row itself; DELETE_BUTTON_TAG and
     * SETTINGS_BUTTON_TAG mark the two buttons.
     */
    public static final String TAG = "PhotoGalleryAdapter";
    public static final String DELETE_BUTTON_TAG = "deleteButton";
    public static final String SETTINGS_BUTTON_TAG = "settingsButton";
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The caller's own list object, not a copy, so edits made here are seen by the caller and
     * edits made by the caller are shown only after a notify call.
     */
    private List<EventAlrabeeaTimes> arrayListItem;
    private boolean isShowSettingsLayout;
    private boolean isShowProgressBar;
    /**
     * When true the image fills the row's height, with the item dimension as its minimum; when
     * false the image is fixed at that dimension.
     */
    private boolean isImageFullScreen;
    private AdapterCallback mCallback;

    /**
     * Same as the six-argument constructor with isImageFullScreen set to false.
     */
    public EventVideoGalleryAdapter(Context context, List<EventAlrabeeaTimes> arrayList, AdapterCallback callback, boolean isShowSettingsLayout, boolean isShowProgressBar) {
        this.context = context;
        this.arrayListItem = arrayList;
        this.mCallback = callback;
        this.isShowSettingsLayout = isShowSettingsLayout;
        this.isShowProgressBar = isShowProgressBar;
        this.isImageFullScreen = false;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public EventVideoGalleryAdapter(Context context, List<EventAlrabeeaTimes> arrayList, AdapterCallback callback, boolean isShowSettingsLayout, boolean isShowProgressBar, boolean isImageFullScreen) {
        this.context = context;
        this.arrayListItem = arrayList;
        this.mCallback = callback;
        this.isShowSettingsLayout = isShowSettingsLayout;
        this.isShowProgressBar = isShowProgressBar;
        this.isImageFullScreen = isImageFullScreen;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public EventPhotoGalleryHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.layout_list_item_photo, viewGroup, false);
        return new EventPhotoGalleryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EventPhotoGalleryHolder eventPhotoGalleryHolder, int i) {
        eventPhotoGalleryHolder.onBind(i);
    }

    @Override
    public int getItemCount() {
        return arrayListItem.size();
    }

    public void add(EventAlrabeeaTimes item) {
        if (item == null) {
            return;
        }
        // Read before the add, so it is the index the new item lands at: for a list of 3 items it
        // is 3.
        int position = arrayListItem.size();
        arrayListItem.add(item);
        notifyItemInserted(position);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        arrayListItem.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one shift down by one, but their listeners hold the positions
        // captured when they were bound; the full refresh rebinds them so a later click reports
        // the current index.
        notifyDataSetChanged();
    }

    public void addAll(List<EventAlrabeeaTimes> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        int position = arrayListItem.size();
        arrayListItem.addAll(items);
        // The range starts at the old size: adding 2 items to a list of 5 reports positions 5 and
        // 6.
        notifyItemRangeInserted(position, items.size());
        notifyDataSetChanged();
    }

    /**
     * Returns null rather than throwing for an index outside 0..size-1; the fragment's click
     * handler checks for that null.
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

    public EventAlrabeeaTimes getLastItem() {
        if (getItemCount() == 0) {
            return null;
        }
        // Only reached when the list has at least one item, so size-1 is a valid index.
        return arrayListItem.get(arrayListItem.size() - 1);
    }

    /**
     * Ignores out-of-range positions and null items; only the one changed row is redrawn.
     */
    public void setItem(int position, EventAlrabeeaTimes item) {
        if (position < 0 || position >= getItemCount() || item == null) {
            return;
        }
        arrayListItem.set(position, item);
        notifyItemChanged(position);
    }

    class EventPhotoGalleryHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView;
        private ImageView photoImageView;
        private Button settingsButton;
        private Button deleteButton;
        private View spaceView;
        private FrameLayout progressBarFrameLayout;
        private DisplayImageOptions options;

        /**
         * Looks up the row's views once, so that each bind only updates them.
         */
        public EventPhotoGalleryHolder(@NonNull View itemView) {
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

        /**
         * Each view property that a flag or the item can change is set in both branches, because a
         * recycled view keeps whatever the previous bind left on it.
         */
        public void onBind(final int position) {
            EventAlrabeeaTimes eventAlrabeeaTimes = arrayListItem.get(position);
            // An empty name hides the label and also clears its text, so a recycled row shows no
            // earlier name.
            if (eventAlrabeeaTimes.getNameEvent().isEmpty()) {
                nameTextView.setVisibility(View.GONE);
                nameTextView.setText("");
            } else {
                nameTextView.setVisibility(View.VISIBLE);
                nameTextView.setText(eventAlrabeeaTimes.getNameEvent());
            }
            if (isShowProgressBar) {
                progressBarFrameLayout.setVisibility(View.VISIBLE);
            } else {
                progressBarFrameLayout.setVisibility(View.GONE);
            }
            if (isImageFullScreen) {
                // MATCH_PARENT with a minimum height lets the image grow with the row but never
                // become shorter than the item dimension.
                photoImageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                photoImageView.setMinimumHeight((int) context.getResources().getDimension(R.dimen.height_image_item));
            } else {
                photoImageView.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen.height_image_item);
            }
            if (isShowSettingsLayout) {
                settingsButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.VISIBLE);
            } else {
                settingsButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                spaceView.setVisibility(View.GONE);
            }
            // The heights above were changed on the existing LayoutParams object rather than
            // through setLayoutParams, so a layout pass is requested to apply them.
            photoImageView.requestLayout();
            // Events without media get no thumbnail, and the image is cleared; the click listeners
            // below are set on every bind. Only the first media entry is used. If its URL is empty,
            // the image view is left as it is.
            if (eventAlrabeeaTimes.getPhotoAlrabeeaTimesList().size() <= 0) {
                photoImageView.setImageDrawable(null);
            } else if (!eventAlrabeeaTimes.getPhotoAlrabeeaTimesList().get(0).getImageUrl().isEmpty()) {
                // Type 1 is treated as a video file. For an entry of any other type no image is
                // set here, so the view keeps what it showed before.
                if (eventAlrabeeaTimes.getPhotoAlrabeeaTimesList().get(0).getType() == 1L) {
                    // Use a frame of the video as its thumbnail
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource("file://" + eventAlrabeeaTimes.getPhotoAlrabeeaTimesList().get(0).getImageUrl());
                        // The time is in microseconds, so this asks for a frame about 1 ms into
                        // the video.
                        Bitmap image = retriever.getFrameAtTime(1000);
                        photoImageView.setImageBitmap(image);
                        // The overlay is hidden only after a frame has been set. If extraction
                        // fails, it stays as isShowProgressBar left it.
                        progressBarFrameLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The retriever holds native decoder resources until it is released.
                        try {
                            retriever.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Listeners are replaced on every bind and capture this bind's position, which is why
            // structural changes in the adapter are followed by a full refresh.
            settingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallback != null) {
                        mCallback.onItemClick(position, SETTINGS_BUTTON_TAG);
                    }
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallback != null) {
                        mCallback.onItemClick(position, DELETE_BUTTON_TAG);
                    }
                }
            });
            // A click on the row itself reports TAG; the fragment's handler acts only on the
            // delete and settings tags.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallback != null) {
                        mCallback.onItemClick(position, TAG);
                    }
                }
            });
        }
    }
}
