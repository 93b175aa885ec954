/*
 * Builds and parses keys that join a quality id and an audio track index as
 * "qualityId_audioIndex", and ranks such keys by a weight in which quality outweighs the audio
 * track. compare parses keys back through the two FromKey methods and Quality.map, so it needs
 * keys in getMapKey's form. The current audio index and quality id live in static fields shared by
 * all callers, starting at -1 and 0.
 */
package com.nd.sdp.ele.android.video.tools;

import android.support.annotation.NonNull;

import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;

public class VideoCategoryHelper {
    private static int curAudioIndex = -1;         // 当前视频的音轨索引
    private static int curQualityId;               // 当前视频的清晰度

    public static int getCurAudioIndex() {
        return curAudioIndex;
    }

    public static int getCurQualityId() {
        return curQualityId;
    }

    public static void setCurAudioIndex(int curAudioIndex) {
        VideoCategoryHelper.curAudioIndex = curAudioIndex;
    }

    public static void setCurQualityId(int curQualityId) {
        VideoCategoryHelper.curQualityId = curQualityId;
    }

    /**
     * 获取video对应的key, 用于map索引
     */
    public static String getMapKey(@NonNull Video item) {
        return getMapKey(item.getQuality().getId(), item.getAudioIndex());
    }

    /**
     * 获取video对应的key, 用于map索引
     */
    public static String getMapKey(int qualityId, int audioIndex) {
        // Example: quality id 3 with audio index 1 gives "3_1".
        return String.format("%s_%s", qualityId, audioIndex);
    }

    /**
     * 获取video清晰度id
     * @param key getMapKey函数生成的key值
     */
    public static String getQualityIdFromKey(@NonNull String key) {
        // Splitting at the first underscore lets a negative audio index such as "3_-1" still
        // parse; a key without any underscore makes substring(0, -1) throw
        // StringIndexOutOfBoundsException.
        int index = key.indexOf("_");
        return key.substring(0, index);
    }

    /**
     * 获取video音轨索引
     * @param key getMapKey函数生成的key值
     */
    public static String getAudioIndexFromKey(@NonNull String key) {
        int index = key.indexOf("_");
        // With no underscore indexOf returns -1 and the whole key comes back.
        return key.substring(index + 1);
    }


    /**
     * 获取语言权重(越大优先级越高)
     */
    public static int getAudioWeight(int audioIndex) {
        // Index 1 scores 99 and any other index 98 minus itself: 0 gives 98, 2 gives 96, 3 gives
        // 95. Indexes 0 to 98 stay within 0 to 99, below the 100-point step between qualities.
        if (1 == audioIndex) {
            // get mainstream value
            return 99;
        } else {
            // get backup streams value
            return 99 - audioIndex - 1;
        }
    }

    /**
     * 获取清晰度权重(越大优先级越高)
     * standard > smooth > hd > low > sd
     */
    public static int getQualityWeight(Quality quality) {
        // A quality outside the five cases keeps weight 0 and ranks below SD.
        int qualityWeight = 0;
        switch (quality) {
            case SD:
                qualityWeight = 100;
                break;
            case Low:
                qualityWeight = 200;
                break;
            case HD:
                qualityWeight = 300;
                break;
            case Smooth:
                qualityWeight = 400;
                break;
            case Standard:
                qualityWeight = 500;
                break;
            default:
                break;
        }
        return qualityWeight;
    }

    public static int compare(String lhs, String rhs) {
        int lQuality = Integer.parseInt(getQualityIdFromKey(lhs));
        int lAudioIndex = Integer.parseInt(getAudioIndexFromKey(lhs));
        int lValue = getQualityWeight(Quality.map(lQuality)) + getAudioWeight(lAudioIndex);
        int rQuality = Integer.parseInt(getQualityIdFromKey(rhs));
        int rAudioIndex = Integer.parseInt(getAudioIndexFromKey(rhs));
        int rValue = getQualityWeight(Quality.map(rQuality)) + getAudioWeight(rAudioIndex);
        // The higher total sorts first: Standard with audio 2 scores 500 + 96 = 596 and HD with
        // audio 1 scores 300 + 99 = 399, so the HD key compared against the Standard key returns
        // 1. Non-numeric key parts throw NumberFormatException.
        return lValue == rValue ? 0 : (lValue > rValue ? -1 : 1);
    }
}
