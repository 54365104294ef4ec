/*
 * Shows media entries in a RecyclerView, one row per entry, and uses a frame from the entry's
 * video file as the thumbnail when its type is 1. The list passed in is edited in place by add,
 * addAll, remove, setItem and clear, each followed by change notifications, and every bind reads
 * that list by position. Flags set at construction choose the settings button, the progress
 * overlay and the image height. Settings and row clicks go to the AdapterCallback with a tag. The
 * delete button removes the row from the list directly, without calling the callback.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Model.PhotoAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class VideoGalleryAdapter extends RecyclerView.Adapter<VideoGalleryAdapter.PhotoGalleryHolder>{
    /**
     * Tag sent to the callback for a click on the row itself.
     */
    public static final String TAG="PhotoGalleryAdapter";
    public  static final String DELETE_BUTTON_TAG="deleteButton";
    public  static final String SETTINGS_BUTTON_TAG="settingsButton";
    public Thread thread;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference, so a removal through the delete button also shrinks the caller's list.
     */
    private List<PhotoAlrabeeaTimes> arrayListItem;
    private  boolean isShowSettingsLayout;
    private  boolean isShowProgressBar;
    private  boolean isImageFullScreen;
    private AdapterCallback mCallback;

    public VideoGalleryAdapter(Context context, List<PhotoAlrabeeaTimes> arrayList, AdapterCallback callback,boolean isShowSettingsLayout,boolean isShowProgressBar) {
        this.context=context;
        this.arrayListItem=arrayList;
        this.mCallback=callback;
        this.isShowSettingsLayout=isShowSettingsLayout;
        this.isShowProgressBar=isShowProgressBar;
        this.isImageFullScreen=false;
        this.layoutInflater= LayoutInflater.from(context);
    }
    /**
     * The extra flag lets the image fill the row's height instead of using the fixed item height.
     */
    public VideoGalleryAdapter(Context context, List<PhotoAlrabeeaTimes> arrayList, AdapterCallback callback, boolean isShowSettingsLayout, boolean isShowProgressBar, boolean isImageFullScreen) {
        this.context=context;
        this.arrayListItem=arrayList;
        this.mCallback=callback;
        this.isShowSettingsLayout=isShowSettingsLayout;
        this.isShowProgressBar=isShowProgressBar;
        this.isImageFullScreen=isImageFullScreen;
        this.layoutInflater= LayoutInflater.from(context);
    }
    @Override
    public PhotoGalleryHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View itemView=layoutInflater.inflate(R.layout.layout_list_item_photo,parent,false);
        return new PhotoGalleryHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoGalleryHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return arrayListItem.size();
    }

    public void add(PhotoAlrabeeaTimes item){
        if (item==null){
            return;
        }
        // Index the new item will occupy: the size before the add.
        int position=arrayListItem.size();
        arrayListItem.add(item);
        notifyItemInserted(position);
        notifyDataSetChanged();
    }
    public void remove(int position){
        if (position<0||position>=getItemCount()){
            return;
        }
        arrayListItem.remove(position);
        notifyItemRemoved(position);
        // Later rows shift down by one while their listeners still hold the positions captured at
        // bind time; the full refresh rebinds them with current indices.
        notifyDataSetChanged();
    }
    public void addAll(List<PhotoAlrabeeaTimes> items){
        if (items==null||items.size()==0){
            return;
        }
        int position=arrayListItem.size();
        arrayListItem.addAll(items);
        // The range starts at the old size: 3 items appended to a list of 4 report positions 4 to
        // 6.
        notifyItemRangeInserted(position,items.size());
        notifyDataSetChanged();
    }
    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    public PhotoAlrabeeaTimes getItem(int position){
        if (position<0||position>=getItemCount()){
            return null;
        }
        return arrayListItem.get(position);
    }
    public void clear(){
        arrayListItem.clear();
        notifyDataSetChanged();
    }
    /**
     * Returns null on an empty list instead of throwing.
     */
    public PhotoAlrabeeaTimes getLastItem(){
        if (getItemCount()==0){
            return null;
        }
        return arrayListItem.get(arrayListItem.size()-1);
    }
    /**
     * Ignores invalid positions and null items; only the changed row is redrawn.
     */
    public void setItem(int position,PhotoAlrabeeaTimes item){
        if (position<0||position>=getItemCount()||item==null){
            return;
        }
        arrayListItem.set(position,item);
        notifyItemChanged(position);
    }

    /**
     * @NAME_CLASS : PhotoGalleryHolder
     * @USE : To display Items in RecyclerView
     */
    class PhotoGalleryHolder extends RecyclerView.ViewHolder {
        private ImageView photoImageView;
        private Button settingsButton;
        private Button deleteButton;
        private View spaceView;
        private FrameLayout progressBarFrameLayout;
        private DisplayImageOptions options;
        /**
         * Finds the row's views once, so each bind only updates them.
         */
        public PhotoGalleryHolder(@NonNull View itemView) {
            super(itemView);
            photoImageView=itemView.findViewById(R.id.photo_ImageView_PhotoGalleryHolder);
            settingsButton=itemView.findViewById(R.id.settings_Button_PhotoGalleryHolder);
            deleteButton=itemView.findViewById(R.id.delete_Button_PhotoGalleryHolder);
            spaceView=itemView.findViewById(R.id.space_View_PhotoGalleryHolder);
            progressBarFrameLayout=itemView.findViewById(R.id.progressBar_FrameLayout_PhotoGalleryHolder);
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();

        }
        /**
         * Every property is set on each bind, because a recycled holder keeps whatever the
         * previous item set.
         */
        public void onBind(final int position){
            PhotoAlrabeeaTimes photoAlrabeeaTimes=arrayListItem.get(position);
            if (isShowProgressBar){
                progressBarFrameLayout.setVisibility(View.VISIBLE);
            }else {
                progressBarFrameLayout.setVisibility(View.GONE);
            }
            if (isImageFullScreen){
                // The image grows to the row's height but never becomes shorter than the item
                // dimension.
                photoImageView.getLayoutParams().height= ViewGroup.LayoutParams.MATCH_PARENT;
                photoImageView.setMinimumHeight((int)context.getResources().getDimension(R.dimen.height_image_item));
            }
            else {
                photoImageView.getLayoutParams().height= (int)context.getResources().getDimension(R.dimen.height_image_item);
            }
            if (isShowSettingsLayout){
                settingsButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.VISIBLE);
            }else {
                settingsButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.GONE);
            }
            // The height was changed on the existing LayoutParams object, so a layout pass is
            // requested to apply it.
            photoImageView.requestLayout();
            // The image is cleared first, so a recycled row keeps no other item's thumbnail.
            photoImageView.setImageDrawable(null);
            // The string returned by getImageBase64 is used as the file path given to the
            // retriever. If it is empty the thumbnail step is skipped and the cleared image stays.
            if (!photoAlrabeeaTimes.getImageBase64().isEmpty()){
                // Only type 1 entries are read as video; other types end the bind with no image.
                if ( photoAlrabeeaTimes.getType()==1L) {
                    // Use a frame of the video as its thumbnail
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    // A file that is gone or unreadable leaves the row without a thumbnail, and
                    // the retriever is released either way.
                    try {
                        retriever.setDataSource(photoAlrabeeaTimes.getImageBase64());
                        System.out.println("ssss");
                        System.out.println(photoAlrabeeaTimes.getImageUrl());
                        // The time is in microseconds, so the frame is taken about 1 ms into the
                        // video.
                        Bitmap image = retriever.getFrameAtTime(1000);
                        photoImageView.setImageBitmap(image);
                        // The overlay is hidden only after a frame has been shown.
                        progressBarFrameLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            retriever.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            settingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallback!=null){
                        mCallback.onItemClick(position,SETTINGS_BUTTON_TAG);
                    }
                }
            });
            // This position was captured at bind time. remove's bounds check turns an index past
            // the end into no action, and its full refresh rebinds the remaining rows.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    remove(position);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallback!=null){
                        mCallback.onItemClick(position,TAG);
                    }
                }
            });
        }
    }


}
