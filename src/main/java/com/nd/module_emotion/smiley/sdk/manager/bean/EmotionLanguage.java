/*
 * A serializable holder of one language's texts for a package; EmotionPackage keeps a list of
 * these. Each field is a plain string with a getter and setter and no checks.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Texts of an emotion package in one language.
 */
public class EmotionLanguage implements java.io.Serializable {

    private String language;
    private String name;
    private String intro;
    private String label;

    /**
     * No field is given a value, so each getter returns null until its setter has run.
     */
    public EmotionLanguage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
