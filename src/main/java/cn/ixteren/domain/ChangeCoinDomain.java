/*
 * Read-only tier values: an rmb amount, a ratio and a coin count.
 */
package cn.ixteren.domain;

/**
 * 钱包充值或兑换的一档
 */
public class ChangeCoinDomain {
    private int rmb;
    private double ratio;
    private int coin;

    public int getRmb() {
        return rmb;
    }

    public double getRatio() {
        return ratio;
    }

    public int getCoin() {
        return coin;
    }
}
