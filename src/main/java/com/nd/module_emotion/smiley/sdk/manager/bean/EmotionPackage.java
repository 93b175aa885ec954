/*
 * A serializable model of one emotion package, holding nested EmotionImgs, EmotionLanguage and
 * Smiley objects that serialize along with it. Every field is a string or a list with a plain
 * getter and setter, and nothing is checked or defaulted, so any field reads null until set.
 */
package com.nd.module_emotion.smiley.sdk.manager.bean;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley;
import java.util.List;

/**
 * An emotion package as its config describes it: id, name, type, file extensions, images, smileys and texts per language.
 */
public class EmotionPackage implements java.io.Serializable {

    private String path;
    private String pkgId;
    /**
     * The stored list itself is returned and kept, so changes made through the getter change this
     * package.
     */
    private List<EmotionLanguage> languages;
    private String smileyExt;
    private String thumbExt;
    /**
     * Like languages, the list is kept and returned as given, not copied.
     */
    private List<Smiley> smileys;
    private String pkgName;
    private String intro;
    private String label;
    /**
     * Null until set, so callers that read the images must check it.
     */
    private EmotionImgs imgs;
    private String type;
    /**
     * The name is used as spelled. Renaming the field changes the serialized form, so instances
     * serialized before the change no longer read back.
     */
    private String visable;
    private String version;
    /**
     * Kept as text, so ordering by it as strings puts "10" before "9"; callers must parse it to
     * compare numerically.
     */
    private String order;

    public EmotionPackage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public List<EmotionLanguage> getLanguages() {
        return languages;
    }

    public void setLanguages(List<EmotionLanguage> languages) {
        this.languages = languages;
    }

    public String getSmileyExt() {
        return smileyExt;
    }

    public void setSmileyExt(String smileyExt) {
        this.smileyExt = smileyExt;
    }

    public String getThumbExt() {
        return thumbExt;
    }

    public void setThumbExt(String thumbExt) {
        this.thumbExt = thumbExt;
    }

    public List<Smiley> getSmileys() {
        return smileys;
    }

    public void setSmileys(List<Smiley> smileys) {
        this.smileys = smileys;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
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

    public EmotionImgs getImgs() {
        return imgs;
    }

    public void setImgs(EmotionImgs imgs) {
        this.imgs = imgs;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVisable() {
        return visable;
    }

    public void setVisable(String visable) {
        this.visable = visable;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
