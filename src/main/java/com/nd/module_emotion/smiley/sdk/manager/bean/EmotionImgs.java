/*
 * A plain serializable holder of four image strings, each with a getter and a setter. None of them
 * is checked or defaulted, so it can travel inside a serialized EmotionPackage.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Image addresses of an emotion package: normal and selected tab icons, banner and cover.
 */
public class EmotionImgs implements java.io.Serializable {

    private String normalImg;
    private String selectedImg;
    private String banner;
    private String cover;

    /**
     * No field is given a value here, so each getter returns null until its setter has run.
     */
    public EmotionImgs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getNormalImg() {
        return normalImg;
    }

    public void setNormalImg(String normalImg) {
        this.normalImg = normalImg;
    }

    public String getSelectedImg() {
        return selectedImg;
    }

    public void setSelectedImg(String selectedImg) {
        this.selectedImg = selectedImg;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
