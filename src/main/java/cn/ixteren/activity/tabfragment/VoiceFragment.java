/*
 * Despite its name, a plain helper rather than a Fragment. It wraps a RecyclerView and its room
 * list with a ChatRoomListAdapter, and pages rooms from IChatRoomServiceImpl. Both the tag-based
 * and the popular-room queries use the same callback factory. A refresh replaces the list, while
 * load-more appends to it. Each request ends by stopping the matching spinner on the given
 * TwinklingRefreshLayout, and a successful result also toggles the empty view.
 */
package cn.ixteren.activity.tabfragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixteren.adapter.ChatRoomListAdapter;
import cn.ixteren.domain.ChatRoomInfoDomain;
import cn.ixteren.imp.ICommonListener;
import cn.ixteren.service.impl.IChatRoomServiceImpl;
import cn.ixteren.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音页的房间列表：所选标签的房间，标签 1000 为人气房间；每页 10 个
 */
public class VoiceFragment {

    /**
     * Every request asks for this many rooms.
     */
    private static final int PAGE_SIZE = 10;
    private final View emptyView;
    private final List<ChatRoomInfoDomain> rooms = new ArrayList<>();
    private final ChatRoomListAdapter adapter;
    /**
     * Stays 0 until setRoomTagId is called, and it is read only by the tag-based queries.
     */
    private int roomTagId;

    public VoiceFragment(Context context, RecyclerView roomList, View emptyView) {
        this.emptyView = emptyView;
        // The adapter keeps this same rooms list, so changes to rooms followed by a notify call
        // show up directly.
        adapter = new ChatRoomListAdapter(context, rooms);
        roomList.setLayoutManager(new LinearLayoutManager(context));
        // Turns off the list's own nested scrolling.
        roomList.setNestedScrollingEnabled(false);
        roomList.setAdapter(adapter);
    }

    public void setOnRoomClickListener(ChatRoomListAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void setRoomTagId(int roomTagId) {
        this.roomTagId = roomTagId;
    }

    public void refreshRooms(TwinklingRefreshLayout refreshLayout) {
        // A refresh always starts at offset 0.
        IChatRoomServiceImpl.getInstance().getRecommendRooms(roomTagId, 0, PAGE_SIZE, roomsListener(refreshLayout, true));
    }

    public void loadMoreRooms(TwinklingRefreshLayout refreshLayout) {
        // Load-more uses the current count as the offset; with 20 rooms loaded, it asks for rooms
        // from offset 20, 10 of them.
        IChatRoomServiceImpl.getInstance().getRecommendRooms(roomTagId, rooms.size(), PAGE_SIZE, roomsListener(refreshLayout, false));
    }

    public void refreshManyPeopleRooms(TwinklingRefreshLayout refreshLayout) {
        IChatRoomServiceImpl.getInstance().getManyPeopleRooms(0, PAGE_SIZE, roomsListener(refreshLayout, true));
    }

    public void loadMoreManyPeopleRooms(TwinklingRefreshLayout refreshLayout) {
        IChatRoomServiceImpl.getInstance().getManyPeopleRooms(rooms.size(), PAGE_SIZE, roomsListener(refreshLayout, false));
    }

    /**
     * One factory serves all four requests. The refresh flag decides both whether the list is
     * cleared and which spinner is stopped.
     */
    private ICommonListener roomsListener(final TwinklingRefreshLayout refreshLayout, final boolean refresh) {
        return new ICommonListener() {
            @Override
            public void onSuccess(Object obj) {
                if (refresh) {
                    // Cleared only when the result arrives, so the old rooms stay visible during a
                    // refresh and remain if it fails.
                    rooms.clear();
                }
                // The service is expected to pass a List of ChatRoomInfoDomain.
                rooms.addAll((List<ChatRoomInfoDomain>) obj);
                adapter.notifyDataSetChanged();
                // The empty view reflects the whole list, so a load-more that returns nothing
                // leaves it hidden when rooms are already loaded.
                emptyView.setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
                finish(refreshLayout, refresh);
            }

            @Override
            public void onError(Exception e) {
                // On error the list is left unchanged; only the spinner is stopped.
                finish(refreshLayout, refresh);
            }
        };
    }

    /**
     * Refresh stops the pull-down indicator, and load-more stops the bottom indicator.
     */
    private static void finish(TwinklingRefreshLayout refreshLayout, boolean refresh) {
        if (refresh) {
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadmore();
        }
    }
}
