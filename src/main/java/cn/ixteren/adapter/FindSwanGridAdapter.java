/*
 * Grid of skill cards, showing each item's nick name and skill name from one layout. An optional
 * LayoutParams from setColHeight sizes every cell on bind. The typed click listener wraps the base
 * one and hands back the skill object rather than the view.
 */
package cn.ixteren.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.domain.ChatUserSkillModelDomain;

import java.util.List;

/**
 * 推荐技能宫格，方格大小由 setColHeight 给出
 */
public class FindSwanGridAdapter extends EasyRecyclerAdapter<ChatUserSkillModelDomain> {

    /**
     * The same list instance given to the base class, kept so the click wrapper can fetch the item
     * by position.
     */
    private final List<ChatUserSkillModelDomain> skills;
    private LinearLayout.LayoutParams colParams;

    public FindSwanGridAdapter(Context context, List<ChatUserSkillModelDomain> skills) {
        super(context, skills);
        this.skills = skills;
    }

    public void setColHeight(LinearLayout.LayoutParams colParams) {
        this.colParams = colParams;
    }

    /**
     * Overload, not override: it takes this class's own OnItemClickListener and registers a
     * wrapper through the base setter.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnItemClickListener(new EasyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                listener.onItemClick(skills.get(position), position);
            }
        });
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_find_swan;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, ChatUserSkillModelDomain skill) {
        if (colParams != null) {
            // Only width and height are copied from colParams. When colParams is null, the
            // inflated size is kept.
            holder.itemView.getLayoutParams().width = colParams.width;
            holder.itemView.getLayoutParams().height = colParams.height;
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_nick_name)).setText(skill.getNickName());
        ((TextView) holder.itemView.findViewById(R.id.tv_skill_name)).setText(skill.getSkillName());
    }

    public interface OnItemClickListener {
        void onItemClick(ChatUserSkillModelDomain data, int position);
    }
}
