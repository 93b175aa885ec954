/*
 * Prepares video sources for a playback engine. Missing types are first filled in from URLs, then
 * the list is grouped into a map keyed by VideoCategoryHelper, and each group is replaced by a
 * filtered and reordered version. For the ORIGINAL engine, device checks from
 * OriginalSpecialDevice may drop M3U8 or f4v, and a VideoTypeManager built from the context
 * decides whether f4v stays. The VLC engines only have their lists reordered. The sorts rely on
 * Collections.sort being stable, so items that compare as 0 keep their input order.
 */
package com.nd.sdp.ele.android.video.tools;

import android.content.Context;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.EngineType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 视频地址过滤器
 */
public class VideoFilterFactory {

    /**
     * Changes the Video objects whose type is unknown, then replaces each map value while
     * iterating over keySet. A put on an existing key does not change the key set, so the
     * iteration stays valid.
     */
    public Map<String, List<Video>> filterVideos(Context context, EngineType engineType, List<Video> videoList) {
        VideoTypeUtil.videoType(videoList);
        Map<String, List<Video>> videoMap = VideoFormat.listToMap(videoList);
        for (String key : videoMap.keySet()) {
            videoMap.put(key, sortByEngineType(context, engineType, videoMap.get(key)));
        }
        return videoMap;
    }

    /**
     * May return a new list (when types are removed) or the same list sorted in place, so callers
     * must use the returned value. Engines other than these three pass through unchanged.
     */
    private List<Video> sortByEngineType(Context context, EngineType engineType, List<Video> videoList) {
        switch (engineType) {
            case ORIGINAL:
                VideoTypeManager videoTypeManager = new VideoTypeManager(context, engineType);
                // M3U8 is removed first so the later sort never sees M3U8 entries on devices that
                // cannot play them.
                if (OriginalSpecialDevice.isDeviceNotSupportm3U8ForOriginal()) {
                    videoList = videoTypeManager.removeVideoTypeFromPlayList(Video.Type.M3U8.getTypeName(), videoList);
                }

                // f4v is kept only when the device allows it and the manager's type list, which
                // may come from saved preferences, includes it. Otherwise f4v entries are dropped
                // and the M3U8-then-Mp4 order is used.
                if (!OriginalSpecialDevice.isDeviceNotSupportF4vForOriginal()
                        && videoTypeManager.isSupportVideoType(Video.Type.f4v.getTypeName())) {
                    sortByM3u8F4v(videoList);
                } else {
                    videoList = videoTypeManager.removeVideoTypeFromPlayList(Video.Type.f4v.getTypeName(), videoList);
                    sortByM3u8Mp4(videoList);
                }

                break;
            case VLC_NEW:
            case VLC:
                sortByF4v(videoList);
                break;
            default:
                break;
        }
        return videoList;
    }

    /**
     * 过滤掉Mp4地址
     *
     * @param videoList 视频列表的地址
     * @return 地址列表
     */
    private List<Video> filterForVLC(List<Video> videoList) {
        // Builds a new list and leaves the input untouched; every non-Mp4 entry is kept in its
        // original order.
        List<Video> videos = new ArrayList<Video>();
        for (Video video : videoList) {
            if (!video.getType().equals(Video.Type.Mp4)) {
                videos.add(video);
            }
        }
        return videos;
    }

    /**
     * VLC 播放 f4v>flv>M3u8
     *
     * @param videoList 视频列表的地址
     */
    private void sortByF4v(List<Video> videoList) {
        // Returns -1 when the first item is f4v and the second is not, and when the first is flv
        // and the second is neither flv nor f4v. Returns 1 when flv meets f4v, and 0 otherwise, so
        // any first item that is neither f4v nor flv compares as equal.
        Collections.sort(videoList, (Video videoItem, Video compareItem) -> {
            int result = -1;
            if (videoItem.getType().equals(Video.Type.f4v)
                    && !compareItem.getType().equals(Video.Type.f4v)) {
            } else if (videoItem.getType().equals(Video.Type.flv)
                    && compareItem.getType().equals(Video.Type.f4v)) {
                result = 1;
            } else if (videoItem.getType().equals(Video.Type.flv)
                    && !compareItem.getType().equals(Video.Type.flv)) {
            } else {
                result = 0;
            }
            return result;
        });
    }

    /**
     * 排序 M3u8>f4v>flv
     *
     * @param videoList 视频列表的地址
     */
    private void sortByM3u8F4v(List<Video> videoList) {
        // Intended order is M3U8, then f4v, then flv, then the rest. Items of the same type
        // compare as 0.
        Collections.sort(videoList, (Video lhs, Video rhs) -> {
            int result;

            Video.Type left = lhs.getType();
            Video.Type right = rhs.getType();
            // For example, (f4v, M3U8) fails the -1 branch because the right side is M3U8, then
            // gives 1 in the next branch, which puts M3U8 first. (mp4, flv) also reaches that
            // branch and gives 1.
            if (left.equals(right)) {
                result = 0;
            } else if (left.equals(Video.Type.M3U8)
                    || left.equals(Video.Type.f4v) && !right.equals(Video.Type.M3U8)
                    || left.equals(Video.Type.flv) && !right.equals(Video.Type.M3U8) && !right.equals(Video.Type.f4v)) {
                result = -1;
            } else if (right.equals(Video.Type.M3U8)
                    || right.equals(Video.Type.f4v)
                    || right.equals(Video.Type.flv)) {
                result = 1;
            } else {
                result = 0;
            }
            return result;
        });
    }

    /**
     * Returns a new list without f4v and flv entries; the other types keep their order.
     */
    private List<Video> filterForOriginal(List<Video> videoList) {
        List<Video> videos = new ArrayList<Video>();
        for (Video video : videoList) {
            if (!video.getType().equals(Video.Type.f4v) && !video.getType().equals(Video.Type.flv)) {
                videos.add(video);
            }
        }
        return videos;
    }

    private void sortByMp4(List<Video> videoList) {
        // Mp4 entries move ahead of all others. Pairs where both or neither are Mp4 compare as 0,
        // so the stable sort keeps them in input order.
        Collections.sort(videoList, (Video videoItem, Video compareItem) -> {
            int result = 0;
            if (videoItem.getType().equals(Video.Type.Mp4) && !compareItem.getType().equals(Video.Type.Mp4)) {
                result = -1;
            } else if (!videoItem.getType().equals(Video.Type.Mp4) && compareItem.getType().equals(Video.Type.Mp4)) {
                result = 1;
            }
            return result;
        });
    }

    private void sortByM3u8Mp4(List<Video> videoList) {
        Collections.sort(videoList, (Video lhs, Video rhs) -> {
            int result;

            Video.Type left = lhs.getType();
            Video.Type right = rhs.getType();
            // Intended order is M3U8, then Mp4, then the rest. Items of the same type compare
            // as 0.
            if (left.equals(right)) {
                result = 0;
            } else if (left.equals(Video.Type.M3U8)
                    || left.equals(Video.Type.Mp4) && !right.equals(Video.Type.M3U8)) {
                result = -1;
            } else if (right.equals(Video.Type.M3U8)
                    || right.equals(Video.Type.Mp4)) {
                result = 1;
            } else {
                result = 0;
            }
            return result;
        });
    }
}
