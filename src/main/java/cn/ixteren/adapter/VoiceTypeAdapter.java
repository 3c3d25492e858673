/*
 * Adapter for a row of room tags, each a centered TextView built in code. One index is highlighted
 * in orange, the rest in gray. setData and setSelected both redraw the list through
 * notifyDataSetChanged.
 */
package cn.ixteren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixteren.domain.SSChatRoomTagModelDomain;
import cn.ixteren.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间标签，选中的标签高亮
 */
public class VoiceTypeAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter's own list: setData copies the caller's items in, so later changes to the
     * caller's list do not show.
     */
    private final List<SSChatRoomTagModelDomain> tags = new ArrayList<>();
    private int selectedPosition;

    public VoiceTypeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SSChatRoomTagModelDomain> data) {
        tags.clear();
        tags.addAll(data);
        // Each new data set selects the first tag again. With an empty list, index 0 matches no
        // row.
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        // No range check is done. A position outside the list leaves no tag highlighted.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public SSChatRoomTagModelDomain getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView. Every view returned here is one, so
        // recycled views are normally reused.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Horizontal padding is the converted 12 dp value. Vertical padding is half of it, rounded
        // down.
        int padding = DensityUtil.dip2px(context, 12);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setGravity(Gravity.CENTER);
        textView.setText(getItem(position).getRoomTagName());
        textView.setTextColor(position == selectedPosition ? Color.parseColor("#FF6633") : Color.parseColor("#666666"));
        return textView;
    }
}
