/*
 * Shows a list of PhotoAlrabeeaTimes pictures. Each row has an image, an optional progress
 * overlay, and settings and delete buttons. Row taps and settings taps go to an AdapterCallback
 * with a tag saying which was tapped. Constructor flags fix, for the whole adapter, whether rows
 * show the overlay, the settings button with its spacer, and a full-height image. Each picture is
 * loaded from a local file through Universal Image Loader or from a URL through Utils, depending
 * on which field is non-empty. The list passed in is used directly, and the edit methods change it
 * in place.
 */
package com.bravonia.alrbea.UI.Fragment.PhotoGallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Interface.OnSuccessful;
import com.bravonia.alrbea.Model.PhotoAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhotoGalleryAdapter extends RecyclerView.Adapter<PhotoGalleryAdapter.PhotoGalleryHolder> {
    /**
     * Sent to the callback for a tap on the row itself, while SETTINGS_BUTTON_TAG marks a tap on
     * the settings button.
     */
    public static final String TAG = "PhotoGalleryAdapter";
    public static final String SETTINGS_BUTTON_TAG = "settingsButton";
    public static final String DELETE_BUTTON_TAG = "deleteButton";
    public Thread thread;
    private List<PhotoAlrabeeaTimes> arrayListItem;
    private LayoutInflater layoutInflater;
    private AdapterCallback mCallback;
    private Context context;
    private boolean isShowSettingsLayout;
    private boolean isShowProgressBar;
    private boolean isImageFullScreen;

    /**
     * Same as the six-argument constructor, with isImageFullScreen set to false.
     */
    public PhotoGalleryAdapter(Context context, List<PhotoAlrabeeaTimes> arrayListItem, AdapterCallback callback, boolean isShowSettingsLayout, boolean isShowProgressBar) {
        this.context = context;
        this.arrayListItem = arrayListItem;
        this.mCallback = callback;
        this.isShowSettingsLayout = isShowSettingsLayout;
        this.isShowProgressBar = isShowProgressBar;
        this.isImageFullScreen = false;
        layoutInflater = LayoutInflater.from(context);
    }

    public PhotoGalleryAdapter(Context context, List<PhotoAlrabeeaTimes> arrayListItem, AdapterCallback callback, boolean isShowSettingsLayout, boolean isShowProgressBar, boolean isImageFullScreen) {
        this.context = context;
        this.arrayListItem = arrayListItem;
        this.mCallback = callback;
        this.isShowSettingsLayout = isShowSettingsLayout;
        this.isShowProgressBar = isShowProgressBar;
        this.isImageFullScreen = isImageFullScreen;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public PhotoGalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_list_item_photo, parent, false);
        return new PhotoGalleryHolder(view);
    }


    @Override
    public void onBindViewHolder(PhotoGalleryHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return arrayListItem.size();
    }

    public void add(PhotoAlrabeeaTimes item) {
        if (item == null) {
            return;
        }
        // The item goes at the end, so its index is the old size: with 3 items present, the insert
        // is reported at index 3.
        int position = arrayListItem.size();
        arrayListItem.add(item);
        notifyItemInserted(position);
        // The full refresh after the insert notice also rebinds every existing row.
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Out-of-range positions are ignored instead of throwing.
        if (position >= 0 && position < getItemCount()) {
            arrayListItem.remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
        }
    }

    public void addAll(List<PhotoAlrabeeaTimes> arrayList) {
        // A null or empty list changes nothing, so no empty range notice is sent.
        if (arrayList == null || arrayList.size() == 0) {
            return;
        }
        int position = arrayListItem.size();
        arrayListItem.addAll(arrayList);
        // New rows start at the old size: 2 existing items plus 3 added gives a range starting at
        // index 2 with a count of 3.
        notifyItemRangeInserted(position, arrayList.size());
        notifyDataSetChanged();
    }


    public PhotoAlrabeeaTimes getItem(int i) {

        // Returns null instead of throwing for any index outside 0 to size minus one.
        if (i < 0 || i >= getItemCount()) {
            return null;
        }

        return arrayListItem.get(i);
    }

    public void clear() {
        arrayListItem.clear();
        notifyDataSetChanged();
    }


    public PhotoAlrabeeaTimes getLastItem() {
        // An empty list gives null rather than an exception.
        if (getItemCount() == 0) {
            return null;
        }
        return arrayListItem.get(arrayListItem.size() - 1);
    }

    public void setItem(int i, PhotoAlrabeeaTimes item) {

        // Skips out-of-range indexes and null items, so this method never stores null in a slot.
        if (i < 0 || i >= getItemCount() || item == null) {
            return;
        }

        arrayListItem.set(i, item);
        notifyItemChanged(i);
    }

    class PhotoGalleryHolder extends RecyclerView.ViewHolder {
        private ImageView photoImageView;
        private Button settingsButton;
        private Button deleteButton;
        private View spaceView;
        private FrameLayout progressBarFrameLayout;
        private DisplayImageOptions options;

        public PhotoGalleryHolder(@NonNull View itemView) {
            super(itemView);
            photoImageView = itemView.findViewById(R.id.photo_ImageView_PhotoGalleryHolder);
            settingsButton = itemView.findViewById(R.id.settings_Button_PhotoGalleryHolder);
            deleteButton = itemView.findViewById(R.id.delete_Button_PhotoGalleryHolder);
            spaceView = itemView.findViewById(R.id.space_View_PhotoGalleryHolder);
            progressBarFrameLayout = itemView.findViewById(R.id.progressBar_FrameLayout_PhotoGalleryHolder);

            // Universal Image Loader options: cache images in memory and on disk, and rotate them
            // by the EXIF orientation stored in the photo.
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }


        public void onBind(int position) {

            PhotoAlrabeeaTimes photoAlrabeeaTimes = arrayListItem.get(position);

            if (isShowProgressBar) {
                progressBarFrameLayout.setVisibility(View.VISIBLE);
            } else {
                progressBarFrameLayout.setVisibility(View.GONE);
            }

            // Full-screen rows fill their parent but never shrink below the standard item height,
            // while other rows use exactly that height.
            if (isImageFullScreen) {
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
                deleteButton.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.GONE);
            }


            // The heights above change the existing LayoutParams object, which does not start a
            // new layout by itself, so a layout pass is requested here.
            photoImageView.requestLayout();

            if (!photoAlrabeeaTimes.getImageBase64().isEmpty()) {
                System.out.println("ssss");
                System.out.println(photoAlrabeeaTimes.getImageUrl());
                ImageLoader.getInstance().displayImage("file://" + photoAlrabeeaTimes.getImageUrl(), photoImageView, options);
                progressBarFrameLayout.setVisibility(View.GONE);
            } else if (!photoAlrabeeaTimes.getImageUrl().isEmpty()) {
                // The overlay is hidden only when the load reports success, so a failed load
                // leaves it showing. When both fields are empty, nothing is loaded.
                Utils.setPhotoWithCallBack(context, photoImageView, photoAlrabeeaTimes.getImageUrl(), new OnSuccessful() {
                    @Override
                    public void onSuccessful(boolean success) {
                        if (success) {
                            progressBarFrameLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }


            settingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        // Reports the position given to this bind, together with the settings tag.
                        mCallback.onItemClick(position, SETTINGS_BUTTON_TAG);
                    }
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting only updates this adapter's list and does not notify mCallback.
                    remove(position);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onItemClick(position, TAG);
                    }
                }
            });
        }
    }
}
