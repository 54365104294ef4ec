/*
 * Shows one mixed list of RealmObject rows, each a Country, City or OmanCity, all using the same
 * row layout. Callers empty it with clear() and refill it with the typed add methods, each of
 * which calls notifyDataSetChanged. A tap sends the row's current position and the tag
 * "CountryAdapter" to the AdapterCallback, and getItem bounds-checks the position, so an invalid
 * one gives null instead of an exception.
 */
package com.bravonia.alrbea.UI.Activity.Country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonia.alrbea.Interface.AdapterCallback;
import com.bravonia.alrbea.Model.City;
import com.bravonia.alrbea.Model.Country;
import com.bravonia.alrbea.R;
import com.bravonia.alrbea.database.OmanCity;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
    public static final String TAG = "CountryAdapter";

    private Context context;

    private LayoutInflater layoutInflater;

    /**
     * The caller's list is stored by reference and changed in place by the add and clear methods.
     */
    private ArrayList<RealmObject> arrayListItem;

    private AdapterCallback mCallback;

    public CountryAdapter(Context context, ArrayList<RealmObject> arrayListItem, AdapterCallback mCallback) {
        this.context = context;
        this.arrayListItem = arrayListItem;
        this.mCallback = mCallback;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_list_item_country, parent, false);

        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return this.arrayListItem.size();
    }


    /**
     * A null object is ignored, and no change is signalled.
     */
    public void add(RealmObject realmObject) {
        if (realmObject == null) {
            return;
        }
        this.arrayListItem.add(realmObject);
        this.notifyDataSetChanged();
    }

    /**
     * A null or empty list returns early without notifying the RecyclerView.
     */
    public void addAll(List<RealmObject> realmObjects) {
        if (realmObjects == null || realmObjects.size() == 0) {
            return;
        }

        this.arrayListItem.addAll(realmObjects);
        this.notifyDataSetChanged();
    }

    /**
     * Returns null for any position outside 0..size-1; with 5 rows, position 5 or -1 gives null.
     */
    public RealmObject getItem(int position) {
        if (position < 0 || position >= this.getItemCount()) {
            return null;
        }
        return this.arrayListItem.get(position);
    }


    /**
     * Separate typed methods exist because a List<Country> is not a List<RealmObject>, while
     * ArrayList<RealmObject>.addAll accepts any collection of RealmObject subclasses.
     */
    public void addAllCountries(List<Country> countries) {
        if (countries == null || countries.size() == 0) {
            return;
        }

        this.arrayListItem.addAll(countries);
        this.notifyDataSetChanged();
    }

    public void addAllCities(List<City> cities) {
        if (cities == null || cities.size() == 0) {
            return;
        }

        this.arrayListItem.addAll(cities);
        this.notifyDataSetChanged();
    }

    public void addAllOmanCities(List<OmanCity> cities) {
        if (cities == null || cities.size() == 0) {
            return;
        }

        this.arrayListItem.addAll(cities);
        this.notifyDataSetChanged();
    }

    /**
     * Notifies the RecyclerView even when the list was already empty.
     */
    public void clear() {
        this.arrayListItem.clear();
        this.notifyDataSetChanged();
    }

    class CountryViewHolder extends RecyclerView.ViewHolder {

        private TextView countryTextView;
        private View spaceView;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);

            countryTextView = itemView.findViewById(R.id.country_TextView_CountryViewHolder);
            spaceView = itemView.findViewById(R.id.space_View_CountryViewHolder);

            // The listener is set once per holder, and getAdapterPosition reads the position at
            // click time, so a recycled holder still reports the right row, or -1 if its row is
            // gone.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallback != null) {
                        mCallback.onItemClick(getAdapterPosition(), "CountryAdapter");
                    }
                }
            });
        }

        public void onBind(int position) {

            RealmObject realmObject = arrayListItem.get(position);

            // The separator is hidden on the last row only; with 3 rows, position 2 gives 3 >= 3,
            // so it is hidden.
            if ((position + 1) >= getItemCount()) {
                spaceView.setVisibility(View.GONE);
            } else {
                spaceView.setVisibility(View.VISIBLE);
            }

            // A row of any other type keeps whatever text its recycled view last showed.
            if (realmObject instanceof Country) {

                Country country = (Country) realmObject;

                // A country shows its English and Arabic names, joined by a space.
                countryTextView.setText(country.getName_en() + " " + country.getName_ar());

            } else if (realmObject instanceof City) {
                City city = (City) realmObject;
                countryTextView.setText(city.getCity_name());
            } else if (realmObject instanceof OmanCity) {

                OmanCity city = (OmanCity) realmObject;

                // An Oman city shows getCity then getCityname, joined by a space.
                countryTextView.setText(city.getCity() + " " + city.getCityname());

            }
        }
    }
}
