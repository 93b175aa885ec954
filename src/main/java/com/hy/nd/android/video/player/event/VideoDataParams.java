/*
 * Names the JSON keys of one video entry written by VideoDataBuilder; hwAccFlag is written only by
 * its five-argument addItem.
 */
package com.hy.nd.android.video.player.event;

public interface VideoDataParams {
    //视频id
    String VIDEO_DATA_PARAM_ID = "id";
    //视频URL
    String VIDEO_DATA_PARAM_URL = "url";
    //视频质量
    String VIDEO_DATA_PARAM_QUALITY = "quality";
    //视频类型
    String VIDEO_DATA_PARAM_TYPE = "type";
    String VIDEO_DATA_PARAM_HW_ACC_FLAG = "hwAccFlag";
}
