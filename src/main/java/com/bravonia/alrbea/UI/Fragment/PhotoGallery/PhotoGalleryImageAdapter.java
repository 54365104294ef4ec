/*
 * Shows the images of one photo gallery as rows loaded from their URI strings. Each row has a
 * delete button that asks for confirmation before removing the row. The list is set and read as a
 * whole through setImages and getImages, so the caller and the adapter share one list, and edits
 * here change the caller's data. Deletion happens only in that list; nothing in this adapter
 * stores it anywhere else.
 */
package com.bravonia.alrbea.UI.Fragment.PhotoGallery;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Interface.OnSuccessful;
import com.bravonia.alrbea.Model.PhotoGalleryImage;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;

import java.util.ArrayList;

public class PhotoGalleryImageAdapter extends RecyclerView.Adapter<PhotoGalleryImageAdapter.ViewHolder> {
    private ArrayList<PhotoGalleryImage> images = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_gallery_image_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder keeps the bound image so loadBackground can read it. The delete listener is
        // replaced on every bind, so a recycled row never keeps the previous row's listener.
        holder.image = images.get(position);
        holder.loadBackground();
        holder.deleteButton.setOnClickListener(t -> Utils.initConfirmDialog(holder.itemView.getContext(), 0, Utils.getString(R.string.delete_photo), Utils.getString(R.string.do_you_sure_want_to_delete_the_photo), true, true, new OnSuccessful() {
            @Override
            public void onSuccessful(boolean isOk) {
                // The position is read at confirmation time, not at bind time, so it accounts for
                // rows removed meanwhile; a row already gone has no position and is left alone.
                int position = holder.getBindingAdapterPosition();
                if (isOk && position != RecyclerView.NO_POSITION) {
                    removeImage(position);
                }
                super.onSuccessful(isOk);
            }
        }));
    }

    /**
     * Keeps the caller's list rather than a copy, so a later clearImages empties that same list.
     */
    public void setImages(ArrayList<PhotoGalleryImage> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public ArrayList<PhotoGalleryImage> getImages() {
        return images;
    }

    public void clearImages() {
        this.images.clear();
        notifyDataSetChanged();
    }

    public void addImage(PhotoGalleryImage image) {
        this.images.add(image);
        // The image is appended, so 2 images become 3 and the insert is reported at index 2.
        notifyItemInserted(images.size() - 1);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void removeImage(int position) {
        // ArrayList.remove shifts later images down by one: removing index 1 from [a, b, c] leaves
        // [a, c], and the row for c moves up.
        this.images.remove(position);
        notifyItemRemoved(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView deleteButton;
        private final ImageView backgroundImageView;
        public PhotoGalleryImage image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.delete_Button_PhotoGalleryHolder);
            backgroundImageView = itemView.findViewById(R.id.iv_gallery_photo_list_item);
        }

        public void loadBackground() {
            // With no image or no URI, the ImageView is left showing whatever it showed before.
            if (image != null && image.imageUri != null) {
                backgroundImageView.setImageURI(Uri.parse(image.imageUri));
            }
        }
    }
}
