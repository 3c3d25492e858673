/*
 * Same rows as the balance detail list, but amounts end in 钻石 instead of 元.
 */
package cn.ixteren.adapter;

import android.content.Context;

import cn.ixteren.domain.MyDiamondDetailModelDomain;

import java.util.List;

/**
 * 钻石明细列表
 */
public class WalletDiamondDetailAdapter extends WalletBalanceDetailAdapter {

    public WalletDiamondDetailAdapter(Context context, List<MyDiamondDetailModelDomain> details) {
        super(context, details);
    }

    @Override
    protected String unit() {
        return "钻石";
    }
}
