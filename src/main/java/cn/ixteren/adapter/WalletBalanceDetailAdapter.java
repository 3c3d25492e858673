/*
 * Adapter for wallet detail rows, each showing a remark, the amount with a unit suffix, and the
 * creation time. The unit comes from the overridable unit() method, so a subclass changes only the
 * suffix and keeps the layout and binding.
 */
package cn.ixteren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.domain.MyBalanceDetailModelDomain;

import java.util.List;

/**
 * 余额明细列表
 */
public class WalletBalanceDetailAdapter extends RecyclerView.Adapter<WalletBalanceDetailAdapter.ViewHolder> {

    private final Context context;
    /**
     * The wildcard lets subclasses pass a list of a subtype, as the diamond list does.
     */
    private final List<? extends MyBalanceDetailModelDomain> details;

    public WalletBalanceDetailAdapter(Context context, List<? extends MyBalanceDetailModelDomain> details) {
        this.context = context;
        this.details = details;
    }

    /** 金额单位 */
    protected String unit() {
        return "元";
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same row layout is used for every subclass.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallet_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyBalanceDetailModelDomain detail = details.get(position);
        holder.remark.setText(detail.getRemark());
        // The amount's string form followed by the unit: 100 with 元 shows as 100元.
        holder.amount.setText(detail.getAmount() + unit());
        holder.time.setText(detail.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView remark;
        final TextView amount;
        final TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            remark = itemView.findViewById(R.id.tv_detail_remark);
            amount = itemView.findViewById(R.id.tv_detail_amount);
            time = itemView.findViewById(R.id.tv_detail_time);
        }
    }
}
