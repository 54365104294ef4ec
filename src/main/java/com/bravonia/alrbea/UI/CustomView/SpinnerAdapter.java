/*
 * Spinner adapter that shows each item in one text row, using a PrayerSystemsSchools item's name
 * or any other item's string value. It keeps its own reference to the list it was given, and its
 * add and remove edit that list and then notify the spinner. The closed spinner view shows an
 * arrow image and the dropdown rows hide it.
 */
package com.bravonia.alrbea.UI.CustomView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravonia.alrbea.Model.PrayerSystemsSchools;
import com.bravonia.alrbea.R;

import java.util.List;
import java.util.Objects;

/**
 * Extends the raw ArrayAdapter type, so item types are checked only through the generic listItem
 * field.
 */
public class SpinnerAdapter<T> extends ArrayAdapter {


    private int layoutResourcesId = R.layout.layout_list_item_spinner_text;
    private List<T> listItem;

    public SpinnerAdapter(Context context, List<T> listItem) {
        super(context, R.layout.layout_list_item_spinner_text, listItem);
        this.listItem = listItem;
    }

    /**
     * Lets the caller choose the row layout; that layout must contain the arrow, title and icon
     * views looked up in getCustomView.
     */
    public SpinnerAdapter(Context context, int resource, List listItem) {
        super(context, resource, listItem);
        this.layoutResourcesId = resource;
        this.listItem = listItem;
    }


    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent, true);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent, false);
    }

    /**
     * Inflates a row only when no recycled view is passed, then always resets the text and the
     * arrow visibility, so recycled rows carry no stale content. The icon view is looked up but
     * not changed here.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent, boolean isDropDown) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = Objects.requireNonNull(layoutInflater).inflate(layoutResourcesId, parent, false);
        }
        ImageView arrowImageView = convertView.findViewById(R.id.arrow_image_ImageView_SpinnerAdapter);
        TextView titleTextView = convertView.findViewById(R.id.title_TextView_SpinnerAdapter);
        ImageView iconImageView = convertView.findViewById(R.id.icon_ImageView_SpinnerAdapter);
        if (getItem(position) instanceof PrayerSystemsSchools) {
            PrayerSystemsSchools prayerSystemsSchools = (PrayerSystemsSchools) listItem.get(position);
            titleTextView.setText(prayerSystemsSchools.getName());
        } else {
            titleTextView.setText(String.valueOf(listItem.get(position)));
        }
        if (isDropDown) {
            arrowImageView.setVisibility(View.GONE);
        } else {
            arrowImageView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Returns -1 for null; otherwise the index of the first element that equals the item, or -1
     * when none does.
     */
    public int indexOf(T item) {
        if (item == null) {
            return -1;
        } else {
            return listItem.indexOf(item);
        }
    }

    /**
     * Searches the given id list, not the adapter's items, and returns the index of the first
     * exact match. For example, key "en" in ["ar", "en"] gives 1; a null key or an empty list
     * gives -1.
     */
    public int getPositionOfItem(String key, List<String> languagesId) {
        if (key == null || languagesId == null || languagesId.size() == 0) {
            return -1;
        } else {
            for (int i = 0; i < languagesId.size(); i++) {
                if (key.equals(languagesId.get(i))) {
                    return i;
                }
            }

            return -1;
        }
    }

    /**
     * An index equal to the size appends the item; anything outside 0 to size is ignored without
     * error.
     */
    public void add(int index, T mItem) {
        if (index < 0 || index > listItem.size()) {
            return;
        }
        listItem.add(index, mItem);
        notifyDataSetChanged();
    }

    /**
     * Valid indexes run from 0 to size - 1; any other index is ignored.
     */
    public void remove(int index) {
        if (index < 0 || index >= listItem.size()) {
            return;
        }
        listItem.remove(index);
        notifyDataSetChanged();
    }
}
