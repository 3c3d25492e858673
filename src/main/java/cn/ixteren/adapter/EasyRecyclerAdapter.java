/*
 * Base RecyclerView adapter over a list the caller owns. Subclasses give a layout resource per
 * position and fill each holder in bindData. This class inflates the views, counts the items and
 * wires the clicks. The layout id from getLayoutId doubles as the view type, so onCreateViewHolder
 * inflates it directly. Both listeners are read at click time, so they can be set before or after
 * items are bound.
 */
package cn.ixteren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用列表适配器：子类给出每项的布局并绑定数据，点击与长按回调位置
 */
public abstract class EasyRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final Context context;
    /**
     * Held by reference, so getItemCount and binding always see the caller's current list
     * contents.
     */
    private final List<T> data;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public EasyRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public abstract int getLayoutId(int position);

    public abstract void bindData(RecyclerViewHolder holder, int position, T data);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the layout id as the view type gives each distinct layout its own holder pool.
        // onCreateViewHolder then receives that id as viewType.
        return getLayoutId(position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout resource id here. attachToRoot false lets RecyclerView add the view
        // itself while the parent's layout params still apply.
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        bindData(holder, position, data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the click happens, not at bind time, so it follows
                    // items that moved since binding. RecyclerView reports NO_POSITION (-1) while
                    // an update is pending.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener, returning false leaves the long press unconsumed.
                if (onItemLongClickListener == null) {
                    return false;
                }
                onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
