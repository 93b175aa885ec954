/*
 * Parses a JSON array of subtitle entries into a list of Subtitle objects, each with a title,
 * local URL and URL. Absent fields become empty strings, and text that is not a JSON array is
 * printed and gives an empty list.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.sdp.ele.android.video.core.model.Subtitle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubtitleConverter {

    /**
     * 将字符串格式化为Subtitle
     *
     * @param json 字符串
     * @return 字幕集合
     */
    public static List<Subtitle> convertJsonToSubtitle(String json) {
        List<Subtitle> subtitles = new ArrayList<>();
        try {
            JSONArray dataArray = new JSONArray(json);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObject = dataArray.optJSONObject(i);
                if (dataObject == null) {
                    // A non-object element still adds a Subtitle with empty fields, so when the
                    // array parses, the list length matches the array length.
                    dataObject = new JSONObject();
                }
                Subtitle item = new Subtitle();
                item.setTitle(dataObject.optString("title"));
                item.setLocalUrl(dataObject.optString("localUrl"));
                item.setUrl(dataObject.optString("url"));
                subtitles.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return subtitles;
    }

}
