/*
 * Lists recorded media files in a RecyclerView, showing each file's name and a duration read from
 * its metadata. setItems keeps the full list and a copy, applyFilter rebuilds the copy by file
 * name, and binding reads that copy. Clicking a row passes its MediaModel to the callback given at
 * construction.
 */
package com.calteto.india.ui.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteto.india.R;
import com.calteto.india.model.MediaModel;
import com.calteto.india.ui.inteface.RecordingListCallback;
import com.calteto.india.util.FontUtil;
import com.calteto.india.util.KLog;

import java.util.ArrayList;
import java.util.List;

public class RecordingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Typed as Object, yet binding casts each shown entry to MediaModel. applyFilter with a
     * non-empty string keeps only MediaModel entries, while an empty string copies every entry
     * unchanged.
     */
    List<Object> items = new ArrayList<>();
    List<Object> filteredItems = new ArrayList<>();
    RecordingListCallback callback;

    private Context context;

    public RecordingListAdapter(Context context, RecordingListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setItems(List<Object> items) {
        // The caller's list is kept by reference, while filteredItems holds a separate copy of its
        // entries.
        this.items = items;
        filteredItems.clear();
        filteredItems.addAll(items);
        notifyDataSetChanged();
    }

    public void applyFilter(String searchString) {
        filteredItems.clear();
        if (searchString.isEmpty()) {
            filteredItems.addAll(items);
        } else {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof MediaModel) {
                    MediaModel feed = (MediaModel) items.get(i);
                    // Matches case-insensitively on a substring of getFile().getName(), so "talk"
                    // keeps a file named "Morning_Talk.mp3" and drops "news.mp3".
                    if (feed.getFile().getName().toLowerCase().contains(searchString.toLowerCase())) {
                        filteredItems.add(feed);
                    }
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

        View menuItemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recording_list, viewGroup, false);
        return new ViewHolder(menuItemLayoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final MediaModel mediaModel = (MediaModel) filteredItems.get(position);
        // The listener captures this bind's MediaModel. Rebinding the holder replaces it, even when
        // the duration below cannot be read.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onRecordingList(mediaModel);
            }
        });
        try {

            viewHolder.tvname.setText(mediaModel.getFile().getName());
            viewHolder.tvname.setSelected(true);

            // The duration is read in milliseconds and the retriever is released before parsing. A
            // missing or non-numeric value throws in parseLong and is caught below, which clears
            // tvduration.
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(mediaModel.getFile().getPath());
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            mmr.release();

            long dur = Long.parseLong(duration);
            // Minutes are whole minutes with no hour part, and seconds are the truncated
            // remainder. For example, 125000 ms gives "2" and "5", and 3725000 ms gives "62" and
            // "5".
            String minutes = String.valueOf(dur / 60000);
            String seconds = String.valueOf((dur % 60000) / 1000);
            // pad minutes to two digits only when needed
            String minutesText = minutes.length() == 1 ? "0" + minutes : minutes;

            // Seconds are zero-padded to two digits, so the examples above show "02:05" and
            // "62:05".
            if (seconds.length() == 1)
                viewHolder.tvduration.setText(minutesText + ":" + "0" + seconds);
            else
                viewHolder.tvduration.setText(minutesText + ":" + "" + seconds);

        } catch (Exception ex) {
            // Clearing matters because holders are reused; otherwise the row would show the
            // duration of whatever recording it displayed before.
            viewHolder.tvduration.setText("");
            KLog.e(ex.getMessage());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.relativeImage)
        ImageView relativeImage;
        @BindView(R.id.tvname)
        TextView tvname;
        @BindView(R.id.tvduration)
        TextView tvduration;

        ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            ButterKnife.bind(this, itemLayoutView);
            // Fonts are set once when the holder is created, so rebinding does not repeat the
            // work.
            FontUtil.applyFontClanProBook(tvname, tvduration);
        }
    }
}
