package com.hy.nd.android.video.player.event;

/**
 * Key names for subtitle item JSON.
 */
public interface SubtitleDataParams {
    //	字幕名称（用于UI展示）
    String SUBTITLE_DATA_TITLE = "title";
    //	字幕URL
    String SUBTITLE_DATA_URL = "url";
    //	字幕本地URL
    String SUBTITLE_DATA_LOCAL_URL = "localUrl";
}
