/*
 * Holds a microblog's favorite state as read from JSON, with unknown keys ignored: the favorite
 * id, the favorite count and a flag.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 微博的收藏状态：收藏 id（0 表示未收藏）、收藏数和当前用户是否已收藏。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavoriteInfo implements Serializable {

    private static final long serialVersionUID = 2607117804420986111L;

    private long favId;

    private long count;

    private boolean isFavorite;

    /**
     * A favorite exists when the collection component gave it an id.
     */
    public static boolean isFavorite(FavoriteInfo info) {
        // Looks only at favId, not at the isFavorite flag. A favId of 0 with the flag true still
        // gives false, and a null info gives false.
        return info != null && info.getFavId() > 0;
    }

    public long getFavId() {
        return favId;
    }

    public void setFavId(long favId) {
        this.favId = favId;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
}
