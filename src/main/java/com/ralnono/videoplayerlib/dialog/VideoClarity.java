package com.ralnono.videoplayerlib.dialog;

/**
 * One clarity of a video: its grade name (shown on the clarity button), its resolution and the
 * url that plays it.
 */
public class VideoClarity {
    public String grade;
    public String p;
    public String url;

    public VideoClarity(String grade, String p, String url) {
        this.grade = grade;
        this.p = p;
        this.url = url;
    }
}
