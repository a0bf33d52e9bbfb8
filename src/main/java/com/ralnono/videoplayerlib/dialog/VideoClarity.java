package com.ralnono.videoplayerlib.dialog;

/**
 * One clarity of a video: its grade name (shown on the clarity button) and the url that plays it.
 * Its resolution p is not needed by the controller.
 */
public class VideoClarity {
    public String grade;
    public String url;

    public VideoClarity(String grade, String p, String url) {
        this.grade = grade;
        this.url = url;
    }
}
