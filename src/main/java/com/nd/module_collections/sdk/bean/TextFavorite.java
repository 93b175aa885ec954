/*
 * Builds a Favorite of text type: both constructors set content_type to the TEXT string, and the
 * public one stores the given text in a new Content.
 */
package com.nd.module_collections.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 文本收藏
 *
 */

public class TextFavorite extends Favorite {

    protected TextFavorite() {
        this.content_type = ContentType.TEXT_TYPE;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建文本类型收藏
     * @param text
     */
    public TextFavorite(String text){
        this.content_type = ContentType.TEXT_TYPE;
        if (this.content == null) {
            this.content = new Content();
        }
        this.content.text = text;
    }

}
