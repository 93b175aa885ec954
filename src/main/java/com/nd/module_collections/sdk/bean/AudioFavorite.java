/*
 * Builds a Favorite of audio type: the argument constructor tags content_type with the AUDIO
 * string and fills a fresh Content with the audio reference and its metadata.
 */
package com.nd.module_collections.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 音频收藏
 *
 */

public class AudioFavorite extends Favorite {

    public AudioFavorite() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 创建音频类型收藏
     * @param audio
     * @param title
     * @param mime
     * @param dura
     * @param size
     * @param md5
     */
    public AudioFavorite(String audio, String title, String mime,int dura,long size, String md5){
        this.content_type = ContentType.AUDIO_TYPE;
        // content is null right after the superclass constructor runs, so a new Content is always
        // made here before its fields are set.
        if (this.content == null) {
            this.content = new Content();
        }
        this.content.audio = audio;
        this.content.title = title;
        this.content.mime = mime;
        this.content.dura = dura;
        this.content.size = size;
        this.content.md5 = md5;
    }

}
