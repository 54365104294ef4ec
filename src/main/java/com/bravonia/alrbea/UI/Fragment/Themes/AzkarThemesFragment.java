/*
 * Shows every AzkarTheme as a tile in a grid whose column width depends on orientation, and wires
 * up the buttons around it. onCreateView inflates the layout, then initView finds the views and
 * builds the layout manager and loading dialog. SetParameter configures and attaches the grid, and
 * SetAction sets the listeners; this order matters because each step uses what the previous one
 * created. Each tile's AzkarThemeHolder handles selection and downloading and shares the
 * fragment's single loading dialog. The up and down buttons scroll the grid one item at a time,
 * and save restarts MainActivity in a fresh task.
 */
package com.bravonia.alrbea.UI.Fragment.Themes;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Enum.AzkarTheme;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.Activity.MainActivity;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.UI.CustomView.GridAutofitLayoutManager;
import com.bravonia.alrbea.Utils;

public class AzkarThemesFragment extends AlrabeeaTimesFragment {

    private Button saveButton, updateButton;
    private Button upButton;
    private Button downButton;
    private View changeThemeView;
    private RecyclerView themesRecyclerView;
    private GridAutofitLayoutManager mGridAutofitLayoutManager;
    private Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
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
        mGridAutofitLayoutManager = new GridAutofitLayoutManager(getAppCompatActivity(), 2, LinearLayoutManager.VERTICAL, false);
        loadingDialog = Utils.initLoadingDialog(getContext());
    }

    private void SetParameter() {
        // Landscape and portrait use different tile widths, read from dimension resources and
        // truncated to whole pixels.
        if (Utils.isLandscape())
            mGridAutofitLayoutManager.setColumnWidth((int) getResources().getDimension(R.dimen.theme_item_width_land));
        else
            mGridAutofitLayoutManager.setColumnWidth((int) getResources().getDimension(R.dimen.theme_item_width));
        themesRecyclerView.setLayoutManager(mGridAutofitLayoutManager);
        attachRecyclerViewAthkarAdapter();
    }

    public void attachRecyclerViewAthkarAdapter() {

        final RecyclerView.Adapter adapter = newAdapterAthkar();

        // On any insertion the grid scrolls toward the end of the list.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                themesRecyclerView.smoothScrollToPosition(adapter.getItemCount());
            }
        });

        themesRecyclerView.setAdapter(adapter);
    }

    protected RecyclerView.Adapter<AzkarThemeHolder> newAdapterAthkar() {
        return new RecyclerView.Adapter<AzkarThemeHolder>() {
            @NonNull
            @Override
            public AzkarThemeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new AzkarThemeHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_list_item_azkar, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull AzkarThemeHolder holder, int position) {
                // Position and theme ordinal are the same here, which AzkarThemeHolder relies on
                // when it redraws tiles by ordinal.
                holder.Bind(AzkarTheme.values()[position], getAppCompatActivity(), loadingDialog);
            }

            @Override
            public int getItemCount() {
                // One tile per AzkarTheme constant, so the count only changes when the enum does.
                return AzkarTheme.values().length;
            }
        };
    }

    private void SetAction() {
        updateButton.setVisibility(View.GONE);
        saveButton.setOnClickListener(view -> {
            Intent intent = new Intent(getAppCompatActivity(), MainActivity.class);
            // The flags clear the existing task so MainActivity starts as its new root; finish
            // then closes the host activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getAppCompatActivity().finish();
        });
        upButton.setOnClickListener(view -> moveUp());

        downButton.setOnClickListener(view -> moveDown());
    }

    private void moveDown() {
        try {
            // The cast expects the grid's layout manager to be a GridLayoutManager; any exception
            // is printed and the scroll is skipped.
            GridLayoutManager mLayoutManager = (GridLayoutManager) themesRecyclerView.getLayoutManager();
            if (mLayoutManager != null) {
                // Scrolls one item past the last fully visible one unless that is already the
                // final item, e.g. with items 0..3 of 10 fully visible it scrolls to 4.
                int currentPos = mLayoutManager.findLastCompletelyVisibleItemPosition();
                if (currentPos < mLayoutManager.getItemCount() - 1)
                    currentPos++;
                themesRecyclerView.smoothScrollToPosition(currentPos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void moveUp() {
        try {
            GridLayoutManager mLayoutManager = (GridLayoutManager) themesRecyclerView.getLayoutManager();
            if (mLayoutManager != null) {
                // Mirrors moveDown: it targets one item before the first fully visible one and
                // stops at 0, e.g. first visible 4 scrolls to 3.
                int currentPos = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (currentPos > 0) currentPos--;
                themesRecyclerView.smoothScrollToPosition(currentPos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
