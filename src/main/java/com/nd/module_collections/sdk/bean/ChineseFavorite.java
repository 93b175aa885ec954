/*
 * Plain mutable holder pairing a title and a Content string with two tag strings, pinyinTag and
 * timeTag, which start null and change only through their setters; it has no Parcelable or Jackson
 * mapping.
 */
package com.nd.module_collections.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

public class ChineseFavorite {

    private String title;
    private String Content;
    private String pinyinTag;
    private String timeTag;

    public ChineseFavorite(String title, String content) {
        this.title = title;
        // Content here is the String field, not the Content class; the lowercase parameter lets
        // the bare name reach the field without a this prefix.
        Content = content;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getPinyinTag() {
        return pinyinTag;
    }

    public void setPinyinTag(String pinyinTag) {
        this.pinyinTag = pinyinTag;
    }

    public String getTimeTag() {
        return timeTag;
    }

    public void setTimeTag(String timeTag) {
        this.timeTag = timeTag;
    }
}
