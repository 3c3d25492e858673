package cn.ixteren.domain;

/**
 * 钻石明细，字段同余额明细
 */
public class MyDiamondDetailModelDomain extends MyBalanceDetailModelDomain {
}
