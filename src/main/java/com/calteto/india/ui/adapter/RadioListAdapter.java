/*
 * Shows a searchable list of radio entries in a RecyclerView, one row per entry with its icon, a
 * blurred copy of that icon as the row background, its name and its description. setItems stores
 * the full list and a working copy, and applyFilter rebuilds the copy from a search string. The
 * count and each bind read only that copy, so row positions always index into it. A row click
 * hands its Radio to the callback given at construction.
 */
package com.calteto.india.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteto.india.R;
import com.calteto.india.model.Radio;
import com.calteto.india.ui.inteface.RadioListCallback;
import com.calteto.india.util.FontUtil;
import com.calteto.india.util.KLog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class RadioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, so later edits to it are seen by the next filter run
     * but reach filteredItems only when setItems or applyFilter is called again.
     */
    List<Radio> items = new ArrayList<>();
    List<Radio> filteredItems = new ArrayList<>();
    RadioListCallback callback;

    private Context context;

    public RadioListAdapter(Context context, RadioListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setItems(List<Radio> items) {
        this.items = items;
        filteredItems.clear();
        filteredItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Matches case-insensitively on a substring of the name, so "fm" keeps "Radio FM" and drops
     * "Jazz 24". An empty string restores every item, and a null string throws.
     */
    public void applyFilter(String searchString) {
        filteredItems.clear();
        if (searchString.isEmpty()) {
            filteredItems.addAll(items);
        } else {
            for (int i = 0; i < items.size(); i++) {
                Radio feed = items.get(i);
                if (feed.getName().toLowerCase().contains(searchString.toLowerCase())) {
                    filteredItems.add(feed);
                }
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View menuItemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_radio_list, viewGroup, false);
        return new ViewHolder(menuItemLayoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // position indexes filteredItems, the same list getItemCount counts.
        final Radio radio = filteredItems.get(position);
        try {

            // Picasso refuses an empty address; null loads nothing and clears the image instead.
            String iconURL = radio.getIconURL().isEmpty() ? null : radio.getIconURL();
            Picasso.with(context)
                    .load(iconURL)
                    .into(viewHolder.relativeImage);

            // Loads the same address a second time, blurred with radius 8, and delivers it to a
            // Target because the result becomes the row background rather than an ImageView's
            // content. On failure the background keeps what it had.
            Picasso.with(context)
                    .load(iconURL)
                    .transform(new BlurTransformation(context, 8))
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            viewHolder.rlbg.setBackground(new BitmapDrawable(bitmap));
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    });

            viewHolder.tvname.setText(radio.getName());
            // A TextView runs a marquee only while it is selected.
            viewHolder.tvname.setSelected(true);

            viewHolder.tvdesc.setText(radio.getDescription());

            // The check mark shows only on the entry whose play-store field equals this app's own
            // package name. Both branches set visibility because holders are reused.
            if (context.getPackageName().equals(radio.getPlayStoreURL()))
                viewHolder.ivinstalled.setVisibility(View.VISIBLE);
            else
                viewHolder.ivinstalled.setVisibility(View.GONE);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onRadioList(radio);
                }
            });

        } catch (Exception ex) {
            // Any exception, for example a null icon address, is logged and skips the steps after
            // it. A reused holder then keeps what its earlier bind set for those views and for its
            // click listener.
            KLog.e(ex.getMessage());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rlbg)
        RelativeLayout rlbg;
        @BindView(R.id.relativeImage)
        ImageView relativeImage;
        @BindView(R.id.tvname)
        TextView tvname;
        @BindView(R.id.tvdesc)
        TextView tvdesc;
        @BindView(R.id.ivinstalled)
        ImageView ivinstalled;

        ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            ButterKnife.bind(this, itemLayoutView);
            // Fonts and the movement method are set once per holder here, not on each bind. The
            // scrolling movement method lets tvdesc scroll text longer than its height.
            FontUtil.applyFontClanProBook(tvname, tvdesc);
            tvdesc.setMovementMethod(new ScrollingMovementMethod());
        }
    }
}
