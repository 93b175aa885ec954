/*
 * Converts the platform's URL records into the player's UrlInfo objects, one per record, carrying
 * over type, quality and URL list. For audio resources it keeps only the non-MP4 entries, and
 * falls back to the full list when there are none.
 */
package com.nd.hy.android.ele.exam.media.manager;

import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.android.ele.exam.media.model.ResourceFormatType;
import com.nd.hy.android.ele.exam.media.model.ResourceType;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * Url转化管理器
 * <p>
 */
public class UrlInfoManager {

    /**
     * 将平台的urlInfo转成播放器需要的UrlInfo
     *
     * @param videoFileUrls 平台的urlInfo
     * @param resourceType  资源类型
     * @return 播放器需要的UrlInfo
     */
    public static List<MediaResource.UrlInfo> transformUrlInfo(List<VideoFileUrl> videoFileUrls, int resourceType) {

        // Null input gives null rather than an empty list, so callers must check for it.
        if (videoFileUrls == null) {
            return null;
        }
        List<MediaResource.UrlInfo> urlInfoList = new ArrayList<>();
        List<MediaResource.UrlInfo> audioUrlInfoList = new ArrayList<>();
        for (VideoFileUrl videoFileUrl : videoFileUrls) {
            MediaResource.UrlInfo urlInfo = new MediaResource.UrlInfo(videoFileUrl.getType(), videoFileUrl.getQuality(),
                    videoFileUrl.getUrls());
            urlInfoList.add(urlInfo);
            // Example: for an audio resource with one MP4File record and one MP3File record, only
            // the MP3File entry lands here, and the method returns a one-element list.
            if (resourceType == ResourceType.AUDIO && videoFileUrl.getType() != ResourceFormatType.MP4File) {
                audioUrlInfoList.add(urlInfo);
            }
        }
        // If every record is MP4File, the audio list stays empty and the full list is returned
        // instead, so non-empty input never yields an empty audio result.
        if (resourceType == ResourceType.AUDIO && !audioUrlInfoList.isEmpty()) {
            return audioUrlInfoList;
        }
        return urlInfoList;
    }
}
