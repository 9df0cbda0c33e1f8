/*
 * Shows radio stations in a RecyclerView with each station's image, a blurred copy of it as the
 * row background, its name and, for a station marked as playing, an animated indicator. setItems
 * replaces the list and rebinds every row. A tap on a row's image reports the station and its
 * position to the callback given at construction.
 */
package com.calteto.india.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteto.india.R;
import com.calteto.india.model.RadioStation;
import com.calteto.india.ui.inteface.RadioStationCallback;
import com.calteto.india.util.FontUtil;
import com.calteto.india.util.KLog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class StationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list by reference with no filtered copy, so getItemCount and binding see
     * later changes to it. Rows refresh only when notifyDataSetChanged runs, as it does in
     * setItems.
     */
    private List<RadioStation> items = new ArrayList<>();
    private Context context;
    boolean isFromStation;
    RadioStationCallback callback;

    public StationsAdapter(Context context, boolean isFromStation, RadioStationCallback callback) {
        this.context = context;
        this.isFromStation = isFromStation;
        this.callback = callback;
    }

    public void setItems(List<RadioStation> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View menuItemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_stations, viewGroup, false);
        return new ViewHolder(menuItemLayoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final RadioStation radioStation = items.get(position);
        try {

            // Picasso refuses an empty address; null loads nothing and clears the image instead.
            String imageURL = radioStation.getImageURL().isEmpty() ? null : radioStation.getImageURL();
            Picasso.with(context)
                    .load(imageURL)
                    .into(viewHolder.relativeImage);

            // The blurred copy, radius 8, is delivered to a Target and set as the row background.
            // A failed load leaves the previous background.
            Picasso.with(context)
                    .load(imageURL)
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


            viewHolder.tvname.setText(radioStation.getName());
            viewHolder.tvname.setSelected(true);

            // The indicator is either hidden and stopped or shown and started on every bind,
            // because holders are reused across stations. isPlaying is read from the RadioStation,
            // so a playback change appears only after setItems or another notify.
            if (radioStation.isPlaying()) {
                viewHolder.visualizer.setVisibility(View.VISIBLE);
                viewHolder.visualizer.show();
            } else {
                viewHolder.visualizer.setVisibility(View.GONE);
                viewHolder.visualizer.hide();
            }

            // Only the image reacts to clicks. position is the bind-time index, kept current
            // because setItems always triggers a full rebind.
            viewHolder.relativeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onRadioStation(radioStation, position);
                }
            });

        } catch (Exception ex) {
            // An exception, such as a null image address, is logged and skips the later steps. The
            // name, indicator and click listener then keep their values from the holder's earlier
            // bind.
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
        @BindView(R.id.linearBottom)
        LinearLayout linearBottom;
        @BindView(R.id.linearVisualizer)
        LinearLayout linearVisualizer;
        @BindView(R.id.visualizer)
        AVLoadingIndicatorView visualizer;

        ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            ButterKnife.bind(this, itemLayoutView);
            // Font and indicator style are set once per holder at creation rather than on each
            // bind.
            FontUtil.applyFontClanProBook(tvname);

            // The indicator style is picked by its name string and drawn in the white colour
            // resource.
            visualizer.setIndicator("LineScalePulseOutRapidIndicator");
            visualizer.setIndicatorColor(itemLayoutView.getResources().getColor(R.color.white));

        }
    }

}
