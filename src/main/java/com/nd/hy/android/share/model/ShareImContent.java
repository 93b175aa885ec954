/*
 * Builds the JSON payload for sharing a link into IM. transforImContent copies fields from a
 * ShareInfo into this object, its nested Content and an optional Image, then serializes the whole
 * object with Gson. It wraps the result in square brackets so the caller receives a one-element
 * JSON array. Gson writes fields under their Java names, which is why they are spelled in
 * snake_case such as content_type and local_path. Image and Content are inner, non-static classes,
 * so they are created through an enclosing ShareImContent instance.
 */
package com.nd.hy.android.share.model;

import com.google.gson.Gson;
import com.nd.sdp.imapp.fix.Hack;

public class ShareImContent {
    class Image {
        String md5;
        String local_path;
        String mime;
        String width;
        String height;
        String size;

        public Image(String md5, String local_path, String mime, String width, String height, String size) {
            this.md5 = md5;
            this.local_path = local_path;
            this.mime = mime;
            this.width = width;
            this.height = height;
            this.size = size;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    class Content {
        String link;
        String link_web;
        String title;
        String summary;
        String from;
        Image image;

        public Content(String link, String link_web, String title, String summary, String from, Image image) {
            this.link = link;
            this.link_web = link_web;
            this.title = title;
            this.summary = summary;
            this.from = from;
            this.image = image;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    String content_type;
    String source;
    Content content;

    public ShareImContent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The content type is always "LINK", and the share's source is written twice: at the top level
     * and as Content.from. An Image is attached only when the ShareInfo has a non-null md5, and
     * every other Image field is a fixed string literal rather than a value read from the share.
     * For example, md5 "abc" gives content.image with md5 "abc", mime "jpeg" and width and height
     * "240". A null md5 gives no image key, because Gson omits null fields by default. Calling
     * this again overwrites the type, source and content set by the previous call.
     */
    public String transforImContent(ShareInfo shareInfo) {
        setContent_type("LINK");
        setSource(shareInfo.getSource());
        if (shareInfo.getMd5() != null) {
            setContent(new Content(shareInfo.getComponent_url(), shareInfo.getShareWeblink(), shareInfo.getShareTitle(), shareInfo.getShareContent(), shareInfo.getSource(), new Image(shareInfo.getMd5(),"null", "jpeg", "240", "240", "2048")));
        } else {
            setContent(new Content(shareInfo.getComponent_url(), shareInfo.getShareWeblink(), shareInfo.getShareTitle(), shareInfo.getShareContent(), shareInfo.getSource(), null));
        }

        Gson gson = new Gson();
        String str = gson.toJson(this);
        // The brackets turn the single serialized object into an array, so
        // {"content_type":"LINK",...} becomes [{"content_type":"LINK",...}].
        str = "[" + str + "]";

        return str;
    }


    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

}
