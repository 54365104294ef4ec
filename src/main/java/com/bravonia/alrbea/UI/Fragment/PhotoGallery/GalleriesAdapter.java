/*
 * Shows each photo gallery as a row with its name, image count and a radio button marking the
 * selected gallery, and passes row taps to a Listener. The owning fragment supplies the list
 * through setGalleries, and the add, remove and clear methods edit that same list and send the
 * matching change notice. Selection is not stored in the adapter. Each row asks isEnabled when it
 * is bound, and the radio button writes or deletes the "selectedGalleryId" key in Hawk and then
 * rebinds every row.
 */
package com.bravonia.alrbea.UI.Fragment.PhotoGallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Model.PhotoGallery;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class GalleriesAdapter extends RecyclerView.Adapter<GalleriesAdapter.ViewHolder> {
    ArrayList<PhotoGallery> galleries;
    public Listener listener;

    public GalleriesAdapter(Listener listener) {
        galleries = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.galleries_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setGallery(galleries.get(position));
    }

    /**
     * Keeps the caller's list itself, not a copy, so later add, remove and clear calls change that
     * list too. Every row is rebound because the new contents can differ anywhere.
     */
    public void setGalleries(ArrayList<PhotoGallery> galleries) {
        this.galleries = galleries;
        notifyDataSetChanged();
    }

    public void removeGallery(int position) {
        galleries.remove(position);
        notifyItemRemoved(position);
    }

    public void addGallery(PhotoGallery gallery) {
        galleries.add(gallery);
        // The gallery is appended, so its index is the new size minus one: with 4 galleries
        // already present, the insert is reported at index 4.
        notifyItemInserted(galleries.size() - 1);
    }

    public void clearGalleries() {
        galleries.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return galleries.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView galleryName;
        private final TextView imagesCount;
        private final TextView galleryType;
        private final RadioButton enabledSwitch;
        private final LinearLayout layout;
        private PhotoGallery gallery = null;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.linear_layout_gallery_container);
            galleryName = itemView.findViewById(R.id.gallery_name);
            imagesCount = itemView.findViewById(R.id.gallery_image_count);
            galleryType = itemView.findViewById(R.id.gallery_image_type);
            enabledSwitch = itemView.findViewById(R.id.gallery_enabled_switch);
            // Tapping the selected row clears the stored selection and tapping any other row
            // stores its id, so this path leaves at most one gallery selected.
            enabledSwitch.setOnClickListener(v -> {
                if (isEnabled()) {
                    Hawk.delete("selectedGalleryId");
                } else {
                    Hawk.put("selectedGalleryId", gallery.id);
                }
                // Posting defers the full rebind until this click has been handled. Rebinding
                // every row lets the previously selected row evaluate isEnabled again and lose its
                // check.
                itemView.post(() -> {
                    GalleriesAdapter adapter = getAdapter();
                    // getBindingAdapter returns null when the holder is no longer bound to an
                    // adapter, for example after its row was removed.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                });
            });
            layout.setOnClickListener(t -> {
                GalleriesAdapter adapter = getAdapter();
                if (adapter != null) {
                    adapter.listener.loadGallery(gallery);
                }
            });
        }

        private GalleriesAdapter getAdapter() {
            return ((GalleriesAdapter) getBindingAdapter());
        }

        /**
         * Must run before any click can fire, because both listeners and loadData read gallery.
         */
        public void setGallery(PhotoGallery gallery) {
            this.gallery = gallery;
            loadData();
        }

        public PhotoGallery getGallery() {
            return gallery;
        }

        public void loadData() {
            galleryName.setText(gallery.name);
            imagesCount.setText("" + gallery.images.size());
            enabledSwitch.setChecked(isEnabled());
            // The label uses the same isEnabled check as the radio state, so the text and the
            // button agree after every bind.
            enabledSwitch.setText(Utils.getString(isEnabled() ? R.string.enabled : R.string.not_enabled));
        }

        public boolean isEnabled() {
            return gallery.id == Utils.getSelectedPhotoGalleryId();
        }
    }


    public interface Listener {
        void loadGallery(PhotoGallery gallery);
    }
}
