/*
 * Shows a room's contribution ranking as a row of avatars with amounts, capped at ten entries. The
 * first and second positions get their own number backgrounds, and every later position shares a
 * third. Amounts of ten thousand or more are shortened with a W suffix. Any tap on an item calls
 * one shared listener that takes no arguments.
 */
package cn.ixteren.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.domain.ChatRoomExpenseInfoBean;
import cn.ixteren.service.cos.YYSCOSClient;
import cn.ixteren.utils.ImageLoader;
import cn.ixteren.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RadiomContributionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * The empty list set here is replaced by the constructor argument, which may be null.
     * getItemCount checks for that.
     */
    private List<ChatRoomExpenseInfoBean> expenseInfos = new ArrayList<>();

    public RadiomContributionAdapter(Activity activity, List<ChatRoomExpenseInfoBean> expenseInfos) {
        this.activity = activity;
        this.expenseInfos = expenseInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_radio_contribution, parent, false);
        return new HeadViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HeadViewHolder holder = (HeadViewHolder) viewHolder;
        ChatRoomExpenseInfoBean bean = expenseInfos.get(position);

        // The background depends only on the position, so it is set even when the entry is null.
        if (position == 0) {
            holder.numText.setBackgroundResource(R.drawable.tv_radio_contr_first);
        } else if (1 == position) {
            holder.numText.setBackgroundResource(R.drawable.tv_radio_contr_second);
        } else {
            holder.numText.setBackgroundResource(R.drawable.tv_radio_contr_third);
        }

        if (null != bean) {
            // The avatar URL is built for a 30 by 30 size before ImageLoader loads it, with the
            // default head picture as placeholder.
            String imgUrl = YYSCOSClient.pullSizeImagePath(activity, bean.getProfilePath(), 30, 30);// 头像
            ImageLoader.getInstance().displayImage(activity, imgUrl, R.drawable.default_head_img, holder.headImage);
            holder.numText.setText(formatSumPrice(bean.getSumPrice()));
        }

    }

    private String formatSumPrice(long sumPrice) {
        String result = "";
        // Integer division drops the remainder. 25000 gives "2W", 10000 gives "1W" and 9999 stays
        // "9999". Negative values below -9999 also give a W value, because the check only looks
        // for a positive quotient.
        long tenThousands = sumPrice / 10000;
        if (0 < tenThousands) {
            result = tenThousands + "W";
        } else {
            result = sumPrice + "";
        }

        return result;
    }

    @Override
    public int getItemCount() {
        // At most ten items are shown. Entries after the tenth are never bound.
        return null == expenseInfos ? 0 : (expenseInfos.size() > 10 ? 10 : expenseInfos.size());
    }

    private ItemClickInterface itemClickListener;

    public interface ItemClickInterface {
        void onContributionClick();
    }

    public void setItemClickListener(ItemClickInterface itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {

        FrameLayout contributionLayout;// 整体
        CircleImageView headImage;// 头像
        TextView numText;// 数量

        public HeadViewHolder(View itemView) {
            super(itemView);
            contributionLayout = itemView.findViewById(R.id.fl_radio_contribution);
            headImage = itemView.findViewById(R.id.iv_radio_contribution_head);
            numText = itemView.findViewById(R.id.iv_radio_contribution_num);

            //RecycleView点击事件
            contributionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        itemClickListener.onContributionClick();
                    }
                }
            });
        }


    }
}
