/*
 * Carries one item's name, picture path and its look, like, download and comment counts as plain
 * fields, with getters and setters and no further logic. The counts start at 0 and the two strings
 * at null until they are set.
 */
package com.nd.module_cloudalbum.ui.widget.Statistic.Sector;

public class OperateItem {
    private String name;
    private String picPath;
    private int look;
    private int like;
    private int download;
    private int comment;

    public int getComment() {
        return comment;
    }

    public int getDownload() {
        return download;
    }

    public int getLike() {
        return like;
    }

    public int getLook() {
        return look;
    }

    public String getName() {
        return name;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setLook(int look) {
        this.look = look;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
