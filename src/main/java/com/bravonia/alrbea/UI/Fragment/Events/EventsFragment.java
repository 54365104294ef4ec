/*
 * Lists the stored events and lets the whole feature be turned on or off. setAction loads every
 * event from the repository, wraps the list in an anonymous adapter, and applies the saved on/off
 * setting to the switch. Flipping the switch stores the setting through Utils, then
 * enableDisableEvents reads it back to show or hide the list and add button. Tapping a row opens
 * AddEditEventFragment for that event, and the add button opens it for a new one.
 */
package com.bravonia.alrbea.UI.Fragment.Events;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Model.Event;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.UI.CustomView.AlrabeeaTimesFragment;
import com.bravonia.alrbea.Utils;
import com.bravonia.alrbea.database.Repositories;

import java.util.List;

public class EventsFragment extends AlrabeeaTimesFragment {

    List<Event> eventList;

    // Widgets
    RecyclerView rv;
    RecyclerView.Adapter<EventViewHolder> adapter;
    SwitchCompat sw;
    Button btn;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        initView(view);
        setAction();
        return view;
    }
    // Linking View with its XML Id
    private void initView(View view) {
        rv = view.findViewById(R.id.themes_RecyclerView_ThemesFragment);
        sw=view.findViewById(R.id.enableDisablePhoto_SwitchCompat_AddPhotoFragment);
        btn=view.findViewById(R.id.btn_add);
    }
    // Reset adapter
    @SuppressLint("NotifyDataSetChanged")
    private void setAction() {
        btn.setOnClickListener(this::add);
        // Fetched each time the view is created; the adapter reads this same list for both item
        // count and binding.
        eventList = Repositories.getEventDb().getAll();
        adapter = new RecyclerView.Adapter<EventViewHolder>() {
            @NonNull
            @Override
            public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(requireContext());
                return new EventViewHolder(inflater.inflate(R.layout.list_item_event_view_holder, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
                // position indexes eventList, and getItemCount returns that list's size, so every
                // bound position is in range.
                holder.Bind(eventList.get(position));
                holder.itemView.setOnClickListener(view -> {
                    // holder.event is read when the click happens, so a recycled row opens the
                    // event it is showing at that moment.
                    Utils.loadFragment(new AddEditEventFragment(holder.event), getAppCompatActivity(), 0);
                    Log.i("Events Fragment", "onBindViewHolder: Fragment opened");
                });
            }

            @Override
            public int getItemCount() {
                return eventList.size();
            }
        };
        rv.setAdapter(adapter);
        sw.setChecked(Utils.getEventsEnabled());
        sw.setOnClickListener(view -> {
            // The setting is stored before enableDisableEvents runs, because that method reads the
            // stored value rather than the switch.
            Utils.setEventsEnabled(sw.isChecked());
            enableDisableEvents();
        });
        // Applies the stored setting once at creation, so a disabled feature starts with the list
        // and add button hidden.
        enableDisableEvents();
    }
    // Enable/Disable View based of sw state
    private void enableDisableEvents() {
        boolean enabled = Utils.getEventsEnabled();
        rv.setVisibility(enabled? View.VISIBLE:View.GONE);
        // The list and the add button are hidden together when events are disabled, so no event
        // can be opened or added.
        btn.setVisibility(!enabled? View.GONE:View.VISIBLE);
    }
    // call this method when button pressed
    private void add(View view) {
        // The no-argument constructor marks the event as new, so saving there adds rather than
        // updates.
        Utils.loadFragment(new AddEditEventFragment(), getAppCompatActivity(), 0);
        Log.i("Events Fragment", "onBindViewHolder: Fragment opened");
    }
}
