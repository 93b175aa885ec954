/*
 * Jackson fills these string fields from the decrypted JSON of a secret microblog, matching each
 * field to its snake_case key, and the getters and setters only read and write them. Because
 * unknown keys are ignored, extra keys in the payload don't stop parsing. A missing key leaves its
 * field null.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * 加密微博的明文内容：解密 micro_blog_cipher 后得到的 JSON。
 * Holds the real text, image list, article and media ids of a secret microblog.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroBlogCipher extends MicroblogBaseType {

    /**
     * A fixed serial id keeps serialized copies readable as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 5607117804420986101L;

    /**
     * The plain body text taken from the "content" key; it is null when the key is absent.
     */
    @JsonProperty("content")
    private String content;

    /**
     * Image dentry ids joined by commas.
     */
    @JsonProperty("image_list")
    private String imageList;

    @JsonProperty("article")
    private String article;

    @JsonProperty("vcr_id")
    private String vcrId;

    @JsonProperty("audio_id")
    private String audioId;

    /**
     * JSON text with the "audio" and "video" metas of the real media.
     */
    @JsonProperty("addition")
    private String addition;

    @JsonProperty("category")
    private String category;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the ids exactly as received, since nothing here splits them: "a,b" comes back as one
     * string, and the caller must split it on commas.
     */
    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getVcrId() {
        return vcrId;
    }

    public void setVcrId(String vcrId) {
        this.vcrId = vcrId;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    /**
     * Returned as raw JSON text and not parsed here, so a reader has to parse it to reach the
     * audio and video metas.
     */
    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
