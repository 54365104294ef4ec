/*
 * Lists the built-in UI themes followed by enabled themes from the Realtime Database custom_themes
 * node in a grid, scrolls to the current theme, and offers paging, refresh and save buttons.
 * onCreateView finds the views, sizes the grid columns for the orientation, and starts update,
 * which queries asynchronously, refills firebaseThemes and sets a fresh adapter. The adapter maps
 * positions below the CUSTOM_FIREBASE ordinal to enum values and later positions to
 * firebaseThemes. getThemeUpdaterThread does the same load from a background thread.
 */
package com.bravonia.alrbea.UI.Fragment.Themes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Enum.UITheme;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.MainActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.CustomView.GridAutofitLayoutManager;
import com.bravonia.alrbea.Utils;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.ArrayList;

public class ThemesFragment extends AlrabeeaTimesFragment {

    private static final String TAG = "ThemesFragment";
    private View changeThemeView;
    private RecyclerView themesRecyclerView;
    private Button saveButton;
    private GridAutofitLayoutManager mGridAutofitLayoutManager;
    private Button updateButton;
    private Button upButton;
    private Button downButton;
    private Dialog loadingDialog;

    /**
     * SetParameter calls keepSynced(true) on this reference, so the database client keeps this
     * location synced locally.
     */
    DatabaseReference customThemesRef = FirebaseDatabase.getInstance().getReference("custom_themes");

    /**
     * Selects at most 50 children whose enabled field is true; records with enabled false or
     * missing are not listed.
     */
    Query enabledThemesQuery = customThemesRef.limitToLast(50).orderByChild("enabled").equalTo(true);

