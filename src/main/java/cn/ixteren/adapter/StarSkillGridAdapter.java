package cn.ixteren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.domain.UserSkillTypeDomain;

import java.util.List;

/**
 * 技能类型宫格，格高为推荐格的一半
 */
public class StarSkillGridAdapter extends RecyclerView.Adapter<StarSkillGridAdapter.ViewHolder> {

    private final Context context;
    private final List<UserSkillTypeDomain> skillTypes;
    private LinearLayout.LayoutParams colParams;
    private OnItemClickListener onItemClickListener;

    public StarSkillGridAdapter(Context context, List<UserSkillTypeDomain> skillTypes) {
        this.context = context;
        this.skillTypes = skillTypes;
    }

    public void setColHeight(LinearLayout.LayoutParams colParams) {
        this.colParams = colParams;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_star_skill, parent, false);
        if (colParams != null) {
            view.getLayoutParams().height = colParams.height / 2;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final UserSkillTypeDomain skillType = skillTypes.get(position);
        holder.name.setText(skillType.getSkillTypeName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(skillType, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return skillTypes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_skill_type_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(UserSkillTypeDomain data, int position);
    }
}
