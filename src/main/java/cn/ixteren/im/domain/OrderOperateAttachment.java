/*
 * Message attachment that carries a singer's accept or reject decision on an order. The values are
 * fixed at construction, and toJson serializes them. For example, true, "ok" and 42 become an
 * object with isAccept true, remark "ok" and orderId 42.
 */
package cn.ixteren.im.domain;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 歌手接受或拒绝订单的消息
 */
public class OrderOperateAttachment implements MsgAttachment {

    private final boolean isAccept;
    private final String remark;
    private final long orderId;

    public OrderOperateAttachment(boolean isAccept, String remark, long orderId) {
        this.isAccept = isAccept;
        this.remark = remark;
        this.orderId = orderId;
    }

    @Override
    public String toJson() {
        try {
            return new JSONObject().put("isAccept", isAccept).put("remark", remark).put("orderId", orderId).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
