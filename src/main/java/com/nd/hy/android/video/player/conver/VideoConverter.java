/*
 * Parses a JSON array of video entries into Video objects, turning the integer quality, type and
 * hwAccFlag fields into enums through the other converters. A JSON error is printed, and the list
 * parsed up to that point is returned.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoConverter {

    /**
     * 将字符串格式化为VideoList
     *
     * @param json 字符串
     * @return 视频集合
     */
    public static List<Video> convertJsonToVideos(String json) {
        List<Video> videos = new ArrayList<>();
        try {
            JSONArray dataArray = new JSONArray(json);
            for (int i = 0; i < dataArray.length(); i++) {
                // getJSONObject throws for a non-object element, which stops the loop; for
                // example, an array of one video object followed by 5 returns only the first
                // video.
                JSONObject dataObject = dataArray.getJSONObject(i);
                Video item = new Video();
                item.setVideoId(dataObject.optString("id"));
                item.setVideoUrl(dataObject.optString("url"));
                // Quality defaults to code 2 when absent, while a missing type or hwAccFlag reads
                // as 0, giving unknown and disabled.
                item.setQuality(QualityConverter.ConvertIntToQuality(dataObject.optInt("quality", 2)));
                item.setType(VideoTypeConverter.convertIntToVideoType(dataObject.optInt("type")));
                item.setHwAcceleration(HwAccConverter.convertIntToHwAcceleration(dataObject.optInt("hwAccFlag")));
                videos.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videos;
    }
}
