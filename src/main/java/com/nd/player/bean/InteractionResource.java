/*
 * A serializable bean with no logic: setters fill it and getters read it back. Nothing here checks
 * that type agrees with whether gifSrc or imgSrc is filled.
 */
package com.nd.player.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An interaction animation as described by its Animate.xml: either one GIF ("gif") or a
 * sequence of frame pictures ("pics") played at secongFrames frames a second.
 */
public class InteractionResource implements Serializable {

    /**
     * A fixed id keeps serialized objects readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String type;
    private int width;
    private int height;
    private int secongFrames;
    /**
     * Stored separately from imgSrc, and nothing keeps it equal to the list's size.
     */
    private int frames;
    private String gifSrc;
    /**
     * The setter keeps the caller's list itself, so later changes to that list show through the
     * getter.
     */
    private List<String> imgSrc;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSecongFrames() {
        return secongFrames;
    }

    public void setSecongFrames(int secongFrames) {
        this.secongFrames = secongFrames;
    }

    public int getFrames() {
        return frames;
    }

    public void setFrames(int frames) {
        this.frames = frames;
    }

    public String getGifSrc() {
        return gifSrc;
    }

    public void setGifSrc(String gifSrc) {
        this.gifSrc = gifSrc;
    }

    public List<String> getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(List<String> imgSrc) {
        this.imgSrc = imgSrc;
    }
}
