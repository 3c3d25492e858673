/*
 * Read-only banner entry: an image URL plus an action given by actionType and actionUrl.
 */
package cn.ixteren.domain;

public class BannerDomain {
    private int actionType;
    private String actionUrl;
    private String imgUrl;

    public int getActionType() {
        return actionType;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
