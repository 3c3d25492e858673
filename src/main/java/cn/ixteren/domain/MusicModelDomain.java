/*
 * Mutable song record shared by the share list, its SQLite table and the add lists. id, ssId,
 * accId, profilePath, musicName, musicUrl, topDate and isNetSong are stored by ShareMusicDaoImpl.
 * added and playing exist only in memory and start false on every loaded song.
 */
package cn.ixteren.domain;

/**
 * 分享歌曲：本地文件或网络歌曲
 */
public class MusicModelDomain {
    /**
     * Row id set by insertSong: 0 until the song is inserted, and -1 if the insert failed.
     */
    private long id;
    private long ssId;
    private String accId;
    private String profilePath;
    private String musicName;
    private String musicUrl;
    /**
     * Sort key of the stored list; larger values come first in queryAll.
     */
    private long topDate;
    private boolean isNetSong;
    /**
     * Read by ShareSongAddAdapter as the already-added state.
     */
    private boolean added;
    /**
     * Read by ShareSongAdapter on bind to pick the highlight color.
     */
    private boolean playing;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSsId() {
        return ssId;
    }

    public void setSsId(long ssId) {
        this.ssId = ssId;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public void setProfilePath(String profilePath) {
        this.profilePath = profilePath;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public long getTopDate() {
        return topDate;
    }

    public void setTopDate(long topDate) {
        this.topDate = topDate;
    }

    /**
     * The getter is named getIsNetSong, not isNetSong.
     */
    public boolean getIsNetSong() {
        return isNetSong;
    }

    public void setIsNetSong(boolean isNetSong) {
        this.isNetSong = isNetSong;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
