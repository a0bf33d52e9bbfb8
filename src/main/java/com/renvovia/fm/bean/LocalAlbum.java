package com.renvovia.fm.bean;

/**
 * An album row of DataDao's favorite or recent table. DataDao only fills it; nothing reads it.
 */
public class LocalAlbum {
    private int albumId;
    private String albumName;
    private String albumIcon;
    private int paid;
    private int trackid;

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumIcon(String albumIcon) {
        this.albumIcon = albumIcon;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public void setTrackid(int trackid) {
        this.trackid = trackid;
    }
}
