/*
 * Lets the user create or edit one photo gallery: its name, its images picked from the device, two
 * time durations and two on/off switches. onCreateView first settles which gallery object is being
 * edited, using the arguments when the fragment was re-created, and registers the picker result
 * handler. initUI then binds the views to that object, and loadGallery fills the name and image
 * list last, after the adapter exists. The switches and duration dialogs write straight into the
 * gallery object. save() copies the name and the adapter's images into it, inserts or updates it
 * through PhotoGalleryRepository, then leaves the screen by a back press.
 */
package com.bravonia.alrbea.UI.Fragment.PhotoGallery;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Interface.OnSuccessful;
import com.bravonia.alrbea.Model.PhotoGallery;
import com.bravonia.alrbea.Model.PhotoGalleryImage;
import com.bravonia.alrbea.Model.TimeAmount;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.RealPathUtil;
import com.bravonia.alrbea.UI.Activity.BaseAppCompatActivity;
import com.bravonia.alrbea.Utils;
import com.bravonia.alrbea.database.PhotoGalleryRepository;
import com.obsez.android.lib.filechooser.ChooserDialog;

public class AddGalleryFragment extends Fragment {
    /**
     * Starts true, but initUI calls expandSetting() once, which hides the panel and flips this to
     * false, so the advanced settings open collapsed.
     */
    private boolean isExpanded = true;
    EditText nameEditText;
    TextView imageResolution;
    LinearLayout uploadButton;
    Button save;
    Button delete;
    RecyclerView photoRecycler;
    PhotoGalleryImageAdapter adapter;
    /**
     * Decides whether save() inserts or updates and whether the delete button is wired or hidden.
     */
    private boolean isNew = true;
    ActivityResultLauncher<String> mGetContent;
    ActivityResultLauncher<Intent> pickImageLauncher;
    PhotoGallery gallery;

    Button expandSetting;
    Button prayerTimesDuration;
    Button singleImageDuration;
    ViewGroup advancedSettingContainer;
    SwitchCompat enabledBetweenAzanAndIkama;
    SwitchCompat enabledBetweenAzanAndIkamaJomaa;


    /**
     * A null gallery means a new one: isNew stays true, save() inserts, and the delete button is
     * hidden. Otherwise the given object is edited directly rather than a copy, and its id is kept
     * in the arguments, so a fragment the system re-creates edits the same gallery.
     */
    public AddGalleryFragment(PhotoGallery photoGallery) {
        if (photoGallery == null) {
            isNew = true;
            this.gallery = new PhotoGallery();
        } else {
            isNew = false;
            this.gallery = photoGallery;
            Bundle args = new Bundle();
            args.putLong("galleryId", photoGallery.id);
            setArguments(args);
        }
    }

