/*
 * Grid of skill-type cells showing each type's name. Cell height is half the height from
 * setColHeight. A typed click listener wraps the base one and returns the type object and
 * position.
 */
package cn.ixteren.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.domain.UserSkillTypeDomain;

import java.util.List;

/**
 * 技能类型宫格，格高为推荐格的一半
 */
public class StarSkillGridAdapter extends EasyRecyclerAdapter<UserSkillTypeDomain> {

    /**
     * The same list instance given to the base class, used by the click wrapper to fetch items.
     */
    private final List<UserSkillTypeDomain> skillTypes;
    private LinearLayout.LayoutParams colParams;

    public StarSkillGridAdapter(Context context, List<UserSkillTypeDomain> skillTypes) {
        super(context, skillTypes);
        this.skillTypes = skillTypes;
    }

    public void setColHeight(LinearLayout.LayoutParams colParams) {
        this.colParams = colParams;
    }

    /**
     * Overload taking this class's own listener type; it registers a wrapper through the base
     * setter.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnItemClickListener(new EasyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                listener.onItemClick(skillTypes.get(position), position);
            }
        });
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_star_skill;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, UserSkillTypeDomain skillType) {
        if (colParams != null) {
            // Only height is changed, halved with integer division: 301 px becomes 150. Width
            // keeps the inflated value.
            holder.itemView.getLayoutParams().height = colParams.height / 2;
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_skill_type_name)).setText(skillType.getSkillTypeName());
    }

    public interface OnItemClickListener {
        void onItemClick(UserSkillTypeDomain data, int position);
    }
}
