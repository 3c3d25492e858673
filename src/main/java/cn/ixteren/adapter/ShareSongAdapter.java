/*
 * Adapter for the shared song list, one row per MusicModelDomain with its name and a top icon. The
 * name is highlighted when the song is flagged as playing. Three optional listeners get the song
 * and its current adapter position: row tap, row long press, and tap on the top icon. The top
 * listener also receives the icon view, so the caller can change it in place.
 */
package cn.ixteren.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.activity.YYSBaseActivity;
import cn.ixteren.domain.MusicModelDomain;

import java.util.List;

/**
 * 分享歌曲列表：点击播放，长按删除，置顶按钮
 */
public class ShareSongAdapter extends RecyclerView.Adapter<ShareSongAdapter.ViewHolder> {

    private final YYSBaseActivity activity;
    /**
     * Held by reference. The playing flag is read only when a row binds, so after changing it the
     * caller must notify the adapter for the color to update.
     */
    private final List<MusicModelDomain> songs;
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;
    private TopSongShareSongListener topSongListener;

    public ShareSongAdapter(YYSBaseActivity activity, List<MusicModelDomain> songs) {
        this.activity = activity;
        this.songs = songs;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setTopSongListener(TopSongShareSongListener topSongListener) {
        this.topSongListener = topSongListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_share_song, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The song is fixed at bind time, while listeners read the position at click time. If rows
        // move without a rebind, the two can refer to different rows.
        final MusicModelDomain song = songs.get(position);
        holder.name.setText(song.getMusicName());
        // Orange for the playing song, dark gray otherwise. It is set on every bind because reused
        // holders would keep the previous color.
        holder.name.setTextColor(song.isPlaying() ? Color.parseColor("#FF6633") : Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(song, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(song, holder.getAdapterPosition());
                }
                // Always consumes the long press, even with no listener, so no tap fires after it.
                return true;
            }
        });
        holder.top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topSongListener != null) {
                    // The icon view is passed along so the listener can update it directly.
                    topSongListener.onTopClick(song, holder.getAdapterPosition(), holder.top);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView top;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_song_name);
            top = itemView.findViewById(R.id.iv_song_top);
        }
    }

    public interface ItemClickListener {
        void onItemClick(MusicModelDomain itemModel, int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(MusicModelDomain itemModel, int position);
    }

    public interface TopSongShareSongListener {
        void onTopClick(MusicModelDomain itemModel, int position, ImageView topIcon);
    }
}