    /**
     * Shared by update, the updater thread and the adapter, and cleared before each refill so
     * themes are not listed twice.
     */
    ArrayList<ThemeModel> firebaseThemes = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        changeThemeView = inflater.inflate(R.layout.fragment_themes, container, false);
        initView();
        SetParameter();
        SetAction();
        return changeThemeView;
    }

    private void initView() {
        themesRecyclerView = changeThemeView.findViewById(R.id.themes_RecyclerView_ThemesFragment);
        saveButton = changeThemeView.findViewById(R.id.save_Button_ThemesFragment);
        updateButton = changeThemeView.findViewById(R.id.update_Button_ThemesFragment);
        upButton = changeThemeView.findViewById(R.id.btn_moveUp);
        downButton = changeThemeView.findViewById(R.id.btn_moveDown);
        mGridAutofitLayoutManager = new GridAutofitLayoutManager(getAppCompatActivity(), 2, RecyclerView.VERTICAL, false);
        loadingDialog = Utils.initLoadingDialog(getContext());
    }

    private void SetParameter() {
        customThemesRef.keepSynced(true);

        // Column width depends on orientation, so the autofit manager fits a different number of
        // columns in landscape.
        if (Utils.isLandscape()) {
            mGridAutofitLayoutManager.setColumnWidth((int) getResources().getDimension(R.dimen.theme_item_width_land));
        } else {
            mGridAutofitLayoutManager.setColumnWidth((int) getResources().getDimension(R.dimen.theme_item_width));
        }
        themesRecyclerView.setLayoutManager(mGridAutofitLayoutManager);
        update();
    }

    void update() {
        // Cleared before the query starts; if the query fails, the list stays empty and a new
        // adapter still lists the built-in themes.
        firebaseThemes.clear();
        showDialog();

        enabledThemesQuery
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        for (DataSnapshot snapshot : task.getResult().getChildren()) {
                            firebaseThemes.add(snapshot.getValue(ThemeModel.class));
                        }
                    }
                    RecyclerView.Adapter<ChangeThemeNewHolder> adapter = newAdapterTheme();
                    themesRecyclerView.setAdapter(adapter);
                    // A database theme sits at CUSTOM_FIREBASE's ordinal plus its index; for
                    // example, with ordinal k and stored index 2, the target is position k+2, the
                    // list's third entry, matching onBindViewHolder's position minus ordinal.
                    int currentPos = Utils.getCurrentTheme().ordinal();
                    if (currentPos == UITheme.CUSTOM_FIREBASE.ordinal()) {
                        currentPos += Utils.getCurrentFirebaseThemeIndex();
                    }
                    // Skips scrolling when the target is past the end, as when the stored index
                    // points beyond the themes just loaded.
                    if (currentPos < adapter.getItemCount()) {
                        themesRecyclerView.smoothScrollToPosition(currentPos);
                    }
                    dismissDialog();
                });
    }

    /**
     * Any exception from dismissing is printed and swallowed, so the completion callback still
     * finishes.
     */
    private void dismissDialog() {
        try {
            Log.i(TAG, "dismissDialog: ");
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog() {
        try {
            Log.i(TAG, "showDialog: ");
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking variant: it polls once a second for up to 60000 ms, so it must run off the UI
     * thread. A query still pending at the timeout is not successful, so only built-in themes are
     * listed. The themes are read into a list of their own, and handed to the adapters' list on
     * the UI thread.
     */
    Thread getThemeUpdaterThread() {
        return new Thread(() -> {
            try {
                // Deadline for the polling loop below.
                long tOut = System.currentTimeMillis() + 60000;
                requireActivity().runOnUiThread(this::showDialog);
                ArrayList<ThemeModel> themes = new ArrayList<>();
                Task<DataSnapshot> task = enabledThemesQuery.get();
                // wait for the query for up to a minute
                do {
                    // The loop always sleeps at least once, so the list appears no sooner than a
                    // second after the query starts.
                    Thread.sleep(1000);
                } while (!task.isComplete() && System.currentTimeMillis() < tOut);
                if (task.isSuccessful()) {
                    for (DataSnapshot snapshot : task.getResult().getChildren()) {
                        themes.add(snapshot.getValue(ThemeModel.class));
                    }
                }

                // requireActivity throws if the fragment has been detached; the catch below takes
                // that case.
                requireActivity().runOnUiThread(() -> {
                    firebaseThemes.clear();
                    firebaseThemes.addAll(themes);
                    RecyclerView.Adapter<ChangeThemeNewHolder> adapter = newAdapterTheme();
                    themesRecyclerView.setAdapter(adapter);
                    int currentPos = Utils.getCurrentTheme().ordinal();
                    if (currentPos == UITheme.CUSTOM_FIREBASE.ordinal()) {
                        currentPos += Utils.getCurrentFirebaseThemeIndex();
                    }
                    if (currentPos < adapter.getItemCount()) {
                        themesRecyclerView.smoothScrollToPosition(currentPos);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the try as well as after a caught exception, so the loading dialog is
            // dismissed unless the fragment has left its activity meanwhile.
            Activity activity = getActivity();
            if (activity != null)
                activity.runOnUiThread(this::dismissDialog);
        });
    }


    protected RecyclerView.Adapter<ChangeThemeNewHolder> newAdapterTheme() {
        return new RecyclerView.Adapter<ChangeThemeNewHolder>() {
            @NonNull
            @Override
            public ChangeThemeNewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.change_theme_new_holder, parent, false);
                return new ChangeThemeNewHolder(v);
            }

            @Override
            public void onBindViewHolder(@NonNull ChangeThemeNewHolder holder, int position) {
                // For example, with ordinal k, position k-1 binds UITheme.values()[k-1] and
                // position k binds firebaseThemes.get(0). Database themes also get the loading
                // dialog.
                if (position < UITheme.CUSTOM_FIREBASE.ordinal()) {
                    holder.Bind(UITheme.values()[position], getAppCompatActivity());
                } else {
                    holder.Bind(firebaseThemes.get(position - UITheme.CUSTOM_FIREBASE.ordinal()), loadingDialog, getAppCompatActivity());
                }
            }

            @Override
            public int getItemCount() {
                // CUSTOM_FIREBASE is replaced by the themes loaded from the database
                return UITheme.values().length + firebaseThemes.size() - 1;
            }
        };
    }

    private void SetAction() {
        saveButton.setOnClickListener(v -> {
            Intent intent = new Intent(getAppCompatActivity(), MainActivity.class);
            // CLEAR_TASK with NEW_TASK clears the current task, so MainActivity restarts as its
            // only activity; the host activity is then finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getAppCompatActivity().finish();
        });
        updateButton.setOnClickListener(v -> update());

        upButton.setOnClickListener(v -> moveUp());
        downButton.setOnClickListener(v -> moveDown());
    }

    /**
     * Scrolls one item past the last fully visible one; for example, with item 5 last fully
     * visible out of 10, it scrolls to 6. At the last item it stays there. Any exception,
     * including a failed cast, is printed.
     */
    private void moveDown() {
        try {
            GridLayoutManager layoutManager = (GridLayoutManager) themesRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisibleItemPosition < layoutManager.getItemCount() - 1) {
                    lastVisibleItemPosition++;
                }
                themesRecyclerView.smoothScrollToPosition(lastVisibleItemPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scrolls one item before the first fully visible one, staying at 0 when already at the top.
     */
    private void moveUp() {
        try {
            GridLayoutManager layoutManager = (GridLayoutManager) themesRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstVisibleItemPosition > 0) {
                    firstVisibleItemPosition--;
                }
                themesRecyclerView.smoothScrollToPosition(firstVisibleItemPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
