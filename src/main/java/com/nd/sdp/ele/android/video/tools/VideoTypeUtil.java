/*
 * Fills in missing video types from URL suffixes. videoType changes, in place, only the entries
 * whose type is unknown, using getTypeFromUrl to map each URL to a type.
 */
package com.nd.sdp.ele.android.video.tools;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.List;

public class VideoTypeUtil {

    public static void videoType(List<Video> videoList){
        if(videoList != null){
            for(Video video : videoList){
                if(video.getType() == Video.Type.unknown){
                    video.setType(getTypeFromUrl(video.getVideoUrl()));
                }
            }
        }
    }

    public static Video.Type getTypeFromUrl(String url){
        // The checks run in order and are case-sensitive. A query string is recognised for mp4,
        // f4v and mp3 but not for m3u8, so "a.m3u8?t=1" stays unknown, as do "A.MP4" and any flv
        // URL.
        if(url.endsWith(".mp4") || url.contains(".mp4?")){
            return Video.Type.Mp4;
        } else if(url.endsWith(".f4v") || url.contains(".f4v?")){
            return Video.Type.f4v;
        } else if(url.endsWith(".mp3") || url.contains(".mp3?")){
            return Video.Type.mp3;
        } else if(url.endsWith(".m3u8")){
            return Video.Type.M3U8;
        }
        return Video.Type.unknown;
    }
}
