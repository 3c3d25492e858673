/*
 * Generic RecyclerView adapter for song rows that have a name and an add button. Subclasses supply
 * the name, the added state and the add action through the three abstract hooks. The adapter binds
 * each row from the list it was given.
 */
package cn.ixteren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.activity.YYSBaseActivity;

import java.util.List;

/**
 * 可添加到分享列表的歌曲：歌名与添加按钮
 */
public abstract class BaseSongAddAdapter<T> extends RecyclerView.Adapter<BaseSongAddAdapter.ViewHolder> {

    private final YYSBaseActivity activity;
    /**
     * This is the same list passed to the constructor, not a copy, so the caller's changes plus a
     * notify call update the rows.
     */
    private final List<T> songs;

    protected BaseSongAddAdapter(YYSBaseActivity activity, List<T> songs) {
        this.activity = activity;
        this.songs = songs;
    }

    protected abstract String getName(T song);

    /**
     * Decides the button label at bind time: true shows "已添加" and false shows "添加".
     */
    protected abstract boolean isAdded(T song);

    /**
     * Receives the button so the subclass can update it directly after an add.
     */
    protected abstract void onAdd(T song, int position, Button button);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_share_song_add, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final T song = songs.get(position);
        holder.name.setText(getName(song));
        // The label is only refreshed on rebind, so a change made by onAdd shows up once the
        // subclass updates the button or notifies the adapter.
        holder.add.setText(isAdded(song) ? "已添加" : "添加");
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current position at click time, not the
                // position it was bound at.
                onAdd(song, holder.getAdapterPosition(), holder.add);
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Caches the two child views so each bind avoids a lookup.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final Button add;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_song_name);
            add = itemView.findViewById(R.id.btn_song_add);
        }
    }
}
