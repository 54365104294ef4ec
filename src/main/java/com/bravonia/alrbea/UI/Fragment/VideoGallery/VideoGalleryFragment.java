/*
 * Settings screen that lists stored events through EventVideoGalleryAdapter, with a switch that
 * shows or hides both the list and the upload entry. onCreateView inflates the layout, then runs
 * initView, SetParameter and SetAction in that order: first the views and the adapter, then the
 * toolbar title, the saved switch state and the data from Realm, and last the listeners. As the
 * adapter's callback, the fragment either confirms and deletes an event from Realm and from the
 * list, or opens addVideoFragment to edit it.
 */
package com.bravonia.alrbea.UI.Fragment.VideoGallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Interface.OnSuccessful;
import com.bravonia.alrbea.Model.EventAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.SettingsActivity;
import com.bravonia.alrbea.UI.Activity.SettingsLandscapeActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.Utils;
import com.orhanobut.hawk.Hawk;

import io.realm.RealmResults;

import java.util.ArrayList;

public class VideoGalleryFragment extends AlrabeeaTimesFragment implements AdapterCallback {
    private static final String TAG = "PhotoGalleryFragment";
    private View photoGalleryView;
    private RecyclerView photoRecyclerView;
    private LinearLayout uploadPhotoLinearLayout;
    private SwitchCompat createPhotoGallerySwitchCompat;
    private EventVideoGalleryAdapter eventPhotoGalleryAdapter;

    public static VideoGalleryFragment newInstance() {
        return new VideoGalleryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        photoGalleryView = inflater.inflate(R.layout.fragment_video_gallery, container, false);
        initView();
        // SetParameter restores the switch before SetAction attaches its listener, so restoring
        // the state does not write the setting back.
        SetParameter();
        SetAction();
        return photoGalleryView;
    }

    private void initView() {
        createPhotoGallerySwitchCompat = photoGalleryView.findViewById(R.id.createPhotoGallery_SwitchCompat_PhotoGalleryFragment);
        uploadPhotoLinearLayout = photoGalleryView.findViewById(R.id.uploadPhoto_LinearLayout_PhotoGalleryFragment);
        photoRecyclerView = photoGalleryView.findViewById(R.id.photo_RecyclerView_PhotoGalleryFragment);
        // Starts from an empty list that only this adapter fills, with the settings and delete
        // buttons shown, no progress overlay and a fixed image height.
        eventPhotoGalleryAdapter=new EventVideoGalleryAdapter(getAppCompatActivity(),new ArrayList<EventAlrabeeaTimes>(),this,true,false,false);
    }

    private void SetParameter() {
        // The toolbar belongs to whichever settings activity matches the current orientation.
        if (Utils.isLandscape(getAppCompatActivity())) {
            SettingsLandscapeActivity.getToolbar().setTitle(R.string.photo_gallery);
        } else {
            SettingsActivity.getToolbar().setTitle(R.string.photo_gallery);
        }

        Utils.setColorStateListToSwitchCompat(getAppCompatActivity(), createPhotoGallerySwitchCompat);
        // The switch state and the list visibility are both read from the same Hawk key, which
        // defaults to off.
        createPhotoGallerySwitchCompat.setChecked(Hawk.get("createPhotoGallery", false));
        isShowItem(Hawk.get("createPhotoGallery", false));
        photoRecyclerView.setAdapter(eventPhotoGalleryAdapter);
        // Only events whose type field equals imageEvent are loaded, and they are appended to the
        // adapter's list each time the view is created.
        RealmResults<EventAlrabeeaTimes> eventAlrabeeaTimes = Utils.getInstanceOfRealm().where(EventAlrabeeaTimes.class).equalTo("type", "imageEvent").findAll();
        eventPhotoGalleryAdapter.addAll(eventAlrabeeaTimes);
    }

    private void SetAction() {
        uploadPhotoLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens an empty addVideoFragment for creating a new entry.
                Utils.loadFragment(addVideoFragment.newInstance(), getAppCompatActivity(), 0);

            }
        });
        createPhotoGallerySwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Applies the visibility at once and saves the choice under the key that
                // SetParameter reads.
                isShowItem(b);
                Hawk.put("createPhotoGallery", b);
            }
        });


    }

    @Override
    public void onItemClick(int position, String tag) {
        // Null when the position is no longer in range, so a click that no longer matches a row is
        // ignored.
        EventAlrabeeaTimes eventAlrabeeaTimes = eventPhotoGalleryAdapter.getItem(position);
        if (eventAlrabeeaTimes == null) {
            return;
        }
        // Compared with VideoGalleryAdapter's constants, whose strings are equal to the ones the
        // event adapter sends.
        if (tag.equals(VideoGalleryAdapter.DELETE_BUTTON_TAG)) {
            Utils.initConfirmDialog(getAppCompatActivity(), 0, getString(R.string.delete_photo),
                    getString(R.string.do_you_sure_want_to_delete_the_photo), true, true, new OnSuccessful() {
                        @Override
                        public void onSuccessful(boolean isSuccessful) {
                            if (isSuccessful) {
                                // The Realm delete must run inside a transaction. The list entry
                                // is removed right after, so no later bind reads the deleted
                                // object.
                                Utils.getInstanceOfRealm().beginTransaction();
                                eventAlrabeeaTimes.deleteFromRealm();
                                Utils.getInstanceOfRealm().commitTransaction();
                                eventPhotoGalleryAdapter.remove(position);
                            }
                        }
                    });
        } else if (tag.equals(VideoGalleryAdapter.SETTINGS_BUTTON_TAG)) {
            // Opens addVideoFragment with the chosen event, for editing.
            Utils.loadFragment(addVideoFragment.newInstance(eventAlrabeeaTimes), getAppCompatActivity(), 0);
        }
    }

    /**
     * Shows or hides the upload entry and the list together.
     */
    public void isShowItem(boolean isShow) {
        if (isShow) {
            uploadPhotoLinearLayout.setVisibility(View.VISIBLE);
            photoRecyclerView.setVisibility(View.VISIBLE);
        } else {
            uploadPhotoLinearLayout.setVisibility(View.GONE);
            photoRecyclerView.setVisibility(View.GONE);
        }
    }
}
