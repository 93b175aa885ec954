/*
 * A serializable model of one smiley: four strings and a list of Tip entries, each with a plain
 * getter and setter and no checks or defaults.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean.smiley;

import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

/**
 * One smiley of a package: id, file, thumbnail, shortcuts and tips per language.
 */
public class Smiley implements java.io.Serializable {

    private String id;
    private String filename;
    private String thumbnail;
    private String shortcuts;
    /**
     * The stored list itself is returned and kept; the setter does not copy it.
     */
    private List<Tip> tips;

    /**
     * No field is given a value, so getTips returns null rather than an empty list until setTips
     * runs.
     */
    public Smiley() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getShortcuts() {
        return shortcuts;
    }

    public void setShortcuts(String shortcuts) {
        this.shortcuts = shortcuts;
    }

    public List<Tip> getTips() {
        return tips;
    }

    public void setTips(List<Tip> tips) {
        this.tips = tips;
    }
}
