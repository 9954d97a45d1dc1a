/*
 * Binds each title in titles to a row inflated from player_track_row. Each row gets a click
 * listener that passes the row's current adapter position to MainActivity.selectTrack, but only
 * when the adapter's context is that activity. The adapter keeps the list it was given, so
 * getItemCount follows later changes to it.
 */
package com.sysano.player.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysano.parthibankanavu.R;
import com.sysano.player.activities.MainActivity;

import java.util.ArrayList;

/**
 * Rows of the player's track list (RecyclerView "tracks" in content_list), one title each. Tapping
 * a row selects that track in the player MainActivity.
 */
public class TrackListAdapter extends RecyclerView.Adapter<TrackListAdapter.TrackHolder> {

    private final Context context;
    private final ArrayList<String> titles;

    public TrackListAdapter(Context context, ArrayList<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    /**
     * Holds the title view of one row.
     */
    static class TrackHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        TrackHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.player_track_title);
        }
    }

    @Override
    public TrackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.player_track_row, parent, false);
        return new TrackHolder(row);
    }

    @Override
    public void onBindViewHolder(final TrackHolder holder, int position) {
        holder.titleView.setText(titles.get(position));
        // A new listener is set on every bind because holders are recycled. It reads
        // holder.getAdapterPosition() at click time rather than the bound position, so it reports
        // the row's index after later inserts or moves. That value is -1 while the row is being
        // removed, and -1 is then passed on.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With any other context, such as an application context, a tap does nothing.
                if (context instanceof MainActivity) {
                    ((MainActivity) context).selectTrack(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }
}
