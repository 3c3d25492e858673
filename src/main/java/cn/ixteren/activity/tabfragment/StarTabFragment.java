/*
 * Shows a pull-to-refresh page with three grids: a 4-column grid of skill types and two 2-column
 * recommend lists, hot and new. Only one of the two lists is visible at a time, chosen by the tab
 * headers. initViews wires the adapters to the shared lists and click handlers, then starts the
 * first loads. loadSkillTypes and loadSkills fill the lists in place and notify the adapters.
 * currentTab is read both when a request is made and when load-more picks its offset. Each
 * loadSkills response closes whichever refresh or load-more indicator is running.
 */
package cn.ixteren.activity.tabfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.activity.YYSOrderMachineActivity;
import cn.ixteren.activity.YYSSkillActivity;
import cn.ixteren.activity.YYSSkillClassListActivity;
import cn.ixteren.activity.YYSTalentClassListActivity;
import cn.ixteren.adapter.FindSwanGridAdapter;
import cn.ixteren.adapter.StarSkillGridAdapter;
import cn.ixteren.domain.ChatUserSkillModelDomain;
import cn.ixteren.domain.UserSkillTypeDomain;
import cn.ixteren.imp.ICommonListener;
import cn.ixteren.service.impl.UserSkillInfoImpl;
import cn.ixteren.tkrefreshlayout.RefreshListenerAdapter;
import cn.ixteren.tkrefreshlayout.TwinklingRefreshLayout;
import cn.ixteren.utils.MyUtils;
import cn.ixteren.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星tab
 */
