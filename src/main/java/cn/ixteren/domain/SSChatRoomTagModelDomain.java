/*
 * Read-only room tag. Its roomTagId is the value getRecommendRooms sends to pick that tag's rooms.
 */
package cn.ixteren.domain;

public class SSChatRoomTagModelDomain {
    private int roomTagId;
    private String roomTagName;

    public int getRoomTagId() {
        return roomTagId;
    }

    public String getRoomTagName() {
        return roomTagName;
    }
}
