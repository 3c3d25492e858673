/*
 * Read-only pair: a profile image path and a summed price as a long.
 */
package cn.ixteren.domain;

public class ChatRoomExpenseInfoBean {
    private String profilePath;
    private long sumPrice;

    public String getProfilePath() {
        return profilePath;
    }

    public long getSumPrice() {
        return sumPrice;
    }
}