public class StarTabFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Pull-down runs onRefresh and pull-up runs onLoadMore; loadSkills closes the running
     * indicator once its request returns.
     */
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView skillRecyclerView;
    /**
     * Built on skillTypes itself; loadSkillTypes changes that list in place before calling
     * notifyDataSetChanged.
     */
    private StarSkillGridAdapter skillAdapter;

    private RecyclerView hotRecyclerView;
    private RecyclerView newRecyclerView;
    /**
     * Used for the hot grid and then reassigned for the new grid, so after initViews it refers to
     * the new grid's manager.
     */
    private FullyGridLayoutManager gridLayoutManager;
    private FindSwanGridAdapter hotAdapter;
    private FindSwanGridAdapter newAdapter;
    private ImageButton orderButton;

    private TextView hotTab, newTab;
    /**
     * One square size, set in initViews, that all three adapters get through setColHeight.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    private FullyGridLayoutManager skillLayoutManager;

    /**
     * The three lists are handed to their adapters once and only ever cleared or appended to,
     * never replaced, so each adapter keeps seeing the current data.
     */
    private List<UserSkillTypeDomain> skillTypes = new ArrayList<>();
    private List<ChatUserSkillModelDomain> hotSkills = new ArrayList<>();
    private List<ChatUserSkillModelDomain> newSkills = new ArrayList<>();

    /**
     * Selects the recommend list: 1 is hot, 2 is new. The value at request time is sent as the list
     * kind in getRecommendSkills and decides which list its response fills; it also decides which
     * list load-more counts from.
     */
    private int currentTab = 1;

    private View rootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {// Fragment切换显示隐藏的时候会调用
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            return;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_star_tab, container, false);
        initViews(rootView);
        // Sends the current hint back through setUserVisibleHint now that rootView is set, so its
        // null check no longer returns early.
        setUserVisibleHint(getUserVisibleHint());
        return rootView;
    }

    private void initViews(View view) {
        int space = getResources().getDimensionPixelSize(R.dimen.dip10);
        // Two columns with three gaps: left, middle and right; with a 1080 px wide screen and 30
        // px spacing, (1080 - 90) / 2 = 495 px per side.
        int itemSize = (displayMetrics.widthPixels - space * 3) / 2;
        itemLayoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);

        refreshLayout = (TwinklingRefreshLayout) findView(view, R.id.refreshLayout);
        skillRecyclerView = (RecyclerView) findView(view, R.id.mSkillRecyclerView);
        hotRecyclerView = (RecyclerView) findView(view, R.id.mHotRecyclerView);
        newRecyclerView = (RecyclerView) findView(view, R.id.mNewRecyclerView);
        hotTab = (TextView) findView(view, R.id.recommHot);
        newTab = (TextView) findView(view, R.id.recommNew);
        orderButton = (ImageButton) findView(view, R.id.img_order_btn);

        // Starts in the same state the hot-tab click sets: hot header selected and currentTab at
        // 1.
        hotTab.setSelected(true);
        currentTab = 1;

        skillAdapter = new StarSkillGridAdapter(context, skillTypes);
        skillRecyclerView.setAdapter(skillAdapter);
        skillAdapter.setColHeight(itemLayoutParams);
        // Four columns for the skill-type grid, against two for each recommend grid.
        skillLayoutManager = new FullyGridLayoutManager(context, 4);
        skillRecyclerView.setLayoutManager(skillLayoutManager);
        skillRecyclerView.setNestedScrollingEnabled(false);	// 禁用滑动事件的传递

        hotAdapter = new FindSwanGridAdapter(context, hotSkills);
        hotRecyclerView.setAdapter(hotAdapter);
        hotAdapter.setColHeight(itemLayoutParams);
        gridLayoutManager = new FullyGridLayoutManager(context, 2);
        hotRecyclerView.setLayoutManager(gridLayoutManager);
        hotRecyclerView.setNestedScrollingEnabled(false);	// 禁用滑动事件的传递

        newAdapter = new FindSwanGridAdapter(context, newSkills);
        newRecyclerView.setAdapter(newAdapter);
        newAdapter.setColHeight(itemLayoutParams);
        gridLayoutManager = new FullyGridLayoutManager(context, 2);
        newRecyclerView.setLayoutManager(gridLayoutManager);
        newRecyclerView.setNestedScrollingEnabled(false);	// 禁用滑动事件的传递

        hotTab.setOnClickListener(this);
        newTab.setOnClickListener(this);
        orderButton.setOnClickListener(this);

        // A refresh reloads the types and restarts the current tab's list at offset 0, so the new
        // page replaces that list.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadSkillTypes();
                loadSkills(0);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The offset is the size of the visible tab's list; with 20 hot items this asks
                // for items from 20 onward.
                if (currentTab == 1) {
                    loadSkills(hotSkills.size());
                } else {
                    loadSkills(newSkills.size());
                }
            }
        });
        skillAdapter.setOnItemClickListener(new StarSkillGridAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(UserSkillTypeDomain data, int position) {
                // The cell at index 7 opens the full class list instead of one type's talent list,
                // whatever its data holds.
                if (position == 7) {
                    startActivity(new Intent(context, YYSSkillClassListActivity.class));
                }
                else {
                    Intent intent = new Intent(context, YYSTalentClassListActivity.class);
                    // The type id and name go to the talent list under these extra keys.
                    intent.putExtra("tag_skill_type_id", data.getSkillTypeId());
                    intent.putExtra("tag_skill_type_name", data.getSkillTypeName());
                    startActivity(intent);
                }
            }
        });
        hotAdapter.setOnItemClickListener(new FindSwanGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ChatUserSkillModelDomain data, int position) {
                Intent intent = new Intent(context, YYSSkillActivity.class);
                // Both ids are sent as strings, built by concatenating them onto an empty string.
                intent.putExtra("ssId", "" + data.getSsId());
                intent.putExtra("skillId", "" + data.getSkillId());
                startActivity(intent);
            }
        });
        newAdapter.setOnItemClickListener(new FindSwanGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ChatUserSkillModelDomain data, int position) {
                Intent intent = new Intent(context, YYSSkillActivity.class);
                intent.putExtra("ssId", "" + data.getSsId());
                intent.putExtra("skillId", "" + data.getSkillId());
                startActivity(intent);
            }
        });

        // First load: page 0 of the hot list, because currentTab was set to 1 above, then the
        // skill types.
        loadSkills(0);
        loadSkillTypes();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommHot:
                currentTab = 1;
                hotRecyclerView.setVisibility(View.VISIBLE);
                newRecyclerView.setVisibility(View.GONE);
                hotTab.setSelected(true);
                newTab.setSelected(false);
                // A list is requested only the first time its tab is shown with nothing loaded;
                // later switches show the items already held.
                if (hotSkills.size() == 0) {
                    loadSkills(0);
                }
                break;
            case R.id.recommNew:
                currentTab = 2;
                hotRecyclerView.setVisibility(View.GONE);
                newRecyclerView.setVisibility(View.VISIBLE);
                hotTab.setSelected(false);
                newTab.setSelected(true);
                if (newSkills.size() == 0) {
                    loadSkills(0);
                }
                break;
            case R.id.img_order_btn:
                startActivity(new Intent(getActivity(), YYSOrderMachineActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void loadSkillTypes() {
        UserSkillInfoImpl.getInstance().getSkillTypes(MyUtils.getStringDate(), new ICommonListener() {
            @Override
            public void onSuccess(Object o) {
                handleSkillTypes((List<UserSkillTypeDomain>) o);
            }

            public void handleSkillTypes(List<UserSkillTypeDomain> res) {
                if (res != null && res.size() > 0) {
                    skillTypes.clear();
                    skillTypes.addAll(res);
                    skillAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    private void loadSkills(final int offset) {
        final int tab = currentTab;
        // Pages are 10 items long; tab is copied into a final local so the callback can read it.
        UserSkillInfoImpl.getInstance().getRecommendSkills(tab, offset, 10, new ICommonListener() {
            @Override
            public void onSuccess(Object o) {
                handleSkills((List<ChatUserSkillModelDomain>) o);
            }

            public void handleSkills(List<ChatUserSkillModelDomain> res) {

                // A null or empty response leaves both lists unchanged, but the indicator below is
                // still closed.
                if (res != null && res.size() > 0) {
                    if (tab == 1) {
                        if (offset == 0) {
                            hotSkills.clear();
                        }
                        hotSkills.addAll(res);
                        // A refresh replaces the items shown; a page adds only what came.
                        if (offset == 0) {
                            hotAdapter.notifyDataSetChanged();
                        } else {
                            // The offset sent equals the list size before the append, so with
                            // offset 10 and 10 results the new rows sit at positions 10 to 19.
                            hotAdapter.notifyItemRangeInserted(offset, res.size());
                        }
                    } else {
                        if (offset == 0) {
                            newSkills.clear();
                        }
                        newSkills.addAll(res);
                        // A refresh replaces the items shown; a page adds only what came.
                        if (offset == 0) {
                            newAdapter.notifyDataSetChanged();
                        } else {
                            newAdapter.notifyItemRangeInserted(offset, res.size());
                        }
                    }
                }
                // If no refresh is running, finishLoadmore is called; this also happens for the
                // first load and for loads made on a tab switch.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed request changes no list and only closes the running indicator.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }
}
