/*
 * Read-only row of the balance history that IAccountServiceImpl.getBalanceDetailList requests. The
 * amount and time stay as delivered strings and are not parsed here.
 */
package cn.ixteren.domain;

/**
 * 余额明细
 */
public class MyBalanceDetailModelDomain {
    private String remark;
    private String amount;
    private String createTime;

    public String getRemark() {
        return remark;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
