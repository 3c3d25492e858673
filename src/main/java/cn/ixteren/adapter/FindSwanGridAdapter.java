package cn.ixteren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.domain.ChatUserSkillModelDomain;

import java.util.List;

/**
 * 推荐技能宫格，方格大小由 setColHeight 给出
 */
public class FindSwanGridAdapter extends RecyclerView.Adapter<FindSwanGridAdapter.ViewHolder> {

    private final Context context;
    private final List<ChatUserSkillModelDomain> skills;
    private LinearLayout.LayoutParams colParams;
    private OnItemClickListener onItemClickListener;

    public FindSwanGridAdapter(Context context, List<ChatUserSkillModelDomain> skills) {
        this.context = context;
        this.skills = skills;
    }

    public void setColHeight(LinearLayout.LayoutParams colParams) {
        this.colParams = colParams;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_find_swan, parent, false);
        if (colParams != null) {
            view.getLayoutParams().width = colParams.width;
            view.getLayoutParams().height = colParams.height;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ChatUserSkillModelDomain skill = skills.get(position);
        holder.nickName.setText(skill.getNickName());
        holder.skillName.setText(skill.getSkillName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(skill, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return skills.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nickName;
        final TextView skillName;

        ViewHolder(View itemView) {
            super(itemView);
            nickName = itemView.findViewById(R.id.tv_nick_name);
            skillName = itemView.findViewById(R.id.tv_skill_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ChatUserSkillModelDomain data, int position);
    }
}