    /**
     * Starts a new, empty gallery; onCreateView loads the gallery named by the arguments instead.
     */
    public AddGalleryFragment() {
        isNew = true;
        this.gallery = new PhotoGallery();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_gallery, container, false);
        // Only a fragment built with the no-argument constructor and still holding a "galleryId"
        // argument reaches this branch, as when Android re-creates it with its saved arguments;
        // the gallery is then reloaded by that id and treated as existing.
        if (isNew && getArguments() != null) {
            isNew = false;
            gallery = PhotoGalleryRepository.get(getArguments().getLong("galleryId"));
        }
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // A cancelled pick or a result with no Intent adds nothing.
            if (result.getResultCode() != Activity.RESULT_OK) {
                return;
            }
            Intent data = result.getData();
            if (data == null) {
                return;
            }
            // A single pick arrives as the Intent's data URI; when that is null, the selection is
            // read from the ClipData, which can carry several items.
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                String path = RealPathUtil.getImagePathFromUri(requireContext(), selectedImage);
                // A URI that resolves to no usable file path is dropped, so the list only ever
                // receives real paths.
                if (path == null || path.isEmpty()) {
                    return;
                }
                adapter.addImage(new PhotoGalleryImage(path));
            } else {
                ClipData clipData = data.getClipData();
                if (clipData == null) {
                    return;
                }
                // Each item is resolved on its own; one that gives a null or empty path is skipped
                // and the rest are still added in order.
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri uri = item.getUri();

                    String filePath = RealPathUtil.getRealPath(requireContext(), uri);
                    if (filePath == null || filePath.isEmpty()) {
                        continue;
                    }
                    adapter.addImage(new PhotoGalleryImage(filePath));
                }
            }
        });
        initUI(view);
        return view;

    }

    /**
     * Opens the system image picker on MediaStore's external images. If launching throws, for
     * example when no app handles ACTION_PICK, it falls back to a file chooser dialog limited to
     * the png extension, and the chosen path goes straight into the adapter without the empty-path
     * check the picker result gets.
     */
    public void pickImage() {
        try {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickImageLauncher.launch(photoPickerIntent);
        } catch (Exception e) {
            e.printStackTrace();
            new ChooserDialog(requireContext())
                    .withFilter(false, false, "png")
                    .withChosenListener((path, pathFile) -> {
                        adapter.addImage(new PhotoGalleryImage(path));
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Flips the advanced settings panel: collapsing shows the expand_more arrow and hides the
     * container, expanding shows expand_less and makes it visible; isExpanded is flipped last, so
     * it always describes the state just applied.
     */
    public void expandSetting() {
        if (isExpanded) {
            expandSetting.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_expand_more_24, 0, 0, 0);
            advancedSettingContainer.setVisibility(View.GONE);
        } else {
            expandSetting.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_expand_less_24, 0, 0, 0);
            advancedSettingContainer.setVisibility(View.VISIBLE);
        }
        isExpanded = !isExpanded;

    }

    /**
     * Adds nothing to the superclass; picked images arrive through pickImageLauncher instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initUI(View view) {
        nameEditText = view.findViewById(R.id.galleryName_EditText_AddPhotoFragment);
        imageResolution = view.findViewById(R.id.tv_gallery_image_resolution);
        uploadButton = view.findViewById(R.id.uploadPhoto_LinearLayout_AddPhotoFragment);
        save = view.findViewById(R.id.save_Button_AddPhotoFragment);
        delete = view.findViewById(R.id.delete_Button_AddPhotoFragment);

        expandSetting = view.findViewById(R.id.btn_expand_setting);
        expandSetting.setOnClickListener(v -> expandSetting());
        prayerTimesDuration = view.findViewById(R.id.btn_duration_of_prayer_times);
        singleImageDuration = view.findViewById(R.id.btn_duration_of_single_image);
        advancedSettingContainer = view.findViewById(R.id.advanced_setting_container);

        enabledBetweenAzanAndIkama = view.findViewById(R.id.enable_gallery_button_between_azan);
        enabledBetweenAzanAndIkamaJomaa = view.findViewById(R.id.enable_gallery_button_between_azan_jomaa);

        // Both switches take their starting state from the gallery before their listeners are set.
        enabledBetweenAzanAndIkama.setChecked(gallery.isEnabledBetweenAzanAndIkama());
        enabledBetweenAzanAndIkamaJomaa.setChecked(gallery.isEnabledBetweenAzanAndIkamaJomaa());

        // The listener flips the stored flag rather than reading the switch, so it stays correct
        // only while the switch and the gallery start equal, as the setChecked calls above ensure.
        enabledBetweenAzanAndIkama.setOnClickListener(v -> {
            boolean isEnabled = gallery.isEnabledBetweenAzanAndIkama();
            gallery.setEnabledBetweenAzanAndIkama(!isEnabled);
        });
        enabledBetweenAzanAndIkamaJomaa.setOnClickListener(v -> {
            boolean isEnabled = gallery.isEnabledBetweenAzanAndIkamaJomaa();
            gallery.setEnabledBetweenAzanAndIkamaJomaa(!isEnabled);
        });

        // Runs with isExpanded true, so the panel starts hidden and the next tap on expandSetting
        // opens it.
        expandSetting();


        photoRecycler = view.findViewById(R.id.photo_RecyclerView_AddPhotoFragment);
        // The adapter must exist before loadGallery() at the end of this method and before any
        // picker result calls addImage.
        adapter = new PhotoGalleryImageAdapter();
        photoRecycler.setAdapter(adapter);

        save.setOnClickListener(v -> save());
        // A new gallery has nothing to delete, so its delete button is hidden and never gets a
        // listener.
        if (!isNew) {
            delete.setOnClickListener(v -> delete());
        } else {
            delete.setVisibility(View.GONE);
        }
        // Assumes the host is a BaseAppCompatActivity; the hint about image aspect follows the
        // screen orientation.
        if (((BaseAppCompatActivity) getActivity()).isLandscape())
            imageResolution.setText(getString(R.string.screen_aspects_land));
        else {
            imageResolution.setText(getString(R.string.screen_aspects_port));
        }

        uploadButton.setOnClickListener(v -> pickImage());

        prayerTimesDuration.setOnClickListener(view12 -> {
            // The dialog is prefilled with the current prayer-times duration; only a confirmed
            // answer replaces it with a new TimeAmount, and a cancel leaves the gallery unchanged.
            Utils.initGetTimeAmountDialog(getActivity(), 0, getString(R.string.duration_of_prayer_times_minutes), "تعديل", gallery.getPrayerTimesDuration(),
                    true, true, new OnSuccessful() {
                        @Override
                        public void onSuccessful(boolean isSuccessful, int hour, int minute, int seconds) {
                            if (isSuccessful) {
                                gallery.setPrayerTimesDuration(new TimeAmount(hour, minute, seconds));
                            }
                        }
                    });

        });

        singleImageDuration.setOnClickListener(view1 -> {
            // Same flow as above, for the time each single image is shown.
            Utils.initGetTimeAmountDialog(getActivity(), 0, getString(R.string.duration_of_photo_gallery_minutes), "تعديل", gallery.getSingleImageDuration(),
                    true, true, new OnSuccessful() {
                        @Override
                        public void onSuccessful(boolean isSuccessful, int hour, int minute, int seconds) {
                            if (isSuccessful) {
                                gallery.setSingleImageDuration(new TimeAmount(hour, minute, seconds));
                            }
                        }
                    });

        });
        loadGallery();
    }

    /**
     * The name and images are read from the views only here, so edits in the text field and list
     * reach the gallery object only on save.
     */
    public void save() {
        gallery.name = nameEditText.getText().toString();
        gallery.images = adapter.getImages();
        if (isNew) {
            // The settings chosen before the first save are kept under id 0; they move to the new id.
            PhotoGallery saved = PhotoGalleryRepository.insert(gallery);
            // When insert returns null, the settings are not copied and the field becomes null.
            if (saved != null) {
                saved.setPrayerTimesDuration(gallery.getPrayerTimesDuration());
                saved.setSingleImageDuration(gallery.getSingleImageDuration());
                saved.setEnabledBetweenAzanAndIkama(gallery.isEnabledBetweenAzanAndIkama());
                saved.setEnabledBetweenAzanAndIkamaJomaa(gallery.isEnabledBetweenAzanAndIkamaJomaa());
            }
            gallery = saved;
        } else {
            // The field now holds whatever update returns.
            gallery = PhotoGalleryRepository.update(gallery);
        }
        // Both the insert and the update path end by closing the screen.
        requireActivity().onBackPressed();
    }

    /**
     * Shows a confirmation dialog; only a positive answer deletes the gallery and closes the
     * screen, while super.onSuccessful runs for either answer.
     */
    public void delete() {
        Utils.initConfirmDialog(requireContext(), 0, Utils.getString(R.string.delete_gallery), Utils.getString(R.string.do_you_sure_want_to_delete_the_gallery),
                true, true, new OnSuccessful() {
                    @Override
                    public void onSuccessful(boolean isSuccessful) {
                        if (isSuccessful) {
                            PhotoGalleryRepository.delete(gallery);
                            requireActivity().onBackPressed();
                        }
                        super.onSuccessful(isSuccessful);
                    }
                });

    }

    public void loadGallery() {
        // The text is cleared before the gallery's name is set, and the adapter is handed the
        // gallery's image list, which replaces whatever rows it held.
        nameEditText.getText().clear();
        nameEditText.setText(gallery.name);
        adapter.setImages(gallery.images);
    }

}
