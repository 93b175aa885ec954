/*
 * Builds the JSON array of video sources: each addItem call appends one object with id, url,
 * quality and type, plus hwAccFlag in the five-argument overload, and build() serialises the
 * array. Entries keep call order, so several qualities of one video stay in the order the caller
 * added them. With no items, build() returns "[]".
 */
package com.hy.nd.android.video.player.event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增视频数据
 * <p>
 * <pre>
 * [{
 *     "id": "test1",
 *     "url": "http://video.example:8200/videos/27ba72da0d8515b7a04fe34f4abd9de1.mp4",
 *     "quality": 4
 * },{
 *     "id": "test1",
 *     "url": "http://video.example:8200/videos/27ba72da0d8515b7a04fe34f4abd9de1.mp4",
 *     "quality": 3
 * }]
 * </pre>
 */
public class VideoDataBuilder {
    private JSONArray mVideos;

    public static VideoDataBuilder builder() {
        return new VideoDataBuilder();
    }

    private VideoDataBuilder() {
        mVideos = new JSONArray();
    }

    /**
     * Writes all five keys. If a put fails, the exception is printed and the partly filled object
     * is dropped, because the append comes last in the try block.
     */
    public VideoDataBuilder addItem(String id, String url, int quality, int type, int hwAccFlag) {
        JSONObject videoObject = new JSONObject();
        try {
            videoObject.put(VideoDataParams.VIDEO_DATA_PARAM_ID, id);
            videoObject.put(VideoDataParams.VIDEO_DATA_PARAM_URL, url);
            videoObject.put(VideoDataParams.VIDEO_DATA_PARAM_QUALITY, quality);
            videoObject.put(VideoDataParams.VIDEO_DATA_PARAM_TYPE, type);
            videoObject.put(VideoDataParams.VIDEO_DATA_PARAM_HW_ACC_FLAG, hwAccFlag);
            mVideos.put(videoObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Leaves hwAccFlag out of the entry altogether rather than writing a default; e.g.
     * addItem("a", "u", 4, 1) appends {"id":"a","url":"u","quality":4,"type":1}.
     */
    public VideoDataBuilder addItem(String id, String url, int quality, int type) {
        JSONObject videoObject = new JSONObject();
        try {
            videoObject.put(VideoDataParams.VIDEO_DATA_PARAM_ID, id);
            videoObject.put(VideoDataParams.VIDEO_DATA_PARAM_URL, url);
            videoObject.put(VideoDataParams.VIDEO_DATA_PARAM_QUALITY, quality);
            videoObject.put(VideoDataParams.VIDEO_DATA_PARAM_TYPE, type);
            mVideos.put(videoObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String build() {
        return mVideos.toString();
    }
}
