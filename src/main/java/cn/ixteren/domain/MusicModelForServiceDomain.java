/*
 * Holds one recommended song as returned by ShareSongService.requestRecommendSongs. Every field is
 * read-only except added, the only field with a setter, so callers can change it after the list
 * arrives.
 */
package cn.ixteren.domain;

/**
 * 服务器推荐的歌曲
 */
public class MusicModelForServiceDomain {
    private String profilePath;
    private String accId;
    private String musicName;
    private String musicUrl;
    private boolean added;

    public String getProfilePath() {
        return profilePath;
    }

    public String getAccId() {
        return accId;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }
}
