/*
 * Shows the stations marked as favourite in a three-column grid with a search box above it.
 * onCreateView binds the views and calls init, which attaches the search watcher and adapter and
 * loads the list from PreferenceUtil; the static refresh reloads it later. The state is static:
 * items is the list on screen and the one handed to the player, and allItems is the full
 * favourites snapshot that the search filters from. A tap copies items into
 * PlayerConstants.ITEM_LIST and asks MainActivity to play that position.
 */
package com.calteto.india.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteto.india.R;
import com.calteto.india.audioplayer.PlayerConstants;
import com.calteto.india.model.RadioStation;
import com.calteto.india.ui.activity.MainActivity;
import com.calteto.india.ui.adapter.StationsAdapter;
import com.calteto.india.ui.inteface.RadioStationCallback;
import com.calteto.india.util.FontUtil;
import com.calteto.india.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class FavouritesFragment extends Fragment {

    View view;
    Context context;

    GridLayoutManager recyclerViewLayoutManager;
    /**
     * Static so the static getFavourites and refresh can reach them, which means every instance of
     * the fragment shares them.
     */
    static List<RadioStation> items = new ArrayList<RadioStation>();
    static List<RadioStation> allItems = new ArrayList<RadioStation>();
    /**
     * Replaced each time a view is created; refresh uses it, so refresh must not run before the
     * first onCreateView.
     */
    static StationsAdapter stationsAdapter;
    @BindView(R.id.etsearch)
    EditText etsearch;
    @BindView(R.id.recyclerList)
    RecyclerView recyclerList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favourites, container, false);
        ButterKnife.bind(this, view);
        FontUtil.applyFontClanProBook(new EditText[]{etsearch});
        // Set before init, which passes it to the layout manager and adapter and casts it to
        // MainActivity when a station is tapped.
        context = getActivity();
        init();
        return view;
    }

    private void init() {

        etsearch.addTextChangedListener(new Filter());

        // Tells RecyclerView that changes to its contents never change its own size, so it can
        // skip re-measuring itself when items change.
        recyclerList.setHasFixedSize(true);

        recyclerViewLayoutManager = new GridLayoutManager(context, 3);
        recyclerList.setLayoutManager(recyclerViewLayoutManager);

        stationsAdapter = new StationsAdapter(context, false, new RadioStationCallback() {
            @Override
            public void onRadioStation(RadioStation radioStation, int position) {
                // The player gets a copy of the list the adapter shows, so position points at the
                // tapped station even while filtered, and a later search or refresh leaves the
                // player's list as it was.
                PlayerConstants.ITEM_LIST = new ArrayList<>(items);
                ((MainActivity) context).playSong(position);
            }
        });
        recyclerList.setAdapter(stationsAdapter);

        getFavourites();

    }


    /**
     * Rebuilds items from the stored stations, keeping those with isFavourite set. It then copies
     * the result into allItems, so later searches filter from the full set rather than from an
     * already narrowed list.
     */
    private static void getFavourites() {
        items.clear();
        for (RadioStation radioStation : PreferenceUtil.getRadioStations()) {
            if (radioStation.isFavourite()) items.add(radioStation);
        }

        stationsAdapter.setItems(items);

        allItems.clear();
        allItems.addAll(items);
    }

    public static void refresh() {
        getFavourites();
    }

    // Narrows the favourites to those whose name or description contains the search text
    private class Filter implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {

                // Clearing the box reloads from preferences instead of restoring allItems, so
                // stations favourited or unfavourited in the meantime show up.
                getFavourites();

            } else if (s.length() > 0) {

                items.clear();

                for (int i = 0; i < allItems.size(); i++) {

                    RadioStation feed = allItems.get(i);

                    // Case-insensitive substring match on name or description: typing "fm" keeps a
                    // station named "Radio FM".
                    if (feed.getName().toLowerCase().contains(etsearch.getText().toString().toLowerCase())
                            || feed.getDescription().toLowerCase().contains(etsearch.getText().toString().toLowerCase())) {

                        items.add(feed);

                    }

                }


                stationsAdapter.setItems(items);

            }
        }
    }

}
