/*
 * Chat room data, all read-only except singChatRoom. Several yes/no values here are ints rather
 * than booleans, so callers compare numbers. The password is kept as a plain String next to the
 * private-room flag.
 */
package cn.ixteren.domain;

public class ChatRoomInfoDomain {
    private long crId;
    private String showType;
    /**
     * Write-only in this class: set through setSingChatRoom and never read here.
     */
    private boolean singChatRoom;
    private String neteaseChatId;
    private int state;
    private long ssId;
    private String roomTitle;
    private int type;
    private int onlineNum;
    private int personalRoomMaxNum;
    private int adminType;
    /**
     * isKickUser and isPrivateRoom are int flags; this class does not fix their encoding.
     */
    private int isKickUser;
    private int isPrivateRoom;
    private String roomPwd;
    private String vestRemark;
    private String hyRemark;

    public long getCrId() {
        return crId;
    }

    public String getShowType() {
        return showType;
    }

    public void setSingChatRoom(boolean singChatRoom) {
        this.singChatRoom = singChatRoom;
    }

    public String getNeteaseChatId() {
        return neteaseChatId;
    }

    public int getState() {
        return state;
    }

    public long getSsId() {
        return ssId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public int getType() {
        return type;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public int getPersonalRoomMaxNum() {
        return personalRoomMaxNum;
    }

    public int getAdminType() {
        return adminType;
    }

    public int getIsKickUser() {
        return isKickUser;
    }

    public int getIsPrivateRoom() {
        return isPrivateRoom;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public String getVestRemark() {
        return vestRemark;
    }

    public String getHyRemark() {
        return hyRemark;
    }
}
