/*
 * Serializable value holding one recording's file location, duration in milliseconds and size in
 * bytes. The fixed serialVersionUID keeps serialized instances readable while the fields stay
 * compatible.
 */
package com.nd.android.social.audiorecorder.bean;

import java.io.Serializable;

/**
 * 一段录音：文件地址、时长（毫秒）与大小（字节）
 */
public class AudioInfo implements Serializable {
    private static final long serialVersionUID = 6920475003741256139L;

    private String uri;
    private int duration;
    private int size;

    /**
     * Size is not set here and stays 0 until setSize is called.
     */
    public AudioInfo(String uri, int duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /** 时长，毫秒 */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
