/*
 * Takes the fragment's inflated root as the source, so it must run after the view exists.
 * findRequiredViewAsType throws with the field's name when an id is missing or has another type.
 */
package com.calteto.india.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calteto.india.R;

/**
 * Binds the search box and favourites grid to the fragment; unbind() clears them and may run only
 * once.
 */
public class FavouritesFragment_ViewBinding implements Unbinder {
    private FavouritesFragment target;

    @UiThread
    public FavouritesFragment_ViewBinding(FavouritesFragment target, View source) {
        this.target = target;

        target.etsearch = Utils.findRequiredViewAsType(source, R.id.etsearch, "field 'etsearch'", EditText.class);
        target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recyclerList, "field 'recyclerList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FavouritesFragment target = this.target;
        // A second unbind() throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, which marks the binding as spent before the fields are nulled.
        this.target = null;

        // With both fields nulled, the fragment no longer holds views from a destroyed view
        // hierarchy.
        target.etsearch = null;
        target.recyclerList = null;
    }
}
