/*
 * Builds a Favorite of video type: both constructors set content_type to the VIDEO string, and the
 * argument form fills a new Content with the video reference, its metadata, its duration and a
 * Capture screenshot. The Capture reference is stored as given, so a null capture stays null and
 * Content parcels it as null.
 */
package com.nd.module_collections.sdk.bean;

import android.annotation.SuppressLint;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频收藏
 */
@SuppressLint("ParcelCreator")
public class VideoFavorite extends Favorite {

    public VideoFavorite() {
        this.content_type = ContentType.VIDEO_TYPE;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建视频类型收藏
     *
     * @param video
     * @param title
     * @param mime
     * @param width
     * @param height
     * @param size
     * @param capture
     * @param dura
     * @param md5
     */
    public VideoFavorite(String video, String title, String mime, int width, int height, long size, Capture capture, int dura, String md5) {
        this.content_type = ContentType.VIDEO_TYPE;
        if (this.content == null) {
            this.content = new Content();
        }
        this.content.video = video;
        this.content.title = title;
        this.content.mime = mime;
        this.content.width = width;
        this.content.height = height;
        this.content.size = size;
        this.content.capture = capture;
        this.content.dura = dura;
        this.content.md5 = md5;
    }
}
