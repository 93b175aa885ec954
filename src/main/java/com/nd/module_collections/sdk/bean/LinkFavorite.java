/*
 * Builds a Favorite of link type whose Content holds the link, the page text and title, and a
 * preview image. The argument constructor sets content_type to the LINK string and fills the link
 * fields. The image detail setters then add mime, size, dimensions and caption to the same
 * Content, each creating it first if content is still null.
 */
package com.nd.module_collections.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 链接类型收藏
 *
 */

public class LinkFavorite extends Favorite {

    public LinkFavorite() {
        // The no-argument form creates Content up front but leaves content_type null, so callers
        // that need the LINK tag must set it themselves.
        if (this.content == null) {
            this.content = new Content();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建链接类型收藏
     *
     * @param link      --链接地址
     * @param image     --图片收藏ID
     * @param text      --收藏的文本
     * @param linkWeb   --链接图片
     * @param md5       --网页截图MD5
     * @param title     --网页标题
     */
    public LinkFavorite(String link, String image, String text, String linkWeb, String md5, String title) {
        this.content_type = ContentType.LINK_TYPE;
        if (this.content == null) {
            this.content = new Content();
        }
        this.content.link = link;
        this.content.image = image;
        this.content.text = text;
        this.content.linkWeb = linkWeb;
        this.content.md5 = md5;
        this.content.title = title;
    }

    /**
     * 设置图片类型
     *
     * @param mime
     */
    public void setImageMime(String mime) {
        // This null check keeps each setter usable on any instance, including one whose content
        // was cleared or came from JSON without a content object.
        if (this.content == null) {
            this.content = new Content();
        }
        this.content.mime = mime;
    }

    /**
     * 设置图片宽度
     *
     * @param width
     */
    public void setImageWidth(int width) {
        if (this.content == null) {
            this.content = new Content();
        }
        this.content.width = width;
    }

    /**
     * 设置图片高度
     *
     * @param height
     */
    public void setImageHeight(int height) {
        if (this.content == null) {
            this.content = new Content();
        }
        this.content.height = height;
    }

    /**
     * 设置图片大小
     *
     * @param size
     */
    public void setImageSize(long size) {
        if (this.content == null) {
            this.content = new Content();
        }
        this.content.size = size;
    }

    /**
     * 设置图片说明
     *
     * @param alt
     */
    public void setImageAlt(String alt) {
        if (this.content == null) {
            this.content = new Content();
        }
        this.content.alt = alt;
    }

}
