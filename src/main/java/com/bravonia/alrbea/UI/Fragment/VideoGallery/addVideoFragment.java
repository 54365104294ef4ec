/*
 * Screen to create or edit a video gallery. onCreateView copies the edited event's items into the
 * working list and shows them through VideoGalleryAdapter. It also registers a content picker
 * whose result becomes a new item added through the adapter. save refuses an empty list and builds
 * a whole new EventAlrabeeaTimes, with a fresh id from the Hawk counter or the old id and
 * settings. It writes the event in one Realm transaction and then goes back.
 */
package com.bravonia.alrbea.UI.Fragment.VideoGallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Model.EventAlrabeeaTimes;
import com.bravonia.alrbea.Model.ImageFilePath;
import com.bravonia.alrbea.Model.PhotoAlrabeeaTimes;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.Utils;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates or edits one video gallery: a Realm EventAlrabeeaTimes of type "imageEvent" whose items
 * are videos (PhotoAlrabeeaTimes of type 1 holding the file path). Nothing is stored until save.
 */
public class addVideoFragment extends AlrabeeaTimesFragment {
    /**
     * Item type that marks a PhotoAlrabeeaTimes as a video rather than a picture.
     */
    private static final int TYPE_VIDEO = 1;

    /**
     * Set only through newInstance(event). When it is null the screen creates a new gallery;
     * otherwise it edits this one.
     */
    private EventAlrabeeaTimes event;
    /**
     * Working list of items. It is refilled from the event on each view creation and passed whole
     * into the saved event.
     */
    private final List<PhotoAlrabeeaTimes> videos = new ArrayList<>();
    private EditText nameEditText;
    private SwitchCompat activeSwitchCompat;
    private VideoGalleryAdapter adapter;
    private ActivityResultLauncher<String> pickVideo;

    public static addVideoFragment newInstance() {
        return new addVideoFragment();
    }

    /**
     * Edits the given event; saving replaces it under the same id.
     */
    public static addVideoFragment newInstance(EventAlrabeeaTimes event) {
        addVideoFragment fragment = new addVideoFragment();
        fragment.event = event;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_video, container, false);
        // Registered in onCreateView, before the fragment reaches STARTED, as the Activity Result
        // API requires. Each picked file becomes one new item.
        pickVideo = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            String path = ImageFilePath.getPath(getAppCompatActivity(), uri);
            // A picked URI that can't be turned into a file path is dropped without a message.
            if (path == null || path.isEmpty()) {
                return;
            }
            PhotoAlrabeeaTimes video = new PhotoAlrabeeaTimes();
            // The moment of the pick, in milliseconds, becomes the item id.
            video.setId(System.currentTimeMillis());
            // The display name is the last path segment, e.g. "clip.mp4" from
            // "/storage/x/clip.mp4".
            video.setName(new File(path).getName());
            video.setImageUrl(path);
            // The path goes into both the URL and the base64 field, so readers of either get the
            // file path, not encoded data.
            video.setImageBase64(path);
            video.setType(TYPE_VIDEO);
            adapter.add(video);
        });
        nameEditText = view.findViewById(R.id.name_EditText_AddVideoFragment);
        activeSwitchCompat = view.findViewById(R.id.active_SwitchCompat_AddVideoFragment);
        RecyclerView videoRecyclerView = view.findViewById(R.id.video_RecyclerView_AddVideoFragment);
        // Cleared first because onCreateView runs again when the view is rebuilt from the back
        // stack while this field survives. Without the clear, the event's items would be added
        // twice.
        videos.clear();
        if (event != null) {
            nameEditText.setText(event.getNameEvent());
            activeSwitchCompat.setChecked(event.isActive());
            videos.addAll(event.getPhotoAlrabeeaTimesList());
        } else {
            // A new gallery starts active.
            activeSwitchCompat.setChecked(true);
        }
        adapter = new VideoGalleryAdapter(getAppCompatActivity(), videos, null, false, false);
        videoRecyclerView.setAdapter(adapter);
        // Restricts the picker to video MIME types.
        view.findViewById(R.id.uploadVideo_LinearLayout_AddVideoFragment).setOnClickListener(v -> pickVideo.launch("video/*"));
        view.findViewById(R.id.save_Button_AddVideoFragment).setOnClickListener(v -> save());
        return view;
    }

    /**
     * A new gallery starts today and takes its id from the same Hawk counter as the other events;
     * an edited one keeps its id and its display settings.
     */
    private void save() {
        // A gallery without videos gets an alert and nothing is written.
        if (videos.isEmpty()) {
            Utils.showFailAlert(getAppCompatActivity(), getString(R.string.there_is_a_problem), getString(R.string.lay_add_video));
            return;
        }
        EventAlrabeeaTimes saved;
        if (event == null) {
            // The counter defaults to 1 when it was never set. It is raised before the insert, so
            // the first new event gets id 1 and leaves 2 for the next.
            int id = Hawk.get("eventAlrabeeaTimesId", 1);
            Hawk.put("eventAlrabeeaTimesId", id + 1);
            // A new gallery starts on today's date (d-M-yyyy, unpadded day and month). Its times
            // are empty, its six numeric timing fields are -1, and the name is trimmed.
            saved = new EventAlrabeeaTimes(id, nameEditText.getText().toString().trim(), videos,
                    Utils.getEnglishDateTime("d-M-yyyy"), "", "", 0, -1, -1, -1, -1, -1, -1, 0, "",
                    activeSwitchCompat.isChecked());
        } else {
            // Every field but the name, the items and the active flag is copied from the old
            // event.
            saved = new EventAlrabeeaTimes(event.getId(), nameEditText.getText().toString().trim(), videos,
                    event.getStartDate(), event.getStart_time(), event.getEnd_time(), event.getTypes(),
                    event.getAppearanceAlternatelyHours(), event.getAppearanceAlternatelyMinutes(), event.getAppearanceAlternatelySeconds(),
                    event.getPhotoOneHours(), event.getPhotoOneMinutes(), event.getPhotoOneSeconds(),
                    event.getmTransformer(), event.getTimesNumberOfAppear(), activeSwitchCompat.isChecked());
        }
        // All three Realm calls use the one cached instance from getInstanceOfRealm. A Realm
        // instance can be used only on the thread that opened it.
        Utils.getInstanceOfRealm().beginTransaction();
        Utils.getInstanceOfRealm().insertOrUpdate(saved);
        Utils.getInstanceOfRealm().commitTransaction();
        // The screen is left only after the commit.
        onBackPressed();
    }
}
