/*
 * Mutable holder for the content of one share: title, text, image address and page address, filled
 * through setters before it is handed on. Every field stays null, or 0 for sharedType, until its
 * setter runs.
 */
package cn.ixteren.domain;

public class SharedInfoDomain {
    private String title;
    private String text;
    private String imageUrl;
    private String webUrl;
    private int sharedType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setSharedType(int sharedType) {
        this.sharedType = sharedType;
    }
}
