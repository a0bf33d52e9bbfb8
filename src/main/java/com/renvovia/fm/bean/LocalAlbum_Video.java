package com.renvovia.fm.bean;

/**
 * A video album row of DataDao_Video's favorite or recent table. curIndex is the episode index
 * last played (0-based); favorites leave it at 0.
 */
public class LocalAlbum_Video {
    private int albumId;
    private String albumName;
    private String albumIcon;
    private int curIndex;

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumIcon() {
        return albumIcon;
    }

    public void setAlbumIcon(String albumIcon) {
        this.albumIcon = albumIcon;
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setCurIndex(int curIndex) {
        this.curIndex = curIndex;
    }
}
