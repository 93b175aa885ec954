/*
 * Builds the subtitle JSON array shown in the class comment, one object per add call; build()
 * serialises it, giving "[]" when empty. Both adders store their first argument under the title
 * key, the name shown in the UI.
 */
package com.hy.nd.android.video.player.event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增字幕数据
 * <p>
 * <pre>
 * [{
 *     "title": "上海主场",
 *     "url": "http://sf7-ttcdn-tos.pstatp.com/obj/media-fe/xgplayer_doc_video/subtitle/obj.vtt"
 * },{
 *     "title": "上海客场",
 *     "url": "http://sf3-ttcdn-tos.pstatp.com/obj/media-fe/xgplayer_doc_video/subtitle/obj.srt"
 * }]
 * </pre>
 */
public class SubtitleDataBuilder {
    private JSONArray subtitle;

    public static SubtitleDataBuilder builder() {
        return new SubtitleDataBuilder();
    }

    private SubtitleDataBuilder() {
        subtitle = new JSONArray();
    }

    /**
     * Points the subtitle at a remote file, e.g. addItemUrl("EN", "a.vtt") appends
     * {"title":"EN","url":"a.vtt"}.
     */
    public SubtitleDataBuilder addItemUrl(String id, String url) {
        try {
            JSONObject item = new JSONObject();
            item.put(SubtitleDataParams.SUBTITLE_DATA_TITLE, id);
            item.put(SubtitleDataParams.SUBTITLE_DATA_URL, url);
            subtitle.put(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Same shape as addItemUrl, but the location goes under localUrl, so entries from this method
     * have no url key.
     */
    public SubtitleDataBuilder addItemLocal(String id, String localUrl) {
        try {
            JSONObject item = new JSONObject();
            item.put(SubtitleDataParams.SUBTITLE_DATA_TITLE, id);
            item.put(SubtitleDataParams.SUBTITLE_DATA_LOCAL_URL, localUrl);
            subtitle.put(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String build() {
        return subtitle.toString();
    }
}
