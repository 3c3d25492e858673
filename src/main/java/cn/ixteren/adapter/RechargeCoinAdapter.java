/*
 * Lists coin amounts in one of two modes, chosen at construction: buying, which shows the price
 * and the coin amount, or exchanging, which shows the price, any discount and a count. One
 * position is shown as selected. Tapping an item reports it to the listener, moves the selection
 * there and redraws the whole list.
 */
package cn.ixteren.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.domain.ChangeCoinDomain;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的钱包充值个数/兑换个数
 */
public class RechargeCoinAdapter extends RecyclerView.Adapter {
    /**
     * These values are compared with mode in bindItemViewHolder. Any mode other than TYPE_RECHARGE
     * is shown the exchange way.
     */
    public static int TYPE_RECHARGE = 1;//购买
    public static int TYPE_EXCHANGE = 2;//兑换

    private List<ChangeCoinDomain> coinItems = new ArrayList<ChangeCoinDomain>();
    private Activity activity;
    private int mode;//（1:购买 ;2:兑换）
    /**
     * The default is 0, so the first item appears selected before any tap.
     */
    private int selectedPosition;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public RechargeCoinAdapter(Activity activity, List<ChangeCoinDomain> coinItems, int mode) {
        this.activity = activity;
        this.coinItems = coinItems;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // Unlike the other counts, this one does not check for null, so the constructor must be
        // given a non-null list.
        return coinItems.size();
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.change_coin_item, parent, false);
        return new ItemViewHolder(view);
    }

    public void bindItemViewHolder(final ItemViewHolder holder, final int position) {
        final ChangeCoinDomain coinDomain = coinItems.get(position);
        if (null != coinDomain) {
            if (RechargeCoinAdapter.this.mode == RechargeCoinAdapter.TYPE_RECHARGE) {
                holder.coinText.setText(coinDomain.getRmb() + "元\n" + coinDomain.getRmb() + "K币");
                holder.numText.setVisibility(View.GONE);
            } else { //兑换个数
                if (coinDomain.getRatio() < 1) {
                    // Example: with getRmb() 100 and getRatio() 0.5, the price becomes 50 and the
                    // discount 50, shown as "50元(50折)". Both casts to int drop any fraction. A
                    // ratio of 1 or more shows the plain price.
                    int rmb = (int) (coinDomain.getRmb() * coinDomain.getRatio());//钱打折扣
                    int discount = (int) (coinDomain.getRatio() * 100);//折扣
                    holder.coinText.setText(rmb + "元(" + discount + "折)");
                } else {
                    holder.coinText.setText(coinDomain.getRmb() + "元");
                }

                holder.numText.setVisibility(View.VISIBLE);
                holder.numText.setText(coinDomain.getCoin() + "个");
            }

            // The selected style is a filled background with white text. Every other item gets the
            // normal background and dark text colors.
            if (position == selectedPosition) {
                holder.layoutView.setBackgroundResource(R.drawable.coin_change_type_select);
                holder.numText.setTextColor(Color.parseColor("#ffffff"));
                holder.coinText.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.layoutView.setBackgroundResource(R.drawable.coin_change_type);
                holder.numText.setTextColor(Color.parseColor("#3a3a3a"));
                holder.coinText.setTextColor(Color.parseColor("#303030"));
            }

            holder.layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(coinDomain, holder.getLayoutPosition());
                        // Selection moves only when a listener is set, and only after the listener
                        // has been called. notifyDataSetChanged rebinds every row, so the old
                        // selection loses its highlight.
                        RechargeCoinAdapter.this.selectedPosition = position;
                        RechargeCoinAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private View layoutView;
        private TextView coinText;
        private TextView numText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            layoutView = itemView.findViewById(R.id.layout_view);
            coinText = itemView.findViewById(R.id.tv_coin);
            numText = itemView.findViewById(R.id.tv_num);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ChangeCoinDomain coinItem, int position);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
