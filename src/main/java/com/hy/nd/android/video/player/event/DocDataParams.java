/*
 * Names the JSON keys of a document object and of its page entries.
 */
package com.hy.nd.android.video.player.event;

public interface DocDataParams {
    //文档类型
    String DOC_TYPE = "type";
    //文档名称，视频播放时的文档标题
    String DOC_TITLE = "title";

    //文档页流
    String DOC_PAGES = "pages";
    //文档页序号
    String DOC_PAGE_NUMBER = "number";
    //文档页时长
    String DOC_PAGE_DURATION = "duration";
    //文档页URL
    String DOC_PAGE_URL = "url";
    //文档页标题
    String DOC_PAGE_TITLE = "pageTitle";
}
