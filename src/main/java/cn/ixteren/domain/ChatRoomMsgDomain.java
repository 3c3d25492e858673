/*
 * One chat room message as read-only fields. msgType decides which other fields are relevant; the
 * type codes are listed in the class comment. Most fields only matter for some types: giving uses
 * toName and imgUrl, and expressions use expressionName and expressionResult.
 */
package cn.ixteren.domain;

/**
 * 聊天室消息：0 文本，3 进房，5 通知，8 送礼，14 表情，15 广播
 */
public class ChatRoomMsgDomain {
    private int msgType;
    private String msg;
    /**
     * The sender is identified by ssId and accId; the recipient only by the name in toName.
     */
    private long ssId;
    private String accId;
    private int adminType;
    private String nickName;
    private String toName;
    /**
     * vipValid is an int flag, separate from the VIP id and the two image URLs below.
     */
    private int vipValid;
    private long vipId;
    private String vipUrl;
    private String vipUrl2;
    private String vestRemark;
    private String vestRemarkBroadCast;
    private int extra;
    private String imgUrl;
    private String expressionName;
    private String expressionResult;

    public int getMsgType() {
        return msgType;
    }

    public String getMsg() {
        return msg;
    }

    public long getSsId() {
        return ssId;
    }

    public String getAccId() {
        return accId;
    }

    public int getAdminType() {
        return adminType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToName() {
        return toName;
    }

    public int getVipValid() {
        return vipValid;
    }

    public long getVipId() {
        return vipId;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public String getVipUrl2() {
        return vipUrl2;
    }

    public String getVestRemark() {
        return vestRemark;
    }

    public String getVestRemarkBroadCast() {
        return vestRemarkBroadCast;
    }

    public int getExtra() {
        return extra;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getExpressionName() {
        return expressionName;
    }

    public String getExpressionResult() {
        return expressionResult;
    }
}
