/*
 * Lists other radio apps taken from the database. It reads the Radios node once when online, shows
 * a toast when offline, and hands the result to the adapter. Typing in the search box filters the
 * adapter after each edit. Tapping an entry opens its store page in whichever app handles the view
 * intent.
 */
package com.calteto.india.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.calteto.india.R;
import com.calteto.india.model.Radio;
import com.calteto.india.ui.adapter.RadioListAdapter;
import com.calteto.india.ui.inteface.RadioListCallback;
import com.calteto.india.util.AppUtil;
import com.calteto.india.util.FontUtil;
import com.calteto.india.util.ToastUtil;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Other radio apps, read once from the "Radios" child of the database. A tap opens the app's store
 * page.
 */
public class RadioListActivity extends BaseActivity {

    RadioListAdapter radioListAdapter;
    private DatabaseReference mFirebaseDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_list);
        final EditText etsearch = findViewById(R.id.etsearch);
        RecyclerView recyclerList = findViewById(R.id.recyclerList);
        FontUtil.applyFontClanProBook(new EditText[]{etsearch});

        radioListAdapter = new RadioListAdapter(this, new RadioListCallback() {
            @Override
            public void onRadioList(Radio radio) {
                // playStoreURL holds the app's package name.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + radio.getPlayStoreURL())));
            }
        });
        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        recyclerList.setAdapter(radioListAdapter);
        etsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including deletions, so clearing the box passes an empty
                // string to the filter.
                radioListAdapter.applyFilter(s.toString());
            }
        });

        // A reference to the Radios child of the default database root.
        mFirebaseDatabase = FirebaseDatabase.getInstance().getReference("Radios");
        getRadios();
    }

    private void getRadios() {
        if (AppUtil.isOnLine()) {
            // Uses a continuous listener that removes itself after the first result, so later
            // database changes do not replace the list while the screen is open.
            mFirebaseDatabase.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    List<Radio> radios = new ArrayList<>();
                    for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                        // Each child is mapped onto Radio by matching its keys to the class's
                        // properties.
                        radios.add(dsp.getValue(Radio.class));
                    }
                    radioListAdapter.setItems(radios);
                    mFirebaseDatabase.removeEventListener(this);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On a cancelled read only the error text is toasted, and no items are set.
                    ToastUtil.showToast(databaseError.toException().getMessage());
                }
            });
        } else {
            // Offline, nothing is fetched, and onCreate makes no further attempt once the
            // connection returns.
            ToastUtil.showToast(R.string.no_internet);
        }
    }
}
