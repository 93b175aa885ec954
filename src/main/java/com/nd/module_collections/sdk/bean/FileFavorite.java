/*
 * Builds a Favorite of file type: the argument constructor sets content_type to the FILE string
 * and fills a new Content with the file reference, title, mime, size and md5, which getDentryId
 * later reads back through the file field.
 */
package com.nd.module_collections.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 文件收藏
 *
 */

public class FileFavorite extends Favorite {

    /**
     * The no-argument form leaves both content_type and content null.
     */
    public FileFavorite() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建文件类型收藏
     * @param file
     * @param title
     * @param mime
     * @param size
     * @param md5
     */
    public FileFavorite(String file, String title, String mime, long size, String md5){
        this.content_type = ContentType.FILE_TYPE;
        if (this.content == null) {
            this.content = new Content();
        }
        this.content.title = title;
        this.content.md5 = md5;
        this.content.file = file;
        this.content.mime = mime;
        this.content.size = size;

    }

}
