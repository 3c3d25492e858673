/*
 * Wallet screen for either recharge or exchange. The intent extra tag_wallet_type selects the
 * mode, the matching array is read from the raw wallet_options resource, and the options fill a
 * three-column grid. The detail link opens YYSWalletDetailActivity with a type code that depends
 * on the mode.
 */
package cn.ixteren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixteren.R;
import cn.ixteren.adapter.RechargeCoinAdapter;
import cn.ixteren.domain.ChangeCoinDomain;
import cn.ixteren.service.util.JsonUtil;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * 我的钱包：tag_wallet_type 0 充值，1 兑换；档位来自 res/raw/wallet_options.json
 */
public class YYSMyWalletActivity extends YYSBaseActivity {

    private final List<ChangeCoinDomain> options = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // A missing extra defaults to 0, which means recharge; any nonzero value means exchange.
        final boolean recharge = getIntent().getIntExtra("tag_wallet_type", 0) == 0;
        try (InputStream in = getResources().openRawResource(R.raw.wallet_options)) {
            // The "\A" delimiter makes Scanner return the whole stream as a single token, so the
            // entire JSON text is parsed at once.
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // The "recharge" array is read in recharge mode and the "exchange" array otherwise.
            for (Object option : JsonUtil.fromJsonArray(json.getJSONArray(recharge ? "recharge" : "exchange"), ChangeCoinDomain.class)) {
                options.add((ChangeCoinDomain) option);
            }
        } catch (Exception e) {
            // On any read or parse failure only a toast is shown; the grid is still built with
            // whatever options were added before the failure.
            showToast("读取档位失败");
        }
        RecyclerView coinList = findView(R.id.rv_coin);
        // Three columns per row, so six options form two rows.
        coinList.setLayoutManager(new GridLayoutManager(this, 3));
        RechargeCoinAdapter adapter = new RechargeCoinAdapter(this, options,
                recharge ? RechargeCoinAdapter.TYPE_RECHARGE : RechargeCoinAdapter.TYPE_EXCHANGE);
        adapter.setOnItemClickListener(new RechargeCoinAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ChangeCoinDomain coinItem, int position) {
            }
        });
        coinList.setAdapter(adapter);
        findView(R.id.tv_wallet_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses a different encoding from tag_wallet_type: recharge becomes 1 and
                // exchange becomes 2.
                startActivity(new Intent(context, YYSWalletDetailActivity.class).putExtra("my_wallet_type", recharge ? 1 : 2));
            }
        });
    }
}
