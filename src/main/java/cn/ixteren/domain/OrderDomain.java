/*
 * Read-only order row returned by IOrderServiceImpl's list, accept and reject requests. Its
 * orderId is the key those operations send back.
 */
package cn.ixteren.domain;

/**
 * 歌手收到的订单，ssId 为下单用户
 */
public class OrderDomain {
    private long orderId;
    private long ssId;
    private String nickName;
    private String skillName;

    public long getOrderId() {
        return orderId;
    }

    public long getSsId() {
        return ssId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSkillName() {
        return skillName;
    }
}
