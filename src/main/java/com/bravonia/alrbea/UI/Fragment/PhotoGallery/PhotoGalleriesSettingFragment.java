/*
 * Settings screen that lists the saved photo galleries and opens AddGalleryFragment, either empty
 * from the add button or with a tapped gallery. It also turns the gallery feature on or off.
 * initUI creates the adapter with an empty list, and onStart refills it from
 * PhotoGalleryRepository, so each return to the screen shows the galleries currently stored. The
 * on/off switch keeps its value in Hawk under "createPhotoGallery" and hides the gallery section
 * while the feature is off.
 */
package com.bravonia.alrbea.UI.Fragment.PhotoGallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Model.PhotoGallery;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.Utils;
import com.bravonia.alrbea.database.PhotoGalleryRepository;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class PhotoGalleriesSettingFragment extends Fragment implements GalleriesAdapter.Listener {
    private RecyclerView recyclerView;
    private GalleriesAdapter adapter;
    private SwitchCompat photoGalleryEnable;
    private LinearLayout addNewGalleryButton;
    private LinearLayout container;
    /**
     * Only an initial empty list. loadGalleries swaps in the repository's list, which the adapter
     * then holds by reference.
     */
    private ArrayList<PhotoGallery> galleries = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_photo_galleries_setting, container, false);

        initUI(inflate);

        return inflate;
    }

    public void initUI(View view) {
        photoGalleryEnable = view.findViewById(R.id.enable_gallery_button);
        addNewGalleryButton = view.findViewById(R.id.uploadPhoto_LinearLayout_PhotoGalleryFragment);
        container = view.findViewById(R.id.linear_layout_galleries_setting);
        recyclerView = view.findViewById(R.id.photo_RecyclerView_PhotoGalleryFragment);
        adapter = new GalleriesAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setGalleries(galleries);

        addNewGalleryButton.setOnClickListener(t -> Utils.loadFragment(new AddGalleryFragment(), (AppCompatActivity) requireActivity(),0));
        boolean createPhotoGallery = Hawk.get("createPhotoGallery", false);
        photoGalleryEnable.setChecked(createPhotoGallery);

        photoGalleryEnable.setOnClickListener(v -> {
            // Flips the stored value instead of reading the switch, so the saved flag decides the
            // state: from false it becomes true and the section becomes visible.
            boolean b = !Hawk.get("createPhotoGallery", false);

            Hawk.put("createPhotoGallery", b);

            container.setVisibility(b ? View.VISIBLE : View.GONE);
        });

        // Applies the stored flag when the view is created, so the section matches the switch
        // before any click.
        container.setVisibility(createPhotoGallery ? View.VISIBLE : View.GONE);


    }

    @Override
    public void onStart() {
        super.onStart();
        loadGalleries();
    }

    private void loadGalleries() {
        galleries = PhotoGalleryRepository.getAll();
        adapter.setGalleries(galleries);
    }

    @Override
    public void loadGallery(PhotoGallery gallery) {
        Utils.loadFragment(new AddGalleryFragment(gallery), (AppCompatActivity) requireActivity(), 0);
    }
}
