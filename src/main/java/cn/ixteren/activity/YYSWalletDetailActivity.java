/*
 * Shows a paged, pull-to-refresh list of wallet records: balance records when the launching
 * intent's my_wallet_type extra is 1, diamond records for any other value. onCreate reads the
 * type, binds the views, then sets up the list and starts the first fetch. This order matters
 * because initRecyclerView picks the adapter from walletType, and loadData writes into the lists
 * that initData creates. A pull-to-refresh resets offset to 0 and replaces the rows; a load-more
 * appends. Both paths share offset, isRefresh and the empty-state view.
 */
package cn.ixteren.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixteren.R;
import cn.ixteren.adapter.WalletBalanceDetailAdapter;
import cn.ixteren.adapter.WalletDiamondDetailAdapter;
import cn.ixteren.domain.MyBalanceDetailModelDomain;
import cn.ixteren.domain.MyDiamondDetailModelDomain;
import cn.ixteren.imp.ICommonListener;
import cn.ixteren.service.impl.IAccountServiceImpl;
import cn.ixteren.tkrefreshlayout.RefreshListenerAdapter;
import cn.ixteren.tkrefreshlayout.TwinklingRefreshLayout;
import cn.ixteren.widget.FixLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

//我的钱包详情
public class YYSWalletDetailActivity extends YYSBaseActivity implements View.OnClickListener {
    // 布局View
    private ImageView backButton;
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;

    /**
     * Set by the refresh listener before each fetch. The callbacks read it to decide whether to
     * clear the list first and whether to call finishRefreshing or finishLoadmore.
     */
    private boolean isRefresh;
    /**
     * Count of records already loaded, sent as the start of the next page. It grows by the size of
     * each non-empty page (10, then 20 after two full pages) and goes back to 0 on
     * pull-to-refresh.
     */
    private int offset;
    /**
     * 1 selects the balance list and adapter; anything else selects diamonds. It stays 1 when the
     * intent lacks the extra.
     */
    private int walletType = 1;

    private WalletBalanceDetailAdapter balanceAdapter;
    private WalletDiamondDetailAdapter diamondAdapter;

    /**
     * These lists are handed to the adapters when they are built and are only changed in place
     * afterwards, so they must exist before initRecyclerView runs and must not be reassigned.
     */
    private List<MyBalanceDetailModelDomain> balanceList;
    private List<MyDiamondDetailModelDomain> diamondList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);

        initData();
        initViews();
        initRecyclerView();
    }

    private void initData() {
        walletType = getIntent().getIntExtra("my_wallet_type",1);
        balanceList = new ArrayList<>();
        diamondList = new ArrayList<>();
    }

    private void initViews() {
        backButton = (ImageView) findView(R.id.iv_back);
        refreshLayout = (TwinklingRefreshLayout) findView(R.id.refresh_income_layout);
        recyclerView = (RecyclerView) findView(R.id.mRecyclerView);
        emptyLayout = (LinearLayout) findView(R.id.no_data_layout);
        backButton.setOnClickListener(this);

    }


    private void initRecyclerView() {
        FixLinearLayoutManager mLayoutManager = new FixLinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        // Only one adapter is created and the other stays null. loadData repeats the same
        // walletType test, so it only ever notifies the adapter that exists.
        if (1 == walletType) {
              balanceAdapter = new WalletBalanceDetailAdapter(this,balanceList);
            recyclerView.setAdapter(balanceAdapter);
        } else {
            diamondAdapter = new WalletDiamondDetailAdapter(this,diamondList);
            recyclerView.setAdapter(diamondAdapter);
        }
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayoutView) {
                // A refresh starts again from the first record, and its result replaces the
                // current rows.
                offset = 0;
                isRefresh = true;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayoutView) {
                isRefresh = false;
                loadData();
            }
        });
        // The first fetch runs with isRefresh false and offset 0, so it appends into the empty
        // list and ends with finishLoadmore.
        loadData();
    }

    private void loadData(){
        if(1 == walletType) {
            // Pages hold 10 records, starting at offset.
            IAccountServiceImpl.getInstance().getBalanceDetailList(offset, 10, new ICommonListener() {
                @Override
                public void onSuccess(Object result) {
                    handleBalanceResult((List<MyBalanceDetailModelDomain>) result);
                }

                public void handleBalanceResult(List<MyBalanceDetailModelDomain> result) {
                    // On refresh the old rows are cleared only when the new page arrives, so the
                    // list stays filled while the request is running.
                    if (isRefresh) {
                        balanceList.clear();
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                    }

                    // A null or empty page leaves offset unchanged, so the next load-more asks for
                    // the same start again.
                    if (result != null && result.size() > 0) {
                        balanceList.addAll(result);
                        offset = offset + result.size();
                    }
                    balanceAdapter.notifyDataSetChanged();

                    if(balanceList.size() > 0){
                        emptyLayout.setVisibility(View.GONE);
                    }else{
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // Failures keep whatever is already listed; the empty view appears only when
                    // nothing has been loaded.
                    if (balanceList.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    if (isRefresh) {
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                }
            });
        }else{
            // Mirrors the balance path, using the diamond list, adapter and request.
            IAccountServiceImpl.getInstance().getDiamondDetailList(offset, 10, new ICommonListener() {
                @Override
                public void onSuccess(Object result) {
                    handleDiamondResult((List<MyDiamondDetailModelDomain>) result);
                }

                public void handleDiamondResult(List<MyDiamondDetailModelDomain> result) {
                    if (isRefresh) {
                        diamondList.clear();
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                    }

                    if (result != null && result.size() > 0) {
                        diamondList.addAll(result);
                        offset = offset + result.size();
                    }
                    diamondAdapter.notifyDataSetChanged();

                    if(diamondList.size() > 0){
                        emptyLayout.setVisibility(View.GONE);
                    }else{
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (diamondList.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    if (isRefresh) {
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }
}
