package com.nd.module_emotion.smiley.sdk.manager.bean.smiley;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The tip of a smiley in one language.
 */
public class Tip implements java.io.Serializable {

    /**
     * The language is given as the same kind of code as EmotionLanguage.language. content is the
     * tip text in that language.
     */
    private String language;
    private String content;

    public Tip() {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
