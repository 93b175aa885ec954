/*
 * Builds a Favorite of image type: both constructors set content_type to the IMAGE string, and the
 * argument form also fills a new Content with the image reference, caption, mime, dimensions, md5
 * and size.
 */
package com.nd.module_collections.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片收藏
 *
 */

public class ImageFavorite extends Favorite {

    public ImageFavorite() {
        // Unlike the audio and file variants, the no-argument form already tags the type, though
        // it leaves content null.
        this.content_type = ContentType.IMAGE_TYPE;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建图片类型收藏
     * @param image
     * @param alt
     * @param mime
     * @param width
     * @param height
     * @param md5
     * @param size
     */
    public ImageFavorite(String image, String alt, String mime, int width, int height, String md5, long size){
        this.content_type = ContentType.IMAGE_TYPE;
        if (this.content == null) {
            this.content = new Content();
        }
        this.content.image = image;
        this.content.alt = alt;
        this.content.mime = mime;
        this.content.width = width;
        this.content.height = height;
        this.content.md5 = md5;
        this.content.size = size;
    }
}
