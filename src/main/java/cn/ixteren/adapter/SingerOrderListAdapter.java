/*
 * Adapter for a singer's order list. Each row shows the orderer's nick name and skill, with accept
 * and reject buttons. One listener receives both button actions with the order and its current
 * adapter position, and is looked up when the click happens. With no listener set, both buttons do
 * nothing.
 */
package cn.ixteren.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.domain.OrderDomain;

import java.util.List;

/**
 * 歌手的订单：接受或拒绝
 */
public class SingerOrderListAdapter extends RecyclerView.Adapter<SingerOrderListAdapter.ViewHolder> {

    /**
     * Used only as the Context for inflating rows.
     */
    private final Activity activity;
    private final List<OrderDomain> orders;
    private OnItemClickListener onItemClickListener;

    public SingerOrderListAdapter(Activity activity, List<OrderDomain> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    /**
     * Can be set or replaced at any time, since each button reads the field when clicked.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_singer_order, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final OrderDomain order = orders.get(position);
        // Joined by a full-width colon: nick "A" and skill "B" show as "A：B". A null part prints
        // as the text null.
        holder.name.setText(order.getNickName() + "：" + order.getSkillName());
        holder.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The order is the one bound to this row, while the position is read at click
                    // time.
                    onItemClickListener.onAcceptClick(order, holder.getAdapterPosition());
                }
            }
        });
        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onRejectClick(order, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final Button accept;
        final Button reject;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_order_name);
            accept = itemView.findViewById(R.id.btn_order_accept);
            reject = itemView.findViewById(R.id.btn_order_reject);
        }
    }

    public interface OnItemClickListener {
        void onAcceptClick(OrderDomain order, int position);

        void onRejectClick(OrderDomain order, int position);
    }
}
