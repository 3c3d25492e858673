/*
 * Holder for EasyRecyclerAdapter items that adds a lookup of an ImageView child by id.
 */
package cn.ixteren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

/**
 * 通用列表项，按 id 取子控件
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public ImageView getImageView(int id) {
        // Searches the view tree on every call; nothing is cached.
        return itemView.findViewById(id);
    }
}
