/*
 * RecyclerView adapter that shows each room's title and online count, and reports row clicks to an
 * optional listener with the room and its current position.
 */
package cn.ixteren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.domain.ChatRoomInfoDomain;

import java.util.List;

/**
 * 房间列表
 */
public class ChatRoomListAdapter extends RecyclerView.Adapter<ChatRoomListAdapter.ViewHolder> {

    private final Context context;
    /**
     * The caller's list by reference, so the owner changes it and then calls notify.
     */
    private final List<ChatRoomInfoDomain> rooms;
    /**
     * Optional; until it is set, clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public ChatRoomListAdapter(Context context, List<ChatRoomInfoDomain> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_room, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ChatRoomInfoDomain room = rooms.get(position);
        holder.title.setText(room.getRoomTitle());
        // The count gets a "人" suffix, so 12 shows as "12人". Concatenating with a String also
        // keeps setText from treating the count as a resource id.
        holder.onlineNum.setText(room.getOnlineNum() + "人");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if (onItemClickListener != null) {
                    // The room is the one captured at bind time, while the position is read at
                    // click time.
                    onItemClickListener.onItemClick(room, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    /**
     * Caches the title and count views so each bind avoids a lookup.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView onlineNum;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_room_title);
            onlineNum = itemView.findViewById(R.id.tv_online_num);
        }
    }

    /**
     * Callback for row clicks; it receives the bound room and the row's current position.
     */
    public interface OnItemClickListener {
        void onItemClick(ChatRoomInfoDomain roomInfo, int position);
    }
}
